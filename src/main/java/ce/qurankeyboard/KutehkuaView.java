/*
 * Draws a four-row soft keyboard and turns touches on it into text and editing commands for a
 * Kutehkua object. Key rows come from string tables, with rows separated by two spaces and keys by
 * one, wrapped in KeyboardLayout objects. onDraw lays out the active rows and records each key's
 * box in posHuruf and pjgHuruf, and detekTombol later maps touch points back to flat key indices
 * through those boxes. onTouchEvent normalises pointers and passes events to touchProcess, which
 * types through masukin on press or release and reads swipes as gestures on release. A
 * GestureDetector feeds the swipe trail that cariKata matches against candidate words on a worker
 * thread. dengerinAku must run before touches arrive, because most touch paths call into the
 * object it stores.
 */
package ce.qurankeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import ce.qurankeyboard.utility.SundaConv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.PatternSyntaxException;

/**
 * All state lives in fields shared by the UI thread, two CountDownTimers running on the main
 * looper, and the word-search threads started by cariKata.
 */
public class KutehkuaView extends View {
    /**
     * Direction codes compared with arahX and arahY on release. AR_ATAS also stands for the value
     * 1 of dominan, which marks a mostly vertical swipe.
     */
    final int AR_ATAS = 1;
    final int AR_BAWAH = 0;
    final int AR_KANAN = 0;
    final int AR_KIRI = 1;
    final int DUADUANYA = 2;
    final int FUNGSI_SAJA = 1;
    final int KARAKTER_SAJA = 0;
    Context c;
    String TAG = "KUTEH-KUA";
    int kurangi = 10;
    /**
     * Indices of special keys in the flattened 35-key layout, counted row by row as 10, 9, 9 and 7
     * keys. In karakter_latin, shift sits at TBL_CAPS 19, hps at TBL_HAPUS 27, and the bottom row
     * runs from TBL_LOVE 28 to TBL_ENTER 34. switchRow raises every one of them except
     * TBL_GAP_KIRI by one for layouts whose second row has ten keys.
     */
    public int TBL_CAPS = 19, TBL_ENTER = 34, TBL_GAP_KANAN = 18, TBL_GAP_KIRI = 10, TBL_HAPUS = 27, TBL_LOVE = 28, TBL_KUTIP = 29, TBL_KOMA = 30, TBL_SPASI = 31, TBL_TITIK = 32, TBL_TANDATANYA = 33;
    /**
     * Height of one key row in pixels. The constructor and gantiUkuran reset it to a quarter of
     * the keyboard height, and both drawing and hit testing use it.
     */
    int TINGGI = 65;
    /**
     * Alpha of the fading press highlight. onTouchEvent sets it to 80 on every event, and
     * alphaHandler lowers it once the finger is up.
     */
    int alphaTbl = 255;
    /**
     * Shift or caps flag. It selects shifted tables in onDraw and getSemuaHuruf, and uppercases
     * most key labels.
     */
    boolean hurufGede = false;
    int jarak = 5;
    /**
     * Rows of the active main layout. toggleSimbol and getKaraterSaatIni compare it by identity
     * with simbol, so symbol mode needs the simbol array itself, not a copy.
     */
    String[] karSaatIni = new String[100];
    String[] karSaatIni_sub = new String[100];
    KeyboardLayout latinLayout, sundaLayout, simbolLayout, sundaVSLayout;
    /**
     * Index of the key under the down point. onDraw sets it and resetPosisi clears it to -1.
     */
    int karTerpilih = -1;
    /**
     * This table's second row has ten keys, 36 keys in all. Layouts built from it therefore need
     * the raised TBL_ indices of switchRow. The words shift, hps, spasi and enter name function
     * keys, not text to type.
     */
    public String[] karakter_sunda = "\u0636 \u0635 \u0642 \u0641 \u063a \u0639 \u0647 \u062e \u062d \u062c  \u0634 \u0633 \u064a \u0628 \u0644 \u0627 \u062a \u0646 \u0645 \u0643  shift \u0638 \u0637 \u0630 \u062f \u0632 \u0631 \u0648 hps  \u2049 \u262a \u060c spasi . ? enter".split("  ");
    /**
     * Subtitles that match karakter_sunda key for key. onDraw shows subtitles only for the first
     * ten keys, the first row.
     */
    String[] karakter_sunda_sub = "\u0661 \u0662 \u0663 \u0664 \u0665 \u0666 \u0667 \u0668 \u0669 \u0660  shin sin ya ba lam alif ta na mim kaf  shift dha tha dza dal zai ra wau hps  \u2049 \" , spasi . ? enter".split("  ");
    /**
     * Shifted main labels. Some keys hold two characters, and masukin treats such keys as
     * multi-character entries after typing.
     */
    String[] karakter_sunda_shift = "\u0661 \u0662 \u0663 \u0664 \u0665 \u0666 \u0667 \u0668 \u0669 \u0660  \u0671 \u0621 \u0644\u0622 \u0623 \u0644\u0625 \u0649 \u0644\u0627 \u064f \u0626 \ufef7  shift \u06de \u061b \u0650 \u064e \u064d \u064c \u064b hps  \u2049 \" \u0651 spasi \u0652 \u061f enter".split("  ");
    String[] karakter_sunda_shift_sub = "ka wa e ra ta a_mksr u i o pa  a a sya dza tha gha \u1e25a ja kha laa  shift zha dha ca va ba na ma hps  \u2049 \" , spasi . ? enter".split("  ");
    /**
     * 35 keys in rows of 10, 9, 9 and 7. These row sizes fix the default TBL_ values and the
     * row-end indices in neighbourKeys.
     */
    String[] karakter_latin = "q w e r t y u i o p  a s d f g h j k l  shift z x c v b n m hps  \u2049 \u262a , spasi . ? enter".split("  ");
    /**
     * This table and the kaganga tables below have nine keys in their second row, so their flat
     * indices line up with karakter_latin and the default TBL_ values.
     */
    String[] karakter_sunda_vs = "\u1b8b \u1b9d \u1ba9 \u1b9b \u1b92 \u1b9a \u1ba5 \u1ba4 \u1ba7 \u1b95  \u1ba6 \u1b9e \u1b93 \u1b96 \u1b8c \u1ba0 \u1b8f \u1b8a \u1b9c  shift \u1b90 \u1b9f \u1b8e \u1b97 \u1b98 \u1b94 \u1b99 hps  \u2049 \u263b , spasi . ? enter".split("  ");
    String[] karakter_sunda_sub_vs = "qa wa +e ra ta ya +u +i +o pa  +\u00e9 sa da fa ga ha ja ka la  shift za xa ca va ba na ma hps  \u2049 \" , spasi . ? enter".split("  ");
    String[] karakter_sunda_shift_vs = "\u1b83 \u1b89 \u1b88 \u1ba2 \u1bba \u1ba1 \u1b85 \u1b84 \u1baa \u1bbe  \u1b86 \u1baf \u1b89 \u1bbb \u1b8d \u1b82 \u1bbc \u1bae \u1ba3  shift \u1bac \u1bad \u1b81 \u1b91 \u1bbd \u1b91 \u1bbf hps  \u2049 \" \u1bab spasi \u1baa \u1b80 enter".split("  ");
    String[] karakter_sunda_shift_sub_vs = "a eu e +ra ava +ya u i o +k  \u00c9 sya eu reu nga +h leu kha +la  shift +ma +wa +r nya bha nya +m hps  \u2049 \" + spasi -a +ng enter".split("  ");
    String[] karakter_sunda_kaganga = "\u1b83 \u1b86 \u1b84 \u1b87 \u1b85 \u1b88 \u1b89 \u1b9e \u1ba0 \u1b97  \u1b8a \u1b8c \u1b8d \u1b8e \u1b8f \u1b91 \u1b92 \u1b93 \u1b94  shift \u1b95 \u1b98 \u1b99 \u1b9a \u1b9b \u1b9c \u1b9d hps  \u2049 \u263b , spasi . ? enter".split("  ");
    String[] karakter_sunda_sub_kaganga = "a \u00e9 i o u e eu sa ha va  ka ga nga ca ja nya ta da na  shift pa ba ma ya ra la wa hps  \u2049 \" , spasi . ? enter".split("  ");
    String[] karakter_sunda_shift_kaganga = "\u1b8b \u1ba6 \u1ba4 \u1ba7 \u1ba5 \u1ba8 \u1ba9 \u1baf \u1b82 \u1b96  \u1bae \u1b9f \u1bbe \u1bbb \u1b90 \u1b82 \u1bbc \u1bae \u1b91  shift \u1bad \u1bbd \u1bac \u1b91 \u1b81 \u1ba3 \u1bbf hps  \u2049 \" \u1bab spasi \u1baa \u1b80 enter".split("  ");
    String[] karakter_sunda_shift_sub_kaganga = "qa +\u00e9 +i +o +u +e +eu sya +h fa  kha xa +k reu za +h leu kha nya  shift +wa bha +ma nya +r +la +m hps  \u2049 \" + spasi -a +ng enter".split("  ");
    String[] karakter_sunda_kaganga_vs = "\u1b8b \u1ba6 \u1ba4 \u1ba7 \u1ba5 \u1ba8 \u1ba8 \u1b9e \u1ba0 \u1b97  \u1b8a \u1b8c \u1b8d \u1b8e \u1b8f \u1b91 \u1b92 \u1b93 \u1b94  shift \u1b95 \u1b98 \u1b99 \u1b9a \u1b9b \u1b9c \u1b9d hps  \u2049 \u263b , spasi . ? enter".split("  ");
    String[] karakter_sunda_sub_kaganga_vs = "qa +\u00e9 +i +o +u +e +eu sa ha va  ka ga nga ca ja nya ta da na  shift pa ba ma ya ra la wa hps  \u2049 \" , spasi . ? enter".split("  ");
    String[] karakter_sunda_shift_kaganga_vs = "\u1b83 \u1b86 \u1b84 \u1b87 \u1b85 \u1b88 \u1b89 \u1baf \u1b82 \u1b96  \u1bae \u1b9f \u1bbe \u1bbb \u1b90 \u1b82 \u1bbc \u1bae \u1b91  shift \u1bad \u1bbd \u1bac \u1b91 \u1b81 \u1ba3 \u1bbf hps  \u2049 \" \u1bab spasi \u1baa \u1b80 enter".split("  ");
    String[] karakter_sunda_shift_sub_kaganga_vs = "a \u00e9 i o u e eu sya +h fa  kha xa +k reu za +h leu kha nya  shift +wa bha +ma nya +r +la +m hps  \u2049 \" + spasi -a +ng enter".split("  ");
    /**
     * Alternate latin characters, which getSemuaHuruf returns when alt is set, as on a long press.
     * karakter_latin_sub_2 differs from it only in the third key of the first row.
     */
    String[] karakter_latin_sub = "1 2 \u00e9 4 5 6 7 8 9 0  \u00aa s d \u2131 g \u210b j k \u2112  shift z x c v \u212c n \u2133 hps  \u2049 \" , spasi . ? enter".split("  ");
    String[] karakter_latin_sub_2 = "1 2 3 4 5 6 7 8 9 0  \u00aa s d \u2131 g \u210b j k \u2112  shift z x c v \u212c n \u2133 hps  \u2049 \" , spasi . ? enter".split("  ");
    /**
     * Flick tables are split on single spaces into one flat list indexed by latin key index.
     * They have 35 entries with shift at 19, the same positions as karakter_latin.
     */
    String[] karakter_arab_flick_y = "\u0661 \u0662 \u0663 \u0664 \u0665 \u0666 \u0667 \u0668 \u0669 \u0660 @ # : ; _ - ( ) / shift ! ' [ ] + = * hps \u2049 \" , spasi . ? enter".split(" ");
    String[] karakter_arab_flick_x = "\u0661 \u0662 \u0663 \u0664 \u0665 \u0666 \u0667 \u0668 \u0669 \u0660 @ sa da tha ga ha ja ka la shift dha nya ca nga ba na ma hps \u2049 \" , spasi . ? enter".split(" ");
    String[] karakter_latin_flick_x = "1 2 3 4 5 6 7 8 9 0 @ sa da tha ga ha ja ka la shift dha nya ca nga ba na ma hps \u2049 \" , spasi . ? enter".split(" ");
    String[] karakter_latin_flick_y = "1 2 3 4 5 6 7 8 9 0 @ # : ; _ - ( ) / shift ! ' [ ] + = * hps \u2049 \" , spasi . ? enter".split(" ");
    Resources res;
    Paint catKu, catHuruf, catHurufSub, catHurufLong, catHurufTooltip;
    ShapeDrawable bentukKu, bentukHightlight, bentukFading, bentukSwipe, bentukGarisSwipe;
    /**
     * Swipe trail that onDraw draws. onScroll fills it and keeps only the latest 30 points.
     */
    ArrayList<Integer> koorKuX = new ArrayList<Integer>();
    ArrayList<Integer> koorKuY = new ArrayList<Integer>();
    /**
     * Current pointer position (lokX, lokY) and down position (lokXo, lokYo), each -1 when no
     * touch is active. The fade handlers run only while lokY is -1.
     */
    int lokX = -1, lokXo = -1, lokY = -1, lokYo = -1;
    /**
     * Gates typing in touchProcess. While it is false, presses and releases type nothing, but
     * release gestures still act.
     */
    boolean modeTeteh = true;
    Paint swipePaint;
    Path p;
    /**
     * Set once a press has lasted long enough. In the longPress timer it starts backspace repeat
     * or types the alternate character, and on release it suppresses ordinary typing.
     */
    boolean mulaiPencetPanjang = false;
    PathShape garisKu;
    int paddingTbl = 0;
    /**
     * Backspace repeat acceleration. Each repeat lowers the tick threshold in longPress by half a
     * tick.
     */
    float percepatan = 0;
    /**
     * Hit boxes from the last onDraw, indexed by flat key index: pjgHuruf holds the widths, and
     * posHuruf[0] and posHuruf[1] hold the top-left x and y in view coordinates. The arrays have
     * 100 slots, which bounds the number of keys.
     */
    int[] pjgHuruf = new int[100];
    int[][] posHuruf = {new int[100], new int[100]};
    int posLamaX = -1, posLamaY = -1;
    /**
     * Gesture detector that sees every event first. Events it reports as handled become raw
     * swipe-trail points in onTouchEvent.
     */
    GestureDetector GDku;
    /**
     * Symbol rows, 35 keys like karakter_latin. toggleSimbol clears extraRow so that the default
     * TBL_ indices apply here.
     */
    String[] simbol = "$ { } | % ^ & < > \\  @ # : ; _ - ( ) /  shift ! ' [ ] + = * hps  \u2190 \" , spasi . ? enter".split("  ");
    String[] simbol1 = "= \\ | * [ ] { } < >".split(" ");
    /**
     * Shown in place of the main rows when caps is on in symbol mode. It keeps the same 35-key
     * shape.
     */
    String[] simbol2 = "` ~ \u20ac \u00a2 \u00a3 \u00a4 \ufdfc \u00a6 \u00a7 \u00a8  \u00a9 \u00ae \u2122 \u00ab \u00bb \u00af \u00b0 \u00b1 \u00b4  shift \u00ac \u00b5 \u00b6 \u00b7 \u2022 \u203b \u2042 hps  \u2190 \" , spasi . ? enter".split("  ");
    String[] emot2 = "\u00af\\_(\u30c4)_/\u00af : ; _ - # ( ) / +  (\uffe3\u25bd\uffe3)/ :') :'D ' ! [ ] -_- ^-^  shift \\(\u2022\u25e1\u2022)/ (~\u02d8\u25be\u02d8)~ (\u00ac_\u00ac) (\u00ac\u203f\u00ac) (^\u032e^) \\(^\u30ee^)/ (\u256f_\u2570) hps  \u2190 \" , spasi . ? enter".split("  ");
    RectF rf;
    Paint rfPaint, rfPaintFunc, rf2Paint, capsPaint;
    /**
     * Last position seen while exactly one pointer was down. onTouchEvent sends a synthetic up
     * here when a second pointer appears.
     */
    float pointerLamaX, pointerLamaY;
    Typeface prada;
    ArrayList<Integer> strokeGaris = new ArrayList<>();
    /**
     * Set by onScroll once the finger is more than 50 px from the down point on either axis. A
     * release is then read as a gesture instead of a tap.
     */
    boolean swipe = false;
    /**
     * Ticks counted since the last backspace repeat in longPress.
     */
    int waktu = 0;
    int[] xHuruf = new int[100];
    /**
     * Key whose press highlight is fading, or -1 after alphaHandler has run the alpha out.
     */
    int ygAlpha = -1;
    /**
     * Colour resource ids the background cycles through. indexWarna points into this array and is
     * saved under warnaKeyboard.
     */
    int warna[] = {R.color.putihku}, indexWarna = 0, warnaHuruf = 0;
    KeyboardLayout layoutSaatIni;
    /**
     * When true, characters are typed on release instead of on press.
     */
    boolean direlease = false;
    boolean pkeHightlight = false;
    boolean pkeSwype = false;
    boolean pkeKaterangan = true;
    boolean altKeySimb = true;
    /**
     * Per-key down flags: 1 on press, reset to 0 on release or by hapusSemua when a scroll starts.
     */
    int[] karDipencet = new int[100];
    /**
     * Read by switchRow. When true, the indices from the last key of row two onward move up by
     * one.
     */
    boolean extraRow = false;
    boolean pkeAnimasi = false;
    boolean pkeFill = false;
    int layoutsunda = 0;
    /**
     * Custom layout rows filled by setDIYLayout. setLayoutSunda wraps whatever arrays are stored
     * here when it runs, so setDIYLayout has to come first for a new custom layout to show.
     */
    String[] diyLayout = new String[100];
    String[] diyLayoutSub = new String[100];
    String[] diyLayoutShifted = new String[100];
    String[] diyLayoutShiftedSub = new String[100];
    SundaConv conv = new SundaConv();

