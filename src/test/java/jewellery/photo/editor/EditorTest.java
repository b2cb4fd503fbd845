/*
 * Each test opens the editor through openEditor on a green 100x100 PNG and waits until the frames
 * strip holds items from the backend. It then drives the StickerView with clicks and synthetic
 * touch events and checks the outcome by rendering that view with shot() and reading exact pixels.
 * The requests the editor sent are read back from the server's per-endpoint log, using the last
 * entry. JUnit runs BackendTest's @Before before ownFrames, so the base URLs and device id are
 * already set when the static frame source is reset here.
 */
package jewellery.photo.editor;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jewellery.photo.editor.activities.CroppingActivity;
import jewellery.photo.editor.activities.MoreApplications;
import jewellery.photo.editor.activities.NewEditingActivityfinal;
import jewellery.photo.editor.stickerview.StickerView;
import jewellery.photo.editor.utils.MyConstant;
import jewellery.photo.editor.utils.UserSharePreferences;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crop, edit, save, share, post, other apps' frames, and the sticker rules; NATIVE graphics to read pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends BackendTest {
    /**
     * getPixel returns packed ARGB ints, so these constants match only fully opaque pixels of
     * exactly that colour, never blended edge pixels.
     */
    private static final int GREEN = Color.GREEN, RED = Color.RED, BLUE = Color.BLUE, YELLOW = Color.YELLOW, BLACK = Color.BLACK;
    /**
     * Kept so that the other-apps test can pause and stop the editor and later restart the same
     * instance; set only by openEditor, along with editor and stickers.
     */
    private ActivityController<NewEditingActivityfinal> controller;
    private NewEditingActivityfinal editor;
    private StickerView stickers;

    @Before
    public void ownFrames() {
        // These statics outlive a test, and two tests here change them (one directly, one by
        // picking another app's row), so they go back to the app's own key, package and name
        // before every test.
        NewEditingActivityfinal.api_Key = MyConstant.API_KEY;
        NewEditingActivityfinal.applicationPackageName = MyConstant.APP_PACKAGENAME;
        NewEditingActivityfinal.applicationName = MyConstant.APP_NAME;
    }

    private static Bitmap solid(int w, int h, int color) {
        // ARGB_8888 keeps the exact colour, so a pixel read back equals the int passed in.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The editor on a green square photo, once its frames strip has loaded. */
    private void openEditor() throws Exception {
        // The photo is written to the cache dir and handed over as a plain file path under
        // "imagePath", the same extra CroppingActivity puts on the intent it starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewEditingActivityfinal.class)
                .putExtra("imagePath", png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), solid(100, 100, GREEN)).getPath());
        controller = Robolectric.buildActivity(NewEditingActivityfinal.class, intent).setup();
        editor = controller.get();
        stickers = editor.findViewById(R.id.stickerView);
        // Idling the looper lets the frame_list reply arrive and bind rows; without this wait the
        // strip could still be empty when a test starts clicking.
        waitFor(() -> strip().getChildCount() > 0);
    }

    private RecyclerView strip() {
        return editor.findViewById(R.id.recyclerViewFrames);
    }

    private Bitmap shot() {
        // The selection border and icons render as white, so tests treat any white pixel in this
        // bitmap as the sign that a sticker is selected.
        return MyConstant.viewToBitmap(stickers);
    }

    private static boolean hasColor(Bitmap bitmap, int color) {
        // The scan covers every pixel and compares exact ints, so a colour counts only if some
        // pixel has precisely that value.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int p : pixels) {
            if (p == color) {
                return true;
            }
        }
        return false;
    }

    private void touch(int action, float x, float y) {
        // Single pointer with down and event times of 0 and no meta state; the event comes from a
        // pool, so it is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        stickers.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Adds a w x h sticker of one colour and returns where addSticker puts it: left, top, width, height. */
    private float[] addSticker(Bitmap bitmap) {
        stickers.addSticker(new BitmapDrawable(editor.getResources(), bitmap));
        // Expects the sticker scaled to fit the view and centred; e.g. a 400x600 view with a
        // 100x50 bitmap gives s = min(4, 12) = 4, so width 400, height 200, left 0, top (600 -
        // 200) / 2 = 200.
        float w = stickers.getWidth(), h = stickers.getHeight();
        float s = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
        return new float[]{(w - bitmap.getWidth() * s) / 2, (h - bitmap.getHeight() * s) / 2, bitmap.getWidth() * s, bitmap.getHeight() * s};
    }

    private File[] savedPngs() {
        File[] files = new File(Environment.getExternalStorageDirectory(), MyConstant.APP_FOLDER_NAME).listFiles();
        // listFiles gives null when the folder does not exist yet, that is before any save, so an
        // empty array stands for nothing saved.
        return files == null ? new File[0] : files;
    }

    private static Map<String, String> last(String endpoint) {
        List<Map<String, String>> sent = server.requests(endpoint);
        // Fails with an index error if the endpoint was never called, which fails the test as it
        // should.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void doneHandsTheCroppedPhotoToTheEditor() throws Exception {
        // A 200x100 single-colour photo, so any crop of it must be smaller than 200 wide and 100
        // high yet still blue in the middle.
        File photo = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "taken.png"), solid(200, 100, BLUE));
        CroppingActivity crop = Robolectric.buildActivity(CroppingActivity.class, new Intent()
                .putExtra("geturi", Uri.fromFile(photo).toString())).setup().get();
        // Lets the cropping view load the image before Done is pressed.
        shadowOf(getMainLooper()).idle();
        crop.findViewById(R.id.btnDone).performClick();

        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(NewEditingActivityfinal.class.getName(), next.getComponent().getClassName());
        assertTrue(crop.isFinishing());
        Bitmap cropped = BitmapFactory.decodeFile(next.getStringExtra("imagePath"));
        assertTrue(cropped.getWidth() > 0 && cropped.getWidth() < 200 && cropped.getHeight() < 100);
        assertEquals(BLUE, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
        // Builds the editor from the very intent the crop started, proving the editor's photo view
        // shows the cropped bitmap's width.
        ImageView shown = Robolectric.buildActivity(NewEditingActivityfinal.class, next).setup().get().findViewById(R.id.photoImage);
        assertEquals(cropped.getWidth(), shown.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void unreadablePhotoSaysSomethingWentWrong() {
        CroppingActivity crop = Robolectric.buildActivity(CroppingActivity.class, new Intent()
                .putExtra("geturi", Uri.fromFile(new File("/nowhere/photo.png")).toString())).setup().get();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void framesStripTapAddsStickerAndButtonsSearch() throws Exception {
        openEditor();
        assertEquals(MyConstant.API_KEY, last("frame_list").get("app_id"));
        assertEquals(MyConstant.GROUP_ID, last("frame_list").get("group_id"));
        // Five is the number of frames the test expects the backend's default list to hold.
        assertEquals(5, strip().getAdapter().getItemCount());

        Bitmap before = shot();
        strip().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview).performClick();
        // The frame is loaded asynchronously, so the test waits until the rendered view changes
        // before checking the new sticker.
        waitFor(() -> !shot().sameAs(before));
        assertTrue("new sticker selected", hasColor(shot(), Color.WHITE));
        Bitmap added = shot();
        // The drag starts at the view's centre, where the newly added frame is expected to lie,
        // and moves 30 pixels left.
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x - 30, y);
        touch(MotionEvent.ACTION_UP, x - 30, y);
        assertFalse("dragged", shot().sameAs(added));

        editor.findViewById(R.id.btnNecklace).performClick();
        // Each category button starts a search with its own keyword; 3 and 2 are the result counts
        // the test expects for those keywords.
        waitFor(() -> strip().getAdapter().getItemCount() == 3);
        assertEquals(MyConstant.ITEM_KEYWORD1, last("search_frame").get("search_key"));
        assertEquals(MyConstant.API_KEY, last("search_frame").get("app_id"));
        editor.findViewById(R.id.btnEarring).performClick();
        waitFor(() -> strip().getAdapter().getItemCount() == 2);
        assertEquals(MyConstant.ITEM_KEYWORD2, last("search_frame").get("search_key"));
    }

    @Test
    public void flipIconsMirrorTheSelectedSticker() throws Exception {
        openEditor();
        Bitmap quarters = solid(100, 100, RED);
        Canvas canvas = new Canvas(quarters);
        Paint paint = new Paint();
        // Each row holds left, top and colour of a 50x50 quarter painted over the red bitmap, so
        // top-left stays red, top-right is blue, bottom-left yellow and bottom-right black.
        int[][] quarterColors = {{50, 0, BLUE}, {0, 50, YELLOW}, {50, 50, BLACK}};
        for (int[] q : quarterColors) {
            paint.setColor(q[2]);
            canvas.drawRect(q[0], q[1], q[0] + 50, q[1] + 50, paint);
        }
        float[] r = addSticker(quarters);
        // icons at top-left (horizontal), top-right (vertical), bottom-right (both); each tap flips, a second undoes it
        float[][] icons = {{r[0], r[1]}, {r[0] + r[2], r[1]}, {r[0] + r[2], r[1] + r[3]}};
        // Each step pairs an icon index with the colour expected at the centre of the sticker's
        // top-left quarter after that tap: a horizontal flip brings the blue quarter there,
        // undoing it restores red, a vertical flip brings yellow, and flipping both brings black.
        int[][] steps = {{0, BLUE}, {0, RED}, {1, YELLOW}, {1, RED}, {2, BLACK}};
        for (int[] step : steps) {
            tap(icons[step[0]][0], icons[step[0]][1]);
            // r[0] + r[2]/4 and r[1] + r[3]/4 are the centre of the on-screen top-left quarter,
            // away from the colour boundaries.
            assertEquals(step[1], shot().getPixel((int) (r[0] + r[2] / 4), (int) (r[1] + r[3] / 4)));
        }
    }

    @Test
    public void dragMovesOnlyTheTouchedStickerAndTouchOutsideClearsSelection() throws Exception {
        openEditor();
        addSticker(solid(100, 50, RED));
        // Both 100x50 stickers get the same placement and blue is added last, so blue lies on top
        // and a touch at their shared centre should take only blue.
        float[] r = addSticker(solid(100, 50, BLUE));
        // d is half the top margin. With the 400x600 example, r is 0, 200, 400, 200 and d is 100,
        // so the drag goes from y 300 to y 200 and blue then spans 100 to 300.
        float x = r[0] + r[2] / 2, d = r[1] / 2;
        touch(MotionEvent.ACTION_DOWN, x, r[1] + r[3] / 2);
        touch(MotionEvent.ACTION_MOVE, x, r[1] + r[3] / 2 - d);
        touch(MotionEvent.ACTION_UP, x, r[1] + r[3] / 2 - d);

        Bitmap shot = shot();
        // In that example y 150 lies inside the moved blue sticker, and y 350 lies inside red (200
        // to 400) but below blue's new bottom at 300.
        assertEquals("the blue one moved up", BLUE, shot.getPixel((int) x, (int) (r[1] - d / 2)));
        assertEquals("the red one stayed", RED, shot.getPixel((int) x, (int) (r[1] + r[3] - d / 2)));
        assertTrue("selected", hasColor(shot, Color.WHITE));
        // y = d/2, e.g. 50, is above both stickers, so this tap lands outside them and must clear
        // the selection.
        tap(x, d / 2);
        assertFalse("no border after a touch outside", hasColor(shot(), Color.WHITE));
    }

    @Test
    public void saveWritesPhotoAndStickersWithoutSelectionMarks() throws Exception {
        openEditor();
        float[] r = addSticker(solid(100, 50, RED));
        assertTrue("selected", hasColor(shot(), Color.WHITE));
        // Save is pressed while the sticker is still selected, so the test can prove that the
        // selection marks stay out of the file.
        editor.findViewById(R.id.btnSave).performClick();

        assertEquals("Saved in " + MyConstant.APP_FOLDER_NAME, ShadowToast.getTextOfLatestToast());
        File[] saved = savedPngs();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The PNG has the sticker view's width, so it is the view at full size, and the sticker
        // coordinates from r hold in it unchanged.
        assertEquals(stickers.getWidth(), png.getWidth());
        assertEquals(RED, png.getPixel((int) (r[0] + r[2] / 2), (int) (r[1] + r[3] / 2)));
        // Half the top margin, above the sticker, where only the green photo shows.
        assertEquals(GREEN, png.getPixel(stickers.getWidth() / 2, (int) (r[1] / 2)));
        assertFalse("no border or icon", hasColor(png, Color.WHITE));
    }

    @Test
    public void shareSavesThenNamesTheAppWhoseFramesAreUsed() throws Exception {
        // Pretends the frames come from another app, so the share text must name that app and its
        // package.
        NewEditingActivityfinal.applicationPackageName = "com.example.bridalmakeup";
        NewEditingActivityfinal.applicationName = "Bridal Makeup Photo";
        // Robolectric's media store refuses inserts by file path, so this replacement takes the
        // insert and records its values.
        LegacyMediaStore media = new LegacyMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        openEditor();
        editor.findViewById(R.id.btnShare).performClick();

        assertEquals(savedPngs()[0].getPath(), media.inserted.get(0).getAsString(MediaStore.Images.Media.DATA));
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        // Id 1 is what LegacyMediaStore returns for its first insert, since it appends
        // inserted.size().
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), share.getParcelableExtra(Intent.EXTRA_STREAM));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Bridal Makeup Photo") && text.contains("id=com.example.bridalmakeup"));
    }

    @Test
    public void postNeedsLoginThenUploadsTheImage() throws Exception {
        openEditor();
        // Counting first lets the test prove that the click made while logged out sent nothing.
        int before = server.requests("add_post_v2").size();
        editor.findViewById(R.id.btnPost).performClick();
        assertEquals("Please Login First", ShadowToast.getTextOfLatestToast());

        UserSharePreferences usp = new UserSharePreferences();
        // Login is faked by writing the preferences directly rather than by signing in.
        usp.setIsLogin(editor, true);
        usp.setUserId(editor, "user-" + deviceId);
        editor.findViewById(R.id.btnPost).performClick();
        waitFor(() -> "Post added successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("only the logged-in post was sent", before + 1, server.requests("add_post_v2").size());
        Map<String, String> post = last("add_post_v2");
        assertEquals("user-" + deviceId, post.get("user_id"));
        assertEquals(MyConstant.API_KEY, post.get("api_key"));
        assertEquals("android", post.get("device_type"));
        assertEquals(TimeZone.getDefault().getID(), post.get("time_zone"));
        assertTrue(post.get("img").startsWith("<file "));
    }

    @Test
    public void otherAppsRowsShareOpenOrPickTheirFramesForTheEditor() throws Exception {
        openEditor();
        editor.findViewById(R.id.btnMoreFrames).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(MoreApplications.class.getName(), next.getComponent().getClassName());
        // The editor is paused and stopped as it would be under MoreApplications, so that
        // restarting it later makes it reload its frames.
        controller.pause().stop();

        MoreApplications more = Robolectric.buildActivity(MoreApplications.class, next).setup().get();
        RecyclerView list = more.findViewById(R.id.recyclerViewMoreApps);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(MyConstant.API_KEY, last("application_list").get("app_key"));
        // Row 1 is the second of the two apps the list expects, the one whose name, key and
        // package the assertions below check.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bridal Makeup Photo", ((TextView) row.findViewById(R.id.appName)).getText().toString());
        row.findViewById(R.id.appbtnLinkShare).performClick();
        Intent link = shadowOf(more).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.example.bridalmakeup"));
        row.findViewById(R.id.appbtnRedirect).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.bridalmakeup",
                shadowOf(more).getNextStartedActivity().getDataString());
        // Tapping the row body sets the editor's static frame source to that app and closes the
        // list.
        row.findViewById(R.id.fieldLinlay).performClick();
        assertEquals("bridal_makeup_key", NewEditingActivityfinal.api_Key);
        assertEquals("com.example.bridalmakeup", NewEditingActivityfinal.applicationPackageName);
        assertEquals("Bridal Makeup Photo", NewEditingActivityfinal.applicationName);
        assertTrue(more.isFinishing());

        controller.restart().start().resume();
        // After the restart the strip reloads with the chosen app's key; two is the frame count
        // expected for that key.
        waitFor(() -> strip().getAdapter().getItemCount() == 2);
        assertEquals("bridal_makeup_key", last("frame_list").get("app_id"));
    }
}
