/*
 * Checks the search, how-to and about screens opened from the main screen. What search finds and
 * which how-to layout shows depend on the engine state of the car picked through pickCar, which
 * sets the database's table state. The search test also sets that state directly through db()
 * while the search screen stays open, so each search reads the state current at the time of the
 * key press. The about test checks its link text and that its last button offers a chooser
 * wrapping a send intent.
 */
package hris.to.iopel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.midetor.iopel.R;

import org.junit.Test;

public class ScreensTest extends AppTest {

    /**
     * Types the code and presses Enter; the key must be reported as handled, and the result text
     * is read right away, so the search has to finish within the key event.
     */
    private String search(SearchView screen, String code) {
        EditText input = screen.findViewById(R.id.search_box);
        input.setText(code);
        assertTrue(input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        return ((TextView) screen.findViewById(R.id.resultTextView)).getText().toString();
    }

    private SearchView openSearch() {
        main.get().handleSearchBtn(null);
        return follow(main.get(), SearchView.class).get();
    }

    @Test
    public void searchShowsTheDescriptionOfTheCode() {
        // A car of engine state 1 selects the table in which code 21 is found.
        pickCar(1);
        SearchView screen = openSearch();
        assertEquals("Throttle position sensor: voltage high", search(screen, "21"));
        assertEquals("Code not found!", search(screen, "99"));
        // Empty input gives the same not-found text as an unknown code.
        assertEquals("Code not found!", search(screen, ""));
    }

    @Test
    public void searchReadsTheTableOfTheGenerationPicked() {
        // With engine state 4, codes 1320 and 171 are found but 21 is not.
        pickCar(4);
        SearchView screen = openSearch();
        assertEquals("Crankshaft position sensor: signal interrupted", search(screen, "1320"));
        assertEquals("System too lean (bank 1)", search(screen, "171"));
        assertEquals("Code not found!", search(screen, "21"));

        // With ELoadPZeroOnly, 171 is found written with or without a leading zero, while 1320
        // from the previous table is no longer found.
        db().setTableState(DatabaseAdapter.TableLoading.ELoadPZeroOnly);
        assertEquals("System too lean (bank 1)", search(screen, "0171"));
        assertEquals("System too lean (bank 1)", search(screen, "171"));
        assertEquals("Code not found!", search(screen, "1320"));

        db().setTableState(DatabaseAdapter.TableLoading.EFirstGeneration);
        // The first-generation table has no 171, so the same search that passed above now fails.
        assertEquals("Code not found!", search(screen, "171"));
    }

    @Test
    public void howToShowsTheLayoutOfTheGenerationPicked() {
        start();
        follow(main.get(), GarageView.class);
        main.get().handleHowToBtn(null);
        // Before any car is picked, the how-to screen shows its newest layout.
        assertNotNull(follow(main.get(), HowToView.class).get().findViewById(R.id.how_to_view_new));

        // Each pair is an engine state and the layout id the how-to screen must contain for it: 1
        // the old layout, 3 the middle one, 5 the new one.
        int[][] stateToLayout = {{1, R.id.how_to_view_old}, {3, R.id.how_to_view}, {5, R.id.how_to_view_new}};
        for (int[] c : stateToLayout) {
            pickCar(c[0]);
            main.get().handleHowToBtn(null);
            assertNotNull(follow(main.get(), HowToView.class).get().findViewById(c[1]));
        }
    }

    @Test
    public void aboutLinksAndOffersTheEmailChooser() {
        start();
        follow(main.get(), GarageView.class);
        main.get().handleAboutBtn(null);
        AboutView about = follow(main.get(), AboutView.class).get();
        TextView text = about.findViewById(R.id.about_text);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);

        ViewGroup layout = about.findViewById(R.id.about_view);
        // The last child of the about layout is the button that opens the email chooser.
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }
}
