/*
 * Decodes images from content URIs or file paths into bitmaps of bounded size, corrects their
 * orientation, and builds the intents, files and URLs the app uses to pick, capture, store and
 * show images. Decoding takes two passes: a bounds-only decode feeds calculateInSampleSize, then
 * getBitmap decodes with that power-of-two sample size. getImageFileOrientation supplies an EXIF
 * orientation code, which getRotationMatrixForOrientation turns into a Matrix; the resizing
 * methods add a scale to it before Bitmap.createBitmap applies it. Each replaced intermediate
 * bitmap is recycled. Besides the nested NextImageFile holder, all members are static, and the
 * only mutable shared state is the date format and the non-final WIDTH_PARAMETER.
 */
package com.belsalin.youos.util;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.StageAttachment;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.ui.common.imageviewer.ImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@SuppressWarnings({ "boxing", "static-method" })
public class ImageUtils
{
    // Tile height used by getRotatedBitmap; together with WIDTH_STEP it bounds each decoded region
    // to at most 1024 by 1024 pixels.
    private static final int HEIGHT_STEP = 1024;
    // Passed as forWidth by the image-viewer openers, so their URLs end in "&width=0".
    public static final int MAXIMUM_WIDTH = 0;
    // Bound on the longest side for getDownscaledBitmap, also passed as both sampling targets
    // there.
    public static final int MAX_DOWNSCALED_IMAGE_LONGEST_LENGTH = 1920;
    // isImageTooSmall fails an image when either side is below its minimum; for example, 320x319
    // fails.
    public static final int MIN_PROFILE_IMAGE_HEIGHT = 320;
    public static final int MIN_PROFILE_IMAGE_WIDTH = 320;
    public static final String IMAGE_MIME_TYPE = "image/*";
    // Subfolder of the public Pictures directory used by getOutputMediaFile and
    // migrateOutputMediaFiles, and also used as the log tag.
    public static final String IMAGE_ROOT_DIRECTORY_NAME = "Wasabi";
    // Prefix for the temporary files created in the app cache directory.
    public static final String TEMP_FILE_NAME = "WasabiTemporaryFile";
    private static final int WIDTH_STEP = 1024;
    // Computed once at class load from the system display metrics; at 480 dpi this is 45 * 3 = 135
    // px.
    public static final int PROFILE_SMALL_IMAGE_WIDTH = convertDpToPixel( 45 );
    // Starts with "&", so it is appended onto a URL that already carries a query string; it is not
    // final, so assigning it changes every URL built afterwards.
    public static String WIDTH_PARAMETER = "&width=";
    // Matched exactly, including case, against the text from the last dot of a URI, so ".JPG" is
    // not in this list.
    public static final Collection<String> IMAGE_EXTENSIONS = Arrays.asList( ".png", ".jpg", ".jpeg", ".gif", ".bmp" );

    public static Bitmap getBitmap( final Context context, final Uri imageUri )
    {
        return getBitmap( context, imageUri, null );
    }

    // A missing stream is rethrown unchecked; a stream BitmapFactory cannot decode yields null.
    // The options are used as given, so the sample size and config set by getSampleSizedBitmap
    // take effect here.
    public static Bitmap getBitmap( final Context context, final Uri imageUri, final BitmapFactory.Options options )
    {
        InputStream imageInputStream = null;
        final BitmapFactory.Options options1 = options == null ? new BitmapFactory.Options() : options;

        try {
            imageInputStream = context.getContentResolver().openInputStream( imageUri );
            return BitmapFactory.decodeStream( imageInputStream, null, options1 );
        } catch ( final FileNotFoundException e ) {
            throw new RuntimeException( e );
        } finally {
            // Close failures are swallowed because the decode result or the pending exception is
            // already settled.
            if ( imageInputStream != null ) {
                try {
                    imageInputStream.close();
                } catch ( final Exception ignored ) {
                }
            }
        }
    }

