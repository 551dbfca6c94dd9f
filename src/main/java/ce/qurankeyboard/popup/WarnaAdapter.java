/*
 * Shows a list of Warna entries as grid cells, each painted with its entry's colour looked up as a
 * resource. The cell layout is the emoji cell, but only its background is set.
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

public class WarnaAdapter  extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<Warna> warna2;


    public WarnaAdapter (Context context, ArrayList<Warna> warna2) {
        mContext = context;
        this.warna2 = warna2;
            }

    @Override
    public int getCount() {
        return warna2.size();
    }

    /**
     * Every id is 0 and getItem returns null, so a click handler has to map a position back into
     * warna2 itself.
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
        // The colour is resolved before any cell is inflated or reused, and a value that is not a
        // colour resource id makes getColor throw.
        int warnaBox = mContext.getResources().getColor(warna2.get(position).getWarna());

        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            convertView = layoutInflater.inflate(R.layout.emoji_grid, null);
        }

        // Only the background changes, so a recycled cell keeps any text it already shows.
        TextView kotak = convertView.findViewById(R.id.emojiID);

        kotak.setBackgroundColor(warnaBox);

        return convertView;
    }

}
