/*
 * Shows the about screen and offers a chooser for sending an email. The about text gets link
 * handling, and the button handler builds a send intent with a preset recipient, subject and body.
 */
package hris.to.iopel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.midetor.iopel.R;

public class AboutView extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_view);
	
		TextView pText = (TextView)findViewById(R.id.about_text);
		// Without this movement method, links in the text would show but not react to taps.
		pText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public void handleBtn(View v)
	{
		   Intent i = new Intent(Intent.ACTION_SEND);
		   i.putExtra(Intent.EXTRA_EMAIL, new String[] { "test@test.com" });
		   i.putExtra(Intent.EXTRA_SUBJECT, "test subject");
		   i.putExtra(Intent.EXTRA_TEXT, "text");
		   // The chooser lets the user pick which installed app sends the message.
		   startActivity(Intent.createChooser(i, "Send email"));

	}
}
