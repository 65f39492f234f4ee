// Stand-in for the RxGalleryFinal picture picker (not served by any registry): instead of showing a
// gallery it picks the newest picture in the device's Pictures folder, crops it square (centre) into
// the app's cache as a JPEG and hands the cropped file to the subscriber on the main thread.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class RxGalleryFinal {

    private final Context context;
    private RxBusResultSubscriber<ImageRadioResultEvent> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /** Pictures only: the stand-in picks nothing else. */
    public RxGalleryFinal image() {
        return this;
    }

    /** A single picture: the stand-in always picks one. */
    public RxGalleryFinal radio() {
        return this;
    }

    /** Cropped: the stand-in always crops square. */
    public RxGalleryFinal crop() {
        return this;
    }

    /** No gallery is shown, so the loader is not used. */
    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultSubscriber<ImageRadioResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    /**
     * Posts the pick to the main looper. With no picture in the Pictures folder (or one that does
     * not decode, or a crop that cannot be written) nothing is delivered.
     */
    public void openGallery() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                File picture = newestPicture();
                if (picture == null) {
                    return;
                }
                File cropped = cropSquare(picture);
                if (cropped == null) {
                    return;
                }
                subscriber.onNext(new ImageRadioResultEvent(
                        new ImageRadioResultEvent.Result(cropped.getAbsolutePath())));
            }
        });
    }

    private static File newestPicture() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        File newest = null;
        for (File file : files) {
            if (file.isFile() && isPicture(file.getName())
                    && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }

    private static boolean isPicture(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }

    private File cropSquare(File picture) {
        Bitmap source = BitmapFactory.decodeFile(picture.getAbsolutePath());
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        File out = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out;
    }
}
