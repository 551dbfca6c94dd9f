/*
 * RecyclerView adapter that lists verses as cards, drawing the verse text in the typeface tf with
 * the translation below it. Tapping the verse writes it through kk.tulis with the number converted
 * by kk.toArab and then kk.reverse. Tapping the translation writes that text, and each write ends
 * in a newline.
 */
package ce.qurankeyboard.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import ce.qurankeyboard.Kutehkua;
import ce.qurankeyboard.R;

import java.util.List;

public class SuratAdapter extends RecyclerView.Adapter<SuratAdapter.MyViewHolder> {

    private List<Ayat> ayatList;
    private Context mContext;
    Typeface tf;
    Kutehkua kk;
    boolean done = false;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView ayat, terjemah;
        CardView cv;

        public MyViewHolder(View view) {
            super(view);
            ayat = view.findViewById(R.id.ayat);
            // The inner holder reads the adapter's tf, so each card gets the typeface once, when
            // it is created.
            ayat.setTypeface(tf);
            terjemah = view.findViewById(R.id.terjemah);
            cv = view.findViewById(R.id.card_view);
        }
    }


    public SuratAdapter(Context mContext, List<Ayat> ayatList, Typeface tf, Kutehkua kk) {
        this.mContext = mContext;
        this.ayatList = ayatList;
        this.tf = tf;
        this.kk = kk;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ayat_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Ayat ayat = ayatList.get(position);

        // The view named ayat shows the Ayat's surat string, not its ayat string.
        holder.ayat.setText(ayat.getSurat());
        holder.terjemah.setText(ayat.getTerjemahan());

        holder.ayat.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Keeps the surat string up to its last space, then appends a space, the ayat
                // value after toArab and reverse, and a newline. For example, "A B C" becomes "A B
                // " plus the converted number. The string must contain a space, because
                // lastIndexOf returns -1 otherwise and substring(0, -1) throws.
                kk.tulis(ayat.getSurat().substring(0, ayat.getSurat().lastIndexOf(" "))+" "+kk.reverse(kk.toArab(ayat.getAyat()))+"\n");
            }
        });
        holder.terjemah.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The translation is written as stored, followed by a newline.
                kk.tulis(ayat.getTerjemahan()+"\n");
            }
        });
    }

    /**
     * Inflates R.menu.menu_album into a PopupMenu anchored to view, sets MyMenuItemClickListener
     * to handle taps, and shows the menu at once.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Only R.id.m_ikut is consumed, with a short toast. Any other item returns false, so
            // the menu treats it as unhandled.
            switch (menuItem.getItemId()) {
                case R.id.m_ikut:
                    Toast.makeText(mContext, "Add to favourite", Toast.LENGTH_SHORT).show();
                    return true;
                default:
            }
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return ayatList.size();
    }
}
