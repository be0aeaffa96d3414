package hris.to.iopel;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Opens a prebuilt SQLite file copied from the app assets on first run.
 */
public class DataBaseHelper extends SQLiteOpenHelper{ 
 private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window
 //destination path (location) of our database on device
 private static String DB_PATH = "";
 private static String DB_NAME ="database_v2.db";// Database name
 private SQLiteDatabase mDataBase; 
 private final Context mContext;
 
 /**
  * Constructor
  * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
  * @param context
  */
 public DataBaseHelper(Context context) {
  super(context, DB_NAME, null, Common.DB_VERSION);
  // Static, so every instance shares the path set by the latest constructor.
  DB_PATH = context.getApplicationInfo().dataDir+"/databases/";  
  this.mContext = context;
 }  
 
 /**
  * Creates a empty database on the system and rewrites it with your own database.
  * */
 public void createDataBase() throws IOException{
  boolean mDataBaseExist = checkDataBase();
  if(!mDataBaseExist){ 
   // Opening then closing creates the databases directory and an empty file, so the copy below has
   // a target to write to.
   this.getReadableDatabase();
   this.close(); 
   try  
   {  
    //Copy the database from assests  
    copyDataBase();  
    Log.e(TAG, "createDatabase database created");
   }  
   catch (IOException mIOException)  
   {  
    // Failing to copy is fatal; an Error is thrown rather than continuing with an empty database.
    throw new Error("ErrorCopyingDataBase");
   } 
  }   
 }
 
 //Performing a database existence check
 private boolean checkDataBase(){
  File dbFile = new File(DB_PATH + DB_NAME);
  return dbFile.exists();
 }  
 
 //Method for copying the database
 private void copyDataBase() throws IOException{
  //Open a stream for reading from our ready-made database
  //The stream source is located in the assets
  InputStream mInput = mContext.getAssets().open(DB_NAME);
  //Path to the just created empty db
  String outFileName = DB_PATH + DB_NAME;
  //Open the empty db as the output stream
  OutputStream mOutput = new FileOutputStream(outFileName);
  //transfer bytes from the input file to the output file
  byte[] mBuffer = new byte[1024];
  int mLength;
  // Loops until read returns no bytes; each write copies only the bytes just read.
  while ((mLength = mInput.read(mBuffer))>0){
   mOutput.write(mBuffer, 0, mLength);
  }
  //Close the streams
  mOutput.flush();
  mOutput.close();
  mInput.close();
 }  
 
 //Method for opening the database
 public boolean openDataBase() throws SQLException
 {  String mPath = DB_PATH + DB_NAME;
  mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
  return mDataBase != null;
 }
 
 @Override
 public synchronized void close() 
 {
  if(mDataBase != null)
   mDataBase.close();
  // The helper's own database is closed as well as the one opened directly.
  super.close();
 }
 
   

 
 // Fills the table from the asset "<table>_v<version>.csv"; the first line holds the column names
 private void populateDataForTable(String sTable, SQLiteDatabase db)  {
	 
     try {
 		BufferedReader reader = new BufferedReader(
 					new InputStreamReader(mContext.getAssets().open(sTable +"_v" + Common.DB_VERSION + ".csv"))
 				);
 		
 		String sFields = reader.readLine();
 		
 		String mLine = reader.readLine();

 		while(mLine != null){
 			// Each CSV line is inserted as raw SQL values, so lines must already be valid SQL
 			// literals.
 			String sSql = "INSERT INTO " + sTable + "(" + sFields + ") VALUES(" + mLine + ")";
 			try
 			{
 				db.execSQL(sSql);
 			}
 			catch (SQLException sqlE)
 			{
 			}
 			mLine = reader.readLine();
 		} 
 		reader.close();
     } 
     catch(IOException ioe) {
     }
 }
 
 @Override
 public void onCreate(SQLiteDatabase db) 
 {
 }
 
 @Override 
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)  
 {

	 // Only runs the upgrade when moving to the current version; other versions are left
	 // unchanged.
	 if (Common.DB_VERSION == newVersion)
	 {

		 db.delete(Common.TABLE_P0, null, null);
		 populateDataForTable(Common.TABLE_P0,db);

		 
		 // Models columns are, in order, start year, end year, name and engine state; state 5 adds
		 // neither Diesel nor Y17DT.
		 db.execSQL("INSERT INTO " + Common.TABLE_MODELS + " VALUES(2005,2011,'ZafiraB',5);");
		 db.execSQL("INSERT INTO " + Common.TABLE_MODELS + " VALUES(2004,2009,'AstraH',5);");
		 db.execSQL("INSERT INTO " + Common.TABLE_MODELS + " VALUES(2006,2013,'CorsaD',5);");
		 db.execSQL("INSERT INTO " + Common.TABLE_MODELS + " VALUES(2002,2010,'MerivaA',5);");
		 db.execSQL("INSERT INTO " + Common.TABLE_MODELS + " VALUES(2009,2013,'AstraJ',5);");
		 db.execSQL("INSERT INTO " + Common.TABLE_MODELS + " VALUES(2008,2013,'Insignia',5);");
		 db.execSQL("INSERT INTO " + Common.TABLE_MODELS + " VALUES(2004,2009,'TigraB',5);");
		 db.execSQL("INSERT INTO " + Common.TABLE_MODELS + " VALUES(2005,2013,'Antara',5);");
		 
		 db.execSQL("UPDATE " + Common.TABLE_MODELS + " SET ECU = 5" + " WHERE rowid = 9");
		
	 }
 }
}
