package com.obberel.watchcontrolnew_2.india.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.india.fragments.WhatsappSavedFragment;
import com.obberel.watchcontrolnew_2.india.fragments.WhatsappStatusFragment;

public class WhatsappActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);

        Button btnStatus = findViewById(R.id.btn_status);
        Button btnSaved = findViewById(R.id.btn_saved);

        btnStatus.setOnClickListener(v -> showFragment(new WhatsappStatusFragment()));
        btnSaved.setOnClickListener(v -> showFragment(new WhatsappSavedFragment()));

        showFragment(new WhatsappStatusFragment());
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}
