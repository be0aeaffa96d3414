/*
 * Wraps the app's SQLite database for error-code lookups, saved cars and the model list. The
 * constructor copies the bundled database once through the helper. Callers then bracket each use
 * with open and close, since every query method reads mDb, which open sets. The state given to
 * setTableState decides which table answers error-code lookups. SQL errors in queries are logged
 * and become empty or default results instead of propagating.
 */
package hris.to.iopel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class DatabaseAdapter
{

   protected static final String TAG = "DataAdapter";

   private final Context mContext;

   private SQLiteDatabase mDb;

   private DataBaseHelper mDbHelper;
   
   /**
    * Lookup modes: the first-generation table for all codes; the second-generation table above
    * code 1000 with p0 at or below it; or p0 alone.
    */
   public enum TableLoading {EFirstGeneration,ESecondGeneration,ELoadPZeroOnly};
   
   /**
    * The constructor leaves this null, so setTableState must be called before
    * getDescriptionForKey, whose switch would otherwise throw NullPointerException.
    */
   private TableLoading m_nTableState;
 
   /* Constructor Open the helper */
   public DatabaseAdapter(Context context)
   {
      this.mContext = context;
      mDbHelper = new DataBaseHelper(mContext);
      
      /* Create database only once here, and not in a call */
      createDatabase();
      
   }

   /* If database don't exist in the system, system will create it */
   public DatabaseAdapter createDatabase() throws SQLException
   {
      try
      {
         mDbHelper.createDataBase();
      }
      catch (IOException mIOException)
      {
    	  Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
         // Turns the checked IOException into an Error, so building the adapter fails outright
         // instead of returning a half-ready object.
         throw new Error("UnableToCreateDatabase");
      }
      return this;
   }

   /* Open the database when access it */
   public DatabaseAdapter open() throws SQLException
   {
      try
      {
         // Opening by path creates the file if it is absent. It is closed again, and the handle
         // then comes from getReadableDatabase, which runs onUpgrade when the stored version is
         // older than Common.DB_VERSION.
         mDbHelper.openDataBase();
         mDbHelper.close();
         mDb = mDbHelper.getReadableDatabase();
      }
      catch (SQLException mSQLException)
      {
    	  Log.e(TAG, "open >>"+ mSQLException.toString());
         throw mSQLException;
      }
      return this;     
   }

   /* Close the database when access it */
   public void close()
   {
      mDbHelper.close();
   }

   /**
    * Worked: in ESecondGeneration, key 1234 maps to secondGen and 850 maps to p0; a key that
    * failed to parse stays -1 and also maps to p0.
    */
   private String getCurrentTableForKey(int nKey)
   {
	switch (m_nTableState)
	{
		case EFirstGeneration: return Common.TABLE_OLD;
		case ESecondGeneration:
		{
			if (1000 < nKey) return Common.TABLE_NEW;
			else return Common.TABLE_P0;
		}
		case ELoadPZeroOnly: return Common.TABLE_P0;
	}
	// Not reached for the three enum values, but the method still needs a return after the switch.
	return "";
   }
	  /* Looks up the description of an error code in the table of the current table state */
   public String getDescriptionForKey(String sKey)
   {
	   String sResult = "";
	   int nErr = -1;
      try
      {
    	  try
    	  {
    		  // A key that is not a number keeps nErr at -1 for choosing the table, but the query
    		  // still binds the original string.
    		  nErr = Integer.parseInt(sKey);
    	  } catch (NumberFormatException e)
    	  {}
    	  
    	  String sql = String.format("SELECT p_descr FROM %s WHERE p_err=?", getCurrentTableForKey(nErr));
    	  // Only the first matching row is read, and no match leaves the empty string.
    	  Cursor mCur = mDb.rawQuery(sql, new String[] { String.valueOf(sKey) });
    	  if (mCur.moveToFirst())
    	  {
    	  
    		  sResult = mCur.getString(0);	  
    	  }
    	  mCur.close();
      }
      catch (SQLException mSQLException)
      {
         Log.e(TAG, "database problem >>" + mSQLException.toString());
      }
      return sResult;
   }
   
   public TableLoading getTableState()
   {
	   return m_nTableState;
   }
   
   public void setTableState(TableLoading nTableState)
   {
	   m_nTableState = nTableState;
   }
   
   public void logCarToDatabase(String sName,int nYear,String sModel,int nEngineState)
   {
	   
		  try
		  {
			  ContentValues values = new ContentValues();
			  values.put("tc_name", sName);
			  values.put("tc_year", nYear);
			  values.put("tc_model", sModel);
			  values.put("tc_engine", nEngineState);
			  
			  // insertOrThrow raises SQLException when the insert fails; it is logged here, so the
			  // caller never sees it.
			  mDb.insertOrThrow(Common.TABLE_CARS, null, values);
		  }
		  catch (SQLException mSQLException)
		  {
			  Log.e(TAG, "database problem when log car >>" + mSQLException.toString());
		  }
   }
   
   public Vector<Cars> getAllCars()
   {
	   Vector<Cars> pCarsArray = new Vector<Cars>();
		  try
		  {
	    	  // Newest first by id. The column indexes below assume the order id, name, year,
	    	  // model, engine, which is why index 3 feeds the model argument and 2 the year.
	    	  String sql = String.format("SELECT * FROM %s ORDER BY tc_id DESC", Common.TABLE_CARS);
	    	  Cursor mCur = mDb.rawQuery(sql, null);
	    	  if (mCur.moveToFirst())
	    	  {
	    		  while (mCur.isAfterLast() == false)
	    		  {
	    			  Cars pCar = new Cars(mCur.getInt(0),mCur.getString(1),mCur.getString(3),mCur.getInt(2),mCur.getInt(4));
	    			  pCarsArray.add(pCar);
	    			  mCur.moveToNext();
	    		  }
	     	  }
	    	  mCur.close();
		  }
		  catch (SQLException mSQLException)
		  {
			  Log.e(TAG, "database problem when loading cars >>" + mSQLException.toString());
		  }
	   
	   
	   return pCarsArray;
   }
   
   public void removeFromCars(int nId)
   {
	   // The id is formatted into the where clause as text rather than passed as a bound argument.
	   mDb.delete(Common.TABLE_CARS, String.format("tc_id='%s'", nId),null);
   }

   public void updateCar(int nOldId,int nNewId)
   {
	   ContentValues values = new ContentValues();
	   values.put("tc_id", nNewId);
	   // Only tc_id of the matching row changes; all other columns stay as they were.
	   mDb.update(Common.TABLE_CARS, values , String.format("tc_id='%s'", nOldId), null);
   }

	public List<String> getModelsForYear(int nYear)
	{
		List<String> pModelsArray = new ArrayList<String>();
	    try
	    {
	 		  
	    	  // A model is listed when StartYear <= nYear <= EndYear. For example, year 2010 keeps
	    	  // ZafiraB (2005–2011) but drops AstraH (2004–2009).
	    	  String sql = String.format("select Name from models where EndYear>='%s' and StartYear<='%s' ORDER BY Name;", nYear, nYear);

	    	  Cursor mCur = mDb.rawQuery(sql, null);
	    	  if (mCur.moveToFirst())
	    	  {
	    		  while (mCur.isAfterLast() == false)
	    		  {
	    			  
	    			  pModelsArray.add(mCur.getString(0));
	    			  mCur.moveToNext();
	    		  }
	     	  }
	    	  mCur.close();
	    }
	    catch (SQLException mSQLException)
	    {
	        Log.e(TAG, "database problem when loading cars >>" + mSQLException.toString());
	    }
		
		return pModelsArray;
	}
	
	public int getEngineStateForModel(String sModel)
	{
		// Returns 0 when the model is not found or the query fails, which the caller's engine list
		// treats as Petrol only.
		int nEngState = 0;
		  try
		  {
			  String sql = "select ECU from models where Name=?;";
			  
			  Cursor mCur = mDb.rawQuery(sql, new String[] { String.valueOf(sModel) });
			
    		  if (mCur.moveToFirst())
    		  {
    			  nEngState = mCur.getInt(0);
    		  }
    		  mCur.close();
		  }
		  catch (SQLException mSQLException)
		  {
			  Log.e(TAG, "database problem in loading engine states >>" + mSQLException.toString());
		  }
		  
		  return nEngState;
		}

}
