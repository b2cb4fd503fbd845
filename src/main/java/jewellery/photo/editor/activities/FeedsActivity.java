/*
 * Shows a paged feed of posts fetched from the server, plus a menu for taking a photo, picking one
 * from the gallery, opening saved photos, sharing the app and logging in with Facebook. The coin
 * balance in UserSharePreferences gates the camera and gallery: each use spends one coin, and the
 * home button shows MainActivity's rewarded video. A chosen or captured image URI is stored in
 * preferences and passed to CroppingActivity as "geturi". Facebook login runs from the login
 * callback to a Graph profile request, then FbLoginAsyncTask downloads the picture and
 * sendRequestfbLogin uploads it, storing the login flag and user id that later feed requests send.
 * An interstitial timer posted in onResume reschedules itself until onPause or onDestroy removes
 * it.
 */
package jewellery.photo.editor.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import jewellery.photo.editor.R;
import jewellery.photo.editor.adapter.AppsAdapter;
import jewellery.photo.editor.adapter.DataAdapter;
import jewellery.photo.editor.interfaces.RequestInterface;
import jewellery.photo.editor.model.FbPojo;
import jewellery.photo.editor.model.FeedPojo;
import jewellery.photo.editor.model.More_app_list;
import jewellery.photo.editor.model.Post_list;
import jewellery.photo.editor.utils.MyConstant;
import jewellery.photo.editor.utils.ServiceGenerator;
import jewellery.photo.editor.utils.UserSharePreferences;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedsActivity extends AppCompatActivity {
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult; they
     * are separate from the type selectors below.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 10001;
    private static final int CAMERA_PERMISSION_CONSTANT = 10002;
    /**
     * Result code for the camera capture; gallery picks use request code 0 instead.
     */
    private static final int REQUEST_CAMERA = 11;

    private RecyclerView recyclerView;
    private DataAdapter adapter;
    private ArrayList<Post_list> data;
    LinearLayout addItems;
    ImageView homeMenu,addMenu,moreApps;
    LinearLayout btnCamera, btnGallery, btnShareApp, btnSavedPhotoes;
    LinearLayout loginButton, linFB;

    /**
     * One flag is shared by the addMenu and moreApps listeners, so a click on one changes what the
     * next click on the other does: after addMenu opens the menu (flag 0), a moreApps click only
     * resets the flag to 1 and its own icon, leaving the menu shown.
     */
    int checkBtn = 1;
    int checkMoreBtn = 1;

    UserSharePreferences userSharePreferences = new UserSharePreferences();

    LoginButton loginButton_fb;
    CallbackManager callbackManager;
    private ProgressDialog fbProcessDialog;

    boolean isLoading = false;
    int mPageSize = 10;
    LinearLayoutManager layoutManager;

    /**
     * Records whether a storage request came from the camera path, so the storage permission
     * result opens the camera instead of SavedActivity.
     */
    private boolean isCamera = false;
    /**
     * Selectors for checkAndRequestPermissions, not request codes; any other value makes that
     * method return true without checking.
     */
    private int type_storage = 111, type_camera = 222;
    /**
     * Item count at which the last next-page request was sent; the scroll listener compares
     * against it so that reaching the bottom repeatedly with the same list size sends only one
     * request.
     */
    private int prevLastItem = 0;
    /**
     * True while a next-page request is pending; loadJSON's callback reads it to append to the
     * adapter instead of replacing it, then clears it.
     */
    private boolean loadMore = false;
    FeedPojo jsonResponses;
    TextView noPost;
    ProgressBar progressImg1;
    ArrayList<More_app_list> moreAppsdata;
    AppsAdapter appsAdapter;
    /**
     * Shared by the camera and gallery listeners, each of which reloads it from preferences before
     * use.
     */
    int coins;
    private File output = null;
    /**
     * Written by openCamera and read in onActivityResult, because the capture result carries no
     * image data.
     */
    private Uri picUri;
    String profilePicUrl;
    private InterstitialAd mInterstitialAd ;
    /**
     * Created with the activity on the main thread, so the interstitial runnable posted to it runs
     * on the UI thread.
     */
    private Handler handler= new Handler();
    static LinearLayout linMenuGallery;
    static TextView feedCoins;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);

        // onResume calls prepareAd again, so the interstitial is loaded again on every resume.
        prepareAd();
        MyConstant.pdDismiss();
        // Extras are present when the activity is opened from a notification. A stored Play Store
        // package is opened once and then cleared; if no activity handles the link a message says so.
        if(getIntent().getExtras() != null) {
            Log.d("Notification Data", "data: " + getIntent().getExtras().toString());

            // An empty stored value means no pending store page. It is cleared only after
            // startActivity succeeds, so if no app can open the link the package stays stored and
            // is tried again on the next launch with extras.
            if(!userSharePreferences.getPlayUri(this).equals("")){
                String appPackageName = userSharePreferences.getPlayUri(this);
                try {
                    startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    userSharePreferences.setPlayUri(this,"");

                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(this, "No app can open the store page", Toast.LENGTH_SHORT).show();

                }
            }

        }


        homeMenu = this.findViewById(R.id.homeMenu);
        progressImg1 = this.findViewById(R.id.progressImg1);
        //--MENU
        addMenu = this.findViewById(R.id.addMenu);
        moreApps = this.findViewById(R.id.moreApps);
        addItems = this.findViewById(R.id.addItems);
        btnCamera = this.findViewById(R.id.linMenuHome);
        noPost = this.findViewById(R.id.noPost);
        btnGallery = this.findViewById(R.id.linMenuGallery);
        btnSavedPhotoes = this.findViewById(R.id.linMenuSavedPhotoes);
        btnShareApp = this.findViewById(R.id.linMenuShare);
        linFB = this.findViewById(R.id.linFb);
        linMenuGallery = this.findViewById(R.id.linMenuGallery);
        feedCoins = this.findViewById(R.id.feedCoins);

        Toolbar tb = findViewById(R.id.toolbar_top);
        setSupportActionBar(tb);
        // Raises the progress bar above its siblings so it stays visible over the list until the
        // first page answers.
        progressImg1.bringToFront();
        progressImg1.invalidate();

        // Starts the first page load and attaches the scroll listener that loads the later pages.
        initViews();

        if (userSharePreferences.getIsLogin(FeedsActivity.this)) {
            linFB.setVisibility(View.GONE);
        } else {
            linFB.setVisibility(View.VISIBLE);
        }


        // Shows the stored balance; each spend path below refreshes this text from preferences
        // after writing.
        feedCoins.setText(String.valueOf(userSharePreferences.getUserCoins(FeedsActivity.this)));

        // This is the same view as btnGallery (both use linMenuGallery), and a view keeps only one
        // click listener, so the btnGallery listener set further down replaces this one.
        linMenuGallery.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                int coins = userSharePreferences.getUserCoins(FeedsActivity.this);
                if (coins > 0) {
                    coins-=1;
                }
                userSharePreferences.setUserCoins(FeedsActivity.this, coins);
                feedCoins.setText(String.valueOf(userSharePreferences.getUserCoins(FeedsActivity.this)));
                // Also updates the counter TextView held statically by MainActivity.
                MainActivity.totalCoins.setText(String.valueOf(userSharePreferences.getUserCoins(FeedsActivity.this)));
                if (userSharePreferences.getUserCoins(FeedsActivity.this) == 0) {
                    linMenuGallery.setEnabled(false);
                }
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, 0);
            }
        });

        // Opening the menu also resets the moreApps icon; closing it restores the plain menu icon.
        addMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(checkBtn == 1){
                    checkBtn=0;
                    addItems.setVisibility(View.VISIBLE);
                    addMenu.setImageResource(R.drawable.ic_menufill);
                    moreApps.setImageResource(R.drawable.ic_more);

                }else if(checkBtn==0){
                    checkBtn=1;
                    addItems.setVisibility(View.GONE);
                    addMenu.setImageResource(R.drawable.ic_menu);
                }
            }
        });
        moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBtn == 1){
                    checkBtn=0;
                    addItems.setVisibility(View.GONE);
                    addMenu.setImageResource(R.drawable.ic_menu);
                    moreApps.setImageResource(R.drawable.ic_morefill);

                    MyConstant.showDialog(FeedsActivity.this);

                }else if(checkBtn ==0){
                    checkBtn=1;
                    moreApps.setImageResource(R.drawable.ic_more);

                }
            }
        });
        // The rewarded video is only preloaded when a network is available; without it the home
        // button shows the wait message instead.
        if( MyConstant.isNetworkAvailable(FeedsActivity.this)) {
            MainActivity.loadRewardedVideoAd();
        }
        homeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addItems.setVisibility(View.GONE);
                // The ad must have finished loading before show(); until then the user gets a wait
                // popup.
                if (MainActivity.rewardedVideoAd.isLoaded()) {
                    MainActivity.rewardedVideoAd.show();
                } else {
                    MyConstant.popUpDialog(FeedsActivity.this, "Please wait", "Your ad will load in few minutes");
                }
            }
        });

        // The SDK is initialised before the callback manager is created and before the login
        // callback is registered.
        FacebookSdk.sdkInitialize(this);
        loginButton = findViewById(R.id.loginButton);
        // This manager only receives login results because onActivityResult forwards every result
        // to it.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Asks the Graph API for the profile of the token just granted; onCompleted runs
                // after the request, which is sent asynchronously further down.
                GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject object, GraphResponse response) {
                        // a failed Graph request gives no profile
                        if (object == null) {
                            Toast.makeText(FeedsActivity.this, "Check Network Connection", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Log.d("fbresult", object.toString());
                        Log.d("fbresult", response.toString());
                        Log.d("fbresuly","onCompleted: "+AccessToken.getCurrentAccessToken());

                        // The dialog is passed through FbLoginAsyncTask to sendRequestfbLogin,
                        // which dismisses it; the task also dismisses it when the picture download
                        // throws an IOException.
                        fbProcessDialog = new ProgressDialog(FeedsActivity.this);
                        fbProcessDialog.setIndeterminate(true);
                        fbProcessDialog.setCancelable(false);
                        fbProcessDialog.setMessage("Loading...");
                        fbProcessDialog.show();

                        try {
                            String userId = object.getString("id");
                            // The token string is only written to the log.
                            String token = String.valueOf(AccessToken.getCurrentAccessToken());
                            String firstName = "";
                            String lastName = "";
                            String email = "";


                            // Each name and email field is optional and stays "" when absent, e.g.
                            // first "A" with no last name gives fullName "A " with a trailing
                            // space.
                            if (object.has("first_name")) {
                                firstName = object.getString("first_name");
                            }

                            if (object.has("last_name")) {
                                lastName = object.getString("last_name");
                            }

                            if (object.has("email")) {
                                email = object.getString("email");
                            }
                            // The picture.type(large) field requested below returns
                            // picture.data.url; if it is missing, getJSONObject throws and the
                            // catch skips the server login.
                            profilePicUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                            userSharePreferences.setFbImage(FeedsActivity.this, profilePicUrl);

                            String fullName = firstName + " " + lastName;

                            Log.i("fbresultfinal", "onCompleted: " + userId + fullName + " " + email + " " + profilePicUrl + " " + token);

                            // The phone number is sent empty. The task downloads the profile
                            // picture off the main thread before the multipart upload.
                            new FbLoginAsyncTask(FeedsActivity.this, userId, email, fullName, "", userSharePreferences.getDeviceToken(FeedsActivity.this), "android", profilePicUrl).execute();
                            Toast.makeText(getApplicationContext(), "Success facebook login.", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The fields parameter picks which profile fields the Graph response contains.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id, first_name, last_name, email, picture.type(large)"); // Parámetros que pedimos a facebook
                request.setParameters(parameters);
                request.executeAsync();

                // The login buttons are hidden as soon as the SDK login succeeds, before the
                // server has confirmed the account.
                loginButton.setVisibility(View.GONE);
                linFB.setVisibility(View.GONE);
                Log.d("facebookresult", loginResult.toString());

            }

            @Override
            public void onCancel() {
                Log.d("facebookresult", "cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("facebookresult", "error");
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coin is spent before the permission check, so when a permission has to be
                // requested the photo is taken later from onRequestPermissionsResult. For example,
                // a balance of 3 is stored as 2 and the camera opens once permission is granted.
                coins=userSharePreferences.getUserCoins(FeedsActivity.this);
                if (coins > 0) {
                    coins-=1;
                    userSharePreferences.setUserCoins(FeedsActivity.this,coins);
                    isCamera = true;
                    if (checkAndRequestPermissions(type_camera)) {
                        openCamera();
                           }
                }
                // The text is read before it is refreshed below, so the popup appears only when
                // the balance shown was already 0. For example, a balance of 1 shows "1", the
                // click spends it to 0 without a popup, and the next click sees "0" and shows it.
                if (feedCoins.getText().equals("0")) {
                    MyConstant.popUpDialog(FeedsActivity.this,"You don't have sufficient coin", "Please earn coins by watching video");
                }
                feedCoins.setText(String.valueOf(userSharePreferences.getUserCoins(FeedsActivity.this)));
            }
        });
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a balance of 0 nothing is spent or opened, and the unchanged 0 is written
                // back below.
                coins=userSharePreferences.getUserCoins(FeedsActivity.this);
                if (coins > 0) {
                    coins-=1;
                    // Both buttons stay disabled while the picker is open; onResume enables them
                    // again.
                    btnCamera.setEnabled(false);
                    btnGallery.setEnabled(false);
                    userSharePreferences.setUserCoins(FeedsActivity.this,coins);
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, 0);
                }
                if (feedCoins.getText().equals("0")) {
                    MyConstant.popUpDialog(FeedsActivity.this,"You don't have sufficient coin", "Please earn coins by watching video");
                }
                userSharePreferences.setUserCoins(FeedsActivity.this,coins);
                feedCoins.setText(String.valueOf(userSharePreferences.getUserCoins(FeedsActivity.this)));
            }
        });

        btnSavedPhotoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCamera = false;
                // Storage read permission is required before SavedActivity opens. This activity
                // then finishes, so going back does not return to it.
                if (checkAndRequestPermissions(type_storage)) {
                    MyConstant.showProgressDialog(FeedsActivity.this);
                    Intent toSavedImages = new Intent(FeedsActivity.this, SavedActivity.class);
                    startActivity(toSavedImages);
                    finish();
                }
            }
        });

        btnShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = getPackageName();
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Jewellery Photo Editor");
                    String shareText = MyConstant.APP_SHARE_TEXT + "https://play.google.com/store/apps/details?id=" + packageName + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    // The chooser lets the user pick any app that accepts plain text; a failure is
                    // ignored.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only public_profile and user_friends are requested, which is why the Graph
                // callback checks each optional field with has().
                LoginManager.getInstance().logInWithReadPermissions(FeedsActivity.this, Arrays.asList("public_profile", "user_friends"));
            }
        });
    }

    private void initViews(){
        recyclerView = findViewById(R.id.recyclerViewFeed);
        // The RecyclerView's own size does not change with its content, so it skips re-measuring
        // when items are added.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // "0" requests the first page; later pages pass the count of loaded items.
        loadJSON("0");

        assignListeners();
    }

    /**
     * Fetches one page of the feed starting after lastItemID ("0" for the first page). A blocking,
     * non-cancelable dialog is shown until a response or a failure arrives.
     */
    private void loadJSON(String lastItemID) {

        final ProgressDialog loading = ProgressDialog.show(this,"Loading","Please wait...",false,false);
        // Each call builds a new service with basic credentials; the user id from preferences, set
        // by a successful Facebook login, goes with the request.
        RequestInterface request = ServiceGenerator.createService(RequestInterface.class,"basic", "1234");
        Call<FeedPojo> call = request.feedList(MyConstant.feedList, "YOUR_API_KEY", "android", lastItemID, userSharePreferences.getUserId(this));
        call.enqueue(new Callback<FeedPojo>() {
            @Override
            public void onResponse(Call<FeedPojo> call, Response<FeedPojo> response) {

                loading.dismiss();
                MyConstant.pdDismiss();
                progressImg1.setVisibility(View.GONE);
                // body() is null for non-2xx responses, and a page without posts may have no list.
                jsonResponses = response.body();
                if (jsonResponses == null) {
                    Toast.makeText(FeedsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                data = jsonResponses.getPost_list() == null ? new ArrayList<Post_list>() : new ArrayList<>(Arrays.asList(jsonResponses.getPost_list()));

                // Status "1" means the page has posts; any other status carries a message instead.
                if(jsonResponses.getStatus().equals("1")) {
                    // The first page creates the adapter; later pages are appended with addMore,
                    // so a new request while loadMore is false replaces the whole list.
                    if (!loadMore) {
                        adapter = new DataAdapter(FeedsActivity.this, data);
                        recyclerView.setAdapter(adapter);

                    } else {
                        loadMore = false;
                        adapter.addMore(data);
                    }
                }else{
                    // An empty later page only ends the pending load; the "no post" message is
                    // shown only when the first page is empty.
                    if(loadMore){

                        loadMore = false;

                    }else{
                        noPost.setVisibility(View.VISIBLE);
                        noPost.setText(jsonResponses.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<FeedPojo> call, Throwable t) {
                loading.dismiss();
                progressImg1.setVisibility(View.GONE);
                Toast.makeText(FeedsActivity.this, "Check Network Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void assignListeners()
    {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can trigger a page load.
                if (dy > 0)
                {
                    int visibleItemCount = layoutManager.getChildCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();

                    // Fetch the next page once the end of the list is reached, only once per list size
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount)
                    {
                        // For example, with 10 items loaded, the first visible at 6 and 4 visible,
                        // 10 >= 10 sends loadJSON("10") and records 10. Further scrolling at 10
                        // items sends nothing, and once a page adds no items the count stays
                        // equal, so no later page is requested.
                        if (prevLastItem != totalItemCount){
                            prevLastItem = totalItemCount;
                            loadMore = true;

                            Log.i(">>>>>", "onScrolled: Api called..");
                            loadJSON(String.valueOf(totalItemCount));
                        }
                    }
                }
            }
        });
    }

    /**
     * Compresses the whole bitmap as a JPEG at quality 100 into memory for the multipart upload;
     * bmp must be non-null.
     */
    public byte[] getImageBytes(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Logs the Base64 of a SHA digest for each signing certificate of the named package; a missing
     * package or algorithm is only logged.
     */
    private void calculateHashKey(String yourPackageName) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(yourPackageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();

        }
    }

    /**
     * Called from FbLoginAsyncTask.doInBackground, so the bytes are encoded on the worker thread;
     * Retrofit then delivers the response callbacks on the main thread.
     */
    private void sendRequestfbLogin(final ProgressDialog loading, String fbId, String email, String fullname, String phone_number, String device_token, String device_type, Bitmap localBitmap) {
        Log.d("FbLogin", "fbID: " + fbId + "\nEMail: " + email + "\nfullname: " + fullname + "\nphone_number: " + phone_number + "\ndevice_token: " + device_token + "\ndevice_type: " + device_type + "\nlocalBitmap: " + localBitmap + "\n_____________________");

        // The image is encoded before the progress dialog is dismissed, so the dialog stays up
        // during encoding and closes before the network request.
        byte[] uploadableImage = getImageBytes(localBitmap);
        loading.dismiss();

        RequestInterface request = ServiceGenerator.createService(RequestInterface.class,"basic", "1234");

        RequestBody fbIdreq = RequestBody.create(MediaType.parse("text/plain"), fbId);
        RequestBody apiKeyreq = RequestBody.create(MediaType.parse("text/plain"), "YOUR_API_KEY");
        RequestBody userEmailreq = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody userNamereq = RequestBody.create(MediaType.parse("text/plain"), fullname);
        RequestBody userPhonereq = RequestBody.create(MediaType.parse("text/plain"), phone_number);
        // The token part is read from preferences again, and the type part is fixed to "android";
        // the device_token and device_type arguments are only logged.
        RequestBody deviceToken = RequestBody.create(MediaType.parse("text/plain"), userSharePreferences.getDeviceToken(FeedsActivity.this));
        RequestBody deviceType = RequestBody.create(MediaType.parse("text/plain"), "android");
        RequestBody deviceUniqueId = RequestBody.create(MediaType.parse("text/plain"), MyConstant.ANDROID_ID);

        // If building the file part throws, null is passed in its place.
        MultipartBody.Part filePart = null;
        try {
            filePart = MultipartBody.Part.createFormData("user_photo", "file_cover.jpg", RequestBody.create(MediaType.parse("image/*"), uploadableImage));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<FbPojo> call = request.facebookLogin(MyConstant.facebookLogin, fbIdreq, apiKeyreq, userEmailreq, userNamereq, userPhonereq, deviceToken, deviceType, deviceUniqueId, filePart);
        call.enqueue(new Callback<FbPojo>() {
            @Override
            public void onResponse(Call<FbPojo> call, Response<FbPojo> response) {
                FbPojo jsonResponse = response.body();
                // an unsuccessful HTTP response has no body
                if (jsonResponse == null) {
                    Toast.makeText(FeedsActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }

                // On status "1" the login flag and the server's user id are stored; loadJSON sends
                // that id with each feed request.
                if (jsonResponse.getStatus().equals("1")) {
                    userSharePreferences.setIsLogin(getApplicationContext(), true);
                    String id_user = jsonResponse.getUser_detail().getUser_id();
                    userSharePreferences.setUserId(FeedsActivity.this, id_user);

                } else {
                    Toast.makeText(FeedsActivity.this, jsonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FbPojo> call, Throwable t) {
                loading.dismiss();
                Toast.makeText(FeedsActivity.this, "Check Network Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An inner, non-static task, so it can use the activity's fbProcessDialog and call
     * sendRequestfbLogin directly.
     */
    public class FbLoginAsyncTask extends AsyncTask {

        private final Context context;
        private final String fbId;
        private final String email;
        private final String fullname;
        private final String phone_number;
        private final String device_token;
        private final String device_type;
        private final String profilePicUrl;

        public FbLoginAsyncTask(Context context, String fbId, String email, String fullname, String phone_number, String device_token, String device_type, String profilePicUrl) {
            this.context = context;
            this.fbId = fbId;
            this.email = email;
            this.fullname = fullname;
            this.phone_number = phone_number;
            this.device_token = device_token;
            this.device_type = device_type;
            this.profilePicUrl = profilePicUrl;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            Bitmap bitmap;
            int file_size = 0;
            try {
                URL urlConn = new URL(profilePicUrl);
                HttpURLConnection connection = (HttpURLConnection) urlConn.openConnection();
                connection.setDoInput(true);
                connection.connect();

                // getContentLength is -1 when the server sends no length; the log shows kilobytes
                // by integer division, e.g. 51200 bytes logs 50.
                file_size = connection.getContentLength();
                Log.i("FbLogin", "onBitmapLoaded: " + file_size / 1024);

                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();

                // The upload is started from the background thread once the picture has been
                // decoded.
                sendRequestfbLogin(fbProcessDialog, fbId, email, fullname, phone_number, device_token, device_type, bitmap);

            } catch (IOException e) {
                e.printStackTrace();
                // When the download fails no server login is attempted, and the dialog is closed
                // here instead.
                fbProcessDialog.dismiss();
                bitmap = null;
            }

            return bitmap;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result goes to the Facebook callback manager first, so login results reach the
        // registered LoginManager callback before the image request codes are checked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {

                Uri selectedImage = data.getData();
                // The URI is kept in preferences and also passed as the "geturi" extra to
                // CroppingActivity.
                userSharePreferences.setImageUri(this,selectedImage.toString());
                Intent toCropping = new Intent(FeedsActivity.this, CroppingActivity.class).putExtra("geturi", selectedImage.toString());
                startActivity(toCropping);

                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Cropping has already been started at this point, so an exception from this query
                // only adds the toast below.
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                assert cursor != null;
                cursor.moveToFirst();

                cursor.getColumnIndex(filePathColumn[0]);

                cursor.close();


            }
            else if(requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK)
            {
                // The camera returns no data for EXTRA_OUTPUT captures, so the URI saved in
                // openCamera is used. A cancelled capture is not forwarded.
                if(picUri!=null) {
                    userSharePreferences.setImageUri(this,String.valueOf(picUri));
                    startActivity(new Intent(this, CroppingActivity.class).putExtra("geturi", String.valueOf(picUri)));
                }

            }
        }catch (Exception e)
        {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A storage grant resumes whichever action asked for it: the camera when isCamera is set,
        // otherwise SavedActivity. A denial leaves the screen as it is.
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isCamera) {
                    isCamera = false;
                    openCamera();
                } else {
                    MyConstant.showProgressDialog(FeedsActivity.this);

                    Intent toSavedImages = new Intent(FeedsActivity.this, SavedActivity.class);
                    startActivity(toSavedImages);
                    finish();

                }

            }
        } else if (requestCode == CAMERA_PERMISSION_CONSTANT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After the camera grant, storage is checked too. If storage must still be
                // requested, that result later opens the camera because the camera click set
                // isCamera.
                if (checkAndRequestPermissions(type_storage)) {

                    openCamera();
                }
            }
        }
    }

    /**
     * Checks only the permission chosen by type and returns true only if it is already granted.
     * Otherwise it starts the request and returns false, and onRequestPermissionsResult continues
     * the action.
     */
    private boolean checkAndRequestPermissions(int type) {
        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        boolean hasPermission = false;

        if (type == type_storage && readStorage != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
        } else if (type == type_camera && camera != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CONSTANT);
        } else {
            hasPermission = true;
        }

        return hasPermission;
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture always goes to the same picture.jpg at the external storage root, so each
        // new photo overwrites the previous one.
        String imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture.jpg";
        File imageFile = new File(imageFilePath);
        // The authority is the package name plus a fixed suffix and must match a FileProvider
        // declared for this app, or getUriForFile throws.
        picUri = FileProvider.getUriForFile(this,getPackageName()+".jewellery.photo.editor.provider", imageFile);
        // The read grant goes with the content URI given as EXTRA_OUTPUT.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
    }

    public void prepareAd()
    {
        // A new interstitial is created on each call, replacing the one the runnable shows; its ad
        // unit id comes from preferences.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(userSharePreferences.getInterstitalId(this));

        // Requests from the listed test devices are served test ads.
        AdRequest fullAdRqst = new AdRequest.Builder()
                .addTestDevice("F6CEABCC8718D4B5288581AA18513B86")
                .addTestDevice("43BEABC456B5E57025C3C741E41C51EE")
                .addTestDevice("D4E9C8094CB7F4A938E044D1DD0C1117")
                .addTestDevice("F642938B2505611A1EBE7D180D8E29A3")
                .addTestDevice("FBE1170012FF99763B1135357BA32785")
                .addTestDevice("62B3C820F843CD7A3864F763C70E3082")
                .addTestDevice("62BD71BC3191EC5C626C63D188D54964")
                .build();
        mInterstitialAd.loadAd(fullAdRqst);
    }
    /**
     * Shows the interstitial if it has loaded, then schedules itself again: every 5 seconds when
     * the stored load time is not -1, otherwise every 20 seconds. It runs until onPause or
     * onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
            }

            if (userSharePreferences.getAdsLoadTime(FeedsActivity.this) != -1)
            {
                int time = 5 * 1000;
                handler.postDelayed(this, time);
            } else {
                int time = 20 * 1000;
                handler.postDelayed(this, time);
            }
        }
    };
    @Override
    protected void onPause() {
        super.onPause();
        if(handler!=null){
            // Without this removal, each pause and resume would add another self-repeating
            // runnable.
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            handler.removeCallbacks(runnable);
        }
        // The static views would keep this finished activity alive.
        linMenuGallery = null;
        feedCoins = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables again the buttons the gallery click disabled while the picker was open.
        btnCamera.setEnabled(true);
        btnGallery.setEnabled(true);
        // The first delay is the stored time in seconds, e.g. 30 gives 30000 ms. A stored -1 gives
        // -1000 ms, which Handler treats as no delay, so the runnable runs at once and then
        // repeats every 20 seconds.
        int time = userSharePreferences.getAdsLoadTime(this) * 1000;
        handler.postDelayed(runnable, time);
        prepareAd();
    }
}
