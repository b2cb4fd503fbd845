package jewellery.photo.editor.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import jewellery.photo.editor.R;
import jewellery.photo.editor.adapter.HorizontalAdapter;
import jewellery.photo.editor.interfaces.OnItemSelectListener;
import jewellery.photo.editor.model.Data2;
import jewellery.photo.editor.utils.MyConstant;

/**
 * The photos saved in the app's folder as a grid; a tap shares that photo. Without any, a message
 * says so.
 */
public class SavedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        // The main and feed screens open a progress dialog before starting this one.
        MyConstant.pdDismiss();

        RecyclerView recyclerView = findViewById(R.id.recyclerViewSaved);
        TextView noSaved = findViewById(R.id.noSaved);

        ArrayList<String> paths = MyConstant.getImagesFromSdcard();
        if (paths == null || paths.isEmpty()) {
            // Returning here leaves the grid without an adapter, so only the message is visible.
            noSaved.setVisibility(View.VISIBLE);
            return;
        }
        // getImagesFromSdcard refills one shared list on each call, so the paths are copied.
        final ArrayList<Data2> images = new ArrayList<>();
        for (String path : paths) {
            images.add(new Data2(path));
        }
        // Three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new HorizontalAdapter(images, this, new OnItemSelectListener() {
            @Override
            public void onClick(View view, int pos) {
                // pos indexes the copied list, so it does not change when getImagesFromSdcard
                // later refills its shared list.
                Uri uri = MyConstant.getImageContentUri(SavedActivity.this, new File(images.get(pos).imageId));
                // Shares under this app's own package and name, unlike the editor, which uses the
                // picked app's.
                MyConstant.shareWithOther(SavedActivity.this, uri, getPackageName(), getString(R.string.app_name));
            }
        }));
    }
}
