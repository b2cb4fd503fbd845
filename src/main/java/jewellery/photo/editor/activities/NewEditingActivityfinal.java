/*
 * The photo editor. The image file named by the "imagePath" extra is shown under a StickerView,
 * and a horizontal strip of frame thumbnails adds frames as stickers. loadFrames fills the strip
 * from the main API: the full list on every onResume, or a keyword search from the two category
 * buttons. Both use the static api_Key, which another screen may change before the editor resumes.
 * saveImage renders the sticker view to a timestamped PNG. Save, share and post all go through it,
 * and post then uploads that file with the logged-in user's id.
 */
package jewellery.photo.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.TimeZone;

import jewellery.photo.editor.R;
import jewellery.photo.editor.adapter.HorizontalAdapter;
import jewellery.photo.editor.interfaces.OnItemSelectListener;
import jewellery.photo.editor.interfaces.RequestInterface;
import jewellery.photo.editor.model.Data2;
import jewellery.photo.editor.model.FramePojo;
import jewellery.photo.editor.model.Frame_list;
import jewellery.photo.editor.model.ImagePojo;
import jewellery.photo.editor.stickerview.FlipBothDirectionsEvent;
import jewellery.photo.editor.stickerview.FlipHorizontallyEvent;
import jewellery.photo.editor.stickerview.FlipVerticallyEvent;
import jewellery.photo.editor.stickerview.StickerView;
import jewellery.photo.editor.utils.MyConstant;
import jewellery.photo.editor.utils.ServiceGenerator;
import jewellery.photo.editor.utils.UserSharePreferences;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The editor: the cropped photo under jewellery frames as stickers; save, share, post to feed,
 * other apps' frames.
 */
public class NewEditingActivityfinal extends AppCompatActivity {
    // The app whose frames the editor shows; MoreAppFramesAdapter sets them when another app is picked.
    public static String api_Key = MyConstant.API_KEY;
    /**
     * Passed with applicationName to MyConstant.shareWithOther when sharing. Because it is static,
     * a change made elsewhere holds for the next share.
     */
    public static String applicationPackageName = MyConstant.APP_PACKAGENAME;
    public static String applicationName = MyConstant.APP_NAME;

