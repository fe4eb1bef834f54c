/*
 * Starts a gallery pick for an image or a video from a given activity, and turns the result passed
 * to onActivityResult into a Bitmap or a Uri. pickMedia stores the activity in the static
 * hostActivity, which the result handling then uses for preferences, the content resolver and
 * toasts, so hostActivity must be set before onActivityResult runs. The caller forwards its own
 * result arguments and casts the returned Object by request code: a Bitmap for 4128 and 4129, a
 * Uri for 4130. Any other code or a failed result gives null.
 */
package app.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class StreamHelper {
    public static Activity hostActivity;

    // Pick Image/Video
    public static void pickMedia(Activity activity, boolean isVideo) {
        hostActivity = activity;
        Intent pickMedia = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setType replaces the data URI set above, so the video pick carries only the video type;
        // request code 4130 marks a video and 4129 an image.
        if (isVideo) pickMedia.setType("video/*");
        hostActivity.startActivityForResult(pickMedia, isVideo ? 4130 : 4129);
    }

    public static Object onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && requestCode == 4128) {
            // Request code 4128 is not started here; its image path is read from the "uri" key of
            // the take_camera_pic preferences.
            SharedPreferences preferences = hostActivity.getSharedPreferences("take_camera_pic", Context.MODE_PRIVATE);
            Bitmap bitmap = BitmapFactory.decodeFile(preferences.getString("uri", ""));
            String dcim = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            // After decoding, the first file named test.jpg in the public DCIM directory is
            // deleted; both exits return the same bitmap.
            for (File file: new File(dcim).listFiles()) {
                if (file.getName().equals("test.jpg")) {
                    file.delete();
                    return bitmap;
                }
            }
            return bitmap;

        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 4129) {
            if (intent != null) {
                Uri filePath = intent.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                // Asks the media store for the file path of the picked content; the path is used
                // only to read the EXIF orientation.
                Cursor cursor = hostActivity.getContentResolver().query(filePath, projection, null, null, null);
                String mediaPath = null;
                if (cursor != null) {
                    int column = cursor.getColumnIndex(projection[0]);
                    if (column != -1 && cursor.moveToFirst()) mediaPath = cursor.getString(column);
                    cursor.close();
                }
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(hostActivity.getContentResolver(), filePath);
                    // Without a path, the bitmap is returned unrotated.
                    if (mediaPath == null) return bitmap;
                    ExifInterface  exif = new ExifInterface (mediaPath);
                    int  rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    int  rotationInDegrees = 0;
                    // Any other orientation leaves the angle at 0, so the bitmap is returned
                    // unrotated.
                    switch (rotation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:  rotationInDegrees = 90;  break;
                        case ExifInterface.ORIENTATION_ROTATE_180: rotationInDegrees = 180; break;
                        case ExifInterface.ORIENTATION_ROTATE_270: rotationInDegrees = 270; break;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationInDegrees);
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                return bitmap;
            } else
                Toast.makeText(hostActivity, "Cancelled", Toast.LENGTH_SHORT).show();
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 4130) {
            Uri filePath = intent.getData();
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = hostActivity.getContentResolver().query(filePath, projection, null, null, null);
            String mediaPath = null;
            if (cursor != null) {
                int column = cursor.getColumnIndex(projection[0]);
                if (column != -1 && cursor.moveToFirst()) mediaPath = cursor.getString(column);
                cursor.close();
            }
            AppLog.logError("PickMedia", "videoFileUri2=" + mediaPath);
            // Returns a Uri parsed from the raw file path, or the picker's content Uri when no
            // path could be read.
            if (mediaPath == null) return filePath;
            return Uri.parse(mediaPath);
        }
        // Reached for a cancelled or failed result, an unknown request code, or an image pick with
        // no intent after the toast.
        return null;
    }
}
