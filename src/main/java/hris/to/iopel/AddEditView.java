/*
 * Lets the user pick a year, a model and an engine type from three spinners, then saves the result
 * as a car record. Picking a year reloads the models for that year and then the engine list.
 * Picking a model fills in a default name and reloads the engine list from that model's engine
 * state. Each database read or write opens the shared adapter from the application's dispatcher
 * and closes it afterwards, and the create button writes the record and closes the screen.
 */
package hris.to.iopel;

import android.app.Activity;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.midetor.iopel.R;

import java.util.ArrayList;
import java.util.List;

public class AddEditView extends Activity implements AdapterView.OnItemSelectedListener{

	/**
	 * -1 means no valid year, and getModelsForYear is still queried with it, so the first model
	 * list comes from a year range check against -1.
	 */
	private int m_nYear = -1;
	/**
	 * Holds the engine state read from the models table, not the spinner position; this value is
	 * what gets saved.
	 */
	private int m_nEngineState = 0;
	private String m_sModel = "";
	private String m_sEngine = "";
	private EditText m_pCarName;
	private Spinner m_pYearSpinner;
	private Spinner m_pModelSpinner;
	private Spinner m_pEngineSpinner;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_edit_view);
		
		m_pYearSpinner = (Spinner) findViewById(R.id.spinner_year);
		m_pYearSpinner.setOnItemSelectedListener(this);
		m_pModelSpinner = (Spinner) findViewById(R.id.spinner_model);
		m_pModelSpinner.setOnItemSelectedListener(this);
		m_pEngineSpinner = (Spinner) findViewById(R.id.spinner_engine);
		m_pEngineSpinner.setOnItemSelectedListener(this);
		m_pCarName = (EditText) findViewById(R.id.car_name);
		
		// Both lists are filled on creation; at this point m_sModel is still empty, so the engine
		// lookup falls back to whatever it returns or 0.
		reloadModels();
		reloadEngineStates();
	}
	
	private void reloadModels()
	{		
		// Clears the name because a default built from the previous model no longer fits a new
		// model list.
		m_pCarName.setText("");
		OpelApp pApp = (OpelApp)getApplicationContext();
		DatabaseAdapter pManager = pApp.getDispatcher().getDbManager();
		List<String> list = new ArrayList<String>();
		
    	// An SQLException skips close and leaves list empty, so the spinner then shows no models.
    	try {
    		pManager.open();
      		
    		list = pManager.getModelsForYear(m_nYear);
    		
    		pManager.close();
    	} catch (SQLException mSQLException) {
    		
    	}
		
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
	            android.R.layout.simple_spinner_item, list);
		       
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_pModelSpinner.setAdapter(dataAdapter);
	}
	
	
	private void reloadEngineStates()
	{
		
		OpelApp pApp = (OpelApp)getApplicationContext();
		DatabaseAdapter pManager = pApp.getDispatcher().getDbManager();
		List<String> list = new ArrayList<String>();
		list.add("Petrol");

    	// Reset so that a failed lookup leaves state 0 instead of the previous model's value.
    	m_nEngineState = 0;
    	try {
    		pManager.open();
      		
    		m_nEngineState = pManager.getEngineStateForModel(m_sModel);
    		
    		pManager.close();
    	} catch (SQLException mSQLException) {
    		
    	}
		
	    // Worked: state 3 adds Diesel, and state 4 adds Diesel and Y17DT. States 0 to 2, and any
	    // value above 4 such as 5, leave Petrol alone.
	    if (2 < m_nEngineState && 4 >= m_nEngineState)
	    	list.add("Diesel");
	    
	    if (4 == m_nEngineState)
	    	list.add("Y17DT");
	    
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
	            android.R.layout.simple_spinner_item, list);
		       
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_pEngineSpinner.setAdapter(dataAdapter);


	}
	

	public void handleCreateBtn(View pView)
	{		
		OpelApp pApp = (OpelApp)getApplicationContext();
		DatabaseAdapter pManager = pApp.getDispatcher().getDbManager();

    	try {
    		pManager.open();
      		
    		// Saves m_nEngineState from the model lookup, not the entry picked in the engine
    		// spinner; m_sEngine is not passed.
    		pManager.logCarToDatabase(m_pCarName.getText().toString(),m_nYear,m_sModel,m_nEngineState);
    		
    		pManager.close();
    	} catch (SQLException mSQLException) {
    		
    	}
		
    	// Runs even when the write threw, since the exception is swallowed above.
    	finish();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {


		if (m_pYearSpinner == parent)
		{
			try
			{
				// Entries that are not numbers fall back to -1.
				m_nYear = Integer.valueOf(parent.getItemAtPosition(pos).toString());
			}
			catch (NumberFormatException nEx) {
				m_nYear = -1;
			}
			
			reloadModels();
			reloadEngineStates();
		}
		else if (m_pModelSpinner == parent)
		{
			m_sModel = parent.getItemAtPosition(pos).toString();
			// Any name typed before picking a model is replaced by this default.
			m_pCarName.setText("My " + m_sModel);
			reloadEngineStates();
		}
		else if (m_pEngineSpinner == parent)
		{

			m_sEngine = parent.getItemAtPosition(pos).toString();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	
}
