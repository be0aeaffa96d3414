/*
 * Shows the how-to layout that matches the table state chosen in the garage. First generation gets
 * the old layout, second generation the regular one, and any other state the new one.
 */
package hris.to.iopel;

import android.app.Activity;
import android.os.Bundle;

import com.midetor.iopel.R;

public class HowToView extends Activity {

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        OpelApp pApp = ((OpelApp)getApplicationContext());
        DatabaseAdapter.TableLoading nTableLoading = pApp.getDispatcher().getDbManager().getTableState();
        if (DatabaseAdapter.TableLoading.EFirstGeneration == nTableLoading) {
            setContentView(R.layout.how_to_view_old);
        }
        else
        if (DatabaseAdapter.TableLoading.ESecondGeneration == nTableLoading) {
            setContentView(R.layout.how_to_view);
        }
        else {
            setContentView(R.layout.how_to_view_new);
        }
	}

    @Override
    protected void onResume () {
        super.onResume();

        OpelApp pApp = ((OpelApp)getApplicationContext());
        DatabaseAdapter.TableLoading nTableLoading = pApp.getDispatcher().getDbManager().getTableState();
        if (DatabaseAdapter.TableLoading.EFirstGeneration == nTableLoading) {
            setContentView(R.layout.how_to_view_old);
        }
        else
        if (DatabaseAdapter.TableLoading.ESecondGeneration == nTableLoading) {
            setContentView(R.layout.how_to_view);
        }
        else {
            setContentView(R.layout.how_to_view_new);
        }
    }
}
