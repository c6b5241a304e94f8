/*
 * Decodes images from a file or a byte array at a reduced size, and writes bitmaps as JPEG files.
 * Both decoders read the dimensions first, choose a power-of-two sample size and then decode.
 */
package com.jalvirex.mobile.account.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales photos down and saves them as JPEG.
 */
public class PictureUtils
{
    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int sample = 1;
        // The sample doubles while halving once more still leaves both sides at or above the
        // request. For example, 4000x3000 with 1000x750 asked goes 1, 2, 4 and stops because
        // 4000/8 = 500 < 1000, giving 4 and a 1000x750 bitmap. An image no larger than the request
        // keeps 1.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight)
        {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getSmallBitmap(byte[] data, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Saves the bitmap as JPEG of the given quality into dir/fileName; the path, or "" on failure.
     */
    public static String qualityCompressAndSaveBitmap(Bitmap bitmap, int quality, String dir, String fileName)
    {
        File file = new File(dir, fileName);
        // Creates missing folders first, since FileOutputStream fails when the directory does not
        // exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // An empty path signals failure; the exception is only printed.
            return "";
        }
    }
}
