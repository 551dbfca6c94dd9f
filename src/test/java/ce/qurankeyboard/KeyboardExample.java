package ce.qurankeyboard;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the keyboard in a text field, as Android does, types the text of the property ketik by
 * tapping its keys and prints the field and the strip.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardExample {

    @Test
    public void ketik() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
        host.ketik(System.getProperty("ketik", "halo dunia"));
        host.tunggu();
        System.out.println("field: " + host.teks());
        System.out.println("strip: " + host.sv.kataSV);
    }
}
