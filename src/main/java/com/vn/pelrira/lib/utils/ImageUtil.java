/*
 * Bitmap helpers that shrink photos toward a requested size, fix their EXIF rotation and write
 * them to a file, plus scaling a drawable for map icons. compressImage relies on
 * decodeSampledBitmapFromFile. That method reads the bounds, picks a power-of-two sample size from
 * calculateInSampleSize, decodes, and rotates by the EXIF orientation.
 */
package com.vn.pelrira.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Only static helpers; the private constructor stops instances.
     */
    private ImageUtil() {

    }

    static File compressImage(File imageFile, int reqWidth, int reqHeight, Bitmap.CompressFormat compressFormat, int quality, String
            destinationPath) throws IOException {
        // Missing parent directories of the destination are created first so the output stream can
        // open.
        File file = new File(destinationPath).getParentFile();
        if (!file.exists()) {
            file.mkdirs();
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destinationPath);
            // write the compressed bitmap at the destination specified by destinationPath.
            decodeSampledBitmapFromFile(imageFile, reqWidth, reqHeight).compress(compressFormat, quality, fileOutputStream);
        } finally {

            // The stream is flushed and closed even when decoding or compressing throws.
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }
        // Returns a new File for the written path, not imageFile.
        return new File(destinationPath);
    }

    static Bitmap decodeSampledBitmapFromFile(File imageFile, int reqWidth, int reqHeight) throws IOException {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass fills only outWidth and outHeight; no pixels are allocated.
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap scaledBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        // A null bitmap means the file could not be decoded, so it surfaces as an IOException.
        if (scaledBitmap == null) {
            throw new IOException("Unable to decode image: " + imageFile.getAbsolutePath());
        }
        ExifInterface exif = null;
        exif = new ExifInterface(imageFile.getAbsolutePath());
        // Orientation values 6, 3 and 8 rotate by 90, 180 and 270 degrees. Any other value,
        // including the default 0, leaves the matrix as identity.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

        Matrix matrix = new Matrix();
        if (orientation == 6) {
            matrix.postRotate(90);
        } else if (orientation == 3) {
            matrix.postRotate(180);
        } else if (orientation == 8) {
            matrix.postRotate(270);
        }
        // The filter flag smooths pixels when the matrix rotates the bitmap.
        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true); // rotating bitmap
        return scaledBitmap;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Bitmaps already within both limits keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                // Take a 4000x3000 image and a 1000x750 request, giving halves of 2000 and 1500.
                // Sizes 1 and 2 pass the check and size 4 fails, so 4 is returned and the image
                // decodes at 1000x750.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap resizeMapIcon(Context context, int resId, int width, int height) {
        Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // Scales to the exact width and height without filtering, ignoring the aspect ratio.
        return Bitmap.createScaledBitmap(imageBitmap, width, height, false);
    }
}
