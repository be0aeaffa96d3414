/*
 * Lists the saved cars from the shared database adapter and lets the user add, delete or pick one.
 * Every reload opens the database, reads all cars, rebuilds the list adapter, and brings the
 * options menu and the add/done button in line with the edit flag. Picking a car sets the
 * adapter's table state from its engine state, resets the dispatcher state and finishes. Back sets
 * a will-hide state that MainActivity's onResume acts on.
 */
package hris.to.iopel;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.midetor.iopel.R;

import java.util.Vector;

public class GarageView extends Activity implements AdapterView.OnItemClickListener {

    private ListView mainListView = null;
    private GarageAdapter listAdapter;
    private Vector<Cars> m_pCarsArray;
    private Button m_pButton;
    /**
     * True while rows show delete buttons; the bottom button then reads "Done" and leaves edit
     * mode instead of opening the add screen.
     */
    private boolean m_bEditState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garage_view);

        mainListView = ( ListView ) findViewById( R.id.mainListView );
        mainListView.setOnItemClickListener(this);

        m_pButton = (Button) findViewById(R.id.add_done_btn);
        reloadCars(false);
	}

	protected void onResume () {
		super.onResume();
        // Reloading here makes a car saved in AddEditView appear on return, and drops any edit
        // mode.
        reloadCars(false);
	}

    @Override
    public void onBackPressed() {
        OpelApp pApp = ((OpelApp)getApplicationContext());
        // MainActivity's onResume sees this state and finishes itself too.
        pApp.getDispatcher().setApplicationState(Dispatcher.ApplicationState.asApplicationWillHide);
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();

        // The Edit item appears only when at least one car is stored.
        if (0 < m_pCarsArray.size()) {
            MenuInflater pInflater = getMenuInflater();
            pInflater.inflate(R.menu.garage, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean bResult = true;
        if (R.id.action_edit == item.getItemId()) {
            reloadCars(true);
        }
        else {
            bResult = super.onOptionsItemSelected(item);
        }
        return bResult;
    }

    private void reloadCars(boolean bShowDeleteBtn) {
        DatabaseAdapter pManager = ((OpelApp)getApplicationContext()).getDispatcher().getDbManager();
        // An SQLException is ignored and skips close, leaving m_pCarsArray as it was.
        try {
            pManager.open();
            m_pCarsArray = pManager.getAllCars();
            pManager.close();
        } catch (SQLException e) {
        }

        listAdapter = new GarageAdapter(this, R.layout.simplerow, m_pCarsArray, bShowDeleteBtn);
        mainListView.setAdapter( listAdapter );
        // The action bar prepares its menu again only when asked, so Edit follows the list.
        invalidateOptionsMenu();
        // An empty garage forces add mode whatever was asked; for example, deleting the last car
        // while editing turns "Done" back into the add label.
        if (0 >= m_pCarsArray.size()) {
            m_bEditState = false;
            m_pButton.setText(R.string.add_btn);
        }
        else
        if (m_bEditState != bShowDeleteBtn) {
            m_bEditState = bShowDeleteBtn;
            if (!m_bEditState) {
                m_pButton.setText(R.string.add_btn);
            }
            else {
                m_pButton.setText("Done");
            }
        }
    }

	public void handleAddBtn(View pView) {
        if (!m_bEditState) {
            Intent pIntent = new Intent(this, AddEditView.class);
            startActivityForResult(pIntent, 1);
        }
        else {
            reloadCars(false);
        }
	}

    public void handleDeleteBtn(View pView) {
        // The row's Cars object is read from the pressed button's tag.
        Cars pCar = (Cars)pView.getTag();

        DatabaseAdapter pManager = ((OpelApp)getApplicationContext()).getDispatcher().getDbManager();
        try {
            pManager.open();
            pManager.removeFromCars(pCar.getId());
            pManager.close();
        } catch (SQLException e) {
        }
        // Reloading with true keeps delete buttons visible so more cars can be removed.
        reloadCars(true);
    }

    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Cars pCar = (Cars) parent.getItemAtPosition(position);

        // The car's engine state selects which code tables are loaded
        int nEngState = pCar.getEngineState();
        OpelApp pApp = ((OpelApp)getApplicationContext());
        DatabaseAdapter pManager = pApp.getDispatcher().getDbManager();
        // Engine states below 3 load first-generation tables, above 4 ELoadPZeroOnly, and 3 or 4
        // second generation; for example, state 5 gives ELoadPZeroOnly.
        if (3 > nEngState) {
            pManager.setTableState(DatabaseAdapter.TableLoading.EFirstGeneration);
        }
        else
        if (4 < nEngState) {
            pManager.setTableState(DatabaseAdapter.TableLoading.ELoadPZeroOnly);
        }
        else {
            pManager.setTableState(DatabaseAdapter.TableLoading.ESecondGeneration);
        }
        // With the default state MainActivity's onResume does nothing, so finishing returns to the
        // main screen.
        pApp.getDispatcher().setApplicationState(Dispatcher.ApplicationState.asApplicationDefault);
        finish();
    }
}
