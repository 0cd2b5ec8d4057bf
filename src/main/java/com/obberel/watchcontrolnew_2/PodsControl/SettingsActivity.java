package com.obberel.watchcontrolnew_2.PodsControl;

import android.os.Bundle;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.obberel.watchcontrolnew_2.R;

import java.io.IOException;

/**
 * One switch: on creates the "hidden" marker file that PodsMainActivity.onResume reads, off
 * deletes it.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Switch hide = findViewById(R.id.hide);
        hide.setChecked(getFileStreamPath("hidden").exists());
        hide.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                try {
                    openFileOutput("hidden", MODE_PRIVATE).close();
                } catch (IOException ignored) {
                }
            } else {
                deleteFile("hidden");
            }
        });
    }
}
