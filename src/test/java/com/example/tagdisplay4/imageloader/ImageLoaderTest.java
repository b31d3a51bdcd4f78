/*
 * Host-side tests of the image loader, its memory and disk caches and the art history database,
 * each starting from a fresh loader whose "IMAGE" config is registered and running with external
 * storage reported as mounted. Some tests set up a condition and then check only the visible
 * result: a cached bitmap not recycled, no file left at a URL's cache path, a disk lookup giving
 * null, a new task on a view, or a value read back from the database.
 */
package com.example.tagdisplay4.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.example.tagdisplay4.host.HostRunner;
import com.example.tagdisplay4.utils.HashUtils;
import com.example.tagdisplay4.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The image loader's disk and memory caches and the history database. */
@RunWith(HostRunner.class)
public class ImageLoaderTest {

    /**
     * The Robolectric application context, shared by the loader, the test views and the database
     * helpers.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ImageLoader loader;

    @Before
    public void mountStorage() {
        // The mounted state is set ahead of init and registerConfig, so the loader and its config
        // are made with storage reported as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loader = ImageLoader.init(app);
        loader.registerConfig("IMAGE", ImageUtils.getDefaultConfig(app));
        // Loads run from the start; the stop-and-restart test turns this off and on itself.
        loader.setRunning("IMAGE", true);
    }

    /**
     * Builds a URL under a folder named by the hash's first character; a hash starting with 'a'
     * gives .../art/a/200_<hash>.jpg.
     */
    private static String artUrl(String id) {
        String hash = HashUtils.hash(id);
        return "http://images.example/files/art/" + hash.charAt(0) + "/200_" + hash + ".jpg";
    }

    @Test
    public void imageLoadedForARecycledViewStaysDrawableInTheMemoryCache() {
        String url = artUrl("1");
        // The disk file and the memory copy are both removed, so neither cache can supply the
        // image.
        File cached = new File(ImageDiskCache.open().getPath(url));
        cached.delete();
        loader.cache.clearMemory();
        // The list hands the view to another art once this image is downloaded.
        ImageView view = new ImageView(app) {
            @Override
            public Drawable getDrawable() {
                // Once the file is on disk, the view no longer reports the AsyncDrawable that ties
                // it to this task.
                return cached.exists() ? null : super.getDrawable();
            }
        };
        LoadTask task = new LoadTask(loader, url, "1", view, new HandlerImageDisplayer(loader), 0, 0);
        view.setImageDrawable(new AsyncDrawable(loader, app.getResources(), null, task));
        // Runs the task on the test thread, so the download and caching finish before the
        // assertion.
        task.run();
        // The bitmap cached under the URL must still be usable after the view has dropped it.
        assertFalse(loader.cache.getFromMemory(url).isRecycled());
    }

    @Test
    public void downloadBrokenOffMidwayLeavesNoFileInTheCache() throws Exception {
        // Port 0 lets the system pick a free port for the one-connection server.
        try (ServerSocket server = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    OutputStream out = s.getOutputStream();
                    // The header promises 5000 bytes of body, but only a few are ever sent.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\n\u00ff\u00d8partial".getBytes("ISO-8859-1"));
                    out.flush();
                    // The pause lets the client read the partial body before the connection drops.
                    Thread.sleep(300);
                    // With linger 0, the close done by try-with-resources aborts the connection
                    // instead of ending it normally.
                    s.setSoLinger(true, 0); // the connection drops: a reset
                } catch (Exception e) {
                }
            }).start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/files/art/broken.jpg";
            assertThrows(IOException.class, () -> loader.downloadToFile(url));
            // A failed download must not leave a partial file at the URL's cache path.
            assertFalse(new File(ImageDiskCache.open().getPath(url)).exists());
        }
    }

    @Test
    public void clearingTheDiskOnInitWithoutStorageLeavesTheDiskCacheOff() throws IOException {
        File plainFile = File.createTempFile("sdcard", null); // where the card's folder cannot be made
        // The storage folder sits under a plain file, so it cannot be created.
        ShadowEnvironment.setExternalStorageDirectory(new File(plainFile, "sdcard").toPath());
        ImageConfig config = ImageUtils.getDefaultConfig(app);
        config.clearDiskOnInit = true;
        ImageCache.getInstance().setConfig(config);
        // With the disk cache unusable, a disk lookup gives null rather than throwing.
        assertNull(ImageCache.getInstance().loadFromDisk(artUrl("1")));
    }

    @Test
    public void viewShownWhileStoppedLoadsAgainAfterTheRestart() {
        ImageView view = new ImageView(app);
        loader.setRunning("IMAGE", false);
        loader.loadImage("2", view, 0, 0);
        // Whatever task, if any, the load left on the view while loads were stopped.
        LoadTask neverRun = ImageLoader.getTask(view);
        loader.setRunning("IMAGE", true);
        loader.loadImage("2", view, 0, 0);
        // After the restart, the same request must put a new task on the view rather than keep the
        // old one.
        assertNotSame(neverRun, ImageLoader.getTask(view));
    }

    @Test
    public void upgradeKeepsTheColumnAnEarlierUpgradeAdded() {
        SQLiteDatabase db = new ArtDatabaseHelper(app).getWritableDatabase();
        // Opening the database again runs the upgrade from version 3.
        db.setVersion(3); // an install whose upgrade to version 3 added node_type
        db.close();
        new ArtHistoryManager(app).saveInfo("7", "nfc");
        // The art saved with "nfc" must be read back as the last on-site art.
        assertEquals(7, new ArtHistoryManager(app).getLastOnSiteArt());
    }
}
