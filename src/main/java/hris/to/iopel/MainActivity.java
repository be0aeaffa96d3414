/*
 * Main menu screen that registers itself with the dispatcher and opens the search, garage, how-to
 * and about screens. On resume it reads the dispatcher's state: will-hide finishes this screen and
 * moves the state to will-resume, will-resume resets it to default and opens the garage, and any
 * other state does nothing.
 */
package hris.to.iopel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midetor.iopel.R;

public class MainActivity extends Activity {


    boolean m_bFirstStart = true;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        OpelApp pApp = ((OpelApp)getApplicationContext());
        pApp.getDispatcher().setActivity(this);
    }

    protected void onResume () {
        super.onResume();
        OpelApp pApp = ((OpelApp)getApplicationContext());

        switch (pApp.getDispatcher().getApplicationState()) {
            case asApplicationWillHide:
                // GarageView's back handler sets will-hide, so leaving the garage with back closes
                // this screen as well.
                pApp.getDispatcher().setApplicationState(Dispatcher.ApplicationState.asApplicationWillResume);
                finish();
            break;

            // Reached on the next resume after that finish, so the app comes back straight into
            // the garage.
            case asApplicationWillResume: {
                pApp.getDispatcher().setApplicationState(Dispatcher.ApplicationState.asApplicationDefault);
                Intent pIntent = new Intent(this, GarageView.class);
                startActivityForResult(pIntent, 1);
            }
                break;

            default:
            break;
        }
    }

	public void handleSearchBtn(View pView) {
		Intent pIntent = new Intent(this, SearchView.class);
		startActivityForResult(pIntent, 1);
	}
	
	public void handleGarageBtn(View pView) {
		Intent pIntent = new Intent(this, GarageView.class);
		startActivityForResult(pIntent, 1);
	}

    public void handleHowToBtn(View pView) {
        Intent pIntent = new Intent(this, HowToView.class);
        startActivityForResult(pIntent, 1);
    }

    public void handleAboutBtn(View pView) {
        Intent pIntent = new Intent(this, AboutView.class);
        startActivityForResult(pIntent, 1);
    }

    /**
     * Results from the launched screens are ignored; all of them share request code 1.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
