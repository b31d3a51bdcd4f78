package com.example.tagdisplay4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.example.tagdisplay4.api.ArtListRequest;
import com.example.tagdisplay4.host.Host;
import com.example.tagdisplay4.host.HostRunner;
import com.example.tagdisplay4.nfc.NfcHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

/** The scan tab reached from an NFC tag, a QR code and deep links. */
@RunWith(HostRunner.class)
public class ScanTabTest {

    /** An NFC intent as the system sends it: the tag's first record's type is the art id. */
    private static Intent nfc(String artId) {
        // Only the record's type carries data, holding the id's bytes; the id and payload are left
        // empty.
        NdefRecord record = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, artId.getBytes(), new byte[0], new byte[0]);
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new NdefMessage[] {new NdefMessage(record)});
    }

    private static Activity shownTab(TabPageActivity page) {
        return page.getLocalActivityManager().getCurrentActivity();
    }

    /** Waits until the shown tab is the scan tab and shows all the given texts. */
    private static boolean scanTabShows(TabPageActivity page, String... texts) {
        // Both conditions must hold in the same poll, so a stale tab with matching texts does not
        // pass.
        return Host.settle(8000, () -> shownTab(page) instanceof Activity_ArtGroup
                && Host.texts(shownTab(page).getWindow().getDecorView()).containsAll(List.of(texts)));
    }

    /** Hands an intent to the running (singleTask) tab page: paused, onNewIntent, resumed. */
    private static void deliver(ActivityController<TabPageActivity> controller, Intent intent) {
        controller.pause().newIntent(intent).resume();
    }

    /**
     * The application shadow sees starts from any activity in the tab host, and each call consumes
     * the intent it returns.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads the count from the first art the request returns. An empty list or a non-numeric count
     * would throw.
     */
    private static int nfcVisits(String artId) {
        List<Map<String, Object>> arts = new ArtListRequest(artId).fetch();
        return Integer.parseInt((String) arts.get(0).get("nfc_visit_times"));
    }

    @Test
    public void nfcTagOpensScanTabWithItsArt() {
        // The count is read first, so the test checks an increase of one rather than a fixed
        // value.
        int visits = nfcVisits("3");
        TabPageActivity page = Robolectric.buildActivity(TabPageActivity.class, nfc("3")).setup().get();
        assertTrue(scanTabShows(page, "Harbour Lights"));
        // The scan tab sits at index 2.
        assertEquals(2, page.getTabHost().getCurrentTab());
        Activity scan = shownTab(page);
        // The group header: cover and QR button.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.bt_qrcode).getVisibility());
        // The cover's tag holds the art id it shows.
        assertEquals("3", scan.findViewById(R.id.art_image).getTag());

        // Tapping the art opens it as an NFC visit, which the backend counts.
        tileImage(scan.findViewById(R.id.page)).performClick();
        // The detail intent must be marked as an NFC visit. Building that detail activity is what
        // makes the backend count rise.
        Intent detail = nextStarted();
        assertEquals(Activity_ArtDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("nfc", detail.getStringExtra("visit"));
        Robolectric.buildActivity(Activity_ArtDetail.class, detail).setup();
        assertTrue(Host.settle(8000, () -> nfcVisits("3") == visits + 1));
    }

    /** The art image of the last tile under v (the header's cover comes first). */
    private static View tileImage(View v) {
        // Walks the tree depth first, letting a later match replace an earlier one, so the last
        // art_image in tree order wins.
        View found = null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View inner = tileImage(((ViewGroup) v).getChildAt(i));
                found = inner != null ? inner : found;
            }
        }
        // A view counts itself only if none of its children matched. With a header cover and then
        // one tile, the tile is returned.
        return found == null && v.getId() == R.id.art_image ? v : found;
    }

    /**
     * Counts v itself and every descendant with the id.
     */
    private static int countIds(View v, int id) {
        int n = v.getId() == id ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += countIds(((ViewGroup) v).getChildAt(i), id);
        }
        return n;
    }

    @Test
    public void qrCodeFrameShowsItsArtOnScanTab() throws Exception {
        ActivityController<TabPageActivity> controller = Robolectric.buildActivity(TabPageActivity.class).setup();
        TabPageActivity page = controller.get();
        // The scan tab's indicator opens the scanner.
        page.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        Host.settle(200);
        Intent scan = nextStarted();
        assertEquals(QRcodeScanner.class.getName(), scan.getComponent().getClassName());
        QRcodeScanner scanner = Robolectric.buildActivity(QRcodeScanner.class, scan).setup().get();

        // The scanner's camera is read from its private field, so its preview size can shape the
        // frame.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is square with the preview height as its side, so it fits the shorter side of
        // the frame.
        BitMatrix code = new QRCodeWriter().encode("5", BarcodeFormat.QR_CODE, size.height, size.height);
        // The frame uses the YUV 4:2:0 size of width × height × 3/2. A 640×480 preview gives
        // 460800 bytes, the first 307200 being luminance.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // The value 128 leaves the chroma bytes neutral, and the loop below overwrites only
        // luminance.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules are 0 and the rest 255. Columns past the code's width stay white.
                frame[y * size.width + x] = (byte) (x < code.getWidth() && code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding is done once the callback returns, since the scanner is already finishing.
        assertTrue(scanner.isFinishing());
        Intent back = nextStarted();
        assertEquals(TabPageActivity.class.getName(), back.getComponent().getClassName());
        // The scanner answers with a new tab page intent carrying "QRcode" true and the decoded
        // art id.
        assertTrue(back.getBooleanExtra("QRcode", false));
        assertEquals("5", back.getStringExtra("art"));

        deliver(controller, back);
        assertTrue(scanTabShows(page, "Signal"));
        // The scan tab's own intent is marked as a QR visit.
        assertEquals("qr", shownTab(page).getIntent().getStringExtra("visit"));
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        ActivityController<TabPageActivity> controller = Robolectric.buildActivity(TabPageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tagdisplay://art/3"))).setup();
        Intent art = nextStarted();
        assertEquals(Activity_ArtDetail.class.getName(), art.getComponent().getClassName());
        // An art link opens Activity_ArtDetail with the id from the path.
        assertEquals("3", art.getStringExtra("art"));

        deliver(controller, new Intent(Intent.ACTION_VIEW, Uri.parse("tagdisplay://exhib/2")));
        Intent exhib = nextStarted();
        assertEquals(Detail_Exhibition.class.getName(), exhib.getComponent().getClassName());
        assertEquals("2", exhib.getStringExtra("exhibition_id"));

        // Ids joined by an underscore show both arts together on the scan tab.
        deliver(controller, new Intent(Intent.ACTION_VIEW, Uri.parse("tagdisplay://art/3_7")));
        assertTrue(scanTabShows(controller.get(), "Harbour Lights", "Stone Listener"));
    }

    @Test
    public void invalidDeepLinksOpenNothing() {
        ActivityController<TabPageActivity> controller = Robolectric.buildActivity(TabPageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tagdisplay://exhib/0"))).setup();
        // A zero id, a non-numeric id, an unknown host and a missing id are each delivered, after
        // an initial zero-id link.
        for (String link : new String[] {"tagdisplay://exhib/x", "tagdisplay://hall/1", "tagdisplay://artist/0", "tagdisplay://art"}) {
            deliver(controller, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
        Host.settle(300);
        // None of these links may start an activity or switch to the scan tab.
        assertNull(nextStarted());
        assertFalse(shownTab(controller.get()) instanceof Activity_ArtGroup);
    }

    /** NFC off when the helper starts, switched on later: foreground dispatch gets an intent. */
    @Test
    public void nfcSwitchedOnLaterGetsForegroundDispatch() {
        // The hardware flag and the system feature are both set so that getDefaultAdapter returns
        // an adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()));
        nfc.setEnabled(false);
        NfcHelper helper = new NfcHelper(Robolectric.buildActivity(Activity.class).create().get());
        // initAdapter succeeds even while NFC is off.
        assertTrue(helper.initAdapter());
        nfc.setEnabled(true);
        helper.enableForeground();
        // Once NFC is switched on, enableForeground registers the dispatch intent.
        assertNotNull(nfc.getIntent());
    }

    @Test
    public void laterScanReplacesEarlierOnScanTab() {
        ActivityController<TabPageActivity> controller = Robolectric.buildActivity(TabPageActivity.class).setup();
        TabPageActivity page = controller.get();
        page.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        Host.settle(200);
        // The scanner intent is consumed here, so the final null check sees only starts from the
        // deliveries.
        nextStarted();
        // The scan tab was set to open the scanner; an NFC tag resets that.
        deliver(controller, nfc("3"));
        assertTrue(scanTabShows(page, "Harbour Lights"));
        Bundle extras = shownTab(page).getIntent().getExtras();
        // The default is true, so a missing "tab_arts" extra would fail this check.
        assertFalse(extras.getBoolean("tab_arts", true));
        assertEquals("nfc", extras.getString("visit"));

        // The intent is shaped like the scanner's answer, without running the scanner.
        deliver(controller, new Intent(page, TabPageActivity.class).putExtra("QRcode", true).putExtra("art", "7"));
        assertTrue(scanTabShows(page, "Stone Listener"));
        assertFalse(Host.texts(shownTab(page).getWindow().getDecorView()).contains("Harbour Lights"));
        // one header, the latest group's, with its cover shown whole above the thin strip
        View list = shownTab(page).findViewById(R.id.page);
        // A single QR button means the list kept only the latest group's header.
        assertEquals(1, countIds(list, R.id.bt_qrcode));
        View cover = list.findViewById(R.id.art_image);
        assertEquals("7", cover.getTag());
        // The cover must be over twenty times the strip's height, i.e. drawn whole.
        assertTrue(cover.getHeight() > 20 * list.findViewById(R.id.item_art_layout).getHeight());
        extras = shownTab(page).getIntent().getExtras();
        assertEquals("7", extras.getString("art"));
        assertEquals("qr", extras.getString("visit"));
        assertFalse(extras.getBoolean("tab_arts", true));
        // Switching between scans on the tab starts no other activity.
        assertNull(nextStarted());
    }
}
