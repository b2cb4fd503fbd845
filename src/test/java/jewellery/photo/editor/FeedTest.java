/*
 * Tests seed posts with server.addPost, open the feed through the main screen's Feeds button in
 * openFeed, and look at rows only after laidOut, because findViewHolderForAdapterPosition returns
 * null for a row that is not bound. Posts build up on the shared server across tests and the feed
 * shows the newest first, so each test reads row 0 and onward for the posts it has just added.
 * Requests are checked through the server's per-endpoint log. Tests that point MyConstant.BASE_URL
 * elsewhere count on BackendTest setting it back before the next test.
 */
package jewellery.photo.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendServer;
import jewellery.photo.editor.activities.CroppingActivity;
import jewellery.photo.editor.activities.FeedsActivity;
import jewellery.photo.editor.activities.MainActivity;
import jewellery.photo.editor.interfaces.RequestInterface;
import jewellery.photo.editor.utils.MyConstant;
import jewellery.photo.editor.utils.ServiceGenerator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed. Its posts are shared by all tests, newest first, so each test seeds its own. */
public class FeedTest extends MainFeedTestBase {

    /** Opens the feed from the main screen's button and waits for its first page. */
    private FeedsActivity openFeed() throws Exception {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        MainActivity main = startMain(false);
        main.findViewById(R.id.btnFeeds).performClick();
        // The feed is built from the intent the main screen actually started, so it gets the same
        // extras as in the app.
        FeedsActivity feed = Robolectric.buildActivity(FeedsActivity.class,
                waitForStarted(screen(FeedsActivity.class))).setup().get();
        // Returns once either an adapter is set (posts came) or the no-post text shows (an empty
        // first page); a failed page brings neither, which is why the failure test builds the feed
        // on its own.
        waitFor(() -> list(feed).getAdapter() != null || feed.findViewById(R.id.noPost).getVisibility() == View.VISIBLE);
        return feed;
    }

    private static RecyclerView list(FeedsActivity feed) {
        return feed.findViewById(R.id.recyclerViewFeed);
    }

    private static View row(RecyclerView list, int position) {
        // Gives a null pointer error if the position is not bound, so callers lay the list out
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T> T last(List<T> items) {
        return items.get(items.size() - 1);
    }

    @Test
    public void theFeedOpensFromMainWithTheNewestTenPosts() throws Exception {
        // Eleven new posts make sure the first page of ten is full and that ten of the posts
        // belong to this test.
        for (int i = 0; i < 11; i++) {
            server.addPost("poster", "post " + i, 100, 100);
        }
        FeedsActivity feed = openFeed();
        // The loading dialog must already be closed once the first page is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, list(feed).getAdapter().getItemCount());
        assertEquals("0", last(server.requests("user_post_list_v2")).get("offset"));
        assertEquals(View.GONE, feed.findViewById(R.id.progressImg1).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.noPost).getVisibility());
        assertEquals("0", ((TextView) row(laidOut(list(feed), 470), 0).findViewById(R.id.totalLikes)).getText().toString());
    }

    @Test
    public void rowsKeepThePostsRatioAndCarryAdsAtTwoFiveAndEight() throws Exception {
        // Nine squares, then the wide one added last, so the wide post is the newest and sits in
        // row 0.
        for (int i = 0; i < 9; i++) {
            server.addPost("poster", "square", 100, 100);
        }
        server.addPost("poster", "wide", 300, 150);
        FeedsActivity feed = openFeed();
        // A 6000 high layout binds all ten rows checked below.
        RecyclerView list = laidOut(list(feed), 6000);
        int width = feed.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams wide = row(list, 0).findViewById(R.id.feedImage).getLayoutParams();
        assertEquals(width, wide.width);
        // The image spans the screen width and keeps the post's 300:150 ratio, e.g. a 480 wide
        // screen gives a height of 240; a square post's height equals the width.
        assertEquals(width / 2, wide.height);
        assertEquals(width, row(list, 1).findViewById(R.id.feedImage).getLayoutParams().height);
        for (int i = 0; i < 10; i++) {
            ViewGroup ad = row(list, i).findViewById(R.id.linlayAdView);
            // Ads go on every third row starting with the third; those rows hold exactly one
            // AdView, and the others hide the container.
            boolean adRow = i == 2 || i == 5 || i == 8;
            assertEquals("row " + i, adRow ? View.VISIBLE : View.GONE, ad.getVisibility());
            assertEquals("row " + i, adRow, ad.getChildCount() == 1 && ad.getChildAt(0) instanceof AdView);
        }
    }

