package jewellery.photo.editor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import jewellery.photo.editor.utils.MyConstant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one replacement backend on 127.0.0.1 for the whole run, both base URLs
 * pointed at it, and a device id of its own for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected static BackendServer server;
    private static int devices;
    protected String deviceId;

    @Before
    public void pointAtBackend() throws Exception {
        // The server is static and started only on first use, so every later test reuses it. Its
        // posts and request log therefore carry over from one test to the next.
        if (server == null) {
            server = BackendServer.start(0);
        }
        // Both URLs are set again before every test because tests point them elsewhere (a refusing
        // or stopped server) and do not restore them.
        MyConstant.BASE_URL = server.baseUrl();
        MyConstant.COIN_BASE_URL = server.baseUrl();
        // The counter is static, so ids run device-1, device-2 and so on across the run. Tests
        // build user ids from it, so likes and logins from one test never show up in another.
        deviceId = "device-" + (++devices);
        // The facebook login test expects this value back as device_unique_id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
    }

    /** Writes the bitmap as a PNG file. */
    protected static File png(File file, Bitmap bitmap) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds, so replies from the server arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 s, idling the main looper each turn so that posted
        // callbacks and replies run.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        // One last check after the deadline. A failure then reports the condition's final state,
        // and a condition that turns true on this call still passes.
        assertTrue("condition not met in time", condition.call());
    }

    /** Runs the main looper for half a second, so that replies that change nothing on screen arrive too. */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 500;
        // The time condition always comes true, so this never fails; it only keeps the looper
        // running for 500 ms.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A base URL under which the server answers every request with 404. */
    protected static String refusingUrl() {
        // Only the path changes, so host and port stay those of the live server.
        return server.baseUrl().replace("/api/", "/none/");
    }

    /**
     * The media store as an app targeting API 28 with legacy storage sees it: it takes a file by its
     * path (_data), which Robolectric's own media store refuses as for scoped storage.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Kept so tests can read what was inserted, for example the _data path.
         */
        final List<ContentValues> inserted = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns an empty cursor with the requested columns, so a lookup finds no
         * existing row.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return new MatrixCursor(p); }
        @Override public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // Ids count from 1 in insert order, so the first insert gets .../1, which the share
            // test expects.
            return ContentUris.withAppendedId(uri, inserted.size());
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
