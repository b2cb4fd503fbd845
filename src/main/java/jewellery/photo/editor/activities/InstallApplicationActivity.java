/*
 * Shows one promoted application using the extras of its starting intent: a banner decoded from a
 * file in the app's private storage, the app's name, and install and close buttons coloured from
 * colour strings. Install hands the "package_name" extra to MyConstant.redirectToPlayStore, and
 * Close only finishes the screen. Everything is read from the one intent captured in onCreate, so
 * the starter must supply every extra used below.
 */
package jewellery.photo.editor.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileNotFoundException;

import jewellery.photo.editor.R;
import jewellery.photo.editor.utils.MyConstant;

/**
 * The promoted app that DownloadImage opens: its banner (saved to a private file), its name, and
 * install and close buttons in the colours the coin server gave.
 */
public class InstallApplicationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_application);
        final Intent intent = getIntent();

        ImageView bannerImage = findViewById(R.id.bannerImage);
        TextView appName = findViewById(R.id.installAppName);
        Button btnInstall = findViewById(R.id.btnInstall);
        Button btnClose = findViewById(R.id.btnClose);

        // DownloadImage passes null when the banner could not be saved.
        String bannerFile = intent.getStringExtra("banner");
        if (bannerFile != null) {
            try {
                // openFileInput opens the name in the app's private files directory. A missing
                // file is only logged, and the banner stays empty.
                bannerImage.setImageBitmap(BitmapFactory.decodeStream(openFileInput(bannerFile)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        appName.setText(intent.getStringExtra("app_name"));

        // Color.parseColor throws on a missing (null) or malformed colour string, which would stop
        // onCreate. All four colour extras must be present and in a form such as "#RRGGBB".
        btnInstall.setBackgroundColor(Color.parseColor(intent.getStringExtra("install_btn_background_clr")));
        btnInstall.setTextColor(Color.parseColor(intent.getStringExtra("install_text_clr")));
        btnClose.setBackgroundColor(Color.parseColor(intent.getStringExtra("close_btn_background_clr")));
        btnClose.setTextColor(Color.parseColor(intent.getStringExtra("close_text_clr")));

        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is read when the button is clicked, from the intent captured at
                // creation.
                MyConstant.redirectToPlayStore(InstallApplicationActivity.this, intent.getStringExtra("package_name"));
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
