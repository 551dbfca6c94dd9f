/*
 * Holds a colour entry made of an id, a name, and an int that WarnaAdapter passes to
 * Resources.getColor, so that int must be a colour resource id.
 */
package ce.qurankeyboard.popup;

public class Warna {

    private int id_warna;
    private int warna;
    String nama_warna;

    public Warna(int id_warna, int warna, String nama_warna){

        this.id_warna = id_warna;
        this.warna = warna;
        this.nama_warna = nama_warna;

    }

    public int getId_warna() {
        return id_warna;
    }

    public int getWarna() {
        return warna;
    }

    public String getNama_warna() {
        return nama_warna;
    }


}
