package ce.qurankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallsTest {

    @Test
    public void releaseNotesShowOncePerVersion() {
        KeyboardHost host = TypingTest.teks();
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
        host.kb.tampilKBBI("kata", "&lt;b&gt;arti&lt;/b&gt; kata", true);
        AlertDialog arti = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("<b>arti</b> kata", ((TextView) arti.findViewById(R.id.hatur_nuhun)).getText().toString());
        arti.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.tunggu();
        assertEquals("arti kata", host.teks());

        host.kb.tampilKBBI("kata", "arti", false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        host.tunggu();
        ClipboardManager papan = (ClipboardManager) host.kb.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("arti", papan.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void savedTextsAndTheWordListAreKeptInTheKeyboardsStore() {
        KeyboardHost host = TypingTest.teks();
        host.kb.simpanKeDB("catatan");
        host.kb.simpanKeDB("");
        try (Cursor c = host.kb.kutehkuaDB.getReadableDatabase().rawQuery("SELECT tulisan, tgl FROM dataku", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("catatan", c.getString(0));
            assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(c.getString(1))) < 60000);
        }

        host.kb.masukkinKeDaftarKata("Kata");
        host.kb.masukkinKeDaftarKata("kata");
        host.kb.masukkinKeDaftarKata("karena");
        host.kb.masukkinKeDaftarKata("k");
        assertEquals(Arrays.asList("karena", "kata"), host.kb.ambilDB("k", "a"));
        assertEquals(Arrays.asList(), host.kb.ambilDB("k", "n"));

        host.isi("ini kata");
        host.kb.hapusDariDB();
        host.tunggu();
        assertEquals("ini ", host.teks());
        assertEquals(Arrays.asList("karena"), host.kb.ambilDB("k", null));
    }

    @Test
    public void progressDialogShowsItsMessageAndCancels() {
        KeyboardHost host = TypingTest.teks();
        host.kb.showLoginProgressDialog();
        ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Loading...", shadowOf(d).getMessage().toString());
        host.kb.setProgressMessage("Sebentar");
        assertEquals("Sebentar", shadowOf(d).getMessage().toString());
        host.kb.cancelLoginProgressDialog();
        assertFalse(d.isShowing());
    }
}
