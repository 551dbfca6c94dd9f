/*
 * Shows a list of strings as grid cells, choosing each cell's text size from the length of its
 * string. EmojiTabAdapter gives it the list for each emoji page.
 */
package ce.qurankeyboard.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ce.qurankeyboard.R;

import java.util.ArrayList;

public class EmotKlasikAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<String> emojis;

    public EmotKlasikAdapter(Context context, ArrayList<String> emojis) {
        mContext = context;
        this.emojis = emojis;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    /**
     * Every id is 0 and getItem returns null, so click handlers look the string up by position
     * themselves, as EmojiTabAdapter does.
     */
    @Override
    public long getItemId(int position) {
        return 0;

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String emoji = emojis.get(position);

        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            convertView = layoutInflater.inflate(R.layout.emoji_klasik_grid, null);
        }

        // length() counts UTF-16 units, so an emoji stored as a surrogate pair has length 2 and
        // gets the normal size rather than the big one.
        TextView emojiString = convertView.findViewById(R.id.emojiID);

        // single characters get the big size, other short words the normal one
        if (emoji.length() == 1)
            emojiString.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.ukuranIslamicWordBig));
        else if (emoji.length() < 12)
            emojiString.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.ukuranIslamicWord));

        // A string of 12 or more units keeps whatever size the cell already has, and for a
        // recycled cell that is the size set for its earlier string.
        emojiString.setText(emoji);

        return convertView;
    }
}
