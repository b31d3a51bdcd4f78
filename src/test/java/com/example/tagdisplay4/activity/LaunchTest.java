/*
 * Runs the app from its launcher intent through StartActivity, the optional update dialog, the
 * first-run GuideActivity pager and the TabPageActivity. It also covers downloading the update
 * package and the confirm dialog that Back shows. The latest version code set on BackendStub
 * decides whether the update dialog appears: 1 shows none, 2 shows it. launch() hands back the
 * intent StartActivity started next, so each test can build that screen itself.
 */
package com.example.tagdisplay4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import backendstub.BackendStub;

import com.example.tagdisplay4.host.Host;
import com.example.tagdisplay4.host.HostRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch: start screen, update offer, first-run guide, tab page, and the exit confirm on Back. */
@RunWith(HostRunner.class)
public class LaunchTest {

    /**
     * Several tests change the latest version code, so it is reset to 2 after each one.
     */
    @After
    public void restoreVersion() {
        BackendStub.setLatestVersionCode(2);
    }

    /** Sends the manifest's launcher intent and waits for the start screen to hand over. */
    private static Intent launch(boolean answerUpdate) {
        // The launcher intent is resolved through the package manager, which proves the manifest
        // points at StartActivity.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(StartActivity.class.getName(), launcher.activityInfo.name);
        final Activity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // When an update is expected, the test waits for the dialog and presses the negative
        // button so the launch can carry on.
        if (answerUpdate) {
            assertTrue(Host.settle(8000, () -> updateDialog() != null));
            updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // The fade runs on the looper clock; the listener then sleeps on the main thread.
        assertTrue(Host.settle(8000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(start).peekNextStartedActivity() != null;
        }));
        // StartActivity finishes itself once it hands over.
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    /**
     * Returns null for a dialog that exists but was dismissed, so a wait ends only on a shown
     * dialog.
     */
    private static AlertDialog updateDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void firstRunGoesThroughGuideToTabPageAndSecondRunSkipsGuide() {
        BackendStub.setLatestVersionCode(1);
        Intent next = launch(false);
        // No newer version: no update dialog was shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        View finish = guide.findViewById(R.id.guide_finish);
        // The finish view starts hidden.
        assertEquals(View.GONE, finish.getVisibility());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        // Moving to the page before the last is expected to reveal it; with four pages, that is
        // item 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 2);
        // The settle result is ignored, and the assertion after it gives the failure.
        Host.settle(5000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return finish.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        Intent tabs = shadowOf(guide).getNextStartedActivity();
        assertEquals(TabPageActivity.class.getName(), tabs.getComponent().getClassName());
        TabPageActivity page = Robolectric.buildActivity(TabPageActivity.class, tabs).setup().get();
        // The tab page holds five tabs and has a current tab activity.
        assertEquals(5, page.getTabHost().getTabWidget().getTabCount());
        assertNotNull(page.getLocalActivityManager().getCurrentActivity());

        // Second launch: straight to the tab page.
        assertEquals(TabPageActivity.class.getName(), launch(false).getComponent().getClassName());
    }

    @Test
    public void updateOfferShowsAndLaterGoesOn() {
        BackendStub.setLatestVersionCode(2);
        // launch(true) has already pressed the negative button, so the dialog is read after
        // dismissal.
        Intent next = launch(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals(str(R.string.update_title), shadow.getTitle().toString());
        String message = shadow.getMessage().toString();
        // The message joins the new-version label and the version name "1.1" with no space.
        assertTrue(message, message.contains(str(R.string.update_new_version) + "1.1"));
        assertEquals(str(R.string.update_cancel),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Update: the package goes to the installer; a download that fails ends the wait with a notice. */
    @Test
    public void updateDownloadGoesToInstallerOrEndsWithNotice() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "Mintag.apk");
        // The writable case must run first. Once a directory sits at the package path, a plain
        // file cannot be written there again.
        for (boolean writable : new boolean[] { true, false }) {
            if (!writable) { // a folder in the package's place: it can't be written
                apk.delete();
                apk.mkdir();
            }
            // This start is built without the launcher intent, and the update dialog still shows
            // because the latest version code is 2 again.
            Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertTrue(Host.settle(8000, () -> updateDialog() != null));
            updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the main-thread work the positive button posted, so the progress dialog
            // exists before it is fetched.
            shadowOf(Looper.getMainLooper()).idle();
            ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
            // Both success and failure end by dismissing the progress dialog.
            assertTrue(Host.settle(8000, () -> !wait.isShowing()));
            Intent install = shadowOf(start).getNextStartedActivity();
            if (writable) {
                // On success the installer intent carries the file URI, and the file holds the
                // bytes the backend served.
                assertEquals(Uri.fromFile(apk), install.getData());
                assertEquals("stand-in package 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
            } else {
                // A failed write starts no installer and ends with the download-failed toast.
                assertNull(install);
                assertEquals(str(R.string.update_download_fail), ShadowToast.getTextOfLatestToast());
            }
        }
        // Removes what the loop left behind: by now the path is an empty directory.
        apk.delete();
    }

    @Test
    public void backAsksBeforeExit() {
        TabPageActivity page = Robolectric.buildActivity(TabPageActivity.class).setup().get();
        // Back is consumed by the tab page, which answers with a confirm dialog.
        assertTrue(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(str(R.string.finish_msg), shadowOf(dialog).getMessage().toString());
        // The negative answer keeps the page running, and Back can then ask again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle(100);
        assertFalse(page.isFinishing());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.finish_ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Only the positive answer finishes the page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(100);
        assertTrue(page.isFinishing());
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
