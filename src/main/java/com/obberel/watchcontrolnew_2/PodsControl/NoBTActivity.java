/*
 * Shows the activity_no_bt layout and nothing else; it has no logic or listeners of its own.
 */
package com.obberel.watchcontrolnew_2.PodsControl;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obberel.watchcontrolnew_2.R;

public class NoBTActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_bt);
    }
}
