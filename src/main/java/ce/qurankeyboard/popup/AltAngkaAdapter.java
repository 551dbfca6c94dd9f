/*
 * Feeds a list of AltAngka entries to a grid, one text cell per entry showing its alternative
 * string. The adapter keeps the list it is given rather than a copy, so the cell count follows
 * that list's current size.
 */
package ce.qurankeyboard.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ce.qurankeyboard.R;

import java.util.ArrayList;

public class AltAngkaAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<AltAngka> mAltAngkas;


    public AltAngkaAdapter (Context context, ArrayList<AltAngka> altAngkas) {
        mContext = context;
        mAltAngkas = altAngkas;
    }

    @Override
    public int getCount() {
        return mAltAngkas.size();
    }

    /**
     * Every row reports id 0 and getItem returns null, so a click handler cannot tell rows apart
     * through the adapter and has to index the list it supplied by position.
     */
    @Override
    public long getItemId(int position){
        return 0;

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        String alt = mAltAngkas.get(position).getAlt();

        // A recycled cell is reused as it is. A new cell is inflated without a parent, so the grid
        // does not supply its root's layout params.
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            convertView = layoutInflater.inflate(R.layout.alts_grid, null);
        }

        TextView altView = convertView.findViewById(R.id.altsID);

        altView.setText(alt);

        return convertView;
    }

}
