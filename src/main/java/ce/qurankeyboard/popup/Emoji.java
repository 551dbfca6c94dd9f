/*
 * Holds an integer id and an emoji string, both set once in the constructor and read through
 * getters.
 */
package ce.qurankeyboard.popup;

public class Emoji {
    int id;
    String emot;

    public Emoji(int id, String emot) {
        this.id = id;
        this.emot = emot;
    }

    public int getId() {
        return id;
    }

    public String getEmot() {
        return emot;
    }

}
