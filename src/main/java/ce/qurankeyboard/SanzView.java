/*
 * Custom View drawing a one-line strip that either lays out the entries of kata2 in equal-width
 * cells, or shows a centred line of text beside an icon. Touches go to a GestureDetector first,
 * which handles drag-scrolling and flings; any event it does not consume reaches onTouchEvent,
 * which reduces multi-touch to single-pointer down/up pairs for touchProcess. onDraw also
 * hit-tests the last touch point (myX/myY) and sets kataYgDipilih or codeTouch, which touchProcess
 * reads on ACTION_UP to call pendengar. Scroll position eases toward mTarget through the
 * scrollHandler timer, and the shared flags scrolled and nekenPanjang decide whether a release
 * counts as a tap.
 */
package ce.qurankeyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SanzView extends View {


    CountDownTimer fadingHandler;
    Kutehkua pendengar;
    float pointerLamaX;
    float pointerLamaY;
    private int myTouchX;
    private Typeface notosunda;
    private AlertDialog mNameDialog;
    private Typeface prada;
    private Resources res;
    private Rect myPadding;
    private int lebarTotal;
    private Paint myPaint;
    int alpha = 0;
    Drawable quran_ic;
    float jarak = 0;
    int jmlPointer = 1;
    int jmlPointerLama = 1;
    ShapeDrawable layerTengahCat;
    /**
     * Extra pixels below the view height that still count as a hit when onDraw checks myY against
     * a cell.
     */
    int koreksiVertikal = 15;
    CountDownTimer scrollHandler;
    /**
     * Horizontal scroll destination; scrollHandler moves getScrollX() toward it, and setTarget,
     * toggleLatin and onFling write it.
     */
    double mTarget = 0;
    float max = 0;
    /**
     * Set by longPressRunnable or onLongPress; while true, ACTION_UP skips the tap action, and
     * touchProcess clears it afterwards.
     */
    boolean nekenPanjang = false;

    int[] warna = new int[]{R.color.pink, R.color.pinkenung, R.color.orangenung};
    int warnaKe = 0;
    private int JARAK = 15;
    GestureDetector mGestureDetector;
    private ShapeDrawable mySd, mySd2;
    private float a = 0;
    private float arah = -1;
    private boolean easing = false;

    private ArrayList<Integer> fading = new ArrayList<>();
    private ArrayList<Integer> fading2 = new ArrayList<>();
    private ArrayList<String> fadingString = new ArrayList<>();
    private int itungan = 0;
    private List<String> harakat = new ArrayList<>(Arrays.asList("َ ُ ِ ّ ْ".split(" ")));
    private List<String> angka_sunda = new ArrayList<>(Arrays.asList("١ ٢ ٣ ٤ ٥ ٦ ٧ ٨ ٩ ٠".split(" ")));
    private List<String> angka_latin = new ArrayList<>(Arrays.asList("1 2 3 4 5 6 7 8 9 0".split(" ")));
    private List<String> kata2 = new ArrayList<>();
    private int posXe;
    private int posYe;
    private int posXo;
    private int posYo;
    /**
     * Index into kata2 of the cell under the touch, set by onDraw and used on ACTION_UP; -1 means
     * no cell.
     */
    private int kataYgDipilih = -1;
    /**
     * Last touch position; myX == -1 turns off every hit test in onDraw, which is how hapusPilihan
     * clears the selection.
     */
    private int myX = -1, myY = -1;
    /**
     * Start x and width of each drawn cell, filled by onDraw and zeroed by hapusPilihan; together
     * with xKata this allows at most 1000 cells.
     */
    private int[] pjgKata = new int[1000];
    private boolean toggleSimbolIndex = false;
    private int[] xKata = new int[1000];
    private RectF rf = new RectF();
    private Paint catKu = new Paint();
    int[] karDipencet = new int[100];
    boolean bisaScroll = false;
    private int sx;
    private int posXsek;
    private float mDistanceX;
    /**
     * True once a drag passes the touch slop in onScroll; it blocks the tap action, the hit tests
     * and the easing ticks until the next down.
     */
    private boolean scrolled;
    boolean halo = true;
    private int targetScrollX;
    Handler h = new Handler();
    int posXawal = 0;
    /**
     * Ends the greeting shown while halo is true and redraws the strip.
     */
    Runnable haloR = new Runnable() {
        @Override
        public void run() {
            halo = false;
            updateUI();
        }
    };
    boolean simbol = false;


    public SanzView(Context context, AttributeSet attrs) {
        super(context, attrs);

        for (int i = 0; i < karDipencet.length; i++) {
            karDipencet[i] = 0;

        }
        notosunda2 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Kairaga-1.1_keyboard.ttf");
        Typeface robotoCondensed = Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoCondensed-Light.ttf");

        if (pendengar != null) {
            setBackgroundColor(Integer.valueOf(pendengar.dataku.getString("warna", "#00000"), 16));
        } else {
            setBackgroundColor(getResources().getColor(R.color.putihku));
        }

        res = getResources();

        myPaint = new Paint();
        myPaint.setColor(getResources().getColor(R.color.abu));
        myPaint.setAntiAlias(true);
        myPaint.setTextSize(res.getDimensionPixelSize(R.dimen.candidate_font_height));
        myPaint.setStrokeWidth(0);
        myPaint.setTypeface(robotoCondensed);

        catKu.setColor(getResources().getColor(R.color.putihku));
        catKu.setStyle(Paint.Style.FILL_AND_STROKE);
        catKu.setAlpha(50);
        catKu.setStrokeWidth(0);

        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        });

        minTouch = (int) res.getDimension(R.dimen.candidate_min_touchable_width);
        mGestureDetector = new GestureDetector(new myGestureListener(minTouch));

        mySd = new ShapeDrawable(new OvalShape());
        mySd.getPaint().setColor(res.getColor(R.color.pinkenung));
        mySd2 = new ShapeDrawable(new RectShape());
        mySd2.getPaint().setColor(res.getColor(R.color.abu));
        layerTengahCat = new ShapeDrawable(new RectShape());
        layerTengahCat.getPaint().setColor(res.getColor(R.color.abu_2));
        quran_ic = res.getDrawable(R.drawable.ic_quran);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setWillNotDraw(false);

        // eases the scroll position towards mTarget
        scrollHandler = new CountDownTimer(10000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!scrolled) {
                    int sx = getScrollX();
                    if (getScrollX() != (int) mTarget) {
                        easing = true;
                        // Example: scrollX 0 and mTarget 500 give 100 after one tick and 180 after
                        // the next.
                        sx += ((mTarget - getScrollX()) * 0.2);
                        if (Math.abs(mTarget - getScrollX()) < 10) {
                            sx = (int) mTarget;
                        }
                    } else {
                        easing = false;
                        cancel();
                    }
                    scrollTo(sx, getScrollY());
                    invalidate();
                }
            }

            @Override
            public void onFinish() {
                cancel();
            }
        };
    }

    /**
     * Takes a colour resource id; if the lookup throws, the background stays as it was.
     */
    public void gantiWarna(int warna) {
        try {
            setBackgroundColor(res.getColor(warna));
            requestLayout();
            invalidate();
        } catch (Exception e) {

        }
    }

    public void resetGrafik() {
        posXawal = 0;
    }

    /**
     * Must be called before any touch or updateKata(), since those call pendengar directly; it
     * also schedules the greeting to end after 3 s.
     */
    public void setPendengar(Kutehkua p) {
        pendengar = p;
        setWarna();
        h.postDelayed(haloR, 3000);

    }

    /**
     * Removes any pending haloR first so that only one is queued, then shows the greeting again
     * for 1 s.
     */
    public void halo() {
        h.removeCallbacks(haloR);
        halo = true;
        updateUI();
        h.postDelayed(haloR, 1000);
    }

    public void masukin(List<String> al) {
        kata2.clear();
        kata2.addAll(pendengar.pkeSunda ? angka_sunda : angka_latin);
    }

    /**
     * Refills kata2 with one of the two digit lists, chosen by the argument rather than by
     * pendengar.
     */
    public void updateKata(boolean a) {
        kata2.clear();
        kata2.addAll(a ? angka_sunda : angka_latin);
        requestLayout();
        invalidate();

    }

    public void updateKata() {
        kata2.clear();

        kata2.addAll((pendengar.pkeSunda ? angka_sunda : angka_latin));
        Log.i("sds", "updateKata: " + simbol);

        requestLayout();
        invalidate();

    }

    /**
     * Starting the timer again restarts its 10 s window, so the easing resumes even if it had
     * stopped.
     */
    public void setTarget(double target) {
        this.mTarget = target;
        scrollHandler.start();
    }


    /**
     * Reads the colour string stored in pendengar.dataku, falling back to a default; a string that
     * Color.parseColor rejects is ignored and the old background kept.
     */
    public void setWarna() {
        try {
            setBackgroundColor(Color.parseColor(pendengar.dataku.getString("warna", "#eeeeee")));
            requestLayout();
            invalidate();
        } catch (Exception e) {

        }


    }

    /**
     * Stores the mode flag that onDraw uses to choose the cell layout. The list finally holds the
     * set chosen by pendengar.apaPkeSunda(), because toggleAngka refills it after updateKata.
     */
    public void toggleSimbol(boolean simbol, boolean langsung) {
        updateKata(simbol);
        this.simbol = simbol;
        toggleAngka();


    }

    void toggleAngka() {
        kata2.clear();
        kata2.addAll((pendengar.apaPkeSunda() ? angka_sunda : angka_latin));

    }

    /**
     * Jumps at once, without easing, to either the start or one view width to the right.
     */
    public void toggleLatin(boolean a) {
        mTarget = (a ? 0 : getWidth());
        scrollTo((int) mTarget, getScrollY());
    }

    /**
     * Keeps at most one entry, in the form "<i> 100", replacing any previous one.
     */
    void addToFadingList(int i) {
        if (fadingString.size() == 0) {
            fadingString.add(i + " 100");
        } else {
            fadingString.set(0, i + " 100");
        }

    }

    /**
     * Requests a redraw after clearing myX, so no cell or icon stays highlighted or selected.
     */
    void hapusPilihan() {
        myX = -1;
        Arrays.fill(pjgKata, 0);
        Arrays.fill(xKata, 0);
        requestLayout();
        invalidate();
    }

    void swipeDown() {
//        no opt
    }

    void swipeUp() {
//        no opt
    }

    void toast(String m) {
        Toast.makeText(getContext(), m, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reacts only to ACTION_DOWN and ACTION_UP; every other action falls through and still returns
     * true.
     */
    boolean touchProcess(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrolled = false;
                posXo = (int) e.getX();
                posYo = (int) e.getY();
                pendengar.geter();
                invalidate();

                break;
            case MotionEvent.ACTION_UP:
                // A tap is a release with no drag and no long press. The icon (codeTouch) wins
                // over a cell; with neither hit, and pendengar.quranRead set, the word at the
                // cursor is passed to bacaAlQuran and then deleted.
                if (!scrolled) {
                    if (!nekenPanjang) {

                        if (codeTouch > -1) {
                            pendengar.showPilihQuran();
                        } else if (kataYgDipilih >= 0) {
                            switch (kata2.get(kataYgDipilih)) {
                                // This one entry is written as a tab character instead of its own
                                // text.
                                case "⇥":
                                    pendengar.tulis("\t");
                                    break;
                                default:
                                    pendengar.tulis(kata2.get(kataYgDipilih));
                                    break;
                            }
                        } else if (pendengar.quranRead) {
                            pendengar.bacaAlQuran(pendengar.getKataDiKursor(), true);
                            pendengar.hapusKataDiKursor();
                        }
                    }
                }
                if (nekenPanjang) {
                }
                itungan = 0;
                posXe = (int) e.getX();
                posYe = (int) e.getY();
                // Swipe test on the larger axis, needing more than 60 px, independent of the tap
                // test above. Example: down at (100,20), up at (30,25) gives jarakX 70 over jarakY
                // 5, and posXo−posXe = 70 > 0, so DPAD_LEFT. A downward swipe calls
                // toggleIslamicWordsPopup; an upward one calls tanyaWarna.
                int jarakX = Math.abs(posXo - posXe);
                int jarakY = Math.abs(posYo - posYe);
                if (jarakY > jarakX) {
                    if (Math.abs(posYo - posYe) > 60) {
                        if (posYo - posYe < 0) {
                            pendengar.toggleIslamicWordsPopup();
                        } else if (posYo - posYe > 0) {
                            pendengar.tanyaWarna();
                        }
                    }
                } else {
                    if (Math.abs(posXo - posXe) > 60) {
                        if (posXo - posXe < 0) {
                            pendengar.pencetUp(KeyEvent.KEYCODE_DPAD_RIGHT);

                        } else if (posXo - posXe > 0) {
                            pendengar.pencetUp(KeyEvent.KEYCODE_DPAD_LEFT);
                        }
                    }
                }

                // Clears all per-gesture state and cancels any pending long press so the next
                // touch starts fresh.
                kataYgDipilih = -1;
                codeTouch = -1;
                hapusPilihan();
                max = 0;
                arah = -1;
                scrolled = false;
                nekenPanjang = false;
                longPressHandler.removeCallbacks(longPressRunnable);
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only events the detector does not report as handled are processed here, for example a
        // move that onScroll has already consumed is skipped.
        if (!mGestureDetector.onTouchEvent(e)) {
            int action = e.getAction();
            int x = (int) e.getX();
            int y = (int) e.getY();
            long sekarang = e.getEventTime();
            jmlPointer = e.getPointerCount();
            myX = x;
            myY = y;

            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // If the finger is still down after 500 ms, longPressRunnable marks a long press;
                // lifting the finger earlier cancels it.
                longPressHandler.postDelayed(longPressRunnable, 500);
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                longPressHandler.removeCallbacks(longPressRunnable);
            }

            // When the pointer count drops back to one, a synthetic ACTION_DOWN restarts the touch
            // at the remaining finger's position. When it rises above one, a synthetic ACTION_UP
            // at the last single-pointer position ends the first touch, and can trigger its tap or
            // swipe.
            if (jmlPointer != jmlPointerLama) {
                if (jmlPointer == 1) {
                    MotionEvent ini = MotionEvent.obtain(sekarang, sekarang, MotionEvent.ACTION_DOWN, e.getX(), e.getY(), e.getMetaState());
                    touchProcess(ini);
                    ini.recycle();
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        touchProcess(e);
                    }

                } else {
                    MotionEvent up = MotionEvent.obtain(sekarang, sekarang, MotionEvent.ACTION_UP, pointerLamaX, pointerLamaY, e.getMetaState());
                    touchProcess(up);
                    up.recycle();
                }
            } else {
                // Single-pointer events are only passed through while the count is unchanged; the
                // position saved here feeds the synthetic ACTION_UP above.
                if (jmlPointer == 1) {
                    touchProcess(e);
                    pointerLamaX = e.getX();
                    pointerLamaY = e.getY();
                }
            }
            jmlPointerLama = e.getPointerCount();
        }
        return true;
    }


    int dd = 0;
    private Typeface notosunda2;
    String info;
    String TAG = "CANDIDATE VIEW";
    /**
     * Set to 1 by onDraw when the touch lies over the icon area; -1 means the icon is not hit.
     */
    int codeTouch = -1;

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas != null) {
            super.onDraw(canvas);
        }
        if (myPadding == null) {
            myPadding = new Rect(0, 0, 0, 0);
            if (getBackground() != null) {
                getBackground().getPadding(myPadding);
            }
        }
        Paint paint = myPaint;
        int height = getHeight();
        dd += 1;
        int y = (int) (height - myPaint.getTextSize() / 2);

        int scX = getScrollX();


        if (canvas != null) {
            layerTengahCat.setBounds(0, 0, getWidth(), height);
            layerTengahCat.draw(canvas);
            int awalX = 0, pjg = 0;
            int totalPanjang = getWidth();
            int totalPanjanhDiBagi10 = getWidth() / 10;
            String kata;
            boolean swipe = false;
            // kata2 must be non-empty when drawing, since this width divides by its size. Example:
            // width 1000 and ten entries give 100 px cells.
            int pjgPerKata = getWidth() / kata2.size();
            if (simbol) {
                // The pass with i = -1 draws the swipe word, if there is one, centred. Once it is
                // drawn, swipe stays true and later passes draw no cells but still advance awalX.
                for (int i = -1; i < kata2.size(); i++) {
                    if (i != -1) {
                        if (!swipe) {
                            kata = kata2.get(i);
                            pjg = (pjgPerKata);
                            xKata[i] = awalX;
                            pjgKata[i] = pjg;
                            // Hit test in content coordinates (myX plus scroll). Example: width
                            // 1000, ten cells, scroll 0, touch at x 250 lies in 200..300, so
                            // kataYgDipilih = 2.
                            if (myX + scX >= awalX && myX + scX < (awalX + pjg) && !scrolled && myX != -1) {
                                if (myY < koreksiVertikal + height) {
                                    canvas.translate(awalX, 0);
                                    rf.set(0, 0, pjg, height);
                                    canvas.drawRoundRect(rf, 5, 5, catKu);
                                    canvas.translate(-awalX, 0);
                                    kataYgDipilih = i;
                                }

                            }
                            if (myX + scX >= awalX && myX + scX < (awalX + pjg) && !scrolled && myX != -1) {
                            }
                            paint.setColor(getResources().getColor(R.color.abu4));
                            myPaint.setAntiAlias(true);

                            myPaint.setStrokeWidth(0);
                            paint.setStrokeWidth(0);
                            // Text starts at width/100 plus JARAK into the cell; at width 1000
                            // that is 10 + 15 = 25 px after awalX.
                            canvas.drawText(kata, (totalPanjanhDiBagi10 / 10) + (awalX + JARAK), y, paint);
                        }
                    } else {
                        String kataSwipe = pendengar != null ? pendengar.getKataSwipe() : "";
                        if (!kataSwipe.equals("")) {
                            pjg = (int) paint.measureText(kataSwipe);
                            paint.setColor(getResources().getColor(R.color.putihku));
                            myPaint.setAntiAlias(true);

                            myPaint.setStrokeWidth(0);
                            paint.setStrokeWidth(0);
                            canvas.drawText(kataSwipe, (totalPanjang / 2) - (pjg / 2), y, paint);
                            swipe = true;
                        }
                    }
                    awalX = awalX + pjg;
                }
            } else {
                String s;
                // The greeting replaces kataSV until haloR clears halo, and the icon is drawn only
                // after that.
                if (halo) {
                    s = "Assalaamu'alaikum";
                } else {
                    s = kataSV;
                }
                paint.setTextSize(res.getDimension(R.dimen.ukuranTeksSanzView));
                if (s != null) {
                    pjg = (int) paint.measureText(s);
                    canvas.drawText(s, (totalPanjang / 2) - (pjg / 2), y, paint);
                }
                float ic_height = res.getDimension(R.dimen.iconHeight);
                quran_ic.setBounds(5, 5, (int) ic_height, (int) ic_height);
                if (!halo) {
                    quran_ic.draw(canvas);

                }

                // The icon's hit area spans x from 0 up to the icon height in content coordinates,
                // across the full view height.
                if (myX + scX >= awalX && myX + scX < (awalX + ic_height) && !scrolled && myX != -1) {
                    if (myY < height) {
                        codeTouch = 1;
                    }
                }


            }


            // Content width used to clamp scrolling in onScroll and onFling; in text mode awalX
            // never advances, so it becomes 0.
            lebarTotal = awalX;
        }
    }

    final Handler longPressHandler = new Handler();
    /**
     * Posted 500 ms after ACTION_DOWN; canceled by ACTION_UP or by a drag past the touch slop.
     */
    Runnable longPressRunnable = new Runnable() {

        @Override
        public void run() {
            nekenPanjang = true;
            requestLayout();
            invalidate();
        }
    };
    private int minTouch;

    private class myGestureListener extends
            GestureDetector.SimpleOnGestureListener {


        /**
         * Compared against the squared drag distance, which avoids a square root. Example: a
         * minTouch of 20 gives 400, so a 15,10 drag (325) is ignored.
         */
        private final int mTouchSlopSquare;

        public myGestureListener(int touchSlop) {
            mTouchSlopSquare = touchSlop * touchSlop;
        }

        @Override
        public void onLongPress(MotionEvent me) {
            nekenPanjang = true;
        }

        @Override
        public boolean onDown(MotionEvent e) {

            scrolled = false;

            return false;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Until the slop is passed the move is consumed but does nothing; crossing it cancels
            // the long press and marks the touch as scrolled.
            if (!scrolled) {
                int deltaX = (int) (e2.getX() - e1.getX());
                int deltaY = (int) (e2.getY() - e1.getY());
                int distance = (deltaX * deltaX) + (deltaY * deltaY);
                if (distance < mTouchSlopSquare) {
                    return true;
                }
                longPressHandler.removeCallbacks(longPressRunnable);
                scrolled = true;
            }

            sx = getScrollX();
            scrolled = true;
            sx += distanceX;
            // Clamped at 0 on the left; a step that would pass lebarTotal on the right is undone,
            // keeping the previous position.
            if (sx < 0) sx = 0;
            if (sx + getWidth() > lebarTotal) {
                sx -= distanceX;
            }
            mDistanceX = sx;
            // The drag only moves the view when bisaScroll is set; otherwise it still marks the
            // touch as scrolled and redraws.
            if (bisaScroll) {
                scrollTo(sx, getScrollY());
            }
            invalidate();

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Target is scrollX − velocityX/10, limited to 0..lebarTotal−width. Example: scrollX
            // 200 and velocityX −1000 give 300. Returning false lets the up event reach
            // touchProcess.
            if (scrolled && bisaScroll) {

                if ((getScrollX() - velocityX / 10) <= 0) {
                    mTarget = 0;

                } else if ((getScrollX() - velocityX / 10) > (lebarTotal - getWidth())) {
                    mTarget = (lebarTotal - getWidth());
                } else {
                    if (getScrollX() >= 0) {
                        mTarget = getScrollX() - (velocityX / 10);

                    }

                }
                // An easing already in progress picks up the new mTarget on its next tick, so the
                // timer is started only when idle.
                if (!easing)
                    scrollHandler.start();
            }
            return false;
        }
    };

    /**
     * The text is shown only when symbol mode is off and the greeting has ended.
     */
    public void setKataSV(String kataSV) {
        this.kataSV = kataSV;
        updateUI();
    }

    String kataSV = "";


    public void updateUI() {
        requestLayout();
        invalidate();
    }
}
