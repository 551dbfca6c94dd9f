/*
 * Implements an Android input method service that turns key presses from the keyboard view into
 * edits on the focused field through InputConnection, adding curly-quote wrapping, an optional
 * composing buffer, automatic shift, fixed text replacements and removal of harakat after a space.
 * onCreate opens the preference files and the two SQLite helpers, and onCreateInputView builds the
 * keyboard view, sv and every popup. onStartInputView then calls loadSettingan, which needs those
 * views, so that order must hold. Each selection change starts a background lookup of the word at
 * the cursor that recognises surah references, and the result is posted back through the
 * main-thread Handler h. Word and emoji use counts are kept in SQLite tables, bacaAlQuran queries
 * verses on a worker thread for a popup, and ngetikSendiri types text by posting synthesized
 * touches from a thread that onWindowHidden stops through the bisa flag.
 */
package ce.qurankeyboard;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.AbstractInputMethodService;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import ce.qurankeyboard.activity.KutehkuaSettings;
import ce.qurankeyboard.databases.AlQuranDB;
import ce.qurankeyboard.databases.KutDB;
import ce.qurankeyboard.popup.AltAngka;
import ce.qurankeyboard.popup.AltAngkaAdapter;
import ce.qurankeyboard.popup.Ayat;
import ce.qurankeyboard.popup.EmojiTab;
import ce.qurankeyboard.popup.EmojiTabAdapter;
import ce.qurankeyboard.popup.EmotKlasikAdapter;
import ce.qurankeyboard.popup.PilihSuratAdapter;
import ce.qurankeyboard.popup.Surat;
import ce.qurankeyboard.popup.SuratAdapter;
import ce.qurankeyboard.popup.Warna;
import ce.qurankeyboard.popup.WarnaAdapter;
import ce.qurankeyboard.utility.KutEditor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All keyboard state lives in this service's fields, which are shared between main-thread
 * callbacks and the worker threads started by onUpdateSelection, ubahText, bacaAlQuran and
 * ngetikSendiri. None of these fields is synchronized, and the workers hand any view work back to
 * the main thread through h or hh.
 */
public class Kutehkua extends InputMethodService {
    String TAG = "KUTEHKUA";

    /**
     * Values for jenisKarakterTerakhir, chosen in the selection lookup. HURUF is used when the
     * word at the cursor fully matches huruf, ANGKA when it fully matches angka, and NULL
     * otherwise. For example "abc" gives HURUF, "123" gives ANGKA and "a1" gives NULL.
     */
    static int NULL = 0;
    static int HURUF = 1;
    static int ANGKA = 2;

    /**
     * Values for jenisInputSanzView. Each cursor lookup resets it to 0, and the lookup finishes
     * with QURAN for a surah reference numbered 1 to 114 and BIASA for everything else.
     */
    public static int BIASA = 1;
    public static int QURAN = 2;
    public static int SHORCUT_INSERT = 3;

    /**
     * Two preference files are kept. dataSetting, opened in onCreate, holds the user's settings,
     * which loadSettingan reads and saveModeAksara writes. dataku ("setting_ku") holds the
     * keyboard's own state, such as versionapplied, warnaKeyboard and warna.
     */
    SharedPreferences dataSetting;
    public boolean SPECIAL_EDITION = false;

    // NAMA VARIABEL SUDAH SALAH. HARUS NYA "PKE" BUKAN "DI".
    boolean DIKOMPOS = false, DIRELEASE = false, BORDER = false, HIGHTLIGHT = false, SWYPE = false, KUTIP = true, KATERANGAN = true;
    /**
     * Every loadSettingan call overwrites these flags and the ones above. DIRELEASE, SWYPE, FILL
     * and ANIMASI get fixed values there and the others come from dataSetting, so a default
     * written here only matters before the first load.
     */
    boolean PANELENGPATCH = true, FILL = false, ANIMASI = false;

    /**
     * Popup buat muncul ditengah aplikasi
     */
    public PopupWindow popup;
    /**
     * Each popup is built once in onCreateInputView. The toggle methods show a popup when it is
     * hidden. When it is showing, they start fadeOut and dismiss it about 200 ms later (100 ms for
     * the pointer), so the animation can run first.
     */
    PopupWindow popupNotif, popupPointerTutorial, popupGantiWarna, popupAngkaAlt, popupEmotKlasik, popUpSurat, popUpPilihQuran;
    LinearLayout uiContainer;
    /**
     * Created while the service object is built on the main thread, so it posts to the main
     * looper. Worker threads use it to reach views, and geter posts through it so that it can be
     * called from any thread.
     */
    Handler h = new Handler();
    /**
     * Null until onCreateInputView runs. This is why onStartInput, gantiShift and
     * cekSetelahKursorGanti check it, while loadSettingan and the popup methods assume it is set.
     */
    KutehkuaView ihsanEnung;
    SanzView sv;
    public boolean SWIPE_WORD = false;
    /**
     * Action codes for utility(). Each maps to one context-menu action on the current connection.
     */
    final int PILIH_SEMUA = 0, COPY = 1, CUT = 2, PASTE = 3;
    public SharedPreferences dataku;
    boolean hurufGede = false;
    /**
     * keadaanShift and hurufGede are kept in step by gantiShift, which sets hurufGede for states 1
     * and 2 and tells the key view. Changing keadaanShift without a following gantiShift would
     * leave hurufGede and the key view's case out of step.
     */
    int keadaanShift = 0;
    public List<String> nama2 = new ArrayList<>(
            Arrays.asList("|\u1baa\u263a\ud83d\ude4a\ud83d\ude48\ud83d\ude02\ud83d\ude31\ud83d\ude0d\ud83d\ude18\ud83d\ude2d\ud83d\ude44\ud83d\ude0f\ud83d\ude33\ud83d\ude04\ud83d\ude35\ud83d\ude1d\ud83d\ude25\ud83d\ude0a\ud83e\udd14\ud83e\udd17\ud83d\udc7b\ud83d\ude20\ud83d\ude21\ud83d\ude1f\ud83d\ude1e\ud83d\ude11\ud83d\ude1b\ud83d\udc83\ud83c\udf68\ud83d\ude23\ud83d\ude1c\ud83d\udc7d\ud83d\ude49\ud83d\ude30\ud83d\uddfa\ud83d\udc8e\ud83c\udfc3\ud83d\ude42\ud83d\ude41\ud83d\ude2a\ud83d\ude17\ud83d\ude14\ud83d\ude08".split("")));
    private List<String> simbol2 = new ArrayList<>(
            Arrays.asList("\"\\^{}();=|&!_[]<>+-/*:-~`".split("")));
    private List<String> simbolTambahan = new ArrayList<>(Arrays.asList("\u2190\u2191\u2192\u2193\u2194\u2195\u2196\u2197\u2198\u2199\u21b0\u21b1\u21b2\u21b3\u21b4\u21b5\u21ba\u21bb\u21c4\u00bc\u00bd\u00be\u2211\u2208\u2209\u2205\u221a\u222b\u2229\u222a\u2227\u2228\u2234\u2282\u2283\u2284\u2285\u2286\u2287\u2288\u2289\u228a\u228b\u22c6\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468\u2469\u246a\u246b\u246c\u246d\u246e\u246f\u2470\u2471\u2472\u2473".split("")));
    /**
     * Rebuilt from four preference strings on every loadSettingan and handed to sv.masukin.
     */
    private List<String> emotSimbol = new ArrayList<>();

    boolean ctrlKeyDown = false;

    /**
     * Set in onStartInput from the KutEditor summary of the field's input type. While either is
     * true, tulis writes a plain quote instead of wrapping, bungkusKeun does nothing, and
     * cekSetelahKetik skips auto-shift and the text replacements. apaNull alone also makes
     * hapusKataTerakhir and hapusDariDB return at once.
     */
    private boolean apaNull = true, apaUSSD = false;
    private int jepunState = 0;
    boolean ngomongSetelahSpasi = false;

    /**
     * Composing buffer, used only while DIKOMPOS is on. tulis appends to it and shows it as
     * composing text, and a space commits it through tulisYangDikompos. parantiNgehapus trims it
     * on delete. onUpdateSelection and onFinishInput drop it when the cursor leaves its end or
     * input ends.
     */
    private StringBuilder kompos = new StringBuilder();

    /**
     * Gets the entries of two string arrays in onCreate. kataKapital below is emptied on each
     * loadSettingan.
     */
    ArrayList<String> kataKapital_bawaan = new ArrayList<>();

    ArrayList<String> kataKapital = new ArrayList<>();

    /**
     * keDB is trimmed by one char per delete in pencetUp and emptied on restart, in hapusSemua and
     * in onFinishInput. keWEB is replaced with the whole field text on each selection change and
     * keeps its old content when the text cannot be read.
     */
    private StringBuilder keDB = new StringBuilder();
    private StringBuilder keWEB = new StringBuilder();
    public String kataSwipe = "";

    /**
     * awal and awal2 come from first-run flags in dataku, and pkeSunda and pkeGeter mirror the
     * settings. apaPasswordAtauEmail and noSuggestion are set in onStartInput and turn off the
     * text replacements. apaPasswordAtauEmail also keeps words and emoji out of the frequency
     * tables.
     */
    boolean awal = true, awal2 = true, pkeSunda = true, pkeGeter = true, apaPasswordAtauEmail = false, noSuggestion = false;
    String packageName = "", actionLabel = "";
    /**
     * Stop flag for the auto-typing loops. onWindowHidden clears it before joining the thread, and
     * each loop tests it once per key. ngetikSendiri sets it again so that a stopped run does not
     * block the next one.
     */
    boolean bisa = true;

    /**
     * Parsed with Integer.parseInt in loadSettingan, so a stored "keylay" value that is not a
     * number throws there.
     */
    int aksunLayout = 0;
    boolean MINI = true;
    boolean ngomong = false;
    /**
     * Holds "0", "1" or "2" and picks the language code "en", "id" or "my" plus the basmalah
     * translation in bacaAlQuran. Any other value keeps "en" but leaves the basmalah translation
     * empty.
     */
    String terjemahan = "0";

    boolean masukkinKata = false;
    /**
     * When true, tulis strips the harakat from the last word each time a space is typed. Loaded
     * from the "hapusharakat" setting.
     */
    boolean hapusHarakat = true;

    // Surat : \d{1--3}
    // Ayat : \d{1--3}
    String quran_pattern = "(q\\.?s)\\.?(\\d{1,3})(:((\\d{1,3}-\\d{1,3})|(\\d{1,3}(,\\d{1,3})+)|(\\d{1,3})))?";

    // (.+)->(.+)
    // Shorcut1 : (lebih dari 0 huruf bebas)
    // Shorcut2 : (lebih dari 0 huruf bebas)
    String shorcutInsertPattern = "(^|\\s)([A-z0-9.]+)->(.+)";

    /**
     * Filled from groups 2 and 3 when the cursor word matches shorcutInsertPattern: "halo->hi"
     * gives shorcut1 "halo" and shorcut2 "hi". The word comes from getKataDiKursor, which stops at
     * spaces, so without a selection shorcut2 holds no spaces.
     */
    String shorcut1 = "";
    String shorcut2 = "";

    /**
     * Both are tested with String.matches, so the whole word must match. angka accepts only ASCII
     * digits. The A-z range in huruf spans every code from 'A' to 'z', so besides '@' and the
     * apostrophe it also admits '[', ']', '^', '_', the backslash and the backtick.
     */
    String angka = "(\\d+)";
    String huruf = "([A-z@']+)";

    /**
     * Guards onUpdateSelection so that only one cursor lookup thread runs at a time. It is set
     * before the thread starts. It is cleared on the main thread when the result is posted, or in
     * the thread itself when the lookup returns early.
     */
    boolean writing = false;
    boolean tulisShorcut = false;
    public boolean shorcut_insert = false;
    String shorcutYgAkanDitulis = "";
    String shorcutYgAkanDihapus = "";
    /**
     * Last classification of the cursor word, one of NULL, HURUF or ANGKA. jenisInputSanzView
     * below starts each lookup at 0.
     */
    int jenisKarakterTerakhir = NULL;
    int jenisInputSanzView = 0;

    /**
     * Cleared at the start of each cursor lookup and set only when a surah reference numbered 1 to
     * 114 is found.
     */
    boolean quranRead = false;
    public boolean simbol = false;
    boolean keyboardHidden = false;

    /**
     * True while the help dialog is open. It is set after show in aboutThisAndHelp, and cleared by
     * that dialog's OK button, by cancel, and by OK in tampilKBBI.
     */
    boolean run = false;
    /**
     * Loaded once in onCreateInputView and shared by every popup. The fade-out is started before
     * each delayed dismiss.
     */
    Animation fadeIn, fadeOut;
    ArrayList<Ayat> mAyats = new ArrayList<>();
    SuratAdapter suratAdapter;
    PilihSuratAdapter pilihSuratAdapter;
    ArrayList<Surat> mSurats = new ArrayList<>();
    /**
     * Replaced in onCreateInputView by the trimmed lines of islamic_words.txt, so this starting
     * list is only seen before the view is built.
     */
    ArrayList<String> emotKlasik = new ArrayList<>(Arrays.asList("\ufdfd  \ufdf2  \ufdf4  \ufdfa  \ufdfb".split("  ")));

    ViewPager emojiTabVP;
    ArrayList<EmojiTab> mEmojiTabs = new ArrayList<>();
    EmojiTabAdapter mEmojiTabAdapter;

    public ArrayList<String> emojiSaatIni = new ArrayList<>();

    ArrayList<Warna> warna2 = new ArrayList<>();
    /**
     * Color resource ids offered in the colour grid. onCreateInputView wraps each in a Warna, so
     * grid position i applies warna[i].
     */
    int[] warna = new int[]{R.color.abu, R.color.pink, R.color.sanz, R.color.pinkenung, R.color.putihku, R.color.orangenung, R.color.biru, R.color.merah};

    RecyclerView suratRV, pilihSuratRV;
    /**
     * Toggles the colour popup and serves as its auto-hide, posted with a 2000 ms delay. The delay
     * is restarted on each colour pick. The post is removed when the popup is closed by hand, so a
     * stale post cannot open the popup again.
     */
    Runnable popUpRunnable;
    /**
     * Shared Handler for all delayed popup dismissals. removeCallbacks is called on it only for
     * popUpRunnable.
     */
    Handler popUpHilangHandler = new Handler();

    /**
     * Recreated by loadSettingan while the "ngomong" setting is on, and shut down when it is off.
     */
    TextToSpeech ngomongKu;
    Vibrator vibrator;
    /**
     * Holds either the unstarted thread made in loadSettingan or the last typing thread started by
     * ngetikSendiri(String, boolean). onWindowHidden joins whichever it is, and joining a thread
     * that never started returns at once.
     */
    Thread ngetikSendiri;

    KutDB kutehkuaDB;
    /**
     * True from the moment showPopNotif opens a notice until the notice's delayed dismiss runs. A
     * second notice during that time only updates the text.
     */
    boolean popNotifMuncul = false;
    PackageInfo packageInfo;
    String versionName;
    /**
     * versionName comes from the package manager and versionApplied from dataku. When they differ,
     * loadSettingan raises showReleaseNotes, and relNotes stores the current name once the notes
     * are shown.
     */
    String versionApplied;

    /**
     * Alternative characters per number key. toggleAngkaAlt(i) splits entry i on spaces into grid
     * cells, so valid indexes run from 0 to 10, and any other index makes toggleAngkaAlt return
     * before the grid is filled.
     */
    String[] alts = new String[]{
            "\u00b9 \u2081 \u00bc \u00bd \u2153 \u2155 \u2159 \u215b \u215f \u222b",
            "\u00b2 \u2082 \u2154 \u2156 \u2489 \u2461 \u221a \u221b \u221c \u221e",
            "\u00b3 \u2083 \u00be \u2157 \u215c \u248a \u2462 \u2476 \u2211 \u2203",
            "\u2074 \u2084 \u2158 \u248b \u2463 \u2477",
            "\u2075 \u2085 \u215a \u215d \u248c \u2464 \u2478",
            "\u2076 \u2086 \u248d \u2465 \u2479",
            "\u2077 \u2087 \u215e \u248e \u2466 \u247a",
            "\u2078 \u2088 \u248f \u2467 \u247b",
            "\u2079 \u2089 \u2490 \u2468 \u247c",
            "\u2070 \u2080 \u207a \u208a \u208b \u208c \u208d \u208e \u2116 \u2134",
            "\u1cc0 \u1cc1 \u1cc2 \u1cc3 \u1cc4 \u1cc5 \u1cc6 \u1cc7",
    };
    boolean pkePopUp = false;

    /**
     * Second main-thread Handler, created with the service like h. ngetikSendiri posts every
     * synthesized touch and pointer move to it, in order.
     */
    Handler hh = new Handler();

    static final boolean BUAT_TEH_ENUNG = true;

    boolean showReleaseNotes = false;

    Handler uploadHandler = new Handler();

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted. simpanGBRQuran checks it on API levels
     * above 22, where that permission is granted at run time.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Entry i replaces the ASCII digit i in toArab, so the split must yield ten entries in digit
     * order.
     */
    String[] arabNumber = "\u0660 \u0661 \u0662 \u0663 \u0664 \u0665 \u0666 \u0667 \u0668 \u0669".split(" ");

    /**
     * Returned by onCreateInputMethodInterface, so every token the framework attaches passes
     * through here. Only the first is kept in kToken; later tokens go to the superclass alone.
     */
    public class MyInputMethodImpl extends InputMethodImpl {
        @Override
        public void attachToken(IBinder token) {
            super.attachToken(token);
            if (kToken == null) {
                kToken = token;
            }
        }
    }

    // Akses view lain
    IBinder kToken;

    /**
     * Database Al-Quran
     */
    AlQuranDB alquranDB;

