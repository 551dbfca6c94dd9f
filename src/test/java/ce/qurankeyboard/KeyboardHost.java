package ce.qurankeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodSession;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Plays Android's part for the keyboard under Robolectric: creates the service, hands it a text
 * field of an activity through its own input-method interface, shows its window, passes on the
 * field's selection changes and lets a finger tap the keys the views drew.
 */
public class KeyboardHost {

    public final Kutehkua kb;
    public final EditText field;
    public final KutehkuaView kv;
    public final SanzView sv;
    private final InputMethodSession session;
    private final InputMethod im;
    private final InputConnection ic;
    private final ActivityController<Activity> aktivitas;
    private int[] seleksi;

    public KeyboardHost(int inputType, int imeOptions) {
        kb = Robolectric.buildService(Kutehkua.class).create().get();
        aktivitas = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = aktivitas.get();
        field = new EditText(activity);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        activity.setContentView(field);
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection asli = field.onCreateInputConnection(info);
        // A field that is no text editor gets the platform's plain connection, as on a device.
        ic = diUtas(asli != null ? asli : new BaseInputConnection(field, false));
        seleksi = seleksiKolom();

        // The system attaches the service's window context to a display area first.
        ReflectionHelpers.setField(ReflectionHelpers.getField(kb, "mController"), "mAttachedToDisplayArea", 1);
        im = (InputMethod) kb.onCreateInputMethodInterface();
        im.attachToken(new Binder());
        im.bindInput(new InputBinding(ic, null, Process.myUid(), Process.myPid()));
        session = (InputMethodSession) kb.onCreateInputMethodSessionInterface();
        mulai(info);
        kv = kb.ihsanEnung;
        sv = kb.sv;
    }

    /** Starts the input in the field and shows the keyboard, as the system does. */
    private void mulai(EditorInfo info) {
        im.startInput(ic, info);
        im.showSoftInputWithToken(0, null, new Binder(), null);
        // The keyboard's window takes no focus from the field's.
        aktivitas.windowFocusChanged(true);
        tunggu();
        gambar();
    }

    /** Hides the keyboard and starts it again in the same field, as a new visit to it does. */
    public void mulaiLagi() {
        im.hideSoftInputWithToken(0, null, new Binder(), null);
        tunggu();
        EditorInfo info = new EditorInfo();
        field.onCreateInputConnection(info);
        mulai(info);
    }

