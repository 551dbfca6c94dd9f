/*
 * Robolectric tests that tie the settings screen to the keyboard. Every key in KUNCI must appear
 * on the KutehkuaSettings screen, and the defaults in R.xml.setting must leave the keyboard as it
 * is with nothing stored. Changes made on the screen take effect only when the host restarts.
 * keadaan gathers the keyboard's setting-derived state into one list, so two starts can be
 * compared with a single equals.
 */
package ce.qurankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import ce.qurankeyboard.activity.KutehkuaSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The preference keys the screen must hold; the defaults test also requires that writing the
     * defaults stores exactly this many entries.
     */
    static final String[] KUNCI = {"diy_layout", "diy_layout_shift", "dikompos", "direlease", "border", "highlight",
            "kutip", "katerangan", "minisize", "pkeSunda", "geter", "panelengpatch", "hapusharakat", "ngomong",
            "terjemahan", "keylay", "emot", "simbol", "simbol2", "string_cepet"};

    /** What loadSettingan made of the settings. */
    static List<Object> keadaan(KeyboardHost host) {
        // Layout arrays are wrapped as lists so equals compares their contents. The summed heights
        // of the suggestion and key views reflect the mini size, and emotSimbol is read by
        // reflection.
        Kutehkua kb = host.kb;
        return Arrays.asList(Arrays.asList(host.kv.diyLayout), Arrays.asList(host.kv.diyLayoutShifted), kb.DIKOMPOS,
                kb.BORDER, kb.HIGHTLIGHT, kb.KUTIP, kb.KATERANGAN, kb.MINI, kb.pkeSunda, kb.pkeGeter, kb.PANELENGPATCH,
                kb.hapusHarakat, kb.ngomong, kb.terjemahan, kb.aksunLayout, host.sv.getHeight() + host.kv.getHeight(),
                org.robolectric.util.ReflectionHelpers.getField(kb, "emotSimbol"));
    }

    @Test
    public void screenHoldsEveryKeyWithTheKeyboardsDefaults() {
        KeyboardHost host = TypingTest.teks();
        // State with nothing stored, taken before any defaults are written.
        List<Object> tanpaSetelan = keadaan(host);

        PreferenceActivity layar = Robolectric.buildActivity(KutehkuaSettings.class).setup().get();
        for (String k : KUNCI) {
            assertNotNull(k, layar.findPreference(k));
        }
        // Passing true makes the defaults be read again even if this was done before; the stored
        // entries must then number exactly KUNCI.length.
        PreferenceManager.setDefaultValues(RuntimeEnvironment.getApplication(), R.xml.setting, true);
        assertEquals(KUNCI.length, TypingTest.setelan().getAll().size());
        // After a restart with the defaults stored, the derived state must be unchanged.
        host.mulaiLagi();
        assertEquals(tanpaSetelan, keadaan(host));
    }

    @Test
    public void aChangeTakesEffectTheNextTimeTheKeyboardStarts() {
        KeyboardHost host = TypingTest.teks();
        PreferenceActivity layar = Robolectric.buildActivity(KutehkuaSettings.class).setup().get();
        ((ListPreference) layar.findPreference("terjemahan")).setValue("1");
        ((ListPreference) layar.findPreference("keylay")).setValue("4");
        ((CheckBoxPreference) layar.findPreference("geter")).setChecked(true);
        ((CheckBoxPreference) layar.findPreference("minisize")).setChecked(true);
        // The screen writes to preferences, but the running keyboard keeps "0" until it starts
        // again.
        assertEquals("0", host.kb.terjemahan);

        host.mulaiLagi();
        assertEquals("1", host.kb.terjemahan);
        // With minisize on, the key view takes the mini height.
        assertEquals(host.kb.getResources().getDimensionPixelSize(R.dimen.ukuran_keyboard_mini), host.kv.getHeight());
        host.ketuk(0);
        // With geter on, a key tap vibrates for 40 ms.
        assertEquals(40, shadowOf((Vibrator) host.kb.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Layout 4 puts Sundanese letters in the first row, and the Latin sub-label "qa" is drawn
        // as well.
        String[] huruf = host.kv.getSemuaHuruf(false);
        assertEquals("\u1b8b", huruf[0]);
        assertEquals("\u1b9d", huruf[1]);
        assertEquals("\u1b88", huruf[2]);
        assertEquals("\u1b83", huruf[10]);
        List<String> digambar = host.tulisan(host.kv);
        assertTrue(digambar.contains("\u1b8b"));
        assertTrue(digambar.contains("qa"));

        // Speech: each start brings its own engine and shuts the one before down.
        ((CheckBoxPreference) layar.findPreference("ngomong")).setChecked(true);
        host.mulaiLagi();
        TextToSpeech suara = host.kb.ngomongKu;
        host.mulaiLagi();
        assertTrue(shadowOf(suara).isShutdown());
        assertFalse(shadowOf(host.kb.ngomongKu).isShutdown());
    }

    @Test
    public void everyLayoutKeepsItsFunctionKeys() {
        // The five layouts are tried in turn. Keys are found by their labels because their
        // positions differ per layout, and after the first key, space, backspace and shift, the
        // field must hold the first key's letter with shift on.
        for (String keylay : new String[]{"0", "1", "2", "3", "4"}) {
            TypingTest.setelan().edit().putString("keylay", keylay).apply();
            KeyboardHost host = TypingTest.teks();
            List<String> tombol = Arrays.asList(host.kv.getSemuaHuruf(false));
            host.ketuk(0);
            host.ketuk(tombol.indexOf("spasi"));
            host.ketuk(tombol.indexOf("hps"));
            host.ketuk(tombol.indexOf("shift"));
            assertTrue(keylay, host.kb.apaGede());
            assertEquals(keylay, tombol.get(0), host.teks());
        }
    }
}
