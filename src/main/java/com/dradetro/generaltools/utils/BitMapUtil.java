/*
 * Photo helpers: read a file's EXIF rotation, turn a bitmap by an angle, and shrink a bitmap into
 * base64 JPEG text. The angle readPictureDegree returns is the one rotaingImageView takes.
 */
package com.dradetro.generaltools.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitMapUtil {

    /**
     * Scales the bitmap to width x height and returns it as base64 JPEG text of the given quality.
     */
    public static String dealWithImage(Bitmap bitmap, int width, int height, int quality) {
        // Height is held to at least 1 because createScaledBitmap rejects a zero size; both sides
        // are used as given, so the caller keeps the aspect ratio.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // NO_WRAP leaves out line breaks, so the result is a single line of text.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The rotation the photo's EXIF orientation asks for, in degrees (0 when there is none).
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A missing or unreadable file gives 0, the same as no rotation.
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // 0 hands back the same bitmap; any other angle makes a new one, e.g. a 400x300 image
        // turned 90 comes back 300x400.
        if (angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
