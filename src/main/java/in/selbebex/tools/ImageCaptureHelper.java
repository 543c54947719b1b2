/*
 * Lets the user pick or take a picture and turns it into a local file.
 * createSelectOrCaptureImageIntent builds a chooser offering an image picker plus every camera
 * activity as an explicit intent. copyUriToFile and createTempFile copy a Uri's bytes into a file,
 * and getRealPathFromURI looks up the MediaStore DATA path. checkIfRotationRequired and
 * rotateBitmapAndReturnFile rotate a picture tagged as rotated 90 degrees by 90 degrees and save
 * it as a JPEG in the cache directory. Read failures surface as WrongFileException, which is an
 * IOException.
 */
package in.selbebex.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.Toast;

import in.selbebex.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImageCaptureHelper {

    private final Context mContext;

    public ImageCaptureHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Creates a MediaStore image entry titled with the current time in milliseconds and returns
     * its content Uri.
     */
    private Uri createImageUri() {
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis());
        ContentResolver contentResolver = mContext.getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        return uri;
    }

    /**
     * Returns null, after showing a toast, when external storage is not mounted. Otherwise the
     * chooser's main target is the image picker, and each camera activity found is added as an
     * extra initial intent, so picker and cameras appear in one list.
     */
    public Intent createSelectOrCaptureImageIntent() {
        if (displayErrorIfExternalSotrageNotMounted()) {
            return null;
        }
        //тут проверяем поддерживает ли телефон камеру
        final Intent captureIntent = makeImageIntent();

        final PackageManager packageManager = mContext.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept the implicit capture intent. If
        // none are found, the chooser offers just the picker.
        final List<ResolveInfo> listCameraApps = packageManager.queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // Create a list to contain any of the additional intents we will be adding
        List<Intent> additionalIntents = new ArrayList<>();

        // Iterate over the available camera apps
        for (ResolveInfo res : listCameraApps) {
            ActivityInfo activityInfo = res.activityInfo;
            if (activityInfo != null) {
                // Package name and class name are required to uniquely identify the camera app
                String packageName = activityInfo.packageName;
                String className = activityInfo.name;
                // Create a new intent based on the original and make it explicit to the specific app activity
                // Add it to our list of additional intents
                Intent intent = new Intent(captureIntent);
                intent.setClassName(packageName, className);
                additionalIntents.add(intent);
            }
        }

        // The picker targets MediaStore's INTERNAL_CONTENT_URI collection and accepts any image
        // MIME type.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
                .setType("image/*");

        String title = mContext.getString(R.string.avatar_helper_title);
        Intent chooserIntent = Intent.createChooser(galleryIntent, title);

        // EXTRA_INITIAL_INTENTS expects a Parcelable array, hence the conversion. An empty array
        // leaves only the picker.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, additionalIntents.toArray(new Parcelable[additionalIntents.size()]));

        return chooserIntent;
    }

    private Intent makeImageIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    /**
     * Returns true when the caller should stop. Any state other than MEDIA_MOUNTED, read-only
     * included, counts as unavailable.
     */
    private boolean displayErrorIfExternalSotrageNotMounted() {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            String message = mContext.getString(R.string.avatar_helper_no_sd_card);
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public File createTempFile(Uri imageUri, String imageName) throws WrongFileException {
        // The file lands in the cache directory as "tmpFile-" plus imageName, so "a.jpg" becomes
        // tmpFile-a.jpg, and an equal name overwrites the same file. A null Uri returns null
        // without touching the disk.
        File tmpFile = imageUri == null ? null : copyUriToFile(imageUri, new File(mContext.getCacheDir(), String.format("tmpFile-%s", imageName)));
        return tmpFile;
    }

    public File copyUriToFile(Uri imageUri, File destFile) throws WrongFileException {
        if(imageUri != null) {
            InputStream inputStream = null;
            try {
                inputStream = mContext.getContentResolver().openInputStream(imageUri);
                // openInputStream can return null. Turning that into FileNotFoundException sends
                // it through the same WrongFileException wrapping as other read errors.
                if (inputStream == null) throw new FileNotFoundException("Could not open file: " + imageUri.toString());
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(destFile);
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at end of stream. The
                    // output stream has its own finally, so a failed write still closes it.
                    for (int i; (i = inputStream.read(buffer)) > 0; ) {
                        fileOutputStream.write(buffer, 0, i);
                    }
                } finally {
                    if(fileOutputStream != null)  {
                        fileOutputStream.close();
                    }
                }
                return destFile;
            } catch (IOException e) {
                throw new WrongFileException(e, imageUri);
            } finally {
                if(inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // A failure while closing the input is wrapped too. Because it is thrown
                        // from finally, it replaces any exception or return value from the try.
                        throw new WrongFileException(e, imageUri);
                    }
                }
            }
        }
        return null;
    }

    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = mContext.getContentResolver().query(contentUri, proj, null, null, null);
            // A null cursor or an empty result returns null, and the cursor is closed in finally
            // on every path.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Only ORIENTATION_ROTATE_90 answers true. An unreadable file, a missing tag (the -1 default)
     * and every other orientation, 180 and 270 included, answer false.
     */
    public boolean checkIfRotationRequired(String imagePath) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(imagePath);
        } catch (IOException e) {
            return false;
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

        if (orientation != -1) {
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    public File rotateBitmapAndReturnFile(Bitmap wrongPicture) throws IOException, OutOfMemoryError {
        // A random int names the cache file, such as tmpFile--12345, so a repeated value would
        // overwrite an earlier file.
        File tmpFile = new File(mContext.getCacheDir(), String.format("tmpFile-%s", String.valueOf(new Random().nextInt())));
        Matrix matrix = new Matrix();
        //rotate the bitmap by 90 degrees
        matrix.setRotate(90);
        // The final true requests filtering. The result has width and height swapped, so 400x300
        // becomes 300x400.
        Bitmap rotatedBitmap = Bitmap.createBitmap(wrongPicture, 0, 0, wrongPicture.getWidth(), wrongPicture.getHeight(), matrix, true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FileOutputStream fo=new FileOutputStream(tmpFile);
        try{
            // Encodes as JPEG at quality 50 into memory, then writes the bytes in one call. Once
            // the output file is open, the finally recycles the input bitmap even if writing
            // fails, so callers must not use it afterwards.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
            byte[] bitmapdata = bytes.toByteArray();
            fo.write(bitmapdata);
        } finally {
            wrongPicture.recycle();
            bytes.close();
            fo.close();
        }
       return tmpFile;
    }


    /**
     * Puts the Uri into the message and keeps the cause. Since it is an IOException, callers
     * catching IOException also catch it.
     */
    public static class WrongFileException extends IOException {
        public WrongFileException(Throwable e, Uri imageUri) {
            super("Could not user: " + imageUri + " file", e);
        }
    }
}
