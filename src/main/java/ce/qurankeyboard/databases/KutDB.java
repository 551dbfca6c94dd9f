package ce.qurankeyboard.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The keyboard's own store: saved texts in dataku, counted words in kata2ku and counted emoji in
 * emoji. frekuensi is an INTEGER column, so the text counts the keyboard writes are stored as
 * numbers and ORDER BY frekuensi sorts them numerically.
 */
public class KutDB extends SQLiteOpenHelper {

    public KutDB(Context context) {
        super(context, "kutehkua.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE dataku (tulisan TEXT, tgl TEXT)");
        db.execSQL("CREATE TABLE kata2ku (kata TEXT, frekuensi INTEGER)");
        db.execSQL("CREATE TABLE emoji (emot TEXT, frekuensi INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
