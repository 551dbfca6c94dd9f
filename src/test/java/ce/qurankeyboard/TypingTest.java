/*
 * Robolectric tests of typing through a KeyboardHost: switching script modes and the shift cycle,
 * shifted Arabic letters and joined forms, harakat removal, layout-specific letter rules, quote
 * wrapping, replacements blocked in some field kinds, the enter key's action icon and the
 * composing region. setelan and teks are shared helpers that the other test classes use to write
 * preferences and to build a host on a plain text field.
 */
package ce.qurankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypingTest {

    /**
     * The app's default preference file, read by both the keyboard and the settings screen; tests
     * write to it before building a host.
     */
    static SharedPreferences setelan() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("ce.qurankeyboard_preferences", Context.MODE_PRIVATE);
    }

    static KeyboardHost teks() {
        return new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    @Test
    public void modeKeySwitchesToLatinAndShiftCyclesOneShotCapsOff() {
        KeyboardHost host = teks();
        // The key two past TBL_SPASI flips the script mode and stores the new mode under pkeSunda.
        host.ketuk(host.kv.TBL_SPASI + 2);
        assertFalse(host.kv.apaPkeSunda());
        assertFalse(setelan().getBoolean("pkeSunda", true));
        assertEquals("q", host.kv.getSemuaHuruf(false)[0]);

        host.ketik("halo ");
        // In Latin, one shift tap capitalises only the next letter (A, then b). Two taps lock
        // caps, shown as CAPS on the keys (C and D), and a third tap turns it off (e).
        host.ketuk(host.kv.TBL_CAPS);
        host.ketik("ab");
        host.ketuk(host.kv.TBL_CAPS);
        host.ketuk(host.kv.TBL_CAPS);
        assertTrue(host.tulisan(host.kv).contains("CAPS"));
        host.ketik("cd");
        host.ketuk(host.kv.TBL_CAPS);
        host.ketik("e");
        assertEquals("halo AbCDe", host.teks());

        host.ketuk(host.kv.TBL_SPASI + 2);
        assertTrue(host.kv.apaPkeSunda());
        assertTrue(setelan().getBoolean("pkeSunda", false));
    }

    @Test
    public void arabicLettersShiftedRowTwoLetterKeysAndJoinedLetters() {
        KeyboardHost host = teks();
        host.ketik("\u0633\u0644\u0627\u0645 ");
        host.ketuk(host.kv.TBL_CAPS);
        // With shift on, key 10 shows alif wasla. Key 12 inserts two letters, lam and alif with
        // madda, and shift drops back after that one key.
        assertEquals("\u0671", host.kv.getSemuaHuruf(false)[10]);
        host.ketuk(12);
        assertEquals("\u0633\u0644\u0627\u0645 \u0644\u0622", host.teks());
        assertFalse(host.kb.apaGede());
        assertEquals("\u0636", host.kv.getSemuaHuruf(false)[0]);

        // Noon followed by yeh collapses into the single letter U+06BD.
        host.ketik("\u0646\u064a");
        assertEquals("\u0633\u0644\u0627\u0645 \u0644\u0622\u06bd", host.teks());
    }

    @Test
    public void harakatLeaveTheLastWordAfterASpace() {
        KeyboardHost host = teks();
        // The marks on a word are removed when a space ends it.
        host.ketik("\u0643\u064e\u062a\u064e\u0628\u064e ");
        assertEquals("\u0643\u062a\u0628 ", host.teks());
    }

    @Test
    public void alifComesBeforeALongVowelAtAWordStartAndNunGaBecomesNga() {
        // Layout 4 with a custom row whose key 0 is kasra-yeh, key 1 is noon and key 2 is U+06AC.
        setelan().edit().putString("keylay", "4")
                .putString("diy_layout", "\u0650\u064a \u0646 \u06ac E ra ta ya U I O  A sa da fa ga ha ja ka la  shift za xa ca va ba na ma hps  \u2049 \u263b , spasi . ? enter").apply();
        KeyboardHost host = teks();
        host.ketuk(0);
        // At the start of the field the vowel key gets an alif in front; noon followed by U+06AC
        // then joins into U+06A0.
        assertEquals("\u0627\u0650\u064a", host.teks());
        host.ketuk(1);
        host.ketuk(2);
        assertEquals("\u0627\u0650\u064a\u06a0", host.teks());
    }

    @Test
    public void nullAndMultiLineFieldsTakePlainQuotesAndNoWrapping() {
        setelan().edit().putBoolean("kutip", true).apply();
        // In TYPE_NULL and multi-line fields, the quote key adds a plain ASCII quote after the
        // text instead of wrapping the last word.
        for (int jenis : new int[]{InputType.TYPE_NULL, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE}) {
            KeyboardHost host = new KeyboardHost(jenis, EditorInfo.IME_ACTION_NONE);
            host.isi("ab");
            host.seret(host.kv.TBL_LOVE, host.kv.TBL_HAPUS - 3);
            host.simbol(true);
            host.ketuk(host.kv.TBL_KUTIP);
            assertEquals("ab\"", host.teks());
        }
    }

    @Test
    public void passwordEmailAndNoSuggestionFieldsGetNoReplacements() {
        // In password, email and no-suggestion fields dmn stays dmn; lower-casing allows for an
        // automatic capital at the field start.
        for (int variasi : new int[]{InputType.TYPE_TEXT_VARIATION_PASSWORD, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS}) {
            KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT | variasi, EditorInfo.IME_ACTION_NONE);
            host.ketuk(host.kv.TBL_SPASI + 2);
            host.ketik("dmn");
            assertEquals("dmn", host.teks().toLowerCase());
        }
    }

    @Test
    public void enterKeyShowsTheFieldsActionAndSendsIt() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        // Each IME action maps to its icon, and IME_FLAG_NO_ENTER_ACTION overrides the action to
        // show the plain enter icon. mulaiLagi restarts the host so the new imeOptions are read.
        int[][] ikon = {{EditorInfo.IME_ACTION_GO, R.drawable.ic_go_dark}, {EditorInfo.IME_ACTION_SEARCH, R.drawable.ic_search_dark},
                {EditorInfo.IME_ACTION_SEND, R.drawable.ic_send_dark}, {EditorInfo.IME_ACTION_NEXT, R.drawable.ic_next_dark},
                {EditorInfo.IME_ACTION_DONE, R.drawable.ic_done_dark},
                {EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_ENTER_ACTION, R.drawable.ic_enter_dark}};
        for (int[] i : ikon) {
            host.field.setImeOptions(i[0]);
            host.mulaiLagi();
            assertEquals(i[1], shadowOf(host.kv.returnIcon).getCreatedFromResId());
        }
        host.field.setImeOptions(EditorInfo.IME_ACTION_SEND);
        host.mulaiLagi();
        List<Integer> aksi = new ArrayList<>();
        host.field.setOnEditorActionListener((v, id, e) -> aksi.add(id));
        host.ketik("ab");
        // Enter delivers the field's action to the listener exactly once.
        host.ketuk(host.kv.TBL_ENTER);
        assertEquals(Arrays.asList(EditorInfo.IME_ACTION_SEND), aksi);
    }

    @Test
    public void quoteKeyWrapsTheLastWordOrTheSelection() {
        setelan().edit().putBoolean("kutip", true).apply();
        KeyboardHost host = GestureTest.latin();
        // The last word gets wrapped in curly quotes. With a selection, the selection is wrapped,
        // nesting the quotes, and after a trailing space an empty pair is inserted.
        host.ketik("kata");
        host.simbol(true);
        host.ketuk(host.kv.TBL_KUTIP);
        assertEquals("\u201ckata\u201d", host.teks());
        host.field.selectAll();
        host.ketuk(host.kv.TBL_KUTIP);
        assertEquals("\u201c\u201ckata\u201d\u201d", host.teks());
        host.isi("kata ");
        host.simbol(true);
        host.ketuk(host.kv.TBL_KUTIP);
        assertEquals("kata \u201c\u201d", host.teks());
    }

    @Test
    public void composingModeBuildsARegionThatSpaceCommitsAndBackspaceShrinks() {
        setelan().edit().putBoolean("dikompos", true).apply();
        KeyboardHost host = GestureTest.latin();
        host.ketik("ab");
        // In composing mode the typed letters stay in a composing span. The space commits "ab", a
        // new span starts at 3 for "cd", and backspace shortens that span from the end while its
        // start stays at 3.
        assertEquals(0, BaseInputConnection.getComposingSpanStart(host.field.getText()));
        assertEquals(2, BaseInputConnection.getComposingSpanEnd(host.field.getText()));
        host.ketik(" cd");
        assertEquals("ab cd", host.teks());
        assertEquals(3, BaseInputConnection.getComposingSpanStart(host.field.getText()));
        host.ketuk(host.kv.TBL_HAPUS);
        assertEquals("ab c", host.teks());
        assertEquals(3, BaseInputConnection.getComposingSpanStart(host.field.getText()));
    }
}