    @Test
    public void scrollingToTheEndAppendsPagesAndAnEmptyLastPageStaysSilent() throws Exception {
        int total = 0;
        for (int i = 0; i < 12; i++) {
            // After the loop, total is the number of posts on the shared server, earlier tests'
            // posts included.
            total = Integer.parseInt(server.addPost("poster", "page", 100, 100)); // post ids count the posts
        }
        FeedsActivity feed = openFeed();
        RecyclerView list = list(feed);
        // Each scroll to the end fetches the next page at offset = shown; e.g. with total 25 the
        // offsets are 10 (giving 20 items), then 20 (giving 25).
        for (int shown = 10; shown < total; shown += 10) {
            int next = Math.min(shown + 10, total);
            // A scroll far beyond the content reaches the list's end, which triggers the next
            // page.
            laidOut(list, 400).scrollBy(0, 100000);
            waitFor(() -> list.getAdapter().getItemCount() == next);
            assertEquals(String.valueOf(shown), last(server.requests("user_post_list_v2")).get("offset"));
        }
        laidOut(list, 400).scrollBy(0, 100000);
        // The dialog shown for the final request is taken before it closes, so the test can wait
        // on that very dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // The final request asks at offset total, gets an empty page, and must leave the count as
        // it was without showing the no-post text.
        assertEquals(String.valueOf(total), last(server.requests("user_post_list_v2")).get("offset"));
        assertEquals(total, list.getAdapter().getItemCount());
        assertEquals(View.GONE, feed.findViewById(R.id.noPost).getVisibility());
    }

    @Test
    public void anEmptyFirstPageShowsTheServersMessage() throws Exception {
        // A separate server holding no posts, so the first page comes back empty; it is stopped in
        // finally so that it does not outlive the test.
        BackendServer empty = BackendServer.start(0);
        try {
            MyConstant.BASE_URL = empty.baseUrl();
            FeedsActivity feed = openFeed();
            TextView noPost = feed.findViewById(R.id.noPost);
            assertEquals(View.VISIBLE, noPost.getVisibility());
            assertEquals("No posts yet", noPost.getText().toString());
            assertNull(list(feed).getAdapter());
        } finally {
            empty.stop();
        }
    }

    /** A page the server refuses, or that no connection fetches, closes the loading dialog with a message. */
    @Test
    public void aFailedPageClosesTheLoadingDialogWithAMessage() throws Exception {
        // Started and stopped at once, so its URL has nothing listening and a request to it fails
        // to connect.
        BackendServer gone = BackendServer.start(0);
        gone.stop();
        // A 404 from the refusing path must give the generic message, while the failed connection
        // must give the network message.
        String[][] cases = {{refusingUrl(), "Something went wrong"}, {gone.baseUrl(), "Check Network Connection"}};
        for (String[] failing : cases) {
            MyConstant.BASE_URL = failing[0];
            // Built directly rather than through openFeed, which waits for an adapter or the
            // no-post text that a failed page never shows.
            FeedsActivity feed = Robolectric.buildActivity(FeedsActivity.class).setup().get();
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> failing[1].equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(loading.isShowing());
            assertEquals(View.GONE, feed.findViewById(R.id.progressImg1).getVisibility());
            assertNull(list(feed).getAdapter());
        }
    }

    @Test
    public void aLoggedInUserLikesAndUnlikesAPost() throws Exception {
        String user = "liker-" + deviceId;
        usp.setIsLogin(app, true);
        usp.setUserId(app, user);
        String post = server.addPost("poster", "likeable", 100, 100);
        // The post just added is the newest, so it is row 0.
        View row = row(laidOut(list(openFeed()), 470), 0);
        Button heart = row.findViewById(R.id.likeFeed);
        TextView likes = row.findViewById(R.id.totalLikes);
        assertEquals(R.drawable.ic_heart, shadowOf(heart.getBackground()).getCreatedFromResId());

        // The heart and the count change right after the click, before any reply; the server side
        // is then awaited separately.
        heart.performClick();
        assertEquals(R.drawable.ic_heartfill, shadowOf(heart.getBackground()).getCreatedFromResId());
        assertEquals("1", likes.getText().toString());
        waitFor(() -> server.liked(post, user));

        heart.performClick();
        assertEquals(R.drawable.ic_heart, shadowOf(heart.getBackground()).getCreatedFromResId());
        assertEquals("0", likes.getText().toString());
        waitFor(() -> !server.liked(post, user));

        // Both requests get error statuses; settle lets their replies arrive, and the test checks
        // only that the count ends at 0.
        MyConstant.BASE_URL = refusingUrl(); // error statuses for a like and an unlike
        heart.performClick();
        heart.performClick();
        settle();
        assertEquals("0", likes.getText().toString());
    }

