/*
 * Runs the home screen, where the user spends locally stored coins to pick a gallery photo or take
 * a camera photo, and then passes the image URI to CroppingActivity. The coin balance is kept in
 * three places that the code keeps in step: UserSharePreferences, the static `coins` field, and
 * the static `totalCoins` label. A rewarded video ad adds coins, and each new balance is posted to
 * the coin server with Retrofit. At start the activity fetches server settings (coins, ad ids,
 * timing values, an optional promo banner) and a list of other apps, whose first five entries fill
 * five tiles. Permission requests finish in onRequestPermissionsResult, which reads `isCamera` and
 * `clicked` to resume the action that asked for them.
 */
package jewellery.photo.editor.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import jewellery.photo.editor.R;
import jewellery.photo.editor.adapter.AppsAdapter;
import jewellery.photo.editor.interfaces.RequestInterface;
import jewellery.photo.editor.model.CoinPojo;
import jewellery.photo.editor.model.MoreAppPojo;
import jewellery.photo.editor.model.More_app_list;
import jewellery.photo.editor.utils.DownloadImage;
import jewellery.photo.editor.utils.MyConstant;
import jewellery.photo.editor.utils.ServiceGenerator;
import jewellery.photo.editor.utils.ServiceGeneratorCoins;
import jewellery.photo.editor.utils.UserSharePreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the rewarded-video listener so the ad SDK reports load and reward events to this
 * activity; onCreate registers the activity as the listener.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    /**
     * Request code for the READ_EXTERNAL_STORAGE request; onRequestPermissionsResult switches on
     * it to resume the camera, feeds or saved-photos action.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 10001;
    /**
     * Request code for the CAMERA request; when it is granted, the storage permission is checked
     * next before the camera opens.
     */
    private static final int CAMERA_PERMISSION_CONSTANT = 10002;
    /**
     * Result code for the capture intent; the gallery intent uses 0 instead, and onActivityResult
     * tells the two apart by these codes.
     */
    private static final int REQUEST_CAMERA = 11;
    LinearLayout btnCamera, btnGallery, btnSavedPhoto,btnFeeds,btnGetCoins,btnMoreAppsHome,
            linlayapp1,linlayapp2,linlayapp3,linlayapp4,linlayapp5,linMoreApps;
    /**
     * These views are static so the static network callbacks can write to them. They refer to
     * whichever instance ran onCreate last.
     */
    static TextView totalCoins,txt1,txt2,txt3,txt4,txt5;
    static ImageView app1,app2,app3,app4,app5,progressImage1,progressImage2,
            progressImage3,progressImage4,progressImage5;
    ImageView getmoreapps;
    public static RewardedVideoAd rewardedVideoAd;
    /**
     * Static, so loadRewardedVideoAd can read it. onCreate replaces it with the stored native id
     * whenever that id is non-empty.
     */
    private static String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    String loaded = "";
    /**
     * Set to "Feeds" by the feeds button and cleared by the saved-photos button, so a granted
     * storage permission opens the screen that asked for it.
     */
    String clicked = "";
    /**
     * True while a camera action is waiting on the storage permission; the storage-permission
     * result then opens the camera and clears the flag.
     */
    private boolean isCamera = false;
    /**
     * Selector values for checkAndRequestPermissions that choose which permission to check. They
     * are not permission request codes.
     */
    private int type_storage = 111;
    private int type_camera = 222;
    private File output=null;
    /**
     * App list shared by the five tiles, their click handlers and the grid dialog. Each successful
     * list response replaces it. It is null until the first one arrives.
     */
    public static ArrayList<More_app_list> data;
    UserSharePreferences usp;
    static String deviceId;
    /**
     * In-memory balance. Every change is written to preferences and then read back, so it matches
     * the stored value.
     */
    static int coins;
    /**
     * Set in onCreate; the static methods use it for Glide loads and preference access.
     */
    static Context context;
    RecyclerView recyclerView;
    AppsAdapter appsAdapter;
    /**
     * Content URI of the camera output file. openCamera sets it and the REQUEST_CAMERA branch of
     * onActivityResult reads it.
     */
    private Uri picUri;

    /**
     * Posts the app name, platform, device token, the given coin count, ANDROID_ID and time-zone
     * id to the coin server. On status "1" it stores the returned coins, ad ids and timing values,
     * and may start a banner download. `userCoins` must parse as an int, or NumberFormatException
     * is thrown before any request is queued. onCreate calls this with "0".
     */
    public static void userCoinJson(final String userCoins, final Context context) {
        final UserSharePreferences usp = new UserSharePreferences();
        RequestInterface request = ServiceGeneratorCoins.createService(RequestInterface.class,
                "YOUR_BASIC_AUTH_USER", "YOUR_BASIC_AUTH_PASSWORD");
        Call<CoinPojo> call = request.userCoins(MyConstant.userCoin,
                "YOUR_SECURITY_KEY",
                "Jewellery Photo Editor",
                "android",
                usp.getDeviceToken(context),
                Integer.parseInt(userCoins),
                MyConstant.ANDROID_ID,
                TimeZone.getDefault().getID().trim());
        Log.d("parameters", "Jewellery Photo Editorandroid" + Integer.parseInt(userCoins) + MyConstant.ANDROID_ID);
        // enqueue runs the request in the background; on Android, Retrofit delivers the callback
        // on the main thread, which is why it can update `totalCoins` directly.
        call.enqueue(new Callback<CoinPojo>() {
            @Override
            public void onResponse(Call<CoinPojo> call, Response<CoinPojo> response) {
                CoinPojo jsonResponse = response.body();
                // an unsuccessful HTTP response has no body
                if (jsonResponse == null) {
                    return;
                }
                // Only status "1" changes any state; "0" and every other status are ignored.
                if (jsonResponse.getStatus().equals("1")) {
                    String android_nativead_id = jsonResponse.getAndroid_nativead_id();
                    String android_bannerad_id = jsonResponse.getAndroid_bannerad_id();
                    String android_intrestialad_id = jsonResponse.getAndroid_intrestialad_id();

                    String coin = jsonResponse.getCoin();
                    String android_ad_loading_time = jsonResponse.getAndroid_ad_loading_time();


                    // The fields are stored in order, so a non-numeric value stops the block
                    // partway. For example, if the ad loading time is "abc", the coins and the
                    // three ad ids are saved, but the three timing values are not, and the label
                    // keeps its old text.
                    try {
                        usp.setUserCoins(context, Integer.parseInt(coin));
                        usp.setNativeId(context, android_nativead_id);
                        usp.setBannerId(context, android_bannerad_id);
                        usp.setInterstitalId(context, android_intrestialad_id);
                        usp.setAdsLoadTime(context, Integer.parseInt(android_ad_loading_time));
                        usp.setEditingAdsLoadTime(context, Integer.parseInt(jsonResponse.getAndroid_no_object_video_page()));
                        // This stored value is the number of coins onRewarded adds for each
                        // watched ad.
                        usp.setRewardValueAfterAd(context, Integer.parseInt(jsonResponse.getAndroid_lnative_no_object_image_page()));
                        // Reads the balance back from preferences so the static field and the
                        // label show exactly what was stored.
                        coins = usp.getUserCoins(context);
                        totalCoins.setText("" + coins);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A banner download starts only when the banner string is non-empty. All of
                    // its details, plus the context, go to DownloadImage, which is started with
                    // execute().
                    if (!jsonResponse.getBanner_details().getBanner().equals("")) {
                        new DownloadImage(jsonResponse.getBanner_details().getApplication_id(),
                                jsonResponse.getBanner_details().getApp_name(),
                                jsonResponse.getBanner_details().getLogo(),
                                jsonResponse.getBanner_details().getBanner(),
                                jsonResponse.getBanner_details().getApp_key(),
                                jsonResponse.getBanner_details().getPlaystore_link(),
                                jsonResponse.getBanner_details().getAppstore_link(),
                                jsonResponse.getBanner_details().getPackage_name(),
                                jsonResponse.getBanner_details().getClose_btn_background_clr(),
                                jsonResponse.getBanner_details().getClose_text_clr(),
                                jsonResponse.getBanner_details().getInstall_btn_background_clr(),
                                jsonResponse.getBanner_details().getInstall_text_clr(),
                                context).execute();
                    }


                } else if (jsonResponse.getStatus().equals("0")) {
                }
            }

            @Override
            public void onFailure(Call<CoinPojo> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the current balance with ANDROID_ID to the coin endpoint through ServiceGenerator. The
     * reply is only checked for a body and nothing is stored from it, so local preferences stay
     * the source of the balance shown. `coins` must parse as an int, or the call throws before
     * queueing.
     */
    public static void updateCoinJson(String coins) {
        RequestInterface request = ServiceGenerator.createService(RequestInterface.class,
                "YOUR_BASIC_AUTH_USER", "YOUR_BASIC_AUTH_PASSWORD");
        Call<CoinPojo> call = request.updateCoin(MyConstant.updateCoin,
                Integer.parseInt(coins),
                MyConstant.ANDROID_ID,
                "YOUR_SECURITY_KEY");

        call.enqueue(new Callback<CoinPojo>() {
            @Override
            public void onResponse(Call<CoinPojo> call, Response<CoinPojo> response) {
                CoinPojo jsonResponse = response.body();
                // an unsuccessful HTTP response has no body
                if (jsonResponse == null) {
                    return;
                }
                if (jsonResponse.getStatus().equals("1")) {

                } else if (jsonResponse.getStatus().equals("0")) {
                }

            }

            @Override
            public void onFailure(Call<CoinPojo> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the other-apps list, saves it in `data`, and fills tiles 1 to 5 from entries 0 to 4.
     * Each tile gets a Glide-loaded logo, and its spinner is hidden when the load ends.
     */
    public static void getMoreApps() {
        RequestInterface request = ServiceGeneratorCoins.createService(RequestInterface.class,
                "YOUR_BASIC_AUTH_USER", "YOUR_BASIC_AUTH_PASSWORD");
        Call<MoreAppPojo> call = request.getApps(MyConstant.moreApps,
                "YOUR_SECURITY_KEY"
        );
        call.enqueue(new Callback<MoreAppPojo>() {
            @Override
            public void onResponse(Call<MoreAppPojo> call, Response<MoreAppPojo> response) {
                MoreAppPojo jsonResponse = response.body();
                // an unsuccessful HTTP response has no body
                if (jsonResponse == null) {
                    return;
                }
                if (jsonResponse.getStatus().equals("1")) {
                    // Copies the returned array into a new list, so later code can index it with
                    // get().
                    data = new ArrayList<>(Arrays.asList(jsonResponse.getApp_list().getMore_app_list()));

                    // The tiles are filled in order, so a short list stops at the first missing
                    // index. For example, with three entries, tiles 1 to 3 fill, get(3) throws
                    // IndexOutOfBoundsException, and tiles 4 and 5 keep their spinners.
                    try {
                        // The listener hides the tile's spinner on both success and failure.
                        // Returning false lets Glide go on to set the result into the target view
                        // as usual.
                        Glide.with(context).load(data.get(0).getLogo()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressImage1.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressImage1.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(app1);
                        txt1.setText(data.get(0).getApp_name());
                        Glide.with(context).load(data.get(1).getLogo()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressImage2.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressImage2.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(app2);
                        txt2.setText(data.get(1).getApp_name());
                        Glide.with(context).load(data.get(2).getLogo()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressImage3.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressImage3.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(app3);
                        txt3.setText(data.get(2).getApp_name());
                        Glide.with(context).load(data.get(3).getLogo()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressImage4.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressImage4.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(app4);
                        txt4.setText(data.get(3).getApp_name());
                        Glide.with(context).load(data.get(4).getLogo()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressImage5.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressImage5.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(app5);
                        txt5.setText(data.get(4).getApp_name());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (jsonResponse.getStatus().equals("0")) {
                }

            }

            @Override
            public void onFailure(Call<MoreAppPojo> call, Throwable t) {
            }
        });
    }

    /**
     * Requests a new rewarded ad only when the instance exists and no ad is already loaded, so an
     * ad waiting to be shown is not replaced. onCreate and onResume both call it when the network
     * is up.
     */
    public static void loadRewardedVideoAd() {
        if (rewardedVideoAd != null) {
            if (!rewardedVideoAd.isLoaded()) {
                // The ad uses the current AD_UNIT_ID, so the stored-id choice in onCreate must
                // happen before the first call. addTestDevice makes the listed devices receive
                // test ads.
                rewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder()
                        .addTestDevice("F6CEABCC8718D4B5288581AA18513B86")
                        .addTestDevice("43BEABC456B5E57025C3C741E41C51EE")
                        .addTestDevice("D4E9C8094CB7F4A938E044D1DD0C1117")
                        .addTestDevice("F642938B2505611A1EBE7D180D8E29A3")
                        .addTestDevice("FBE1170012FF99763B1135357BA32785")
                        .addTestDevice("62BD71BC3191EC5C626C63D188D54964")
                        .build());
            }
        }
    }


    /**
     * Binds the views, restores the coin balance, runs the first-run and server sync logic, sets
     * up the rewarded ad, and wires the buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be set before loadMoreAppsLinLay, whose offline toast and later Glide callbacks use
        // this static context.
        context = this;

        btnCamera = findViewById(R.id.btnCamera);
        btnGallery = findViewById(R.id.btnGallery);
        btnSavedPhoto = findViewById(R.id.btnSavedPhoto);
        btnFeeds = findViewById(R.id.btnFeeds);
        linlayapp1 = findViewById(R.id.linlayapp1);
        linlayapp2 = findViewById(R.id.linlayapp2);
        linlayapp3 = findViewById(R.id.linlayapp3);
        linlayapp4 = findViewById(R.id.linlayapp4);
        linlayapp5 = findViewById(R.id.linlayapp5);
        linMoreApps = findViewById(R.id.linMoreApps);
        progressImage1 = findViewById(R.id.progressImage_app1);
        progressImage2 = findViewById(R.id.progressImage_app2);
        progressImage3 = findViewById(R.id.progressImage_app3);
        progressImage4 = findViewById(R.id.progressImage_app4);
        progressImage5 = findViewById(R.id.progressImage_app5);

        // Raises the camera button above overlapping siblings in its parent and redraws it.
        btnCamera.bringToFront();
        btnCamera.invalidate();
        // Runs before app1 to txt5 are looked up, which works because the list callback is
        // delivered later on the main thread, after onCreate has returned.
        loadMoreAppsLinLay();
        btnGetCoins = findViewById(R.id.btnGetCoins);
        totalCoins = findViewById(R.id.totalCoins);
        app1 = findViewById(R.id.app1);
        app2 = findViewById(R.id.app2);
        app3 = findViewById(R.id.app3);
        app4 = findViewById(R.id.app4);
        app5 = findViewById(R.id.app5);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        txt5 = findViewById(R.id.txt5);
        btnMoreAppsHome = findViewById(R.id.btnMoreAppsHome);
        getmoreapps = findViewById(R.id.getMoreApps);
        moreAppsListener();


        // Stored in MyConstant because both coin requests send it as the device identifier.
        MyConstant.ANDROID_ID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        usp = new UserSharePreferences();
        // Shows the stored balance when it is positive; otherwise shows "0" and leaves `coins`
        // unchanged.
        if(usp.getUserCoins(this)>0){
            coins = usp.getUserCoins(this);
            totalCoins.setText("" + coins);
        }else{
            totalCoins.setText("0");
        }
        usp.setUserName(MainActivity.this, "Jewellery Photo Editor");
        // When the stored first-time flag is true: offline, the stored balance is re-saved;
        // online, userCoinJson("0") is sent, which brings in the server's balance and settings.
        if (usp.getIsFirstTime(this) == true) {
            if (MyConstant.isNetworkAvailable(MainActivity.this) == false) {
                coins = usp.getUserCoins(this);
                totalCoins.setText(String.valueOf(coins));
                usp.setUserCoins(this, coins);
            } else {
                userCoinJson("0", MainActivity.this);
            }
        } else if (MyConstant.isNetworkAvailable(MainActivity.this) == false) {
            coins = 5;
            totalCoins.setText("5");
            usp.setUserCoins(this, 5);
            usp.setIsFirstTime(this, true);
        } else {
            usp.setIsFirstTime(this, true);
        }

        // Uses the native id from the server when one has been stored; otherwise keeps the
        // built-in unit id.
        if(usp.getNativeId(this).equals(""))
        {
            AD_UNIT_ID = "YOUR_AD_UNIT_ID";
        }else{
            AD_UNIT_ID = usp.getNativeId(this);
        }

        // The SDK is initialized before the rewarded instance is requested and its listener is
        // set, so the load below reports to this activity.
        MobileAds.initialize(this,
                "YOUR_ADMOB_APP_ID");

        // Use an activity context to get the rewarded video instance.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        // Offline, no ad is requested here; onResume tries again each time the screen returns with
        // a network.
        if (MyConstant.isNetworkAvailable(MainActivity.this)) {
            loadRewardedVideoAd();
        } else {
            MyConstant.popUpDialog(MainActivity.this,"No Internet", "Please turn on your internet connection");
        }

        // Shows the ad only when one is loaded; a loaded ad also enables this button through
        // onRewardedVideoAdLoaded.
        btnGetCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                } else {
                    MyConstant.popUpDialog(MainActivity.this,"Please wait", "Your ad will loaded in few minutes");
                }
            }
        });


        // With a positive balance, one coin is spent and stored, and `isCamera` is set before the
        // permission check. The camera opens at once if the camera permission is held; otherwise
        // the request finishes in onRequestPermissionsResult.
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coins > 0) {
                    coins = coins - 1;
                    usp.setUserCoins(MainActivity.this, coins);
                    coins = usp.getUserCoins(context);
                    isCamera = true;
                    if (checkAndRequestPermissions(type_camera)) {
                        openCamera();
                    }
                }
                // The label is checked before it is refreshed, so it still shows the balance from
                // before this click. For example, at 1 coin the label reads "1", a coin is spent,
                // no dialog appears, and the label becomes "0". On the next click the dialog shows
                // and the balance is sent to the server.
                if (totalCoins.getText().equals("0")) {
                    MyConstant.popUpDialog(MainActivity.this,"You don't have sufficient coin", "Please earn coins by watching video");
                    updateCoinJson(String.valueOf(usp.getUserCoins(MainActivity.this)));
                }
                totalCoins.setText(String.valueOf(usp.getUserCoins(MainActivity.this)));
            }
        });

        // Spends one coin and opens the gallery picker with request code 0. Both image buttons are
        // disabled so they cannot be tapped twice while the picker opens; onResume enables them
        // again.
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coins > 0) {
                    coins = coins - 1;
                    btnCamera.setEnabled(false);
                    btnGallery.setEnabled(false);
                    usp.setUserCoins(MainActivity.this, coins);
                    coins = usp.getUserCoins(context);
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, 0);
                }
                if (totalCoins.getText().equals("0")) {
                    MyConstant.popUpDialog(MainActivity.this,"You don't have sufficient coin", "Please earn coins by watching video");
                    updateCoinJson(String.valueOf(usp.getUserCoins(MainActivity.this)));
                }
                totalCoins.setText(String.valueOf(usp.getUserCoins(MainActivity.this)));
            }
        });
        // Clearing `clicked` and `isCamera` makes a later storage grant open SavedActivity. When
        // storage is already granted, a progress dialog and an interstitial are shown before the
        // screen starts.
        btnSavedPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked = "";
                isCamera = false;
                if (checkAndRequestPermissions(type_storage)) {
                    MyConstant.showProgressDialog(MainActivity.this);
                    MyConstant.showIntertitialAds(MainActivity.this);
                    startActivity(new Intent(MainActivity.this, SavedActivity.class));
                }
            }
        });
        // The progress dialog is shown before the permission check and dismissed if a request has
        // to be made; when the permission is granted, onRequestPermissionsResult shows it again
        // before starting FeedsActivity.
        btnFeeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked = "Feeds";
                isCamera = false;
                if (MyConstant.isNetworkAvailable(MainActivity.this)) {
                    MyConstant.showProgressDialog(MainActivity.this);
                    if (checkAndRequestPermissions(type_storage)) {
                        startActivity(new Intent(MainActivity.this, FeedsActivity.class));
                    } else {
                        MyConstant.pdDismiss();
                    }
                } else {
                    MyConstant.popUpDialog(MainActivity.this,"Internet", "Please turn on your internet connection");
                }
            }
        });
        // Opens the grid dialog, which fetches the app list again instead of using the cached
        // `data`.
        btnMoreAppsHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

    }

    /**
     * Tile i sends the user to the store page for the package of entry i-1 in `data`. A null list
     * or a missing entry throws inside the try and is only logged, so the tap does nothing.
     */
    private void moreAppsListener() {
        linlayapp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String appPackageName=data.get(0).getPackage_name();
                    MyConstant.redirectToPlayStore(MainActivity.this,appPackageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        linlayapp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String appPackageName=data.get(1).getPackage_name();
                    MyConstant.redirectToPlayStore(MainActivity.this,appPackageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        linlayapp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String appPackageName=data.get(2).getPackage_name();
                    MyConstant.redirectToPlayStore(MainActivity.this,appPackageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        linlayapp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String appPackageName=data.get(3).getPackage_name();
                    MyConstant.redirectToPlayStore(MainActivity.this,appPackageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        linlayapp5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String appPackageName=data.get(4).getPackage_name();
                    MyConstant.redirectToPlayStore(MainActivity.this,appPackageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Enables the get-coins button once an ad is ready to show.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        btnGetCoins.setEnabled(true);
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    /**
     * Adds the stored per-ad reward to the stored balance; for example, 3 coins and a reward value
     * of 5 give 8. The result is saved, shown here and on the feeds screen if that label exists,
     * and posted to the server.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        coins = usp.getUserCoins(this) + usp.getRewardValueAfterAd(this);
        usp.setUserCoins(this, coins);
        if (totalCoins != null) {
            totalCoins.setText(String.valueOf(coins));
        }
        if (FeedsActivity.feedCoins != null) {
            FeedsActivity.feedCoins.setText(String.valueOf(coins));
        }

        updateCoinJson(String.valueOf(coins));

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {


    }

    /**
     * Builds the full-height dialog with an animated spinner, shows it, and then fetches the app
     * list into a three-column grid. The spinner is hidden as soon as any response arrives, before
     * the body is checked.
     */
    private void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.grid_dialog, null);

        final ImageView progressImage = dialogView.findViewById(R.id.progressImg1);
        progressImage.bringToFront();
        progressImage.invalidate();
        Glide.with(this).load(R.drawable.custom_progress).into(progressImage);

        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this, R.style.FullHeightDialog);
        alert.setView(dialogView);
        alert.show();

        recyclerView = dialogView.findViewById(R.id.recyclerViewApps);
        RequestInterface request = ServiceGeneratorCoins.createService(RequestInterface.class,
                "YOUR_BASIC_AUTH_USER", "YOUR_BASIC_AUTH_PASSWORD");
        Call<MoreAppPojo> call = request.getApps(MyConstant.moreApps,
                "YOUR_SECURITY_KEY"
        );
        call.enqueue(new Callback<MoreAppPojo>() {
            @Override
            public void onResponse(Call<MoreAppPojo> call, Response<MoreAppPojo> response) {
                progressImage.setVisibility(View.GONE);
                MoreAppPojo jsonResponse = response.body();
                // an unsuccessful HTTP response has no body
                if (jsonResponse == null) {
                    return;
                }
                if (jsonResponse.getStatus().equals("1")) {
                    // Replacing `data` here also changes which packages the five home tiles open.
                    data = new ArrayList<>(Arrays.asList(jsonResponse.getApp_list().getMore_app_list()));
                    appsAdapter = new AppsAdapter(data, MainActivity.this);

                    GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 3);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(appsAdapter);

                } else if (jsonResponse.getStatus().equals("0")) {
                }
            }

            @Override
            public void onFailure(Call<MoreAppPojo> call, Throwable t) {
            }
        });
    }

    /**
     * Inside this method `data` is the result Intent, which hides the static app list of the same
     * name. A gallery result (code 0) and a camera result (REQUEST_CAMERA) both save the image URI
     * and open CroppingActivity with it under "geturi". Any exception shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (requestCode == 0 && resultCode == Activity.RESULT_OK && null != data) {
                Uri selectedImage = data.getData();
                usp.setImageUri(this, selectedImage.toString());
                // The cropping screen starts before the cursor query, so a failed query still
                // leaves it launched and only adds the toast.
                startActivity(new Intent(MainActivity.this, CroppingActivity.class).putExtra("geturi", selectedImage.toString()));
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                assert cursor != null;
                cursor.moveToFirst();
                cursor.getColumnIndex(filePathColumn[0]);
                cursor.close();
            } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
                // `picUri` was set by openCamera before the capture started; if it is null,
                // nothing is opened.
                if(picUri!=null){
                    usp.setImageUri(MainActivity.this, String.valueOf(picUri));
                    startActivity(new Intent(MainActivity.this, CroppingActivity.class).putExtra("geturi", String.valueOf(picUri)));
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

    private void onCaptureImageResult(Intent data) { }

    /**
     * Resumes the action that asked for a permission. A denial, or an empty result array from a
     * cancelled request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode) {
            case EXTERNAL_STORAGE_PERMISSION_CONSTANT: {
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    // Camera takes priority over `clicked`. The flag is cleared so later storage
                    // grants go to feeds or saved photos.
                    if (isCamera) {
                        isCamera = false;
                        openCamera();
                    } else if(clicked.equals("Feeds")) {
                        MyConstant.showProgressDialog(MainActivity.this);
                        startActivity(new Intent(MainActivity.this, FeedsActivity.class));
                    }else{
                        MyConstant.showProgressDialog(MainActivity.this);
                        startActivity(new Intent(MainActivity.this, SavedActivity.class));
                    }
                }
            }
            break;
            // After the camera permission, storage is checked too. If storage is missing, it is
            // requested, and its result opens the camera because `isCamera` is still true.
            case CAMERA_PERMISSION_CONSTANT: {
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    if (checkAndRequestPermissions(type_storage)) {
                        openCamera();
                    }
                }
            }
            break;
        }
    }

    /**
     * Inserts the bitmap into the shared image store with the title "Title" and returns a URI
     * parsed from the path string that MediaStore returns.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 0, blob);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Enables the image buttons that the gallery click disabled, refreshes the label from
     * preferences, and requests a new ad. This is how a new ad gets loaded after the previous one
     * was shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        btnCamera.setEnabled(true);
        btnGallery.setEnabled(true);
        if(usp.getUserCoins(this)>0){
            if (totalCoins != null) {
                totalCoins.setText("" + usp.getUserCoins(this));
            }
        }else{
            if (totalCoins != null) {
                totalCoins.setText("0");
            }

        }
        if (MyConstant.isNetworkAvailable(MainActivity.this)) {
            loadRewardedVideoAd();
        }
    }

    /**
     * With a network, starts the list fetch, makes the tile section visible and puts the animated
     * spinner in each tile. Offline, it only shows a toast, and the section keeps its layout
     * visibility.
     */
    public void loadMoreAppsLinLay() {
        if (MyConstant.isNetworkAvailable(MainActivity.this)) {
            getMoreApps();
            if (linMoreApps.getVisibility() != View.VISIBLE) {
                linMoreApps.setVisibility(View.VISIBLE);
            }
            Glide.with(this).load(R.drawable.custom_progress).into(progressImage1);
            Glide.with(this).load(R.drawable.custom_progress).into(progressImage2);
            Glide.with(this).load(R.drawable.custom_progress).into(progressImage3);
            Glide.with(this).load(R.drawable.custom_progress).into(progressImage4);
            Glide.with(this).load(R.drawable.custom_progress).into(progressImage5);
        } else {
            Toast.makeText(context, "Please check your internet", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns true only when the permission for `type` is already held. Otherwise it starts a
     * request and returns false, and the answer arrives in onRequestPermissionsResult. Any type
     * other than the two selectors returns true. Storage checks only READ_EXTERNAL_STORAGE.
     */
    private boolean checkAndRequestPermissions(int type) {

        boolean flag= false;
        int permissionSDCardstorageread = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if(type == type_storage){
            if ( permissionSDCardstorageread!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            } else {
                flag = true;
            }
        }else if(type == type_camera){
            if(camera != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        CAMERA_PERMISSION_CONSTANT);
            }else {
                flag = true;
            }
        }else {
            flag = true;
        }

        return flag;
    }

    /**
     * Each capture writes to the same picture.jpg at the root of external storage, so every
     * capture replaces the last one. The authority is the package name plus a fixed suffix, and
     * FileProvider needs it to match a provider declared in the manifest. The URI is passed as
     * EXTRA_OUTPUT, and read access to it is granted to the camera app.
     */
    private void openCamera(){
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String imagePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/picture.jpg";
        File imageFile = new File(imagePath);
        picUri = FileProvider.getUriForFile(MainActivity.this, MainActivity.this.getPackageName() + ".jewellery.photo.editor.provider", imageFile);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        // start the image capture Intent
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }


}
