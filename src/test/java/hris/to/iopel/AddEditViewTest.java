/*
 * Drives the add-car form from the garage screen and checks that the year spinner fills the model
 * spinner, the model fills the name field and the engine list, and that submitting saves the car
 * the garage then lists. openForm must run first in each test: it starts the app, follows to the
 * garage MainActivity opens, and clicks the garage's bottom button to reach the form. The garage
 * controller it keeps is paused and resumed later so the list shows the newly saved car.
 */
package hris.to.iopel;

import static org.junit.Assert.*;

import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.midetor.iopel.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AddEditViewTest extends AppTest {

    /**
     * Turns the adapter's items into strings so a spinner's whole content can be compared with one
     * list in a single assertion.
     */
    private static List<String> items(Adapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i).toString());
        return items;
    }

    /**
     * Kept after the form opens so the test can pause and resume the same garage once the form has
     * finished.
     */
    private ActivityController<GarageView> garage;

    private AddEditView openForm() {
        start();
        garage = follow(main.get(), GarageView.class);
        garage.get().findViewById(R.id.add_done_btn).performClick();
        return follow(garage.get(), AddEditView.class).get();
    }

    @Test
    public void addsTheCarPickedInTheForm() {
        AddEditView add = openForm();
        Spinner models = add.findViewById(R.id.spinner_model);

        // The year is picked before the model because the model list checked next is the one
        // offered for that year.
        select(add.findViewById(R.id.spinner_year), "1991");
        assertEquals(List.of("AstraF", "Calibra", "KadettE", "OmegaA", "VectraA"), items(models.getAdapter()));
        select(models, "AstraF");
        assertEquals("My AstraF", ((EditText) add.findViewById(R.id.car_name)).getText().toString());
        add.findViewById(R.id.btnSubmit).performClick();
        assertTrue(add.isFinishing());

        // The saved car only shows once the garage has been paused and resumed; item 0 is read
        // because the garage lists the newest car first.
        garage.pause().resume();
        Cars car = (Cars) ((ListView) garage.get().findViewById(R.id.mainListView)).getAdapter().getItem(0);
        // Joins name, year, model and engine state, so AstraF of 1991 must be saved with engine
        // state 3.
        assertEquals("My AstraF/1991/AstraF/3",
                car.getName() + "/" + car.getYear() + "/" + car.getModel() + "/" + car.getEngineState());
    }

    @Test
    public void engineListFollowsTheModelsEngineState() {
        AddEditView add = openForm();
        Spinner engines = add.findViewById(R.id.spinner_engine);
        // Each row holds a year, a model of that year, and the expected engine list as
        // List.toString renders it.
        String[][] yearModelEngines = {
            {"1990", "Calibra", "[Petrol]"},
            {"1995", "VectraB", "[Petrol, Diesel]"},
            {"2000", "AstraG", "[Petrol, Diesel, Y17DT]"},
            {"2005", "AstraH", "[Petrol]"},
        };
        for (String[] c : yearModelEngines) {
            select(add.findViewById(R.id.spinner_year), c[0]);
            select(add.findViewById(R.id.spinner_model), c[1]);
            // The model is passed as the assertion message so a failing row names itself.
            assertEquals(c[1], c[2], items(engines.getAdapter()).toString());
        }
    }
}
