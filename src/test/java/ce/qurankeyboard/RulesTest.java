/*
 * Robolectric tests that pin down the keyboard's rules: Quran reference labels and the verse
 * popup, text summaries of an editor input type, Latin key names turned into Sundanese script,
 * Arabic digits and harakat, automatic capitals, word replacements, the Arabic shift and
 * count-ordered emoji and word lists. Each test builds its own KeyboardHost through helpers in
 * TypingTest or GestureTest. Any settings a test needs are written to the shared preferences
 * before the host is built, so the keyboard reads them when it starts.
 */
package ce.qurankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.InputType;

import ce.qurankeyboard.utility.KutEditor;
import ce.qurankeyboard.utility.SundaConv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void quranReferencesOfEveryFormAndOutOfRange() {
        // Written before the host is built so the keyboard picks it up on start; the verse checks
        // below compare Indonesian text.
        TypingTest.setelan().edit().putString("terjemahan", "1").apply();
        KeyboardHost host = GestureTest.latin();
        // Each pair is the reference typed after "baca " and the label expected in kataSV. The
        // forms cover lower case, dotted, upper case, verse ranges with '-' and lists with ','.
        // Surah numbers 115 and 0 fall outside the 114 surahs and get a "no such surah" label
        // instead.
        String[][] label = {{"qs1", "Q.S. Al-Fatihah : 7 Ayat"}, {"q.s.2:255", "Q.S. Al-Baqarah : 286 Ayat"},
                {"QS114:1-3", "Q.S. An-Nas : 6 Ayat"}, {"qs112:1,3", "Q.S. Al-Ikhlas : 4 Ayat"},
                {"qs115", "Tidak ada surat ke-115"}, {"qs0", "Tidak ada surat ke-0"}};
        for (String[] l : label) {
            host.isi("baca " + l[0]);
            // The reference is the assertion message, so a failure names the form that broke.
            assertEquals(l[0], l[1], host.sv.kataSV);
        }

        // Each row is a reference followed by the expected starts of the popup rows after the
        // opening line, so a row's length equals the adapter's item count. For qs113, with no
        // verse given, all five verses are listed and checked only by their numbers.
        String[][] ayat = {{"qs112:1,3", "1. Katakanlah: Dialah Allah, Yang Maha Esa.", "3. Dia tidak beranak dan tidak diperanakkan."},
                {"q.s.2:255", "255. Allah, tidak ada tuhan selain Dia"}, {"qs114:5-6", "5. yang berbisik", "6. dari golongan jin"},
                {"qs113", "1.", "2.", "3.", "4.", "5."}};
        RecyclerView rv = host.kb.popUpSurat.getContentView().findViewById(R.id.pungtuasiRV);
        for (String[] a : ayat) {
            host.kb.bacaAlQuran(a[0], true);
            host.tunggu();
            List<List<String>> baris = PopupTest.baris(rv);
            assertEquals(a[0], a.length, rv.getAdapter().getItemCount());
            // Every reading opens with the same line in column 1, whatever the surah.
            assertEquals("Dengan menyebut nama Allah yang Maha Pengasih lagi Maha Penyayang", baris.get(0).get(1));
            for (int i = 1; i < baris.size(); i++) {
                // startsWith lets the expected text be a prefix, so both long verses and bare
                // numbers such as "1." match.
                assertTrue(baris.get(i).get(1), baris.get(i).get(1).startsWith(a[i]));
            }
            // The popup is closed with its back button before the next reference is read.
            host.kb.popUpSurat.getContentView().findViewById(R.id.backB).performClick();
            host.tunggu();
        }
        // An out-of-range surah opens no popup at all.
        host.kb.bacaAlQuran("qs115", true);
        host.tunggu();
        assertFalse(host.kb.popUpSurat.isShowing());
    }

    @Test
    public void fieldKindsAreDescribedByClassAndFlags() {
        // The result is the class name joined by '|' to the names of the set flags. A password
        // variation adds nothing, and a date variation under DATETIME shows only the class, so
        // variations are never listed.
        KutEditor e = new KutEditor();
        assertEquals("NULL", e.updateSummaries(InputType.TYPE_NULL));
        assertEquals("TEXT|MULTI_LINE", e.updateSummaries(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE));
        assertEquals("TEXT|NO_SUGGESTIONS", e.updateSummaries(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
        assertEquals("TEXT", e.updateSummaries(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        assertEquals("TEXT|CAP_SENTENCES|MULTI_LINE", e.updateSummaries(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE));
        assertEquals("NUMBER|SIGNED|DECIMAL", e.updateSummaries(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL));
        assertEquals("PHONE", e.updateSummaries(InputType.TYPE_CLASS_PHONE));
        assertEquals("DATETIME", e.updateSummaries(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE));
    }

    @Test
    public void latinKeysBecomeSundaneseScriptAndTheRestStays() {
        // Space-separated Latin key names, including forms prefixed with '+' or '-', map to
        // Sundanese letters and signs. Tokens without a mapping (commas, a quote, a character
        // already in Sundanese, X) pass through unchanged, and the spacing is kept, double space
        // included.
        SundaConv conv = new SundaConv();
        assertEquals("\u1b8a \u1b8d \u1ba4 \u1ba9 \u1b88 \u1b89 \u1baf \u1b80 \u1baa  , ,,, \u2049 \" \u1bab X",
                conv.sundaKeyConv("ka nga +i +eu E EU sya +ng -a  , ,,, \u2049 \" \u1bab X"));
        assertEquals("\u1b83 \u1b84 \u1b85 \u1b86 \u1b87 \u1b86 \u1ba6 \u1ba1 \u1ba2 \u1ba3 \u1bac \u1bad \u1b81 \u1b82 \u1bbe \u1bbf",
                conv.sundaKeyConv("A I U \u00c9 O \u00e9 +\u00e9 +ya +ra +la +ma +wa +r +h +k +m"));

        // Script letters fill the diyLayout rows, while words such as shift, hps, spasi and enter
        // stay as written; diyLayoutSub keeps row 0's Latin names and diyLayoutShifted holds the
        // shifted forms.
        KeyboardHost host = TypingTest.teks();
        String[] baris = host.kv.diyLayout;
        assertEquals("\u1b8b \u1b9d \u1b88 \u1b9b \u1b92 \u1b9a \u1b85 \u1b84 \u1b87 \u1b95", baris[0]);
        assertEquals("shift \u1b90 \u1b9f \u1b8e \u1b97 \u1b98 \u1b94 \u1b99 hps", baris[2]);
        assertEquals("\u2049 \u263b , spasi . ? enter", baris[3]);
        assertEquals("qa wa E ra ta ya U I O pa", host.kv.diyLayoutSub[0]);
        assertEquals("\u1ba6 \u1ba9 \u1ba8 \u1ba2 \u1bba \u1ba1 \u1ba5 \u1ba4 \u1ba7 \u1bbe", host.kv.diyLayoutShifted[0]);
    }

    @Test
    public void arabicDigitsHarakatAndTheirRemoval() {
        Kutehkua kb = TypingTest.teks().kb;
        // toArab swaps each Western digit for its Arabic-Indic form and reverses the string, so
        // "255" comes back as 5,5,2 and reverse restores reading order. "9: 10" becomes 0,1,
        // space, colon, 9, so spaces and punctuation are reversed along with the digits but left
        // unconverted.
        assertEquals("\u0665\u0665\u0662", kb.toArab("255"));
        assertEquals("\u0662\u0665\u0665", kb.reverse(kb.toArab("255")));
        assertEquals("\u0660\u0661 :\u0669", kb.toArab("9: 10"));
        // True when at least one vowel mark is present; bare letters mixed with Latin text give
        // false.
        assertTrue(kb.apaAdaHarakatnya("\u0643\u064e\u062a\u064e\u0628"));
        assertFalse(kb.apaAdaHarakatnya("\u0643\u062a\u0628 abc"));
        // Every combining mark in the input (tanwin forms, damma, kasra, shadda, sukun and U+06E4)
        // is removed, leaving base letters and the space.
        assertEquals("\u0643\u062a\u0628\u0627\u0646 \u0645\u062f",
                kb.hapusHarakat("\u0643\u064f\u062a\u064f\u0628\u064b\u0627\u0646\u064c \u0645\u064d\u062f\u0651\u0652\u0650\u06e4"));
    }

    @Test
    public void autoCapitalsAtTheFieldStartAndAfterASentenceEnd() {
        // Sundanese mode is turned off first, so these checks run on the Latin letters.
        TypingTest.setelan().edit().putBoolean("pkeSunda", false).apply();
        KeyboardHost host = TypingTest.teks();
        // An empty field starts with shift state 1.
        assertEquals(1, host.kb.getKeaadanShift());
        // A period, question mark or exclamation each followed by a space, or a newline, raises
        // shift to 1; a bare word leaves it at 0.
        for (String akhir : new String[]{". ", "? ", "! ", "\n"}) {
            host.isi("kata");
            assertEquals(akhir, 0, host.kb.getKeaadanShift());
            host.isi("kata" + akhir);
            assertEquals(akhir, 1, host.kb.getKeaadanShift());
        }
        // A period with no space after it does not count as a sentence end, so the next letter
        // stays lower case.
        host.isi("kata.");
        assertEquals(0, host.kb.getKeaadanShift());
        host.ketik("a");
        assertEquals("kata.a", host.teks());

        // This toggles the script mode back on; in that mode a sentence end leaves shift at 0.
        host.ketuk(host.kv.TBL_SPASI + 2);
        host.isi("kata. ");
        assertEquals(0, host.kb.getKeaadanShift());
    }

    @Test
    public void replacementsKeepTheCaseOfTheFirstLetter() {
        KeyboardHost host = GestureTest.latin();
        // Each pair is a typed word and what it must become. The first letter's case carries over
        // (Mhn to Muhun), and xdmn becoming xdimana shows the match is on the word's end, not on
        // the whole word.
        String[][] ganti = {{"dmn", "dimana"}, {"Mhn", "Muhun"}, {"saadah", "sa'adah"}, {"insyaallah", "insyaAllah"}, {"xdmn", "xdimana"}};
        for (String[] g : ganti) {
            // The text up to the last letter is placed with isi; only the last letter goes through
            // ketik.
            host.isi("ok " + g[0].substring(0, g[0].length() - 1));
            host.ketik(g[0].substring(g[0].length() - 1));
            assertEquals("ok " + g[1], host.teks());
        }
    }

    @Test
    public void arabicShiftHasTwoStates() {
        KeyboardHost host = TypingTest.teks();
        // In Arabic mode caps only toggles between 1 and 0, with no locked third state as in Latin
        // mode.
        host.ketuk(host.kv.TBL_CAPS);
        assertEquals(1, host.kb.getKeaadanShift());
        host.ketuk(host.kv.TBL_CAPS);
        assertEquals(0, host.kb.getKeaadanShift());
    }

    @Test
    public void countsAreOrderedAsNumbers() {
        Kutehkua kb = TypingTest.teks().kb;
        // Ten inserts of the first items against nine of the second give counts of 10 and 9. The
        // first item must rank higher, which a text sort of counts would not give, since "9" sorts
        // above "10".
        for (int i = 0; i < 10; i++) {
            kb.masukkinKeDaftarEmoji("\u2764");
            kb.masukkinKeDaftarKata("kami");
            if (i < 9) {
                kb.masukkinKeDaftarEmoji("\u263a");
                kb.masukkinKeDaftarKata("kaki");
            }
        }
        assertEquals(Arrays.asList("\u2764", "\u263a"), kb.ambilEmoji());
        // ambilDB with first letter k and last letter i returns matching words by descending
        // count; the result is copied into a list for comparison.
        assertEquals(Arrays.asList("kami", "kaki"), new ArrayList<>(kb.ambilDB("k", "i")));
    }
}
