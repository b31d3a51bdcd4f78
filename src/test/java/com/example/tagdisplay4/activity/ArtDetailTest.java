/*
 * Robolectric tests, run by HostRunner against BackendStub, that open Activity_ArtDetail for an
 * art id and check its text, visit count, likes, share dialog, comment posting and full-size image
 * zoom. Each test opens the detail with open(), which waits until the page's tag holds the art id.
 * Backend effects are checked by snapshotting the log size into `from` before an action, then
 * filtering later entries with logs(). drawn() records the last drawBitmap call in a throwaway
 * Canvas, and sets the shared static lastSource, so read lastSource only right after a drawn()
 * call.
 */
package com.example.tagdisplay4.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backendstub.BackendStub;

import com.example.tagdisplay4.activity.adapter.ZoomState;
import com.example.tagdisplay4.activity.template.ImageZoomView;
import com.example.tagdisplay4.api.ArtApi;
import com.example.tagdisplay4.host.Host;
import com.example.tagdisplay4.host.HostRunner;
import com.example.tagdisplay4.imageloader.ArtHistoryManager;
import com.example.tagdisplay4.imageloader.ImageDiskCache;
import com.example.tagdisplay4.utils.HashUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Art detail: the art and its visit, like, share dialog, comment posting and the full-size image. */
@RunWith(HostRunner.class)
public class ArtDetailTest {

    /** Opens an art's detail as ActionClickListener's OPEN_ART_DETAIL does, and waits for it. */
    private static Activity_ArtDetail open(String art) {
        // The extras match what the detail reads: the art id and title background 4; setup() runs
        // create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_ArtDetail.class)
                .putExtra("art", art).putExtra("titleBg", 4);
        Activity_ArtDetail detail = Robolectric.buildActivity(Activity_ArtDetail.class, intent).setup().get();
        ListView page = (ListView) detail.findViewById(R.id.page);
        // The page's tag becomes the art id once loading ends, so polling it up to 5000 ms stands
        // in for waiting on the background load; a timeout fails the test.
        assertTrue(Host.settle(5000, () -> art.equals(page.getTag())));
        return detail;
    }

    /** The backend's log entries of a type for an art since the first `from` entries. */
    private static List<Map<String, Object>> logs(int from, int type, String art) {
        // `from` must not exceed the current log size, or subList throws; taking it just before an
        // action skips earlier tests' entries.
        List<Map<String, Object>> all = BackendStub.logEntries(), out = new ArrayList<Map<String, Object>>();
        // Integer.valueOf(type).equals only matches entries whose type is stored as an Integer; a
        // Long 201 would be filtered out.
        for (Map<String, Object> e : all.subList(from, all.size()))
            if (Integer.valueOf(type).equals(e.get("type")) && art.equals(e.get("node_id")) && "art".equals(e.get("node_type")))
                out.add(e);
        return out;
    }

    private static String views(String art) {
        // Each call reads the count afresh from the backend, so before and after values can be
        // compared.
        return (String) ArtApi.loadArtDetail(art, null).get("views");
    }

    @Test
    public void detailShowsTheArtCountsTheVisitAndSavesTheLike() {
        // The count is read before the detail opens, since opening it must raise the count by
        // exactly one.
        int visits = Integer.parseInt(views("5"));
        Activity_ArtDetail detail = open("5");
        ListView page = (ListView) detail.findViewById(R.id.page);
        // Selecting the last row makes the list build its lower rows, so their texts join the view
        // tree; settle(300) lets that layout run.
        page.setSelection(page.getCount() - 1);
        Host.settle(300);
        List<String> texts = Host.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Chen Hao") && texts.contains("«Signal», 2010")
                && texts.contains("Signal, digital by Chen Hao."));
        assertEquals(visits + 1, Integer.parseInt(views("5")));

