package com.example.tagdisplay4.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.tagdisplay4.R;

import calendarstub.CalendarProviderStub;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: runs the app on its host, Robolectric, with the backend stand-in running. It sends the
 * manifest's MAIN/LAUNCHER intent, lets each screen hand over to the next, and prints each screen's
 * activity and visible texts and writes a PNG of it under target/screens. Where a screen waits for a
 * person, it answers as one would: Cancel on an update offer, and on the first-run guide it goes to
 * the last page and taps the finish button. Not a test: run it with mvn -q test-compile exec:exec@start.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only for a run with no failures, so exec:exec reports a failed start.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The device's parts the app expects: mounted storage and a calendar provider.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CalendarProviderStub.register();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolves the manifest's launcher activity, the one the package would open on launch.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        // An explicit component is needed because the loop reads getComponent() to build each
        // screen.
        intent.setClassName(app, launcher.activityInfo.name);
        int step = 0;
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Cleared so the inner loop runs until this screen hands over to another or the run
            // ends.
            intent = null;
            // The update offer that was already cancelled, so the same dialog is not shown or
            // clicked twice.
            Dialog answered = null;
            while (intent == null) {
                final Activity current = screen;
                // Waits up to 8 s for a started activity or a choice dialog. peek leaves the
                // intent queued for the get below.
                Host.settle(8000, () -> shadowOf(current).peekNextStartedActivity() != null
                        || shownDialog() != null);
                Dialog dialog = shownDialog();
                // getNextStartedActivity takes the intent off the queue, so a later pass sees only
                // newer starts.
                Intent next = shadowOf(screen).getNextStartedActivity();
                // The dialog is handled first, because a screen showing an update offer waits for
                // the answer before it starts anything.
                if (dialog != null && dialog != answered) {
                    // An update offer: show it, then cancel it as a person would.
                    Host.show(++step, screen, dialog);
                    answered = dialog;
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                } else if (next != null) {
                    Host.show(++step, screen, null);
                    intent = next;
                } else if (screen.findViewById(R.id.guide_finish) != null) {
                    // The first-run guide waits for a person: go to its last page and tap finish.
                    Host.show(++step, screen, null);
                    ViewPager pager = (ViewPager) screen.findViewById(R.id.guide_pager);
                    // The last guide page, not the empty page after it. With three guide pages the
                    // count is 4, so the item is 2. Selecting the empty page would end the guide
                    // without a tap.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 2);
                    final View finish = screen.findViewById(R.id.guide_finish);
                    // finish appears only once the page change has been handled, so the run waits
                    // up to 3 s for it.
                    Host.settle(3000, () -> finish.isShown());
                    Host.show(++step, screen, null);
                    finish.performClick();
                    // Gives the click time to queue the next activity. If nothing was started,
                    // intent stays null and the outer loop ends.
                    Host.settle(500);
                    intent = shadowOf(screen).getNextStartedActivity();
                } else {
                    // A screen that stays: the tab page. Its tabs have loaded; show it and stop.
                    Host.show(++step, screen, null);
                    // Leaves start() altogether, which ends the run.
                    return;
                }
            }
        }
    }

    /** A shown dialog that asks a person to choose (the update offer), not a loading one. */
    private static Dialog shownDialog() {
        // getLatestDialog gives the last dialog created, showing or not. Only a showing
        // AlertDialog with a visible negative button counts, so loading dialogs are passed over.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                && ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE
                ? dialog : null;
    }
}
