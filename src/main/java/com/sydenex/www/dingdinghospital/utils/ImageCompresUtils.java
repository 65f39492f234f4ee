package com.sydenex.www.dingdinghospital.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales a picture down to at most MAX_SIDE pixels a side, compresses it as JPEG until it is at
 * most MAX_SIZE_KB (or the quality floor is reached), writes it into the activity's cache and
 * hands that file to the listener.
 */
public class ImageCompresUtils {

    private static final int MAX_SIDE = 800;
    private static final int MAX_SIZE_KB = 200;

    private CompressListener listener;
    private Activity activity;

    public ImageCompresUtils(CompressListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void compresImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() / 1024 > MAX_SIZE_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        File out = new File(activity.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        listener.onCompressed(out);
    }

    /**
     * The power of two that brings the longer side to MAX_SIDE or below.
     */
    private static int calculateInSampleSize(int width, int height) {
        int inSampleSize = 1;
        while (width / inSampleSize > MAX_SIDE || height / inSampleSize > MAX_SIDE) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public interface CompressListener {
        void onCompressed(File file);
    }
}
