/*
 * Holds one surah entry with every field stored as a string, including its number and verse count.
 * PilihSuratAdapter builds its card text from the number, name and verse count, and builds its
 * open key from the number.
 */
package ce.qurankeyboard.popup;

public class Surat {
    private String suratKe, namaSurat, artiSurat, jmlAyat, mkMd;

    public Surat(String suratKe, String namaSurat, String artiSurat, String jmlAyat, String mkMd) {
        this.suratKe = suratKe;
        this.namaSurat = namaSurat;
        this.artiSurat = artiSurat;
        this.jmlAyat = jmlAyat;
        this.mkMd = mkMd;
    }

    public String getArtiSurat() {
        return artiSurat;
    }

    public String getJmlAyat() {
        return jmlAyat;
    }

    public String getMkMd() {
        return mkMd;
    }

    public String getNamaSurat() {
        return namaSurat;
    }

    public String getSuratKe() {
        return suratKe;
    }

}
