/*
 * Reads the class bits of an input type first and returns early for an unknown class. It then
 * tests only the flag bits that belong to that class, in a fixed order, and appends a name for
 * each one that is set.
 */
package ce.qurankeyboard.utility;

import android.text.InputType;

/**
 * Describes an editor's input type as text: its class, then the names of its set flags, joined
 * by "|". TYPE_NULL gives "NULL", a plain multi-line text field "TEXT|MULTI_LINE".
 */
public class KutEditor {

    public String updateSummaries(int inputType) {
        String kelas;
        switch (inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT:
                kelas = "TEXT";
                break;
            case InputType.TYPE_CLASS_NUMBER:
                kelas = "NUMBER";
                break;
            case InputType.TYPE_CLASS_PHONE:
                kelas = "PHONE";
                break;
            case InputType.TYPE_CLASS_DATETIME:
                kelas = "DATETIME";
                break;
            // Any other class, including TYPE_NULL (0), ends here with no flags appended.
            default:
                return "NULL";
        }

        StringBuilder hasil = new StringBuilder(kelas);
        // The mask drops the class and variation bits, so a variation such as a password field is
        // never described.
        int flag = inputType & InputType.TYPE_MASK_FLAGS;
        // Text flags and number flags reuse the same bit values: TYPE_NUMBER_FLAG_SIGNED equals
        // TYPE_TEXT_FLAG_CAP_CHARACTERS. The class therefore decides which names apply, and PHONE
        // and DATETIME get only their class name.
        if (kelas.equals("TEXT")) {
            tambahFlag(hasil, flag, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, "CAP_CHARACTERS");
            tambahFlag(hasil, flag, InputType.TYPE_TEXT_FLAG_CAP_WORDS, "CAP_WORDS");
            tambahFlag(hasil, flag, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, "CAP_SENTENCES");
            tambahFlag(hasil, flag, InputType.TYPE_TEXT_FLAG_AUTO_CORRECT, "AUTO_CORRECT");
            tambahFlag(hasil, flag, InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE, "AUTO_COMPLETE");
            tambahFlag(hasil, flag, InputType.TYPE_TEXT_FLAG_MULTI_LINE, "MULTI_LINE");
            tambahFlag(hasil, flag, InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, "IME_MULTI_LINE");
            tambahFlag(hasil, flag, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "NO_SUGGESTIONS");
        } else if (kelas.equals("NUMBER")) {
            tambahFlag(hasil, flag, InputType.TYPE_NUMBER_FLAG_SIGNED, "SIGNED");
            tambahFlag(hasil, flag, InputType.TYPE_NUMBER_FLAG_DECIMAL, "DECIMAL");
        }
        return hasil.toString();
    }

    /**
     * Appends "|" and the name when the bit is set. For TEXT with CAP_SENTENCES and MULTI_LINE
     * set, the result grows to "TEXT|CAP_SENTENCES|MULTI_LINE".
     */
    private void tambahFlag(StringBuilder hasil, int flag, int bit, String nama) {
        if ((flag & bit) != 0) {
            hasil.append("|").append(nama);
        }
    }
}
