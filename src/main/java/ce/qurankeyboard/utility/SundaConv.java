package ce.qurankeyboard.utility;

import java.util.HashMap;

/**
 * Turns keys written in Latin transliteration into Sundanese script (U+1B80 to U+1BBF). Keys are
 * separated by single spaces; a key with no entry (punctuation, comma runs, chars already in
 * Sundanese script) comes back unchanged, and so do the spaces.
 */
public class SundaConv {

    // Consonants, independent vowels, final consonants, subjoined consonants, vowel signs and
    // pamaaeh, each latin key above its character.
    private static final String[] LATIN = ("ka qa ga nga ca ja za nya ta da na pa fa va ba ma ya ra la wa sa xa ha" +
            " kha sya reu leu bha ava" +
            " a i u \u00e9 o e eu" +
            " +ng +r +h +k +m" +
            " +ya +ra +la +ma +wa" +
            " +i +u +\u00e9 +o +e +eu" +
            " -a").split(" ");
    private static final String[] SUNDA = ("\u1b8a \u1b8b \u1b8c \u1b8d \u1b8e \u1b8f \u1b90 \u1b91 \u1b92 \u1b93 \u1b94 \u1b95 \u1b96 \u1b97 \u1b98 \u1b99 \u1b9a \u1b9b \u1b9c \u1b9d \u1b9e \u1b9f \u1ba0" +
            " \u1bae \u1baf \u1bbb \u1bbc \u1bbd \u1bba" +
            " \u1b83 \u1b84 \u1b85 \u1b86 \u1b87 \u1b88 \u1b89" +
            " \u1b80 \u1b81 \u1b82 \u1bbe \u1bbf" +
            " \u1ba1 \u1ba2 \u1ba3 \u1bac \u1bad" +
            " \u1ba4 \u1ba5 \u1ba6 \u1ba7 \u1ba8 \u1ba9" +
            " \u1baa").split(" ");

    private final HashMap<String, String> tabel = new HashMap<>();

    public SundaConv() {
        for (int i = 0; i < LATIN.length; i++) {
            tabel.put(LATIN[i], SUNDA[i]);
        }
    }

    public String sundaKeyConv(String teks) {
        String[] tombol = teks.split(" ", -1);
        for (int i = 0; i < tombol.length; i++) {
            // Capitals name the same key: "E" and "e" are both the independent vowel e.
            String aksara = tabel.get(tombol[i].toLowerCase());
            if (aksara != null) {
                tombol[i] = aksara;
            }
        }
        return String.join(" ", tombol);
    }
}
