/*
 * Drives the tour detail screen for a given guide id, checking its loaded rows, the booking
 * dialog, the info row adapter and the comment round trip. Each test opens Detail_Guide through
 * open() and waits on Host.settle until the page list has filled. Outcomes are read from the
 * appointments BackendStub recorded, the latest toast or dialog, the started intents, and the
 * ArtHistoryManager record for "guide". Row texts come from the rows helper shared with
 * ExhibitionDetailTest.
 */
package com.example.tagdisplay4.activity;

import static com.example.tagdisplay4.activity.ExhibitionDetailTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backendstub.BackendStub;

import com.example.tagdisplay4.activity.adapter.GuideInfoAdapter;
import com.example.tagdisplay4.host.Host;
import com.example.tagdisplay4.host.HostRunner;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tour detail, booking it from its page, and the booked tour on the Me tab's tours tab. */
@RunWith(HostRunner.class)
public class GuideDetailTest {

	/**
	 * Builds the activity with the tour id in the "guide_id" extra and runs it through setup. It
	 * then waits until the page holds more than three rows, which the callers take as a loaded
	 * page.
	 */
	private static Detail_Guide open(String id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Detail_Guide.class).putExtra("guide_id", id);
		Detail_Guide guide = Robolectric.buildActivity(Detail_Guide.class, i).setup().get();
		ListView page = (ListView) guide.findViewById(R.id.page);
		assertTrue(Host.settle(5000, () -> rows(page).size() > 3));
		return guide;
	}

	/** Opens the booking dialog, fills it in and sends it; returns the dialog once the answer is shown. */
	private static Dialog book(Detail_Guide guide, String name, String phone, String email) {
		// The click is expected to show the form, and getLatestDialog picks it up, so no other
		// dialog may be created in between.
		guide.findViewById(R.id.layout_bookinvite).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.name)).setText(name);
		((EditText) form.findViewById(R.id.phone)).setText(phone);
		((EditText) form.findViewById(R.id.email)).setText(email);
		// Submitting disables the button until the answer arrives, so a re-enabled button marks
		// the answer as handled. The form is returned whether it was dismissed or left open.
		form.findViewById(R.id.submit).performClick();
		assertTrue(Host.settle(5000, () -> form.findViewById(R.id.submit).isEnabled()));
		return form;
	}

	@Test
	public void detailThenBookingSavedToMe() {
		Detail_Guide guide = open("1");
		List<String> info = rows((ListView) guide.findViewById(R.id.page));
		assertTrue(info.toString(), info.contains("Ink Masters Walk-through") && info.contains("1 Riverside Avenue")
				&& info.stream().anyMatch(t -> t.startsWith("Zhou Min")));
		// The time row must be a full timestamp: "2026-12-14 07:00:00" matches, while "2026-12-14
		// 07:00" does not.
		assertTrue(info.toString(), info.stream().anyMatch(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")));

		// The count is taken first because the backend keeps appointments from earlier tests.
		int before = BackendStub.appointments().size();
		// The nanoTime suffix makes the name unique, so the last appointment can be tied to this
		// booking.
		String name = "Visitor " + System.nanoTime();
		// A phone number with a blank email is enough, since the backend only needs one of the
		// two.
		Dialog form = book(guide, name, "13800000000", "");
		List<Map<String, Object>> sent = BackendStub.appointments();
		assertEquals(before + 1, sent.size());
		assertEquals(name, sent.get(sent.size() - 1).get("name"));
		assertEquals("1", sent.get(sent.size() - 1).get("guide"));
		// On success the form closes and a second dialog with a share view replaces it.
		assertFalse(form.isShowing());
		Dialog ok = ShadowDialog.getLatestDialog();
		assertTrue(ok.isShowing() && ok.findViewById(R.id.share) != null);
		assertTrue(new ArtHistoryManager(guide, "guide").containsInfo("1", "like"));

		// A fresh tab page is built. Tab 3 must host Activity_Closet, or the cast fails.
		TabPageActivity tabs = Robolectric.buildActivity(TabPageActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(3);
		Activity_Closet me = (Activity_Closet) tabs.getLocalActivityManager().getCurrentActivity();
		me.findViewById(R.id.tab_tours_layout).performClick();
		ListView tours = (ListView) me.findViewById(R.id.page_list);
		assertTrue(Host.settle(5000, () -> rows(tours).contains("Ink Masters Walk-through")));
		// A tour this test never booked must stay off the list.
		assertFalse(rows(tours).contains("Light Works Evening Tour"));
	}

	/** A booking with no name, or with neither phone nor email, shows the backend's error and saves nothing. */
	@Test
	public void incompleteBookingShowsBackendError() {
		// Tour 2 is used so the test can check that no "like" record exists for it at the end.
		Detail_Guide guide = open("2");
		int before = BackendStub.appointments().size();
		// The blank name is refused: its error comes back as a toast and the form stays open.
		Dialog form = book(guide, "", "13800000000", "a@example.com");
		assertEquals("please give your name", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isShowing());
		// book() clicks the book layout again and fills a new form, this time with both contact
		// fields empty.
		book(guide, "Ann", "", "");
		assertEquals("please give a phone number or an email address", ShadowToast.getTextOfLatestToast());
		assertEquals(before, BackendStub.appointments().size());
		assertFalse(new ArtHistoryManager(guide, "guide").containsInfo("2", "like"));
	}

	/** The booking is sent off the main thread: the form stays up, its button off, until the answer is shown. */
	@Test
	public void bookingWaitsForItsAnswerOffTheMainThread() {
		// The steps are written out instead of calling book() so the state right after the click
		// can be checked. If the send ran on the main thread, the answer would already be in and
		// the button enabled again by the time performClick returns.
		Detail_Guide guide = open("2");
		guide.findViewById(R.id.layout_bookinvite).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.name)).setText("Ann");
		View submit = form.findViewById(R.id.submit);
		submit.performClick();
		assertTrue(form.isShowing());
		assertFalse(submit.isEnabled());
		assertTrue(Host.settle(5000, submit::isEnabled));
		// A name alone is not enough: the contact error is shown once the answer arrives.
		assertEquals("please give a phone number or an email address", ShadowToast.getTextOfLatestToast());
	}

	/** A recycled info row shows what a new row shows for its tour: no text, guider or map of the earlier one. */
	@Test
	public void recycledInfoRowKeepsNothingOfTheEarlierTour() {
		Detail_Guide guide = open("1");
		// Tour A fills every field the adapter shows. Tour B has only a name, so anything left
		// over from A would show up in B's row.
		Map<String, Object> a = Map.of("name", "Tour A", "location", "1 Riverside Avenue", "time", "2026-12-14 07:00:00",
				"fee", "Free", "limit", "20", "language", "1", "introduction", "About A",
				"guiders", List.of(Map.of("name", "Zhou Min")));
		GuideInfoAdapter rows = new GuideInfoAdapter(guide, List.of(a, Map.of("name", "Tour B")));
		// Row 0 is built from scratch for A and is reused below as the convertView for B.
		View row = rows.getView(0, null, null);
		row.findViewById(R.id.location).performClick();
		// getNextStartedActivity consumes the intent, so the null check further down sees only
		// later starts.
		assertEquals(GeoGraphicalMap.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// Row 1 built fresh and row 1 built into A's recycled view must show the same texts.
		assertEquals(Host.texts(rows.getView(1, null, null)), Host.texts(rows.getView(1, row, null)));
		// After recycling, the location click starts nothing, so A's click handler did not
		// survive.
		row.findViewById(R.id.location).performClick();
		assertNull(shadowOf(guide).getNextStartedActivity());
	}

	/** A comment posted through CommentPost shows on the tour's comment tab. */
	@Test
	public void postedCommentShowsOnTheCommentTab() {
		Detail_Guide guide = open("1");
		guide.findViewById(R.id.layout_comment).performClick();
		// The comment tab starts CommentPost for a result, and that intent is used to build the
		// form.
		Intent post = shadowOf(guide).getNextStartedActivityForResult().intent;
		CommentPost form = Robolectric.buildActivity(CommentPost.class, post).setup().get();
		String text = "Tour comment " + System.nanoTime();
		((EditText) form.findViewById(R.id.content)).setText(text);
		form.findViewById(R.id.submit).performClick();
		// The form's result code and intent are handed back to the tour page by hand.
		shadowOf(guide).receiveResult(post, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		// A fixed settle with no condition runs before the single check on the rows.
		Host.settle(200);
		assertTrue(rows((ListView) guide.findViewById(R.id.page)).contains(text));
	}
}
