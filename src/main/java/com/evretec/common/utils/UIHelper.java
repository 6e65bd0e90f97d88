/*
 * Holds two unrelated helpers: one builds QR code bitmaps with ZXing, the other reads the app's
 * version name from the package manager. Each prints any failure it catches and returns null, so
 * callers must check for null.
 */
package com.evretec.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class UIHelper {

    /**
     * 生成二维码：a size x size bitmap, black modules on white. Returns null when the content
     * cannot be encoded (e.g. too long for a QR code).
     */
    public static Bitmap CreateTwoDCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 allows non-ASCII content such as Chinese text to be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of one module gives a narrower quiet zone than ZXing's default.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // ZXing can return a matrix larger than the requested size when the code needs more
        // modules, so the matrix's own dimensions are used.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: (3, 1) in a 200-wide matrix lands at 1 * 200 + 3 =
                // 203.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 当前程序的版本名, null if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 requests only the basic package info, which already includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
