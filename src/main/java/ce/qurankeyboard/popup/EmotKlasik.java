/*
 * Holds an integer id and an emoticon string, both set once in the constructor and read through
 * getters.
 */
package ce.qurankeyboard.popup;

public class EmotKlasik {
    private int id;
    private String emot;

    public EmotKlasik(int id, String emot) {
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
