package com.example.tagdisplay4.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a tab page. Robolectric's own shadows of TabActivity and TabHost keep tabs in a
 * TabHost of their own that never reaches the screen; the first three shadows below put the
 * framework's own code back. The framework starts a tab's activity through ActivityThread, which
 * Robolectric does not run, so EmbeddedActivities does that part with Robolectric's activity
 * controllers: it creates each tab's activity once with the tab's own Intent (as the framework
 * does, the same object), hands its window to the TabHost, resumes the shown tab and pauses the
 * one it leaves, and passes the tab page's own resume and pause on to the shown tab.
 */
public final class TabHostShadows {

    private TabHostShadows() {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class EmbeddedActivities {
        @RealObject
        private LocalActivityManager realManager;
        /**
         * Keyed by tab id. A tab's controller is made once and kept until dispatchDestroy.
         */
        private final Map<String, ActivityController<? extends Activity>> started =
                new HashMap<String, ActivityController<? extends Activity>>();
        private ActivityController<? extends Activity> shown;
        /**
         * Whether the tab page itself is resumed. A tab is resumed only while this is true.
         */
        private boolean resumed;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<? extends Activity> controller = started.get(id);
            // The tab being left is paused only if it was resumed, so a tab never gets a pause
            // without a resume before it.
            if (shown != null && shown != controller && resumed) {
                shown.pause();
            }
            if (controller == null) {
                // The manager's parent becomes the tab activity's mParent. It is set before
                // create, so the tab's onCreate already sees it.
                Activity parent = ReflectionHelpers.getField(realManager, "mParent");
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                controller = Robolectric.buildActivity(type, intent);
                ReflectionHelpers.setField(Activity.class, controller.get(), "mParent", parent);
                // A new tab is taken only up to postCreate. It is resumed only if the tab page is
                // resumed now, or later through dispatchResume.
                controller.create().start().postCreate(null);
                started.put(id, controller);
                if (resumed) {
                    controller.resume();
                }
            } else if (shown != controller && resumed) {
                controller.resume();
            }
            shown = controller;
            // The TabHost puts this window's view in its content.
            return controller.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return shown == null ? null : shown.get();
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> controller = started.get(id);
            return controller == null ? null : controller.get();
        }

        @Implementation
        protected void dispatchResume() {
            resumed = true;
            if (shown != null) {
                shown.resume();
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            // Only a resumed tab is paused, matching the check on a tab switch.
            if (shown != null && resumed) {
                shown.pause();
            }
            resumed = false;
        }

        @Implementation
        protected void dispatchStop() {
            // Stops every created tab, including those that are not shown.
            for (ActivityController<? extends Activity> controller : started.values()) {
                controller.stop();
            }
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            for (ActivityController<? extends Activity> controller : started.values()) {
                controller.destroy();
            }
            // Cleared so a later startActivity builds new controllers instead of reusing destroyed
            // ones.
            started.clear();
            shown = null;
        }
    }
}
