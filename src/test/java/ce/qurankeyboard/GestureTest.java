/*
 * Drives the keyboard through KeyboardHost with real touch sequences and checks what taps, holds,
 * drags and flicks on the Latin page do. The behaviours covered are deleting, cursor moves,
 * long-press and flick characters, the love key's symbol page, its clipboard and formatting drags,
 * its help dialog and the greeting shortcuts. Each test builds its own host. settingDibuka checks
 * that the next activity the application started is the settings screen.
 */
package ce.qurankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import ce.qurankeyboard.activity.KutehkuaSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    // Latin keys: 7 i, 10 a, 15 h, 21 x, 22 c, 23 v, 24 b.

    static KeyboardHost latin() {
        KeyboardHost host = TypingTest.teks();
        // Taps the mode key, two keys after the space bar, once from the page TypingTest.teks()
        // starts on. The key numbers listed above hold for the page this tap reaches.
        host.ketuk(host.kv.TBL_SPASI + 2);
        return host;
    }

    static void settingDibuka() {
        // getNextStartedActivity takes the intent out of Robolectric's queue, so each call checks
        // exactly one launch. It fails with a null pointer when nothing was started.
        assertEquals(KutehkuaSettings.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backspaceDeletesTapHoldAndSwipes() {
        KeyboardHost host = latin();
        host.isi("ab\ud83d\ude00");
        // The emoji is two UTF-16 chars, yet one tap removes both of them, leaving "ab".
        host.ketuk(host.kv.TBL_HAPUS);
        assertEquals("ab", host.teks());
        host.ketuk(host.kv.TBL_HAPUS);
        assertEquals("a", host.teks());

        String panjang = "abcdefghijklmnopqrstuvwxyzabcdefghijklmn";
        host.isi(panjang);
        host.tahan(host.kv.TBL_HAPUS, 1000);
        // 50 ticks of 10 ms after the 500 ms hold: the first delete waits 6 ticks, the later ones fewer.
        assertTrue(host.teks(), host.teks().length() < panjang.length() - 20);

        host.isi("halo dunia ");
        // A drag four keys left from backspace removes the last word together with its space,
        // "dunia ". A drag of nine keys from "halo " empties the field.
        host.seret(host.kv.TBL_HAPUS, host.kv.TBL_HAPUS - 4);
        assertEquals("halo ", host.teks());
        host.seret(host.kv.TBL_HAPUS, host.kv.TBL_HAPUS - 9);
        assertEquals("", host.teks());
    }

    @Test
    public void spaceBarWritesSpacesAndMovesTheCursor() {
        KeyboardHost host = latin();
        List<Integer> tombol = new ArrayList<>();
        // Records the code of each key-down event. tombol.add returns true, so the trailing &&
        // false makes the listener return false, and the field still handles the key.
        host.field.setOnKeyListener((v, kode, e) -> e.getAction() == KeyEvent.ACTION_DOWN && tombol.add(kode) && false);
        host.ketik("ab");
        host.ketuk(host.kv.TBL_SPASI);
        assertEquals("ab ", host.teks());
        float[] p = host.tengah(host.kv.TBL_SPASI);
        // Each 60 px drag starts with the cursor at 3 and is expected to send one arrow key: left,
        // then right, then down.
        for (float[] arah : new float[][]{{-60, 0}, {60, 0}, {0, 60}}) {
            host.field.setSelection(3);
            host.geser(host.kv, p[0], p[1], p[0] + arah[0], p[1] + arah[1], 0);
        }
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN), tombol);
        host.field.setSelection(3);
        // An upward drag writes text rather than moving the cursor.
        host.geser(host.kv, p[0], p[1], p[0], p[1] - 60, 0);
        assertEquals("ab ?  ", host.teks());
    }

    @Test
    public void holdingAKeyTypesItsLongPressTextAndTheLoveKeyOpensSettings() {
        KeyboardHost host = latin();
        host.tahan(0, 700);
        host.tahan(10, 700);
        assertEquals("1\u00aa", host.teks());
        host.tahan(host.kv.TBL_LOVE, 700);
        settingDibuka();
    }

    @Test
    public void flickingFromALetterTypesItsFlickCharacter() {
        KeyboardHost host = latin();
        host.seret(0, 2);
        host.seret(10, 20);
        assertEquals("1@", host.teks());
        // Arabic has one more key in row two: its flicks keep to their own characters.
        host.ketuk(host.kv.TBL_SPASI + 2);
        host.isi("");
        host.seret(19, 9);
        host.seret(host.kv.TBL_KOMA, 21);
        assertEquals("/,", host.teks());
        // A touch that starts right after a lift keeps its place.
        float[] a = host.tengah(0), b = host.tengah(10);
        host.kv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
        host.kv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, a[0], a[1], 0));
        // The idle lets the work posted by the lift run before the next down. That second touch is
        // never lifted, so lokX is read while the touch is still held.
        shadowOf(Looper.getMainLooper()).idle();
        host.kv.dispatchTouchEvent(MotionEvent.obtain(60, 60, MotionEvent.ACTION_DOWN, b[0], b[1], 0));
        host.tunggu();
        assertEquals((int) b[0], host.kv.lokX);
    }

    @Test
    public void loveKeyTogglesTheSymbolPagesAndTheDigitStrip() {
        KeyboardHost host = latin();
        host.ketuk(host.kv.TBL_LOVE);
        assertTrue(host.kv.pkeSymbol);
        assertTrue(host.tulisan(host.sv).contains("1"));
        // On the symbol page key 0 types "$", and after caps the same key types "`".
        host.ketuk(0);
        host.ketuk(host.kv.TBL_CAPS);
        host.ketuk(0);
        assertEquals("$`", host.teks());
        host.ketuk(host.kv.TBL_LOVE);
        assertFalse(host.kv.pkeSymbol);
        assertFalse(host.tulisan(host.sv).contains("1"));
    }

    @Test
    public void loveKeyDragsSelectCutCopyAndPaste() {
        KeyboardHost host = latin();
        ClipboardManager papan = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        host.ketik("halo");
        // The drag targets are the keys a, c, x and v: select all, copy, cut, then paste. Paste
        // runs twice, and the clipboard still holds "halo" after the cut.
        host.seret(host.kv.TBL_LOVE, 10);
        assertEquals(0, host.field.getSelectionStart());
        assertEquals(4, host.field.getSelectionEnd());
        host.seret(host.kv.TBL_LOVE, 22);
        assertEquals("halo", papan.getPrimaryClip().getItemAt(0).getText().toString());
        host.seret(host.kv.TBL_LOVE, 21);
        assertEquals("", host.teks());
        host.seret(host.kv.TBL_LOVE, 23);
        host.seret(host.kv.TBL_LOVE, 23);
        assertEquals("halohalo", host.teks());
    }

    @Test
    public void loveKeyDragsWrapAndUpperCaseTheLastWord() {
        KeyboardHost host = latin();
        host.isi("satu");
        // Each drag changes only the word typed just before it. b wraps the word in *, i in _,
        // backspace in ~ and enter in ```, and caps upper-cases it.
        host.seret(host.kv.TBL_LOVE, 24);
        host.ketik(" dua");
        host.seret(host.kv.TBL_LOVE, 7);
        host.ketik(" tiga");
        host.seret(host.kv.TBL_LOVE, host.kv.TBL_HAPUS);
        host.ketik(" empat");
        host.seret(host.kv.TBL_LOVE, host.kv.TBL_ENTER);
        host.ketik(" lima");
        host.seret(host.kv.TBL_LOVE, host.kv.TBL_CAPS);
        assertEquals("*satu* _dua_ ~tiga~ ```empat``` LIMA", host.teks());
    }

    @Test
    public void loveKeyDragToHOpensHelpWhoseSettingButtonOpensSettings() {
        KeyboardHost host = latin();
        host.seret(host.kv.TBL_LOVE, 15);
        AlertDialog bantuan = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(bantuan.isShowing());
        bantuan.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        host.tunggu();
        settingDibuka();
    }

    @Test
    public void greetingShortcutsAreTypedByTheMovingPointer() {
        KeyboardHost host = latin();
        boolean[] penunjuk = {false};
        host.kb.popupPointerTutorial.setOnDismissListener(() -> penunjuk[0] = true);
        // Typing an abbreviation and tapping the love key replaces the abbreviation with the full
        // greeting rather than appending to it, and dismisses the pointer tutorial popup.
        // "bukasetting" opens settings instead of writing a greeting.
        host.ketik("ass");
        host.ketuk(host.kv.TBL_LOVE);
        assertEquals("assalamu'alaikum", host.teks());
        assertTrue(penunjuk[0]);

        host.ketik(" waa");
        host.ketuk(host.kv.TBL_LOVE);
        assertEquals("assalamu'alaikum wa'alaikumussalaam", host.teks());

        host.ketik(" bukasetting");
        host.ketuk(host.kv.TBL_LOVE);
        settingDibuka();
    }
}
