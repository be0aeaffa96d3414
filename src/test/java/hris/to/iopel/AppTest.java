package hris.to.iopel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.midetor.iopel.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as its launcher does and follows the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<MainActivity> main;

    /** Starts MainActivity, whose first resume creates the database and asks for the garage. */
    protected MainActivity start() {
        // setup() runs create, start and resume, so the first resume has already happened when
        // this returns.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    protected DatabaseAdapter db() {
        return ((OpelApp) main.get().getApplication()).getDispatcher().getDbManager();
    }

    /** Saves cars as the add form does, before the garage opens. */
    protected void saveCars(Object... nameYearModelState) {
        DatabaseAdapter pManager = db().open();
        // Arguments come in groups of four: name, year, model and engine state. An incomplete last
        // group throws out of bounds, and a wrong type throws ClassCastException.
        for (int i = 0; i < nameYearModelState.length; i += 4) {
            pManager.logCarToDatabase((String) nameYearModelState[i], (Integer) nameYearModelState[i + 1],
                    (String) nameYearModelState[i + 2], (Integer) nameYearModelState[i + 3]);
        }
        pManager.close();
    }

    /** Builds the screen that {@code from} started last, as the system would. */
    protected <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent out of the shadow's queue, so each started
        // screen can be followed only once. The class check fails at once if another screen was
        // opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The garage row at {@code position}, made by GarageAdapter as the list makes it. */
    protected static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row on every call.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Starts the app once, then saves a car of the given engine state, picks it in the garage
     * opened from the main screen, and resumes the main screen as the garage closes.
     */
    protected GarageView pickCar(int engineState) {
        // Only the first call starts the app and consumes the garage that the first resume opens.
        // Later calls reuse main.
        if (main == null) {
            start();
            follow(main.get(), GarageView.class);
        }
        saveCars("Car", 2000, "Any", engineState);
        main.get().handleGarageBtn(null);
        GarageView garage = follow(main.get(), GarageView.class).get();
        // Main is paused while the garage is in front and resumed after the click, in the order
        // the system uses when the garage closes.
        main.pause();
        ListView list = garage.findViewById(R.id.mainListView);
        list.performItemClick(row(list, 0), 0, 0);
        main.resume();
        return garage;
    }

    protected static void select(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                // Idling the main looper lets the spinner's selection listener run before the
                // caller checks anything.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(value + " is not offered");
    }
}
