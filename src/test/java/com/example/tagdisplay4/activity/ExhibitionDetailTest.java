/*
 * Tests the exhibition detail for exhibition "2" and the comment form. The main test checks the
 * info rows, follows the curator's name to the artist page, and posts a comment through
 * CommentPost. It then checks the comment in the backend, on the page after the result is handed
 * back, and on the comments tab of a newly opened page. rows reads every row an adapter can build,
 * and comments reads the backend through ArtApi. Other tests check that an empty comment is
 * refused and that a reused info row shows exactly what a new row would show.
 */
package com.example.tagdisplay4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tagdisplay4.activity.adapter.ExhibitionInfoAdapter;
import com.example.tagdisplay4.api.ArtApi;
import com.example.tagdisplay4.host.Host;
import com.example.tagdisplay4.host.HostRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Exhibition detail: its info tab, a curator's page, a comment posted through CommentPost, its comments tab. */
@RunWith(HostRunner.class)
public class ExhibitionDetailTest {

	@Test
	public void infoThenCommentPostedShowsOnCommentsTab() {
		// The same intent is reused later to open a second page for this exhibition.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), Detail_Exhibition.class).putExtra("exhibition_id", "2");
		Detail_Exhibition detail = Robolectric.buildActivity(Detail_Exhibition.class, open).setup().get();
		ListView page = (ListView) detail.findViewById(R.id.page);
		assertTrue(Host.settle(5000, () -> rows(page).contains("Light Works")));
		List<String> info = rows(page);
		assertTrue(info.toString(), info.contains("Museum Road Gallery"));
		// Some row must show a full date and time such as 2030-05-10 14:00:00.
		assertTrue(info.toString(), info.stream().anyMatch(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")));

		// the curator opens that person's artist page
		for (int i = 0; i < page.getAdapter().getCount(); i++)
			clickText(page.getAdapter().getView(i, null, page), "Anna Chen");
		Intent curator = shadowOf(detail).getNextStartedActivity();
		// The tapped name must open the artist page for artist "5".
		assertEquals("5", curator.getStringExtra("artist"));
		ListView artist = (ListView) Robolectric.buildActivity(Detail_Artist.class, curator).setup().get().findViewById(R.id.page);
		assertTrue(Host.settle(5000, () -> rows(artist).contains("Anna Chen")));

		detail.findViewById(R.id.layout_comment).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
		// The comments tab starts CommentPost for a result.
		assertEquals(CommentPost.class.getName(), asked.intent.getComponent().getClassName());
		CommentPost post = Robolectric.buildActivity(CommentPost.class, asked.intent).setup().get();
		String text = "Bright rooms " + System.nanoTime();
		((EditText) post.findViewById(R.id.content)).setText(text);
		post.findViewById(R.id.submit).performClick();
		// A valid submit finishes the form.
		assertTrue(post.isFinishing());
		// The backend must hold the new comment within 5000 ms, read back through the app's own
		// detail request.
		assertTrue(Host.settle(5000, () -> comments("2").contains(text)));

		// The result is handed back by hand; afterwards the page shows the comment and no longer
		// the info row.
		shadowOf(detail).receiveResult(asked.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
		Host.settle(200);
		assertTrue(rows(page).toString(), rows(page).contains(text));
		assertFalse(rows(page).contains("Museum Road Gallery"));

		// a fresh page lists the backend's comments on its comments tab
		Detail_Exhibition again = Robolectric.buildActivity(Detail_Exhibition.class, open).setup().get();
		// A second page loads from the backend, not from the first page's state.
		ListView page2 = (ListView) again.findViewById(R.id.page);
		assertTrue(Host.settle(5000, () -> rows(page2).contains("Light Works")));
		again.findViewById(R.id.tab_comment_layout).performClick();
		Host.settle(200);
		assertTrue(rows(page2).toString(), rows(page2).contains(text));
		assertFalse(rows(page2).contains("Museum Road Gallery"));
	}

	/** An empty comment is refused with a prompt: the form stays open and hands nothing back. */
	@Test
	public void emptyCommentIsRefused() {
		// Opened directly with an id of "3" and a type of "exhib", with no text entered.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentPost.class).putExtra("id", "3").putExtra("type", "exhib");
		CommentPost post = Robolectric.buildActivity(CommentPost.class, i).setup().get();
		post.findViewById(R.id.submit).performClick();
		assertEquals(post.getString(R.string.prompt_comment_invalid), ShadowToast.getTextOfLatestToast());
		assertFalse(post.isFinishing());
		assertNull(shadowOf(post).getResultIntent());
		// RESULT_CANCELED is an activity's result when setResult is never called, so this shows
		// nothing was handed back.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(post).getResultCode());
	}

	/**
	 * Depth-first walk that clicks every TextView whose text starts with the given text, so a
	 * label carrying extra text after the name still matches.
	 */
	private static void clickText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text))
			v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			clickText(((ViewGroup) v).getChildAt(i), text);
	}

	/** What the backend holds as the exhibition's comments, read through the app's request. */
	private static List<Object> comments(String id) {
		List<Object> out = new ArrayList<Object>();
		// The casts assume "comments" is a list of maps that each hold a "content" entry.
		for (Object c : (List<?>) ArtApi.loadExhibitionDetail(id).get("comments"))
			out.add(((Map<?, ?>) c).get("content"));
		return out;
	}

	/** The texts of every row the list's adapter holds (header included), shown or scrolled away. */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		// Each row is built with no convertView, so rows scrolled away count too; an adapter that
		// is not yet set gives an empty list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			out.addAll(Host.texts(list.getAdapter().getView(i, null, list)));
		return out;
	}

	/** A recycled info row shows what a new row shows for its exhibition: no text, artist or curator of the earlier one. */
	@Test
	public void recycledInfoRowKeepsNothingOfTheEarlierExhibition() {
		Detail_Exhibition detail = Robolectric.buildActivity(Detail_Exhibition.class, new Intent(RuntimeEnvironment.getApplication(),
				Detail_Exhibition.class).putExtra("exhibition_id", "2")).setup().get();
		// Item 0 is the full detail of exhibition "2", and item 1 holds only an exhibition name.
		ExhibitionInfoAdapter rows = new ExhibitionInfoAdapter(detail, List.of(ArtApi.loadExhibitionDetail("2"), Map.of("exhibition", "Other")));
		View row = rows.getView(0, null, null);
		assertTrue(Host.texts(row).toString(), Host.texts(row).stream().anyMatch(t -> t.startsWith("Anna Chen")));
		// Reusing row 0's view for item 1 must give the same texts as building item 1 fresh.
		assertEquals(Host.texts(rows.getView(1, null, null)), Host.texts(rows.getView(1, row, null)));
	}
}
