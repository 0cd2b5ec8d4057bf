/*
 * Robolectric tests that walk the watch-control screens. Podstype leads to PodsList, whose rows
 * open either PodsMainActivity or a two-field form that ends in the funny-video list.
 * PodsMainActivity checks Bluetooth support, permissions, overlay and battery exemption before
 * starting PodsService. PodsService's scan callback decodes manufacturer data into a battery line
 * on its static popupview; the tests feed it built adverts through the shadow LE scanner and read
 * that text back. Ads are off before every test, and grantAll sets up the state in which
 * PodsMainActivity and PodsService can run.
 */
package com.obberel.watchcontrolnew_2.PodsControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.location.LocationManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.TestSupport;
import com.obberel.watchcontrolnew_2.india.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PodsControlTest {
    /**
     * The test's application, used to grant permissions and to reach the shadowed system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.adsOff();
    }

    /** Bluetooth and location on, location permission and battery exemption granted. */
    private void grantAll() {
        // Each line flips one shadow service; the intro test shows that IntroActivity finishes
        // only once all four hold.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so checks made in onResume
        // have already run when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private PodsList list(int typeButton) {
        // The type button starts PodsList; that Intent is taken off the queue and replayed so the
        // list sees the same extras.
        open(Podstype.class, null).findViewById(typeButton).performClick();
        return open(PodsList.class, TestSupport.assertStarted(PodsList.class));
    }

    private static TextView row(PodsList list, int position) {
        RecyclerView rv = list.findViewById(R.id.pods_nameList);
        rv.scrollToPosition(position);
        // Measuring and laying out at 320×2000 after the scroll binds a view holder for the
        // position; without a layout pass, findViewHolderForAdapterPosition finds none.
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.podsName);
    }

    /** A scan record holding Apple manufacturer data (company id 76, little-endian) with this payload. */
    private static ScanResult advert(int... payload) {
        // Layout: length byte, AD type 0xFF (manufacturer-specific data), two company-id bytes,
        // then the payload. The length counts the type, the id and the payload, so an 8-byte
        // payload gives a 12-byte record whose first byte is 11.
        byte[] record = new byte[payload.length + 4];
        record[0] = (byte) (payload.length + 3);
        record[1] = (byte) 0xFF;
        // record[3] is left 0 as the high byte of the little-endian company id.
        record[2] = 0x4C;
        for (int i = 0; i < payload.length; i++) {
            record[i + 4] = (byte) payload[i];
        }
        // A fixed device address makes every advert come from the same device; RSSI is -50 and the
        // timestamp 0 nanoseconds.
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(record), -50, 0);
    }

    /** Feeds a pods advertisement (status, pods battery byte, case byte) to the running scan. */
    private static String scan(int type, int status, int pods, int caseByte) {
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            // The payload is the type byte, four fixed bytes, then status, pods battery and case
            // byte. Every registered callback is called directly on this thread, so the popup text
            // can be read right after.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert(type, 0x19, 0x01, 0x0E, 0x20, status, pods, caseByte));
        }
        return ((TextView) PodsService.popupview.findViewById(R.id.battery)).getText().toString();
    }

    @Test
    public void podstypeListsAppleOrAndroidWatches() {
        PodsList ios = list(R.id.iosPods);
        // The iosPods list has 6 rows, from Series 1 at row 0 to Series 6 at row 5.
        assertEquals(6, ((RecyclerView) ios.findViewById(R.id.pods_nameList)).getAdapter().getItemCount());
        assertEquals("Apple Watch Series 1", row(ios, 0).getText().toString());
        assertEquals("Apple Watch Series 6", row(ios, 5).getText().toString());

        PodsList android = list(R.id.androidPods);
        // The androidPods list has 10 rows, and "Other" is the last one, at row 9.
        assertEquals(10, ((RecyclerView) android.findViewById(R.id.pods_nameList)).getAdapter().getItemCount());
        assertEquals("Samsung Watch", row(android, 0).getText().toString());
        assertEquals("Other", row(android, 9).getText().toString());
    }

    @Test
    public void podsListOpensPodsMainOrTheFormForOther() {
        PodsList android = list(R.id.androidPods);
        // A named watch opens PodsMainActivity; only the last row opens the manual form.
        row(android, 0).performClick();
        TestSupport.assertStarted(PodsMainActivity.class);
        row(android, 9).performClick();
        TestSupport.assertStarted(MainActivity2.class);
    }

    @Test
    public void formNeedsNameAndModelThenLeadsToFunnyVideos() {
        // The flow is run once with ads off and once in adsOn's no-fill state, and must behave the
        // same in both.
        for (boolean ads : new boolean[]{false, true}) {
            if (ads) {
                TestSupport.adsOn(3, "");
            }
            MainActivity2 form = open(MainActivity2.class, null);
            View next = form.findViewById(R.id.btn);
            next.performClick();
            // The name is checked before the model, so an empty form reports the name first.
            assertEquals("Please enter Pods name", ShadowToast.getTextOfLatestToast());
            ((EditText) form.findViewById(R.id.pname)).setText("My pods");
            next.performClick();
            assertEquals("Please enter Pods Model name", ShadowToast.getTextOfLatestToast());
            // Neither rejected click started a screen.
            assertNull(TestSupport.nextStarted());
            ((EditText) form.findViewById(R.id.pmodel)).setText("X1");
            next.performClick();
            TestSupport.assertStarted(MainActivity3.class);

            open(MainActivity3.class, null).findViewById(R.id.btn_tok).performClick();
            // MainActivity3's button passes type funny_video, the same extra VideoBrowserTest uses
            // to open the funny list.
            assertEquals("funny_video", TestSupport.assertStarted(MainActivity.class).getStringExtra("type"));
        }
    }

    @Test
    public void podsMainChecksBluetoothPermissionsThenStarts() {
        // Without Bluetooth support PodsMainActivity finishes at once and opens NoBTActivity;
        // support is switched back on before the test goes on.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertTrue(open(PodsMainActivity.class, null).isFinishing());
        TestSupport.assertStarted(NoBTActivity.class);
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Bluetooth is on, but the other requirements are not yet met, so PodsMainActivity sends
        // the user to IntroActivity.
        open(PodsMainActivity.class, null);
        TestSupport.assertStarted(IntroActivity.class);
        // With overlay drawing allowed, the allow button goes on to ask for the
        // battery-optimisation exemption.
        ShadowSettings.setCanDrawOverlays(true);
        IntroActivity intro = open(IntroActivity.class, null);
        intro.findViewById(R.id.allowBtn).performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, TestSupport.nextStarted().getAction());
        grantAll();
        // IntroActivity finishes only while the main looper keeps running after everything is
        // granted, and then reopens PodsMainActivity.
        TestSupport.idleUntil(intro::isFinishing);
        TestSupport.assertStarted(PodsMainActivity.class);

        PodsMainActivity main = open(PodsMainActivity.class, null);
        // With everything granted, opening PodsMainActivity starts PodsService.
        assertEquals(PodsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ExpandableListView help = main.findViewById(R.id.expandableListView);
        // The help list shows one group per ExpandableListDataPump entry.
        assertEquals(ExpandableListDataPump.getData().size(), help.getExpandableListAdapter().getGroupCount());
        main.findViewById(R.id.settings).performClick();
        TestSupport.assertStarted(SettingsActivity.class);
        // Robolectric does not run started services, so the service is created by hand; that
        // builds the static popupview, which stays hidden until the start button is pressed.
        Robolectric.buildService(PodsService.class).create();
        assertFalse(PodsService.popupview.isShown());
        main.findViewById(R.id.start).performClick();
        assertTrue(PodsService.popupview.isShown());
    }

    @Test
    public void podsServiceShowsBatteryOfAScannedAdvertAndHidesOnTap() {
        grantAll();
        ServiceController<PodsService> service = Robolectric.buildService(PodsService.class).create();
        // Type 7, status 0: pods byte 0x87 gives left 8 → 80% from the high nibble and right 7 →
        // 70% from the low one; case byte 0x0F has low nibble 15, shown as unknown.
        assertEquals("Left: 80%  Right: 70%  Case: unknown", scan(7, 0, 0x87, 0x0F));
        // Made visible first so the tap's effect shows as a change to GONE.
        PodsService.popupview.setVisibility(View.VISIBLE);
        PodsService.popupview.performClick();
        assertEquals(View.GONE, PodsService.popupview.getVisibility());
        service.destroy();
        // Destroying the service stops its scan and leaves the shadow scanner with no callbacks.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void batteryDecoding() {
        grantAll();
        Robolectric.buildService(PodsService.class).create();
        // A nibble n shows n×10%: 0xA0 gives 100% and 0%, and case byte 0x05 gives 50%.
        assertEquals("Left: 100%  Right: 0%  Case: 50%", scan(7, 0, 0xA0, 0x05));
        // Status 0x20 swaps the sides, so the same 0xA0 now reads left 0% and right 100%.
        assertEquals("Left: 0%  Right: 100%  Case: 50%", scan(7, 0x20, 0xA0, 0x05));
        // Nibble 15 means unknown: 0xF3 gives left unknown and right 30%; case byte 0x79 is read
        // by its low nibble 9 → 90%.
        assertEquals("Left: unknown  Right: 30%  Case: 90%", scan(7, 0, 0xF3, 0x79));
        // Type 16 is not decoded, so the text stays as the previous advert left it, even though
        // these bytes differ.
        assertEquals("Left: unknown  Right: 30%  Case: 90%", scan(16, 0, 0x11, 0x11));
    }

    @Test
    public void settingsHidingClosesPodsMainOnResume() {
        grantAll();
        SettingsActivity settings = open(SettingsActivity.class, null);
        // The hide button toggles a setting that outlives SettingsActivity: after the first click
        // PodsMainActivity finishes on resume, and after the second it stays.
        settings.findViewById(R.id.hide).performClick();
        assertTrue(open(PodsMainActivity.class, null).isFinishing());

        settings = open(SettingsActivity.class, null);
        settings.findViewById(R.id.hide).performClick();
        assertFalse(open(PodsMainActivity.class, null).isFinishing());
    }
}
