/*
 * Runs the app's launch outside the test suite, through main and JUnitCore, on a 960 by 540
 * landscape mdpi screen with native graphics. It waits until the activation dialog shows its QR
 * code. It then draws the splash and the centred dialog into one bitmap, prints every visible
 * non-empty text, and writes the bitmap as target/launch.png.
 */
package com.anb.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import backend.BackendServer;

import java.io.FileOutputStream;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tv.vivo.player.SplashActivity;

/**
 * The app's start outside the tests (not a unit test; its name is outside surefire's patterns):
 * starts the server stand-in, launches SplashActivity as a new device under Robolectric, prints
 * the texts on screen and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LaunchDemo {
    public static void main(String[] args) {
        // JUnitCore runs the class under the Robolectric runner, so the test gets an emulated
        // Android environment.
        Result result = JUnitCore.runClasses(LaunchDemo.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric and the app's workers leave threads running; exec:java would wait for them.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        BackendServer backend = BackendServer.start(0);
        // A random ANDROID_ID makes the server treat the launch as a new device.
        Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = null;
        // Polls up to 400 times at 25 ms, about ten seconds. It stops once the dialog exists and
        // its QR view has a drawable, and carries on without failing if that never happens.
        for (int i = 0; i < 400 && (dialog == null || ((ImageView) dialog.findViewById(R.id.qr_code_imageview)).getDrawable() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            DialogFragment fragment = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("fragment_activation");
            dialog = fragment == null ? null : fragment.getDialog();
        }
        View decor = splash.getWindow().getDecorView();
        // At mdpi with a 960dp by 540dp screen, the decor, and so the bitmap, is 960 by 540
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        System.out.println("Splash:");
        printTexts(decor);
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            System.out.println("Activation dialog:");
            printTexts(dialogDecor);
            // Centres the dialog on the splash: with a 600-pixel-wide dialog, the shift is (960 -
            // 600) / 2 = 180 pixels.
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        // The target directory must already exist, or opening the file fails.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
        backend.stop();
    }

    private static void printTexts(View view) {
        // Views that are invisible or gone are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
