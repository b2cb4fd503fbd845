/*
 * A single Robolectric test that serves as the launcher rather than as a check. It asserts nothing
 * and passes unless one of its steps throws.
 */
package jewellery.photo.editor;

import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;
import jewellery.photo.editor.activities.MainActivity;
import jewellery.photo.editor.utils.MyConstant;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the replacement backend on 127.0.0.1, points the app at it, launches
 * MainActivity in Robolectric, prints what the main screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick any free port, and baseUrl() reports the one it chose.
        BackendServer server = BackendServer.start(0);
        MyConstant.BASE_URL = server.baseUrl();
        MyConstant.COIN_BASE_URL = server.baseUrl();
        // A fixed ANDROID_ID gives every run the same device identity on the backend.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "start-device");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] names = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5};
        int[] progress = {R.id.progressImage_app1, R.id.progressImage_app2, R.id.progressImage_app3,
                R.id.progressImage_app4, R.id.progressImage_app5};
        // Idles the main looper for at most 500 rounds of 20 ms, about ten seconds, until the
        // fifth app's progress image is hidden. If it runs out of time, whatever is shown at that
        // point is printed anyway.
        for (int i = 0; i < 500 && activity.findViewById(progress[4]).getVisibility() != View.GONE; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Coins: " + ((TextView) activity.findViewById(R.id.totalCoins)).getText());
        for (int id : names) {
            System.out.println("App: " + ((TextView) activity.findViewById(id)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            MyConstant.viewToBitmap(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
        server.stop();
    }
}
