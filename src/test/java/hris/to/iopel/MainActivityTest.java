/*
 * Checks the main screen's start-up: the application class, the database file copied into the
 * database path, the garage opening first, the screen each button opens, and what the database
 * file holds after the first open. Every test follows the garage that start opens, which takes
 * that intent off the queue so the next started activity can be checked.
 */
package hris.to.iopel;

import static org.junit.Assert.*;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import com.midetor.iopel.R;

import java.util.List;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startCopiesTheDatabaseAndOpensTheGarage() {
        MainActivity activity = start();
        assertTrue(activity.getApplication() instanceof OpelApp);
        assertNotNull(db());
        assertTrue(activity.getDatabasePath("database_v2.db").exists());
        follow(activity, GarageView.class);
    }

    @Test
    public void eachButtonOpensItsScreen() {
        start();
        follow(main.get(), GarageView.class);
        // The first four children of the layout are taken as the buttons, in the same order as the
        // screens list below.
        ViewGroup buttons = main.get().findViewById(R.id.activity_main);
        List<Class<? extends Activity>> screens =
                List.of(SearchView.class, GarageView.class, HowToView.class, AboutView.class);
        for (int i = 0; i < screens.size(); i++) {
            assertTrue(buttons.getChildAt(i).performClick());
            follow(main.get(), screens.get(i));
        }
    }

    @Test
    public void firstOpenUpgradesTheCopiedDatabase() {
        start();
        follow(main.get(), GarageView.class);
        // Opens the file read-only and directly, so the checks see what the app wrote rather than
        // going through DatabaseAdapter.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                main.get().getDatabasePath("database_v2.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Version 2 and the counts below are what the file must hold once the first open has
        // upgraded it.
        assertEquals(2, db.getVersion());
        assertEquals(12, count(db, "SELECT count(*) FROM p0"));
        assertEquals(1, count(db, "SELECT count(*) FROM p0 WHERE p_err = 171 AND p_descr = 'System too lean (bank 1)'"));
        assertEquals(17, count(db, "SELECT count(*) FROM models"));
        assertEquals(9, count(db, "SELECT count(*) FROM models WHERE ECU = 5"));
        // Here count returns the ECU of row 9, not a count, since it reads the first column of the
        // first row.
        assertEquals(5, count(db, "SELECT ECU FROM models WHERE rowid = 9"));
        db.close();
    }

    /**
     * Assumes the query returns at least one row and returns its first column as an int.
     */
    private static int count(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