    /**
     * On a device the editor runs the service's calls on its own main thread: each call from a
     * worker thread is passed to the main looper and waited for.
     */
    private static InputConnection diUtas(InputConnection ic) {
        Handler utama = new Handler(Looper.getMainLooper());
        return (InputConnection) Proxy.newProxyInstance(InputConnection.class.getClassLoader(),
                new Class<?>[]{InputConnection.class}, (proxy, m, args) -> {
                    FutureTask<Object> tugas = new FutureTask<>(() -> m.invoke(ic, args));
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        tugas.run();
                    } else {
                        utama.post(tugas);
                    }
                    try {
                        return tugas.get(10, TimeUnit.SECONDS);
                    } catch (ExecutionException e) {
                        throw e.getCause() instanceof InvocationTargetException ? e.getCause().getCause() : e.getCause();
                    }
                });
    }

    private int[] seleksiKolom() {
        Editable e = field.getText();
        return new int[]{Selection.getSelectionStart(e), Selection.getSelectionEnd(e),
                BaseInputConnection.getComposingSpanStart(e), BaseInputConnection.getComposingSpanEnd(e)};
    }

    /**
     * Runs the main looper until the keyboard's worker threads have ended and nothing is left to
     * do, passing each selection change of the field on to the service's session.
     */
    public void tunggu() {
        long batas = System.currentTimeMillis() + 15000;
        int tenang = 0;
        while (tenang < 3 && System.currentTimeMillis() < batas) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean sibuk = adaPekerja();
            int[] kini = seleksiKolom();
            if (!Arrays.equals(kini, seleksi)) {
                session.updateSelection(seleksi[0], seleksi[1], kini[0], kini[1], kini[2], kini[3]);
                seleksi = kini;
                sibuk = true;
            }
            tenang = sibuk ? 0 : tenang + 1;
            try {
                Thread.sleep(sibuk ? 2 : 5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static boolean adaPekerja() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() != Thread.currentThread()) {
                // A thread just started has no frame yet.
                if (t.getKey().getName().startsWith("Thread-") && t.getValue().length == 0) {
                    return true;
                }
                for (StackTraceElement s : t.getValue()) {
                    if (s.getClassName().startsWith("ce.qurankeyboard.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Lets every window draw a frame, as the screen would: the keys' positions come from it. */
    public void gambar() {
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.getWidth() > 0 && v.getHeight() > 0) {
                v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Lets the screen run for ms, a frame each 16 ms. */
    public void tayang(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            gambar();
        }
        tunggu();
    }

    /** The texts the view draws in one frame. */
    public List<String> tulisan(View v) {
        List<String> hasil = new ArrayList<>();
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String teks, float x, float y, Paint paint) {
                hasil.add(teks);
            }
        });
        return hasil;
    }

    /** Touches the view at (x, y), holds for tahanMs, moves to (x2, y2) and lifts. */
    public void geser(View v, float x, float y, float x2, float y2, long tahanMs) {
        long t = SystemClock.uptimeMillis();
        kirim(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (tahanMs > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(tahanMs, TimeUnit.MILLISECONDS);
            tunggu();
        }
        if (x2 != x || y2 != y) {
            for (int i = 1; i <= 10; i++) {
                kirim(v, MotionEvent.obtain(t, SystemClock.uptimeMillis() + 10, MotionEvent.ACTION_MOVE,
                        x + (x2 - x) * i / 10, y + (y2 - y) * i / 10, 0));
            }
        }
        kirim(v, MotionEvent.obtain(t, SystemClock.uptimeMillis() + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private void kirim(View v, MotionEvent e) {
        v.dispatchTouchEvent(e);
        e.recycle();
        tunggu();
        gambar();
    }

    /** Middle of key number i, where the keyboard drew it. */
    public float[] tengah(int i) {
        int[] xy = kv.xyDariHuruf(i);
        return new float[]{xy[0] + kv.pjgHuruf[i] / 2f, xy[1] + kv.koreksiVertikal + kv.TINGGI / 2f};
    }

    public void ketuk(int i) {
        tahan(i, 0);
    }

    public void tahan(int i, long ms) {
        float[] p = tengah(i);
        geser(kv, p[0], p[1], p[0], p[1], ms);
    }

    /** Drags from key a to key b. */
    public void seret(int a, int b) {
        float[] p = tengah(a), q = tengah(b);
        geser(kv, p[0], p[1], q[0], q[1], 0);
    }

    /** Taps the strip's key number i (its digit row), where the strip drew it. */
    public void ketukStrip(int i) {
        int[] x = ReflectionHelpers.getField(sv, "xKata");
        int[] pjg = ReflectionHelpers.getField(sv, "pjgKata");
        float px = x[i] + pjg[i] / 2f, py = sv.getHeight() / 2f;
        geser(sv, px, py, px, py, 0);
    }

    /**
     * Types the text by tapping keys, as a finger would: the mode key switches script, the love
     * key the symbol page (whose strip holds the digits), shift the shifted page.
     */
    public void ketik(String teks) {
        for (char c : teks.toCharArray()) {
            String s = String.valueOf(c);
            if (Character.isDigit(c)) {
                simbol(true);
                ketukStrip(c - '0' == 0 ? 9 : c - '1');
                continue;
            }
            boolean sunda = kv.apaPkeSunda();
            int[] k = kv.hurufKeIndexBaru(s, sunda);
            if (c != ' ' && c != '\n' && (k[0] == -1 || (k[1] == 1 && kv.hurufKeIndexBaru(s, !sunda)[1] != 1))) {
                sunda = !sunda;
                k = kv.hurufKeIndexBaru(s, sunda);
            }
            if (k[0] == -1) {
                throw new IllegalArgumentException("no key types " + s);
            }
            simbol(k[1] == 1);
            if (sunda != kv.apaPkeSunda()) {
                ketuk(kv.TBL_SPASI + 2);
            }
            if ((k[1] == 2 || Character.isUpperCase(c)) && !kb.apaGede()) {
                ketuk(kv.TBL_CAPS);
            }
            ketuk(k[0]);
        }
    }

    /** Shows or leaves the symbol page with the love key. */
    public void simbol(boolean ya) {
        if (kv.pkeSymbol != ya) {
            ketuk(kv.TBL_LOVE);
        }
    }

    /** The field's own app clears it and puts text in it, with the cursor at its end. */
    public void isi(String teks) {
        field.setText("");
        tunggu();
        field.setText(teks);
        field.setSelection(teks.length());
        tunggu();
    }

    public String teks() {
        return field.getText().toString();
    }
}
