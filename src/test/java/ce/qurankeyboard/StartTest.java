/*
 * Robolectric test of a fresh keyboard start in a plain text field. The key view must be attached,
 * the Quran database must hold 114 surahs and the user word table must be empty. The first key is
 * an Arabic letter, and a greeting in the suggestion view disappears once three seconds pass on
 * the main looper.
 */
package ce.qurankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsInArabicWithTheGreetingThatHidesAfterThreeSeconds() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);

        assertTrue(host.kv.isShown());
        assertTrue(host.kv.getWindowToken() != null);
        // The Quran data is already loaded when the keyboard starts, while the user word table
        // starts empty.
        assertEquals(114, DatabaseUtils.queryNumEntries(host.kb.alquranDB.getReadableDatabase(), "surat"));
        assertEquals(0, DatabaseUtils.queryNumEntries(host.kb.kutehkuaDB.getReadableDatabase(), "kata2ku"));
        assertTrue(host.kv.apaPkeSunda());
        assertEquals("\u0636", host.kv.getSemuaHuruf(false)[0]);
        assertTrue(host.tulisan(host.sv).contains("Assalaamu'alaikum"));

        // The greeting is gone only after the looper idles three seconds, so its removal is timed
        // rather than immediate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(host.tulisan(host.sv).contains("Assalaamu'alaikum"));
    }
}
