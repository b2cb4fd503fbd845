/*
 * Downloads a banner image off the main thread, stores it as a private JPEG file, then opens
 * InstallApplicationActivity with the promoted app's details. The constructor only captures the
 * twelve strings and the context. doInBackground fetches the banner URL and decodes it into a
 * Bitmap. onPostExecute runs on the UI thread and calls createImageFromBitmap. It then sends the
 * saved file's name, not the bitmap itself, as the "banner" extra alongside the other strings.
 */
package jewellery.photo.editor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import jewellery.photo.editor.activities.InstallApplicationActivity;

public class DownloadImage extends AsyncTask<Void,Void,Bitmap> {


    String application_id,app_name,logo,app_key,playstore_link,appstore_link,
            package_name,banner,close_btn_background_clr,close_text_clr, install_btn_background_clr,install_text_clr;
    Context context;

    public DownloadImage(String application_id, String app_name, String logo, String banner, String app_key, String playstore_link, String appstore_link, String package_name, String close_btn_background_clr, String close_text_clr, String install_btn_background_clr, String install_text_clr, Context context) {
        this.application_id = application_id;
        this.app_name = app_name;
        this.logo = logo;
        this.banner = banner;
        this.app_key = app_key;
        this.playstore_link = playstore_link;
        this.appstore_link = appstore_link;
        this.package_name = package_name;
        this.close_btn_background_clr = close_btn_background_clr;
        this.close_text_clr = close_text_clr;
        this.install_btn_background_clr = install_btn_background_clr;
        this.install_text_clr = install_text_clr;
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        Bitmap bitmap=null;
        try
        {
            // A malformed URL or a network error lands in the catch and leaves bitmap null.
            // decodeStream also returns null when the bytes are not a decodable image.
            URL url = new URL(banner);
            InputStream in = url.openConnection().getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch(IOException e)
        {
            System.out.println(e);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
        context.startActivity(new Intent(context, InstallApplicationActivity.class)
                .putExtra("application_id",application_id)
                .putExtra("app_name",app_name)
                .putExtra("logo",logo)
                .putExtra("banner",createImageFromBitmap(bitmap))
                .putExtra("app_key",app_key)
                .putExtra("playstore_link",playstore_link)
                .putExtra("appstore_link",appstore_link)
                .putExtra("package_name",package_name)
                .putExtra("close_btn_background_clr",close_btn_background_clr)
                .putExtra("close_text_clr",close_text_clr)
                .putExtra("install_btn_background_clr",install_btn_background_clr)
                .putExtra("install_text_clr",install_text_clr)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Writes the bitmap at JPEG quality 100 to the fixed private file banner.jpg, replacing any
     * earlier copy, and returns that name. Any exception makes it return null instead.
     */
    public String createImageFromBitmap(Bitmap bitmap) {
        String fileName = "banner.jpg";
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // The image is compressed fully into memory first, so the file is opened only once all
            // bytes are ready.
            FileOutputStream fo = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fo.write(bytes.toByteArray());
            // remember close file output
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
            fileName = null;
        }
        return fileName;
    }

}
