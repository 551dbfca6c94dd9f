/*
 * RecyclerView adapter that lists surahs as cards showing the name, the verse count with a
 * localized label, and the number. Tapping a card turns it blue, puts an opening label before the
 * name and calls kk.bacaAlQuran with "qs" plus the surah number. A Handler posts the restore step,
 * which runs one second later on the thread that handled the tap.
 */
package ce.qurankeyboard.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ce.qurankeyboard.Kutehkua;
import ce.qurankeyboard.R;

import java.util.List;

public class PilihSuratAdapter extends RecyclerView.Adapter<PilihSuratAdapter.MyViewHolder> {

    private List<Surat> suratList;
    private Context mContext;
    Typeface tf;
    Kutehkua kk;

    /**
     * Looks up the card's views once per inflated card, so each bind only sets text and a
     * listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView namaSurat, artiSurat, suratKe;
        CardView cv;

        MyViewHolder(View view) {
            super(view);
            namaSurat = view.findViewById(R.id.namaSurat);
            artiSurat = view.findViewById(R.id.artiSurat);
            suratKe = view.findViewById(R.id.suratKe);
            cv = view.findViewById(R.id.card_view);
        }
    }


    public PilihSuratAdapter(Context mContext, List<Surat> suratList, Typeface tf, Kutehkua kk) {
        this.mContext = mContext;
        this.suratList = suratList;
        this.tf = tf;
        this.kk = kk;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.surat_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Surat surat = suratList.get(position);

        final String ayat_ = mContext.getResources().getString(R.string.ayah);
        final String bukasurat_ = mContext.getResources().getString(R.string.opening);

        holder.namaSurat.setText(surat.getNamaSurat());
        // For jmlAyat "7" and an ayah string "ayat", this shows "7 ayat".
        holder.artiSurat.setText(String.format("%s %s", surat.getJmlAyat(), ayat_));
        // suratKe is a String, so setText shows it as text rather than treating it as a resource
        // id.
        holder.suratKe.setText(surat.getSuratKe());

        // The listener captures this holder and surat, so a new listener replaces the old one on
        // every bind.
        holder.cv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                holder.cv.setCardBackgroundColor(mContext.getResources().getColor(R.color.biru));
                holder.namaSurat.setText(bukasurat_+surat.getNamaSurat()+"...");
                // The key is "qs" followed by the surah number; for example, suratKe "36" gives
                // "qs36".
                kk.bacaAlQuran("qs"+surat.getSuratKe(), true);
                // After 1000 ms the same holder gets back the name of the row it is bound to by
                // then, and a white background.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // NO_POSITION means the holder has no row at this point, so its name keeps
                        // the opening label and only the background is reset.
                        int ke = holder.getAdapterPosition();
                        if (ke != RecyclerView.NO_POSITION) holder.namaSurat.setText(suratList.get(ke).getNamaSurat());
                        holder.cv.setCardBackgroundColor(Color.WHITE);
                    }
                }, 1000);
            }
        });

    }

    @Override
    public int getItemCount() {
        return suratList.size();
    }
}