    /**
     * Load settingan app
     */
    void loadSettingan() {
        // Runs from onStartInputView each time the keyboard view starts, and touches ihsanEnung
        // and sv, so it must not run before onCreateInputView. The stored DIY layouts, or these
        // defaults, are passed to setDIYLayout as given.
        String diy_layout = dataSetting.getString("diy_layout", "qa wa E ra ta ya U I O pa  A sa da fa ga ha ja ka la  shift za xa ca va ba na ma hps  \u2049 \u263b , spasi . ? enter");
        String diy_layout_shifted = dataSetting.getString("diy_layout_shift", "+\u00e9 +eu +e +ra ava +ya +u +i +o +k  \u00c9 sya EU reu nga +h leu kha +la  shift +ma +wa +r nya bha nya +m hps  \u2049 \" \u1bab spasi \u1baa \u1b80 enter");

        ihsanEnung.setDIYLayout(diy_layout, diy_layout_shifted);

        //Boolean
        DIKOMPOS = dataSetting.getBoolean("dikompos", false);
        // Fixed to true, so hapusKataTerakhir and hapusDariDB take their first branch, which
        // deletes the last word plus a trailing space.
        DIRELEASE = true;
        dataSetting.getBoolean("direlease", false);
        BORDER = dataSetting.getBoolean("border", true);
        HIGHTLIGHT = dataSetting.getBoolean("highlight", false);
        // Also fixed. Like FILL and ANIMASI below, this means the key view receives false on every
        // load.
        SWYPE = false;
        KUTIP = dataSetting.getBoolean("kutip", false);
        KATERANGAN = dataSetting.getBoolean("katerangan", true);
        MINI = dataSetting.getBoolean("minisize", false);
        FILL = false;
        ANIMASI = false;
        pkeSunda = dataSetting.getBoolean("pkeSunda", true);

        terjemahan = dataSetting.getString("terjemahan", "0");

        pkeGeter = dataSetting.getBoolean("geter", false);
        PANELENGPATCH = dataSetting.getBoolean("panelengpatch", false);
        hapusHarakat = dataSetting.getBoolean("hapusharakat", true);

        aksunLayout = Integer.parseInt(dataSetting.getString("keylay", "0"));

        ngomong = dataSetting.getBoolean("ngomong", false);

        // ngomong
        if (ngomong) {
            // A new TextToSpeech is created on each load while ngomong is on, and the one before
            // is shut down. The language is set only after a non-error init.
            if (ngomongKu != null) {
                ngomongKu.shutdown();
            }
            ngomongKu = new TextToSpeech(getApplicationContext(),
                    new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status != TextToSpeech.ERROR) {
                                ngomongKu.setLanguage(new Locale("su"));
                            }
                        }
                    });
        } else {
            if (ngomongKu != null) {
                ngomongKu.shutdown();
            }
        }

        // Toggles only when the key view's script and the saved pkeSunda differ, so repeated loads
        // do not flip it back and forth. A view in Sunda mode with the setting off gives one
        // toggle; both on gives none.
        if ((ihsanEnung.pkeSunda && !pkeSunda) || (!ihsanEnung.pkeSunda && pkeSunda)) {
            toggleSundaLatin();
        }
        // Cleared first so that each load rebuilds the list instead of appending to the previous
        // one. The first three strings are split into single chars and the last one on commas, so
        // "ab,cd" adds "ab" and "cd".
        emotSimbol.clear();
        emotSimbol.addAll(Arrays.asList(dataSetting.getString("emot", "\u263a\ud83d\ude4a\ud83d\ude48\ud83d\ude02\ud83d\ude31\ud83d\ude0d\ud83d\ude18\ud83d\ude2d\ud83d\ude44\ud83d\ude0f\ud83d\ude33\ud83d\ude04\ud83d\ude35\ud83d\ude1d\ud83d\ude25\ud83d\ude0a\ud83e\udd14\ud83e\udd17\ud83d\udc7b\ud83d\ude20\ud83d\ude21\ud83d\ude1f\ud83d\ude1e\ud83d\ude11\ud83d\ude1b\ud83d\udc83\ud83c\udf68\ud83d\ude23\ud83d\ude1c\ud83d\udc7d\ud83d\ude49\ud83d\ude30\ud83d\uddfa\ud83d\udc8e\ud83c\udfc3\ud83d\ude42\ud83d\ude41\ud83d\ude2a\ud83d\ude17\ud83d\ude14\ud83d\ude08").split("")));

        emotSimbol.addAll(Arrays.asList(dataSetting.getString("simbol", getResources().getString(R.string.simbol_atas)).split("")));
        emotSimbol.addAll(Arrays.asList(dataSetting.getString("simbol2", getResources().getString(R.string.simbol_lainnya)).split("")));
        emotSimbol.addAll(Arrays.asList(dataSetting.getString("string_cepet", getResources().getString(R.string.string_cepet)).split(",")));
        kataKapital.clear();
        sv.masukin(emotSimbol);

        // [ Set Enung ] HIGHTLIGHT
        ihsanEnung.setRelease(DIRELEASE);
        ihsanEnung.setAdaBorder(BORDER);
        ihsanEnung.setPkeHightlight(HIGHTLIGHT);
        ihsanEnung.setPkeSwype(SWYPE);
        ihsanEnung.setPkeKaterangan(KATERANGAN);
        ihsanEnung.setPkeAnimasi(ANIMASI);
        ihsanEnung.setPkeFill(FILL);
        ihsanEnung.setLayoutSunda(aksunLayout);
        ihsanEnung.setUkuranKeyboard(MINI);
        // The colour index saved in dataku, or 0 when none was picked.
        ihsanEnung.refreshWarna(dataku.getInt("warnaKeyboard", 0));

        // In Latin mode, the shift state is worked out again for the cursor position the field
        // starts with.
        if (!ihsanEnung.pkeSunda) {
            cekSetelahKursorGanti();
        }

        // Reads this package's own version name. relNotes repeats the lookup and writes the stored
        // value.
        try {
            packageInfo = getPackageManager().getPackageInfo(
                    "ce.qurankeyboard", 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
        }

        versionApplied = dataku.getString("versionapplied", "");
        // A stored version that differs or is missing raises showReleaseNotes. Nothing here lowers
        // it again; relNotes does that.
        if (!versionName.equals(versionApplied)) {
            showReleaseNotes = true;
        }

        // Text typed by ngetikSendiriR. ngetikSendiri(String, boolean) overwrites it with its
        // argument.
        nama_dia = getResources().getString(R.string.tes2);

        Log.i(TAG, "loadSettingan: loadsettingan");

        // Ngetik sorangan tina nama_dia.
        ngetikSendiriR = new Runnable() {
            @Override
            public void run() {
                // The switch to Latin is posted before any touch, so the main thread runs it
                // before the touches posted after it.
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ihsanEnung.pkeSunda) {
                            ihsanEnung.toggleSundaLatin();
                        }
                    }
                });
                // Each char of nama_dia is looked up with hurufKeIndex and xyDariHuruf to find a
                // point on the key view, and 18 is added to y before the touch is built.
                for (int i = 0; i < nama_dia.length(); i++) {
                    if (!bisa) {
                        break;
                    }
                    int x = ihsanEnung.xyDariHuruf(ihsanEnung.hurufKeIndex(String.valueOf(nama_dia.charAt(i))))[0];
                    int y = ihsanEnung.xyDariHuruf(ihsanEnung.hurufKeIndex(String.valueOf(nama_dia.charAt(i))))[1] + 18;

                    Log.i(TAG, "x: " + x);
                    Log.i(TAG, "y: " + y);

                    // Down and up share downTime and an event time 40 ms later, and both are
                    // dispatched back to back in one posted Runnable. The loop then sleeps 70 ms
                    // before the next char.
                    long downTime = SystemClock.uptimeMillis();
                    long eventTime = SystemClock.uptimeMillis() + 40L;
                    int metaState = 0;

                    final MotionEvent motionEvent = MotionEvent.obtain(
                            downTime,
                            eventTime,
                            MotionEvent.ACTION_DOWN,
                            x,
                            y,
                            metaState
                    );

                    final MotionEvent motionEvent2 = MotionEvent.obtain(
                            downTime,
                            eventTime,
                            MotionEvent.ACTION_UP,
                            x,
                            y,
                            metaState
                    );
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            ihsanEnung.dispatchTouchEvent(motionEvent);
                            ihsanEnung.dispatchTouchEvent(motionEvent2);
                        }
                    });
                    try {
                        Thread.sleep(70);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Created but not started. Only ngetikSendiri(String, boolean) starts a typing thread, and
        // it replaces this one.
        ngetikSendiri = new Thread(ngetikSendiriR);
    }

    @Override
    public void onCreate() {

        // Runs once per service instance, before any view exists, so only preferences, resources,
        // the two database helpers and the vibrator are set up here.
        dataku = getSharedPreferences("setting_ku", MODE_PRIVATE);
        dataSetting = getSharedPreferences("ce.qurankeyboard_preferences", MODE_PRIVATE);

        awal = dataku.getBoolean("pertama_kali", true);
        awal2 = dataku.getBoolean("pertama_kali2", true);
        kataKapital_bawaan = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.nama2)));
        kataKapital_bawaan.addAll(Arrays.asList(getResources().getStringArray(R.array.kota)));

        // [ database ] Buka / bikin database.
        kutehkuaDB = new KutDB(this);

        // Vibrator
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Surah
        alquranDB = new AlQuranDB(this);

        // super.onCreate is called only after these fields are ready.
        super.onCreate();
    }

    @Override
    public View onCreateInputView() {
        // Separuh atas keyboard
        uiContainer = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.ui_container, null);

        // Both views are looked up in the inflated container and given this service. Until this
        // runs, ihsanEnung and sv are null.
        ihsanEnung = uiContainer.findViewById(R.id.ihsanenung);

        sv = uiContainer.findViewById(R.id.sanzview);
        sv.setPendengar(this);

        ihsanEnung.dengerinAku(this);

        // When the key view starts out of Sunda mode, sv.toggleLatin(true) is called to match it.
        if (!ihsanEnung.apaPkeSunda()) {
            sv.toggleLatin(true);
        }

        // With a non-null root, inflate attaches the layout to that new LinearLayout and returns
        // the wrapper. Each popup's content view is therefore the wrapper, and findViewById
        // searches inside it.
        LinearLayout custom = (LinearLayout) getLayoutInflater().inflate(R.layout.popup, new LinearLayout(getApplicationContext()));
        LinearLayout layoutPopupGantiWarna = (LinearLayout) getLayoutInflater().inflate(R.layout.popup_ganti_warna, new LinearLayout(getApplicationContext()));
        LinearLayout layoutPopupAngkaAlt = (LinearLayout) getLayoutInflater().inflate(R.layout.popup_angka, new LinearLayout(getApplicationContext()));

        popup = new PopupWindow(getApplicationContext());
        popup.setContentView(custom);

        // The exit button closes the emoji popup through the same toggle that opened it. The
        // delete button goes through pencetUp, so it takes the same composing and surrogate-pair
        // paths as the keyboard's own delete.
        popup.getContentView().findViewById(R.id.keluarbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleEmojiPopup();
            }
        });
        popup.getContentView().findViewById(R.id.hpsbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pencetUp(KeyEvent.KEYCODE_DEL);
            }
        });

        popupGantiWarna = new PopupWindow(getApplicationContext());
        popupGantiWarna.setContentView(layoutPopupGantiWarna);
        GridView gridWarna = popupGantiWarna.getContentView().findViewById(R.id.gridWarna);

        popupAngkaAlt = new PopupWindow(getApplicationContext());
        popupAngkaAlt.setContentView(layoutPopupAngkaAlt);
        GridView gridAngkaAltView = popupAngkaAlt.getContentView().findViewById(R.id.gridAngkaAlt);

        // Warna Keyboard
        warna2.clear();
        // warna2 was cleared just before, so building the view again does not duplicate the
        // colours.
        for (int warnaKe : warna) {
            warna2.add(new Warna(0, warnaKe, "hehe"));
        }
        WarnaAdapter warnaAdapter = new WarnaAdapter(this, warna2);
        gridWarna.setAdapter(warnaAdapter);
        // A pick applies the colour at once and restarts the 2000 ms auto-hide, so the popup stays
        // open while the user keeps picking.
        gridWarna.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                ihsanEnung.gantiWarna(warna2.get(i).getWarna());
                popUpHilangHandler.removeCallbacks(popUpRunnable);
                popUpHilangHandler.postDelayed(popUpRunnable, 2000L);
            }
        });

        popupNotif = new PopupWindow(getApplicationContext());
        LinearLayout layoutPopupNotif = (LinearLayout) getLayoutInflater().inflate(
                R.layout.popup_notif, new LinearLayout(getApplicationContext()));
        popupNotif.setContentView(layoutPopupNotif);

        popupEmotKlasik = new PopupWindow(getApplicationContext());
        LinearLayout layoutPopupEmotKlasik = (LinearLayout) getLayoutInflater().inflate(
                R.layout.popup_emot_klasik, new LinearLayout(getApplicationContext()));
        popupEmotKlasik.setContentView(layoutPopupEmotKlasik);

        // Emot klasik
        GridView gridEmojiKlasi = popupEmotKlasik.getContentView().findViewById(R.id.gridEmojiKlasik);

        // Ngabaca file txt nu aya dina assets
        StringBuffer em = new StringBuffer("");
        // The asset is read whole, in chunks of up to 100 KB, and each chunk is decoded with the
        // platform's default charset. On an IOException the text read so far is kept.
        try {
            InputStream is = getAssets().open("islamic_words.txt");
            byte[] buffer = new byte[1024 * 100];
            for (int n; (n = is.read(buffer)) != -1; ) {
                em.append(new String(buffer, 0, n));
            }
            is.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // split drops trailing empty strings, so a final newline adds no blank entry, while a
        // blank line in the middle becomes an empty entry. trim also removes the carriage return
        // of CRLF line ends.
        emotKlasik.clear();

        String[] l = em.toString().split("\n");
        for (String baris : l) {
            emotKlasik.add(baris.trim());
        }
        EmotKlasikAdapter emotKlasikAdapter = new EmotKlasikAdapter(this, emotKlasik);
        gridEmojiKlasi.setAdapter(emotKlasikAdapter);
        gridEmojiKlasi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A pick writes the entry, then toggleIslamicWordsPopup() closes the popup again.
                tulis(emotKlasik.get(i));
                toggleIslamicWordsPopup();
            }
        });

        popUpPilihQuran = new PopupWindow(getApplicationContext());
        LinearLayout layoutPopUpPilihQuran = (LinearLayout) getLayoutInflater().inflate(
                R.layout.popup_pilih_quran, new LinearLayout(getApplicationContext()));
        popUpPilihQuran.setContentView(layoutPopUpPilihQuran);

        /**
         * POPUPUP BUAT TAMPILKAN SURAT
         */
        popUpSurat = new PopupWindow(getApplicationContext());
        LinearLayout layoutPopUpSurat = (LinearLayout) getLayoutInflater().inflate(
                R.layout.popup_surat, new LinearLayout(getApplicationContext()));
        popUpSurat.setContentView(layoutPopUpSurat);

        // The tutorial pointer is a square sized from ukuran_pointer with no background drawable.
        // setPointer shows and moves it.
        popupPointerTutorial = new PopupWindow(getApplicationContext());
        LinearLayout layoutPopupPointerTutorial = (LinearLayout) getLayoutInflater().inflate(
                R.layout.popup_pointer, new LinearLayout(getApplicationContext()));
        popupPointerTutorial.setContentView(layoutPopupPointerTutorial);
        Resources r = getResources();
        popupPointerTutorial.setWidth((int) r.getDimension(R.dimen.ukuran_pointer));
        popupPointerTutorial.setHeight((int) r.getDimension(R.dimen.ukuran_pointer));
        popupPointerTutorial.setBackgroundDrawable(null);

        // Used as the colour popup's auto-hide. Because it toggles, running it while the popup is
        // showing closes the popup.
        popUpRunnable = new Runnable() {
            @Override
            public void run() {
                toggleGantiWarnaPopup();
            }
        };

        fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_anim);
        fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout_anim);

        // Ambil semua emoji
        final String[] emoji1 = "\ud83d\ude00\ud83d\ude01\ud83d\ude02\ud83d\ude03\ud83d\ude04\ud83d\ude05\ud83d\ude06\ud83d\ude09\ud83d\ude0a\ud83d\ude0b\ud83d\ude0e\ud83d\ude0d\ud83d\ude18\ud83d\ude17\ud83d\ude19\ud83d\ude1a\u263a\ud83d\ude42\ud83e\udd17\ud83d\ude07\ud83e\udd14\ud83d\ude10\ud83d\ude11\ud83d\ude36\ud83d\ude44\ud83d\ude0f\ud83d\ude23\ud83d\ude25\ud83d\ude2e\ud83e\udd10\ud83d\ude2f\ud83d\ude2a\ud83d\ude2b\ud83d\ude34\ud83d\ude0c\ud83e\udd13\ud83d\ude1b\ud83d\ude1c\ud83d\ude1d\ud83d\ude41\ud83d\ude12\ud83d\ude13\ud83d\ude14\ud83d\ude15\ud83d\ude16\ud83d\ude43\ud83d\ude37\ud83e\udd12\ud83e\udd15\ud83e\udd11\ud83d\ude32\ud83d\ude1e\ud83d\ude1f\ud83d\ude24\ud83d\ude22\ud83d\ude2d\ud83d\ude26\ud83d\ude27\ud83d\ude28\ud83d\ude29\ud83d\ude2c\ud83d\ude30\ud83d\ude31\ud83d\ude33\ud83d\ude35\ud83d\ude21\ud83d\ude20\ud83d\ude08\ud83d\udc7f\ud83d\udc79\ud83d\udc7a\ud83d\udc80\ud83d\udc7b\ud83d\udc7d\ud83d\udc7e\ud83e\udd16\ud83d\udca9\ud83d\ude3a\ud83d\ude38\ud83d\ude39\ud83d\ude3b\ud83d\ude3c\ud83d\ude3d\ud83d\ude40\ud83d\ude3f\ud83d\ude3e\ud83d\ude48\ud83d\ude49\ud83d\ude4a\ud83d\udc66\ud83d\udc67\ud83d\udc68\ud83d\udc69\ud83d\udc74\ud83d\udc75\ud83d\udc76\ud83d\udc71\ud83d\udc6e\ud83d\udc72\ud83d\udc73\ud83d\udc77\ud83d\udc78\ud83d\udc82\ud83d\udd75\ud83c\udf85\ud83d\udc7c\ud83d\udc6f\ud83d\udc86\ud83d\udc87\ud83d\udc70\ud83d\ude4d\ud83d\ude4e\ud83d\ude45\ud83d\ude46\ud83d\udc81\ud83d\ude4b\ud83d\ude47\ud83d\ude4c\ud83d\ude4f\ud83d\udde3\ud83d\udc64\ud83d\udc65\ud83d\udeb6\ud83c\udfc3\ud83d\udc83\ud83d\udd74\ud83d\udc6b\ud83d\udc6c\ud83d\udc6d\ud83d\udc8f\ud83d\udc68\u200d\u2764\ufe0f\u200d\ud83d\udc8b\u200d\ud83d\udc68\ud83d\udc69\u200d\u2764\ufe0f\u200d\ud83d\udc8b\u200d\ud83d\udc69\ud83d\udc91\ud83d\udc68\u200d\u2764\ufe0f\u200d\ud83d\udc68\ud83d\udc69\u200d\u2764\ufe0f\u200d\ud83d\udc69\ud83d\udc6a\ud83d\udc68\u200d\ud83d\udc68\u200d\ud83d\udc66\ud83d\udc68\u200d\ud83d\udc68\u200d\ud83d\udc66\u200d\ud83d\udc66\ud83d\udc68\u200d\ud83d\udc68\u200d\ud83d\udc67\ud83d\udc68\u200d\ud83d\udc68\u200d\ud83d\udc67\u200d\ud83d\udc66\ud83d\udc68\u200d\ud83d\udc68\u200d\ud83d\udc67\u200d\ud83d\udc67\ud83d\udc68\u200d\ud83d\udc69\u200d\ud83d\udc66\ud83d\udc68\u200d\ud83d\udc69\u200d\ud83d\udc66\u200d\ud83d\udc66\ud83d\udc68\u200d\ud83d\udc69\u200d\ud83d\udc67\ud83d\udc68\u200d\ud83d\udc69\u200d\ud83d\udc67\u200d\ud83d\udc66\ud83d\udc68\u200d\ud83d\udc69\u200d\ud83d\udc67\u200d\ud83d\udc67\ud83d\udc69\u200d\ud83d\udc69\u200d\ud83d\udc66\ud83d\udc69\u200d\ud83d\udc69\u200d\ud83d\udc66\u200d\ud83d\udc66\ud83d\udc69\u200d\ud83d\udc69\u200d\ud83d\udc67\ud83d\udc69\u200d\ud83d\udc69\u200d\ud83d\udc67\u200d\ud83d\udc66\ud83d\udc69\u200d\ud83d\udc69\u200d\ud83d\udc67\u200d\ud83d\udc67\ud83d\udcaa\ud83d\udc48\ud83d\udc49\u261d\ud83d\udc46\ud83d\udd95\ud83d\udc47\u270c\ud83d\udd96\ud83e\udd18\ud83d\udd90\u270a\u270b\ud83d\udc4a\ud83d\udc4c\ud83d\udc4d\ud83d\udc4e\ud83d\udc4b\ud83d\udc4f\ud83d\udc50\ud83d\udc85\ud83d\udc42\ud83d\udc43\ud83d\udc63\ud83d\udc40\ud83d\udc41\ud83d\udc45\ud83d\udc44\ud83d\udc8b\ud83d\udc98\u2764\ud83d\udc93\ud83d\udc94\ud83d\udc95\ud83d\udc96\ud83d\udc97\ud83d\udc99\ud83d\udc9a\ud83d\udc9b\ud83d\udc9c\ud83d\udc9d\ud83d\udc9e\ud83d\udc9f\ud83d\udc8c\ud83d\udca4\ud83d\udca2\ud83d\udca3\ud83d\udca5\ud83d\udca6\ud83d\udca8\ud83d\udcab\ud83d\udcac\ud83d\udde8\ud83d\uddef\ud83d\udcad\ud83d\udc41\u200d\ud83d\udde8\ud83d\udd73\ud83d\udc53\ud83d\udd76\ud83d\udc54\ud83d\udc55\ud83d\udc56\ud83d\udc57\ud83d\udc58\ud83d\udc59\ud83d\udc5a\ud83d\udc5b\ud83d\udc5c\ud83d\udc5d\ud83d\udecd\ud83c\udf92\ud83d\udc5e\ud83d\udc5f\ud83d\udc60\ud83d\udc61\ud83d\udc62\ud83d\udc51\ud83d\udc52\ud83c\udfa9\ud83c\udf93\ud83d\udcff\ud83d\udc84\ud83d\udc8d\ud83d\udc8e"
                .split("");
        final String[] emoji2 = "\ud83d\udc35\ud83d\udc12\ud83d\udc36\ud83d\udc15\ud83d\udc29\ud83d\udc3a\ud83d\udc31\ud83d\udc08\ud83e\udd81\ud83d\udc2f\ud83d\udc05\ud83d\udc06\ud83d\udc34\ud83d\udc0e\ud83e\udd84\ud83d\udc2e\ud83d\udc02\ud83d\udc03\ud83d\udc04\ud83d\udc37\ud83d\udc16\ud83d\udc17\ud83d\udc3d\ud83d\udc0f\ud83d\udc11\ud83d\udc10\ud83d\udc2a\ud83d\udc2b\ud83d\udc18\ud83d\udc2d\ud83d\udc01\ud83d\udc00\ud83d\udc39\ud83d\udc30\ud83d\udc07\ud83d\udc3f\ud83d\udc3b\ud83d\udc28\ud83d\udc3c\ud83d\udc3e\ud83e\udd83\ud83d\udc14\ud83d\udc13\ud83d\udc23\ud83d\udc24\ud83d\udc25\ud83d\udc26\ud83d\udc27\ud83d\udd4a\ud83d\udc38\ud83d\udc0a\ud83d\udc22\ud83d\udc0d\ud83d\udc32\ud83d\udc09\ud83d\udc33\ud83d\udc0b\ud83d\udc2c\ud83d\udc1f\ud83d\udc20\ud83d\udc21\ud83d\udc19\ud83d\udc1a\ud83e\udd80\ud83d\udc0c\ud83d\udc1b\ud83d\udc1c\ud83d\udc1d\ud83d\udc1e\ud83d\udd77\ud83d\udd78\ud83e\udd82\ud83d\udc90\ud83c\udf38\ud83d\udcae\ud83c\udff5\ud83c\udf39\ud83c\udf3a\ud83c\udf3b\ud83c\udf3c\ud83c\udf37\ud83c\udf31\ud83c\udf32\ud83c\udf33\ud83c\udf34\ud83c\udf35\ud83c\udf3e\ud83c\udf3f\ud83c\udf40\ud83c\udf41\ud83c\udf42\ud83c\udf43"
                .split("");
        final String[] emoji3 = "\ud83c\udf47\ud83c\udf48\ud83c\udf49\ud83c\udf4a\ud83c\udf4b\ud83c\udf4c\ud83c\udf4d\ud83c\udf4e\ud83c\udf4f\ud83c\udf50\ud83c\udf51\ud83c\udf52\ud83c\udf53\ud83c\udf45\ud83c\udf46\ud83c\udf3d\ud83c\udf36\ud83c\udf44\ud83c\udf30\ud83c\udf5e\ud83e\uddc0\ud83c\udf56\ud83c\udf57\ud83c\udf54\ud83c\udf5f\ud83c\udf55\ud83c\udf2d\ud83c\udf2e\ud83c\udf2f\ud83c\udf7f\ud83c\udf72\ud83c\udf71\ud83c\udf58\ud83c\udf59\ud83c\udf5a\ud83c\udf5b\ud83c\udf5c\ud83c\udf5d\ud83c\udf60\ud83c\udf62\ud83c\udf63\ud83c\udf64\ud83c\udf65\ud83c\udf61\ud83c\udf66\ud83c\udf67\ud83c\udf68\ud83c\udf69\ud83c\udf6a\ud83c\udf82\ud83c\udf70\ud83c\udf6b\ud83c\udf6c\ud83c\udf6d\ud83c\udf6e\ud83c\udf6f\ud83c\udf7c\u2615\ud83c\udf75\ud83c\udf76\ud83c\udf7e\ud83c\udf77\ud83c\udf78\ud83c\udf79\ud83c\udf7a\ud83c\udf7b\ud83c\udf7d\ud83c\udf74\ud83c\udf73\ud83c\udffa"
                .split("");
        final String[] emoji4 = "\ud83c\udf0d\ud83c\udf0e\ud83c\udf0f\ud83c\udf10\ud83d\uddfa\ud83c\udfd4\ud83c\udf0b\ud83d\uddfb\ud83c\udfd5\ud83c\udfd6\ud83c\udfdc\ud83c\udfdd\ud83c\udfde\ud83c\udfdf\ud83c\udfdb\ud83c\udfd7\ud83c\udfd8\ud83c\udfd9\ud83c\udfda\ud83c\udfe0\ud83c\udfe1\u26ea\ud83d\udd4b\ud83d\udd4c\ud83d\udd4d\ud83c\udfe2\ud83c\udfe3\ud83c\udfe4\ud83c\udfe5\ud83c\udfe6\ud83c\udfe8\ud83c\udfe9\ud83c\udfea\ud83c\udfeb\ud83c\udfec\ud83c\udfed\ud83c\udfef\ud83c\udff0\ud83d\udc92\ud83d\uddfc\ud83d\uddfd\ud83d\uddfe\u26f2\u26fa\ud83c\udf01\ud83c\udf03\ud83c\udf04\ud83c\udf05\ud83c\udf06\ud83c\udf07\ud83c\udf09\u2668\ud83c\udf0c\ud83c\udfa0\ud83c\udfa1\ud83c\udfa2\ud83d\udc88\ud83c\udfaa\ud83c\udfad\ud83d\uddbc\ud83c\udfa8\ud83c\udfb0\ud83d\ude82\ud83d\ude83\ud83d\ude84\ud83d\ude85\ud83d\ude86\ud83d\ude87\ud83d\ude88\ud83d\ude89\ud83d\ude8a\ud83d\ude9d\ud83d\ude9e\ud83d\ude8b\ud83d\ude8c\ud83d\ude8d\ud83d\ude8e\ud83d\ude8f\ud83d\ude90\ud83d\ude91\ud83d\ude92\ud83d\ude93\ud83d\ude94\ud83d\ude95\ud83d\ude96\ud83d\ude97\ud83d\ude98\ud83d\ude99\ud83d\ude9a\ud83d\ude9b\ud83d\ude9c\ud83d\udeb2\u26fd\ud83d\udee3\ud83d\udee4\ud83d\udea8\ud83d\udea5\ud83d\udea6\ud83d\udea7\u2693\u26f5\ud83d\udea3\ud83d\udea4\ud83d\udef3\ud83d\udee5\ud83d\udea2\u2708\ud83d\udee9\ud83d\udeeb\ud83d\udeec\ud83d\udcba\ud83d\ude81\ud83d\ude9f\ud83d\udea0\ud83d\udea1\ud83d\ude80\ud83d\udef0\ud83d\udece\ud83d\udeaa\ud83d\udecc\ud83d\udecf\ud83d\udecb\ud83d\udebd\ud83d\udebf\ud83d\udec0\ud83d\udec1\u231b\u23f3\u231a\u23f0\ud83d\udd70\ud83d\udd5b\ud83d\udd67\ud83d\udd50\ud83d\udd5c\ud83d\udd51\ud83d\udd5d\ud83d\udd52\ud83d\udd5e\ud83d\udd53\ud83d\udd5f\ud83d\udd54\ud83d\udd60\ud83d\udd55\ud83d\udd61\ud83d\udd56\ud83d\udd62\ud83d\udd57\ud83d\udd63\ud83d\udd58\ud83d\udd64\ud83d\udd59\ud83d\udd65\ud83d\udd5a\ud83d\udd66\ud83c\udf11\ud83c\udf12\ud83c\udf13\ud83c\udf14\ud83c\udf15\ud83c\udf16\ud83c\udf17\ud83c\udf18\ud83c\udf19\ud83c\udf1a\ud83c\udf1b\ud83c\udf1c\ud83c\udf21\u2600\ud83c\udf1d\ud83c\udf1e\u2b50\ud83c\udf1f\ud83c\udf20\u2601\u26c5\ud83c\udf24\ud83c\udf25\ud83c\udf26\ud83c\udf27\ud83c\udf28\ud83c\udf29\ud83c\udf2a\ud83c\udf2b\ud83c\udf2c\ud83c\udf00\ud83c\udf08\ud83c\udf02\u2614\u26a1\u2744\u26c4\ud83d\udd25\ud83d\udca7\ud83c\udf0a"
                .split("");
        final String[] emoji5 = "\ud83c\udf83\ud83c\udf84\ud83c\udf86\ud83c\udf87\u2728\ud83c\udf88\ud83c\udf89\ud83c\udf8a\ud83c\udf8b\ud83c\udf8c\ud83c\udf8d\ud83c\udf8e\ud83c\udf8f\ud83c\udf90\ud83c\udf91\ud83c\udf80\ud83c\udf81\ud83c\udf96\ud83c\udf97\ud83c\udf9e\ud83c\udf9f\ud83c\udfab\ud83c\udff7\u26bd\u26be\ud83c\udfc0\ud83c\udfc8\ud83c\udfc9\ud83c\udfbe\ud83c\udfb1\ud83c\udfb3\u26f3\ud83c\udfcc\ud83c\udfa3\ud83c\udfbd\ud83c\udfbf\ud83c\udfc2\ud83c\udfc4\ud83c\udfc7\ud83c\udfca\ud83c\udfcb\ud83d\udeb4\ud83d\udeb5\ud83c\udfce\ud83c\udfcd\ud83c\udfc5\ud83c\udfc6\ud83c\udfcf\ud83c\udfd0\ud83c\udfd1\ud83c\udfd2\ud83c\udfd3\ud83c\udff8\ud83c\udfaf\ud83c\udfae\ud83d\udd79\ud83c\udfb2\u2660\u2665\u2666\u2663\ud83c\udccf\ud83c\udc04\ud83c\udfb4"
                .split("");
        final String[] emoji6 = "\ud83c\udfc1\ud83c\udff3\ud83c\udff4\ud83d\udea9\ud83c\udfe7\ud83d\udeae\ud83d\udeb0\u267f\ud83d\udeb9\ud83d\udeba\ud83d\udebb\ud83d\udebc\ud83d\udebe\ud83d\udec2\ud83d\udec3\ud83d\udec4\ud83d\udec5\u26a0\ud83d\udeb8\ud83d\udeab\ud83d\udeb3\ud83d\udead\ud83d\udeaf\ud83d\udeb1\ud83d\udeb7\u2622\u2623\u2b06\u2197\u27a1\u2198\u2b07\u2199\u2b05\u2196\u2195\u2194\u21a9\u21aa\u2934\u2935\ud83d\udd03\ud83d\udd04\ud83d\udd19\ud83d\udd1a\ud83d\udd1b\ud83d\udd1c\ud83d\udd1d\ud83d\uded0\u269b\ud83d\udd2f\u267b\ud83d\udcdb\ud83d\udd30\ud83d\udd31\u2b55\u2705\u2611\u2714\u2716\u274c\u274e\u2795\u2796\u2797\u27b0\u27bf\u303d\u2733\u2734\u2747\ud83d\udcb1\ud83d\udcb2\u203c\u2049\u2753\u2754\u2755\u2757\u3030\u00a9\u00ae\u2122\u2648\u2649\u264a\u264b\u264c\u264d\u264e\u264f\u2650\u2651\u2652\u2653\u26ce\ud83d\udd00\ud83d\udd01\ud83d\udd02\u25b6\u23e9\u23ed\u23ef\u25c0\u23ea\u23ee\ud83d\udd3c\u23eb\ud83d\udd3d\u23ec\u23f8\u23f9\u23fa\u23cf\ud83c\udfa6\ud83d\udd05\ud83d\udd06\ud83d\udcf6\ud83d\udcf5\ud83d\udcf3\ud83d\udcf4#\u20e3*\u20e30\u20e31\u20e32\u20e33\u20e34\u20e35\u20e36\u20e37\u20e38\u20e39\u20e3\ud83d\udd1f\ud83d\udcaf\ud83d\udd1e\ud83d\udd20\ud83d\udd21\ud83d\udd22\ud83d\udd23\ud83d\udd24\ud83c\udd70\ud83c\udd8e\ud83c\udd71\ud83c\udd91\ud83c\udd92\ud83c\udd93\u2139\ud83c\udd94\u24c2\ud83c\udd95\ud83c\udd96\ud83c\udd7e\ud83c\udd97\ud83c\udd7f\ud83c\udd98\ud83c\udd99\ud83c\udd9a\ud83c\ude01\ud83c\ude02\ud83c\ude37\ud83c\ude36\ud83c\ude2f\ud83c\ude50\ud83c\ude39\ud83c\ude1a\ud83c\ude32\ud83c\ude51\ud83c\ude38\ud83c\ude34\ud83c\ude33\u3297\u3299\ud83c\ude3a\ud83c\ude35\u25aa\u25ab\u25fb\u25fc\u25fd\u25fe\u2b1b\u2b1c\ud83d\udd36\ud83d\udd37\ud83d\udd38\ud83d\udd39\ud83d\udd3a\ud83d\udd3b\ud83d\udca0\ud83d\udd18\ud83d\udd32\ud83d\udd33\u26aa\u26ab\ud83d\udd34\ud83d\udd35"
                .split("");
        final String[] emoji7 = "\ud83c\udde6\ud83c\udde9\ud83c\udde6\ud83c\uddea\ud83c\udde6\ud83c\uddeb\ud83c\udde6\ud83c\uddec\ud83c\udde6\ud83c\uddee\ud83c\udde6\ud83c\uddf1\ud83c\udde6\ud83c\uddf2\ud83c\udde6\ud83c\uddf4\ud83c\udde6\ud83c\uddf7\ud83c\udde6\ud83c\uddf8\ud83c\udde6\ud83c\uddf9\ud83c\udde6\ud83c\uddfa\ud83c\udde6\ud83c\uddfc\ud83c\udde6\ud83c\uddfd\ud83c\udde6\ud83c\uddff\ud83c\udde7\ud83c\udde6\ud83c\udde7\ud83c\udde7\ud83c\udde7\ud83c\udde9\ud83c\udde7\ud83c\uddea\ud83c\udde7\ud83c\uddeb\ud83c\udde7\ud83c\uddec\ud83c\udde7\ud83c\udded\ud83c\udde7\ud83c\uddee\ud83c\udde7\ud83c\uddef\ud83c\udde7\ud83c\uddf2\ud83c\udde7\ud83c\uddf3\ud83c\udde7\ud83c\uddf4\ud83c\udde7\ud83c\uddf7\ud83c\udde7\ud83c\uddf8\ud83c\udde7\ud83c\uddf9\ud83c\udde7\ud83c\uddfc\ud83c\udde7\ud83c\uddfe\ud83c\udde7\ud83c\uddff\ud83c\udde8\ud83c\udde6\ud83c\udde8\ud83c\udde8\ud83c\udde8\ud83c\udde9\ud83c\udde8\ud83c\uddeb\ud83c\udde8\ud83c\uddec\ud83c\udde8\ud83c\udded\ud83c\udde8\ud83c\uddee\ud83c\udde8\ud83c\uddf0\ud83c\udde8\ud83c\uddf1\ud83c\udde8\ud83c\uddf2\ud83c\udde8\ud83c\uddf3\ud83c\udde8\ud83c\uddf4\ud83c\udde8\ud83c\uddf7\ud83c\udde8\ud83c\uddfa\ud83c\udde8\ud83c\uddfb\ud83c\udde8\ud83c\uddfc\ud83c\udde8\ud83c\uddfd\ud83c\udde8\ud83c\uddfe\ud83c\udde8\ud83c\uddff\ud83c\udde9\ud83c\uddea\ud83c\udde9\ud83c\uddef\ud83c\udde9\ud83c\uddf0\ud83c\udde9\ud83c\uddf2\ud83c\udde9\ud83c\uddf4\ud83c\udde9\ud83c\uddff\ud83c\uddea\ud83c\udde8\ud83c\uddea\ud83c\uddea\ud83c\uddea\ud83c\uddec\ud83c\uddea\ud83c\uddf7\ud83c\uddea\ud83c\uddf8\ud83c\uddea\ud83c\uddf9\ud83c\uddea\ud83c\uddfa\ud83c\uddeb\ud83c\uddee\ud83c\uddeb\ud83c\uddef\ud83c\uddeb\ud83c\uddf2\ud83c\uddeb\ud83c\uddf4\ud83c\uddeb\ud83c\uddf7\ud83c\uddec\ud83c\udde6\ud83c\uddec\ud83c\udde7\ud83c\uddec\ud83c\udde9\ud83c\uddec\ud83c\uddea\ud83c\uddec\ud83c\uddec\ud83c\uddec\ud83c\uddee\ud83c\uddec\ud83c\uddf1\ud83c\uddec\ud83c\uddf2\ud83c\uddec\ud83c\uddf3\ud83c\uddec\ud83c\uddf6\ud83c\uddec\ud83c\uddf7\ud83c\uddec\ud83c\uddf9\ud83c\uddec\ud83c\uddfa\ud83c\uddec\ud83c\uddfc\ud83c\uddec\ud83c\uddfe\ud83c\udded\ud83c\uddf0\ud83c\udded\ud83c\uddf3\ud83c\udded\ud83c\uddf7\ud83c\udded\ud83c\uddf9\ud83c\udded\ud83c\uddfa\ud83c\uddee\ud83c\udde9\ud83c\uddee\ud83c\uddea\ud83c\uddee\ud83c\uddf1\ud83c\uddee\ud83c\uddf2\ud83c\uddee\ud83c\uddf3\ud83c\uddee\ud83c\uddf4\ud83c\uddee\ud83c\uddf6\ud83c\uddee\ud83c\uddf7\ud83c\uddee\ud83c\uddf8\ud83c\uddee\ud83c\uddf9\ud83c\uddef\ud83c\uddea\ud83c\uddef\ud83c\uddf2\ud83c\uddef\ud83c\uddf4\ud83c\uddef\ud83c\uddf5\ud83c\uddf0\ud83c\uddea\ud83c\uddf0\ud83c\uddec\ud83c\uddf0\ud83c\udded\ud83c\uddf0\ud83c\uddee\ud83c\uddf0\ud83c\uddf2\ud83c\uddf0\ud83c\uddf3\ud83c\uddf0\ud83c\uddf5\ud83c\uddf0\ud83c\uddf7\ud83c\uddf0\ud83c\uddfc\ud83c\uddf0\ud83c\uddfe\ud83c\uddf0\ud83c\uddff\ud83c\uddf1\ud83c\udde6\ud83c\uddf1\ud83c\udde7\ud83c\uddf1\ud83c\udde8\ud83c\uddf1\ud83c\uddee\ud83c\uddf1\ud83c\uddf0\ud83c\uddf1\ud83c\uddf7\ud83c\uddf1\ud83c\uddf8\ud83c\uddf1\ud83c\uddf9\ud83c\uddf1\ud83c\uddfa\ud83c\uddf1\ud83c\uddfb\ud83c\uddf1\ud83c\uddfe\ud83c\uddf2\ud83c\udde6\ud83c\uddf2\ud83c\udde8\ud83c\uddf2\ud83c\udde9\ud83c\uddf2\ud83c\uddea\ud83c\uddf2\ud83c\uddec\ud83c\uddf2\ud83c\udded\ud83c\uddf2\ud83c\uddf0\ud83c\uddf2\ud83c\uddf1\ud83c\uddf2\ud83c\uddf2\ud83c\uddf2\ud83c\uddf3\ud83c\uddf2\ud83c\uddf4\ud83c\uddf2\ud83c\uddf5\ud83c\uddf2\ud83c\uddf7\ud83c\uddf2\ud83c\uddf8\ud83c\uddf2\ud83c\uddf9\ud83c\uddf2\ud83c\uddfa\ud83c\uddf2\ud83c\uddfb\ud83c\uddf2\ud83c\uddfc\ud83c\uddf2\ud83c\uddfd\ud83c\uddf2\ud83c\uddfe\ud83c\uddf2\ud83c\uddff\ud83c\uddf3\ud83c\udde6\ud83c\uddf3\ud83c\uddea\ud83c\uddf3\ud83c\uddeb\ud83c\uddf3\ud83c\uddec\ud83c\uddf3\ud83c\uddee\ud83c\uddf3\ud83c\uddf1\ud83c\uddf3\ud83c\uddf4\ud83c\uddf3\ud83c\uddf5\ud83c\uddf3\ud83c\uddf7\ud83c\uddf3\ud83c\uddfa\ud83c\uddf3\ud83c\uddff\ud83c\uddf4\ud83c\uddf2\ud83c\uddf5\ud83c\udde6\ud83c\uddf5\ud83c\uddea\ud83c\uddf5\ud83c\uddeb\ud83c\uddf5\ud83c\uddec\ud83c\uddf5\ud83c\udded\ud83c\uddf5\ud83c\uddf0\ud83c\uddf5\ud83c\uddf1\ud83c\uddf5\ud83c\uddf3\ud83c\uddf5\ud83c\uddf7\ud83c\uddf5\ud83c\uddf8\ud83c\uddf5\ud83c\uddf9\ud83c\uddf5\ud83c\uddfc\ud83c\uddf5\ud83c\uddfe\ud83c\uddf6\ud83c\udde6\ud83c\uddf7\ud83c\uddf4\ud83c\uddf7\ud83c\uddf8\ud83c\uddf7\ud83c\uddfa\ud83c\uddf7\ud83c\uddfc\ud83c\uddf8\ud83c\udde6\ud83c\uddf8\ud83c\udde7\ud83c\uddf8\ud83c\udde8\ud83c\uddf8\ud83c\udde9\ud83c\uddf8\ud83c\uddea\ud83c\uddf8\ud83c\uddec\ud83c\uddf8\ud83c\uddee\ud83c\uddf8\ud83c\uddf0\ud83c\uddf8\ud83c\uddf1\ud83c\uddf8\ud83c\uddf2\ud83c\uddf8\ud83c\uddf3\ud83c\uddf8\ud83c\uddf4\ud83c\uddf8\ud83c\uddf7\ud83c\uddf8\ud83c\uddf8\ud83c\uddf8\ud83c\uddf9\ud83c\uddf8\ud83c\uddfb\ud83c\uddf8\ud83c\uddfd\ud83c\uddf8\ud83c\uddfe\ud83c\uddf8\ud83c\uddff\ud83c\uddf9\ud83c\udde8\ud83c\uddf9\ud83c\udde9\ud83c\uddf9\ud83c\uddec\ud83c\uddf9\ud83c\udded\ud83c\uddf9\ud83c\uddef\ud83c\uddf9\ud83c\uddf0\ud83c\uddf9\ud83c\uddf1\ud83c\uddf9\ud83c\uddf2\ud83c\uddf9\ud83c\uddf3\ud83c\uddf9\ud83c\uddf4\ud83c\uddf9\ud83c\uddf7\ud83c\uddf9\ud83c\uddf9\ud83c\uddf9\ud83c\uddfb\ud83c\uddf9\ud83c\uddfc\ud83c\uddf9\ud83c\uddff\ud83c\uddfa\ud83c\udde6\ud83c\uddfa\ud83c\uddec\ud83c\uddfa\ud83c\uddf8\ud83c\uddfa\ud83c\uddfe\ud83c\uddfa\ud83c\uddff\ud83c\uddfb\ud83c\udde6\ud83c\uddfb\ud83c\udde8\ud83c\uddfb\ud83c\uddea\ud83c\uddfb\ud83c\uddec\ud83c\uddfb\ud83c\uddee\ud83c\uddfb\ud83c\uddf3\ud83c\uddfb\ud83c\uddfa\ud83c\uddfc\ud83c\uddf8\ud83c\uddfe\ud83c\uddea\ud83c\uddff\ud83c\udde6\ud83c\uddff\ud83c\uddf2\ud83c\uddff\ud83c\uddfc"
                .split("");

        final ArrayList<String> emojis1 = new ArrayList<>(Arrays.asList("\ud83d\ude00\ud83d\ude01\ud83d\ude02\ud83d\ude03\ud83d\ude04\ud83d\ude05\ud83d\ude06\ud83d\ude09\ud83d\ude0a\ud83d\ude0b\ud83d\ude0e\ud83d\ude0d\ud83d\ude18\ud83d\ude17\ud83d\ude19\ud83d\ude1a\u263a\ud83d\ude42\ud83e\udd17\ud83d\ude07\ud83e\udd14\ud83d\ude10\ud83d\ude11\ud83d\ude36\ud83d\ude44\ud83d\ude0f\ud83d\ude23\ud83d\ude25\ud83d\ude2e\ud83e\udd10\ud83d\ude2f\ud83d\ude2a\ud83d\ude2b\ud83d\ude34\ud83d\ude0c\ud83e\udd13\ud83d\ude1b\ud83d\ude1c\ud83d\ude1d\ud83d\ude41\ud83d\ude12\ud83d\ude13\ud83d\ude14\ud83d\ude15\ud83d\ude16\ud83d\ude43\ud83d\ude37\ud83e\udd12\ud83e\udd15\ud83e\udd11\ud83d\ude32\ud83d\ude1e\ud83d\ude1f\ud83d\ude24\ud83d\ude22\ud83d\ude2d\ud83d\ude26\ud83d\ude27\ud83d\ude28\ud83d\ude29\ud83d\ude2c\ud83d\ude30\ud83d\ude31\ud83d\ude33\ud83d\ude35\ud83d\ude21\ud83d\ude20\ud83d\ude08\ud83d\udc7f\ud83d\udc79\ud83d\udc7a\ud83d\udc80\ud83d\udc7b\ud83d\udc7d\ud83d\udc7e\ud83e\udd16\ud83d\udca9\ud83d\ude3a\ud83d\ude38\ud83d\ude39\ud83d\ude3b\ud83d\ude3c\ud83d\ude3d\ud83d\ude40\ud83d\ude3f\ud83d\ude3e\ud83d\ude48\ud83d\ude49\ud83d\ude4a\ud83d\udc66\ud83d\udc67\ud83d\udc68\ud83d\udc69\ud83d\udc74\ud83d\udc75\ud83d\udc76\ud83d\udc71\ud83d\udc6e\ud83d\udc72\ud83d\udc73\ud83d\udc77\ud83d\udc78\ud83d\udc82\ud83d\udd75\ud83c\udf85\ud83d\udc7c\ud83d\udc6f\ud83d\udc86\ud83d\udc87\ud83d\udc70\ud83d\ude4d\ud83d\ude4e\ud83d\ude45\ud83d\ude46\ud83d\udc81\ud83d\ude4b\ud83d\ude47\ud83d\ude4c\ud83d\ude4f\ud83d\udde3\ud83d\udc64\ud83d\udc65\ud83d\udeb6\ud83c\udfc3\ud83d\udc83\ud83d\udd74\ud83d\udc6b\ud83d\udc6c\ud83d\udc6d\ud83d\udc8f\ud83d\udc68\u2764\ud83d\udc69\ud83d\udc91\ud83d\udc67\ud83d\udcaa\ud83d\udc48\ud83d\udc49\u261d\ud83d\udc46\ud83d\udd95\ud83d\udc47\u270c\ud83d\udd96\ud83e\udd18\ud83d\udd90\u270a\u270b\ud83d\udc4a\ud83d\udc4c\ud83d\udc4d\ud83d\udc4e\ud83d\udc4b\ud83d\udc4f\ud83d\udc50\ud83d\udc85\ud83d\udc42\ud83d\udc43\ud83d\udc63\ud83d\udc40\ud83d\udc41\ud83d\udc45\ud83d\udc44\ud83d\udc8b\ud83d\udc98\u2764\ud83d\udc93\ud83d\udc94\ud83d\udc95\ud83d\udc96\ud83d\udc97\ud83d\udc99\ud83d\udc9a\ud83d\udc9b\ud83d\udc9c\ud83d\udc9d\ud83d\udc9e\ud83d\udc9f\ud83d\udc8c\ud83d\udca4\ud83d\udca2\ud83d\udca3\ud83d\udca5\ud83d\udca6\ud83d\udca8\ud83d\udcab\ud83d\udcac\ud83d\udde8\ud83d\uddef\ud83d\udcad\ud83d\udc41\u200d\ud83d\udde8\ud83d\udd73\ud83d\udc53\ud83d\udd76\ud83d\udc54\ud83d\udc55\ud83d\udc56\ud83d\udc57\ud83d\udc58\ud83d\udc59\ud83d\udc5a\ud83d\udc5b\ud83d\udc5c\ud83d\udc5d\ud83d\udecd\ud83c\udf92\ud83d\udc5e\ud83d\udc5f\ud83d\udc60\ud83d\udc61\ud83d\udc62\ud83d\udc51\ud83d\udc52\ud83c\udfa9\ud83c\udf93\ud83d\udcff\ud83d\udc84\ud83d\udc8d\ud83d\udc8e".split("")));
        final ArrayList<String> emojis2 = new ArrayList<>(Arrays.asList(emoji2));
        final ArrayList<String> emojis3 = new ArrayList<>(Arrays.asList(emoji3));
        final ArrayList<String> emojis4 = new ArrayList<>(Arrays.asList(emoji4));
        final ArrayList<String> emojis5 = new ArrayList<>(Arrays.asList(emoji5));
        final ArrayList<String> emojis6 = new ArrayList<>(Arrays.asList(emoji6));

        // Tab 0 holds the most-used emoji from the database and is refilled whenever the popup
        // opens or that page is selected. Tabs 1 to 6 are fixed lists split char by char.
        EmojiTab emojiTab0 = new EmojiTab(0, ambilEmoji());
        EmojiTab emojiTab1 = new EmojiTab(1, emojis1);
        EmojiTab emojiTab2 = new EmojiTab(2, emojis2);
        EmojiTab emojiTab3 = new EmojiTab(3, emojis3);
        EmojiTab emojiTab4 = new EmojiTab(4, emojis4);
        EmojiTab emojiTab5 = new EmojiTab(5, emojis5);
        EmojiTab emojiTab6 = new EmojiTab(6, emojis6);

        mEmojiTabs.clear();
        mEmojiTabs.add(emojiTab0);
        mEmojiTabs.add(emojiTab1);
        mEmojiTabs.add(emojiTab2);
        mEmojiTabs.add(emojiTab3);
        mEmojiTabs.add(emojiTab4);
        mEmojiTabs.add(emojiTab5);
        mEmojiTabs.add(emojiTab6);

        // The ViewPager inside the emoji popup, filled by EmojiTabAdapter with one page per entry
        // of mEmojiTabs.
        emojiTabVP = popup.getContentView().findViewById(R.id.emojisTab);
        mEmojiTabAdapter = new EmojiTabAdapter(this, mEmojiTabs, this);
        emojiTabVP.setAdapter(mEmojiTabAdapter);

        emojiTabVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the first page reloads its grid from ambilEmoji so that new picks show
                // up. The page is found by the tag "0" and its grid by "grid_emoji". An empty
                // table also shows a toast.
                if (position == 0) {
                    GridView gv = emojiTabVP.findViewWithTag(String.valueOf(position)).findViewWithTag("grid_emoji");
                    gv.setAdapter(new EmotKlasikAdapter(getApplicationContext(), ambilEmoji()));
                    emojiSaatIni = ambilEmoji();
                    if (ambilEmoji().size() == 0) {
                        toast("Teu aya Emoji nu sok dipak\u00e9");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return uiContainer;
    }

    ProgressDialog progressDialog;

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        // Classifies the new field. KutEditor reduces the input type to a summary string, and the
        // three exact summaries below each set only some flags, leaving the others as the previous
        // field left them; for example, a "TEXT|NO_SUGGESTIONS" field keeps apaNull from the field
        // before. Any other summary clears apaNull and apaUSSD and then sorts by text variation.
        super.onStartInput(attribute, restarting);

        String editorPackageName = attribute.packageName;
        int editorInputType = attribute.inputType;
        packageName = editorPackageName;

        String cek = new KutEditor().updateSummaries(editorInputType);
        actionLabel = attribute.actionLabel != null ? attribute.actionLabel.toString() : "";

        if (cek.equals("NULL")) {
            apaNull = true;
            gantiShift(0);
        } else if (cek.equals("TEXT|MULTI_LINE")) {
            apaNull = true;
            apaUSSD = true;
        } else if (cek.equals("TEXT|NO_SUGGESTIONS")) {
            noSuggestion = true;
        } else {
            apaNull = false;
            apaUSSD = false;
            keadaanShift = 0;

            // Only the variation bits are compared, so the class bits play no part here. Passwords
            // and email addresses set apaPasswordAtauEmail, which keeps their text out of the
            // replacements and the frequency tables.
            int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
            if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                // Password
                gantiShift(0);
                apaPasswordAtauEmail = true;
            } else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                // Email
                gantiShift(0);
                apaPasswordAtauEmail = true;
            } else if (variation == InputType.TYPE_TEXT_VARIATION_URI
                    || variation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
                    || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                gantiShift(0);
            } else {
                noSuggestion = false;
                apaPasswordAtauEmail = false;
                gantiShift(0);
            }
        }

        // The key view is null on the first field, before onCreateInputView. The enter key's label
        // follows the field's imeOptions.
        if (ihsanEnung != null) {
            ihsanEnung.setKataEnter(attribute.imeOptions);
        }

        // On a restart in the same field, the typed-text mirror is cleared. In Sunda mode shift
        // also goes back to 0.
        if (restarting) {
            if (ihsanEnung != null) {
                ihsanEnung.setKataEnter(attribute.imeOptions);
            }
            keDB.setLength(0);
            if (ihsanEnung != null && ihsanEnung.apaPkeSunda()) {
                gantiShift(0);
                sv.toggleLatin(true);
            }
        }
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        // loadSettingan runs on every view start, so setting changes take effect the next time the
        // keyboard is shown. By this point the views are sure to exist.
        super.onStartInputView(info, restarting);
        if (ihsanEnung != null) {
            ihsanEnung.setKataEnter(info.imeOptions);
        }
        loadSettingan();
    }

    @Override
    public AbstractInputMethodService.AbstractInputMethodImpl onCreateInputMethodInterface() {
        // Swaps in MyInputMethodImpl so that the first window token is caught in kToken.
        return new MyInputMethodImpl();
    }

    public void relNotes() {
        // Shows the release notes once per version name. The dialog is bound to the keyboard
        // window by ambilTokenJendela, because a service has no activity window. versionapplied is
        // written right after show. apply updates the in-memory value at once, so the read-back
        // below already sees the new name and clears showReleaseNotes.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo("ce.qurankeyboard", 0);
            final String versionName = packageInfo.versionName;

            if (!dataku.getString("versionapplied", "").equals(versionName)) {
                final AlertDialog d = new AlertDialog.Builder(this).create();
                d.setTitle("Nu anyar di Keyboard Aksara Sunda..");
                d.setMessage(getResources().getString(R.string.relnotes));
                d.setButton("Sumuhun", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        d.dismiss();
                    }
                });
                d.setCanceledOnTouchOutside(false);
                ambilTokenJendela(d.getWindow());

                d.show();

                dataku.edit().putString("versionapplied", versionName)
                        .apply();

                if (dataku.getString("versionapplied", "").equals(
                        versionName)) {
                    showReleaseNotes = false;
                }
            }
        } catch (PackageManager.NameNotFoundException e1) {
        }
    }


    String nama_dia;
    Runnable ngetikSendiriR;
    Runnable ngetikSendiriv2;

    /**
     * Nulis kata anu dicetak
     *
     * @param teks : Parameter teks nu ditulis kana EditText.
     */
    public void tulis(final CharSequence teks) {
        // Writes one key's output to the editor. The quote key wraps text in curly quotes when
        // KUTIP is on. Other text goes through the composing buffer when DIKOMPOS is on, and is
        // otherwise committed at once. Afterwards shift is updated, two-char sequences
        // are merged and, after a space, harakat are stripped from the last word.
        final InputConnection ic = getCurrentInputConnection();
        // Read once, before anything is written, so a shift change made by cekSetelahKetik at the
        // end does not affect this key.
        final boolean apaGede = apaGede();

        if (ic != null && teks != null) {
            // IC != null sareng textna henteu Null
            final String tulisan = teks.toString();
            switch (tulisan) {
                case "\"":
                    // USSD and null-type fields get a plain quote whatever KUTIP says.
                    if (!apaNull && !apaUSSD) {
                        if (KUTIP) {
                            CharSequence a;

                            // Mun aya teks nu dipilih, eta nu dikutip; mun henteu, kata panungtung
                            if (ic.getSelectedText(0) != null) {
                                // With a selection, setComposingText below replaces the selected
                                // text with the quoted copy. Without a selection the word is
                                // deleted first. For example, "halo dunia" with the cursor at the
                                // end becomes "halo " followed by dunia between curly quotes.
                                a = ic.getSelectedText(0);
                            } else {
                                // Without a selection, the last space-separated word of the whole
                                // field is wrapped. The delete below removes that many chars
                                // before the cursor, which is that word when the cursor is at the
                                // end. On empty text or after a space the word is "", so just the
                                // two quote marks are written.
                                int last = getSemuaHuruf().split(" ", -1).length;
                                a = getSemuaHuruf().split(" ", -1)[last - 1];
                                ic.deleteSurroundingText(a.length(), 0);
                            }

                            ic.setComposingText("\u201c" + a + "\u201d", 1);
                            // Finishing turns the quoted text into committed text, so the next key
                            // does not replace it.
                            ic.finishComposingText();
                        } else {
                            ic.commitText("\"", 1);
                        }
                    } else {
                        ic.commitText("\"", 1);
                    }
                    break;
                default:
                    // In composing mode, a space commits the buffer and then the space itself. Any
                    // other key joins the buffer, upper-cased in full when shift is on; the direct
                    // path below upper-cases only the first char unless caps lock is on.
                    if (DIKOMPOS) {
                        // set composing text dina ic
                        if (tulisan.equals(" ")) {
                            tulisYangDikompos(ic);
                            ic.commitText(" ", 1);
                            ic.finishComposingText();
                        } else {
                            kompos.append(apaGede() ? tulisan.toUpperCase() : tulisan);
                            ic.setComposingText(kompos, 1);
                        }
                    } else {
                        // The key is committed before the checks below, which read the text it
                        // leaves (replacements, harakat removal, auto-capitals).
                        boolean udahNulis = false;

                        String tulis;

                        if (!apaGede) {
                            tulis = tulisan;
                        } else {
                            // With shift on, only the first char is upper-cased here; the
                            // commit below upper-cases all of it in caps lock, the shift
                            // that stays on after this key.
                            tulis = tulisan.substring(0, 1).toUpperCase() + tulisan.substring(1);
                        }

                        // Di awal kata, vokal panjang diawalan ku alif.
                        CharSequence cha = ic.getTextBeforeCursor(1, 0);
                        if (cha.length() == 0 || cha.equals(" ")) {
                            if ((tulisan.equals("\u0650\u064a") || tulisan.equals("\u064f\u0648") ||
                                    tulisan.equals("\u06e4\u064a") || tulisan.equals("\u0627") ||
                                    tulisan.equals("\u064e\u0648")) && !tulisan.equals("\u0627")) {
                                ic.deleteSurroundingText(cha.equals(" ") ? 0 : 1, 0);
                                ic.commitText("\u0627", 1);
                            }
                        }

                        if (!udahNulis) {
                            // Example: the key text "ng" writes "Ng" with one-shot shift (state 1)
                            // and "NG" with caps lock (state 2). cekSetelahKetik then drops state
                            // 1 back to 0.
                            ic.commitText(keadaanShift == 2 ? tulis.toUpperCase() : tulis, 1);
                        }

                        // NGECEK SETRIAP NULIS
                        if (masukkinKata) {
                            try {
                                // Jika spasi
                                if (tulisan.equals(" ")) {
                                    String a = getSemuaHuruf().split(" ")[getSemuaHuruf().split(" ").length - 1];
                                    a = a.trim();
                                    if (a.length() > 0) {
                                        masukkinKeDaftarKata(a);
                                    }
                                }
                            } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {

                            }
                            keDB.append(tulis);
                        }
                    }
                    break;
            }
            // Runs after every key path, the quote included. It ends a one-shot shift, may raise
            // auto-capital, and starts the replacement threads.
            cekSetelahKetik();

            // replace kata
            ubahText(ic, "\u0646\u06ac", "\u06a0");
            // Like the call before it, this compares the chars right before the cursor with a
            // two-char sequence and, on an exact match, swaps in a single char. Both run on this
            // thread, unlike the ubahText overload that takes a count.
            ubahText(ic, "\u0646\u064a", "\u06bd");

            // Mun habis nulis spasi, hapuskeun harakat:
            if (hapusHarakat) {
                // After a space, the last word of the whole field is taken. split(" ") drops
                // trailing empty strings, so text ending "kata " yields "kata". A five-char word
                // with two harakat loses six chars, the word plus the space, and gets three chars
                // and a space back. The field is read whole, so this fits the text before the
                // cursor only when the cursor is at the end.
                if (tulisan.equals(" ") && !(getSemuaHuruf().split(" ").length == 0)) {
                    String kataTerakhir = getSemuaHuruf().split(" ")[getSemuaHuruf().split(" ").length - 1];
                    if (apaAdaHarakatnya(kataTerakhir)) {
                        Log.i(TAG, "run: " + hapusHarakat(kataTerakhir));
                        ic.deleteSurroundingText(kataTerakhir.length() + 1, 0);
                        ic.commitText(hapusHarakat(kataTerakhir) + " ", 1);
                    }
                }
            }
        }
    }

    /**
     * Ngala kata nu aya di posisi kursor (atawa teks nu dipilih).
     */
    String getKataDiKursor() {
        // Returns the selected text when there is one. Otherwise it reads up to the field's length
        // on each side of the cursor, cuts each side first at the nearest newline and then at the
        // nearest space, and joins the two pieces: "ab cd|ef gh" gives "cd" plus "ef", that is
        // "cdef". Null means there is no connection or the field text is unreadable. It is called
        // from the lookup thread as well as the main thread.
        InputConnection ic = getCurrentInputConnection();
        String semuaHuruf;

        if (ic == null) {
            return null;
        }
        if ((semuaHuruf = getSemuaHuruf()) == null) {
            return null;
        }
        if (ic.getSelectedText(0) != null) {
            return ic.getSelectedText(0).toString();
        }

        if (getSemuaHuruf() == null) {
            return null;
        }

        // Mimiti: watesan baris
        String sebelum = ic.getTextBeforeCursor(semuaHuruf.length(), 0).toString();
        int indexKosongSebelum = sebelum.lastIndexOf("\n");

        String sesudah = ic.getTextAfterCursor(semuaHuruf.length(), 0).toString();
        int indexKosongSesudah = sesudah.indexOf("\n");

        String kataSebelum;
        String kataSesudah;

        if (indexKosongSebelum == -1) {
            kataSebelum = sebelum;
        } else {
            kataSebelum = sebelum.substring(indexKosongSebelum + 1);
        }

        if (indexKosongSesudah == -1) {
            kataSesudah = sesudah;
        } else {
            kataSesudah = sesudah.substring(0, indexKosongSesudah);
        }

        // Saterusna: watesan spasi
        String kaliSebelum_1 = ic.getTextBeforeCursor(kataSebelum.length(), 0).toString();
        // Reading again with the line-limited lengths gives the same pieces, which are then cut at
        // spaces. A piece may end up empty: "ab |cd" gives "" before the cursor and "cd" after it,
        // so the result is "cd".
        indexKosongSebelum = kaliSebelum_1.lastIndexOf(" ");

        String kaliSesudah_1 = ic.getTextAfterCursor(kataSesudah.length(), 0).toString();
        indexKosongSesudah = kaliSesudah_1.indexOf(" ");

        if (indexKosongSebelum == -1) {
            kataSebelum = kaliSebelum_1;
        } else {
            kataSebelum = kaliSebelum_1.substring(indexKosongSebelum + 1);
        }

        if (indexKosongSesudah == -1) {
            kataSesudah = kaliSesudah_1;
        } else {
            kataSesudah = kaliSesudah_1.substring(0, indexKosongSesudah);
        }

        return kataSebelum + kataSesudah;
    }

    public void hapusKataDiKursor() {
        // Deletes as many chars before the cursor as getKataDiKursor returns. This removes the
        // whole word only when the cursor sits at the word's end.
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.deleteSurroundingText(getKataDiKursor().length(), 0);
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd, int candidatesStart,
                                  int candidatesEnd) {

        // Runs on the main thread for every cursor or text change. It mirrors the field into
        // keWEB, starts at most one background lookup of the cursor word, re-checks auto-shift and
        // closes a stale composing region.
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                candidatesStart, candidatesEnd);

        // [ keWEB ] Simpen kana keWEB
        try {
            keWEB.replace(0, keWEB.length(),
                    getSemuaHuruf() != null ? getSemuaHuruf() : keWEB.toString());
        } catch (NullPointerException e) {
        }

        // If a lookup is still running, this change gets none. The next change after that lookup
        // finishes starts a new one, so in a fast burst of changes only some points are looked up.
        if (!writing) {
            writing = true;

            // Shortcut and Quran state is cleared before the thread starts, so during a lookup
            // these fields read as "nothing found".
            shorcut_insert = false;
            tulisShorcut = false;
            shorcutYgAkanDitulis = "";
            jenisInputSanzView = 0;
            quranRead = false;

            new Thread(new Runnable() {

                @Override
                public void run() {
                    String akhir = "";
                    // Runs off the main thread, so the InputConnection reads here do not block the
                    // UI. Results reach sv only through the post to h below.
                    final String semuaKata = getKataDiKursor();

                    if (semuaKata == null) {
                        writing = false;
                        return;
                    }

                    if (semuaKata.matches(huruf)) {
                        jenisKarakterTerakhir = HURUF;
                    } else if (semuaKata.matches(angka)) {
                        jenisKarakterTerakhir = ANGKA;
                    } else {
                        jenisKarakterTerakhir = NULL;
                    }

                    // Example: "halo->hi" matches with group 1 empty at the start of the word, so
                    // shorcut1 becomes "halo" and shorcut2 "hi".
                    if (semuaKata.matches(shorcutInsertPattern)) {
                        jenisInputSanzView = SHORCUT_INSERT;

                        Pattern p = Pattern.compile(shorcutInsertPattern);
                        Matcher m = p.matcher(semuaKata);

                        if (m.find()) {
                            shorcut_insert = true;

                            shorcut1 = m.group(2);
                            shorcut2 = m.group(3);
                        }
                    }

                    // The word is lower-cased before matching, so "QS2:255" and "q.s.2:1-5" both
                    // match, and group 2 is the surah number. For "qs2:255" the header is built
                    // from Constant.surat[1] and Constant.suratAyat[1], and quranRead is set.
                    if (semuaKata.toLowerCase().matches(quran_pattern)) {
                        Log.i(TAG, "run: matches");
                        jenisInputSanzView = QURAN;
                        Pattern p = Pattern.compile(quran_pattern);
                        Matcher m = p.matcher(semuaKata.toLowerCase());
                        if (m.find()) {
                            // Only numbers 1 to 114 pass. "qs0" and "qs115" both reach the else
                            // branch, which shows the no-such-surah text and sets the mode back to
                            // BIASA.
                            if (Integer.parseInt(m.group(2)) - 1 < 114 && Integer.parseInt(m.group(2)) > 0) {
                                String suratKe = m.group(2);
                                akhir = "Q.S. " + Constant.surat[Integer.parseInt(suratKe) - 1] + " : " + Constant.suratAyat[Integer.parseInt(suratKe) - 1] + " " + getResources().getString(R.string.ayah);
                                quranRead = true;
                            } else {
                                akhir = "Tidak ada surat ke-" + m.group(2);
                                jenisInputSanzView = BIASA;
                            }
                        }
                    }

                    String semua = "";

                    if (!"".equals("")) {
                        jenisInputSanzView = SHORCUT_INSERT;

                        shorcutYgAkanDihapus = semuaKata;

                        shorcutYgAkanDitulis = "";
                        tulisShorcut = true;

                        InputConnection ic = getCurrentInputConnection();
                        if (ic == null) {
                            writing = false;
                            return;
                        }
                    } else {
                        if (jenisInputSanzView != QURAN) {
                            jenisInputSanzView = BIASA;
                        }
                        semua = akhir;
                    }

                    // akhir is empty unless a surah reference was parsed. sv therefore gets the
                    // header or the error text for a reference, and the raw cursor word otherwise.
                    final String finalSemua = semua;

                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared here on the main thread, after the result is ready, so the
                            // next selection change may start a new lookup.
                            writing = false;

                            if (finalSemua != null && semuaKata != null) {
                                sv.setKataSV(
                                        finalSemua.equals("") ? semuaKata : finalSemua);
                            }
                        }
                    });
                }
            }).start();
        }

        // Unlike the lookup, the auto-shift check runs on every change.
        cekSetelahKursorGanti();

        if (DIKOMPOS) {
            if (kompos.length() > 0) {
                // The buffer is kept only while the cursor sits at the end of the composing
                // region. With candidatesEnd 10, a tap that moves the cursor to 4 drops the buffer
                // and finishes composing, leaving the typed text in the field as it is.
                if (newSelStart != candidatesEnd || newSelEnd != candidatesEnd) {
                    kompos.setLength(0);
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.finishComposingText();
                    }
                }
            }
        }
    }

    private void cekSetelahKetik() {
        // A one-shot shift (state 1) ends after any written key.
        if (keadaanShift == 1) {
            gantiShift(0);
        }

        if (getCurrentInputConnection() != null && getSemuaHuruf() != null
                && !apaNull && !apaUSSD) {
            if (getSemuaHuruf() != null && !ihsanEnung.apaPkeSunda()) {
                // Mun spasi sanggeus titik/tanya/panyeluk atawa enter, shift otomatis
                try {
                    // In Latin mode, auto-capital is raised when the text before the cursor ends
                    // with ". ", "? ", "! " or a newline. It is raised only from state 0, because
                    // from any other state shiftCaps would move an active shift on to caps lock or
                    // turn it off.
                    if (getSemuaHuruf().split(" ").length > 0) {
                        if ((ngode(". ") || ngode("? ") || ngode("! ") || ngode("\n")) && keadaanShift == 0) {
                            shiftCaps();
                        }
                    }
                } catch (NullPointerException e) {
                    Log.e(TAG, "cekSetelahKetik: ERROR");
                }

                if (!apaPasswordAtauEmail && !noSuggestion) {

                    // Each pair expands a typed word ending, and the count is how many leading
                    // chars of the match are kept. Typing "dmn" keeps "d" and writes "imana" after
                    // it, giving "dimana"; "insyaallah" keeps "i" and becomes "insyaAllah". ngode
                    // lower-cases the text first, so "Dmn" becomes "Dimana". Each call runs on its
                    // own thread, but the four endings differ, so at most one can match a given
                    // text.
                    ubahText("saadah", "a'adah", 1);
                    ubahText("dmn", "imana", 1);
                    ubahText("mhn", "uhun", 1);
                    ubahText("insyaallah", "nsyaAllah", 1);
                }
            }
        }
    }

    private void cekSetelahKursorGanti() {
        // Only Latin, non-password fields with nothing selected are handled. At the start of the
        // field or after a sentence end, the symbol layer is left and a one-shot shift is set.
        // Anywhere else a pending one-shot shift is dropped, while caps lock is kept.
        if (getCurrentInputConnection() != null && ihsanEnung != null
                && !ihsanEnung.apaPkeSunda() && !apaPasswordAtauEmail
                && !apaDipilih()) {
            // posCursor also returns 0 when the read fails, so an unreadable field is treated like
            // the start of the field.
            if (posCursor() == 0 || ngode("\n") || ngode(". ") || ngode("? ") || ngode("! ")) {
                // Kembalikeun shift ka caps
                if (ihsanEnung.pkeSymbol) {
                    sv.toggleSimbol(ihsanEnung.toggleSimbol(), false);
                }
                if (keadaanShift == 0) {
                    shiftCaps();
                }
            } else {
                if (keadaanShift == 1) {
                    gantiShift(0);
                }
            }
        }
    }

    void ubahText(final String lama, final String baru, final int hapus) {
        // Works on a new thread, so the caller does not wait. When the text before the cursor ends
        // with lama, ignoring case, it keeps the first hapus chars of lama and writes baru after
        // them. A negative hapus deletes all of lama and issues select-all before baru is written.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputConnection ic = getCurrentInputConnection();
                if (ngode(lama)) {
                    ic.finishComposingText();

                    // Jika hapus = -1, berarti hapus keseluruhan kata
                    if (hapus < 0) {
                        ic.deleteSurroundingText(lama.length(), 0);
                        utility(PILIH_SEMUA);
                    } else {
                        ic.deleteSurroundingText(lama.length() - hapus, 0);
                    }
                    ic.setComposingText(baru, 1);
                    ic.finishComposingText();
                }
            }
        }).start();
    }

    private int posCursor() {
        // Returns the selection start from the extracted text. It returns 0 when a range is
        // selected, when there is no connection, or when the read throws.
        InputConnection ic = getCurrentInputConnection();
        int selectionStart = 0, selectionEnd = 0;
        if (ic != null) {
            try {
                ExtractedText et = ic
                        .getExtractedText(new ExtractedTextRequest(), 0);
                selectionStart = et.selectionStart;
                selectionEnd = et.selectionEnd;
                if (selectionStart != selectionEnd) {
                    selectionStart = 0;
                }
            } catch (Exception e) {
            }
        }
        return selectionStart;
    }

    // Ngaganti kata saméméh kursor ku kata_ganti.
    void ubahText(InputConnection ic, String kata, String kata_ganti) {
        // Compares exactly, case included, and only the chars directly before the cursor. A match
        // is replaced in place with a single commit.
        CharSequence cha = ic.getTextBeforeCursor(kata.length(), 0);
        if (cha.toString().equals(kata)) {
            ic.deleteSurroundingText(kata.length(), 0);
            ic.commitText(kata_ganti, 1);
        }
    }

    public void loveKeyHandler() {
        // The first matching check wins. Three-letter prefixes are completed by auto-typing the
        // rest: "ass" plus "alamu'alaikum" gives "assalamu'alaikum". For "waa" one char is deleted
        // first, so "wa" plus "'alaikumussalaam" gives "wa'alaikumussalaam". ngode("") is true
        // whenever the connection answers, so it acts as the fallback that toggles the symbol
        // layer and clears shift.
        if (ngode("ass")) {
            ngetikSendiri("alamu'alaikum", false);
        } else if (ngode("waa")) {
            getCurrentInputConnection().deleteSurroundingText(1, 0);
            ngetikSendiri("'alaikumussalaam", false);
        } else if (ngode("alh")) {
            ngetikSendiri("amdulillah", false);
        } else if (ngode("inn")) {
            ngetikSendiri("alillahi", false);
        } else if (ngode("bis")) {
            ngetikSendiri("millah", false);
        } else if (ngode("ast")) {
            ngetikSendiri("agfirullah", false);
        } else if (ngode("ins")) {
            ngetikSendiri("yaAllah", false);
        } else if (ngode("bukasetting")) {
            tampilKanSetting();
        } else if (ngode("")) {
            toggleSimboltoSanzView();
            gantiShift(0);
        }
    }

    public void hapusKataTerakhir(boolean hapusDB) {
        // Takes the last space-separated word of the whole field, so it assumes the cursor is at
        // the end. With hapusDB, the lower-cased word is also removed from kata2ku and the
        // cursor's count is shown in a toast.
        if (!apaNull) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                // Kata terakhir
                CharSequence currentText = getSemuaHuruf();

                String[] a = currentText.toString().split(" ");

                // Hapus terus dari DB
                if (hapusDB) {
                    SQLiteDatabase db = kutehkuaDB.getWritableDatabase();
                    Cursor c = db.rawQuery("DELETE FROM kata2ku WHERE kata=?",
                            new String[]{a[a.length - 1].toLowerCase()});
                    toast("kata yang dihapus : " + a[a.length - 1].toLowerCase()
                            + " [" + c.getCount() + "]");
                    c.close();
                }

                int pjgHapus;
                // With DIRELEASE, which loadSettingan fixes to true, the count is the word length
                // plus one when the field ends in a space. "halo dunia " splits to "halo" and
                // "dunia", so six chars are deleted. In an empty field substring(-1) throws, and
                // the method returns without deleting.
                if (DIRELEASE) {
                    pjgHapus = a[a.length - 1].length();
                    try {
                        // Mun aya spasi di tukangeun kursor, ikut dihapus
                        if (getSemuaHuruf().substring(currentText.length() - 1).equals(" "))
                            pjgHapus += 1;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    if (a[a.length - 1].equals(" ")) {
                        pjgHapus = a[a.length - 2].length() + 3;
                    } else {
                        pjgHapus = a[a.length - 1].length();
                    }
                }
                ic.deleteSurroundingText(pjgHapus, 0);

                cekSetelahKetik();
            }
        }
    }

    public void hapusDariDB() {
        // Works like hapusKataTerakhir with hapusDB set, but the row is deleted with execSQL under
        // the word as typed, without lower-casing.
        if (!apaNull) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                // Kata terakhir
                CharSequence currentText = getSemuaHuruf();

                String[] a = currentText.toString().split(" ");

                // Hapus terus dari DB
                SQLiteDatabase db = kutehkuaDB.getWritableDatabase();
                db.execSQL("DELETE FROM kata2ku WHERE kata=?",
                        new Object[]{a[a.length - 1].equals(" ") ? a[a.length - 2] : a[a.length - 1]});
                toast("kata yang dihapus : " + (a[a.length - 1].equals(" ") ? a[a.length - 2] : a[a.length - 1]));

                int pjgHapus;

                if (DIRELEASE) {
                    pjgHapus = a[a.length - 1].length();
                    // Mun aya spasi di tukangeun kursor, ikut dihapus
                    if (getSemuaHuruf().substring(currentText.length() - 1).equals(" "))
                        pjgHapus += 1;
                } else {
                    if (a[a.length - 1].equals(" ")) {
                        pjgHapus = a[a.length - 2].length() + 3;
                    } else {
                        pjgHapus = a[a.length - 1].length();
                    }
                }

                ic.deleteSurroundingText(pjgHapus, 0);

                cekSetelahKetik();
            }
        }
    }

    public void hapusSemua() {
        // Select-all followed by an empty commit replaces the whole field. The mirror is cleared
        // and the symbol layer left, and cekSetelahKursorGanti then sees the cursor at 0, which in
        // Latin mode turns on the one-shot shift.
        utility(PILIH_SEMUA);
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText("", 1);
        }
        keDB.setLength(0);

        if (ihsanEnung.pkeSymbol) {
            sv.toggleSimbol(ihsanEnung.toggleSimbol(), false);
        }

        cekSetelahKursorGanti();
    }

    public void pencetUp(int code) {
        // Routes a key code from the keyboard. In composing mode, delete only touches the buffer.
        // Otherwise keDB is trimmed on delete and the key goes to the editor as a down/up event
        // pair, except enter, which is sent as the char '\n'. Non-delete keys then re-run
        // cekSetelahKetik.
        if (DIKOMPOS && code == KeyEvent.KEYCODE_DEL) {
            parantiNgehapus();
        } else {
            if (code == KeyEvent.KEYCODE_DEL) {
                int pjg = keDB.length();
                if (pjg > 1) {
                    keDB.delete(pjg - 1, pjg);
                } else if (pjg > 0) {
                    keDB.setLength(0);
                }
            } else if (code == KeyEvent.KEYCODE_ENTER) {
                kompos.append("\n");
            }

            try {
                if (getCurrentInputConnection().getSelectedText(0) != null)
                    if (code == KeyEvent.KEYCODE_ENTER) {
                        sendKeyChar('\n');
                    } else {
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(
                                KeyEvent.ACTION_DOWN, code));
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(
                                KeyEvent.ACTION_UP, code));
                    }
                else {
                    // With no selection, a delete right after a surrogate char removes two chars,
                    // so an emoji made of a surrogate pair goes with one press. An empty field
                    // gives ' ', which is not a surrogate.
                    CharSequence sblm = getCurrentInputConnection().getTextBeforeCursor(1, 0);
                    char g = sblm.length() > 0 ? sblm.charAt(0) : ' ';
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Emoji surrogate dihapus dua karakter sakaligus
                        if (Character.isSurrogate(g)
                                && code == KeyEvent.KEYCODE_DEL) {
                            getCurrentInputConnection()
                                    .deleteSurroundingText(2, 0);
                        } else {
                            if (code == KeyEvent.KEYCODE_ENTER) {
                                sendKeyChar('\n');
                            } else {
                                getCurrentInputConnection().sendKeyEvent(
                                        new KeyEvent(KeyEvent.ACTION_DOWN,
                                                code));
                                getCurrentInputConnection().sendKeyEvent(
                                        new KeyEvent(KeyEvent.ACTION_UP, code));
                            }
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {
            } catch (NullPointerException en) {
            }

            // Below API 19 the surrogate check above is skipped, and the key is sent here instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                if (code == KeyEvent.KEYCODE_ENTER) {
                    sendKeyChar('\n');
                } else {
                    getCurrentInputConnection().sendKeyEvent(
                            new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    getCurrentInputConnection().sendKeyEvent(
                            new KeyEvent(KeyEvent.ACTION_UP, code));
                }
            }

            if (code != KeyEvent.KEYCODE_DEL) {
                try {
                    cekSetelahKetik();
                } catch (NullPointerException e) {
                }
            }
        }
    }

    /**
     * Parantina mun hapus
     */
    private void parantiNgehapus() {
        // Example: a buffer "abc" becomes "ab" and is shown again as composing text. A one-char
        // buffer is cleared, and the empty commit ends composing without writing anything.
        int pjg = kompos.length();
        if (pjg > 1) {
            kompos.delete(pjg - 1, pjg);
            getCurrentInputConnection().setComposingText(kompos, 1);
        } else if (pjg > 0) {
            kompos.setLength(0);
            getCurrentInputConnection().commitText("", 0);
        } else {
            // The delete goes straight to the editor.
            getCurrentInputConnection().sendKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            getCurrentInputConnection().sendKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }

    /**
     * Apakah huruf gede
     *
     * @return
     */
    public boolean apaGede() {
        return hurufGede;
    }

    String getSemuaHuruf() {
        // Reads the whole field through the extracted text. Any failure, such as a missing
        // connection or missing extracted text, is caught and yields null.
        String e = null;
        try {
            e = String.valueOf(getCurrentInputConnection()
                    .getExtractedText(new ExtractedTextRequest(), 0).text);
        } catch (Exception e1) {
        }
        return e;
    }

    private void tulisYangDikompos(InputConnection ic) {
        // Commits the buffer and empties it. Nothing happens when the buffer is already empty.
        if (kompos.length() > 0) {
            ic.commitText(kompos, kompos.length());
            kompos.setLength(0);
        }
    }

    // Mariksa teks saméméh kursor.
    public boolean ngode(String a) {
        // Compares the text right before the cursor, lower-cased, with a exactly as given, so a
        // must be lower-case to match letters: ngode("dmn") is true after "Dmn". A missing
        // connection gives false.
        boolean cocok = false;
        try {
            String teksSebelum = getCurrentInputConnection()
                    .getTextBeforeCursor(a.length(), 0).toString();
            cocok = teksSebelum.toLowerCase().equals(a);
        } catch (NullPointerException e) {
        }
        return cocok;
    }

    // Modeu gede atawa henteu.
    public void gantiShift(int keadaan) {
        // States 1 and 2 mean upper case. The key view is told when it exists.
        hurufGede = (keadaan == 1) || (keadaan == 2);
        keadaanShift = keadaan;
        if (ihsanEnung != null) {
            ihsanEnung.gedeKecilin(hurufGede);
        }
    }

    // Shift: 0 leutik, 1 sakali, 2 caps lock (aksara Sunda ukur 0 jeung 1)
    public void shiftCaps() {
        // Cycles 0, 1, 2, 0 in Latin mode and 0, 1, 0 in Sunda mode. A state above the mode's top
        // also wraps to 0.
        if (((keadaanShift >= 2) && (!ihsanEnung.apaPkeSunda()))
                || ((keadaanShift >= 1) && ihsanEnung.apaPkeSunda())) {
            keadaanShift = 0;
        } else {
            keadaanShift++;
        }
        gantiShift(keadaanShift);
    }

    public void saveModeAksara(boolean a) {
        // Written to the settings file, where loadSettingan reads "pkeSunda" on the next view
        // start.
        dataSetting.edit().putBoolean("pkeSunda", a).apply();
    }

    public boolean apaDipilih() {
        // Throws when there is no connection. cekSetelahKursorGanti calls it only after its own
        // null check.
        return getCurrentInputConnection().getSelectedText(0) != null;
    }

    public void gedeinSemua() {
        // Upper-cases the selection, or otherwise the last word of the field after deleting it
        // before the cursor, and commits the result in place. Like bungkusKeun, it assumes the
        // cursor is at the end when nothing is selected.
        InputConnection ic = getCurrentInputConnection();
        CharSequence a;

        if (ic.getSelectedText(0) != null) {
            a = ic.getSelectedText(0);
        } else {
            int last = getSemuaHuruf().split(" ").length;
            a = getSemuaHuruf().split(" ")[last - 1];
            ic.deleteSurroundingText(a.length(), 0);
        }

        ic.setComposingText(a.toString().toUpperCase(), 1);
        ic.finishComposingText();
    }

    public void toggleSimboltoSanzView() {
        sv.toggleSimbol(ihsanEnung.toggleSimbol(), true);
    }

    public void toggleSundaLatin() {
        // Switches the key view's script and passes its result to sv.updateKata. loadSettingan
        // calls this when the saved script differs from the view's.
        sv.updateKata(ihsanEnung.toggleSundaLatin());
    }

    public boolean apaPkeSunda() {
        return ihsanEnung.apaPkeSunda();
    }

    @Override
    public void onWindowShown() {
        // Each time the keyboard appears, the key view's layer is toggled when getKaraterSaatIni
        // is false, pkeSymbol is cleared and the rows refreshed, and shift is cleared in Sunda
        // mode. keyboardHidden is cleared so that showPopNotif may show notices again.
        if (!ihsanEnung.getKaraterSaatIni()) {
            ihsanEnung.toggleSimbol();
            sv.setTarget(0.0);
        }

        ihsanEnung.pkeSymbol = false;
        ihsanEnung.refreshRow();

        if (ihsanEnung.apaPkeSunda()) {
            gantiShift(0);
        }

        sv.toggleSimbol(false, false);
        keyboardHidden = false;

        super.onWindowShown();
    }

    @Override
    public void onWindowHidden() {
        // [ ngetiksendiri ] Eureunkeun
        keyboardHidden = true;
        // Clearing bisa before join lets the typing loop stop at its next key. join blocks the
        // main thread until then: up to one long press and one pause, about 700 ms, for
        // ngetikSendiri, and 70 ms for ngetikSendiriR.
        try {
            bisa = false;
            ngetikSendiri.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The open popups are dismissed at once, without the fade-out the toggles use.
        if (popup.isShowing()) {
            popup.dismiss();
        }

        if (popupAngkaAlt.isShowing()) {
            popupAngkaAlt.dismiss();
        }

        if (popupNotif.isShowing()) {
            popupNotif.dismiss();
        }

        if (popupEmotKlasik.isShowing()) {
            popupEmotKlasik.dismiss();
        }

        if (popUpPilihQuran.isShowing()) {
            popUpPilihQuran.dismiss();
        }

        if (popUpSurat.isShowing()) {
            popUpSurat.dismiss();
        }

        // Reset so showPopNotif can show a notice next time, even if the pending hide never ran.
        popNotifMuncul = false;
        super.onWindowHidden();
    }

    @Override
    public void onFinishInput() {
        // When input to a field ends, keDB and, in composing mode, the buffer are cleared, so
        // nothing carries over to the next field.
        super.onFinishInput();

        keDB.setLength(0);

        if (DIKOMPOS)
            kompos.setLength(0);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
    }

    public void tampilKanSetting() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context
        // rather than from an activity.
        Intent intent = new Intent();
        intent.setClass(Kutehkua.this, KutehkuaSettings.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void aboutThisAndHelp() {
        // [ [ HELP AND ABOUT ] ]
        View aboutdialog = getLayoutInflater().inflate(R.layout.helpdialog, null);

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanim);
        anim.setRepeatCount(Animation.INFINITE);

        // Dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The help dialog is bound to the keyboard window by ambilTokenJendela. run is true from
        // show until OK or cancel. The Setting button opens the settings and dismisses the dialog
        // without clearing run.
        dialog.setView(aboutdialog);

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                run = false;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                run = false;
            }
        });

        dialog.setNeutralButton("Setting",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        tampilKanSetting();
                        di.dismiss();
                    }
                });

        AlertDialog alert = dialog.create();
        ambilTokenJendela(alert.getWindow());
        alert.show();

        run = true;
    }

    /**
     * Pengen jadi *
     */
    public void kandeulKeun() {
        // Puts '*' on both sides of the selection or last word. The three methods below do the
        // same with their own marker, all through bungkusKeun.
        bungkusKeun("*");
    }

    /**
     * Pengen jadi _
     */
    public void miringKeun() {
        bungkusKeun("_");
    }

    /**
     * Pengen jadi ~
     */
    public void coretkeun() {
        bungkusKeun("~");
    }

    /**
     * Pengen jadi "```"
     */
    public void keKode() {
        bungkusKeun("```");
    }

    /**
     * Ngabungkus teks nu dipilih (atawa kata panungtung) ku bungkusna di kenca jeung katuhu.
     */
    public void bungkusKeun(String bungkusna) {
        // Example: "halo dunia" with the cursor at the end and nothing selected loses "dunia", and
        // "*dunia*" is written for the marker "*". With a selection, setComposingText replaces the
        // selected text with the wrapped copy. In null-type and USSD fields nothing changes.
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            if (!apaNull && !apaUSSD) {
                CharSequence a;

                if (ic.getSelectedText(0) != null) {
                    a = ic.getSelectedText(0);
                } else {
                    int last = getSemuaHuruf().split(" ").length;
                    a = getSemuaHuruf().split(" ")[last - 1];
                    ic.deleteSurroundingText(a.length(), 0);
                }

                ic.setComposingText(bungkusna + a + bungkusna, 1);
                ic.finishComposingText();
            }
        }
    }

    public void gantiWarnaAtas(int warna) {
        sv.gantiWarna(warna);
    }

    public int getKeaadanShift() {
        return keadaanShift;
    }

    public String getKataSwipe() {
        return kataSwipe;
    }

    public void setKataSwipe(String s) {
        kataSwipe = s;
        if (SWIPE_WORD) {
            sv.updateUI();
        }
    }

    public void simpanKeDB(String s) {
        // Inserts one row into dataku with the text and the current time in epoch milliseconds as
        // a string. Empty strings are skipped, though the writable database is opened before that
        // check.
        SQLiteDatabase db = kutehkuaDB.getWritableDatabase();
        if (s.length() > 0) {
            ContentValues isi = new ContentValues();
            isi.put("tulisan", s);
            try {
                long date = System.currentTimeMillis();
                isi.put("tgl", String.valueOf(new Date(date).getTime()));
            } catch (Exception e) {
                Log.e(TAG, "Error", e);
                return;
            }

            db.insert("dataku", null, isi);
        }
    }

    /**
     * Baca keseluruhan data dina tabel dataku (tanggal sareng tulisan) terus dilog.
     */
    void bacaDB() {
        // Reads every row of dataku and logs them as "tgl tulisan" lines. An empty table logs an
        // empty string.
        Cursor cursor = kutehkuaDB.getReadableDatabase().rawQuery(
                "SELECT * FROM dataku", null);
        int clen = cursor.getCount();
        cursor.moveToFirst();
        String a = "";
        if (clen > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                a += cursor.getString(cursor.getColumnIndex("tgl")) + " "
                        + cursor.getString(cursor.getColumnIndex("tulisan"))
                        + " \n";
                cursor.moveToNext();
            }
        }
        cursor.close();

        Log.i(TAG, "bacaDB: " + a);
    }

    /**
     * Pesan toast
     *
     * @param m : Text nu ditampilkeun
     */
    public void toast(final String m) {
        // The LENGTH_LONG toast is cancelled by a timer after 500 ms, so it shows for about half a
        // second.
        final Toast a = Toast.makeText(getApplicationContext(), m,
                Toast.LENGTH_LONG);
        a.show();

        new CountDownTimer(500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                a.cancel();
            }
        }.start();
    }

    // Pilih sadaya, salin, potong, tempel.
    public void utility(int code) throws NullPointerException {
        // Codes other than PILIH_SEMUA, COPY, CUT and PASTE do nothing. A missing connection is
        // printed, not thrown.
        switch (code) {
            case PILIH_SEMUA:
                try {
                    getCurrentInputConnection().performContextMenuAction(
                            android.R.id.selectAll);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case COPY:
                try {
                    getCurrentInputConnection().performContextMenuAction(
                            android.R.id.copy);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case CUT:
                try {
                    getCurrentInputConnection().performContextMenuAction(
                            android.R.id.cut);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case PASTE:
                try {
                    getCurrentInputConnection().performContextMenuAction(
                            android.R.id.paste);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
    }

    /**
     * Geter mun diaktifkeun.
     */
    public void geter() {
        // Posted to h, so the vibration is requested from the main thread whatever thread calls.
        // pkeGeter is read when the post runs, and the pulse lasts 40 ms.
        h.post(new Runnable() {
            @Override
            public void run() {
                if (pkeGeter) {
                    vibrator.vibrate(40);
                }
            }
        });
    }

    /**
     * Fungsi keur nampilkeun isi al-Quran.
     *
     * @param ayats    : isi tina Surat. Sameta ayat-ayatna.
     * @param suratKe: Nomer Surat yang bersangkutan.
     */
    public void showSurat(final ArrayList<Ayat> ayats, final String suratKe) {
        // Toggles the verse popup. When hidden, it is shown with ayats. When showing, the
        // arguments are ignored and it fades out, which is why the buttons close it with
        // showSurat(null, null). A key view 400 px high and an sv 100 px high give a popup 700 px
        // high, placed at y = -200 with clipping off.
        popUpSurat.setBackgroundDrawable(null);
        if (!popUpSurat.isShowing()) {
            popUpSurat.setClippingEnabled(false);
            popUpSurat.setWidth(ihsanEnung.getWidth());
            popUpSurat.setHeight((int) (ihsanEnung.getHeight() * 1.5 + sv.getHeight()));
            popUpSurat.showAtLocation(ihsanEnung, Gravity.NO_GRAVITY, 0, -(ihsanEnung.getHeight() / 2));
            popUpSurat.getContentView().startAnimation(fadeIn);

            TextView copyInsertB = popUpSurat.getContentView().findViewById(R.id.copyInsertB);
            copyInsertB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String aa = "";
                    // Each entry's getSurat() text is cut at its last space and getAyat() is
                    // appended. toArab reverses the digits and reverse turns them back, so verse
                    // "12" is written in Arabic digits in the order 1, 2.
                    for (Ayat ayats_ : ayats) {
                        int indexTerakhir = ayats_.getSurat().lastIndexOf(" ");
                        aa += ayats_.getSurat().substring(0, indexTerakhir) + " " + reverse(toArab(ayats_.getAyat())) + "\n";
                    }
                    tulis(aa);
                    showSurat(null, null);
                }
            });
            TextView namaSurat = popUpSurat.getContentView().findViewById(R.id.surat);
            // suratKe must be a surah number from 1 to 114, because suratKe - 1 is used as the
            // array index.
            String srt = getResources().getStringArray(R.array.surah)[Integer.parseInt(suratKe) - 1];
            String jmlAyat = Constant.suratAyat[Integer.parseInt(suratKe) - 1];
            String ay = getResources().getString(R.string.ayah);
            namaSurat.setText(suratKe + ". " + srt + " - " + jmlAyat + " " + ay);

            TextView ll = popUpSurat.getContentView().findViewById(R.id.backB);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSurat(null, null);
                }
            });

            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/uthmanic.ttf");

            suratRV = popUpSurat.getContentView().findViewById(R.id.pungtuasiRV);
            suratAdapter = new SuratAdapter(getApplicationContext(), ayats, tf, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            suratRV.setLayoutManager(mLayoutManager);
            suratRV.setAdapter(suratAdapter);
            // A touch records the row under it when intercepted, and on ACTION_UP writes that
            // row's adapter position as text, so tapping the third row writes "2". Intercept
            // returns false, so the rows still get their own touches.
            suratRV.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                int pos;

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    View v = rv.findChildViewUnder(e.getX(), e.getY());
                    if (v != null) {
                        pos = rv.findContainingViewHolder(v).getAdapterPosition();
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_UP:
                            tulis(String.valueOf(pos));
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        } else {
            popUpSurat.getContentView().startAnimation(fadeOut);
            popUpHilangHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popUpSurat.dismiss();
                }
            }, 200);
        }
    }

    /**
     * Nampilkeun daptar surat.
     */
    public void showPilihQuran() {
        // Toggles the surah list. Each opening rebuilds mSurats from Constant.surat and the two
        // name arrays, so all three must be the same length, and sets a new adapter and touch
        // listener. Tapping a row writes its adapter position, as in the verse popup. The back
        // button closes the list by toggling again.
        popUpPilihQuran.setBackgroundDrawable(null);
        if (!popUpPilihQuran.isShowing()) {
            popUpPilihQuran.setClippingEnabled(false);
            popUpPilihQuran.setWidth(ihsanEnung.getWidth());
            popUpPilihQuran.setHeight(ihsanEnung.getHeight() + sv.getHeight());
            popUpPilihQuran.showAtLocation(ihsanEnung, Gravity.NO_GRAVITY, 0, 0);
            popUpPilihQuran.getContentView().startAnimation(fadeIn);
            pilihSuratRV = popUpPilihQuran.getContentView().findViewById(R.id.pungtuasiRV);

            TextView b = popUpPilihQuran.getContentView().findViewById(R.id.settingB);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tampilKanSetting();
                }
            });

            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/uthmanic.ttf");

            String[] surahs = getResources().getStringArray(R.array.surah);
            String[] surahs_ar = getResources().getStringArray(R.array.surahs_ar);
            mSurats.clear();
            for (int i = 0; i < Constant.surat.length; i++) {
                mSurats.add(new Surat(String.valueOf(i + 1), surahs[i], surahs_ar[i], Constant.suratAyat[i], "md"));
            }

            // Buat select surat
            pilihSuratAdapter = new PilihSuratAdapter(getApplicationContext(), mSurats, tf, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            pilihSuratRV.setLayoutManager(mLayoutManager);
            pilihSuratRV.setAdapter(pilihSuratAdapter);
            pilihSuratRV.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                int pos;

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    View v = rv.findChildViewUnder(e.getX(), e.getY());
                    if (v != null) {
                        pos = rv.findContainingViewHolder(v).getAdapterPosition();
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_UP:
                            tulis(String.valueOf(pos));
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });

            TextView ll = popUpPilihQuran.getContentView().findViewById(R.id.backB);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPilihQuran();
                }
            });
        } else {
            popUpPilihQuran.getContentView().startAnimation(fadeOut);
            popUpHilangHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popUpPilihQuran.dismiss();
                }
            }, 200);
        }
    }

    public void toggleEmojiPopup() {
        // On opening, emojiSaatIni and the first tab's grid, when that page's view exists, are
        // reloaded from ambilEmoji. On closing, the popup fades out and is dismissed 200 ms later.
        popup.setBackgroundDrawable(null);
        if (!popup.isShowing()) {
            popup.setClippingEnabled(false);
            popup.setWidth(ihsanEnung.getWidth());
            popup.setHeight(ihsanEnung.getHeight() + sv.getHeight());
            popup.showAtLocation(ihsanEnung, Gravity.NO_GRAVITY, 0, 0);
            popup.getContentView().startAnimation(fadeIn);

            emojiSaatIni = ambilEmoji();
            if (emojiTabVP.findViewWithTag("0") != null) {
                GridView gv = emojiTabVP.findViewWithTag("0").findViewWithTag("grid_emoji");
                if (gv != null)
                    gv.setAdapter(new EmotKlasikAdapter(getApplicationContext(), ambilEmoji()));
            }
        } else {
            popup.getContentView().startAnimation(fadeOut);
            popUpHilangHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popup.dismiss();
                }
            }, 200);
        }
    }

    public void toggleIslamicWordsPopup() {
        // Covers the key view and sv like the emoji popup. Its grid was filled once in
        // onCreateInputView, and a pick closes it again.
        popupEmotKlasik.setBackgroundDrawable(null);
        if (!popupEmotKlasik.isShowing()) {
            popupEmotKlasik.setClippingEnabled(false);
            popupEmotKlasik.setWidth(ihsanEnung.getWidth());
            popupEmotKlasik.setHeight(ihsanEnung.getHeight() + sv.getHeight());
            popupEmotKlasik.showAtLocation(ihsanEnung, Gravity.NO_GRAVITY, 0, 0);
            popupEmotKlasik.getContentView().startAnimation(fadeIn);
        } else {
            popupEmotKlasik.getContentView().startAnimation(fadeOut);
            popUpHilangHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupEmotKlasik.dismiss();
                }
            }, 200);
        }
    }


    public void setPointer(int x, int y, int code) {
        // Code 0 shows the pointer for the key view point (x, y). sv's height is added to y, and a
        // quarter of the pointer size is taken off both values, so x 200, y 50 with a 100 px sv
        // and an 80 px pointer places it at (180, 130). update then places it again, which moves
        // it when it was already showing from a previous key. Any other code fades it out and
        // dismisses it after 100 ms.
        Resources r = getResources();
        int yTotal = y + sv.getHeight();

        if (code == 0) {
            // Lebar dan panjang
            int height = popupPointerTutorial.getHeight();
            int width = popupPointerTutorial.getWidth();

            popupPointerTutorial.setClippingEnabled(false);
            popupPointerTutorial.showAtLocation(ihsanEnung, Gravity.NO_GRAVITY, x - (width / 4), yTotal - (height / 4));
            popupPointerTutorial.getContentView().startAnimation(fadeIn);

            if (popupPointerTutorial.isShowing()) {
                popupPointerTutorial.update(x - (width / 4), yTotal - (height / 4), (int) r.getDimension(R.dimen.ukuran_pointer), (int) r.getDimension(R.dimen.ukuran_pointer));
                popupPointerTutorial.getContentView().startAnimation(fadeIn);
            }
        } else {
            popupPointerTutorial.getContentView().startAnimation(fadeOut);
            popUpHilangHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupPointerTutorial.dismiss();
                }
            }, 100);
        }
    }

    public void showPopNotif(String tulisan) {
        // The text is set at once, even when no notice can show. A notice opens only when none is
        // in flight and the keyboard is visible, and it closes itself after 1000 ms through
        // hidePopNotif. A BadTokenException from a window that is already gone is swallowed.
        TextView tv = popupNotif.getContentView().findViewById(R.id.teksNotif);
        tv.setText(Html.fromHtml(tulisan), TextView.BufferType.SPANNABLE);

        if (!popNotifMuncul && !keyboardHidden) {

            popupNotif.setBackgroundDrawable(null);
            if (!popupNotif.isShowing()) {
                try {
                    popNotifMuncul = true;

                    tv.setText(Html.fromHtml(tulisan), TextView.BufferType.SPANNABLE);
                    popupNotif.setClippingEnabled(false);
                    popupNotif.setWidth(sv.getWidth());
                    popupNotif.setHeight(sv.getHeight());
                    popupNotif.showAtLocation(sv, Gravity.NO_GRAVITY, 0, 0);
                    popupNotif.getContentView().startAnimation(fadeIn);

                    popUpHilangHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hidePopNotif();
                        }
                    }, 1000);


                } catch (WindowManager.BadTokenException e) {
                }

            } else {
                // Reached when the popup is still showing although popNotifMuncul is already
                // false; the popup is then faded out instead of shown.
                popupNotif.getContentView().startAnimation(fadeOut);
                popUpHilangHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupNotif.dismiss();
                        popNotifMuncul = false;
                    }
                }, 200);
            }
        }
    }

    void hidePopNotif() {
        // Fades the notice out and dismisses it after 200 ms, clearing popNotifMuncul only at that
        // point, so a new notice opens only after the old one is gone.
        popupNotif.getContentView().startAnimation(fadeOut);
        popUpHilangHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupNotif.dismiss();
                popNotifMuncul = false;
            }
        }, 200);
    }

    void toggleGantiWarnaPopup() {
        // Opened over sv with a 2000 ms auto-hide through popUpRunnable. Closing removes that
        // pending post first, because the runnable toggles and would reopen the popup if it ran
        // after a manual close.
        popupGantiWarna.setBackgroundDrawable(null);
        if (!popupGantiWarna.isShowing()) {
            popupGantiWarna.setClippingEnabled(false);
            popupGantiWarna.setWidth(sv.getWidth());
            popupGantiWarna.setHeight(sv.getHeight());
            popupGantiWarna.showAtLocation(sv, Gravity.NO_GRAVITY, 0, 0);
            popupGantiWarna.getContentView().startAnimation(fadeIn);
            popUpHilangHandler.postDelayed(popUpRunnable, 2000);
        } else {
            popUpHilangHandler.removeCallbacks(popUpRunnable);
            popupGantiWarna.getContentView().startAnimation(fadeOut);
            popUpHilangHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupGantiWarna.dismiss();
                }
            }, 200);
        }

    }

    public void toggleAngkaAlt(final int angkaYgDipilih) {
        // Opens over sv with one grid cell per alternative of the chosen number key. A pick is
        // written through tulis and the popup is dismissed at once. When the popup is already
        // showing, the argument is ignored and it fades out.
        popupAngkaAlt.setBackgroundDrawable(null);
        if (!popupAngkaAlt.isShowing()) {
            popupAngkaAlt.setClippingEnabled(false);
            popupAngkaAlt.setWidth(sv.getWidth());
            popupAngkaAlt.setHeight(sv.getHeight());
            popupAngkaAlt.showAtLocation(sv, Gravity.NO_GRAVITY, 0, 0);
            popupAngkaAlt.getContentView().startAnimation(fadeIn);

            final ArrayList<AltAngka> altAngkas = new ArrayList<>();

            try {
                for (String alt : alts[angkaYgDipilih].split(" ")) {
                    altAngkas.add(new AltAngka(0, alt));
                }
            } catch (IndexOutOfBoundsException e) {
                return;
            }

            AltAngkaAdapter altAngkaAdapter = new AltAngkaAdapter(this, altAngkas);
            GridView gvAlts = popupAngkaAlt.getContentView().findViewById(R.id.gridAngkaAlt);
            gvAlts.setAdapter(altAngkaAdapter);
            gvAlts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    tulis(altAngkas.get(i).getAlt());
                    popupAngkaAlt.dismiss();
                }
            });
        } else {
            popupAngkaAlt.getContentView().startAnimation(fadeOut);
            popUpHilangHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupAngkaAlt.dismiss();
                }
            }, 200);
        }

    }

    /**
     * True when any char of str falls in the listed ranges. find looks for a single match
     * anywhere, and the pattern is compiled on every call.
     */
    boolean apaAdaSundanya(String str) {
        final String SUNDA = "([\u1bb0-\u1bb9\u1b80-\u1b82\u1ba4-\u1baa\u1b8a-\u1ba0\u1b83-\u1b89\u1ba1-\u1ba3])";
        Pattern p = Pattern.compile(SUNDA);
        Matcher m = p.matcher(str);
        return m.find();
    }

    boolean apaAdaHarakatnya(String str) {
        final String HARAKAT = "([\u064b-\u0652])";
        Pattern p = Pattern.compile(HARAKAT);
        Matcher m = p.matcher(str);
        return m.find();
    }

    String hapusHarakat(String asal) {
        return asal.replace("\u064b", "")
                .replace("\u064c", "")
                .replace("\u064d", "")
                .replace("\u064e", "")
                .replace("\u064f", "")
                .replace("\u0650", "")
                .replace("\u0651", "")
                .replace("\u0652", "")
                .replace("\u06e4", "");
    }


    /**
     * Counts a word in kata2ku. Single chars and password or email fields are skipped, and
     * newlines, ",", "?" and "." are removed. The word is stored lower-cased with frequency "1"; a
     * found row has its frequency, kept as text, parsed and raised by one.
     */
    public void masukkinKeDaftarKata(String s) {
        if (s.length() > 1) {
            if (!apaPasswordAtauEmail) {

                // Example: "Kumaha?\n" is counted as "kumaha". The length test runs before
                // cleaning, so "a," passes with length 2 and is stored as "a".
                s = s.replace("\n", "").toLowerCase().replace(",", "").replace("?", "").replace(".", "");
                SQLiteDatabase db = kutehkuaDB.getWritableDatabase();
                ContentValues isi = new ContentValues();
                isi.put("kata", s.toLowerCase());
                isi.put("frekuensi", "1");

                Cursor c = db
                        .rawQuery(
                                "SELECT * FROM kata2ku WHERE kata=?",
                                new String[]{s.toLowerCase()
                                        .replace(",", "")
                                        .replace("?", "")
                                        .replace(".", "")});
                c.moveToFirst();
                if (c.getCount() > 0) {
                    int frek = Integer.parseInt(c.getString(c
                            .getColumnIndex("frekuensi")));
                    db.execSQL("UPDATE kata2ku SET frekuensi=? WHERE kata=?",
                            new Object[]{String.valueOf(frek + 1),
                                    s.replace(",", "")
                                            .replace("?", "").replace(".", "")});
                } else {
                    db.insert("kata2ku", null, isi);
                }
                c.close();
            }
        }

    }

    public void masukkinKeDaftarEmoji(String s) {
        // Counts one use of an emoji in the emoji table. A new emoji is inserted with frequency
        // "1", and a known one has its stored frequency text parsed and raised by one. Emoji typed
        // in password and email fields are skipped. Lower-casing is applied on insert but not on
        // the lookup.
        if (!apaPasswordAtauEmail) {
            SQLiteDatabase db = kutehkuaDB.getWritableDatabase();
            ContentValues isi = new ContentValues();
            isi.put("emot", s.toLowerCase());
            isi.put("frekuensi", "1");

            Cursor c = db
                    .rawQuery(
                            "SELECT * FROM emoji WHERE emot=?",
                            new String[]{s});
            c.moveToFirst();
            if (c.getCount() > 0) {
                int frek = Integer.parseInt(c.getString(c
                        .getColumnIndex("frekuensi")));
                db.execSQL("UPDATE emoji SET frekuensi=? WHERE emot=?",
                        new Object[]{String.valueOf(frek + 1), s});
            } else {
                db.insert("emoji", null, isi);
            }
            c.close();
        }
    }

    public ArrayList<String> ambilEmoji() {
        // Returns up to 64 emoji ordered by frekuensi, highest first, for tab 0. An empty table
        // gives an empty list, because moveToFirst then leaves the cursor after the last row.
        ArrayList<String> hasil = new ArrayList<>();
        SQLiteDatabase db = kutehkuaDB.getReadableDatabase();

        String query = "SELECT emot,frekuensi FROM emoji ";
        query += "ORDER BY frekuensi DESC LIMIT 64";
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            hasil.add(c.getString(c.getColumnIndex("emot")));
            c.moveToNext();
        }
        c.close();

        return hasil;
    }

    public ArrayList<String> ambilDB(String firstLetter, String lastLetter) {
        // SQLite's substr with start 0 and length 2 returns just the first char, so
        // substr('halo',0,2) is 'h', and firstLetter must be a single char. lastLetter, when
        // given, is compared with the last char. Results come longest word first, then by
        // frequency, so ambilDB("h","a") can return "hana" but not "halo".
        ArrayList<String> hasil = new ArrayList<String>();
        SQLiteDatabase db = kutehkuaDB.getReadableDatabase();

        ArrayList<String> args = new ArrayList<>();
        String query = "SELECT kata FROM kata2ku WHERE substr(kata,0,2)=? ";
        args.add(firstLetter);
        if (lastLetter != null) {
            query += "AND substr(kata, LENGTH(kata))=? ";
            args.add(lastLetter);
        }
        query += "ORDER BY LENGTH(kata) DESC,frekuensi DESC";
        Cursor c = db.rawQuery(query, args.toArray(new String[0]));
        c.moveToFirst();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            hasil.add(c.getString(c.getColumnIndex("kata")));
            c.moveToNext();
        }
        c.close();

        return hasil;
    }

    public void sembunyikanPopUp() {
        // Dismisses the emoji popup without a fade, and only while pkePopUp is set.
        if (pkePopUp) {
            popup.dismiss();
        }
    }

    /**
     * Ngetik sacara otomatis
     *
     * @param ketikan Parameter text nu bade ditulis.
     * @param sunda
     */
    void ngetikSendiri(String ketikan, final boolean sunda) {
        // Coordinates are worked out on the calling thread before the new thread starts. The
        // thread then posts to hh a script switch, and for each step the down event, the pointer
        // move and, after any wait, the up event, so the main thread replays them in order. bisa
        // is set again first so that a run stopped by onWindowHidden does not block this one.
        nama_dia = ketikan;
        bisa = true;
        final ArrayList<ArrayList<Integer>> koorKetikan = koorNgetikSendiri(ketikan, sunda, true);
        ngetikSendiriv2 = new Runnable() {
            @Override
            public void run() {
                hh.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a switch into Sunda mode is made here. A Latin run leaves the
                        // current script as it is.
                        if (sunda && !ihsanEnung.pkeSunda) {
                            toggleSundaLatin();
                        }
                    }
                });

                for (int i = 0; i < koorKetikan.get(0).size(); i++) {
                    if (!bisa) {
                        Thread.interrupted();
                        break;
                    }
                    final int x = koorKetikan.get(0).get(i);
                    final int y = koorKetikan.get(1).get(i);
                    // A long press gets an up event 600 ms after the down, and the thread waits
                    // 600 ms before posting it; a short press gets 100 ms. After each key the
                    // thread sleeps another 100 ms either way.
                    final boolean longPress = koorKetikan.get(2).get(i) == 1;

                    final long downTime = SystemClock.uptimeMillis();
                    final long eventTime = SystemClock.uptimeMillis();
                    int metaState = 0;

                    final MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, metaState);
                    final MotionEvent motionEvent2 = MotionEvent.obtain(downTime, eventTime + ((longPress) ? 600 : 100), MotionEvent.ACTION_UP, x, y, metaState);

                    hh.post(new Runnable() {
                        @Override
                        public void run() {
                            ihsanEnung.dispatchTouchEvent(motionEvent);
                        }
                    });

                    hh.post(new Runnable() {
                        @Override
                        public void run() {
                            setPointer(x, y, 0);
                        }
                    });

                    if (longPress) {
                        try {
                            Thread.sleep(600);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    hh.post(new Runnable() {
                        @Override
                        public void run() {
                            ihsanEnung.dispatchTouchEvent(motionEvent2);
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Posted after the last key, so the pointer fades out once the queued touches have
                // run.
                hh.post(new Runnable() {
                    @Override
                    public void run() {
                        setPointer(0, 0, 1);
                    }
                });

                Thread.interrupted();
            }
        };
        ngetikSendiri = new Thread(ngetikSendiriv2);
        ngetikSendiri.start();
    }

    ArrayList<ArrayList<Integer>> koorNgetikSendiri(String msg, boolean sunda, boolean pkeLongPress) {
        // Builds three parallel lists (x, y and a long-press flag), one entry per tap. The second
        // value from hurufKeIndexBaru is 1 for a symbol and 2 for a shifted char. With
        // pkeLongPress set, as ngetikSendiri passes it, a plain char is one tap, a shifted char
        // one long tap, and a symbol three taps: TBL_LOVE, the char, then TBL_LOVE again. A char
        // with no key gives x -1, which shows a toast and stops, keeping the taps built so far.
        ArrayList<Integer> xArr = new ArrayList<>();
        ArrayList<Integer> yArr = new ArrayList<>();
        ArrayList<Integer> isLongPress = new ArrayList<>();
        for (int i = 0; i < msg.length(); i++) {
            int x = ihsanEnung.xyDariHuruf(ihsanEnung.hurufKeIndexBaru(String.valueOf(msg.charAt(i)), sunda)[0])[0];
            int y = ihsanEnung.xyDariHuruf(ihsanEnung.hurufKeIndexBaru(String.valueOf(msg.charAt(i)), sunda)[0])[1] + 18;

            boolean apaSimbol = ihsanEnung.hurufKeIndexBaru(String.valueOf(msg.charAt(i)), sunda)[1] == 1;
            boolean apaShift = ihsanEnung.hurufKeIndexBaru(String.valueOf(msg.charAt(i)), sunda)[1] == 2;

            if (x == -1) {
                toast("Teu tiasa angka sreng karakter nu teu aya dina keyboard");
                break;
            }

            if (apaSimbol) {
                xArr.add(ihsanEnung.xyDariHuruf(ihsanEnung.TBL_LOVE)[0]);
                yArr.add(ihsanEnung.xyDariHuruf(ihsanEnung.TBL_LOVE)[1] + 18);
                isLongPress.add(0);
            }
            if (apaShift) {
                if (!pkeLongPress) {
                    xArr.add(ihsanEnung.xyDariHuruf(ihsanEnung.TBL_CAPS)[0]);
                    yArr.add(ihsanEnung.xyDariHuruf(ihsanEnung.TBL_CAPS)[1] + 18);
                    isLongPress.add(1);
                }
                isLongPress.add(1);
            } else {
                isLongPress.add(0);
            }
            xArr.add(x);
            yArr.add(y);
            if (apaSimbol) {
                xArr.add(ihsanEnung.xyDariHuruf(ihsanEnung.TBL_LOVE)[0]);
                yArr.add(ihsanEnung.xyDariHuruf(ihsanEnung.TBL_LOVE)[1] + 18);
                isLongPress.add(0);
            }
        }
        ArrayList<ArrayList<Integer>> semua = new ArrayList<>();
        semua.add(xArr);
        semua.add(yArr);
        semua.add(isLongPress);
        return semua;
    }

    void tanyaWarna() {
        // Lists the warna_code array and stores the picked entry's string in dataku under "warna",
        // then calls sv.setWarna. Like the other dialogs, it is bound to the keyboard window.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Pilih warna");
        builder1.setCancelable(true);

        final String[] warnaCodeArray = getResources().getStringArray(R.array.warna_code);

        builder1.setItems(R.array.warna_code, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dataku.edit().putString("warna", warnaCodeArray[which]).apply();
                sv.setWarna();
            }
        });

        AlertDialog alert = builder1.create();
        ambilTokenJendela(alert.getWindow());
        alert.show();
    }

    public void ambilTokenJendela(Window w) {
        // Dialog dipasang kana jandela keyboard
        WindowManager.LayoutParams lp = w.getAttributes();
        // The token comes from the keyboard view, so ihsanEnung must be attached to a window and
        // this must run before show. FLAG_NOT_FOCUSABLE keeps the dialog from taking key focus
        // away from the editor being typed into.
        lp.token = ihsanEnung.getApplicationWindowToken();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        w.setAttributes(lp);
        w.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * progressDialog is only set here, so cancelProgressDialog and setProgressMessage need this to
     * have run first.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this);

        ambilTokenJendela(progressDialog.getWindow());

        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    public void cancelProgressDialog() {
        progressDialog.cancel();
    }

    public void setProgressMessage(String msg) {
        progressDialog.setMessage(msg);
    }

    public String toArab(String angka) {
        // Each ASCII digit i is replaced by arabNumber[i], then the whole string is reversed char
        // by char. For "12" the result holds the replacement for 2 followed by the one for 1, and
        // callers that want the original order pass it through reverse.
        for (int i = 0; i < arabNumber.length; i++) {
            angka = angka.replace(String.valueOf(i), arabNumber[i]);
        }

        String angka2 = "";
        for (int i = angka.length() - 1; i > -1; i--) {
            angka2 += angka.charAt(i);
        }
        return angka2;
    }

    public String reverse(String angka) {
        // Reverses by UTF-16 char, which undoes toArab's reversal for digit strings.
        String angka2 = "";
        for (int i = angka.length() - 1; i > -1; i--) {
            angka2 += angka.charAt(i);
        }
        return angka2;
    }

    /**
     * Set by the bacaAlQuran worker when it starts, and cleared before the worker posts its
     * result. A call that finds it set returns without querying.
     */
    boolean cari = false;

    public void bacaAlQuran(String cariWord, final boolean dialog) {
        // Parses cariWord, lower-cased, as a surah reference or a "juz" number, then runs the
        // query on a worker thread. When dialog is set and rows came back, it shows them with
        // showSurat on the main thread.
        String suratKe = "";
        String ayat = "";
        String awal = "";
        String akhir = "";
        String koma2an = "";
        String juzKe = "";
        String cariWord1 = cariWord.toLowerCase();
        int jenisR = 0;

        if (cariWord1.matches(quran_pattern)
                || cariWord1.matches("(juz)\\.?(\\d{1,3})")) {
            Pattern p = Pattern.compile(quran_pattern);
            Matcher m = p.matcher(cariWord1);

            // 1 = tunggal, 2 = berurutan, 3 = dipisah koma
            int jenis = 0;

            // "qs2" leaves jenis 0 and reads the whole surah. "qs2:255" gives 1 with ayat "255",
            // "qs2:1-5" gives 2 with awal "1" and akhir "5", and "qs2:1,3,5" gives 3 with koma2an
            // "1,3,5". substring(1) drops the leading colon of group 3.
            if (m.find()) {
                suratKe = m.group(2);

                if (m.group(3) != null) {
                    jenis = 1;
                    ayat = m.group(3).substring(1);
                }
                Log.i(TAG, "bacaAlQuran: " + ayat);

                if (m.group(3) != null) {
                    if (m.group(3).substring(1).matches("(\\d{1,3})-(\\d{1,3})")) {
                        Pattern p1 = Pattern.compile("(\\d{1,3})-(\\d{1,3})");
                        Matcher m1 = p1.matcher(m.group(3).substring(1));
                        if (m1.find()) {
                            Log.i(TAG, "bacaAlQuran: awal: " + m1.group(1) + " akhir: " + m1.group(2));
                            awal = m1.group(1);
                            akhir = m1.group(2);
                            jenis = 2;
                        }
                    } else if (m.group(3).substring(1).matches("(\\d{1,3}(,\\d{1,3})+)")) {
                        Pattern p2 = Pattern.compile("(\\d{1,3}(,\\d{1,3})+)");
                        Matcher m2 = p2.matcher(m.group(3).substring(1));
                        if (m2.find()) {
                            Log.i(TAG, "bacaAlQuran: koma2an " + m2.group());
                            koma2an = m2.group();
                            jenis = 3;
                        }
                    }

                }
            }

            // A juz word such as "juz30" fails quran_pattern, so suratKe stays empty. jenisR then
            // becomes 1, and the || below stops before it would parse the empty suratKe.
            Pattern p1 = Pattern.compile("(juz)\\.?(\\d{1,2})");
            Matcher m1 = p1.matcher(cariWord1);
            if (m1.find()) {
                jenisR = 1;
                juzKe = m1.group(2);
            }

            // Surah numbers must be 1 to 114. A word outside that range does nothing.
            if (jenisR != 0 || (Integer.parseInt(suratKe) >= 1 && Integer.parseInt(suratKe) <= 114)) {
                // ngajalankeun surah
                if (cari) {
                    return;
                }

                final int finalJenisR = jenisR;
                final String finalSuratKe = suratKe;
                final int finalJenis = jenis;
                final String finalAwal = awal;
                final String finalAkhir = akhir;
                final String finalKoma2an = koma2an;
                final String finalAyat = ayat;
                final String finalJuzKe = juzKe;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        cari = true;
                        final ArrayList<Ayat> ayats = new ArrayList<>();

                        final SQLiteDatabase db = alquranDB.getReadableDatabase();

                        String bhs = "en";

                        // Maps terjemahan to the language code of the terjemahan table, keeping
                        // "en" for any unknown value.
                        switch (terjemahan) {
                            case "0":
                                bhs = "en";
                                break;
                            case "1":
                                bhs = "id";
                                break;
                            case "2":
                                bhs = "my";
                                break;
                        }

                        String query;

                        if (finalJenisR == 0) {
                            // The values placed in the SQL come from the regex digit groups and
                            // the fixed language codes. For "qs2:1,3,5" the condition ends "AND (
                            // ayat.ayat = 1 OR ayat.ayat = 3 OR ayat.ayat = 5 )", before the ORDER
                            // BY.
                            query = "SELECT ayat.ayat,ayat.isi,terjemahan.terjemahan FROM ayat INNER JOIN terjemahan on terjemahan.ayat = ayat.ayat_ke WHERE bhs='" + bhs + "' AND (ayat.surat=" + finalSuratKe + ") ";
                            switch (finalJenis) {
                                case 1:
                                    query += "AND (ayat.ayat = " + finalAyat + ") ";
                                    break;
                                case 2:
                                    query += "AND (ayat.ayat >= " + finalAwal + " AND ayat.ayat <= " + finalAkhir + ")";
                                    break;
                                case 3:
                                    query += "AND (";
                                    int i = 0;
                                    for (String nilai : finalKoma2an.split(",")) {
                                        query += (i > 0 ? "OR" : "") + " ayat.ayat = " + nilai + " ";
                                        i++;
                                    }
                                    query += ")";
                                    break;
                            }
                            query += " ORDER BY ayat.ayat ASC";
                        } else {
                            // A juz query takes every row of that juz, with no surah condition and
                            // no ORDER BY.
                            query = "SELECT ayat.ayat,ayat.isi,terjemahan.terjemahan FROM ayat INNER JOIN terjemahan on terjemahan.ayat = ayat.ayat_ke WHERE bhs='" + bhs + "' AND juz = " + finalJuzKe;
                        }

                        final Cursor cursor = db.rawQuery(query, null);
                        int clen = cursor.getCount();
                        cursor.moveToFirst();
                        String a = "";
                        int ke = 0;
                        String isiSurat = "";

                        String ar_ = "";
                        switch (terjemahan) {
                            case "0":
                                ar_ = "In the name of Allah, the Beneficent, the Merciful.";
                                break;

                            case "1":
                                ar_ = "Dengan menyebut nama Allah yang Maha Pengasih lagi Maha Penyayang";
                                break;

                            case "2":
                                ar_ = "Dengan nama Allah, Yang Maha Pemurah, lagi Maha Mengasihani.";
                                break;
                        }

                        // Basmalah, iwal surat ka-1 jeung ka-9
                        if (!finalSuratKe.equals("1") && !finalSuratKe.equals("9")) {
                            // For a juz query finalSuratKe is empty, so the basmalah row is added
                            // there too.
                            ayats.add(new Ayat("0",
                                    "\u0628\u0650\u0633\u06e1\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u06e1\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650",
                                    ar_));
                        }

                        if (clen > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {

                                ke++;
                                String ayat = cursor.getString(cursor.getColumnIndex("ayat"));

                                isiSurat += cursor.getString(cursor.getColumnIndex("isi")) + "" + toArab(ayat) + "\n";

                                a += cursor.getString(cursor.getColumnIndex("isi")) + " " + toArab(ayat) + "<br>";
                                // Each row becomes an Ayat holding its number, its text followed
                                // by a space and the number from toArab, and "number.
                                // translation".
                                ayats.add(new Ayat(
                                        ayat,
                                        cursor.getString(cursor.getColumnIndex("isi")) + " " + toArab(ayat),
                                        ayat + ". " + cursor.getString(cursor.getColumnIndex("terjemahan"))));

                                h.post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });

                                cursor.moveToNext();
                            }
                        }
                        cursor.close();

                        String sebadad = "";

                        if (finalJenisR == 0) {
                            Cursor cursor1 = db.rawQuery(String.format("SELECT * FROM surat WHERE _id = %s", finalSuratKe), null);
                            cursor1.moveToFirst();

                            String namaSurat = cursor1.getString(cursor1.getColumnIndex("surat"));
                            String namaSuratAR = cursor1.getString(cursor1.getColumnIndex("surat_ar"));
                            String namaSuratArti = cursor1.getString(cursor1.getColumnIndex("arti_surat"));

                            sebadad = namaSuratAR + "\n" + namaSurat + " (" + namaSuratArti + ")";
                            cursor1.close();

                        }

                        if (finalJenisR != 0) {
                            sebadad = "Juz ke-" + finalJuzKe;
                        }

                        // Cleared before the result is posted, so a new request may start while
                        // the popup is being shown.
                        cari = false;

                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                // Nothing is shown when no rows match, so a verse number beyond
                                // the surah's end produces no popup.
                                if (dialog && clen > 0) {
                                    showSurat(ayats, finalSuratKe);
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    void simpanGBRQuran(String isiSurat) {
        // Draws isiSurat on an 800 by 500 bitmap over a filled background, in the uthmanic font at
        // size 60, wrapped by drawTextFitQuran from y 150 within 700 px. The result is saved as a
        // PNG named by the current time in milliseconds under pictures on external storage. On API
        // levels above 22 without the storage permission, only a toast is shown. The quality
        // argument has no effect for PNG.
        toast(isiSurat);
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setAntiAlias(true);
        paint1.setFilterBitmap(true);
        paint1.setTextSize(220);
        paint1.setTypeface(Typeface.MONOSPACE);
        int panjang_gbr = 800;

        Bitmap bitmap = Bitmap.createBitmap(panjang_gbr, 500, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Resources res = getResources();

        // Latar
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(res.getColor(R.color.putihpisan));
        paint.setStyle(Paint.Style.FILL);
        c.drawRect(0, 0, panjang_gbr, 600, paint);

        // Teks
        paint.setColor(res.getColor(R.color.abu4));
        paint.setTextSize(20);
        paint.setTypeface(Typeface.createFromAsset(
                getAssets(), "fonts/uthmanic.ttf"));
        paint.setTextSize(60);

        drawTextFitQuran(c, paint, isiSurat, 150F, 700F);

        paint.setTextSize(80);
        paint.setColor(res.getColor(R.color.teks));

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !checkIfAlreadyhavePermission()) {
            toast("Aktifkan request");
        } else {
            final File folder1 = new File(Environment.getExternalStorageDirectory()
                    + "/pictures/");
            if (!folder1.exists()) {
                folder1.mkdir();
            }
            String namafile = System.currentTimeMillis() + ".png";
            OutputStream fOut = null;
            try {
                fOut = new FileOutputStream(new File(folder1, namafile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, fOut);
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            toast("Disimpen di 'pictures/KutehKua/" + namafile + "'");
        }
    }

    // Nulis teks per baris, dibungkus mun leuwih ti maxWidth
    void drawTextFitQuran(Canvas c, Paint p, String text, float firstY, float maxWidth) {
        // Greedy wrap: words are added to a line while its measured width stays within maxWidth,
        // and a word that does not fit draws the line so far and starts a new one. Each source
        // line also moves down. Lines are drawn at x 80 and step down twice the text size, so at
        // size 60 they sit at 150, 270, 390.
        String[] textsL = text.split("\n");
        String line = "";

        for (int j = 0; j < textsL.length; j++) {
            boolean end = false;
            String[] texts = textsL[j].split(" ");
            for (int i = 0; i < texts.length; i++) {
                if (p.measureText(line + texts[i]) <= maxWidth) {
                    line += texts[i] + " ";
                    if (i == texts.length - 1) {
                        c.drawText(line, 80, firstY, p);
                    }
                } else {
                    c.drawText(line, 80, firstY, p);
                    firstY += p.getTextSize() + p.getTextSize();
                    line = "";
                    line += texts[i] + " ";
                    end = i == texts.length - 1;
                }
            }
            // end is set when the last word of a source line had to start a new line. The fitting
            // branch never drew that line, so it is drawn here.
            if (end) {
                Log.i(TAG, "drawTextFit: " + line);
                c.drawText(line, 80, firstY, p);
            }
            firstY += p.getTextSize() + p.getTextSize();
            line = "";
        }
    }

    /**
     * Shows a word's meaning in a dialog. The text view strips HTML once, while Tulis and Salin
     * parse it twice: the first pass turns entities into tags and the second applies them.
     * Example: "&lt;b&gt;x&lt;/b&gt;" displays as "<b>x</b>" but is written as x with bold
     * styling.
     */
    public void tampilKBBI(final String kata, final String artikata, boolean html) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(kata);

        if (html) {
            Html.fromHtml(Html.fromHtml(artikata).toString());
        }

        View tampilWord = getLayoutInflater().inflate(R.layout.tampil_word, null);

        TextView ayat = tampilWord.findViewById(R.id.hatur_nuhun);
        ayat.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/uthmanic.ttf"));

        ayat.setText(Html.fromHtml(artikata).toString());

        dialog.setView(tampilWord);

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                run = false;
            }
        });
        dialog.setNegativeButton("Tulis", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tulis(Html.fromHtml(Html.fromHtml(artikata).toString()));
                dialog.dismiss();
            }
        });
        dialog.setNeutralButton("Salin", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);  // Gets a handle to the clipboard service.
                ClipData clip = ClipData.newPlainText("Copied Text", Html.fromHtml(Html.fromHtml(artikata).toString()));   // Creates a new text clip to put on the clipboard
                // When the clipboard service is missing, nothing is copied, but the toast still
                // shows.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                toast("Arti \"" + kata + "\" disalin");
                dialogInterface.dismiss();
            }
        });

        AlertDialog alert = dialog.create();
        ambilTokenJendela(alert.getWindow());
        alert.show();
    }

}
