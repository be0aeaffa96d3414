package hris.to.iopel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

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
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    protected DatabaseAdapter db() {
        return ((OpelApp) main.get().getApplication()).getDispatcher().getDbManager();
    }

    /** Saves cars as the add form does, before the garage opens. */
    protected void saveCars(Object... nameYearModelState) {
        DatabaseAdapter pManager = db().open();
        for (int i = 0; i < nameYearModelState.length; i += 4) {
            pManager.logCarToDatabase((String) nameYearModelState[i], (Integer) nameYearModelState[i + 1],
                    (String) nameYearModelState[i + 2], (Integer) nameYearModelState[i + 3]);
        }
        pManager.close();
    }

    /** Builds the screen that {@code from} started last, as the system would. */
    protected <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected static void select(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(value + " is not offered");
    }
}
