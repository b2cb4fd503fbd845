package jewellery.photo.editor;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Predicate;

import jewellery.photo.editor.activities.InstallApplicationActivity;
import jewellery.photo.editor.activities.MainActivity;
import jewellery.photo.editor.utils.UserSharePreferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the main-screen and feed tests. */
public abstract class MainFeedTestBase extends BackendTest {
    /**
     * The comments below on the stubs contrast them with the real SDK.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final UserSharePreferences usp = new UserSharePreferences();
    /** The promoted app's screen, opened by the registration of a later start. */
    protected Intent promoted;

    /** FileProvider caches each authority's roots in a static, but each test has its own storage. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // This reads a private support-library field by name. If the field is missing or renamed,
        // every test here fails with NoSuchFieldException before it starts.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts the main screen; a later start registers the device and opens the promoted app. */
    protected MainActivity startMain(boolean laterStart) throws Exception {
        // The app sets this flag to true after a first start (MainTest checks it), so true here
        // gives a later start.
        usp.setIsFirstTime(app, laterStart);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (laterStart) {
            // This drops every intent started before the promoted screen, so those can no longer
            // be looked for.
            promoted = waitForStarted(screen(InstallApplicationActivity.class));
        }
        return main;
    }

    /** Waits until a matching activity was started, passing over others started before it. */
    protected Intent waitForStarted(Predicate<Intent> match) throws Exception {
        // A one-slot array lets the lambda store its result, since a captured local must be
        // effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // The loop stops at the first match and leaves later starts queued for the next look.
            // Starts that don't match are consumed and lost.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                found[0] = match.test(i) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether any activity started since the last look matches. */
    protected boolean anyStarted(Predicate<Intent> match) {
        boolean any = false;
        // This drains the whole queue, so a later look sees only starts made after this call.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            any |= match.test(i);
        }
        return any;
    }

    protected static Predicate<Intent> screen(Class<?> activity) {
        // An implicit intent has no component, so it never matches.
        return i -> i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName());
    }

    protected static Predicate<Intent> action(String action) {
        // This compares in this order so that an intent without an action gives false instead of
        // throwing.
        return i -> action.equals(i.getAction());
    }

    protected void assertStorePage(String packageName) throws Exception {
        Intent store = waitForStarted(action(Intent.ACTION_VIEW));
        assertEquals("https://play.google.com/store/apps/details?id=" + packageName, store.getDataString());
    }

    /** The intent a started chooser offers. */
    protected Intent shared() throws Exception {
        // The chooser wraps the real intent in EXTRA_INTENT. A chooser without it gives null.
        return waitForStarted(action(Intent.ACTION_CHOOSER)).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Measures and lays out a list so that it binds the rows that fit in the given height. */
    protected static RecyclerView laidOut(RecyclerView list, int height) {
        // EXACTLY forces 320 by height regardless of content, so the number of bound rows depends
        // only on the height given.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, height);
        return list;
    }
}
