/*
 * Drives the artist page for artist "1" through one long scenario. It seeds a uniquely named
 * comment in the backend, opens the page, checks the intro list, and switches to the works grid
 * through layout_arts and to the comments through layout_comment. It then posts a comment through
 * CommentPost, hands the result back by hand, and opens the share dialog. Later steps rely on what
 * earlier ones leave, such as which content the page list holds and where it is scrolled. A second
 * test gives both info adapters two intro rows and reuses the first row's view for an empty
 * introduction.
 */
package com.example.tagdisplay4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.example.tagdisplay4.activity.adapter.ArtInfoAdapter;
import com.example.tagdisplay4.activity.adapter.ArtistInfoAdapter;
import com.example.tagdisplay4.api.ArtApi;
import com.example.tagdisplay4.host.Host;
import com.example.tagdisplay4.host.HostRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Artist page: name, intro, works and comments tabs, posting a comment and sharing. */
@RunWith(HostRunner.class)
public class ArtistPageTest {

    @Test
    public void artistPageShowsNameIntroWorksAndComments() {
        // The nanoTime suffix makes the text unique to this run, so the later contains check
        // cannot match a comment left by an earlier run against the same backend.
        String comment = "Lin Qiao comment " + System.nanoTime();
        // The comment is posted before the activity is built, so the detail the page loads already
        // holds it when the comments tab is checked.
        ArtApi.postFeedback("artist", "1", comment);
        Detail_Artist artist = Robolectric.buildActivity(Detail_Artist.class,
                new Intent(RuntimeEnvironment.getApplication(), Detail_Artist.class).putExtra("artist", "1")).setup().get();
        ListView page = (ListView) artist.findViewById(R.id.page);
        View works = artist.findViewById(R.id.page_multi);
        // The adapter appears only once the detail has loaded, so rows are read only after this
        // wait of up to 5000 ms succeeds.
        assertTrue(Host.settle(5000, () -> page.getAdapter() != null));
        // The list is moved to its last row before its texts are read, so the intro row as well as
        // the header is expected among them.
        page.setSelection(page.getCount() - 1);
        Host.settle(300);
        assertTrue(Host.texts(page).toString(), Host.texts(page).containsAll(
                Arrays.asList("Lin Qiao", "Lin Qiao is an artist shown in this guide.")));

        // works: the detail's first 4 arts, then the rest as the grid reaches its end
        page.findViewById(R.id.layout_arts).performClick();
        // The works grid takes the place of the page list rather than showing beside it, as the
        // next assertion checks.
        assertEquals(View.VISIBLE, works.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
        assertTrue(Host.settle(5000, () -> ExploreTabTest.artNames(works).size() >= 5));
        // Scrolling far past the bottom reaches the grid's end, which is where the rest of the
        // works beyond the first 4 are expected to load.
        works.scrollTo(0, 100000);
        Host.settle(300);
        // Exactly 5 names shows that the end-of-grid load added the remaining work without
        // repeating the first four; the set check ignores the column order.
        assertEquals(5, ExploreTabTest.artNames(works).size());
        assertEquals(new HashSet<String>(Arrays.asList("Riverbank at Dusk", "Mist Over Hills", "Stone Listener",
                "Still Water", "Woodcut Garden")), new HashSet<String>(ExploreTabTest.artNames(works)));

        // The comments tab is tapped inside the works view and brings the page list back, now
        // holding comments.
        works.findViewById(R.id.layout_comment).performClick();
        assertEquals(View.VISIBLE, page.getVisibility());
        page.setSelection(page.getCount() - 1);
        Host.settle(300);
        assertTrue(Host.texts(page).toString(), Host.texts(page).contains(comment));
        // The intro text being gone shows the list's content was replaced by the comments, not
        // appended to them.
        assertTrue(!Host.texts(page).contains("Lin Qiao is an artist shown in this guide."));

        // the header's Comment button posts a comment on this artist, shown on the comments tab
        page.setSelection(0);
        Host.settle(300);
        page.findViewById(R.id.bt_comment).performClick();
        // The button starts CommentPost for a result; building the form from that same intent
        // gives it whatever extras the artist page set.
        Intent post = shadowOf(artist).getNextStartedActivityForResult().intent;
        CommentPost form = Robolectric.buildActivity(CommentPost.class, post).setup().get();
        String posted = "From the artist page " + System.nanoTime();
        ((EditText) form.findViewById(R.id.content)).setText(posted);
        form.findViewById(R.id.submit).performClick();
        // The two activities are driven separately, so the form's result code and intent are
        // delivered to the artist page by hand.
        shadowOf(artist).receiveResult(post, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        page.setSelection(page.getCount() - 1);
        Host.settle(300);
        assertTrue(Host.texts(page).toString(), Host.texts(page).contains(posted));
        // After the text shows on the page, the backend's copy of the artist detail must also list
        // it within 3000 ms.
        assertTrue(Host.settle(3000, () -> ArtApi.loadArtistDetail("1").get("comments").toString().contains(posted)));

        // Share opens the share dialog
        shadowOf(artist.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND)
                .addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain"), ArtDetailTest.app("com.example.mail", "Email"));
        // A text/plain ACTION_SEND target has just been registered so the chooser has exactly one
        // app; the list returns to row 0 because bt_share sits in the header.
        page.setSelection(0);
        Host.settle(300);
        page.findViewById(R.id.bt_share).performClick();
        Host.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The dialog's texts must be its title and the single registered app, in that order and
        // nothing more.
        assertEquals(List.of("Share via", "Email"), Host.texts(dialog.getWindow().getDecorView()));
    }

    /** A recycled intro row of an artist (or an art) with no introduction shows none of the earlier one's. */
    @Test
    public void recycledIntroRowKeepsNoEarlierIntro() {
        // The activity serves only as the adapters' context here.
        Detail_Artist artist = Robolectric.buildActivity(Detail_Artist.class,
                new Intent(RuntimeEnvironment.getApplication(), Detail_Artist.class).putExtra("artist", "1")).setup().get();
        // Row 0 has an introduction and row 1 an empty one, so reusing row 0's view for row 1
        // tests that the old text is cleared.
        List<Map<String, String>> items = List.of(Map.of("introduction", "About A"), Map.of("introduction", ""));
        for (BaseAdapter rows : List.of(new ArtistInfoAdapter(artist, items), new ArtInfoAdapter(artist, items))) {
            View row = rows.getView(0, null, null);
            assertEquals(List.of("About A"), Host.texts(row));
            // Passing row as the convertView makes the adapter reuse the view that showed "About
            // A"; no texts at all means that intro was cleared.
            assertEquals(List.of(), Host.texts(rows.getView(1, row, null)));
        }
    }
}
