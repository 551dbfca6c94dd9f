package ce.qurankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypingTest {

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
        host.ketuk(host.kv.TBL_SPASI + 2);
        assertFalse(host.kv.apaPkeSunda());
        assertFalse(setelan().getBoolean("pkeSunda", true));
        assertEquals("q", host.kv.getSemuaHuruf(false)[0]);

        host.ketik("halo ");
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
        assertEquals("\u0671", host.kv.getSemuaHuruf(false)[10]);
        host.ketuk(12);
        assertEquals("\u0633\u0644\u0627\u0645 \u0644\u0622", host.teks());
        assertFalse(host.kb.apaGede());
        assertEquals("\u0636", host.kv.getSemuaHuruf(false)[0]);

        host.ketik("\u0646\u064a");
        assertEquals("\u0633\u0644\u0627\u0645 \u0644\u0622\u06bd", host.teks());
    }

    @Test
    public void harakatLeaveTheLastWordAfterASpace() {
        KeyboardHost host = teks();
        host.ketik("\u0643\u064e\u062a\u064e\u0628\u064e ");
        assertEquals("\u0643\u062a\u0628 ", host.teks());
    }

    @Test
    public void alifComesBeforeALongVowelAtAWordStartAndNunGaBecomesNga() {
        setelan().edit().putString("keylay", "4")
                .putString("diy_layout", "\u0650\u064a \u0646 \u06ac E ra ta ya U I O  A sa da fa ga ha ja ka la  shift za xa ca va ba na ma hps  \u2049 \u263b , spasi . ? enter").apply();
        KeyboardHost host = teks();
        host.ketuk(0);
        assertEquals("\u0627\u0650\u064a", host.teks());
        host.ketuk(1);
        host.ketuk(2);
        assertEquals("\u0627\u0650\u064a\u06a0", host.teks());
    }
}
