package com.obberel.watchcontrolnew_2.PodsControl;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obberel.watchcontrolnew_2.R;

/**
 * Keeps a hidden overlay popup and scans for Apple's proximity-pairing advertisements (company id
 * 76, message type 7). Each one sets the popup's text to the left pod's, right pod's and case's
 * battery.
 */
public class PodsService extends Service {
    public static View popupview;
    private WindowManager windowManager;
    private BluetoothLeScanner scanner;

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            byte[] data = result.getScanRecord() == null ? null : result.getScanRecord().getManufacturerSpecificData(76);
            if (data != null && data.length > 7 && data[0] == 7) {
                ((TextView) popupview.findViewById(R.id.battery)).setText(batteryText(data));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        popupview = LayoutInflater.from(this).inflate(R.layout.popup_pods, null);
        popupview.setVisibility(View.GONE);
        popupview.setOnClickListener(v -> v.setVisibility(View.GONE));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(popupview, params);

        scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(callback);
        }
    }

    /**
     * Proximity-pairing payload (the bytes after the company id): [0] type 7, [1] length,
     * [2] prefix/pairing mode, [3..4] model, [5] status, [6] pods battery (high nibble left, low
     * nibble right; the other way round when status bit 0x20 is set), [7] low nibble case battery,
     * high nibble charging flags (not read). A battery nibble 0-10 is tens of percent; any other
     * value (15) is unknown.
     */
    static String batteryText(byte[] data) {
        boolean flipped = (data[5] & 0x20) != 0;
        int high = (data[6] >> 4) & 0x0F;
        int low = data[6] & 0x0F;
        return "Left: " + level(flipped ? low : high) + "  Right: " + level(flipped ? high : low)
                + "  Case: " + level(data[7] & 0x0F);
    }

    private static String level(int nibble) {
        return nibble <= 10 ? nibble * 10 + "%" : "unknown";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            scanner.stopScan(callback);
        }
        windowManager.removeView(popupview);
    }
}
