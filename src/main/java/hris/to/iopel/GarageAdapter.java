/*
 * Turns a vector of cars into list rows, each showing the car's name and a button. Rows are reused
 * through a view holder stored as the row's tag. Each button carries its Cars object as its tag,
 * so a click handler can tell which car it belongs to, and the delete flag decides whether the
 * button is shown.
 */
package hris.to.iopel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.util.Vector;

public class GarageAdapter  extends ArrayAdapter<Cars> {
    
    private Context m_pContext;
    private int m_nResourceId;
    private Vector<Cars> m_pCars;
    private boolean m_bShowDelete;

	public GarageAdapter(Context context, int layoutViewResourceId, Vector<Cars> objects,boolean bShowDelete) {
		
		super(context, layoutViewResourceId, objects);
	    
		this.m_pContext = context;
		this.m_pCars = objects;
		this.m_nResourceId = layoutViewResourceId;
		this.m_bShowDelete = bShowDelete;
	}
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        
    	View row = convertView;
        ListItemViewHolder holder = null;
        
        if(row == null)
        {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity)m_pContext).getLayoutInflater();
            row = inflater.inflate(this.m_nResourceId, parent, false);
            
            // A holder is made once per inflated row and reused when the list passes that row back
            // as convertView.
            holder = new ListItemViewHolder(row);
            row.setTag(holder);
        }
        else
        {
            holder = (ListItemViewHolder) row.getTag();
        }
        
        // Reads from the same vector given to super, so positions match the count the adapter
        // reports.
        Cars pCar = m_pCars.elementAt(position);
        holder.getTitle().setText(pCar.getName());
        
        Button pBtn = holder.getButton();
        pBtn.setTag(pCar);
        
        // Visibility is set in both branches because a recycled row keeps whatever its previous
        // binding left.
        if (false == this.m_bShowDelete )
        	pBtn.setVisibility(View.GONE);
        else
        	pBtn.setVisibility(View.VISIBLE);
        
        return row;
    }    
}