        int from = BackendStub.logEntries().size();
        detail.findViewById(R.id.layout_like).performClick();
        assertTrue(new ArtHistoryManager(detail).containsInfo("5", "like"));
        assertEquals(detail.getString(R.string.prompt_add_closet), ShadowToast.getTextOfLatestToast());
        // Exactly one type-201 entry must follow the single like click.
        assertTrue(Host.settle(3000, () -> logs(from, 201, "5").size() == 1));
    }

    @Test
    public void shareShowsTheShareAppsAndHandsWeChatToTheSdk() throws Exception {
        // Storage is mounted so the image cache can write the picture that the Email step
        // attaches.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity_ArtDetail detail = open("5");
        View share = detail.findViewById(R.id.layout_share);
        share.performClick();
        // With no app registered for the send intent, the first click gives this toast instead of
        // a dialog.
        assertEquals(detail.getString(R.string.share_no_app), ShadowToast.getTextOfLatestToast());

        // This intent must match the app's own query (ACTION_SEND, default category, text/plain),
        // or the registered apps are not found.
        Intent send = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain");
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(send, app("com.tencent.mm", "WeChat"));
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(send, app("com.example.mail", "Email"));
        share.performClick();
        Host.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        // The WeChat package yields two rows, chat and Moments, so item 0 is WeChat chat and item
        // 2 is Email.
        assertEquals(List.of("Share via", "WeChat", "WeChat Moments", "Email"), Host.texts(dialog.getWindow().getDecorView()));

        int from = BackendStub.logEntries().size();
        shadowOf((AlertDialog) dialog).clickOnItem(0);
        assertFalse(dialog.isShowing());
        // no WeChat on this host: the SDK refuses the message and nothing is started
        assertTrue(ShadowLog.getLogsForTag("SHARE").stream().anyMatch(l -> l.msg.equals("wechat session sendReq:false")));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(Host.settle(3000, () -> logs(from, 204, "5").size() == 1));
        assertEquals("wechat", logs(from, 204, "5").get(0).get("target"));

        // the detail's picture is cached on the mounted storage, and Email attaches a copy of it
        String hash = HashUtils.hashPair("5", "art");
        // The address repeats how WeChatShare.loadThumb builds it: the hash of id and "art", with
        // its first character as a subfolder.
        File cached = new File(ImageDiskCache.open().getPath("http://images.example/files/art/" + hash.charAt(0) + "/" + hash + ".jpg"));
        // The picture is written by the image loader in the background, so the test waits for the
        // file.
        assertTrue(Host.settle(5000, cached::exists));
        share.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        Intent email = shadowOf(detail).getNextStartedActivity();
        assertEquals("image/jpeg", email.getType());
        File attached = new File(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The attachment must be a byte-for-byte copy of the cached file.
        assertArrayEquals(Files.readAllBytes(cached.toPath()), Files.readAllBytes(attached.toPath()));
    }

    /**
     * nonLocalizedLabel gives the dialog its label without a string resource.
     */
    static ResolveInfo app(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Share";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void postedCommentShowsOnTheCommentTab() {
        Activity_ArtDetail detail = open("3");
        detail.findViewById(R.id.layout_comment).performClick();
        // Passing the same intent back to receiveResult ties the result to the detail's request.
        Intent post = shadowOf(detail).getNextStartedActivityForResult().intent;
        CommentPost form = Robolectric.buildActivity(CommentPost.class, post).setup().get();
        // nanoTime makes the text unique, so a comment left by an earlier run cannot satisfy the
        // checks.
        String text = "Harbour comment " + System.nanoTime();
        ((EditText) form.findViewById(R.id.content)).setText(text);
        form.findViewById(R.id.submit).performClick();
        assertTrue(form.isFinishing());
        shadowOf(detail).receiveResult(post, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        ListView page = (ListView) detail.findViewById(R.id.page);
        page.setSelection(page.getCount() - 1);
        Host.settle(300);
        assertTrue(Host.texts(page).toString(), Host.texts(page).contains(text));
        // The comment must also reach the backend, not only the page.
        assertTrue(Host.settle(3000, () -> ArtApi.loadArtDetail("3", null).get("comments").toString().contains(text)));
    }

    @Test
    public void imageShowsFullSizeCentredAtZoomOneAndPinchZooms() {
        Activity_ArtDetail detail = open("5");
        detail.findViewById(R.id.poster).performClick();
        ImageShower shower = Robolectric.buildActivity(ImageShower.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        View zoom = shower.findViewById(R.id.zoomview);
        // drawn() returns null until the view has a bitmap to draw, which arrives after an async
        // load.
        assertTrue(Host.settle(5000, () -> drawn(zoom) != null));
        // art 5 is 200 x 113: at zoom 1 it fills the width, a band centred in the height
        Rect shown = drawn(zoom);
        // lastSource was set by the drawn() call above: the whole 200 by 113 bitmap is the source.
        assertEquals(new Rect(0, 0, 200, 113), lastSource);
        assertEquals(zoom.getWidth(), shown.width());
        // With a 200-pixel-wide view, the expected height is 200 * 113 / 200 = 113 px, within a 3
        // px tolerance.
        assertEquals(zoom.getWidth() * 113 / 200.0, shown.height(), 3);
        assertEquals(zoom.getHeight() / 2.0, shown.exactCenterY(), 2);

        // two fingers spread from 100 to 150 px apart: zoom 1 x 5^0.5
        long t = android.os.SystemClock.uptimeMillis();
        float y = zoom.getHeight() / 2f, x = zoom.getWidth() / 2f;
        zoom.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, y, x - 50));
        // The pointer index is shifted into the action, so this down is for pointer 1.
        zoom.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, x - 50, x + 50));
        zoom.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, y, x - 75, x + 75));
        Rect zoomed = drawn(zoom);
        // The zoomed height is compared with the zoom-1 height times the root of 5, within 6 px.
        assertEquals(shown.height() * Math.sqrt(5), zoomed.height(), 6);
        assertEquals(zoom.getHeight() / 2.0, zoomed.exactCenterY(), 2);
        // Once zoomed in, only part of the bitmap's width is drawn.
        assertTrue(lastSource.width() < 200);
    }

    /** Placed at an offset in its parent, the view still draws the image within itself. */
    @Test
    public void zoomViewAtAnOffsetDrawsInsideItself() {
        // Built without an activity or attributes, so only the zoom state and image decide the
        // drawing.
        ImageZoomView zoom = new ImageZoomView(RuntimeEnvironment.getApplication(), null);
        ZoomState state = new ZoomState();
        state.setZoom(1f);
        state.setOffsetX(0.5f);
        state.setOffsetY(0.5f);
        zoom.setZoomState(state);
        zoom.setImage(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // The view lies at 30,40 in its parent, yet drawn() must report coordinates inside its own
        // 200 by 200 box.
        zoom.layout(30, 40, 230, 240);
        Rect shown = drawn(zoom);
        assertTrue(shown.toShortString(), new Rect(0, 0, 200, 200).contains(shown));
        // At zoom 1, the 200 by 100 image fills the 200 px width.
        assertEquals(200, shown.width());
    }

    /** A comment's result that comes before the first load (as after a re-creation) is no crash. */
    @Test
    public void commentResultBeforeTheFirstLoad() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_ArtDetail.class).putExtra("art", "3");
        // The activity is created and started but not resumed, so the result below arrives before
        // the page has loaded.
        ActivityController<Activity_ArtDetail> controller = Robolectric.buildActivity(Activity_ArtDetail.class, intent).create().start();
        Activity_ArtDetail detail = controller.get();
        Intent post = new Intent(detail, CommentPost.class);
        detail.startActivityForResult(post, 1);
        shadowOf(detail).receiveResult(post, Activity.RESULT_OK, new Intent().putExtra("content", "Early comment"));
        // Resuming after the result must still load the page; the wait below fails if it never
        // does.
        controller.resume();
        ListView page = (ListView) detail.findViewById(R.id.page);
        assertTrue(Host.settle(5000, () -> "3".equals(page.getTag())));
    }

    private static Rect lastSource;

    /** Where the view draws its bitmap (lastSource: which part of it); null when it draws none. */
    private static Rect drawn(View view) {
        // An array lets the anonymous Canvas write results; only the Rect-to-Rect drawBitmap
        // overload is recorded, and the last call wins.
        Rect[] rects = new Rect[2];
        view.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                rects[0] = new Rect(src);
                rects[1] = new Rect(dst);
            }
        });
        lastSource = rects[0];
        return rects[1];
    }

    private static MotionEvent touch(long t, int action, float y, float... xs) {
        // Each x gives one pointer, with ids 0, 1 and so on, all at the same y.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
        }
        // Down time and event time are both t; precision is 1 and there is no meta state, edge or
        // source flag.
        return MotionEvent.obtain(t, t, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The detail's like control only adds; the like button on the artist's works both adds and removes. */
    @Test
    public void likesAreSavedAndRemovedInTheDatabase() {
        Activity_ArtDetail detail = open("7");
        ArtHistoryManager db = new ArtHistoryManager(detail);
        int from = BackendStub.logEntries().size();
        View like = detail.findViewById(R.id.layout_like);
        like.performClick();
        // The second click must not remove the like, since the detail's control only adds.
        like.performClick();
        assertTrue(db.containsInfo("7", "like"));
        assertTrue(Host.settle(3000, () -> logs(from, 201, "7").size() >= 1));
        // The extra wait gives a late second entry time to appear before the count is checked as
        // one.
        Host.settle(300);
        assertEquals(1, logs(from, 201, "7").size());

        // the artist's works show art 7 liked; its like button removes the like, then saves it again
        detail.findViewById(R.id.base_info_artist).performClick();
        Detail_Artist artist = Robolectric.buildActivity(Detail_Artist.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView page = (ListView) artist.findViewById(R.id.page);
        assertTrue(Host.settle(5000, () -> page.getAdapter() != null));
        // This control switches the artist page to the works grid.
        page.findViewById(R.id.layout_arts).performClick();
        View button = likeButtonOf(artist.findViewById(R.id.page_multi), "Stone Listener");
        // The grid marks the liked art with the tag "liked"; a click clears it and removes the
        // database row.
        assertEquals("liked", button.getTag());
        button.performClick();
        assertFalse(db.containsInfo("7", "like"));
        assertNull(button.getTag());
        assertTrue(Host.settle(3000, () -> logs(from, 202, "7").size() == 1));
        button.performClick();
        assertTrue(db.containsInfo("7", "like"));
        assertTrue(Host.settle(3000, () -> logs(from, 201, "7").size() == 2));
    }

    /** The like button of the grid item that shows this art name; null if none. */
    private static View likeButtonOf(View v, String name) {
        // A matching name view climbs its parents until one holds a bt_like, which is that item's
        // button.
        if (v.getId() == R.id.art_name && name.equals(((TextView) v).getText().toString())) {
            View item = v;
            while (item.findViewById(R.id.bt_like) == null)
                item = (View) item.getParent();
            return item.findViewById(R.id.bt_like);
        }
        // The search is depth-first over children, and the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View button = likeButtonOf(((ViewGroup) v).getChildAt(i), name);
            if (button != null)
                return button;
        }
        return null;
    }
}
