/*
 * Wraps one list row and finds its title text and button lazily, keeping each after the first
 * lookup so later calls skip the search.
 */
package hris.to.iopel;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midetor.iopel.R;

public class ListItemViewHolder {
	private TextView m_Title = null;
    private Button m_pButton = null;
	private View m_ViewRow = null;

	public ListItemViewHolder( View row) {
		m_ViewRow = row;
	}
	
	/**
	 * Colours the whole row, not only its title.
	 */
	public void setBackground(int nColor) {
		m_ViewRow.setBackgroundColor(nColor);
	}

	public TextView getTitle() {
		if( null == m_Title ) {
			m_Title = (TextView) m_ViewRow.findViewById( R.id.rowTextView ); 
		}
		return m_Title;
	}

    public Button getButton() {
        if( null == m_pButton ) {
            m_pButton = (Button) m_ViewRow.findViewById( R.id.rowButton );
        }
        return m_pButton;
    }
}
