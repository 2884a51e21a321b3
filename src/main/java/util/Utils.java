/*
 * Static helpers for the activation screen: the website address, whether external links are
 * hidden, and a QR code bitmap drawn from any text with ZXing.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import prefs.AppPreferences;

public final class Utils {
    /** The activation website. */
    public static final String[] CONSTANTS = {"https://vivo.example/activate"};

    /**
     * The context is not used; the result is always the single entry of CONSTANTS.
     */
    public static String getWebsiteUrl(Context context) {
        return CONSTANTS[0];
    }

    /** True while the app is in review (is_in_review, stored from the registration answer). */
    public static boolean hideExternalLinks(Context context) {
        // Builds a new AppPreferences on each call, so every call reads the current stored value;
        // it is false until is_in_review has been stored.
        return new AppPreferences(context).prefs.getBoolean("is_in_review", false);
    }

    public static Bitmap makeQrCode(String text) throws WriterException {
        // Encodes at 256 by 256 modules, so the bitmap is 256 by 256 pixels, one pixel per module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Row-major index: at width 256, module (x=3, y=2) goes to pixel 2*256+3 = 515;
                // set modules are black and the rest are white.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