    // Centre-crops the sampled bitmap to the target aspect ratio and applies the orientation.
    // Example with a 400x300 bitmap and a 500x500 target: the shortfalls are 100 and 200, so the
    // else branch sets maxWidth = 500*300/500 = 300 and maxHeight = 300, giving cropX = 100 and
    // cropY = 0, so the region is 300x300 starting at (50, 0). A 1000x800 bitmap with the same
    // target is cut to the 500x500 region starting at (250, 150).
    public static Bitmap getResizedAndCroppedDownscaledBitmap( final Context context, final Uri imageUri, int maxWidth, int maxHeight )
    {
        Bitmap bitmap = getSampleSizedBitmap( context, imageUri, maxWidth, maxHeight, Config.RGB_565 );

        final int orientation = getImageFileOrientation( context, imageUri );
        boolean resizeNecessary;
        // Sampling only shrinks by powers of two, so the decoded size rarely matches the target
        // exactly.
        resizeNecessary = bitmap != null && ( bitmap.getWidth() != maxWidth || bitmap.getHeight() != maxHeight );

        // An undefined orientation also differs from ORIENTATION_NORMAL, so it takes this path
        // with an identity rotation.
        if ( bitmap != null && ( resizeNecessary || orientation != ExifInterface.ORIENTATION_NORMAL ) ) {
            boolean downscale = true;
            // When the bitmap is smaller than the target on either side, the target is shrunk at
            // its own aspect ratio along the side with the larger shortfall, so the crop never
            // asks for more pixels than exist.
            if ( bitmap.getWidth() < maxWidth || bitmap.getHeight() < maxHeight ) {
                if ( maxWidth - bitmap.getWidth() > maxHeight - bitmap.getHeight() ) {
                    maxHeight = maxHeight * bitmap.getWidth() / maxWidth;
                    maxWidth = bitmap.getWidth();
                } else {
                    maxWidth = maxWidth * bitmap.getHeight() / maxHeight;
                    maxHeight = bitmap.getHeight();
                }
                downscale = false;
            }
            final int cropX = bitmap.getWidth() - maxWidth;
            final int cropY = bitmap.getHeight() - maxHeight;
            final Matrix matrix = getRotationMatrixForOrientation( orientation );
            if ( downscale ) {
                final float scale = (float)maxWidth / ( bitmap.getWidth() - cropX );
                matrix.postScale( scale, scale );
            }

            // createBitmap may hand back the source itself, so the source is recycled only when a
            // different bitmap came back.
            final Bitmap bmRotated = Bitmap.createBitmap( bitmap, cropX / 2, cropY / 2, bitmap.getWidth() - cropX, bitmap.getHeight() - cropY, matrix, true );
            if ( bitmap != bmRotated ) {
                bitmap.recycle();
            }
            bitmap = bmRotated;
        }
        return bitmap;
    }

    /**
     * If the longest side of the image exceeds 1920 a downscaled copy is returned, otherwise the bitmap is returned with only the rotation applied.
     */
    public static Bitmap getDownscaledBitmap( final Context context, final Uri imageUri )
    {
        // calculateInSampleSize keeps the decoded size at or above 1920 on both sides, so a
        // 4000x3000 image is decoded at full size. The scale below then maps it to 1920x1440
        // (scale 0.48).
        Bitmap bitmap = getSampleSizedBitmap( context, imageUri, MAX_DOWNSCALED_IMAGE_LONGEST_LENGTH, MAX_DOWNSCALED_IMAGE_LONGEST_LENGTH, Config.RGB_565 );
        if ( bitmap == null ) {
            bitmap = null;
        } else {
            final int orientation = getImageFileOrientation( context, imageUri );

            final Matrix matrix = getRotationMatrixForOrientation( orientation );

            final int sourceWidth = bitmap.getWidth();
            final int sourceHeight = bitmap.getHeight();
            // Ties between width and height take this branch and are scaled by the width.
            if ( sourceWidth >= sourceHeight && sourceWidth > MAX_DOWNSCALED_IMAGE_LONGEST_LENGTH ) {
                final float scale = (float)MAX_DOWNSCALED_IMAGE_LONGEST_LENGTH / sourceWidth;
                matrix.postScale( scale, scale );
            } else if ( sourceHeight > sourceWidth && sourceHeight > MAX_DOWNSCALED_IMAGE_LONGEST_LENGTH ) {
                final float scale = (float)MAX_DOWNSCALED_IMAGE_LONGEST_LENGTH / sourceHeight;
                matrix.postScale( scale, scale );
            }

            // With normal or undefined orientation and both sides within 1920, the matrix stays
            // identity and the decoded bitmap is returned without a copy.
            if ( !matrix.isIdentity() ) {
                final Bitmap bmRotated = Bitmap.createBitmap( bitmap, 0, 0, sourceWidth, sourceHeight, matrix, true );
                if ( bitmap != bmRotated ) {
                    bitmap.recycle();
                }
                bitmap = bmRotated;
            }
        }

        return bitmap;
    }

