/*
 * Builds the pages of an emoji ViewPager, each page a grid of emoji strings drawn by
 * EmotKlasikAdapter. Page 0 takes its list from pendengar.ambilEmoji(), and the other pages take
 * theirs from their EmojiTab. A tap on any cell first passes the emoji to
 * pendengar.masukkinKeDaftarEmoji and then writes it with pendengar.tulis.
 */
package ce.qurankeyboard.popup;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import ce.qurankeyboard.Kutehkua;
import ce.qurankeyboard.R;

import java.util.ArrayList;

public class EmojiTabAdapter extends PagerAdapter {
    ArrayList<EmojiTab> mEmojiTabs;
    Context c;
    Kutehkua pendengar;

    public EmojiTabAdapter(Context c, ArrayList<EmojiTab> emojiTabs, Kutehkua pendengar) {
        this.mEmojiTabs = emojiTabs;
        this.c = c;
        this.pendengar = pendengar;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is matched by its root layout, which is the object instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(c)
                .inflate(R.layout.emoji_tab_layout, collection, false);

        // The layout was inflated with attachToRoot false, so it has to be added to the pager
        // here.
        collection.addView(layout);

        GridView emojiGridView = layout.findViewById(R.id.gridEmoji2);
        emojiGridView.setTag("grid_emoji");

        // Page 0's grid gets the list ambilEmoji() returns at this moment, while its click handler
        // reads pendengar.emojiSaatIni. Clicks on page 0 therefore depend on those two lists
        // matching by position.
        EmotKlasikAdapter emojiAdapter = new EmotKlasikAdapter(c, position == 0 ? pendengar.ambilEmoji() : mEmojiTabs.get(position).getEmojis());
        emojiGridView.setAdapter(emojiAdapter);
        // When page 0 has nothing to show, the pager moves on to page 1, once it has placed the
        // pages it is adding now.
        if(position == 0 && pendengar.ambilEmoji().size() == 0) {
            // The pager is found through pendengar.popup's content view, so this step needs that
            // popup to hold a view with id emojisTab.
            final ViewPager gv = pendengar.popup.getContentView().findViewById(R.id.emojisTab);
            gv.post(new Runnable() {
                @Override
                public void run() {
                    gv.setCurrentItem(1, true);
                }
            });
        }

        emojiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                String emoji;
                // position is the page index captured from instantiateItem, and position1 is the
                // cell tapped in that page's grid.
                if (position == 0)
                    emoji = pendengar.emojiSaatIni.get(position1);
                else
                    emoji = mEmojiTabs.get(position).getEmojis().get(position1);

                pendengar.masukkinKeDaftarEmoji(emoji);
                pendengar.tulis(emoji);
            }
        });

        // The tag is the page index as a string; for example, the third page is tagged "2".
        layout.setTag(String.valueOf(position));
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removes the page layout that instantiateItem added and returned.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return mEmojiTabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages, so page 0
        // asks ambilEmoji() for its list again.
        return POSITION_NONE;
    }
}
