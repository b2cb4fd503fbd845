/*
 * Fetches from the main API the list of applications that offer frames and shows them in a
 * vertical list through MoreAppFramesAdapter. The request runs asynchronously with Retrofit's
 * enqueue. The adapter is set only when the reply's status is "1", so any other reply leaves the
 * list blank. A network failure shows a short toast.
 */
package jewellery.photo.editor.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import jewellery.photo.editor.R;
import jewellery.photo.editor.adapter.MoreAppFramesAdapter;
import jewellery.photo.editor.interfaces.RequestInterface;
import jewellery.photo.editor.model.FrameListingAppsPojo;
import jewellery.photo.editor.utils.MyConstant;
import jewellery.photo.editor.utils.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The list of applications offering frames; a pick (MoreAppFramesAdapter) hands that app's frames
 * to the editor.
 */
public class MoreApplications extends AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_applications);
        recyclerView = findViewById(R.id.recyclerViewMoreApps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RequestInterface request = ServiceGenerator.createService(RequestInterface.class,
                MyConstant.API_USERNAME, MyConstant.API_PASSWORD);
        // The key is always MyConstant.API_KEY, not NewEditingActivityfinal.api_Key, so this list
        // stays the same after another app's frames are picked.
        Call<FrameListingAppsPojo> call = request.appsFramesList(MyConstant.more_frame_apps_list, MyConstant.GROUP_ID, MyConstant.API_KEY);
        // On Android, Retrofit delivers these callbacks on the main thread, so they can update
        // views directly.
        call.enqueue(new Callback<FrameListingAppsPojo>() {
            @Override
            public void onResponse(Call<FrameListingAppsPojo> call, Response<FrameListingAppsPojo> response) {
                // The status arrives as a JSON string, so it is compared with the string "1"
                // rather than a number.
                FrameListingAppsPojo jsonResponse = response.body();
                if (jsonResponse.getStatus().equals("1")) {
                    // The array from the reply is wrapped in an ArrayList for the adapter's
                    // constructor.
                    recyclerView.setAdapter(new MoreAppFramesAdapter(MoreApplications.this,
                            new ArrayList<>(Arrays.asList(jsonResponse.getApplication_list()))));
                }
            }

            @Override
            public void onFailure(Call<FrameListingAppsPojo> call, Throwable t) {
                Toast.makeText(MoreApplications.this, "Check Network Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
