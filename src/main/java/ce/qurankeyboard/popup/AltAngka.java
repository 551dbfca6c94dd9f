/*
 * Holds an integer id and an alternative string, both set in the constructor; AltAngkaAdapter
 * reads only the string to label grid cells.
 */
package ce.qurankeyboard.popup;

public class AltAngka {

    private int id_angka;
    private String alt;

    public AltAngka(int id_angka, String alt){

        this.id_angka = id_angka;
        this.alt = alt;

    }

    public int getId_angka() {
        return id_angka;
    }

    public String getAlt() {
        return alt;
    }
}
