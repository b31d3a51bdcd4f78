/*
 * Tests the events tab, which TabPageActivity shows first. It checks the tour pager, the
 * exhibition list and its spinner's closing-soon choice. It also checks that a tours load still
 * waiting for the backend while the tabs are switched leaves each tour listed once. Finally it
 * checks ArtApi.filterClosingExhibitions directly against close times built relative to now.
 */
package com.example.tagdisplay4.activity;

import static com.example.tagdisplay4.activity.ExhibitionDetailTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.Spinner;

import backendstub.BackendStub;

import com.example.tagdisplay4.api.ArtApi;
import com.example.tagdisplay4.host.Host;
import com.example.tagdisplay4.host.HostRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The events tab: tour pager, exhibition list, closing-soon spinner; and the closing-soon rule. */
@RunWith(HostRunner.class)
public class EventsTabTest {

	@Test
	public void toursPagerThenExhibitionsThenClosingSoon() {
		TabPageActivity tabs = Robolectric.buildActivity(TabPageActivity.class).setup().get();
		// The events tab is the current activity straight after setup.
		Activity_ExhibitionMessage events = (Activity_ExhibitionMessage) tabs.getLocalActivityManager().getCurrentActivity();
		ViewPager pager = (ViewPager) events.findViewById(R.id.contentPager);
		// The pager is ready once its adapter holds the two tours.
		assertTrue(Host.settle(5000, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
		List<String> texts = Host.texts(pager);
		assertTrue(texts.toString(), texts.contains("Ink Masters Walk-through") && texts.contains("Light Works Evening Tour"));

		events.findViewById(R.id.tab_exhibs_layout).performClick();
		ListView list = (ListView) events.findViewById(R.id.listExhibs);
		assertTrue(Host.settle(5000, () -> rows(list).contains("Quiet Forms")));
		assertTrue(rows(list).contains("Tides of Ink"));

		((Spinner) events.findViewById(R.id.spinner)).setSelection(1);
		// Spinner position 1 selects closing soon: Quiet Forms drops out and Light Works appears,
		// while Tides of Ink stays and New Media Now stays excluded.
		assertTrue(Host.settle(5000, () -> !rows(list).contains("Quiet Forms") && rows(list).contains("Light Works")));
		assertTrue(rows(list).contains("Tides of Ink"));
		assertFalse(rows(list).contains("New Media Now"));
	}

	/** Tabs switched while a tours load waits for the backend: each tour shows once. */
	@Test
	public void tabSwitchDuringToursLoadShowsEachTourOnce() {
		// The controller is kept so the activity can be paused and resumed below.
		ActivityController<TabPageActivity> tabs = Robolectric.buildActivity(TabPageActivity.class).setup();
		Activity_ExhibitionMessage events = (Activity_ExhibitionMessage) tabs.get().getLocalActivityManager().getCurrentActivity();
		ViewPager pager = (ViewPager) events.findViewById(R.id.contentPager);
		assertTrue(Host.settle(5000, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
		// The backend answers once this lock is let go, so the resume's tours load is still running.
		synchronized (ReflectionHelpers.getStaticField(BackendStub.class, "catalog")) {
			// While the lock is held, the resume starts a tours load that cannot finish; switching
			// tabs away and back happens during that load.
			tabs.pause().resume();
			Host.settle(300);
			events.findViewById(R.id.tab_exhibs_layout).performClick();
			events.findViewById(R.id.tab_tours_layout).performClick();
		}
		Host.settle(1500);
		// After the lock is released and the loads finish, the pager must still hold 2 tours, not
		// a repeated set.
		assertEquals(2, pager.getAdapter().getCount());
	}

	/** Closing soon means 1..6 whole days left: not today, not past, not a week or more away. */
	@Test
	public void closingSoonKeepsOneToSixDaysLeft() {
		// day and hour are in milliseconds.
		long now = System.currentTimeMillis(), day = 24 * 3600000L, hour = 3600000L;
		List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
		String[] names = { "past", "today", "one", "six", "seven" };
		// Each future close time is a whole number of days plus one hour: today has 0 whole days
		// left, one has 1, six has 6 and seven has 7, so only one and six fall in 1..6.
		long[] closes = { now - day, now + hour, now + day + hour, now + 6 * day + hour, now + 7 * day + hour };
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> e = new HashMap<String, Object>();
			e.put("exhibition_name", names[i]);
			e.put("close_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(closes[i])));
			shown.add(e);
		}
		List<Map<String, Object>> closing = new ArrayList<Map<String, Object>>();
		// a start past the backend's last exhibition adds none, so only these dates are filtered
		ArtApi.filterClosingExhibitions(shown, 100, closing);
		List<Object> kept = new ArrayList<Object>();
		for (Map<String, Object> e : closing)
			kept.add(e.get("exhibition_name"));
		// The kept names also keep the input order.
		assertEquals(List.of("one", "six"), kept);
	}
}
