/*
 * Downloads an image from a URL on a background thread, then saves it to the gallery on the main
 * thread and shows a toast only if the save succeeds. If the download or decode fails, the result
 * is null and nothing is saved.
 */
package com.belsalin.youos.service.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalin.youos.R;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.service.ImageService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap>  {

    private Context context;

    public ImageDownloadTask(Context context){
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(String... URL) {
        // Only the first URL is used; any extra arguments are ignored.
        return downloadBitmap(URL[0]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // The result is null when opening, reading or decoding fails, and then no save is
        // attempted.
        if (result != null) {
            boolean stored = ImageService.saveBitmapToGallery(context, result);
            if (stored)
                sendImageSaveNotification(context);
        }
    }

    private void sendImageSaveNotification(Context context) {
        String downloadMsg = context.getString(R.string.image_downloaded);
        Toast.makeText(context, downloadMsg, Toast.LENGTH_SHORT).show();
    }

    private Bitmap downloadBitmap(String url) {
       Bitmap image = null;
        try {
            URL imageURL = new URL(url);
            InputStream input = imageURL.openStream();
            try {
                // decodeStream returns null for data it cannot decode.
                image = BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (IOException e) {
            // An IOException is reported as a network error and the method returns the still-null
            // image.
            ApplicationError.network(context.getString(R.string.network_error) + " " + e.getLocalizedMessage());
        }
        return image;
    }

}
