/*
 * Tests the Me tab, the fourth tab of TabPageActivity, which lists saved artworks, exhibitions and
 * tours in sub-tabs. openMe taps the tab's indicator and returns the embedded activity, and shows
 * waits for a text to appear anywhere in that activity's window. The tests cover the empty text on
 * the first two sub-tabs, likes saved through three ArtHistoryManager stores, and a tour row
 * reused for a tour without a location.
 */
package com.example.tagdisplay4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.tagdisplay4.activity.adapter.GuideAdapter;
import com.example.tagdisplay4.host.Host;
import com.example.tagdisplay4.host.HostRunner;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Me tab: saved artworks, exhibitions and tours, and its empty text. */
@RunWith(HostRunner.class)
public class ClosetTest {

    /** Opens the tab page and taps the Me tab's indicator. */
    private static Activity openMe() {
        TabPageActivity page = Robolectric.buildActivity(TabPageActivity.class).setup().get();
        // Index 3 counts from zero, so this is the fourth indicator; it is clicked as a user would
        // tap it.
        page.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
        Activity me = page.getLocalActivityManager().getCurrentActivity();
        assertTrue(me instanceof Activity_Closet);
        return me;
    }

    private static boolean shows(Activity me, String text) {
        // The lists load in the background, so the window's texts are checked repeatedly for up to
        // 8000 ms.
        return Host.settle(8000, () -> Host.texts(me.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void emptyClosetShowsItsEmptyText() {
        Activity me = openMe();
        TextView empty = (TextView) me.findViewById(R.id.no_closet);
        assertTrue(shows(me, me.getString(R.string.closet_no_art)));
        me.findViewById(R.id.tab_events_layout).performClick();
        assertTrue(shows(me, me.getString(R.string.closet_no_exhib)));
        // After switching to exhibitions, the same no_closet view stays visible.
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void savedLikesAreListedInTheirTabs() {
        // Saved as the like buttons and the booking save them.
        Context app = RuntimeEnvironment.getApplication();
        // The one-argument store holds artworks, while "exhib" and "guide" pick the exhibition and
        // tour stores; ids 3, 2 and 1 are expected to name the titles checked below.
        new ArtHistoryManager(app).saveInfo("3", "like");
        new ArtHistoryManager(app, "exhib").saveInfo("2", "like");
        new ArtHistoryManager(app, "guide").saveInfo("1", "like");

        Activity me = openMe();
        assertTrue(shows(me, "Harbour Lights"));
        me.findViewById(R.id.tab_events_layout).performClick();
        assertTrue(shows(me, "Light Works"));
        me.findViewById(R.id.tab_tours_layout).performClick();
        assertTrue(shows(me, "Ink Masters Walk-through"));
        // Once items are saved, the empty text is hidden.
        assertEquals(View.GONE, me.findViewById(R.id.no_closet).getVisibility());
    }

    /** A recycled tour row whose tour has no location opens no map of the earlier tour's. */
    @Test
    public void recycledTourRowWithoutLocationOpensNoMap() {
        Activity_Closet me = (Activity_Closet) openMe();
        // The second tour has no "location" key.
        GuideAdapter rows = new GuideAdapter(me, me, List.of(Map.of("id", "1", "location", "1 Riverside Avenue"), Map.of("id", "2")));
        View row = rows.getView(0, null, null);
        row.findViewById(R.id.location).performClick();
        assertEquals("1 Riverside Avenue", shadowOf(me).getNextStartedActivity().getStringExtra("addr"));
        rows.getView(1, row, null).findViewById(R.id.location).performClick();
        // The first click's intent was already taken at the previous line, so null means the click
        // on the reused row started nothing.
        assertNull(shadowOf(me).getNextStartedActivity());
    }
}