    @Test
    public void aLikeStaysWhenTheNextPageRebindsTheRows() throws Exception {
        usp.setIsLogin(app, true);
        usp.setUserId(app, "liker-" + deviceId);
        for (int i = 0; i < 11; i++) {
            server.addPost("poster", "page", 100, 100);
        }
        RecyclerView list = laidOut(list(openFeed()), 470);
        row(list, 0).findViewById(R.id.likeFeed).performClick();
        // Scrolling to the end loads page two, which rebinds rows; scrolling back then shows
        // whether row 0 kept its like.
        laidOut(list, 470).scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        laidOut(list, 470).scrollBy(0, -100000);
        View first = row(laidOut(list, 470), 0);
        assertEquals("1", ((TextView) first.findViewById(R.id.totalLikes)).getText().toString());
        assertEquals(R.drawable.ic_heartfill, shadowOf(first.findViewById(R.id.likeFeed).getBackground()).getCreatedFromResId());
    }

    @Test
    public void likingNeedsLogin() throws Exception {
        server.addPost("poster", "likeable", 100, 100);
        View row = row(laidOut(list(openFeed()), 470), 0);
        // The click comes from a user the test never logged in, so only the toast should follow,
        // with the count and heart left as they were.
        row.findViewById(R.id.likeFeed).performClick();
        assertEquals("Please Login First", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) row.findViewById(R.id.totalLikes)).getText().toString());
        assertEquals(R.drawable.ic_heart, shadowOf(row.findViewById(R.id.likeFeed).getBackground()).getCreatedFromResId());
    }

    /** The share icon shows on own posts alone. */
    @Test
    public void ownPostsAloneShowTheShareIconWhichSharesTheImage() throws Exception {
        String me = "me-" + deviceId;
        usp.setUserId(app, me);
        server.addPost("someone-else", "theirs", 100, 100);
        // The own post is added last, so it is row 0, and its 200 pixel width tells the loaded
        // image apart from the placeholder.
        server.addPost(me, "mine", 200, 100);
        // A height of 1000 binds both rows.
        RecyclerView list = laidOut(list(openFeed()), 1000);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.shareFeed).getVisibility());
        ImageView share = row(list, 0).findViewById(R.id.shareFeed);
        assertEquals(View.VISIBLE, share.getVisibility());
        ImageView image = row(list, 0).findViewById(R.id.feedImage);
        // the placeholder is 32 pixels wide; the post's own image 200
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 200);
        share.performClick();
        Intent send = shared();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A GIF post is shared as shown, and an image that the image store refuses gives a message. */
    @Test
    public void aGifPostIsSharedAndARefusedImageSaysSomethingWentWrong() throws Exception {
        String me = "me-" + deviceId;
        usp.setUserId(app, me);
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        // Encodes a blank 200x100 GIF with ImageIO.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "gif", gif);
        RequestBody field = RequestBody.create(MediaType.parse("text/plain"), me);
        // Uploads the GIF straight through the post endpoint with the user id as the value of all
        // five text fields, and runs it synchronously so the post exists before the feed opens.
        ServiceGenerator.createService(RequestInterface.class, "basic", "1234").postFeed(MyConstant.postFeed, field, field, field, field, field,
                MultipartBody.Part.createFormData("img", "post.gif", RequestBody.create(MediaType.parse("image/gif"), gif.toByteArray()))).execute();
        View row = row(laidOut(list(openFeed()), 1000), 0);
        // Waiting for a GifDrawable makes the share take its GIF path.
        waitFor(() -> ((ImageView) row.findViewById(R.id.feedImage)).getDrawable() instanceof GifDrawable);
        row.findViewById(R.id.shareFeed).performClick();
        assertNotNull(shared().getParcelableExtra(Intent.EXTRA_STREAM));

        // This media store returns null from insert, so storing the image for sharing fails: a
        // toast must show, the dialog must close and no chooser may start.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore() {
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        });
        row.findViewById(R.id.shareFeed).performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(anyStarted(action(Intent.ACTION_CHOOSER)));
    }

    /** The feed's camera entry: a cancelled capture crops nothing, a taken one is cropped. */
    @Test
    public void theFeedsCameraCropsOnlyATakenPhoto() throws Exception {
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE);
        usp.setUserCoins(app, 2);
        FeedsActivity feed = openFeed();
        feed.findViewById(R.id.linMenuHome).performClick();
        Intent capture = waitForStarted(action(MediaStore.ACTION_IMAGE_CAPTURE));
        // A cancelled capture must not lead to cropping.
        shadowOf(feed).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertFalse(anyStarted(screen(CroppingActivity.class)));
        // An OK result with no data still starts cropping, with geturi set to the output URI the
        // capture intent carried, so the photo is read from where the camera was told to write it.
        shadowOf(feed).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString(),
                waitForStarted(screen(CroppingActivity.class)).getStringExtra("geturi"));
    }

    @Test
    public void facebookLoginUploadsTheProfileAndStoresTheUserId() throws Exception {
        FeedsActivity feed = openFeed();
        View loginRow = feed.findViewById(R.id.linFb);
        // No account is set yet, so the sign-in is cancelled and the login row stays visible.
        feed.findViewById(R.id.loginButton).performClick(); // no account: sign-in is cancelled
        assertEquals(View.VISIBLE, loginRow.getVisibility());
        String facebookId = "fb-" + deviceId;
        LoginManager.setAccount(facebookId, "Asha", "Rao", "asha@example.com", server.imageUrl("fb_user.png"));
        try {
            // With the server refusing, login fails and the user stays logged out, yet the profile
            // image URL is already stored under "image".
            MyConstant.BASE_URL = refusingUrl(); // the server refuses the first login
            feed.findViewById(R.id.loginButton).performClick();
            waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(usp.getIsLogin(app));
            assertEquals(server.imageUrl("fb_user.png"), PreferenceManager.getDefaultSharedPreferences(app).getString("image", null));
            MyConstant.BASE_URL = server.baseUrl();
            // On the second try the login row hides at once, and the logged-in flag follows once
            // the reply arrives.
            feed.findViewById(R.id.loginButton).performClick();
            assertEquals(View.GONE, loginRow.getVisibility());
            waitFor(() -> usp.getIsLogin(app));
        } finally {
            // The account is cleared in finally so later tests see no account.
            LoginManager.setAccount(null, null, null, null, null);
        }
        Map<String, String> sent = last(server.requests("facebook_login_blend_v2"));
        assertEquals(facebookId, sent.get("facebook_id"));
        assertEquals("Asha Rao", sent.get("user_name"));
        assertEquals("asha@example.com", sent.get("user_email"));
        // The device id is the ANDROID_ID that BackendTest sets for this test.
        assertEquals(deviceId, sent.get("device_unique_id"));
        assertTrue(sent.get("user_photo").startsWith("<file "));
        assertFalse(usp.getUserId(app).isEmpty());
    }

    @Test
    public void theMenuSharesTheAppsStoreLink() throws Exception {
        FeedsActivity feed = openFeed();
        ImageView menu = feed.findViewById(R.id.addMenu);
        // The menu icon toggles the items panel and swaps between the filled and plain menu
        // drawables.
        menu.performClick();
        assertEquals(View.VISIBLE, feed.findViewById(R.id.addItems).getVisibility());
        assertEquals(R.drawable.ic_menufill, shadowOf(menu.getDrawable()).getCreatedFromResId());
        feed.findViewById(R.id.linMenuShare).performClick();
        Intent send = shared();
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=jewellery.photo.editor"));
        menu.performClick();
        assertEquals(View.GONE, feed.findViewById(R.id.addItems).getVisibility());
        assertEquals(R.drawable.ic_menu, shadowOf(menu.getDrawable()).getCreatedFromResId());
    }
}
