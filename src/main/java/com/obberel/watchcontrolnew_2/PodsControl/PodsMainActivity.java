/*
 * Main control screen: after loading native ads when online, it checks for Bluetooth with LE
 * scanning and otherwise hands off to NoBTActivity and finishes. It then prompts for Bluetooth and
 * location, recording the outcome in the static bluetooth_status and location_status flags that
 * the start button reads before starting PodsService and showing that service's popup view. An
 * expandable list is filled from ExpandableListDataPump. onCreate ends by starting the service
 * through Starter when coarse location is granted and battery optimization is ignored, otherwise
 * by opening IntroActivity; onResume closes the screen when a marker file is present.
 */
package com.obberel.watchcontrolnew_2.PodsControl;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomNativeAds;
import com.obberel.watchcontrolnew_2.Utils.NoInternetDialog;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PodsMainActivity extends AppCompatActivity {
    ExpandableListAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;

    CustomNativeAds customNativeAds;
    LoadingDialog loadingDialog;
    NoInternetDialog noInternetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pods_main);

        noInternetDialog = new NoInternetDialog(this);
        loadingDialog = new LoadingDialog(this);
        customNativeAds = new CustomNativeAds(this);
        if (noInternetDialog.checkConnection()) {
            customNativeAds.loadNativeAds();
        }

        Button settings = findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PodsMainActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        });
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

        // No Bluetooth, or Bluetooth on but without BLE scanning support
        if (mBluetoothAdapter == null || (mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getBluetoothLeScanner() == null)) {
            Intent intent = new Intent(this, NoBTActivity.class);
            startActivity(intent);

            // finish plus return stop the rest of onCreate, so no dialogs, list or service start
            // happen on unsupported hardware.
            finish();
            return;
        }

        // Both checks only show dialogs and return at once, so the list below is built while a
        // dialog may still be on screen.
        checkBluetooth();
        CheckLocation();
        expandableListView = findViewById(R.id.expandableListView);
        expandableListDetail = ExpandableListDataPump.getData();
        // Group order comes from the HashMap key set, whose iteration order is unspecified, not
        // from the order the data was added.
        expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
        expandableListAdapter = new CustomExpandableListAdapter(this, expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });

        Button button = findViewById(R.id.start);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only flags still false are rechecked; both are static, so a true value from an
                // earlier check or instance persists for the process.
                if (bluetooth_status == false) {
                    checkBluetooth();
                }
                if (PodsMainActivity.location_status == false) {
                    CheckLocation();
                }
                if (bluetooth_status && PodsMainActivity.location_status) {
                    // startService only requests the start; the popup view is read from
                    // PodsService's static field right away, whatever it holds at this moment.
                    startService(new Intent(PodsMainActivity.this, PodsService.class));
                    if (!PodsService.popupview.isShown()) {
                        PodsService.popupview.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Starts true so that a Throwable from the PowerManager query counts as exempt, leaving
        // the location permission to decide alone.
        boolean batteryExempt = true;
        try {
            batteryExempt = getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(getPackageName());
        } catch (Throwable e) {
            Toast.makeText(this, "fff", Toast.LENGTH_SHORT).show();
        }
        boolean locationGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // Example: permission granted but battery optimization active gives false here, so
        // IntroActivity opens instead of the service starting.
        if (locationGranted && batteryExempt) {
            Starter.startPodsService(getApplicationContext());
        } else {
            startActivity(new Intent(this, IntroActivity.class));
        }
    }


    /**
     * Static and public, shared by all instances; Java starts both at false.
     */
    public static boolean bluetooth_status, location_status;

    /**
     * A null default adapter leaves bluetooth_status unchanged; a disabled one gets the prompt,
     * and the flag is set only when the user taps On.
     */
    private void checkBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                on_Bluetooth();
            } else {
                bluetooth_status = true;
            }
        }
    }

    private void CheckLocation() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;


        // isProviderEnabled failures are swallowed, leaving gps_enabled false so the dialog is
        // shown.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        if (!gps_enabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("GPS Network is not available")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {

                            // Set on Ok, before the settings screen opens, whether or not GPS is
                            // then turned on.
                            location_status = true;
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    });
            // Not cancelable, so only the button closes the dialog.
            builder.setCancelable(false);

            builder.show();
        } else {

            location_status = true;
        }
    }

    private void on_Bluetooth() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("An App wants to turn on bluetooth \n for AirPods Control... ")
                .setPositiveButton("On", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        // If Bluetooth was turned on meanwhile, nothing changes and the flag keeps
                        // its value; otherwise the flag is set before enable(), which only
                        // requests the change.
                        if (!bluetoothAdapter.isEnabled()) {
                            bluetooth_status = true;
                            bluetoothAdapter.enable();
                        }
                    }
                });
        builder.setCancelable(false);

        builder.show();
    }

    @Override
    public void onBackPressed() {

        // Opens Podstype without calling super, so this activity stays unfinished.
        startActivity(new Intent(PodsMainActivity.this, Podstype.class));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Close this screen once the "hidden" marker file exists
        try {
            // openFileInput throws when the file is missing; that and any other Throwable are
            // ignored, keeping the screen open.
            getApplicationContext().openFileInput("hidden").close();
            finish();
        } catch (Throwable ignored) {
        }
    }
}
