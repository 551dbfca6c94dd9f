/*
 * Checks the keyboard's popups end to end through KeyboardHost. These are the Islamic phrase grid,
 * the Quran surah popup and surah list reached from the strip, the strip's digit, cursor and
 * colour gestures, the emoji popup with its use counts, the digit alternates grid and the timed
 * notice. Tests click views directly with performClick or performItemClick, then call tunggu so
 * that posted or threaded work has finished before they assert.
 */
package ce.qurankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    /**
     * Uses the grid's i-th laid-out child as the clicked view. i therefore matches the adapter
     * position only while the grid is scrolled to the top and item i is on screen.
     */
    static void klik(GridView grid, int i) {
        grid.performItemClick(grid.getChildAt(i), i, 0);
    }

    /** The texts of the popup list's rows, each with its views' texts. */
    static List<List<String>> baris(RecyclerView rv) {
        // Reads only rows the RecyclerView has laid out, and skips any id missing from a row. A
        // surah-list row gives number, name and count; an ayah row gives ayah and translation.
        List<List<String>> hasil = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> teks = new ArrayList<>();
            for (int id : new int[]{R.id.ayat, R.id.terjemah, R.id.suratKe, R.id.namaSurat, R.id.artiSurat}) {
                TextView v = rv.getChildAt(i).findViewById(id);
                if (v != null) {
                    teks.add(v.getText().toString());
                }
            }
            hasil.add(teks);
        }
        return hasil;
    }

    static void ketukTengahStrip(KeyboardHost host) {
        host.geser(host.sv, host.sv.getWidth() / 2f, 10, host.sv.getWidth() / 2f, 10, 0);
    }

    @Test
    public void islamicKeyOpensThePhraseGridAndATapWritesItsLine() throws IOException {
        KeyboardHost host = GestureTest.latin();
        List<String> baris = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                host.kb.getAssets().open("islamic_words.txt"), StandardCharsets.UTF_8))) {
            for (String b; (b = r.readLine()) != null; ) {
                baris.add(b);
            }
        }
        host.ketuk(host.kv.TBL_KUTIP);
        assertTrue(host.kb.popupEmotKlasik.isShowing());
        GridView grid = host.kb.popupEmotKlasik.getContentView().findViewById(R.id.gridEmojiKlasik);
        assertEquals(baris.size(), grid.getAdapter().getCount());
        // Tapping item 1 writes exactly that line of the asset into the empty field and closes the
        // grid.
        klik(grid, 1);
        host.tunggu();
        assertEquals(baris.get(1), host.teks());
        assertFalse(host.kb.popupEmotKlasik.isShowing());

        // An 80 px downward drag on the strip at x = 100 reopens the same grid.
        host.geser(host.sv, 100, 10, 100, 90, 0);
        assertTrue(host.kb.popupEmotKlasik.isShowing());
    }

    @Test
    public void quranReferenceShowsOnTheStripAndOpensTheSurahPopup() {
        KeyboardHost host = GestureTest.latin();
        // The reference names surah 1 with ayahs 1 to 3, so the popup is expected to list exactly
        // three rows.
        host.ketik("qs1:1-3");
        assertEquals("Q.S. Al-Fatihah : 7 Ayat", host.sv.kataSV);
        // Typing the digits switched to the symbol page, so the test leaves it before tapping the
        // strip. The tap removes the typed reference from the field and opens the surah popup.
        host.simbol(false);
        ketukTengahStrip(host);
        assertEquals("", host.teks());
        assertTrue(host.kb.popUpSurat.isShowing());
        View isi = host.kb.popUpSurat.getContentView();
        assertEquals("1. Al-Fatihah - 7 Ayat", ((TextView) isi.findViewById(R.id.surat)).getText().toString());
        RecyclerView rv = isi.findViewById(R.id.pungtuasiRV);
        List<List<String>> ayat = baris(rv);
        assertEquals(3, ayat.size());
        assertTrue(ayat.get(0).get(0).startsWith("\u0628") && ayat.get(0).get(0).endsWith(" \u0661"));
        assertEquals("1. In the name of Allah, the Most Gracious, the Most Merciful.", ayat.get(0).get(1));
        assertEquals("3. The Most Gracious, the Most Merciful.", ayat.get(2).get(1));

        // Clicking an ayah writes its text and a newline. Clicking its translation then appends
        // the translation and a newline after it.
        rv.getChildAt(2).findViewById(R.id.ayat).performClick();
        host.tunggu();
        assertEquals(ayat.get(2).get(0) + "\n", host.teks());
        rv.getChildAt(2).findViewById(R.id.terjemah).performClick();
        host.tunggu();
        assertTrue(host.teks().endsWith("\n3. The Most Gracious, the Most Merciful.\n"));

        host.isi("");
        // The copy button writes every listed ayah, starting from the first, as three lines for
        // this range, and closes the popup.
        isi.findViewById(R.id.copyInsertB).performClick();
        host.tunggu();
        assertEquals(3, host.teks().split("\n").length);
        assertTrue(host.teks().startsWith(ayat.get(0).get(0)));
        assertFalse(host.kb.popUpSurat.isShowing());

        // bacaAlQuran can reopen the popup straight from a reference. The back button then closes
        // it.
        host.kb.bacaAlQuran("qs1", true);
        host.tunggu();
        assertTrue(host.kb.popUpSurat.isShowing());
        isi.findViewById(R.id.backB).performClick();
        host.tunggu();
        assertFalse(host.kb.popUpSurat.isShowing());
    }

    @Test
    public void quranIconOpensTheSurahListWhoseRowsOpenTheirSurah() {
        KeyboardHost host = GestureTest.latin();
        // A still tap near the strip's left end opens the list of all 114 surahs.
        host.geser(host.sv, 10, 10, 10, 10, 0);
        assertTrue(host.kb.popUpPilihQuran.isShowing());
        View isi = host.kb.popUpPilihQuran.getContentView();
        RecyclerView rv = isi.findViewById(R.id.pungtuasiRV);
        assertEquals(114, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("1", "Al-Fatihah", "7 Ayat"), baris(rv).get(0));
        assertEquals(Arrays.asList("2", "Al-Baqarah", "286 Ayat"), baris(rv).get(1));

        View kartu = rv.getChildAt(1);
        kartu.performClick();
        // The row's label changes at once, before tunggu. The surah popup only shows after the
        // posted work has run.
        assertEquals("Membuka Al-Baqarah...", ((TextView) kartu.findViewById(R.id.namaSurat)).getText().toString());
        host.tunggu();
        assertTrue(host.kb.popUpSurat.isShowing());
        assertEquals("2. Al-Baqarah - 286 Ayat",
                ((TextView) host.kb.popUpSurat.getContentView().findViewById(R.id.surat)).getText().toString());

        isi.findViewById(R.id.settingB).performClick();
        GestureTest.settingDibuka();
        isi.findViewById(R.id.backB).performClick();
        host.tunggu();
        assertFalse(host.kb.popUpPilihQuran.isShowing());
    }

    @Test
    public void stripWritesDigitsMovesTheCursorAndPicksItsColour() {
        KeyboardHost host = TypingTest.teks();
        host.simbol(true);
        host.ketukStrip(0);
        assertEquals("\u0661", host.teks());
        host.simbol(false);
        host.ketuk(host.kv.TBL_SPASI + 2);
        host.simbol(true);
        host.ketukStrip(0);
        assertEquals("\u06611", host.teks());

        List<Integer> tombol = new ArrayList<>();
        host.field.setOnKeyListener((v, kode, e) -> e.getAction() == KeyEvent.ACTION_DOWN && tombol.add(kode) && false);
        // A 100 px drag left on the strip sends DPAD_LEFT and a drag right sends DPAD_RIGHT. The
        // listener records them the same way as in GestureTest.
        host.geser(host.sv, 200, 10, 100, 10, 0);
        host.field.setSelection(2);
        host.geser(host.sv, 100, 10, 200, 10, 0);
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT), tombol);

        // A drag 80 px up opens a dialog with one entry per warna_code colour. Picking entry 2
        // saves its code under "warna" in dataku and paints the strip's background with it.
        host.geser(host.sv, 100, 30, 100, -50, 0);
        AlertDialog warna = ShadowAlertDialog.getLatestAlertDialog();
        String[] kode = host.kb.getResources().getStringArray(R.array.warna_code);
        assertEquals(kode.length, warna.getListView().getCount());
        shadowOf(warna).clickOnItem(2);
        host.tunggu();
        assertEquals(kode[2], host.kb.dataku.getString("warna", ""));
        assertEquals(Color.parseColor(kode[2]), ((ColorDrawable) host.sv.getBackground()).getColor());
    }

    @Test
    public void emojiPopupHasItsTabsAndCountsWhatIsPicked() {
        KeyboardHost host = TypingTest.teks();
        host.kb.toggleEmojiPopup();
        host.tunggu();
        assertTrue(host.kb.popup.isShowing());
        ViewPager tab = host.kb.popup.getContentView().findViewById(R.id.emojisTab);
        // The popup has seven tabs and opens on tab 1 rather than tab 0, which later holds the
        // picked emoji.
        assertEquals(7, tab.getAdapter().getCount());
        assertEquals(1, tab.getCurrentItem());
        List<String> emoji = host.kb.mEmojiTabs.get(1).getEmojis();
        // A second of frames lets the pager lay out its pages, each found by its position as a
        // tag.
        host.tayang(1000);
        GridView grid = tab.findViewWithTag("1").findViewWithTag("grid_emoji");
        klik(grid, emoji.indexOf("\u263a"));
        klik(grid, emoji.indexOf("\u2764"));
        klik(grid, emoji.indexOf("\u2764"));
        host.tunggu();
        assertEquals("\u263a\u2764\u2764", host.teks());
        // ambilEmoji orders by count: the heart, picked twice, comes before the smiley, picked
        // once.
        assertEquals(Arrays.asList("\u2764", "\u263a"), host.kb.ambilEmoji());

        host.kb.popup.getContentView().findViewById(R.id.keluarbutton).performClick();
        host.tunggu();
        assertFalse(host.kb.popup.isShowing());
        host.kb.toggleEmojiPopup();
        host.tunggu();
        tab.setCurrentItem(0);
        host.tunggu();
        GridView terakhir = tab.findViewWithTag("0").findViewWithTag("grid_emoji");
        // Tab 0 lists each picked emoji once, giving two entries. Its first entry is the heart,
        // the most picked, so tapping it adds a third heart.
        assertEquals(2, terakhir.getAdapter().getCount());
        klik(terakhir, 0);
        host.tunggu();
        assertEquals("\u263a\u2764\u2764\u2764", host.teks());
    }

    @Test
    public void digitAlternatesPopupWritesThePick() {
        KeyboardHost host = TypingTest.teks();
        host.kb.toggleAngkaAlt(1);
        host.tunggu();
        assertTrue(host.kb.popupAngkaAlt.isShowing());
        GridView grid = host.kb.popupAngkaAlt.getContentView().findViewById(R.id.gridAngkaAlt);
        assertEquals(10, grid.getAdapter().getCount());
        klik(grid, 6);
        host.tunggu();
        assertEquals("\u221a", host.teks());
        assertFalse(host.kb.popupAngkaAlt.isShowing());
    }

    @Test
    public void noticeOverTheStripShowsAndHides() {
        KeyboardHost host = TypingTest.teks();
        // The notice text is HTML and is shown without its tags. After 1300 ms of main-looper time
        // the notice has hidden itself.
        host.kb.showPopNotif("<b>Halo</b> dunia");
        assertTrue(host.kb.popupNotif.isShowing());
        TextView teks = host.kb.popupNotif.getContentView().findViewById(R.id.teksNotif);
        assertEquals("Halo dunia", teks.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(host.kb.popupNotif.isShowing());
    }
}
