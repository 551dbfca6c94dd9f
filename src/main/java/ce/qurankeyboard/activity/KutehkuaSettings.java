package ce.qurankeyboard.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import ce.qurankeyboard.R;

/**
 * Settings screen. It writes the package's default preferences file, which Kutehkua reads in
 * loadSettingan each time the keyboard starts in a field.
 */
public class KutehkuaSettings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
    }
}
