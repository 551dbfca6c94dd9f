package ce.qurankeyboard.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The Quran store: surat (one row per surah), ayat (text by surah, ayah number and juz, keyed by
 * the ayah's number in the whole Quran, ayat_ke) and terjemahan (translations by ayat_ke and
 * language). The schema and data come from assets/alquran.sql, one statement a line.
 */
public class AlQuranDB extends SQLiteOpenHelper {

    private final Context context;

    public AlQuranDB(Context context) {
        super(context, "alquran.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader baca = new BufferedReader(new InputStreamReader(
                context.getAssets().open("alquran.sql"), StandardCharsets.UTF_8))) {
            for (String baris; (baris = baca.readLine()) != null; ) {
                if (!baris.trim().isEmpty()) {
                    db.execSQL(baris);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("alquran.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