    /**
     * Takes the main and shifted rows of a custom layout, each with double spaces between rows.
     * The subtitle arrays are split from the text before sundaKeyConv runs, so they keep the typed
     * text, while the label arrays come from the converted text.
     */
    public void setDIYLayout(String karakter, String karakterShift) {
        // function key names are swapped for comma runs so the converter leaves them alone
        karakter = karakter.
                replace("enter", ",,,,,").
                replace("spasi", ",,,,").
                replace("shift", ",,,").
                replace("hps", ",,");
        diyLayoutSub = karakter.split("  ");

        // The rows are split after conversion, so this step depends on the converter's output
        // keeping the double spaces between rows.
        karakter = conv.sundaKeyConv(karakter);

        // The longest comma runs are restored first. Undoing ",," first would turn the five-comma
        // enter marker into "hpshps," instead of "enter".
        karakter = karakter.
                replace(",,,,,", "enter").
                replace(",,,,", "spasi").
                replace(",,,", "shift").
                replace(",,", "hps");
        diyLayout = karakter.split("  ");
        karakterShift = karakterShift.
                replace("enter", ",,,,,").
                replace("spasi", ",,,,").
                replace("shift", ",,,").
                replace("hps", ",,");
        diyLayoutShiftedSub = karakterShift.split("  ");

        karakterShift = conv.sundaKeyConv(karakterShift);
        karakterShift = karakterShift.
                replace(",,,,,", "enter").
                replace(",,,,", "spasi").
                replace(",,,", "shift").
                replace(",,", "hps");
        diyLayoutShifted = karakterShift.split("  ");

    }

    /**
     * Rebuilds all five script layouts from the current tables on every call. Case 0 uses the
     * default tables, 1 the _vs tables, 2 kaganga, 3 kaganga_vs and 4 the custom arrays. Any other
     * value keeps the previous sundaLayout. The TBL_ indices are not recomputed here; refreshRow
     * does that.
     */
    public void setLayoutSunda(int layoutSunda) {
        KeyboardLayout sunda1 = new KeyboardLayout(karakter_sunda, karakter_sunda_sub, karakter_sunda_shift, karakter_sunda_shift_sub, karakter_sunda_shift, karakter_sunda_shift_sub, false, false, true);
        KeyboardLayout sunda2 = new KeyboardLayout(karakter_sunda_vs, karakter_sunda_sub_vs, karakter_sunda_shift_vs, karakter_sunda_shift_sub_vs, karakter_sunda_shift_vs, karakter_sunda_shift_sub_vs, false, true, true);
        KeyboardLayout sunda3 = new KeyboardLayout(karakter_sunda_kaganga, karakter_sunda_sub_kaganga, karakter_sunda_shift_kaganga, karakter_sunda_shift_sub_kaganga, karakter_sunda_shift_kaganga, karakter_sunda_shift_sub_kaganga, false, true, true);
        KeyboardLayout sunda4 = new KeyboardLayout(karakter_sunda_kaganga_vs, karakter_sunda_sub_kaganga_vs, karakter_sunda_shift_kaganga_vs, karakter_sunda_shift_sub_kaganga_vs, karakter_sunda_shift_kaganga_vs, karakter_sunda_shift_sub_kaganga_vs, false, true, true);
        KeyboardLayout sunda5 = new KeyboardLayout(diyLayout, diyLayoutSub, diyLayoutShifted, diyLayoutShiftedSub, diyLayoutShifted, diyLayoutShiftedSub, false, true, true);
        switch (layoutSunda) {
            case 0:
                sundaLayout = sunda1;
                break;
            case 1:
                sundaLayout = sunda2;
                break;
            case 2:
                sundaLayout = sunda3;
                break;
            case 3:
                sundaLayout = sunda4;
                break;
            case 4:
                sundaLayout = sunda5;
                break;
        }
        // The new layout becomes active only in script mode. In latin or symbol mode it waits
        // until the script is selected again.
        if (pkeSunda) {
            layoutSaatIni = sundaLayout;
        }
        // Keeps karSaatIni in step with whichever layout is active, including latin or symbols.
        setKarakter_sunda(layoutSaatIni.getUtama());
    }

    int warnaSekarang = 0;
    boolean masihMerubahWarna = false;
    /**
     * Shift state copied from Kutehkua in gedeKecilin. A value of 2 makes onDraw relabel the latin
     * shift key as CAPS.
     */
    int keaadaanShift = 0;
    public boolean pkeSymbol = false;
    boolean pkeSunda = true;
    Handler h = new Handler();
    boolean sdhMencetPanjang = false;
    int ygDipencet = -1;
    /**
     * Set when the TBL_SPASI+2 key has typed its character, so the release step that follows does
     * not also switch script.
     */
    boolean kepencet = false;

