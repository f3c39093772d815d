/*
 * Saves bitmaps as PNG files in the app's private internal storage and reads them back by the same
 * file name. Both methods resolve the name in the context's files directory. Both return early
 * when the context is null and close their stream in a finally block. init does nothing.
 */
package com.vn.pelrira.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GTDevicesUtils {
    public static void init(Context context) {

    }

    /**
     * Save image with bitmap, use when we have bitmap image
     */
    public static void saveImage(Context context, Bitmap bitmap, String fileName) {
        // A null context makes the save a silent no-op.
        if (context == null)
            return;
        FileOutputStream out = null;
        try {
            if (context.getFileStreamPath(fileName) == null)
                return;
            // MODE_PRIVATE replaces any existing file with the same name.
            out = context
                    .openFileOutput(fileName, Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value 50 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
            out.close();
            if (out == null)
                return;
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get a image with path
     */
    public static Bitmap getImage(Context context, String fileName) {
        // Returns null for a null context, a missing file, or data that BitmapFactory cannot
        // decode.
        if (context == null)
            return null;
        FileInputStream fin = null;
        Bitmap result = null;
        try {
            if (context.getFileStreamPath(fileName) == null)
                return null;
            File file = context
                    .getFileStreamPath(fileName);

            if (file != null) {
                if (!file.exists())
                    return null;
                fin = new FileInputStream(
                        context.getFileStreamPath(fileName));
                result = BitmapFactory.decodeStream(fin);
                // The finally block still closes the input stream after this return.
                return result;
            } else {
                return null;
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fin != null)
                    fin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
