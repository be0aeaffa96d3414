/*
 * Checks the garage screen: how saved cars are listed, the edit mode with a delete button per row,
 * picking a car to set the code-table state, and leaving by back. Each test starts the app through
 * AppTest and saves cars with saveCars before following the garage that MainActivity opened, so
 * the garage reads them when it is built. Rows are built fresh from the adapter through row, so
 * they reflect the adapter's current data.
 */
package hris.to.iopel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.midetor.iopel.R;

import org.junit.Test;

public class GarageViewTest extends AppTest {

    private static String rowText(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.rowTextView)).getText().toString();
    }

    @Test
    public void listsSavedCarsNewestFirst() {
        start();
        // Cars are saved oldest first, so finding "New one" at row 0 and "Old one" at row 1 shows
        // the list reverses save order.
        saveCars("Old one", 1990, "Calibra", 2, "New one", 2000, "CorsaC", 5);
        GarageView garage = follow(main.get(), GarageView.class).get();

        ListView list = garage.findViewById(R.id.mainListView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("New one", rowText(list, 0));
        assertEquals("Old one", rowText(list, 1));
    }

    @Test
    public void editShowsDeleteButtonsAndDoneEndsIt() {
        start();
        saveCars("A", 1990, "Calibra", 2, "B", 1995, "VectraB", 3);
        GarageView garage = follow(main.get(), GarageView.class).get();
        ListView list = garage.findViewById(R.id.mainListView);
        Button bottom = garage.findViewById(R.id.add_done_btn);
        // The edit menu item exists while cars are listed; the end of the test checks that it is
        // gone once the list is empty.
        assertNotNull(shadowOf(garage).getOptionsMenu().findItem(R.id.action_edit));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rowButton).getVisibility());

        // Edit mode turns the bottom button from Add to Done and shows each row's delete button.
        assertTrue(shadowOf(garage).clickMenuItem(R.id.action_edit));
        assertEquals("Done", bottom.getText().toString());
        View delete = row(list, 0).findViewById(R.id.rowButton);
        assertEquals(View.VISIBLE, delete.getVisibility());

        // Deleting row 0 removes B, the newer car, and edit mode stays on while a car is left.
        delete.performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("A", rowText(list, 0));
        assertEquals("Done", bottom.getText().toString());

        bottom.performClick();
        assertEquals("Add", bottom.getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rowButton).getVisibility());
        // Done in edit mode only ends editing; unlike Add, it starts no form.
        assertNull(shadowOf(garage).getNextStartedActivity());

        shadowOf(garage).clickMenuItem(R.id.action_edit);
        row(list, 0).findViewById(R.id.rowButton).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // Deleting the last car ends edit mode without Done being pressed.
        assertEquals("Add", bottom.getText().toString());
        // Lets queued main-thread work run before the options menu is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(garage).getOptionsMenu().findItem(R.id.action_edit));
    }

    @Test
    public void pickingACarSetsTheTablesAndReturnsToTheMainScreen() {
        // Each pair is an engine state and the index in TableLoading the database must hold after
        // that car is picked: 2 gives 0, 3 and 4 give 1, 5 gives 2.
        int[][] stateToTable = {{2, 0}, {3, 1}, {4, 1}, {5, 2}};
        for (int[] c : stateToTable) {
            // pickCar starts the app only on the first pass; later passes reuse the same main
            // screen and database, so each pick replaces the table state.
            GarageView garage = pickCar(c[0]);

            assertTrue(garage.isFinishing());
            assertEquals(DatabaseAdapter.TableLoading.values()[c[1]], db().getTableState());
            assertFalse(main.get().isFinishing());
            // Returning from a pick must not make the main screen open another screen.
            assertNull(shadowOf(main.get()).getNextStartedActivity());
        }
    }

    @Test
    public void backFromTheGarageHidesTheAppAndTheNextStartOpensTheGarage() {
        start();
        GarageView garage = follow(main.get(), GarageView.class).get();
        main.pause();
        garage.onBackPressed();
        assertTrue(garage.isFinishing());
        // Resuming main after back closed the garage makes main finish too, so the whole app
        // leaves the screen.
        main.resume();
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();

        // A fresh start must again open the garage first, which follow checks by class name.
        start();
        follow(main.get(), GarageView.class);
    }
}