    StickerView stickerView;
    ImageView photoImage;
    RecyclerView recyclerView;
    Button btnNecklace, btnEarring, btnMoreFrames, btnSave, btnShare, btnPost;
    /**
     * The adapter's backing list. loadFrames clears and refills this same object, so
     * notifyDataSetChanged is enough to update the strip.
     */
    ArrayList<Data2> frames = new ArrayList<>();
    HorizontalAdapter horizontalAdapter;
    RequestInterface request;
    /**
     * Source of the login flag that gates posting and of the user id that postFeed sends.
     */
    UserSharePreferences usp = new UserSharePreferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_editing);
        stickerView = findViewById(R.id.stickerView);
        photoImage = findViewById(R.id.photoImage);
        recyclerView = findViewById(R.id.recyclerViewFrames);
        btnNecklace = findViewById(R.id.btnNecklace);
        btnEarring = findViewById(R.id.btnEarring);
        btnMoreFrames = findViewById(R.id.btnMoreFrames);
        btnSave = findViewById(R.id.btnSave);
        btnShare = findViewById(R.id.btnShare);
        btnPost = findViewById(R.id.btnPost);

        // decodeFile returns null for a path it cannot read, which leaves the photo view empty.
        photoImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath")));
        // The order of addIcon decides placement. These three icons sit at the selected sticker's
        // top-left, top-right and bottom-right corners.
        stickerView.addIcon(ContextCompat.getDrawable(this, R.drawable.editor_flip_horizontal), new FlipHorizontallyEvent());
        stickerView.addIcon(ContextCompat.getDrawable(this, R.drawable.editor_flip_vertical), new FlipVerticallyEvent());
        stickerView.addIcon(ContextCompat.getDrawable(this, R.drawable.editor_flip_both), new FlipBothDirectionsEvent());

        horizontalAdapter = new HorizontalAdapter(frames, this, new OnItemSelectListener() {
            @Override
            public void onClick(View view, int pos) {
                // pos is resolved against the current list at click time. Glide loads the URL
                // asynchronously, and the frame is added only when the drawable is ready.
                Glide.with(NewEditingActivityfinal.this).load(frames.get(pos).imageId).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // addSticker fits the frame to the view's current size and makes it the
                        // selected sticker.
                        stickerView.addSticker(resource);
                    }
                });
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(horizontalAdapter);
        // Created in onCreate because onResume, which always runs after it, uses the service.
        request = ServiceGenerator.createService(RequestInterface.class, MyConstant.API_USERNAME, MyConstant.API_PASSWORD);

        btnNecklace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Necklace and earring differ only in the search keyword. Each replaces the strip
                // with its search result.
                loadFrames(request.searchFrames(MyConstant.search_frame, MyConstant.GROUP_ID, api_Key, MyConstant.ITEM_KEYWORD1));
            }
        });
        btnEarring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFrames(request.searchFrames(MyConstant.search_frame, MyConstant.GROUP_ID, api_Key, MyConstant.ITEM_KEYWORD2));
            }
        });
        btnMoreFrames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning from that list resumes this screen, and onResume reloads frames with
                // whatever api_Key the pick set.
                startActivity(new Intent(NewEditingActivityfinal.this, MoreApplications.class));
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On null, saveImage has already shown an error toast.
                if (saveImage() != null) {
                    Toast.makeText(NewEditingActivityfinal.this, "Saved in " + MyConstant.APP_FOLDER_NAME, Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = saveImage();
                if (file != null) {
                    // The saved file is turned into a content Uri before being handed to other
                    // apps.
                    MyConstant.shareWithOther(NewEditingActivityfinal.this, MyConstant.getImageContentUri(NewEditingActivityfinal.this, file),
                            applicationPackageName, applicationName);
                }
            }
        });
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting sends the stored user id, so it is allowed only while the login flag is
                // set.
                if (usp.getIsLogin(NewEditingActivityfinal.this)) {
                    postFeed();
                } else {
                    Toast.makeText(NewEditingActivityfinal.this, "Please Login First", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, since onResume follows onCreate. It replaces any search result
        // with the full list.
        loadFrames(request.framesList(MyConstant.frame_list, MyConstant.GROUP_ID, api_Key));
    }

    /** Shows the frames of the answer in the strip. */
    private void loadFrames(Call<FramePojo> call) {
        call.enqueue(new Callback<FramePojo>() {
            @Override
            public void onResponse(Call<FramePojo> call, Response<FramePojo> response) {
                FramePojo jsonResponse = response.body();
                // Cleared before the status check, so a reply with a status other than "1" empties
                // the strip.
                frames.clear();
                if (jsonResponse.getStatus().equals("1")) {
                    for (Frame_list frame : jsonResponse.getFrame_list()) {
                        frames.add(new Data2(frame.getFrame_img()));
                    }
                }
                horizontalAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<FramePojo> call, Throwable t) {
                Toast.makeText(NewEditingActivityfinal.this, "Check Network Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Writes the photo with its stickers, without the selection marks, as a PNG in the app folder. */
    private File saveImage() {
        // Dropping the selection first keeps the white border and corner icons out of the rendered
        // image. The user must re-select a sticker to go on editing it.
        stickerView.clearSelection();
        // The app folder is prepared first because FileOutputStream cannot create a file in a
        // missing directory.
        MyConstant.createFolder();
        // The millisecond timestamp gives each save its own name, of the form
        // Jewellery_<millis>.png.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + MyConstant.APP_FOLDER_NAME,
                "Jewellery_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // An exception anywhere from opening to compressing shows a toast and returns null.
            // Every caller uses null to skip its next step.
            MyConstant.viewToBitmap(stickerView).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file;
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            return null;
        }
    }

    private void postFeed() {
        // The upload sends a newly saved copy, so each post also leaves a file in the app folder.
        File file = saveImage();
        if (file == null) {
            return;
        }
        MediaType text = MediaType.parse("text/plain");
        // Five plain-text parts and one image part named "img": user id, app name, key, the
        // platform string "android" and the device's time-zone ID, such as "Europe/London". The
        // key sent here is always MyConstant.API_KEY, not api_Key.
        Call<ImagePojo> call = request.postFeed(MyConstant.postFeed,
                RequestBody.create(text, usp.getUserId(this)),
                RequestBody.create(text, MyConstant.APP_NAME),
                RequestBody.create(text, MyConstant.API_KEY),
                RequestBody.create(text, "android"),
                RequestBody.create(text, TimeZone.getDefault().getID()),
                MultipartBody.Part.createFormData("img", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
        call.enqueue(new Callback<ImagePojo>() {
            @Override
            public void onResponse(Call<ImagePojo> call, Response<ImagePojo> response) {
                // The server's message is shown as it is, whether the post succeeded or not.
                Toast.makeText(NewEditingActivityfinal.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ImagePojo> call, Throwable t) {
                Toast.makeText(NewEditingActivityfinal.this, "Check Network Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
