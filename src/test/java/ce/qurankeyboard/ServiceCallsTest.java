/*
 * Robolectric tests of Kutehkua methods that reach Android services: the release-notes dialog, the
 * meaning dialog and clipboard, the SQLite store of saved texts and the word list, drawing Quran
 * text on a canvas and saving it as an image in external storage, and the progress dialog. Each
 * test builds a text-field host through TypingTest.teks(). Dialogs are driven by clicking their
 * buttons, and the host is left to settle with tunggu before results are read.
 */
package ce.qurankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallsTest {

    @Test
    public void releaseNotesShowOncePerVersion() {
        KeyboardHost host = TypingTest.teks();
        // relNotes shows the dialog and stores "1.0" under versionapplied. A second call with that
        // version stored opens no new dialog, so the latest dialog is still the same object.
        host.kb.relNotes();
        AlertDialog catatan = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(catatan.isShowing());
        assertEquals("1.0", host.kb.dataku.getString("versionapplied", ""));
        catatan.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.tunggu();
        assertFalse(catatan.isShowing());
        host.kb.relNotes();
        assertSame(catatan, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void meaningDialogWritesAndCopiesTheMeaning() {
        KeyboardHost host = TypingTest.teks();
        // The meaning arrives HTML-escaped. The dialog shows it unescaped, tags included, in
        // hatur_nuhun, and the negative button writes it into the field with the tags removed.
        host.kb.tampilKBBI("kata", "&lt;b&gt;arti&lt;/b&gt; kata", true);
        AlertDialog arti = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("<b>arti</b> kata", ((TextView) arti.findViewById(R.id.hatur_nuhun)).getText().toString());
        arti.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.tunggu();
        assertEquals("arti kata", host.teks());

        // The neutral button puts the meaning on the system clipboard.
        host.kb.tampilKBBI("kata", "arti", false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        host.tunggu();
        ClipboardManager papan = (ClipboardManager) host.kb.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("arti", papan.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void savedTextsAndTheWordListAreKeptInTheKeyboardsStore() {
        KeyboardHost host = TypingTest.teks();
        // Non-empty text is stored with the current time in milliseconds in the tgl column; the
        // empty string adds no row, so exactly one row remains.
        host.kb.simpanKeDB("catatan");
        host.kb.simpanKeDB("");
        try (Cursor c = host.kb.kutehkuaDB.getReadableDatabase().rawQuery("SELECT tulisan, tgl FROM dataku", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("catatan", c.getString(0));
            // The stored time must be within a minute of now.
            assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(c.getString(1))) < 60000);
        }

        // ambilDB(k, a) matches words that start with k and end with a; Kata, added with a
        // capital, is not among the results.
        host.kb.masukkinKeDaftarKata("Kata");
        host.kb.masukkinKeDaftarKata("kata");
        host.kb.masukkinKeDaftarKata("karena");
        host.kb.masukkinKeDaftarKata("k");
        assertEquals(Arrays.asList("karena", "kata"), host.kb.ambilDB("k", "a"));
        assertEquals(Arrays.asList(), host.kb.ambilDB("k", "n"));

        host.isi("ini kata");
        // The last word before the cursor leaves both the field and the word list. A null last
        // letter lets ambilDB return every stored k word, which is now only karena.
        host.kb.hapusDariDB();
        host.tunggu();
        assertEquals("ini ", host.teks());
        assertEquals(Arrays.asList("karena"), host.kb.ambilDB("k", null));
    }

    @Test
    public void quranImageDrawsEveryLineAndIsSavedAsPng() throws IOException {
        KeyboardHost host = TypingTest.teks();
        Paint p = new Paint();
        p.setTextSize(10);
        List<String> baris = new ArrayList<>();
        // The override records each drawn line with its baseline instead of drawing it.
        host.kb.drawTextFitQuran(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String teks, float x, float y, Paint paint) {
                baris.add(teks + "@" + (int) y);
            }
        }, p, "aa bb cc", 100, p.measureText("aa bb "));
        // The width passed fits "aa bb " exactly, so "cc " wraps to a second line; the first line
        // sits at y 100 and the second 20 lower.
        assertEquals(Arrays.asList("aa bb @100", "cc @120"), baris);

        shadowOf(host.kb.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File gambar = new File(Environment.getExternalStorageDirectory(), "pictures");
        // A folder that can't be made is no crash and no "saved" notice.
        gambar.getParentFile().mkdirs();
        assertTrue(gambar.createNewFile());
        host.kb.simpanGBRQuran("\u0628\u0633\u0645");
        assertFalse(ShadowToast.getTextOfLatestToast().startsWith("Disimpen"));
        // Once that file is deleted, the second save creates the folder and exactly one image
        // lands in it.
        assertTrue(gambar.delete());
        host.kb.simpanGBRQuran("\u0628\u0633\u0645");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Disimpen"));
        assertEquals(1, gambar.list().length);
    }

    @Test
    public void progressDialogShowsItsMessageAndCancels() {
        KeyboardHost host = TypingTest.teks();
        // A ProgressDialog opens showing "Loading..."; setProgressMessage changes the text of that
        // same dialog, and cancelProgressDialog dismisses it.
        host.kb.showProgressDialog();
        ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Loading...", shadowOf(d).getMessage().toString());
        host.kb.setProgressMessage("Sebentar");
        assertEquals("Sebentar", shadowOf(d).getMessage().toString());
        host.kb.cancelProgressDialog();
        assertFalse(d.isShowing());
    }
}
