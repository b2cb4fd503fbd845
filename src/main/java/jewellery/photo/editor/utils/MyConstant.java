/*
 * Holds the app's shared configuration and a set of static helpers. The configuration covers
 * server paths, credentials, field codes, the storage folder name and text-editing state. The
 * helpers cover dialogs, ads, sharing, MediaStore lookup, hashing and storage. The endpoint paths
 * are relative and are handed to Retrofit calls, as showDialog does with moreApps. Static state is
 * shared across callers: dialog links showProgressDialog to pdDismiss, and fileArrayList is reused
 * by every getImagesFromSdcard call. The usp preferences supply ad unit ids that override the
 * bundled resource ids whenever they are non-empty.
 */
package jewellery.photo.editor.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import jewellery.photo.editor.R;
import jewellery.photo.editor.activities.MainActivity;
import jewellery.photo.editor.adapter.AppsAdapter;
import jewellery.photo.editor.interfaces.RequestInterface;
import jewellery.photo.editor.model.MoreAppPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyConstant {

    /**
     * Folder directly under the external storage root, created by createFolder and scanned by
     * getImagesFromSdcard.
     */
    public final static String APP_FOLDER_NAME = "Women Jewellery";

    /**
     * Base URLs end in a slash so the relative endpoint paths below can be appended directly.
     */
    public static String BASE_URL = "http://api-host.example/project/blureffect/api/api/";
    public static String COIN_BASE_URL = "http://api-host.example/project/appzilla/api/api/";

    public static String postFeed = "add_post_v2/postdata/format/json";

    public static String userCoin = "device_registration_blend/postdata/format/json";
    public static String updateCoin = "update_coin_new/postdata/format/json";
    public static String moreApps = "app_list/postdata/format/json";

    public static String feedList = "user_post_list_v2/postdata/format/json";
    public static String facebookLogin = "facebook_login_blend_v2/postdata/format/json";
    public static String frame_list = "frame_list/postdata/format/json";
    public static String feed_like = "add_to_fav_with_push/postdata/format/json";
    public static String feed_unlike = "remove_to_fav_blend/postdata/format/json";

    public static String more_frame_apps_list = "application_list/postdata/format/json";
    public static String search_frame = "search_frame/postdata/format/json";

    public final static String APP_NAME = "Jewellery Photo Editor";
    public final static String APP_PACKAGENAME = "jewellery.photo.editor";
    public final static String APP_SHARE_TEXT = "Hey, Download " +APP_NAME+ " app from play store, Give nice effects to your photos/selfies & make it more attractive.";
    public static int MODE_PRIVATE = 1;
    public static String DEVICE_ID = "";
    public final static String GROUP_ID = "9";
    public final static String SEARCH = "2";
    public static String LANGUAGE_2 = "2";
    public final static String ITEM_KEYWORD1 = "necklace";
    public final static String ITEM_KEYWORD2 = "earring";// earring


    /**
     * Day codes in order, 1 to 3.
     */
    public final static int YESTERDAY = 1;
    public final static int TODAY = 2;
    public final static int TOMORROW = 3;

    public final static String API_USERNAME = "basic";
    public final static String API_PASSWORD = "YOUR_API_PASSWORD";
    public final static String API_KEY = "YOUR_API_KEY";
    public final static String DEVICE_TYPE = "android";

    public final static String REWARD_AD_UNIT_ID = "YOUR_REWARD_AD_UNIT_ID";

    public final static String APP_AD_ID = "YOUR_ADMOB_APP_ID";

    public final static String OTHER_API_KEY = "";
    public final static String OTHER_APP_SHARE_TEXT= "Hey, Download ";
    public final static String PLAYSTORE_LINK = "https://play.google.com/store/apps/details?id=";
    /**
     * Codes naming which user field is being edited, 1 to 6, with 4 for confirming the password.
     */
    public final static int CONFORM_USER_PASSWORD = 4;
    public final static int EDIT_USER_PASSWORD = 3;
    public final static int EDIT_USER_EMAIL = 2;
    public final static int EDIT_USER_NAME = 1;

    public final static int EDIT_USER_COIN = 5;
    public final static int EDIT_USER_GEM = 6;

    public static String ANDROID_ID = "";

    /**
     * Current text-editing state held as public mutable statics; the colour starts white and the
     * opacity at 0.
     */
    public static int EDITED_TEXT_COLOR = Color.parseColor("#FFFFFF");
    public static int EDITED_TEXT_TYPEFACE = 0;
    public static boolean EDITED_TEXT_UNDERLINE = false;
    public static int EDITED_TEXT_FONTFAMILY = 1;
    public static int EDITED_TEXT_OPACITY = 0;
    public static String EDITED_TEXT_STRING = "";
    /**
     * One shared progress dialog: showProgressDialog replaces it, so pdDismiss can only close the
     * most recently shown one.
     */
    static Dialog dialog;
    /**
     * Holds the last folder listing made by getImagesFromSdcard.
     */
    private static File[] listFile;
    static UserSharePreferences usp = new UserSharePreferences();
    /**
     * Each getImagesFromSdcard call clears this list and returns the same instance, so a list
     * returned earlier changes as well.
     */
    private static ArrayList<String> fileArrayList = new ArrayList<>();

    /**
     * True only when an active network exists and reports connected; a null active network,
     * meaning none, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows a custom popup whose OK button acts according to the title. The low-coin title and the
     * "Please wait" title each try to show MainActivity's rewarded ad and chain to another popup
     * if it isn't loaded. Any other title just dismisses.
     */
    public static void popUpDialog(final Context context, final String title, String message){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View promptView = layoutInflater.inflate(R.layout.popup_dialog, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.FullHeightDialog);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // A transparent window background lets the inflated layout's own background show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.setView(promptView);

        TextView tvTitle = promptView.findViewById(R.id.mainTitle);
        TextView tvMessage = promptView.findViewById(R.id.messageText);
        LinearLayout btnOk = promptView.findViewById(R.id.btnOk);

        tvTitle.setText(title);
        tvMessage.setText(message);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behavior depends on exact title text, so callers must pass these strings
                // verbatim. Example: low coins with no ad loaded opens "Please wait"; OK there
                // with still no ad opens "Sorry", whose OK only dismisses and ends the chain.
                if (title.equals("You don't have sufficient coin")) {
                    alertDialog.dismiss();
                    if (MainActivity.rewardedVideoAd.isLoaded()) {
                        MainActivity.rewardedVideoAd.show();
                    }else {
                        MyConstant.popUpDialog(context, "Please wait", "Your ad will load in few minutes");
                    }
                } else if (title.equals("Please wait")) {
                    alertDialog.dismiss();
                    if (MainActivity.rewardedVideoAd.isLoaded()) {
                        MainActivity.rewardedVideoAd.show();
                    }else {
                        MyConstant.popUpDialog(context, "Sorry", "Please try after few minutes as there are no ads to show");
                    }
                } else {
                    alertDialog.dismiss();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * The dialog can't be cancelled by the user, so it stays until pdDismiss is called.
     */
    public static void showProgressDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progress_dialog);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does nothing if no dialog exists or it is already hidden; any exception from dismissing is
     * caught and printed.
     */
    public static void pdDismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and builds a
     * content URI from its _ID. For example, id 42 gives EXTERNAL_CONTENT_URI followed by "/42".
     * With no matching row, an existing file is inserted as a new entry and insert's URI is
     * returned. A missing file gives null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on every branch before returning.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Shares the image URI with a promo text built from applicationName and a store link for
     * packageName. The progress dialog is closed just before the chooser opens.
     */
    public static void shareWithOther(Context context, Uri savedUri,String packageName, String applicationName) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
        String shareText = " Check out new app "+applicationName+" to make beautiful photos.Available on play store & download from here: ";
        shareText = shareText + "https://play.google.com/store/apps/details?id="+packageName+". You can use 50+ new themes. It's free. Download today & share with your friends.";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        MyConstant.pdDismiss();
        context.startActivity(Intent.createChooser(shareIntent, "Share Image"));

    }

    /**
     * Builds a new interstitial on each call and shows it as soon as it loads. It uses the stored
     * id from usp when non-empty, otherwise the bundled resource id. Only onAdLoaded is handled,
     * so a failed load shows nothing.
     */
    public static void showIntertitialAds(Context context){

        final InterstitialAd adView = new InterstitialAd(context);

        if (usp.getInterstitalId(context).equals("")) {
            adView.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        }else {
            adView.setAdUnitId(usp.getInterstitalId(context));
        }

        // Devices with these test ids receive test ads instead of live ones.
        AdRequest adRequestInterstitial = new AdRequest.Builder()
                .addTestDevice("F6CEABCC8718D4B5288581AA18513B86")
                .addTestDevice("43BEABC456B5E57025C3C741E41C51EE")
                .addTestDevice("D4E9C8094CB7F4A938E044D1DD0C1117")
                .addTestDevice("F642938B2505611A1EBE7D180D8E29A3")
                .addTestDevice("FBE1170012FF99763B1135357BA32785")
                .addTestDevice("62B3C820F843CD7A3864F763C70E3082")
                .addTestDevice("62BD71BC3191EC5C626C63D188D54964")
                .build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.show();
            }
        });
        adView.loadAd(adRequestInterstitial);
    }

    /**
     * Chooses the ad id the same way as showIntertitialAds. adContainer must be a LinearLayout, or
     * the cast throws ClassCastException. The ad view is added to the container before the request
     * starts.
     */
    public static void showBannerAd(View adContainer, Context context){
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        if (usp.getBannerId(context).equals("")) {
            mAdView.setAdUnitId(context.getResources().getString(R.string.banner_home_header));
        }else {
            mAdView.setAdUnitId(usp.getBannerId(context));
        }
        ((LinearLayout) adContainer).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("F6CEABCC8718D4B5288581AA18513B86")
                .addTestDevice("43BEABC456B5E57025C3C741E41C51EE")
                .addTestDevice("D4E9C8094CB7F4A938E044D1DD0C1117")
                .addTestDevice("F642938B2505611A1EBE7D180D8E29A3")
                .addTestDevice("FBE1170012FF99763B1135357BA32785")
                .addTestDevice("62B3C820F843CD7A3864F763C70E3082")
                .addTestDevice("62BD71BC3191EC5C626C63D188D54964")
                .build(); // Load the banner ad.
        mAdView.loadAd(adRequest);
    }

    /**
     * Returns the lowercase hex MD5 of s's bytes in the platform default charset, so 16 digest
     * bytes become 32 characters. It returns the empty string only when MD5 is unavailable.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"). The loop
                // pads single digits, so 0x0a becomes "0a" rather than "a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Log.d("TAG", e.toString());
        }
        return "";
    }

    /**
     * Shows a grid dialog with a spinner, then fetches the app list asynchronously. A status of
     * "1" replaces MainActivity.data and fills a three-column grid.
     */
    public static void showDialog(final Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View promptView = layoutInflater.inflate(R.layout.grid_dialog, null);

        ImageView progressImage = promptView.findViewById(R.id.progressImg1);
        progressImage.bringToFront();
        progressImage.invalidate();

        // Glide loads the custom progress drawable into the spinner view, which the response
        // callback later hides.
        Glide.with(context).load(R.drawable.custom_progress).into(progressImage);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.FullHeightDialog);
        alertDialogBuilder.setView(promptView);
        alertDialogBuilder.show();

        RecyclerView recyclerView = promptView.findViewById(R.id.recyclerViewApps);

        // The service is built with the basic-auth username and password constants, and the call
        // passes the moreApps path together with API_KEY.
        RequestInterface request = ServiceGeneratorCoins.createService(RequestInterface.class,
                MyConstant.API_USERNAME, MyConstant.API_PASSWORD);
        Call<MoreAppPojo> call = request.getApps(MyConstant.moreApps, API_KEY);
        call.enqueue(new Callback<MoreAppPojo>() {
            @Override
            public void onResponse(Call<MoreAppPojo> call, Response<MoreAppPojo> response) {
                // The spinner is hidden on any response before the null check, so an error
                // response leaves an empty grid.
                progressImage.setVisibility(View.GONE);
                MoreAppPojo jsonResponse = response.body();
                // an unsuccessful HTTP response has no body
                if (jsonResponse == null) {
                    return;
                }
                // A status of "0" or any other value leaves the grid empty.
                if (jsonResponse.getStatus().equals("1")) {
                    MainActivity.data = new ArrayList<>(Arrays.asList(jsonResponse.getApp_list().getMore_app_list()));
                    AppsAdapter appsAdapter = new AppsAdapter(MainActivity.data, context);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(appsAdapter);
                } else if (jsonResponse.getStatus().equals("0")) {

                }
            }
            @Override
            public void onFailure(Call<MoreAppPojo> call, Throwable t) {
                // On failure the spinner stays visible and a toast is the only feedback.
                Toast.makeText(context,"Check Network Connection",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Lists the absolute paths of .png files directly inside the app folder, without searching
     * subfolders. Returns null if the folder is missing, not a directory or unreadable, and an
     * empty list if it holds no PNGs. Matching is case-sensitive, so ".PNG" files are skipped.
     */
    public static ArrayList<String> getImagesFromSdcard() {
        fileArrayList.clear();
        File file = new File(Environment.getExternalStorageDirectory(), APP_FOLDER_NAME);
        if (file.isDirectory()) {
            listFile = file.listFiles();
            // listFiles gives null when the folder can't be read
            if (listFile == null)
                return null;
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].getName().endsWith(".png")) {
                    fileArrayList.add(listFile[i].getAbsolutePath());
                }
            }
        }
        else
            return null;

        return fileArrayList;
    }

    /**
     * Opens the store web URL with ACTION_VIEW; if no app can handle it, a toast is shown instead
     * of the exception propagating.
     */
    public static void redirectToPlayStore(Context context,String appPackageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "No app can open the store page", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plain-text share through a chooser, with appName as the subject.
     */
    public static void shareOtherApplicationtext(Context context,String appName, String shareBody) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share Link"));
    }

    /**
     * Does nothing if the folder already exists; otherwise it creates it along with any missing
     * parent folders.
     */
    public static void createFolder() {
        File folder = new File(Environment.getExternalStorageDirectory() +
                File.separator + APP_FOLDER_NAME);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. A width or height
     * of 0, as before layout, makes createBitmap throw IllegalArgumentException.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