    // The stream is opened twice because the bounds pass consumes and closes the first one;
    // getBitmap opens a fresh stream for the real decode.
    public static Bitmap getSampleSizedBitmap( final Context context, final Uri imageUri, final int destinationWidth, final int destinationHeight, final Config preferredConfig )
    {
        InputStream imageInputStream = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // Calculate inSampleSize to reduce memory usage
        options.inJustDecodeBounds = true;
        try {
            imageInputStream = context.getContentResolver().openInputStream( imageUri );
            // With inJustDecodeBounds set, only outWidth, outHeight and outMimeType are filled and
            // no pixels are allocated.
            BitmapFactory.decodeStream( imageInputStream, null, options );
        } catch ( final FileNotFoundException e ) {
            throw new RuntimeException( e );
        } finally {
            if ( imageInputStream != null ) {
                try {
                    imageInputStream.close();
                } catch ( final Exception ignored ) {
                }
            }
        }

        final int scaleFactor = calculateInSampleSize( options, destinationWidth, destinationHeight );

        // Set inSampleSize and decode to scaled bitmap
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFactor;
        options.inPreferredConfig = preferredConfig;
        // A FileNotFoundException in either pass surfaces as a RuntimeException.
        return getBitmap( context, imageUri, options );
    }

    // File-path variant of the same two-pass decode; it keeps the default bitmap config and
    // returns null rather than throwing when the file cannot be decoded.
    public static Bitmap getSampleSizedBitmap( final String path, final int destinationWidth, final int destinationHeight )
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // Calculate inSampleSize to reduce memory usage
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile( path, options );

        final int scaleFactor = calculateInSampleSize( options, destinationWidth, destinationHeight );

