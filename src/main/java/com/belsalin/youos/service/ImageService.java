/*
 * Turns an image behind a content Uri into a JPEG file in app storage, optionally cropped to a
 * square, and hands the file back through an RxJava Observable. Both public download methods
 * delegate to the private one, passing a flag that chooses plain downscaling or resize-and-crop.
 * Decoding waits until subscription and runs on the IO scheduler, then the bitmap is compressed
 * into the named temporary file. Two static helpers stand apart: one starts a background download
 * task, the other writes a bitmap into the device gallery.
 */
package com.belsalin.youos.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.service.tasks.ImageDownloadTask;
import com.belsalin.youos.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.schedulers.Schedulers;

@Singleton
public class ImageService {

    private static final int IMAGE_QUALITY = 80; // 0 - 100
    /**
     * Target size for the square path only; the plain path lets ImageUtils pick its own downscaled
     * size.
     */
    public static final int DEFAULT_PROFILE_IMAGE_WIDTH = 1080;
    public static final int DEFAULT_PROFILE_IMAGE_HEIGHT = 1080;
    public static final String IMAGE_MIME_TYPE = "image/jpeg";

    private YouOSApplication application;

    @Inject
    public ImageService(YouOSApplication application) {
        this.application = application;
    }

    public Observable<File> downloadSquareImage(Uri fileUri, String temporaryImageName) {
        return downloadImage(fileUri, temporaryImageName, true);
    }

    public Observable<File> downloadImage(Uri fileUri, String temporaryImageName) {
        return downloadImage(fileUri, temporaryImageName, false);
    }

    /**
     * Emits exactly one File or one error; defer keeps the decode from running at assembly time,
     * so nothing is read until someone subscribes.
     */
    private Observable<File> downloadImage(Uri fileUri, String temporaryImageName, boolean isSquaredImage) {
        return Observable
                .defer(() -> Observable.just(
                        isSquaredImage
                                ? ImageUtils.getResizedAndCroppedDownscaledBitmap(application, fileUri, DEFAULT_PROFILE_IMAGE_WIDTH, DEFAULT_PROFILE_IMAGE_HEIGHT)
                                : ImageUtils.getDownscaledBitmap(application, fileUri)
                ))
                .subscribeOn(Schedulers.io())
                .flatMap(bitmap -> {
                    // A null bitmap means the Uri could not be decoded, which reaches the
                    // subscriber as a FileNotFoundException with a localized message rather than a
                    // crash.
                    if (bitmap == null) {
                        return Observable.error(new FileNotFoundException(application.getString(R.string.image_not_found_error)));
                    }
                    File imageFile = ImageUtils.getImageFile(application.getApplicationContext(), temporaryImageName);
                    if (imageFile == null) {
                        return Observable.error(new FileNotFoundException(application.getString(R.string.image_not_found_error)));
                    }

                    FileOutputStream out = null;
                    try {
                        // FileOutputStream truncates any existing file, so reusing a temporary
                        // name overwrites the earlier image.
                        out = new FileOutputStream(imageFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, out);
                        return Observable.just(imageFile);
                    } catch (Exception e) {
                        return Observable.error(e);
                    } finally {
                        // A failed close is swallowed, so an image that was already compressed is
                        // still emitted.
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException ioe) {
                            // ignored
                        }
                    }
                });
    }

    /**
     * Fire-and-forget: the task is started with the Uri as a string and no result comes back to
     * the caller.
     */
    public static void downloadImageFromServer(Context context, Uri fileUri) {
        ImageDownloadTask chatLogTask = new ImageDownloadTask(context);
        chatLogTask.execute(fileUri.toString());
    }

    /**
     * Returns true only after the JPEG is written and registered with the gallery; failures to
     * create the file or write it show a toast and return false.
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmapImage) {
        File imageFile = ImageUtils.getOutputMediaFile();
        if (imageFile == null) {
            Toast.makeText(context, R.string.error_image_save, Toast.LENGTH_SHORT).show();
            return false;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, out);
            // Flushing before registration makes sure the gallery sees the complete file.
            out.flush();

            ImageUtils.addImageToAndroidGallery(context, Uri.fromFile(imageFile));

            return true;
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_image_save, Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // Because a return inside finally replaces any earlier one, a close failure yields
                // false even after the try block returned true.
                return false;
            }
        }
        return false;
    }
}
