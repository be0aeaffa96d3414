/*
 * Looks up the code typed into the search box when Enter is pressed and shows its description from
 * the shared database adapter. The adapter is opened only around that one query.
 */
package hris.to.iopel;

import android.app.Activity;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midetor.iopel.R;

public class SearchView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_view);

        final EditText pInput = (EditText) findViewById(R.id.search_box);

        pInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                // Only Enter's key-down starts a search, so its key-up does not repeat it;
                // returning true consumes it, while other keys fall through to the text box.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    Log.v(pInput.getText().toString(),"1");
                    OpelApp pApp = ((OpelApp)getApplicationContext());
                    DatabaseAdapter pManager = pApp.getDispatcher().getDbManager();

                    // If the query throws an SQLException this stays empty, and the not-found
                    // message is shown instead.
                    String sResult = "";
                    try {
                        pManager.open();
                        sResult = pManager.getDescriptionForKey(pInput.getText().toString());
                        pManager.close();
                    } catch (SQLException e) {
                    }

                    TextView pOutput = (TextView) findViewById(R.id.resultTextView);
                    if (0 == sResult.length()) {
                        sResult = "Code not found!";
                    }
                    pOutput.setText(sResult);
                    return true;
                }
                return false;
            }
        });
    }
}
