package com.example.tagdisplay4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tagdisplay4.activity.template.LoadDataTask;
import com.example.tagdisplay4.host.Host;
import com.example.tagdisplay4.host.HostRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Explore tab: media types, theme grid, shuffle paging, and the list of one media type. */
@RunWith(HostRunner.class)
public class ExploreTabTest {

    /** The recommended arts (is_rec) of the backend's data set. */
    private static final List<String> RECOMMENDED = Arrays.asList("Riverbank at Dusk", "Harbour Lights", "Red Thread",
            "Signal", "Stone Listener", "Still Water", "Loop", "Pixel Rain");

    private static Activity_ArtRecommendation exploreTab() {
        TabPageActivity page = Robolectric.buildActivity(TabPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabPageActivity.class)).setup().get();
        // Tab index 1 is the explore tab; the short settle lets its activity start.
        page.getTabHost().setCurrentTab(1);
        Host.settle(200);
        // Tab contents are activities run by the local activity manager.
        return (Activity_ArtRecommendation) page.getLocalActivityManager().getCurrentActivity();
    }

    /** The texts of the views with this id under a grid, column by column. */
    static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<String>();
        if (v.getId() == id)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    static List<String> artNames(View grid) {
        return texts(grid, R.id.art_name);
    }

    /** Column by column texts of a two-column grid put back in item order (items are dealt round-robin). */
    private static List<String> inItemOrder(List<String> byColumn) {
        List<String> out = new ArrayList<String>();
        // half is the first column's length, rounded up. Five items read as [a,c,e,b,d] give half
        // 3 and come back as a,b,c,d,e.
        int half = (byColumn.size() + 1) / 2;
        for (int i = 0; i < byColumn.size(); i++)
            out.add(byColumn.get(i % 2 == 0 ? i / 2 : half + i / 2));
        return out;
    }

    @Test
    public void exploreTabShowsMediaTypesThenThemeGridThenShufflePage() {
        Activity_ArtRecommendation tab = exploreTab();
        View grid = tab.findViewById(R.id.grid_arts);
        // Before any tab is chosen, the media types show and the arts grid is gone.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.grid_media).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        tab.findViewById(R.id.tab_theme_layout).performClick();
        // The theme grid holds 12 arts.
        assertTrue(Host.settle(5000, () -> artNames(grid).size() == 12));
        assertEquals(View.GONE, tab.findViewById(R.id.grid_media).getVisibility());
        List<String> names = inItemOrder(artNames(grid));
        // Visit counts must be plain integers, or parseInt throws.
        List<String> views = inItemOrder(texts(grid, R.id.views));
        // most visited first: the visit counts never rise from one item to the next
        for (int i = 1; i < views.size(); i++)
            assertTrue(names + " " + views, Integer.parseInt(views.get(i - 1)) >= Integer.parseInt(views.get(i)));

        tab.findViewById(R.id.tab_shuffle_layout).performClick();
        // A shuffle page is 6 distinct recommended arts.
        assertTrue(Host.settle(5000, () -> artNames(grid).size() == 6));
        assertTrue(RECOMMENDED.containsAll(artNames(grid)));
        assertEquals(6, new HashSet<String>(artNames(grid)).size());
    }

    @Test
    public void mediaTypeOpensListOfOnlyThatType() {
        Activity_ArtRecommendation tab = exploreTab();
        tab.findViewById(R.id.type_ink).performClick();
        // This start is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_ArtsList.class.getName(), next.getComponent().getClassName());

        Activity_ArtsList list = Robolectric.buildActivity(Activity_ArtsList.class, next).setup().get();
        View grid = list.findViewById(R.id.grid_arts);
        // finished marks the list as fully loaded. The size check catches duplicates that the set
        // comparison would hide.
        assertTrue(Host.settle(5000, () -> list.finished));
        assertEquals(new HashSet<String>(Arrays.asList("Riverbank at Dusk", "Mist Over Hills")),
                new HashSet<String>(artNames(grid)));
        assertEquals(2, artNames(grid).size());
    }

    /** The scroll listeners load the next page only at the last row, once at a time, and stop at the end. */
    @Test
    public void pagingLoadsAtTheLastRowOnceAndStopsAtTheEnd() {
        Activity_ArtRecommendation tab = exploreTab();
        View grid = tab.findViewById(R.id.grid_arts);
        tab.findViewById(R.id.tab_shuffle_layout).performClick();
        // loadingMore false means the first page is in, not just started.
        assertTrue(Host.settle(5000, () -> artNames(grid).size() == 6 && !tab.loadingMore));
        Host.settle(300); // laid out, last row not shown: nothing more loads
        assertEquals(6, artNames(grid).size());

        // to the end, up and down again while the second page loads: one load, the remaining 2
        grid.scrollTo(0, 100000);
        grid.scrollTo(0, 0);
        grid.scrollTo(0, 100000);
        // At least 8, so an extra load still ends the wait and then fails the exact count below.
        assertTrue(Host.settle(5000, () -> artNames(grid).size() >= 8 && !tab.loadingMore));
        Host.settle(300);
        assertEquals(new HashSet<String>(RECOMMENDED), new HashSet<String>(artNames(grid)));
        assertEquals(8, artNames(grid).size());

        // the end: one more load finds nothing, and later scrolls start none
        grid.scrollTo(0, 0);
        grid.scrollTo(0, 100000);
        assertTrue(Host.settle(5000, () -> tab.finished && !tab.loadingMore));
        // Holding the task lets assertSame show that later scrolls started no new one.
        LoadDataTask last = tab.recommendTask;
        grid.scrollTo(0, 0);
        grid.scrollTo(0, 100000);
        Host.settle(300);
        assertSame(last, tab.recommendTask);
        assertEquals(8, artNames(grid).size());

        // a list shorter than a page (Digital: 2 arts) shows it all and ends after its one page
        Activity_ArtsList list = Robolectric.buildActivity(Activity_ArtsList.class,
                new Intent(tab, Activity_ArtsList.class).putExtra("type", tab.getString(R.string.msg_type_digital)))
                .setup().get();
        View listGrid = list.findViewById(R.id.grid_arts);
        assertTrue(Host.settle(5000, () -> list.finished && !list.loadingMore));
        LoadDataTask end = list.loadTask;
        listGrid.requestLayout(); // a later layout calls the listener again: no load past the end
        Host.settle(300);
        assertSame(end, list.loadTask);
        // Item order must match the backend's order for Digital.
        assertEquals(Arrays.asList("Signal", "Pixel Rain"), inItemOrder(artNames(listGrid)));
    }
}
