/*
 * Shows a vertical list of device names for the platform passed in the "podstype" extra. onCreate
 * reads the extra into the static podstype field, loads native ads only when a connection check
 * passes, fills podslists with one of two fixed sets, and hands the list and type to
 * podsListAdapter on the RecyclerView. Back opens Podstype again.
 */
package com.obberel.watchcontrolnew_2.PodsControl;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obberel.watchcontrolnew_2.PodsControl.adapter.podsListAdapter;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomNativeAds;
import com.obberel.watchcontrolnew_2.Utils.NoInternetDialog;

import java.util.ArrayList;

public class PodsList extends AppCompatActivity {
    RecyclerView pods_nameList;
    ArrayList<String> podslists = new ArrayList<String>();
    /**
     * Static, so other classes can read the last chosen type; onCreate overwrites the "ios" start
     * value with the extra, which is null when the extra is missing.
     */
    public static String podstype = "ios";

    CustomNativeAds customNativeAds;
    NoInternetDialog noInternetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pods_list);

        podstype = getIntent().getStringExtra("podstype");

        noInternetDialog = new NoInternetDialog(this);
        customNativeAds = new CustomNativeAds(this);
        if (noInternetDialog.checkConnection()) {
            customNativeAds.loadNativeAds();
        }

        pods_nameList = findViewById(R.id.pods_nameList);

        // Null, empty or any value other than "ios" and "android" leaves podslists empty, so the
        // adapter gets no rows.
        if (podstype != null && !podstype.equals("")) {
            if (podstype.equals("ios")) {
                podslists.add("Apple Watch Series 1");
                podslists.add("Apple Watch Series 2");
                podslists.add("Apple Watch Series 3");
                podslists.add("Apple Watch Series 4");
                podslists.add("Apple Watch Series 5");
                podslists.add("Apple Watch Series 6");
            } else if (podstype.equals("android")) {
                podslists.add("Samsung Watch");
                podslists.add("Oneplus Watch");
                podslists.add("Boat Watch");
                podslists.add("Goqii Watch");
                podslists.add("A1 Smart Watch");
                podslists.add("Realme Watch");
                podslists.add("Oppo Watch");
                podslists.add("MI Watch");
                podslists.add("Vivo Watch");
                podslists.add("Other");
            }
        }

        podsListAdapter adapter = new podsListAdapter(PodsList.this, podslists, podstype);
        // Declares that adapter changes do not resize the RecyclerView itself.
        pods_nameList.setHasFixedSize(true);
        pods_nameList.setLayoutManager(new LinearLayoutManager(PodsList.this));
        pods_nameList.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Starts a new Podstype without calling super, so this activity is not finished by the
        // back press.
        startActivity(new Intent(PodsList.this, Podstype.class));
    }
}
