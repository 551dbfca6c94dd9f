/*
 * Holds one verse entry as three strings. SuratAdapter shows the surat string in the verse view
 * and the translation below it, and passes the ayat string through kk.toArab when it writes the
 * verse.
 */
package ce.qurankeyboard.popup;

public class Ayat {
    private String ayat, surat, terjemahan;

    public Ayat(String  ayat, String surat, String terjemahan) {
        this.ayat = ayat;
        this.surat = surat;
        this.terjemahan = terjemahan;
    }

    public String getAyat() {
        return ayat;
    }

    public String getSurat() {
        return surat;
    }

    public String getTerjemahan() {
        return terjemahan;
    }
}