    int jmlPointerLama = 1;
    /**
     * Pixels subtracted from touch y before most hit tests, so a touch counts for the key whose
     * box covers the point 15 px above it.
     */
    int koreksiVertikal = 15;
    /**
     * Key under the down point. onDraw uses it to show the TBL_LOVE tooltips during a swipe.
     */
    int tblXo, tblX;
    int mencetPanjangCount = 0;
    final Handler longPressHandler = new Handler();
    /**
     * Posted 500 ms after a down by onTouchEvent and removed on up. It marks the press as long
     * unless it has already become a swipe, and the longPress timer then acts on that flag.
     */
    Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!swipe) {
                mulaiPencetPanjang = true;
            }

            requestLayout();
            invalidate();
        }
    };

    /**
     * Set to 20 on every touch event and lowered by gappHandler by 2 per frame once the finger is
     * up.
     */
    int gappTbl = 0;
    RectF rf2 = new RectF(0, 0, 5, 5);
    boolean adaBorder = true;
    boolean pkeGap = false;
    public void setRelease(boolean c) {
        direlease = c;
    }

    public void setAdaBorder(boolean b) {
        adaBorder = b;
    }


    public void setPkeAnimasi(boolean c) {
        pkeAnimasi = c;
    }

    /**
     * The style set here only lasts until the next onDraw with adaBorder set, which switches
     * rfPaint to FILL.
     */
    public void setPkeFill(boolean c) {
        pkeFill = c;
        rfPaint.setStyle(pkeFill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
    }

    public void setPkeHightlight(boolean b) {
        pkeHightlight = b;
    }

    public void setPkeKaterangan(boolean b) {
        pkeKaterangan = b;
    }

    public void setPkeSwype(boolean b) {
        pkeSwype = b;
    }

    boolean miniSize = true;

    /**
     * Chooses between the mini and full keyboard heights and applies the choice at once.
     */
    public void setUkuranKeyboard(boolean kecil) {
        miniSize = kecil;
        gantiUkuran(miniSize);
    }

    /**
     * Sets the view height from the dimension and row height from the same value. The cast binds
     * before the division, so a height of 260.8 px becomes 260 and TINGGI becomes 65.
     */
    void gantiUkuran(boolean miniSize) {
        float ukuran = res.getDimension(miniSize ? R.dimen.ukuran_keyboard_mini : R.dimen.ukuran_keyboard);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) ukuran));
        TINGGI = (int) ukuran / 4;
    }

    /**
     * Steps to the next colour and wraps to 0 after the last one. With the single entry in warna,
     * the index stays 0.
     */
    public void shiftWarna() {
        indexWarna = indexWarna < warna.length - 1 ? indexWarna + 1 : 0;
        gantiWarna();
    }

    /**
     * Saves the index, starts a background fade to its colour, then sets the text paints. Indices
     * 1, 4, 7, 8 and 11 use abu for key text, and the others use putihku.
     */
    private void gantiWarna() {
        enung.dataku.getInt("warnaKeyboard", 0);
        enung.dataku.edit().putInt("warnaKeyboard", indexWarna).apply();
        try {
            penggantiWarna(res.getColor(warna[indexWarna]));
        } catch (IndexOutOfBoundsException e) {
            indexWarna = 0;
            penggantiWarna(res.getColor(warna[indexWarna]));
        }
        int wh = R.color.putihku;
        // The catch covers an index beyond warna by retrying with index 0.
        if (indexWarna == 1 ||
                indexWarna == 4 ||

                indexWarna == 7 ||
                indexWarna == 8 ||
                indexWarna == 11) {
            wh = R.color.abu;
        }
        rfPaint.setColor(res.getColor(indexWarna == 1 ||
                indexWarna == 4 ||
                indexWarna == 7 ||
                indexWarna == 8 ||
                indexWarna == 11 ? R.color.abu : R.color.putihku));
        catHuruf.setColor(res.getColor(wh));

        catHuruf.setAntiAlias(true);
        catHuruf.setTextSize(res.getDimension(R.dimen.ukuran_huruf));
        catHuruf.setStrokeWidth(0);

        catHurufSub.setColor(res.getColor(wh));

        catHurufSub.setAntiAlias(true);
        catHurufSub.setTextSize(res.getDimension(R.dimen.ukuran_huruf_kecil_bgt));
        catHurufSub.setStrokeWidth(0);

        // The long-press label colour uses a shorter list without 7, so index 7 gets abu_2 here
        // but abu for key text.
        catHurufLong.setColor(res.getColor(indexWarna == 1 ||
                indexWarna == 4 ||
                indexWarna == 8 ||
                indexWarna == 11 ? R.color.abu_3 : R.color.abu_2));
        catHurufLong.setAntiAlias(true);
        catHurufLong.setTextSize(res.getDimension(R.dimen.ukuran_huruf_kecil_bgt));

        catHurufLong.setStrokeWidth(0);

        catHurufTooltip.setColor(res.getColor(R.color.abu));
        catHurufTooltip.setAntiAlias(true);
        catHurufTooltip.setTextSize(res.getDimension(R.dimen.ukuran_tombol_sub));
        catHurufTooltip.setStrokeWidth(0);
        invalidate();
    }
    /**
     * Takes a colour resource id, not a resolved colour. Unlike the no-argument version, it also
     * switches the icons to their dark drawables and uses abu for all key text.
     */
    public void gantiWarna(int warnaPar){
        enung.dataku.getInt("warnaKeyboard", 0);
        enung.dataku.edit().putInt("warnaKeyboardBaru", warnaPar).apply();
        penggantiWarna(res.getColor(warnaPar));
        // The index is found by matching resource ids. An id that is not in warna leaves
        // indexWarna unchanged, and that value is saved next.
        for (int i = 0; i < warna.length; i++)
            if (warna[i] == warnaPar)
                indexWarna = i;
        enung.dataku.edit().putInt("warnaKeyboard", indexWarna).apply();
        int wh = R.color.abu;
        rfPaint.setColor(res.getColor(R.color.abu));

        rfPaintFunc.setColor(res.getColor(R.color.putihku));
        enung.gantiWarnaAtas(warnaPar);
        // Replaces the light icons loaded by the constructor. The enter icon is reloaded through
        // setEnterIcon just below.
        backspaceIcon = res.getDrawable(R.drawable.ic_backspace_dark);
        sundaIcon = res.getDrawable(R.drawable.ic_arab_dark);
        latinIcon = res.getDrawable(R.drawable.ic_mode_latin_dark);
        // Light palettes are 1, 4, 8 and 11. The same list is used for the long-press label colour
        // in gantiWarna().
        apaGelap = indexWarna == 1 ||
                indexWarna == 4 ||
                indexWarna == 8 ||
                indexWarna == 11;
        // Rebuilds the enter icon from the stored action value so that it matches the current IME
        // action.
        setEnterIcon(editorInfo);
        catHuruf.setColor(res.getColor(wh));
        rf2Paint.setColor(res.getColor(R.color.transparan));
        catHuruf.setAntiAlias(true);
        catHuruf.setTextSize(res.getDimension(R.dimen.ukuran_huruf));
        catHuruf.setStrokeWidth(0);

        catHurufSub.setColor(res.getColor(wh));

        catHurufSub.setAntiAlias(true);
        catHurufSub.setTextSize(res.getDimension(R.dimen.ukuran_huruf_kecil_bgt));
        catHurufSub.setStrokeWidth(0);

        catHurufLong.setColor(res.getColor(R.color.abu_3));
        catHurufLong.setAntiAlias(true);
        catHurufLong.setTextSize(res.getDimension(R.dimen.ukuran_huruf_kecil_bgt));

        catHurufLong.setStrokeWidth(0);

        catHurufTooltip.setColor(res.getColor(R.color.abu));
        catHurufTooltip.setAntiAlias(true);
        catHurufTooltip.setTextSize(res.getDimension(R.dimen.ukuran_tombol_sub));
        catHurufTooltip.setStrokeWidth(0);
        invalidate();
    }
    String kataEnter = "";
    int editorInfo = 1;

    public void setKataEnter(int options) {
        // Keeps the action id plus the IME_FLAG_NO_ENTER_ACTION bit. With that bit set the value
        // is never one of the actions below, so search with that flag shows plain enter.
        editorInfo = options & (EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_MASK_ACTION);
        // An empty kataEnter makes onDraw draw the action icon instead of a text label on the
        // enter key.
        kataEnter = "";
        setEnterIcon(editorInfo);
    }

    /**
     * Picks the enter drawable by an exact match on the stored value. Anything else gets the plain
     * enter icon. Until this first runs, the constructor's light enter icon is shown.
     */
    void setEnterIcon(int ei) {
        switch (ei) {
            case EditorInfo.IME_ACTION_GO:
                returnIcon = res.getDrawable(R.drawable.ic_go_dark);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                returnIcon = res.getDrawable(R.drawable.ic_search_dark);
                break;
            case EditorInfo.IME_ACTION_SEND:
                returnIcon = res.getDrawable(R.drawable.ic_send_dark);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                returnIcon = res.getDrawable(R.drawable.ic_next_dark);
                break;
            case EditorInfo.IME_ACTION_DONE:
                returnIcon = res.getDrawable(R.drawable.ic_done_dark);
                break;
            default:
                returnIcon = res.getDrawable(R.drawable.ic_enter_dark);
                break;
        }
    }

    /**
     * Throws if indexWarna is outside warna. Otherwise it delegates to gantiWarna(int) with that
     * entry's resource id.
     */
    public void refreshWarna(int indexWarna) {
        gantiWarna(warna[indexWarna]);

    }

    boolean apaGelap = false;

    // fades the background towards the target colour in steps
    private void penggantiWarna(final int warnaTarget) {
        // Runs for up to 10 s with a 1 ms interval. On each tick every channel moves a quarter of
        // the way to the target and snaps once the gap before the step is under 10. Red going from
        // 0 to 200 takes the values 50, 87, 115, 136, 152, 164, 173, 179, 184, 188 and 191, then
        // snaps to 200.
        CountDownTimer shifterWarna = new CountDownTimer(10000, 1) {
            public void onTick(long mdetikTerlewat) {
                masihMerubahWarna = true;

                double red = Color.red(warnaSekarang), green = Color.green(warnaSekarang), blue = Color.blue(warnaSekarang);
                // Once all three channels match the target, the timer marks itself done and
                // cancels. This tick still applies the final colour below.
                if (warnaSekarang != warnaTarget) {
                    red += (Color.red(warnaTarget) - Color.red(warnaSekarang)) * .25;
                    if (Math.abs(Color.red(warnaTarget) - Color.red(warnaSekarang)) < 10) {
                        red = Color.red(warnaTarget);
                    }
                    green += (Color.green(warnaTarget) - Color.green(warnaSekarang)) * .25;
                    if (Math.abs(Color.green(warnaTarget) - Color.green(warnaSekarang)) < 10) {
                        green = Color.green(warnaTarget);
                    }
                    blue += (Color.blue(warnaTarget) - Color.blue(warnaSekarang)) * .25;
                    if (Math.abs(Color.blue(warnaTarget) - Color.blue(warnaSekarang)) < 10) {
                        blue = Color.blue(warnaTarget);
                    }
                } else {
                    masihMerubahWarna = false;
                    onFinish();
                    cancel();
                }


                // Color.rgb makes the colour opaque, so any alpha in the target is dropped.
                warnaSekarang = Color.rgb((int) red, (int) green, (int) blue);
                setBackgroundColor(warnaSekarang);
            }

            public void onFinish() {
                masihMerubahWarna = false;
            }
        };
        // Only one fade runs at a time. While masihMerubahWarna is set, a new target is ignored.
        if (!masihMerubahWarna)
            shifterWarna.start();
    }

    /**
     * Receives text, key events and settings calls. It is set by dengerinAku and used on almost
     * every touch path.
     */
    Kutehkua enung;

    /**
     * Binds the Kutehkua object, then restores the saved colour index and applies it. In script
     * mode it also resets shift. It recomputes the TBL_ indices for the current script.
     */
    public void dengerinAku(Kutehkua isi) {
        enung = isi;
        // The stored index is used directly as an index into warna on the next line.
        indexWarna = enung.dataku.getInt("warnaKeyboard", 0);
        gantiWarna(warna[indexWarna]);
        if (pkeSunda)
            enung.gantiShift(0);
        // In script mode extraRow follows the script layout's isUseGaps. Latin always uses the
        // 35-key indices.
        if (pkeSunda) {
            extraRow = !sundaLayout.isUseGaps();
            pkeGap = false;
            switchRow(true);
        } else {
            extraRow = false;
            pkeGap = true;
            switchRow(true);
        }
    }

    /**
     * Updates the caps flag and copies the shift state from Kutehkua before redrawing.
     */
    public void gedeKecilin(boolean gmn) {
        hurufGede = gmn;
        keaadaanShift = enung.getKeaadanShift();
        invalidate();
    }

    /**
     * Returns true when it switched to symbols. Leaving symbols restores the script or latin
     * layout with its row indices, then resets karSaatIni to that layout's main rows.
     */
    public boolean toggleSimbol() {

        boolean flag = false;
        Log.i(TAG, "toggleSimbol: rina");
        // Identity comparison: karSaatIni holds the simbol array only after
        // setKarakter_sunda(simbol).
        if (karSaatIni != simbol) {
            pkeSymbol = true;
            setKarakter_sunda(simbol);
            setKeyboardLayout(simbolLayout);

            extraRow = false;
            pkeGap = true;
            switchRow(true);

            flag = true;
        } else {
            if (pkeSunda) {
                setKeyboardLayout(sundaLayout);

                extraRow = !sundaLayout.isUseGaps();
                pkeGap = false;
                switchRow(true);
            } else {
                setKeyboardLayout(latinLayout);

                extraRow = false;
                pkeGap = true;
                switchRow(true);
            }

            // layoutSaatIni was just replaced, so karSaatIni now gets the main rows of the
            // restored layout.
            setKarakter_sunda(layoutSaatIni.getUtama());

            pkeSymbol = false;
        }
        return flag;
    }
    /**
     * Reapplies the current script's layout and TBL_ indices and leaves karSaatIni as it is.
     * setLayoutSunda needs this for the indices to match a new script layout.
     */
    public void refreshRow(){
        if (pkeSunda) {
            setKeyboardLayout(sundaLayout);

            extraRow = !sundaLayout.isUseGaps();
            pkeGap = false;
            switchRow(true);
        } else {
            setKeyboardLayout(latinLayout);

            extraRow = false;
            pkeGap = true;
            switchRow(true);
        }
    }
    /**
     * Starts the bubble animation, leaves symbol mode, releases shift if set, and loads the rows
     * and indices of the mode being switched to. It then flips pkeSunda, saves it, and returns the
     * new value, where true means script mode.
     */
    public boolean toggleSundaLatin() {

        Log.i(TAG, "toggleSundaLatin: rina");
        gedeinBuled();
        if (pkeSymbol) {
            pkeSymbol = false;
        }
        // Shift is released before switching so the new layout starts unshifted.
        if (hurufGede)
            enung.gantiShift(0);

        // The branches test the mode being left, so the true branch loads latin.
        if (pkeSunda) {
            karSaatIni = karakter_latin;
            layoutSaatIni = latinLayout;
            extraRow = false;
            pkeGap = true;
            switchRow(true);
        } else {
            karSaatIni = sundaLayout.getUtama();
            layoutSaatIni = sundaLayout;
            extraRow = !sundaLayout.isUseGaps();
            pkeGap = false;
            switchRow(true);
        }

        pkeSunda = !pkeSunda;

        enung.saveModeAksara(pkeSunda);
        return pkeSunda;
    }
    void animasiSelesai() {
    }

    public void setBack(int x) {
        setBackgroundColor(x);
    }

    public boolean apaPkeSunda() {
        return pkeSunda;
    }

    /**
     * True unless the symbol rows are showing. masukin uses it to decide whether to leave symbol
     * mode after a multi-character key.
     */
    public boolean getKaraterSaatIni() {
        return karSaatIni != simbol;
    }

    /**
     * Runs only while no finger is down, and is called from onDraw for the fading key, so every
     * frame schedules the next. From 80 it takes ten frames of minus 8 to reach 0, and the next
     * frame clears ygAlpha, which ends the loop.
     */
    void alphaHandler() {
        if (lokY == -1) {
            if (alphaTbl > 0) {
                alphaTbl -= 8;
            } else {
                ygAlpha = -1;
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Linear scan over the hit boxes from the last draw. On overlap the highest index wins. It
     * returns -1 for points outside every key and before the first draw, when every width is still
     * 0.
     */
    int detekTombol(int x, int y) {
        int index = -1;

        // getSemuaHuruf always returns a 100-slot array, so all 100 boxes are scanned. Slots
        // without a key have width 0 and cannot match.
        int semuaHurufLength = getSemuaHuruf(false).length;

        for (int i = 0; i < semuaHurufLength; i++)
            if (x >= posHuruf[0][i] && x < posHuruf[0][i] + pjgHuruf[i]) {
                if (y >= posHuruf[1][i] && y < posHuruf[1][i] + TINGGI) {
                    index = i;
                }
            }
        return index;
    }

    /**
     * Returns the top-left corner of the key's box from the last draw, or {-1, -1} for index -1.
     * Any other index outside 0 to 99 throws.
     */
    public int[] xyDariHuruf(int index) {
        int[] is = new int[]{};

        if (index == -1) {
            is = new int[]{-1, -1};
        } else {
            int x = posHuruf[0][index];
            int y = posHuruf[1][index];
            is = new int[]{x, y};
        }
        return is;
    }



    /**
     * Finds the flat key index for a character. It searches the main rows of the script or latin
     * layout, then the script's shifted rows, then the symbol rows. Within one table the last
     * match wins. The second element of the result says where the character was found.
     */
    public int[] hurufKeIndexBaru(String ch, boolean sunda) {
        String[] semua = rapihkanArrayLayout(sunda ? sundaLayout.getUtama() : karakter_latin);
        String[] lain;
        int hasil = -1;
        boolean simbolapaEngga = false;
        boolean pkeShift = false;

        // A space or newline preselects its key. The row searches below can only replace it with a
        // matching label.
        if (ch.equals(" "))
            hasil = TBL_SPASI;
        if (ch.equals("\n"))
            hasil = TBL_ENTER;
        for (int i = 0; i < semua.length; i++) {
            if (ch.toLowerCase().equals(semua[i])) {
                hasil = i;
                simbolapaEngga = false;
            }
        }

        // Shifted rows are searched only in script mode and only when the main rows had no match.
        if (hasil == -1 && sunda) {
            lain = rapihkanArrayLayout(sundaLayout.getShifted());
            for (int i = 0; i < lain.length; i++) {
                if (ch.toLowerCase().equals(lain[i])) {
                    hasil = i;
                    simbolapaEngga = false;
                    pkeShift = true;
                }
            }
        }

        if (hasil == -1) {
            lain = rapihkanArrayLayout(simbol);
            for (int i = 0; i < lain.length; i++) {
                if (ch.toLowerCase().equals(lain[i])) {
                    hasil = i;
                    simbolapaEngga = true;
                }
            }
        }
        int has[] = new int[2];
        has[0] = hasil;
        // 2 means found among shifted script keys, 1 means only in symbols, otherwise 0. In latin
        // mode "@" is missing from karakter_latin, so the symbol rows give index 10 and kind 1.
        has[1] = pkeShift ? 2 : simbolapaEngga ? 1 : 0;

        return has;
    }

    /**
     * Flattens rows into one array of key labels in reading order, which is the index space of the
     * TBL_ constants. Slots after the last key stay null, and more than 100 keys would overflow
     * the fixed array.
     */
    String[] rapihkanArrayLayout(String[] semuaKar) {
        String[] s = new String[100];
        int itung = 0;


        for (
                int i = 0;
                i < semuaKar.length; i++) {
            String[] bagian = semuaKar[i].split(" ");
            for (int j = 0; j < bagian.length; j++) {

                s[itung] = bagian[j];
                itung++;
            }
        }

        return s;
    }

    /**
     * Latin-only lookup that maps a space to TBL_SPASI.
     */
    public int hurufKeIndex(String ch) {
        String[] s = new String[100];
        int itung = 0;
        for (int i = 0; i < karakter_latin.length; i++) {
            String[] bagian = karakter_latin[i].split(" ");
            for (int j = 0; j < bagian.length; j++) {
                s[itung] = bagian[j];
                itung++;
            }
        }

        if (ch.equals(" "))
            return TBL_SPASI;

        for (int i = 0; i < s.length; i++) {
            if (ch.toLowerCase().equals(s[i])) {
                return i;
            }
        }
        // A miss returns 0, the index of q, so a miss cannot be told apart from q.
        return 0;
    }

    Drawable returnIcon;
    Drawable backspaceIcon;
    Drawable sundaIcon;
    Drawable latinIcon;

    /**
     * Chooses the rows whose labels are typed. In latin mode the main rows are used unless caps
     * and symbols are both on, which selects simbol2. In script mode caps selects the shifted
     * rows, or simbol2 in symbol mode. The result is flattened into the 100-slot index space.
     */
    String[] getSemuaHuruf(boolean alt) {
        String[] semuaKar;
        if (!pkeSunda) {
            if (!pkeSymbol || !hurufGede) {
                semuaKar = karSaatIni;

            } else {
                semuaKar = simbol2;

            }
        } else {
            if (!hurufGede)
                semuaKar = karSaatIni;
            else {
                if (!pkeSymbol) {
                    semuaKar = layoutSaatIni.getShifted();

                } else {
                    semuaKar = simbol2;

                }
            }
        }
        // The alt set, used for long presses, swaps roles: latin gets karakter_latin_sub, and
        // script mode without caps gets the shifted rows while with caps it gets the main rows.
        if (alt) {
            if (!pkeSunda) {
                if (!pkeSymbol || !hurufGede) {
                    semuaKar = karakter_latin_sub;

                } else {
                    semuaKar = karSaatIni;

                }
            } else {
                if (!hurufGede)
                    semuaKar = layoutSaatIni.getShifted();

                else {
                    if (!pkeSymbol) {
                        semuaKar = karSaatIni;
                    } else {
                        semuaKar = simbol2;
                    }
                }
            }
        }
        // Same flattening as rapihkanArrayLayout, so the indices match those returned by
        // detekTombol.
        String[] s = new String[100];
        int itung = 0;
        for (int i = 0; i < semuaKar.length; i++) {
            String[] bagian = semuaKar[i].split(" ");
            for (int j = 0; j < bagian.length; j++) {
                s[itung] = bagian[j];
                itung++;
            }
        }
        return s;
    }

    /**
     * The five keys that get function-key text sizes and the function-key fill. Space is among
     * them but is filled like a letter key.
     */
    boolean isTBLFungsi(int tbl) {
        return tbl == TBL_CAPS || tbl == TBL_HAPUS || tbl == TBL_SPASI || tbl == TBL_ENTER || tbl == TBL_LOVE;
    }

    // polls for a held key: repeats backspace with increasing speed, otherwise types the alternate character once
    void longPress() {
        // Started once by the constructor. onFinish restarts it, so it polls every 10 ms for the
        // life of the view. The hit tests use the current position lokX and lokY, so sliding off
        // backspace stops the repeat.
        CountDownTimer longPress = new CountDownTimer(10000, 10) {
            @Override
            public void onTick(long l) {
                if (mulaiPencetPanjang) {
                    if (!swipe) {
                        // Backspace repeats as long as the press stays on it. Every other key acts
                        // once per press.
                        if (detekTombol(lokX, lokY - koreksiVertikal) == TBL_HAPUS) {
                            waktu++;
                            // The first repeat needs 6 ticks. Each repeat adds 0.5 to percepatan,
                            // so the gaps shrink to 5, 5, 4, 4, 3, 3, 2, 2 and then 1 tick per
                            // delete.
                            if (waktu > 5 - percepatan) {

                                masukin(detekTombol(lokX, lokY - koreksiVertikal), 0, false, false, false);
                                percepatan += .5;
                                waktu = 0;
                            }
                        } else {
                            // The alternate character goes through masukin with alt and longp set.
                            // sdhMencetPanjang stops it from repeating and also stops the release
                            // from typing the normal character.
                            if (!sdhMencetPanjang) {
                                masukin(detekTombol(lokX, lokY - koreksiVertikal), 0, true, true, false);
                                sdhMencetPanjang = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Restarts the timer so the polling never stops.
                start();
            }
        };
        longPress.start();
    }

    /**
     * Applies a key press in steps. state 0 is the press step, 1 the release step and 2 both.
     * Delete, enter, TBL_KUTIP and characters act in the press step. Caps, TBL_LOVE, space and the
     * script switch act in the release step.
     */
    void masukin(int ke, int state, boolean alt, boolean longp, boolean udah) {

        // The first branch takes the function keys plus two special keys: TBL_KUTIP outside symbol
        // mode, and TBL_SPASI+2, where onDraw draws the script icon.
        if (ke == TBL_CAPS || ke == TBL_HAPUS || ke == TBL_LOVE || ke == TBL_SPASI || ke == TBL_ENTER || (ke == TBL_KUTIP && !pkeSymbol) || ke == TBL_SPASI + 2) {

            // The outer test holds an index only when it matches one of these tests, so no key
            // falls through both branches.
            if (ke == TBL_CAPS) {
                if (state == 1 || state == 2)
                    enung.shiftCaps();
            } else if (ke == TBL_HAPUS) {
                if (state == 0 || state == 2)
                    enung.pencetUp(KeyEvent.KEYCODE_DEL);
            } else if (ke == TBL_LOVE) {
                if (state == 1 || state == 2)
                    enung.loveKeyHandler();
            } else if (ke == TBL_SPASI) {
                if (state == 1 || state == 2)
                    enung.tulis(" ");
            } else if (ke == TBL_ENTER) {
                if (state == 0 || state == 2) {
                    enung.pencetUp(KeyEvent.KEYCODE_ENTER);
                }
            } else if (ke == TBL_KUTIP) {
                if (state == 0 || state == 2) {
                    enung.toggleIslamicWordsPopup();
                }
            } else if (ke == TBL_SPASI + 2) {
                // The script-switch key types its character instead when long pressed, in script
                // mode with caps, or in symbol mode. In those cases onDraw shows no switch icon.
                if (longp || ((pkeSunda && hurufGede) || pkeSymbol)) {
                    if (state == 0 || state == 2) {
                        enung.tulis(getSemuaHuruf(alt)[ke]);
                    }
                    kepencet = true;
                } else {
                    if (state == 1 || state == 2) {
                        enung.toggleSundaLatin();
                    }
                }
            }
        } else if (ke != -1) {
            // Ordinary key: the character comes from getSemuaHuruf with the same alt flag, so a
            // long press types the alternate set.
            Log.i(TAG, "masukin: " + ke);
            if (state == 0 || state == 2) {
                enung.tulis(getSemuaHuruf(alt)[ke]);
                if (ke == 35) {
                    enung.pencetUp(KeyEvent.KEYCODE_ENTER);
                } else if (getSemuaHuruf(alt)[ke] != null && getSemuaHuruf(alt)[ke].length() > 1) {
                    // multi-character keys switch back to the main layout after typing
                    if (!getKaraterSaatIni()) {
                        enung.toggleSimboltoSanzView();
                    }
                    setKarakter_sunda(layoutSaatIni.getUtama());
                }
            }
        }
    }

    /**
     * Ends a touch. Trail, long-press state and positions are cleared at once, before the next
     * touch can start. The popup is then hidden and the view redrawn through a Handler made on
     * the calling thread, so the caller needs a Looper, in practice the main thread.
     */
    void resetPosisi() {
        Handler h = new Handler();
        // With word swipe on, the raw trail is searched once more with writeResult set. cariKata
        // reads the trail before it returns and hands only strings to its thread, so clearing the
        // lists next does not affect that search.
        if (pkeSwype) {
            cariKata(koorKuX_, koorKuY_, lokXo, lokYo, true);
            kataPola = "";
        }
        koorKuX_.clear();
        koorKuY_.clear();
        karTerpilih = -1;
        // Stops the 200 ms long-press timer so a late finish cannot mark the next touch as long.
        deteksiPencetPanjang.cancel();
        koorKuX.clear();
        koorKuY.clear();
        strokeGaris.clear();
        p.reset();
        waktu = 0;
        lokX = -1;
        lokY = -1;
        sliX = -1;
        sliY = -1;
        percepatan = 0;
        swipe = false;
        mulaiPencetPanjang = false;
        sdhMencetPanjang = false;
        mencetPanjangCount = 0;
        kataPola = "";
        kepencet = false;
        ygDipencet = -1;
        // The posted runnable goes to the queue of the calling thread and runs after the current
        // event finishes.
        h.post(new Runnable() {
            @Override
            public void run() {
                enung.sembunyikanPopUp();
                requestLayout();
                invalidate();
                // The down position is cleared only here, so the pressed-key fill that onDraw
                // draws from lokXo and lokYo lasts until this runs.
                lokXo = -1;
                lokYo = -1;
            }
        });
    }

    /**
     * Stores the array by reference. toggleSimbol's identity test against simbol depends on that.
     */
    void setKarakter_sunda(String[] s) {
        karSaatIni = s;
    }

    void setKeyboardLayout(KeyboardLayout kl) {
        layoutSaatIni = kl;
    }

    /**
     * Clears the per-key down flags. onScroll and swipe releases use it.
     */
    void hapusSemua() {
        for (int i = 0; i < karDipencet.length; i++) {
            karDipencet[i] = 0;
        }
    }

    /**
     * Acts only on ACTION_DOWN and ACTION_UP as delivered by onTouchEvent. Moves only update
     * posLamaX and posLamaY. It always returns true.
     */
    boolean touchProcess(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Each down starts as a tap. onScroll may turn it into a swipe.
                swipe = false;
                lokXo = (int) event.getX();
                lokYo = (int) event.getY();
                invalidate();
                // The same key starts the highlight fade and becomes the pressed key.
                ygAlpha = detekTombol((int) event.getX(), (int) event.getY() - koreksiVertikal);
                ygDipencet = detekTombol((int) event.getX(), (int) event.getY() - koreksiVertikal);
                if (detekTombol((int) event.getX(), (int) event.getY() - koreksiVertikal) != -1) {
                    karDipencet[detekTombol((int) event.getX(), (int) event.getY() - koreksiVertikal)] = 1;
                }
                tblXo = detekTombol((int) event.getX(), (int) event.getY() - koreksiVertikal);



                // Types on press unless direlease is set. In that case the release branch below
                // types instead.
                if (!direlease) {
                    if (modeTeteh) {
                        masukin(detekTombol((int) event.getX(), (int) event.getY() - koreksiVertikal), 0, false, false, false);
                    }
                }
                enung.geter();
                break;
            // A swipe release reads lokX and lokY, which onTouchEvent set from this up event.
            case MotionEvent.ACTION_UP:
                if (detekTombol((int) event.getX(), (int) event.getY() - koreksiVertikal) != -1) {
                    karDipencet[detekTombol((int) event.getX(), (int) event.getY() - koreksiVertikal)] = 0;

                }
                // Gestures are classified by the key under the down point, not where the finger
                // lifts.
                int tbl = detekTombol(lokXo, lokYo - koreksiVertikal);

                // Ordinary release: the press step runs here only in direlease mode, then the
                // release step runs unless the script-switch key already typed.
                if (!sdhMencetPanjang) {
                    if (modeTeteh) {
                        if (!swipe) {
                            if (!mulaiPencetPanjang) {
                                if (direlease) {
                                    masukin(detekTombol((int) event.getX(), (int) event.getY() - koreksiVertikal), 0, false, false, false);
                                }
                                if (!kepencet)
                                    masukin(detekTombol((int) event.getX(), (int) event.getY() - koreksiVertikal), 1, false, false, true);
                            }
                        }
                    }
                }
                // A long press on TBL_LOVE without a swipe opens settings. Other long presses were
                // handled by the longPress timer.
                if (!swipe) {
                    if (mulaiPencetPanjang) {
                        if (tbl == TBL_LOVE) {
                            enung.tampilKanSetting();
                            enung.geter();
                        }
                    }
                } else {
                    // Swipe release: cancels the pending long-press mark, then works out the
                    // dominant axis and direction from down to end point.
                    hapusSemua();
                    longPressHandler.removeCallbacks(longPressRunnable);

                    // dominan is 0 for a mostly horizontal swipe and 1 for a vertical one. A swipe
                    // from (100, 200) to (40, 210) has dx 60 against dy 10, so it is horizontal
                    // with arahX AR_KIRI. A tie counts as vertical.
                    int dominan;
                    int selisihX = Math.abs(lokX - lokXo);
                    int selisihY = Math.abs((lokY - koreksiVertikal) - (lokYo - koreksiVertikal));
                    int arahX, arahY;
                    if (lokX > lokXo)
                        arahX = AR_KANAN;
                    else if (lokX < lokXo)
                        arahX = AR_KIRI;
                    else
                        arahX = -1;
                    if (lokY - koreksiVertikal > lokYo - koreksiVertikal)
                        arahY = AR_BAWAH;
                    else if (lokY - koreksiVertikal < lokYo - koreksiVertikal)
                        arahY = AR_ATAS;
                    else
                        arahY = -1;
                    if (selisihX > selisihY)
                        dominan = 0;
                    else
                        dominan = 1;


                    // From backspace, an upward swipe calls enung.hapusSemua, and a leftward one
                    // calls hapusKataTerakhir.
                    if (tbl == TBL_HAPUS) {

                        if (dominan == AR_ATAS) {
                            if (arahY == AR_ATAS) {
                                enung.hapusSemua();
                            }
                        } else {
                            if (arahX == AR_KIRI) {
                                enung.hapusKataTerakhir(false);
                            }
                        }
                    } else if (tbl == TBL_LOVE) {

                        // From the love key, the action depends on the key under the end point,
                        // tested with the vertical correction like the tooltip.
                        int i = detekTombol(lokX, lokY - koreksiVertikal);

                        // With the 35-key indices: 10 selects all, 15 calls aboutThisAndHelp, 34
                        // calls keKode, 24 kandeulKeun, 27 coretkeun, 7 miringKeun, 19
                        // gedeinSemua, and 21, 22 and 23 cut, copy and paste. Indices 2, 11, 12,
                        // 16, 18 and space do nothing.
                        if (i == TBL_GAP_KIRI) {
                            enung.utility(enung.PILIH_SEMUA);
                        } else if (i == TBL_SPASI) {
                            //spasi
                        } else if (i == TBL_GAP_KANAN - 3) {
                            enung.aboutThisAndHelp();


                        } else if (i == TBL_GAP_KANAN || i == TBL_GAP_KIRI + 1 || i == TBL_GAP_KIRI + 2) {
                        } else if (i == TBL_ENTER) {
                            enung.keKode();
                        } else if (i == TBL_HAPUS - 3) {
                            enung.kandeulKeun();


                        } else if (i == TBL_HAPUS) {

                            enung.coretkeun();


                        } else if (i == 7) {

                            enung.miringKeun();


                        } else if (i == 2) {
                        } else if (i == TBL_CAPS) {
                            enung.gedeinSemua();
                        } else if (i == TBL_CAPS - 3) {


                        } else if (i == TBL_CAPS + 2) {

                            enung.utility(enung.CUT);
                        } else if (i == TBL_CAPS + 3) {

                            enung.utility(enung.COPY);
                        } else if (i == TBL_CAPS + 4) {
                            enung.utility(enung.PASTE);
                        }
                    } else if (tbl == TBL_SPASI) {
                        // From space, up writes the text shown with a trailing double space, down
                        // sends DPAD_DOWN, and left or right send DPAD_LEFT or DPAD_RIGHT.
                        if (dominan == AR_ATAS) {
                            if (arahY == AR_ATAS) {
                                enung.tulis("?  ");

                            } else if (arahY == AR_BAWAH) {
                                enung.pencetUp(KeyEvent.KEYCODE_DPAD_DOWN);
                            }

                        } else {
                            if (arahX == AR_KIRI) {
                                enung.pencetUp(KeyEvent.KEYCODE_DPAD_LEFT);
                            } else if (arahX == AR_KANAN) {
                                enung.pencetUp(KeyEvent.KEYCODE_DPAD_RIGHT);
                            }
                        }
                    } else if (tbl == TBL_CAPS) {
                        // From caps, only a horizontal swipe to the right acts, and it writes a
                        // tab.
                        if (dominan != AR_ATAS) {
                            if (arahX == AR_KANAN) {

                                enung.tulis("\t");
                            }
                        }
                    } else {
                        // Flick typing applies only when enung.SWYPE is off, and only to keys
                        // before TBL_HAPUS or comma, period and question mark. A flick from latin
                        // key 10 writes "@".
                        if (!enung.SWYPE) {
                            if ((tbl >= 0 && tbl < TBL_HAPUS || tbl == TBL_KOMA || tbl == TBL_TITIK || tbl == TBL_TANDATANYA)) {
                                if (tbl != TBL_CAPS) {
                                    // The flick tables keep the latin positions: with the extra
                                    // row, keys from the last one of row two on sit one further.
                                    if (extraRow && tbl >= TBL_GAP_KANAN) tbl--;
                                    if (dominan == AR_ATAS) {
                                        // Both branches read the _y table of the active script, so
                                        // direction and caps do not change the result.
                                        enung.tulis(hurufGede ? pkeSunda ? karakter_arab_flick_y[tbl] : karakter_latin_flick_y[tbl] : pkeSunda ? karakter_arab_flick_y[tbl] : karakter_latin_flick_y[tbl]);
                                    } else {
                                        enung.tulis(hurufGede ? pkeSunda ? karakter_arab_flick_y[tbl] : karakter_latin_flick_y[tbl] : pkeSunda ? karakter_arab_flick_y[tbl] : karakter_latin_flick_y[tbl]);
                                    }


                                }
                            }
                        }
                    }
                }
                // Every up, tap or swipe, ends by clearing the touch state.
                resetPosisi();

                break;
        }
        // posLamaX and posLamaY are recorded for every event that reaches touchProcess, moves
        // included.
        posLamaX = (int) event.getX();
        posLamaY = (int) event.getY();
        return true;
    }

    /**
     * Raw points of events the gesture detector handled, in arrival order. cariKata reads them,
     * and resetPosisi clears them.
     */
    ArrayList<Integer> koorKuX_ = new ArrayList<>();
    ArrayList<Integer> koorKuY_ = new ArrayList<>();
    /**
     * Latest scroll position. onDraw uses it to mark the key under the finger during a swipe.
     */
    int sliX = -1, sliY = -1;


    /**
     * Every event goes to the gesture detector first. Events it reports as handled, in practice
     * scroll moves since onScroll returns true, only extend the raw trail. Downs, ups and short
     * moves go through the pointer-count logic. It always returns true, so the view keeps
     * receiving the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (GDku.onTouchEvent(event)) {

            koorKuX_.add((int) event.getX());
            koorKuY_.add((int) event.getY());
        } else {

            // Updated only on this path, so during scroll moves lokX and lokY keep their last
            // values until the up event arrives.
            lokX = (int) event.getX();
            lokY = (int) event.getY();

            tblX = detekTombol((int) event.getX(), (int) event.getY() - koreksiVertikal);

            int jmlPointer = event.getPointerCount();
            long sekarang = event.getEventTime();
            // The fade values are reset on every event, so each release starts a fresh fade from
            // 80 and 20.
            alphaTbl = 80;
            gappTbl = 20;
            if (!swipe) {
                // getAction is compared whole, so pointer-down and pointer-up events, which carry
                // a pointer index, do not post or cancel the long-press runnable.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    longPressHandler.postDelayed(longPressRunnable, 500);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    longPressHandler.removeCallbacks(longPressRunnable);
                }
            }
            // a change in pointer count is turned into a fresh down or a closing up event
            if (jmlPointer != jmlPointerLama) {
                // When finger B joins A, the count becomes 2 and a synthetic up at A's last spot
                // ends that touch. When B lifts, its pointer-up still counts 2, so nothing
                // happens. A's next move counts 1 and starts a fresh down where A is.
                if (jmlPointer == 1) {
                    MotionEvent ini = MotionEvent.obtain(sekarang, sekarang, MotionEvent.ACTION_DOWN, event.getX(), event.getY(), event.getMetaState());

                    touchProcess(ini);
                    ini.recycle();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        touchProcess(event);
                    }
                } else {
                    // The synthetic events are recycled right after use, so touchProcess must not
                    // keep them.
                    MotionEvent up = MotionEvent.obtain(sekarang, sekarang, MotionEvent.ACTION_UP, pointerLamaX, pointerLamaY, event.getMetaState());
                    touchProcess(up);
                    up.recycle();
                }
            } else {
                // Multi-pointer events with an unchanged count are ignored.
                if (jmlPointer == 1) {
                    touchProcess(event);

                    pointerLamaX = event.getX();
                    pointerLamaY = event.getY();

                }
            }
            // The count is updated only on this path, so scroll moves handled by the detector do
            // not change it.
            jmlPointerLama = event.getPointerCount();
        }

        return true;
    }

    /**
     * 200 ms timer whose finish sets mulaiPencetPanjang. resetPosisi cancels it.
     */
    CountDownTimer deteksiPencetPanjang;

    /**
     * Turns scroll callbacks into the swipe flag, the drawn trail and live word search. The other
     * overrides only delegate to the base class.
     */
    private class KutehKuaGestureListener extends GestureDetector.SimpleOnGestureListener {

        private final int thisTouchSlop;

        public KutehKuaGestureListener(int touchSlop) {
            thisTouchSlop = touchSlop * touchSlop;
        }

        /**
         * e1 is the down event, so both distances are measured from the start of the touch, not
         * from the previous move.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float selisihX = Math.abs(e1.getX() - e2.getX());
            float selisihY = Math.abs(e1.getY() - e2.getY());

            // 50 px on either axis from the down point is the threshold for treating the touch as
            // a swipe.
            if (selisihX > 50 || selisihY > 50)
                swipe = true;


            // Any scroll clears the per-key down flags.
            hapusSemua();

            sliX = (int) e2.getX();
            sliY = (int) e2.getY();
            // Trail points are added only once the finger is more than 5 px from the start, which
            // keeps a tiny drift from drawing a line.
            if (selisihX > 5 || selisihY > 5) {
                koorKuX.add((int) e2.getX());
                koorKuY.add((int) e2.getY());


                // Dropping the oldest point keeps the drawn trail to the last 30 positions.
                if (koorKuX.size() > 30) {
                    koorKuX.remove(0);
                    koorKuY.remove(0);
                }

                // One random value from 0 to 9 per trail point. resetPosisi clears the list along
                // with the trail.
                strokeGaris.add((int) (Math.random() * 10));
            }

            // With live word search on, a new search thread starts on every scroll event.
            if (enung.SWIPE_WORD)
                cariKata(koorKuX_, koorKuY_, lokXo, lokYo,false);
            invalidate();
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }
    }

    /**
     * Gates the bubble animation drawn at the end of onDraw.
     */
    boolean animasiVisual = false;
    boolean animating = false;
    /**
     * Bubble diameter in pixels. It grows until it reaches four times the view height.
     */
    int ukurunBuled = 0;
    float percepatan1 = 1;

    /**
     * Growth speeds up by a factor of 1.5 per frame. The compound assignment truncates, so the
     * size runs 1, 3, 6, 11 and onward until it is capped at four times the height.
     */
    void ngecil() {
        if (ukurunBuled < getHeight() * 4) {
            percepatan1 *= 1.5;
            ukurunBuled += percepatan1;
            requestLayout();
            invalidate();
        } else {
            ukurunBuled = getHeight() * 4;
            percepatan1 = 1;
        }

    }

    int alphaBuled = 255;

    /**
     * Fades the bubble by 5 per frame, so 51 frames take it from 255 to 0 before animating is
     * cleared.
     */
    void alphaNgecil() {

        if (alphaBuled > 0) {
            alphaBuled -= 5;
            requestLayout();
            invalidate();
            animating = true;
        } else {
            alphaBuled = 0;
            animating = false;
            animasiSelesai();
        }

    }

    /**
     * Restarts the bubble at size 0 and full alpha.
     */
    void gedeinBuled() {
        animating = true;
        ukurunBuled = 0;
        alphaBuled = 255;
    }

    /**
     * Runs only while no finger is down. It takes 20 down to 0 in ten frames, and each frame
     * requests the next.
     */
    private void gappHandler() {
        if (lokY == -1) {
            if (gappTbl > 0) {
                gappTbl -= 2;
            } else {
                gappTbl = 0;
            }

            requestLayout();
            invalidate();
        }
    }
    //SEARCH SEARCH ENGINE
    String kataPola = "";
    /**
     * Fixed words tried before database candidates in both search passes.
     */
    String[] _nama = new String[]{"dimas","permana","rina","ma'rifah"};

    /**
     * Rebuilds the letters the swipe crossed and turns them into a regular expression. On a new
     * thread it tests candidate words against that expression. The first match either becomes the
     * live suggestion or, with writeResult set, is written to the editor on the view's handler.
     */
    void cariKata(final ArrayList<Integer> kX_, final ArrayList<Integer> kY_, final int _xo, final int _yo, final boolean writeResult) throws PatternSyntaxException {
        final long startTime = System.currentTimeMillis();
        String[] sh = getSemuaHuruf(false);
        // The start key and trail points are hit-tested without koreksiVertikal, unlike taps.
        if (detekTombol(_xo, _yo) != -1) {
            // Only single-character keys start a word. A multi-character start gives an empty
            // string, and no search follows.
            String s = sh[detekTombol(_xo, _yo)].length() == 1 ? sh[detekTombol(_xo, _yo)] : "";

            // Letters are collected only when the raw trail holds more than one point.
            if (kX_.size() > 1) {

                if (s.length() > 0) {
                    // collect the letters passed over, skipping immediate repeats
                    for (int i = 0; i < kX_.size(); i++) {
                        try {
                            // Points off every key give index -1. The resulting
                            // ArrayIndexOutOfBoundsException is caught below and the point
                            // skipped. Start h with points over h, h, e, l and l yields "hel".
                            if (!s.substring(s.length() - 1, s.length()).equals(sh[detekTombol(kX_.get(i), kY_.get(i))]) && sh[detekTombol(kX_.get(i), kY_.get(i))].length() == 1) {
                                s += sh[detekTombol(kX_.get(i), kY_.get(i))];
                            }
                        } catch (IndexOutOfBoundsException e) {
                            continue;
                        }
                    }
                }
            }

            getHandler().post(new Runnable() {
                @Override
                public void run() {
                }
            });
            // Labels in flat key order. neighbourKeys results index into this list.
            final ArrayList<String> _sh = new ArrayList<>(Arrays.asList(sh));
            // Single letters are not searched.
            if (s.length() > 1) {
                final String regex = s;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String pat = "";
                        // first and last letters may be any neighbouring key, middle letters are optional
                        for (int i = 0; i < regex.length(); i++) {
                            // Middle letters become the letter plus "*", which allows zero or more
                            // of them. The first and last letters become groups of their
                            // neighbouring keys.
                            if (i < regex.length() - 1) {
                                if (i > 0) {
                                    pat += String.valueOf(regex.charAt(i));
                                    pat += "*";
                                } else {
                                    // For latin "hel": h at index 15 gives (g|h|j), e gives e*,
                                    // and l at 18, a row end, gives (k|l). The pattern
                                    // (g|h|j)e*(k|l) matches "gel" and "heel" but not "hell".
                                    int[] neigbour = neighbourKeys(_sh.indexOf(String.valueOf(regex.charAt(i))));
                                    pat += "(";
                                    for (int j = 0; j < neigbour.length; j++) {
                                        pat += _sh.get(neigbour[j]);
                                        if (j < neigbour.length - 1)
                                            pat += "|";
                                    }
                                    pat += ")";
                                }
                            } else {
                                int[] neigbour = neighbourKeys(_sh.indexOf(String.valueOf(regex.charAt(i))));
                                pat += "(";
                                for (int j = 0; j < neigbour.length; j++) {
                                    pat += _sh.get(neigbour[j]);
                                    if (j < neigbour.length - 1)
                                        pat += "|";
                                }
                                pat += ")";
                            }
                        }

                        // The fixed words come first, then enung.ambilDB's candidates for the
                        // first and last letters.
                        ArrayList<String> nam = new ArrayList<>(Arrays.asList(_nama));
                        nam.addAll(enung.ambilDB(regex.substring(0, 1),String.valueOf(regex.charAt(regex.length()-1))));
                        Log.i(TAG, "POLA: " + pat);
                        boolean found = false;
                        for (String a : nam) {
                            try {
                                // Apostrophes and question marks are removed before matching.
                                // String.matches needs the whole word to fit, and a label that is
                                // not a valid expression throws PatternSyntaxException, which
                                // skips that candidate.
                                if (a.replace("'", "").replace("?","").matches(pat)) {
                                    // A live search stores the word as the suggestion. The final
                                    // search clears it and writes the word instead.
                                    if (!writeResult)
                                        kataPola = a;
                                    else
                                        kataPola = "";
                                    enung.setKataSwipe(kataPola);
                                    Log.i(TAG, "KETEMU: " + a);
                                    if (writeResult) {
                                        getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                String lastTime = (System.currentTimeMillis() - startTime) + "ms";
                                                Log.i(TAG, "Pattern search time: " + lastTime);
                                                // When typing on press, the down event already typed
                                                // the first letter, so only the rest is written,
                                                // followed by a space.
                                                enung.tulis((direlease? a : a.substring(1)) + " ");
                                            }
                                        });
                                    }
                                    Log.i(TAG, "run: " + a);
                                    found = true;
                                    break;
                                }
                            } catch (PatternSyntaxException e) {
                            }
                        }
                        // The second pass runs only for three or more letters. It matches a
                        // prefix: appending ".*" lets (g|h|j)e*(k|l).* accept "hell" and "hello",
                        // with candidates chosen by first letter only.
                        if (!found && regex.length() > 2) {
                            ArrayList<String> nam1 = new ArrayList<>(Arrays.asList(_nama));
                            nam1.addAll(enung.ambilDB(regex.substring(0, 1),null));
                            Log.i(TAG, "run: result not found in the first pattern. Trying to matching with the second pattern");
                            pat += ".*";
                            Log.i(TAG, "run: pattern: " + pat);
                            for (String a : nam1) {
                                try {
                                    if (a.replace("'", "").replace("?","").matches(pat)) {
                                        Log.i(TAG, "KETEMU: " + a);
                                        if (!writeResult)
                                            kataPola = a;
                                        else
                                            kataPola = "";
                                        enung.setKataSwipe(kataPola);
                                        if (writeResult) {
                                            getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {

                                                    enung.tulis((direlease ? a : a.substring(1)) + " ");
                                                }
                                            });
                                        }
                                        Log.i(TAG, "run: " + a);
                                        // Returning ends the thread at the first match of the
                                        // second pass.
                                        return;
                                    }
                                } catch (PatternSyntaxException e) {
                                }
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Returns the key and its left and right neighbours by flat index. The row ends 0, 10 and 20
     * on the left and 9, 18 and 26 on the right follow the letter rows of karakter_latin, so 20
     * gives {20, 21} and 15 gives {14, 15, 16}.
     */
    int[] neighbourKeys(int par) {

        ArrayList<Integer> cornerLeft = new ArrayList<>(Arrays.asList(0, 10, 20));
        ArrayList<Integer> cornerRight = new ArrayList<>(Arrays.asList(9, 18, 26));
        return cornerLeft.contains(par) ? new int[]{par, par + 1} : cornerRight.contains(par) ? new int[]{par - 1, par} : new int[]{par - 1, par, par + 1};
    }

    /**
     * Builds paints, shapes and layouts, starts the perpetual longPress timer, and starts in
     * script mode with karakter_sunda. The Kutehkua object is not available until dengerinAku.
     */
    public KutehkuaView(Context context, AttributeSet a) {
        super(context, a);
        c = context;
        res = getResources();
        // The font is loaded from the app's assets and shared by the key text paints. The tooltip
        // paint keeps the default typeface.
        Typeface notosunda2 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Regular.ttf");

        for (int i = 0; i < karDipencet.length; i++) {
            karDipencet[i] = 0;
        }
        // Uses the full-size height until setUkuranKeyboard chooses otherwise.
        TINGGI = (int) res.getDimension(R.dimen.ukuran_keyboard) / 4;

        latinLayout = new KeyboardLayout(karakter_latin, karakter_latin_sub_2, null, karakter_latin_sub_2, karakter_latin_sub,
                karakter_latin_sub, true, true, true);
        sundaLayout = new KeyboardLayout(karakter_sunda, karakter_sunda_sub, karakter_sunda_shift,
                karakter_sunda_shift_sub, karakter_sunda_shift, karakter_sunda_shift_sub, false, false, true);
        sundaVSLayout = new KeyboardLayout(karakter_sunda_vs, karakter_sunda_sub_vs, karakter_sunda_shift_vs,
                karakter_sunda_shift_sub_vs, karakter_sunda_shift_vs, karakter_sunda_shift_sub_vs, false, true, true);
        // The symbol layout passes null for both subtitle sets.
        simbolLayout = new KeyboardLayout(simbol, null, simbol2, null, simbol2, simbol2, false, true, false);

        catKu = new Paint();
        catKu.setColor(res.getColor(R.color.putihku));
        catKu.setAntiAlias(true);
        catKu.setTextSize(res.getDimension(R.dimen.ukuran_huruf));
        catKu.setStrokeWidth(0);

        catHuruf = new Paint();
        catHurufSub = new Paint();
        catHurufLong = new Paint();
        catHurufTooltip = new Paint();

        catHuruf.setTypeface(notosunda2);
        catHurufSub.setTypeface(notosunda2);
        catHurufLong.setTypeface(notosunda2);


        bentukKu = new ShapeDrawable(new RectShape());
        bentukKu.getPaint().setColor(res.getColor(R.color.abu));
        bentukKu.getPaint().setAlpha(5);

        bentukHightlight = new ShapeDrawable(new RectShape());
        bentukHightlight.getPaint().setColor(res.getColor(R.color.pinkenung));

        bentukHightlight.setAlpha(50);
        bentukFading = new ShapeDrawable(new RectShape());
        bentukFading.getPaint().setColor(res.getColor(R.color.abu));
        bentukFading.setAlpha(alphaTbl);

        bentukSwipe = new ShapeDrawable(new OvalShape());
        bentukSwipe.getPaint().setColor(res.getColor(R.color.abu_2));

        swipePaint = new Paint();
        swipePaint.setColor(res.getColor(R.color.orangenung));
        swipePaint.setStyle(Paint.Style.STROKE);
        swipePaint.setStrokeWidth(7);
        swipePaint.setAlpha(50);
        p = new Path();

        // The path's 20 by 20 viewport matches the 20 by 20 bounds set in onDraw, so the scale is
        // 1 and trail points stay in view pixels.
        garisKu = new PathShape(p, 20, 20);
        bentukGarisSwipe = new ShapeDrawable(garisKu);
        bentukGarisSwipe.getPaint().set(swipePaint);
        int minTouch = (int) res.getDimension(R.dimen.candidate_min_touchable_width);
        // The listener takes a dimension to compute its squared touch slop. Swipe detection in
        // onScroll uses its own 50 px and 5 px limits.
        GDku = new GestureDetector(new KutehKuaGestureListener(minTouch));

        rf = new RectF();
        rfPaint = new Paint();
        rfPaint.setColor(res.getColor(R.color.abu));
        rfPaint.setStyle(Paint.Style.STROKE);
        rfPaint.setAlpha(60);

        rfPaintFunc = new Paint();
        rfPaintFunc.setColor(res.getColor(R.color.abu));
        rfPaintFunc.setStyle(Paint.Style.FILL);
        rfPaintFunc.setAlpha(60);

        rf2Paint = new Paint();
        rf2Paint.setColor(res.getColor(R.color.abu_2));
        rf2Paint.setStyle(Paint.Style.FILL_AND_STROKE);
        rf2Paint.setAlpha(100);

        capsPaint = new Paint();
        capsPaint.setColor(res.getColor(R.color.orangenung));
        capsPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        capsPaint.setAlpha(50);
        // Starting rows. karSaatIni_sub is not read elsewhere in this class.
        karSaatIni = karakter_sunda;
        karSaatIni_sub = karakter_sunda_sub;
        layoutSaatIni = sundaLayout;
        setWillNotDraw(false);
        // Starts the 10 ms polling loop that runs for the whole life of the view.
        longPress();
        // Runs its 200 ms only after an external start. Only onFinish has an effect, and it marks
        // the press as long.
        deteksiPencetPanjang = new CountDownTimer(200, 100) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                mulaiPencetPanjang = true;
            }
        };

        backspaceIcon = res.getDrawable(R.drawable.ic_backspace_light);
        returnIcon = res.getDrawable(R.drawable.ic_enter_light);
        sundaIcon=res.getDrawable(R.drawable.ic_mode_sunda);
        latinIcon=res.getDrawable(R.drawable.ic_mode_latin);
        switchRow(true);

        if (pkeSunda) {
            extraRow = !sundaLayout.isUseGaps();
            pkeGap = false;
            switchRow(true);
        } else {
            extraRow = false;
            pkeGap = true;
            switchRow(true);
        }
    }


    // key indices shift by one when the extra row is shown
    void switchRow(boolean ex) {
        // Every TBL_ value except TBL_GAP_KIRI, which is 10 in both sets, moves up by one. pkeGap
        // always ends as !extraRow, whatever the caller set just before.
        if (extraRow) {
            TBL_CAPS = 20;
            TBL_ENTER = 35;
            TBL_GAP_KANAN = 19;
            TBL_GAP_KIRI = 10;
            TBL_HAPUS = 28;
            TBL_LOVE = 29;
            TBL_KUTIP = 30;
            TBL_KOMA = 31;
            TBL_SPASI = 32;
            TBL_TITIK = 33;
            TBL_TANDATANYA = 34;
            pkeGap = false;
        } else {
            TBL_CAPS = 19;
            TBL_ENTER = 34;
            TBL_GAP_KANAN = 18;
            TBL_GAP_KIRI = 10;
            TBL_HAPUS = 27;
            TBL_LOVE = 28;
            TBL_KUTIP = 29;
            TBL_KOMA = 30;
            TBL_SPASI = 31;
            TBL_TITIK = 32;
            TBL_TANDATANYA = 33;
            pkeGap = true;
        }
    }

    /**
     * Draws every key of the active layout row by row and records each key's box for hit testing.
     * On top it draws the press, caps and swipe highlights, the TBL_LOVE tooltips, labels, icons,
     * the trail and the bubble. The canvas is translated to each key's corner, so key drawing uses
     * key-local coordinates while the boxes are stored in view coordinates.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Read before drawing because the subtitle rows are split only when the layout uses
        // subtitles.
        boolean isUseSubtitle = layoutSaatIni.isUseSubtitle();
        super.onDraw(canvas);
        // Touch areas are filled below for this layout's keys only; a key of the layout drawn
        // before would otherwise keep its area.
        Arrays.fill(pjgHuruf, 0);
        int yGbr = 0;

        int hurufKe = 0;
        // Base key width is a tenth of the view width, for example 108 px on a 1080 px view.
        int pjg = getWidth() / 10;

        String[] karakterSaatIni, karakterSub;

        // With caps on, layouts that report caps support keep their main rows, uppercased below.
        // Other layouts switch to their shifted rows.
        if (!hurufGede)
            karakterSaatIni = layoutSaatIni.getUtama();
        else {
            if (layoutSaatIni.isCapsAvailable())
                karakterSaatIni = layoutSaatIni.getUtama();
            else
                karakterSaatIni = layoutSaatIni.getShifted();
        }

        // Subtitles follow the caps flag alone, whatever isCapsAvailable says.
        if (!hurufGede)
            karakterSub = layoutSaatIni.getSubtitle();
        else
            karakterSub = layoutSaatIni.getShiftedSubtitle();

        // Long-press labels are split per row without a null check, so every layout drawn here
        // needs them.
        String[] karLong = layoutSaatIni.getLongPressSubtitle();

        if (canvas != null) {
            for (int j = 0; j < karakterSaatIni.length; j++) {
                String[] karBaris = karakterSaatIni[j].split(" ");
                String[] karBarisSub = isUseSubtitle ? karakterSub[j].split(" ") : null;
                String[] karBarisLong = karLong[j].split(" ");
                int xGbr = 0;
                int pjgBaris = pjg * karBaris.length;
                // The first two rows are centred when pkeGap is set. A 9-key row with 108 px keys
                // spans 972 px, so it starts 54 px in.
                int gap = getWidth() / 2 - pjgBaris / 2;
                if (j < 2) {
                    xGbr = pkeGap ? gap : 0;
                } else {
                    xGbr = 0;
                }

                for (int i = 0; i < karBaris.length; i++) {

                    String kata, kata_sub;
                    String kata_long;
                    // Enter and hps keep their lowercase names so the replacements below still
                    // find them. Other labels, shift included, are uppercased, which is why the
                    // CAPS swap looks for "SHIFT".
                    if (hurufKe == TBL_ENTER || hurufKe == TBL_HAPUS) {
                        kata = karBaris[i];
                    } else {
                        kata = !hurufGede ? karBaris[i] : karBaris[i].toUpperCase();
                    }

                    // hps loses its text because an icon is drawn in its place. Enter shows
                    // kataEnter, which is empty when the action icon is used.
                    if (altKeySimb) {
                        kata = kata.replace("hps", "");
                        if (keaadaanShift == 2 && !pkeSymbol && !pkeSunda) {
                            kata = kata.replace("SHIFT", "CAPS");
                        }
                        kata = kata.replace("enter", kataEnter);
                    }
                    if (isUseSubtitle) {
                        kata_sub = !hurufGede ? karBarisSub[i] : karBarisSub[i].toUpperCase();
                    } else
                        kata_sub = "";
                    // The question mark key shows no subtitle.
                    if (kata.equals("?"))
                        kata_sub = "";


                    // Outside symbol mode "?" is removed from labels, so the TBL_SPASI+2 key shows
                    // only the script icon drawn below.
                    if (!pkeSymbol) kata=kata.replace("?","");

                    kata_long = karBarisLong[i];
                    // A subtitle that repeats the label is hidden.
                    if (kata.equals(kata_sub)) kata_sub = "";
                    // hps and enter show no long-press label.
                    if (hurufKe == TBL_HAPUS || (hurufKe == TBL_ENTER)) {
                        kata_long = "";
                    }

                    canvas.translate(xGbr, yGbr);

                    // Bottom-row widths in base keys are TBL_LOVE 1.5, TBL_KUTIP 1, comma 0.75,
                    // space 3.5, period 0.75, TBL_TANDATANYA 1 and enter 1.5, which sum to 10. The
                    // caps row is likewise 1.5 + 7 + 1.5.
                    int pjgTombol = pjg;
                    if (hurufKe == TBL_HAPUS || hurufKe == TBL_CAPS) {
                        pjgTombol = pjg + pjg / 2;
                    } else if (hurufKe == TBL_SPASI) {
                        pjgTombol = (int) (pjg * 3.5);
                    } else if (hurufKe == TBL_SPASI -1 ||
                            hurufKe == TBL_SPASI -2 ||
                            hurufKe == TBL_SPASI +1 ||
                            hurufKe == TBL_SPASI +2) {
                        pjgTombol = (hurufKe == TBL_SPASI -2 || hurufKe == TBL_SPASI +2) ? pjgTombol : (int) (pjgTombol * .75);
                    } else if (hurufKe == TBL_LOVE || hurufKe == TBL_ENTER) {
                        pjgTombol=(int) (pjgTombol*1.5);
                    }


                    // tambahGap insets every drawn box on all sides. It does not change the touch
                    // areas.
                    float tambahGap = res.getDimension(R.dimen.tambahGap);

                    int paddingTblX = (paddingTbl + (int) tambahGap);
                    // The caps key gets the orange fill while caps is on.
                    if (hurufGede && hurufKe == TBL_CAPS) {
                        rf2.set(paddingTblX, paddingTblX, pjgTombol - paddingTblX, TINGGI - paddingTblX);
                        canvas.drawRoundRect(rf2, 0, 0, capsPaint);
                    }
                    // The fill is strengthened in place by setting rfPaint to FILL on every draw.
                    // Function keys other than space use the darker function paint.
                    if (adaBorder) {
                        rf.set(paddingTblX, paddingTblX, pjgTombol - paddingTblX, TINGGI - paddingTblX);
                        rfPaint.setAlpha(20);
                        rfPaintFunc.setAlpha(40);
                        rfPaint.setStyle(Paint.Style.FILL);
                        canvas.drawRoundRect(rf, 0, 0, isTBLFungsi(hurufKe) && hurufKe != TBL_SPASI ? rfPaintFunc : rfPaint);
                    }
                    // on gapped rows the outer keys' touch areas reach into the side gaps
                    int xGbr2 = xGbr;
                    // With a 54 px side gap and 108 px keys, key TBL_GAP_KIRI's touch area starts
                    // at 0 and is 162 px wide, and TBL_GAP_KANAN's runs from 918 px to the 1080 px
                    // edge.
                    int pjgTombol2 = pjgTombol;
                    if (pkeGap) {
                        if (hurufKe == TBL_GAP_KIRI) {
                            xGbr2 = xGbr - pjg / 2;
                            pjgTombol2 = pjgTombol + pjgTombol / 2;
                        } else if (hurufKe == TBL_GAP_KANAN) {
                            pjgTombol2 = pjgTombol + pjg / 2;
                        }
                    }
                    // These writes feed detekTombol, so taps hit-test against the last frame
                    // drawn.
                    pjgHuruf[hurufKe] = pjgTombol2;
                    posHuruf[0][hurufKe] = xGbr2;
                    posHuruf[1][hurufKe] = yGbr;
                    boolean pkeAnim = false;
                    // Marks the key under the down point with a stronger fill and stores it in
                    // karTerpilih. The same test as taps is used, with koreksiVertikal.
                    if (lokXo >= xGbr2 && lokXo < xGbr2 + pjgTombol2) {
                        if (lokYo - koreksiVertikal >= yGbr && lokYo - koreksiVertikal < TINGGI + yGbr) {
                            karTerpilih = hurufKe;

                            rf.set(paddingTblX, paddingTblX, pjgTombol - paddingTblX, TINGGI - paddingTblX);
                            rfPaint.setAlpha(pkeAnim ? alphaTbl : 100);
                            canvas.drawRoundRect(rf, 0, 0, rfPaint);
                        }
                    }

                    // Optional orange fill on the pressed key.
                    if (pkeHightlight) {
                        if (lokXo >= xGbr2 && lokXo < xGbr2 + pjgTombol2) {
                            if (lokYo - koreksiVertikal >= yGbr && lokYo - koreksiVertikal < TINGGI + yGbr) {
                                karTerpilih = hurufKe;
                                rf2.set(paddingTblX, paddingTblX, pjgTombol - paddingTblX, TINGGI - paddingTblX);
                                canvas.drawRoundRect(rf2, 0, 0, capsPaint);
                            }
                        }
                    }

                    // While swiping, the key under the finger is tested against its touch area.
                    // Its darker box uses paddingTbl without tambahGap.
                    if (swipe) {
                        if (sliX >= xGbr2 && sliX < xGbr2 + pjgTombol2) {
                            if (sliY - koreksiVertikal >= yGbr && sliY - koreksiVertikal < TINGGI + yGbr && sliX != -1 && sliY != -1) {
                                rf2.set(paddingTbl, paddingTbl, pjgTombol - paddingTbl, TINGGI - paddingTbl);
                                // Only swipes that started on TBL_LOVE get labels. Each label
                                // names what the release does on that key in touchProcess:
                                // TBL_GAP_KANAN+3 to +5 equal TBL_CAPS+2 to +4 in both index sets,
                                // and TBL_GAP_KANAN+6 equals TBL_HAPUS-3.
                                if (tblXo == TBL_LOVE) {
                                    String kat = "";
                                    if (hurufKe == TBL_GAP_KIRI) {
                                        kat = "ALL";
                                    } else if (hurufKe == TBL_GAP_KANAN + 3) {
                                        kat = "CUT";
                                    } else if (hurufKe == TBL_GAP_KANAN + 4) {
                                        kat = "COPY";
                                    } else if (hurufKe == TBL_GAP_KANAN + 5) {
                                        kat = "PASTE";
                                    } else if (hurufKe == TBL_GAP_KANAN + 6) {
                                        kat = "BOLD";
                                    } else if (hurufKe == TBL_HAPUS) {
                                        kat = "STRIKETHROUGH";
                                    } else if (hurufKe == TBL_ENTER) {
                                        kat = "MONO";
                                    } else if (hurufKe == TBL_GAP_KANAN - 3) {
                                        kat = "?";
                                    }
                                    rf2Paint.setAlpha(100);
                                    canvas.drawRoundRect(rf2, 5, 5, rf2Paint);
                                    if (hurufKe == TBL_GAP_KIRI ||
                                            hurufKe == TBL_GAP_KANAN + 3 ||
                                            hurufKe == TBL_GAP_KANAN + 4 ||
                                            hurufKe == TBL_GAP_KANAN + 5 ||
                                            hurufKe == TBL_GAP_KANAN + 6 ||
                                            hurufKe == TBL_GAP_KANAN - 3 ||
                                            hurufKe == TBL_HAPUS ||
                                            hurufKe == TBL_ENTER) {
                                        // The label box is drawn 100 px above the key and 50 px
                                        // wider on each side, and may extend past the top edge of
                                        // the view.
                                        rf2.set(paddingTbl - 50, paddingTbl - 100, pjgTombol + 50, TINGGI - 100);
                                        rf2Paint.setAlpha(255);
                                        canvas.drawRoundRect(rf2, 5, 5, rf2Paint);
                                        catHuruf.setTextSize(getResources().getDimension(R.dimen.ukuran_tombol_sub));


                                        canvas.drawText(kat, ((pjgTombol2 + 100) / 2) - catHurufTooltip.measureText(kat) / 2 - 50, (catHurufTooltip.getTextSize() - (catHurufTooltip.ascent() / 4) + 5) - 100, catHurufTooltip);
                                    }
                                }
                            }
                        }
                    }
                    int ascent;

                    // Function keys get smaller text than letters. hps returns to the letter size
                    // while altKeySimb is set, TBL_LOVE has its own size, and TBL_KUTIP uses the
                    // emote size.
                    if (isTBLFungsi(hurufKe)) {
                        catHuruf.setTextSize(res.getDimension(R.dimen.ukuran_huruf_fungsi));
                        ascent = 2;
                        if (hurufKe == TBL_HAPUS && altKeySimb) {
                            catHuruf.setTextSize(res.getDimension(R.dimen.ukuran_huruf));
                            ascent = 2;
                        }
                        if (hurufKe == TBL_LOVE) {
                            catHuruf.setTextSize(res.getDimension(R.dimen.ukuran_tombol_love));
                            ascent = 16;
                        }
                    } else {
                        ascent = 4;
                        catHuruf.setTextSize(res.getDimension(R.dimen.ukuran_huruf));
                        if (hurufKe == TBL_KUTIP) {
                            catHuruf.setTextSize(res.getDimension(R.dimen.ukuran_tombol_emot));
                        }
                    }
                    // The space bar shows no label, whatever its case.
                    if (kata.toLowerCase().equals("spasi"))
                        kata = "";

                    // The key in the highlight fade also drives both fade handlers, so animation
                    // frames continue only while this key is being drawn.
                    if (ygAlpha == hurufKe) {
                        float gapp = 0;
                        float gappTbl2 = 0;
                        rf.set(paddingTbl - gapp, paddingTbl - gappTbl2 - gapp, pjgTombol - paddingTbl + gapp, TINGGI - gappTbl2 + gapp);
                        rfPaint.setAlpha(alphaTbl);
                        alphaHandler();
                        gappHandler();

                        int pjk = 12;

                        catHuruf.setTextSize(catHuruf.getTextSize() + gappTbl2);
                        // During a long press the fading key shows its long-press label in place
                        // of the normal one.
                        if (mulaiPencetPanjang) {
                            kata = kata_long;
                        }
                        canvas.drawText(kata, ((pjgTombol / 2) - (catHuruf.measureText(kata) / 2)), hurufKe == TBL_KUTIP ? (catHuruf.getTextSize() - (catHuruf.ascent() / 4)) : ((isTBLFungsi(hurufKe) ? 0 : pjk) + catHuruf.getTextSize() - (catHuruf.ascent() / ascent) + 5 - 2 * gappTbl2), catHuruf);

                    } else {

                        if (hurufKe == TBL_KUTIP) {
                            canvas.drawText(kata, ((pjgTombol / 2) - (catHuruf.measureText(kata) / 2)), catHuruf.getTextSize() - (catHuruf.ascent() / 4), catHuruf);
                        } else
                            canvas.drawText(kata, ((pjgTombol / 2) - (catHuruf.measureText(kata) / 2)), ((isTBLFungsi(hurufKe) ? 0 : 12) + catHuruf.getTextSize() - (catHuruf.ascent() / ascent) + 5), catHuruf);

                    }

                    float ukuranBSEnter = res.getDimension(R.dimen.ukuran_backspace_enter);

                    // Icons are centred in the key. A 48 px icon on a 162 by 65 key gets bounds
                    // 57, 8, 105, 56.
                    if (hurufKe == TBL_HAPUS) {
                        backspaceIcon.setBounds(pjgTombol / 2 - (int) ukuranBSEnter / 2, TINGGI / 2 - (int) ukuranBSEnter / 2, (pjgTombol / 2 - (int) ukuranBSEnter / 2) + (int) ukuranBSEnter, (TINGGI / 2 - (int) ukuranBSEnter / 2) + (int) ukuranBSEnter);
                        backspaceIcon.draw(canvas);
                    } else if (hurufKe == TBL_ENTER && kataEnter.equals("")) {
                        returnIcon.setBounds(pjgTombol / 2 - (int) ukuranBSEnter / 2, TINGGI / 2 - (int) ukuranBSEnter / 2, (pjgTombol / 2 - (int) ukuranBSEnter / 2) + (int) ukuranBSEnter, (TINGGI / 2 - (int) ukuranBSEnter / 2) + (int) ukuranBSEnter);
                        returnIcon.draw(canvas);
                    } else if (hurufKe == TBL_SPASI+2&&!pkeSymbol) {
                        if (pkeSunda){
                            if(!hurufGede){
                                latinIcon.setBounds(pjgTombol / 2 - (int) ukuranBSEnter / 2, TINGGI / 2 - (int) ukuranBSEnter / 2, (pjgTombol / 2 - (int) ukuranBSEnter / 2) + (int) ukuranBSEnter, (TINGGI / 2 - (int) ukuranBSEnter / 2) + (int) ukuranBSEnter);
                                latinIcon.draw(canvas);
                            }

                        }else{
                            sundaIcon.setBounds(pjgTombol / 2 - (int) ukuranBSEnter / 2, TINGGI / 2 - (int) ukuranBSEnter / 2, (pjgTombol / 2 - (int) ukuranBSEnter / 2) + (int) ukuranBSEnter, (TINGGI / 2 - (int) ukuranBSEnter / 2) + (int) ukuranBSEnter);
                            sundaIcon.draw(canvas);
                        }
                    }

                    if (pkeKaterangan) {
                        if (hurufKe != TBL_CAPS && hurufKe != TBL_ENTER && hurufKe != TBL_HAPUS && hurufKe != TBL_LOVE && hurufKe != TBL_SPASI && hurufKe != TBL_KUTIP&&!pkeSymbol) {

                            catHuruf.setTextSize(res.getDimension(R.dimen.ukuran_huruf_kecil));

                        }
                    }
                    // Subtitles appear only on the first row, keys 0 to 9, and are hidden in
                    // script mode with caps.
                    if (hurufKe > 9 || hurufGede && pkeSunda) kata_sub = "";
                    // The subtitle is lowercased for drawing but centred using the width of the
                    // unlowered text.
                    canvas.drawText(kata_sub.toLowerCase(), ((pjgTombol / 2) - (catHurufSub.measureText(kata_sub) / 2)), (catHurufSub.getTextSize() - (catHurufSub.ascent() / ascent) + 5), catHurufSub);

                    // Undoes this key's translation so the next key translates from the origin
                    // again.
                    canvas.translate(-xGbr, -yGbr);

                    // Keys in a row are placed edge to edge. The drawn boxes are inset by padding,
                    // so their stored touch areas touch.
                    xGbr += pjgTombol;
                    hurufKe++;

                }

                // Rows are stacked at TINGGI intervals, so four rows fill the height set by
                // gantiUkuran.
                yGbr += TINGGI;
            }
            // The trail is rebuilt into the path on every frame, one segment per pair of
            // neighbouring points, and the path is reset after drawing.
            if (koorKuX.size() > 0) {

                for (int i = 0; i < koorKuX.size() - 1; i++) {

                    p.moveTo(koorKuX.get(i), koorKuY.get(i));
                    try {
                        p.lineTo(koorKuX.get(i + 1), koorKuY.get(i + 1));
                    } catch (IndexOutOfBoundsException e) {
                    }
                }

                // Bounds of 20 by 20 match the PathShape's viewport, so the path is drawn
                // unscaled.
                bentukGarisSwipe.setBounds(0, 0, 20, 20);
                bentukGarisSwipe.draw(canvas);
                p.reset();
            }

            if (animasiVisual) {
                if (animating) {

                    // The bubble is centred on the bottom middle of the view, half of it below the
                    // edge. Each frame then grows and fades it.
                    bentukSwipe.setBounds(getWidth() / 2 - ukurunBuled / 2, getHeight() - ukurunBuled / 2, getWidth() / 2 - ukurunBuled / 2 + ukurunBuled, getHeight() - ukurunBuled / 2 + ukurunBuled);
                    bentukSwipe.setAlpha(alphaBuled);
                    bentukSwipe.draw(canvas);
                    ngecil();

                    alphaNgecil();
                }
            }
        }
    }
}
