/*
 * Loads the photo named by the URI string in the "geturi" extra, shows it for cropping, and on
 * Done writes the crop to a PNG in the cache directory and opens the editor with that file's path.
 * The bitmap is decoded once in onCreate. If reading or decoding fails, the screen shows a message
 * and closes before the Done listener is installed. Every Done writes the same cache file, so the
 * editor always gets the latest crop.
 */
package jewellery.photo.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import jewellery.photo.editor.R;

/**
 * The crop screen: the photo from "geturi" in a CropImageView; Done hands the cropped image to the
 * editor.
 */
public class CroppingActivity extends AppCompatActivity {
    CropImageView cropImageView;
    Button btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropping);
        cropImageView = findViewById(R.id.cropImageView);
        btnDone = findViewById(R.id.btnDone);

        Bitmap bitmap = null;
        try {
            // Any exception here, including one from a missing extra or an unreadable URI, is only
            // logged and leaves bitmap null for the check below.
            InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("geturi")));
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // decodeStream returns null for data it cannot decode, without throwing, so both ways of
        // failing end here. The return is needed because finish() does not stop the rest of
        // onCreate from running.
        if (bitmap == null) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Fixed name in the app's cache directory, so each crop replaces the previous
                    // one.
                    File file = new File(getCacheDir(), "cropped.png");
                    FileOutputStream out = new FileOutputStream(file);
                    // The quality value 100 has no effect for the lossless PNG format.
                    cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    startActivity(new Intent(CroppingActivity.this, NewEditingActivityfinal.class)
                            .putExtra("imagePath", file.getAbsolutePath()));
                    // Closing the crop screen means Back from the editor skips it.
                    finish();
                } catch (Exception e) {
                    // On failure the crop screen stays open, so Done can be tried again.
                    Toast.makeText(CroppingActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