        // Set inSampleSize and decode to scaled bitmap
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleFactor;
        return BitmapFactory.decodeFile( path, options );
    }

    // Returns the largest power of two that keeps both halved dimensions above the request.
    // Example with 4000x3000 and 500x500: the halves are 2000x1500, so the sample size goes 1 to 2
    // (1500 > 500), 2 to 4 (750 > 500), then stops because 375 is not above 500. The image decodes
    // at 1000x750.
    private static int calculateInSampleSize( final BitmapFactory.Options options, final int reqWidth, final int reqHeight )
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within the request on both sides decode at full size with a sample size
        // of 1.
        if ( height > reqHeight || width > reqWidth ) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ( ( halfHeight / inSampleSize ) > reqHeight && ( halfWidth / inSampleSize ) > reqWidth ) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    // Returns true when BitmapFactory cannot identify an image format at the URI's path, which
    // includes a path that does not name a readable file.
    public static boolean isNotCroppableImageType( final Uri imageUri )
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile( imageUri.getPath(), options );
        return options.outMimeType == null;
    }

    // An undecodable file reports -1 for its dimensions, so it is also treated as too small.
    public static boolean isImageTooSmall( final File imageFile )
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile( imageFile.getPath(), options );
        final int width = options.outWidth;
        final int height = options.outHeight;
        return width < MIN_PROFILE_IMAGE_WIDTH || height < MIN_PROFILE_IMAGE_HEIGHT;
    }

    // Uses the system display metrics rather than a Context, with 160 dpi as one dp per pixel; for
    // example, 135 px at 480 dpi gives 45.
    public static int convertPixelsToDp( final float px )
    {
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        final float dp = px / ( metrics.densityDpi / 160f );
        return Math.round( dp );
    }

    // The inverse of convertPixelsToDp, rounded to the nearest pixel.
    public static int convertDpToPixel( final float dp )
    {
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        final float px = dp * ( metrics.densityDpi / 160f );
        return Math.round( px );
    }

    // Builds a chooser with one explicit intent per gallery activity, followed by one per camera
    // activity when a camera output URI is given. Each camera intent carries EXTRA_OUTPUT, so the
    // capture is written to that URI.
    public static Intent newSelectImageIntent( final Context context, final boolean localOnlyGallery, final Uri fileUriForCamera )
    {
        final List<Intent> allIntents = new ArrayList<Intent>();
        final PackageManager packageManager = context.getPackageManager();

        // Add intent for gallery request
        final Intent galleryIntent = new Intent( Intent.ACTION_GET_CONTENT );
        galleryIntent.setType( IMAGE_MIME_TYPE );
        if ( localOnlyGallery ) {
            // Restricts pickers to content already on the device.
            galleryIntent.putExtra( Intent.EXTRA_LOCAL_ONLY, true );
        }

        final List<ResolveInfo> listGallery = packageManager.queryIntentActivities( galleryIntent, 0 );
        for ( final ResolveInfo res : listGallery ) {
            final Intent intent = new Intent( galleryIntent );
            // Setting an explicit component targets each resolved app directly instead of letting
            // the system resolve the intent again.
            intent.setComponent( new ComponentName( res.activityInfo.packageName, res.activityInfo.name ) );
            intent.setPackage( res.activityInfo.packageName );
            allIntents.add( intent );
        }

        if ( fileUriForCamera != null ) {
            // Add intent for camera request
            final Intent cameraIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities( cameraIntent, 0 );
            for ( final ResolveInfo res : listCam ) {
                final Intent intent = new Intent( cameraIntent );
                intent.setComponent( new ComponentName( res.activityInfo.packageName, res.activityInfo.name ) );
                intent.setPackage( res.activityInfo.packageName );
                intent.putExtra( MediaStore.EXTRA_OUTPUT, fileUriForCamera );
                allIntents.add( intent );
            }
        }

        // Prefer the system documents UI as main intent, otherwise take the last one.
        Intent mainIntent = allIntents.isEmpty() ? galleryIntent : allIntents.get( allIntents.size() - 1 );
        for ( final Intent intent : allIntents ) {
            // getComponent is non-null here because every entry in the list received an explicit
            // component above.
            if ( intent.getComponent().getClassName().equals( "com.android.documentsui.DocumentsActivity" ) ) {
                mainIntent = intent;
                break;
            }
        }
        // Removing the main intent keeps it from appearing twice in the chooser; when the list is
        // empty, the plain gallery intent is used and nothing is removed.
        allIntents.remove( mainIntent );

        // Create a chooser from the main intent
        final Intent chooserIntent = Intent.createChooser( mainIntent, context.getString( R.string.select_image_title ) );

        // Add all other intents
        chooserIntent.putExtra( Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray( new Parcelable[allIntents.size()] ) );

        return chooserIntent;
    }

    // Same chooser construction as newSelectImageIntent, but it offers only the camera apps, each
    // writing to fileUriForCamera.
    public static Intent newImageCaptureIntent( final Context context, final Uri fileUriForCamera )
    {
        final List<Intent> allIntents = new ArrayList<Intent>();
        final PackageManager packageManager = context.getPackageManager();

        // Add intent for camera request
        final Intent cameraIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities( cameraIntent, 0 );
        for ( final ResolveInfo res : listCam ) {
            final Intent intent = new Intent( cameraIntent );
            intent.setComponent( new ComponentName( res.activityInfo.packageName, res.activityInfo.name ) );
            intent.setPackage( res.activityInfo.packageName );
            intent.putExtra( MediaStore.EXTRA_OUTPUT, fileUriForCamera );
            allIntents.add( intent );
        }

        // Use the last camera intent as the main intent, or the plain capture intent when none resolves.
        final Intent mainIntent = allIntents.isEmpty() ? cameraIntent : allIntents.get( allIntents.size() - 1 );
        allIntents.remove( mainIntent );

        // Create a chooser from the main intent
        final Intent chooserIntent = Intent.createChooser( mainIntent, context.getString( R.string.select_image_title ) );

        // Add all other intents
        chooserIntent.putExtra( Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray( new Parcelable[allIntents.size()] ) );

        return chooserIntent;
    }

    // Prefers a dated file in the public Pictures subfolder and falls back to a new file in the
    // app cache when external storage is unmounted or the folder cannot be made. A failure to
    // create the cache file is rethrown unchecked.
    public static NextImageFile getNextImageFile( final Context context )
    {
        NextImageFile nextFile;
        final File output = getOutputMediaFile();
        if ( output != null ) {
            nextFile = new NextImageFile( output, false );
        } else {
            final File dir = context.getCacheDir();
            final File file;
            try {
                file = File.createTempFile( TEMP_FILE_NAME, "jpg", dir );
            } catch ( final IOException ex ) {
                throw new RuntimeException( "Couldn't create cached file.", ex );
            }
            nextFile = new NextImageFile( file, false );
        }

        return nextFile;
    }

    // Always creates a new empty file in the app cache directory, even when external storage is
    // available.
    public static NextImageFile getTempImageFile( final Context context )
    {
        final File dir = context.getCacheDir();
        final File file;
        try {
            file = File.createTempFile( TEMP_FILE_NAME, "jpg", dir );
        } catch ( final IOException ex ) {
            throw new RuntimeException( "Couldn't create cached file.", ex );
        }
        final NextImageFile nextFile = new NextImageFile( file, false );
        return nextFile;
    }

    public static boolean isImageMimeType( final ContentResolver contentResolver, final Uri uri )
    {
        final String mimeType = contentResolver.getType( uri );
        // && binds tighter than ||, so the extension check runs only when the resolver reports no
        // type; a reported "application/pdf" returns false without it.
        return mimeType != null && mimeType.startsWith( "image/" ) || mimeType == null && isValidImageExtension( uri.toString() );
    }

    private static boolean isValidImageExtension( final String uri )
    {
        boolean result;
        if ( uri.contains( "." ) ) {
            final String imageType = uri.substring( uri.lastIndexOf( "." ) );
            result = IMAGE_EXTENSIONS.contains( imageType );
        } else {
            result = false;
        }
        return result;
    }

    // Shared by every getOutputMediaFile call. SimpleDateFormat is not thread-safe, so concurrent
    // callers need outside synchronization. It uses the default locale and time zone.
    private static SimpleDateFormat newImageDateFormat = new SimpleDateFormat( "yyyyMMdd-HHmmss" );

    // Returns null when external storage is not mounted or the folder cannot be created. Otherwise
    // it returns a path that is not yet created on disk, with one-second resolution, so two calls
    // within the same second get the same name.
    public static File getOutputMediaFile()
    {
        File mediaFile = null;
        if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) ) {
            final File mediaStorageDir = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ), IMAGE_ROOT_DIRECTORY_NAME );
            // This location works best if you want the created images to be shared
            // between applications and persist after your app has been uninstalled.

            // Create the storage directory if it does not exist
            if ( !mediaStorageDir.exists() ) {
                if ( !mediaStorageDir.mkdirs() ) {
                    Log.e( IMAGE_ROOT_DIRECTORY_NAME, "Failed to create media directory" );
                    return null;
                }
            }

            // Create a media file name
            final String datestring = newImageDateFormat.format( new Date() );
            mediaFile = new File( mediaStorageDir.getPath() + File.separator + "IMG-" + datestring + ".jpg" );
        }
        return mediaFile;
    }

    // Moves every entry from the old Pictures folder into IMAGE_ROOT_DIRECTORY_NAME. The result is
    // false when storage is unmounted, when the new folder cannot be made, or when any single
    // rename fails; it is true when there is nothing to move.
    @Deprecated
    public static boolean migrateOutputMediaFiles( final Context context )
    {
        boolean result = false;
        if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) ) {
            final File picturesDir = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES );
            final File oldMediaStorageDir = new File( picturesDir, "YouOS" );
            final File mediaStorageDir = new File( picturesDir, IMAGE_ROOT_DIRECTORY_NAME );

            result = true;
            if ( oldMediaStorageDir.exists() ) {
                if ( mediaStorageDir.exists() || mediaStorageDir.mkdirs() ) {
                    final File[] filesToMove = oldMediaStorageDir.listFiles();
                    // Holds two paths per file, the new one then the old one, so the scanner can
                    // index the new location and drop the old.
                    final String[] movedFiles = new String[filesToMove.length * 2];
                    for ( int i = 0; i < filesToMove.length; i++ ) {
                        final File newFile = new File( mediaStorageDir.getPath() + File.separator + filesToMove[i].getName() );
                        // &= keeps the loop going after a failed rename, so every file is still
                        // attempted.
                        result &= filesToMove[i].renameTo( newFile );
                        movedFiles[i * 2] = newFile.getAbsolutePath();
                        movedFiles[i * 2 + 1] = filesToMove[i].getAbsolutePath();
                    }

                    // This will then complete making the files available in the media content provider.
                    MediaScannerConnection.scanFile( context, movedFiles, null, null );
                } else {
                    Log.e( IMAGE_ROOT_DIRECTORY_NAME, "Failed to create media directory" );
                    return false;
                }
            }
        }
        return result;
    }

    // Asks the media scanner, through a broadcast, to index the given file so it appears in
    // gallery apps.
    public static void addImageToAndroidGallery( final Context context, final Uri newFileUri )
    {
        final Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );
        mediaScanIntent.setData( newFileUri );
        context.sendBroadcast( mediaScanIntent );
    }

    // Returns null when the app-specific external pictures directory is unavailable; the returned
    // file is not created.
    public static File getImageFile( final Context context, final String name )
    {
        // Get the directory for the app's private pictures directory.
        final File pictures = context.getExternalFilesDir( Environment.DIRECTORY_PICTURES );
        return pictures == null ? null : new File( pictures, name );
    }

    // Opens ImageActivity on the URL with "&width=0" appended, with captions disabled.
    public static void openInImageViewer( final Context context, final String url )
    {
        final Intent intent = new Intent( context, ImageActivity.class );
        intent.putExtra( "com.belsalin.youos.ui.fragment.imagefragment.image_uri", Uri.parse( buildImageUrl( url, MAXIMUM_WIDTH ) ) );
        intent.putExtra( "com.belsalin.youos.ui.fragment.imagefragment.allow_caption", false );
        context.startActivity( intent );
    }

    // Same as openInImageViewer, but enables the caption and passes the attachment itself along
    // with the URL.
    public static void openImageAttachmentInImageViewer( final Context context, final StageAttachment attachment )
    {
        final Intent intent = new Intent( context, ImageActivity.class );
        intent.putExtra( "com.belsalin.youos.ui.fragment.imagefragment.image_uri", Uri.parse( buildImageUrl( attachment.getUrl(), MAXIMUM_WIDTH ) ) );
        intent.putExtra( "com.belsalin.youos.ui.fragment.imagefragment.caption", true );
        intent.putExtra( "com.belsalin.youos.ui.fragment.imagefragment.image_attachment", attachment );
        context.startActivity( intent );
    }

    // The first resolved activity whose package isSystemGallery accepts is launched explicitly.
    // Otherwise the implicit intent is started, which throws ActivityNotFoundException when
    // nothing can view images.
    public static void openInGallery( final Context context, final Uri imageUri )
    {
        // Add intent for gallery request
        final Intent galleryIntent = new Intent();
        galleryIntent.setAction( Intent.ACTION_VIEW );
        galleryIntent.setDataAndType( imageUri, IMAGE_MIME_TYPE );

        final List<ResolveInfo> listGallery = context.getPackageManager().queryIntentActivities( galleryIntent, 0 );
        for ( final ResolveInfo res : listGallery ) {
            if ( isSystemGallery( res.activityInfo.packageName ) ) {
                final Intent intent = new Intent( galleryIntent );
                intent.setComponent( new ComponentName( res.activityInfo.packageName, res.activityInfo.name ) );
                intent.setPackage( res.activityInfo.packageName );
                context.startActivity( intent );
                return;
            }
        }

        context.startActivity( galleryIntent );
    }

    // Recognises a gallery by its package name, either a "com." package ending in
    // ".android.gallery3d" or one of three exact names.
    public static boolean isSystemGallery( final String packageName )
    {
        return packageName.startsWith( "com." ) && packageName.endsWith( ".android.gallery3d" ) || packageName.equals( "com.htc.album" ) || packageName.equals( "com.motorola.MotGallery2" )
            || packageName.equals( "com.cooliris.media" );
    }

    // Returns null when there is no role or no picture; a picture "P" with width 90 gives
    // "P&width=90".
    public static String buildRoleProfileImageUrl( final Role role, final int width )
    {
        return role != null && role.getPicture() != null ? role.getPicture() + WIDTH_PARAMETER + width : null;
    }

    public static String buildSmallProfileImageUrl( final ApiClient<YouosApi> api, final String senderId )
    {
        return buildProfileImageUrl( api, senderId, PROFILE_SMALL_IMAGE_WIDTH );
    }

    public static String buildProfileImageUrl( final ApiClient<YouosApi> api, final String senderId, final int width )
    {
        // The role id is inserted without encoding; roleId "r1" with width 135 gives base +
        // "/v1.0/profile-image?roleId=r1&width=135".
        return api.buildUrl() + "/v1.0/profile-image?roleId=" + senderId + WIDTH_PARAMETER + width;
    }

    public static String buildImageUrl( final String url, final int forWidth )
    {
        return url == null ? null : url + WIDTH_PARAMETER + forWidth;
    }

    // Reports the default display size in pixels through the deprecated getDefaultDisplay lookup.
    @SuppressWarnings( "deprecation" )
    public static Point getScreenSize( final Context context )
    {
        final Display display = ( (WindowManager)context.getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay();
        final Point size = new Point();
        display.getSize( size );
        return size;
    }

    // The input bitmap is recycled whenever a rotation is applied, so callers must use only the
    // returned bitmap.
    public static Bitmap fixBitmapOrientation( final Context context, final Uri fileUri, final Bitmap bitmap )
    {
        final int exifOrientation = getImageFileOrientation( context, fileUri );
        final Bitmap rotated = rotateBitmap( bitmap, exifOrientation );
        return rotated;
    }

    // The media store orientation comes first, and the file's EXIF tag is read only when the store
    // gives no usable answer.
    private static int getImageFileOrientation( final Context context, final Uri fileUri )
    {
        int exifOrientation = getOrientationByQuery( context, fileUri );
        if ( exifOrientation == ExifInterface.ORIENTATION_UNDEFINED ) {
            exifOrientation = getOrientationByExif( fileUri );
        }
        return exifOrientation;
    }

    // Reads the media store orientation column, in degrees. No cursor, or any row count other than
    // one, yields UNDEFINED, as does any angle other than 0, 90, 180 or 270.
    public static int getOrientationByQuery( final Context context, final Uri photoUri )
    {
        final Cursor cursor = context.getContentResolver().query( photoUri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null );

        if ( cursor == null || cursor.getCount() != 1 ) {
            if ( cursor != null ) {
                cursor.close();
            }
            return ExifInterface.ORIENTATION_UNDEFINED;
        }

        cursor.moveToFirst();
        final int degree = cursor.getInt( 0 );
        cursor.close();

        switch ( degree ) {
            case 0:
                return ExifInterface.ORIENTATION_NORMAL;

            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;

            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;

            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
        }
        return ExifInterface.ORIENTATION_UNDEFINED;
    }

    // Reads EXIF from the URI's path, so only file-backed URIs can succeed; read errors leave
    // UNDEFINED.
    public static int getOrientationByExif( final Uri photoUri )
    {
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        try {
            final ExifInterface exif = new ExifInterface( photoUri.getPath() );
            orientation = exif.getAttributeInt( ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED );
        } catch ( final IOException ignored ) {
        }
        return orientation;
    }

    // Rotations and flips are about the origin; createBitmap shifts the transformed bounds back to
    // (0, 0), so negative coordinates do no harm. Unlisted codes, including UNDEFINED, give the
    // identity matrix.
    private static Matrix getRotationMatrixForOrientation( final int orientation )
    {
        final Matrix matrix = new Matrix();
        switch ( orientation ) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale( -1, 1 );
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate( 180 );
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate( 180 );
                matrix.postScale( -1, 1 );
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate( 90 );
                matrix.postScale( -1, 1 );
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate( 90 );
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate( -90 );
                matrix.postScale( -1, 1 );
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate( -90 );
                break;
        }
        return matrix;
    }

    private static Bitmap rotateBitmap( Bitmap bitmap, final int orientation )
    {
        final Matrix matrix = getRotationMatrixForOrientation( orientation );
        // When memory runs out during the copy, the original unrotated bitmap is returned instead.
        if ( !matrix.isIdentity() ) {
            try {
                final Bitmap bmRotated = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true );
                bitmap.recycle();
                bitmap = bmRotated;
            } catch ( final OutOfMemoryError e ) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    // Rotates a whole image 90 degrees clockwise without decoding it in one piece: it decodes
    // tiles of up to 1024x1024 and draws each rotated tile into a target of swapped size, height
    // by width. The target takes the first tile's config. An image of zero width or height yields
    // null, and IO failures are rethrown unchecked.
    public static Bitmap getRotatedBitmap( final Context context, final Uri imageUri, BitmapFactory.Options options )
    {
        if ( options == null ) {
            options = new BitmapFactory.Options();
        }
        Bitmap rotated = null;
        InputStream imageInputStream = null;
        try {
            imageInputStream = context.getContentResolver().openInputStream( imageUri );
            final BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance( imageInputStream, false );
            final Point imageSize = new Point( decoder.getWidth(), decoder.getHeight() );

            final int width = imageSize.x;
            final int height = imageSize.y;
            Canvas canvas = null;
            // Decode the image in tiles and draw each tile rotated by 90 degrees into the target bitmap
            for ( int i = 0; i < width; i += WIDTH_STEP ) {
                for ( int j = 0; j < height; j += HEIGHT_STEP ) {
                    final Rect r = new Rect( i, j, Math.min( i + WIDTH_STEP, width ), Math.min( j + HEIGHT_STEP, height ) );
                    final Bitmap region = decoder.decodeRegion( r, options );
                    if ( rotated == null ) {
                        rotated = Bitmap.createBitmap( height, width, region.getConfig() );
                        canvas = new Canvas( rotated );
                    }

                    final Matrix matrix = new Matrix();
                    // Centring the tile on the origin before rotating lets the final translate
                    // place its centre directly. A source row band starting at j lands at x =
                    // height - j - tileHeight; for a height of 2500, the bands start at x = 1476,
                    // 452 and 0, where max(0, ...) covers the short last band of 452 rows.
                    matrix.setTranslate( -region.getWidth() / 2f, -region.getHeight() / 2f );
                    matrix.postRotate( 90 );
                    matrix.postTranslate( Math.max( 0, height - j - HEIGHT_STEP ) + region.getHeight() / 2f, i + region.getWidth() / 2f );
                    canvas.drawBitmap( region, matrix, null );
                    // Each tile is recycled straight after drawing, so only one tile is held in
                    // memory at a time besides the target.
                    region.recycle();
                }
            }
            decoder.recycle();
        } catch ( final IOException e ) {
            throw new RuntimeException( e );
        } finally {
            if ( imageInputStream != null ) {
                try {
                    imageInputStream.close();
                } catch ( final Exception ignored ) {
                }
            }
        }
        return rotated;
    }

    public static final class NextImageFile implements Serializable
    {
        public File file;
        public boolean inCache;

        public NextImageFile( final File file, final boolean inCache )
        {
            this.file = file;
            this.inCache = inCache;
        }

        public Uri uri()
        {
            return Uri.fromFile( file );
        }
    }
}
