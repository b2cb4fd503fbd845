/*
 * Tests that drive the main screen, the feed, saved photos and the promoted app in Robolectric
 * against the backend, comparing what the screens show with the stored preferences in usp and with
 * the balance the server keeps for deviceId. Most tests begin with startMain, whose flag decides
 * whether registration runs. Started activities are read off the shadow application's queue by
 * waitForStarted and anyStarted, and each intent can be read only once. The order of clicks and
 * checks therefore matters: a check that drains the queue hides those starts from any later check.
 */
package jewellery.photo.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import jewellery.photo.editor.activities.CroppingActivity;
import jewellery.photo.editor.activities.FeedsActivity;
import jewellery.photo.editor.activities.InstallApplicationActivity;
import jewellery.photo.editor.activities.MainActivity;
import jewellery.photo.editor.activities.SavedActivity;
import jewellery.photo.editor.utils.MyConstant;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, saved photos and the promoted app. */
public class MainTest extends MainFeedTestBase {
    /** From stubs/server/data.json. */
    private static final int STARTING_COINS = 10, REWARD = 3;

    /**
     * Casts the view to TextView, so the id must name a text view in the activity's layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the dialog's mainTitle view, which the popups checked here use for their heading.
     */
    private static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.mainTitle)).getText().toString();
    }

    @Test
    public void aLaterStartRegistersTheDeviceAndStoresItsSettings() throws Exception {
        // startMain(true) returns only after the promoted screen has started, so registration has
        // been answered before the checks below.
        MainActivity main = startMain(true);
        assertEquals(String.valueOf(STARTING_COINS), text(main, R.id.totalCoins));
        // server.coins gives the balance the backend holds for this device; registration stored
        // the starting value there.
        assertEquals(Integer.valueOf(STARTING_COINS), server.coins(deviceId));
        assertEquals(STARTING_COINS, usp.getUserCoins(app));
        assertEquals("test-native-ad", usp.getNativeId(app));
        assertEquals("test-banner-ad", usp.getBannerId(app));
        assertEquals("test-interstitial-ad", usp.getInterstitalId(app));
        assertEquals(5, usp.getAdsLoadTime(app));
        assertEquals(REWARD, usp.getRewardValueAfterAd(app));
        // the server's banner is not empty, so the promoted app was opened
        assertEquals("com.example.mehndidesigns", promoted.getStringExtra("package_name"));
    }

    /**
     * A false flag means no registration. Offline, the five coins come from the app alone.
     */
    @Test
    public void aFirstStartRegistersNothingAndOfflineItGivesFiveCoins() throws Exception {
        MainActivity main = startMain(false);
        // Waiting for the fifth strip name lets the app-list request finish first, so the null
        // balance below is not simply a request still under way.
        waitFor(() -> text(main, R.id.txt5).length() > 0);
        assertEquals("0", text(main, R.id.totalCoins));
        assertTrue(usp.getIsFirstTime(app));
        assertNull(server.coins(deviceId));

        // Clearing the preferences and removing the active network makes the second start also run
        // as a first start, but this time with no connection.
        usp.clearData(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity offline = startMain(false);
        assertEquals("5", text(offline, R.id.totalCoins));
        assertEquals(5, usp.getUserCoins(app));
        assertTrue(usp.getIsFirstTime(app));
        // Even offline, the flag still reads true afterwards, just as it does after the online
        // first start.
        assertEquals("No Internet", title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void theStripShowsFiveAppsAndATapOpensTheStorePage() throws Exception {
        MainActivity main = startMain(false);
        // Both the fifth name and its hidden progress image are awaited, so the whole strip has
        // been filled before any tile is tapped.
        waitFor(() -> text(main, R.id.txt5).length() > 0
                && main.findViewById(R.id.progressImage_app5).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linMoreApps).getVisibility());
        assertEquals("Bridal Makeup Photo", text(main, R.id.txt1));
        assertEquals("Nail Art Studio", text(main, R.id.txt5));
        // The third tile's package is the one the promoted app also uses, and assertStorePage
        // waits for a VIEW intent with its Play Store address.
        main.findViewById(R.id.linlayapp3).performClick();
        assertStorePage("com.example.mehndidesigns");
    }

    /** From the main button and from the feed's more menu. */
    @Test
    public void theAppsGridOpensFromMainAndFeedAndATapOpensTheStorePage() throws Exception {
        // The same helper checks the grid opened from the main screen and the grid opened from the
        // feed.
        MainActivity main = startMain(false);
        main.findViewById(R.id.btnMoreAppsHome).performClick();
        tapFirstAppOfTheGrid();

        FeedsActivity feed = Robolectric.buildActivity(FeedsActivity.class).setup().get();
        ImageView more = feed.findViewById(R.id.moreApps);
        more.performClick();
        // Tapping the menu icon changes it to the filled drawable before the grid dialog opens.
        assertEquals(R.drawable.ic_morefill, shadowOf(more.getDrawable()).getCreatedFromResId());
        tapFirstAppOfTheGrid();
    }

    /**
     * This takes the latest dialog, so it must run straight after the click that opened the grid.
     */
    private void tapFirstAppOfTheGrid() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recyclerViewApps);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(View.GONE, dialog.findViewById(R.id.progressImg1).getVisibility());
        // The grid lists six apps, one more than the five-tile strip.
        assertEquals(6, grid.getAdapter().getItemCount());
        // A 600-pixel height lets the first row bind; without a layout pass, getChildAt(0) would
        // be null.
        View cell = laidOut(grid, 600).getChildAt(0);
        assertEquals("Bridal Makeup Photo", ((TextView) cell.findViewById(R.id.appTitle)).getText().toString());
        cell.performClick();
        assertStorePage("com.example.bridalmakeup");
    }

    /** From the main button and the feed's home menu: each video adds the reward value, which the server keeps. */
    @Test
    public void aWatchedVideoAddsTheRewardValueAndUpdatesTheServer() throws Exception {
        // The expected balance is worked out as follows: 10 starting coins plus a reward of 3
        // gives 13 after the main button. The feed's home menu then adds another 3, giving 16.
        MainActivity main = startMain(true);
        main.findViewById(R.id.btnGetCoins).performClick();
        int coins = STARTING_COINS + REWARD;
        assertEquals(String.valueOf(coins), text(main, R.id.totalCoins));
        assertEquals(coins, usp.getUserCoins(app));
        // The server is updated in the background, so its balance is polled rather than read once.
        waitFor(() -> Integer.valueOf(coins).equals(server.coins(deviceId)));

        FeedsActivity feed = Robolectric.buildActivity(FeedsActivity.class).setup().get();
        feed.findViewById(R.id.homeMenu).performClick();
        assertEquals(String.valueOf(coins + REWARD), text(feed, R.id.feedCoins));
        waitFor(() -> Integer.valueOf(coins + REWARD).equals(server.coins(deviceId)));

        // a new install on the same device gets the balance the server kept
        usp.clearData(app);
        // Registration after clearData hands back the balance the server kept, 16, rather than a
        // fresh 10.
        MainActivity restarted = startMain(true);
        assertEquals(String.valueOf(coins + REWARD), text(restarted, R.id.totalCoins));
    }

    /** Registration, the coin update and the app lists, when the server answers with an error status: the main screen stays as it was. */
    @Test
    public void serverErrorsLeaveTheMainScreenAsItWas() throws Exception {
        // Both the app-list and the coin endpoints point at the refusing address, so every request
        // in this test fails.
        MyConstant.BASE_URL = MyConstant.COIN_BASE_URL = refusingUrl();
        usp.setIsFirstTime(app, true);
        // The activity is built directly, not through startMain(true), because startMain would
        // wait for a promoted screen that never opens here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // registration, app strip
        main.findViewById(R.id.btnGetCoins).performClick(); // coin update
        main.findViewById(R.id.btnMoreAppsHome).performClick(); // apps grid
        Dialog grid = ShadowDialog.getLatestDialog();
        // The grid's progress image hides once its request has failed; only then are the remaining
        // results checked.
        waitFor(() -> grid.findViewById(R.id.progressImg1).getVisibility() == View.GONE);
        settle();
        // A null adapter means no list was ever bound after the error.
        assertNull(((RecyclerView) grid.findViewById(R.id.recyclerViewApps)).getAdapter());
        assertEquals("", text(main, R.id.txt1));
        // This reads the start queue, so any promoted screen that was started during the test
        // would be found here.
        assertFalse(anyStarted(screen(InstallApplicationActivity.class)));
    }

    /**
     * The coin is spent on the click itself, before either permission is asked: 3 becomes 2.
     */
    @Test
    public void theCameraSpendsACoinAsksPermissionAndCropsTheCapture() throws Exception {
        usp.setUserCoins(app, 3);
        MainActivity main = startMain(false);
        main.findViewById(R.id.btnCamera).performClick();
        assertEquals(2, usp.getUserCoins(app));
        assertEquals("2", text(main, R.id.totalCoins));
        ShadowActivity shadow = shadowOf(main);
        // Each grant first asserts that its permission was the last one asked. The app must
        // therefore ask for the camera first and then for storage, one at a time.
        grant(main, shadow, CAMERA);
        grant(main, shadow, READ_EXTERNAL_STORAGE);
        Intent capture = waitForStarted(action(MediaStore.ACTION_IMAGE_CAPTURE));
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target is a content URI from the app's FileProvider, not a file path.
        assertEquals("jewellery.photo.editor.jewellery.photo.editor.provider", output.getAuthority());
        // The same capture intent is answered twice. The OK result carries no data, yet cropping
        // still starts, with the output URI passed as "geturi".
        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null); // a cancelled capture crops nothing
        assertFalse(anyStarted(screen(CroppingActivity.class)));
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(output.toString(), waitForStarted(screen(CroppingActivity.class)).getStringExtra("geturi"));
    }

    /** Grants the permission last asked for, as the user would. */
    private static void grant(Activity activity, ShadowActivity shadow, String permission) {
        // Only the first permission in the request is checked and answered. The result array holds
        // a single GRANTED entry, so a request for several permissions at once would not be fully
        // answered.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        // Granting in the shadow application makes later permission checks pass. The callback is
        // then called by hand, because Robolectric shows no permission dialog.
        shadowOf(activity.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void aGalleryPickSpendsACoinAndGoesToCropping() throws Exception {
        usp.setUserCoins(app, 3);
        MainActivity main = startMain(false);
        main.findViewById(R.id.btnGallery).performClick();
        assertEquals(2, usp.getUserCoins(app));
        Intent pick = waitForStarted(action(Intent.ACTION_PICK));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The picked photo is written as a PNG under external storage and exposed through the
        // FileProvider. Its roots are cleared before each test, so they follow this test's
        // storage.
        Uri photo = FileProvider.getUriForFile(app, "jewellery.photo.editor.jewellery.photo.editor.provider",
                png(new File(Environment.getExternalStorageDirectory(), "picked.png"), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo.toString(), waitForStarted(screen(CroppingActivity.class)).getStringExtra("geturi"));
    }

    @Test
    public void eachCameraOrGalleryUseSpendsACoinAndAtZeroThePopupOffersAVideo() throws Exception {
        // Setting ANDROID_ID makes updateCoinJson post for this test's device, so the later-start
        // registration hands back 2 coins.
        MyConstant.ANDROID_ID = deviceId;
        MainActivity.updateCoinJson("2"); // the device holds 2 coins on the server
        waitFor(() -> Integer.valueOf(2).equals(server.coins(deviceId)));
        // Granting both permissions up front lets each click go straight to the camera or the
        // picker.
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE);
        MainActivity main = startMain(true);

        // Each click spends one coin: the camera takes 2 to 1 and the gallery takes 1 to 0. Each
        // of them still starts its activity.
        main.findViewById(R.id.btnCamera).performClick();
        assertEquals(1, usp.getUserCoins(app));
        assertTrue(anyStarted(action(MediaStore.ACTION_IMAGE_CAPTURE)));
        main.findViewById(R.id.btnGallery).performClick();
        assertEquals(0, usp.getUserCoins(app));
        assertEquals("0", text(main, R.id.totalCoins));
        assertTrue(anyStarted(action(Intent.ACTION_PICK)));
        // Spending the last coin shows no popup; the popup appears only once a click is made with
        // nothing left.
        assertNull(ShadowDialog.getLatestDialog());

        // At zero, neither button starts anything, the balance stays 0 and the insufficient-coin
        // popup is shown.
        main.findViewById(R.id.btnCamera).performClick();
        main.findViewById(R.id.btnGallery).performClick();
        assertFalse(anyStarted(i -> true));
        assertEquals(0, usp.getUserCoins(app));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("You don't have sufficient coin", title(popup));
        waitFor(() -> Integer.valueOf(0).equals(server.coins(deviceId)));

        // The popup's OK button plays a video, which adds the reward to the empty balance: 0 + 3 =
        // 3, on screen and on the server.
        popup.findViewById(R.id.btnOk).performClick();
        assertEquals(String.valueOf(REWARD), text(main, R.id.totalCoins));
        waitFor(() -> Integer.valueOf(REWARD).equals(server.coins(deviceId)));
    }

    @Test
    public void savedPhotosOpenAsAGridAndATapSharesOne() throws Exception {
        // The registered provider records media-store inserts, so the test can read the shared
        // file's path and receive row id 1.
        LegacyMediaStore media = new LegacyMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        File folder = new File(Environment.getExternalStorageDirectory(), MyConstant.APP_FOLDER_NAME);
        folder.mkdirs();
        File photo = png(new File(folder, "saved.png"), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The text file sits beside the PNG, and the grid count of 1 below shows that only the
        // image is listed.
        new File(folder, "notes.txt").createNewFile();
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        MainActivity main = startMain(false);
        main.findViewById(R.id.btnSavedPhoto).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog shows until SavedActivity is built from the started intent; after
        // that it is hidden.
        assertTrue(progress.isShowing());

        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class,
                waitForStarted(screen(SavedActivity.class))).setup().get();
        assertFalse(progress.isShowing());
        RecyclerView grid = laidOut(saved.findViewById(R.id.recyclerViewSaved), 400);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.imageview).performClick();
        Intent send = shared();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sharing inserts the file's path into the media store and sends the content URI of the
        // first inserted row, id 1, as the stream.
        assertEquals(photo.getAbsolutePath(), media.inserted.get(0).getAsString(MediaStore.Images.Media.DATA));
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share text carries the app's own store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=jewellery.photo.editor"));
    }

    @Test
    public void withoutTheFolderOrAPhotoSavedPhotosShowAMessage() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), MyConstant.APP_FOLDER_NAME);
        // This relies on each test starting with fresh external storage, where the app folder does
        // not exist yet.
        assertFalse(folder.exists());
        assertEquals(View.VISIBLE, savedMessage());
        folder.mkdirs();
        new File(folder, "notes.txt").createNewFile();
        // A folder holding only a non-image file also shows the message, just as a missing folder
        // does.
        assertEquals(View.VISIBLE, savedMessage());
    }

    /**
     * A fresh SavedActivity is built on each call, so each one rescans the folder.
     */
    private int savedMessage() {
        return Robolectric.buildActivity(SavedActivity.class).setup().get().findViewById(R.id.noSaved).getVisibility();
    }

    /** Opened by the registration of a later start. */
    @Test
    public void thePromotedAppShowsItsBannerAndButtonsInTheGivenColours() throws Exception {
        // The later start fills promoted with the intent the registration opened; that intent is
        // used to build the screen.
        startMain(true);
        InstallApplicationActivity screen = Robolectric.buildActivity(InstallApplicationActivity.class, promoted).setup().get();
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.bannerImage)).getDrawable()).getBitmap());
        assertEquals("Mehndi Designs", text(screen, R.id.installAppName));
        Button install = screen.findViewById(R.id.btnInstall);
        Button close = screen.findViewById(R.id.btnClose);
        // The button colours and the app name come from the server's promotion data, not from the
        // layout.
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) install.getBackground()).getColor());
        assertEquals(Color.WHITE, install.getCurrentTextColor());
        assertEquals(Color.parseColor("#B71C1C"), ((ColorDrawable) close.getBackground()).getColor());
        assertEquals(Color.WHITE, close.getCurrentTextColor());
        install.performClick();
        assertStorePage("com.example.mehndidesigns");
        // Close finishes the screen without starting anything.
        close.performClick();
        assertTrue(screen.isFinishing());
    }
}
