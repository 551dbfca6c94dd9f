/*
 * Plain holder for one keyboard layout: the package-private constructor stores six string arrays
 * (the utama, shifted and longPress labels, each with a subtitle array) and three flags, and the
 * public getters return them unchanged. The arrays are stored and returned by reference, not
 * copied, so changing an array obtained from a getter changes what every other reader of the same
 * layout sees.
 */
package ce.qurankeyboard;

public class KeyboardLayout {

    private String[] utama;
    private String[] subtitle;
    private String[] shifted;
    private String[] shiftedSubtitle;
    private String[] longPress;
    private String[] longPressSubtitle;
    private boolean capsAvailable;
    private boolean useGaps;
    private boolean useSubtitle;

    /**
     * Only code in ce.qurankeyboard can build a layout; no argument is checked, so a null array is
     * kept and later returned as null.
     */
    KeyboardLayout(String[] utama, String[] subtitle, String[] shifted, String[] shiftedSubtitle, String[] longPress, String[] longPressSubtitle, boolean capsAvailable, boolean useGaps, boolean useSubtitle) {
        this.utama = utama;
        this.subtitle = subtitle;
        this.shifted = shifted;
        this.shiftedSubtitle = shiftedSubtitle;
        this.longPress = longPress;
        this.longPressSubtitle = longPressSubtitle;
        this.capsAvailable = capsAvailable;
        this.useGaps = useGaps;
        this.useSubtitle = useSubtitle;
    }

    public String[] getUtama() {
        return utama;
    }

    public String[] getSubtitle() {
        return subtitle;
    }

    public String[] getShifted() {
        return shifted;
    }

    public String[] getShiftedSubtitle() {
        return shiftedSubtitle;
    }

    public String[] getLongPress() {
        return longPress;
    }

    public String[] getLongPressSubtitle() {
        return longPressSubtitle;
    }

    public boolean isUseSubtitle() {
        return useSubtitle;
    }

    public boolean isCapsAvailable() {
        return capsAvailable;
    }

    public boolean isUseGaps() {
        return useGaps;
    }
}
