/*
 * Holds one emoji page, made of an id and its list of emoji strings, which EmojiTabAdapter shows
 * on every page except page 0.
 */
package ce.qurankeyboard.popup;

import java.util.ArrayList;

public class EmojiTab {
    int id;
    ArrayList<String> emojis;

    public EmojiTab(int id, ArrayList<String> emojis){
        this.id = id;
        this.emojis = emojis;
        // For any id other than 0, the first element is removed from the caller's own list. An
        // empty list makes remove(0) throw.
        if(this.id != 0) this.emojis.remove(0);
    }

    public int getId(){
        return id;
    }

    public ArrayList<String> getEmojis() {
        return emojis;
    }
}
