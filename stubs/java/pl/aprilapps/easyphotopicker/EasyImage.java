// Stand-in for EasyImage (EasyPhotoPicker): opens the camera or gallery and hands the picked image back as a cache file.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    private static final int REQ_GALLERY = 0x3401, REQ_CAMERA = 0x3402;

    public enum ImageSource { GALLERY, CAMERA }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("easyimage", Activity.MODE_PRIVATE);
    }

    public static void openGallery(Activity activity, int type) {
        prefs(activity).edit().putInt("type", type).apply();
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_GALLERY);
    }

    public static void openCamera(Activity activity, int type) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri out = null;
        try {
            out = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (Exception e) {
            // no shared photo slot: the camera then returns a small bitmap in the result extras
        }
        if (out != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        prefs(activity).edit().putInt("type", type).putString("camera", out == null ? null : out.toString()).apply();
        activity.startActivityForResult(intent, REQ_CAMERA);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_GALLERY && requestCode != REQ_CAMERA) return;
        ImageSource source = requestCode == REQ_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY;
        int type = prefs(activity).getInt("type", 0);
        String camera = source == ImageSource.CAMERA ? prefs(activity).getString("camera", null) : null;
        try {
            if (resultCode != Activity.RESULT_OK) {
                if (camera != null) activity.getContentResolver().delete(Uri.parse(camera), null, null);
                callbacks.onCanceled(source, type);
                return;
            }
            File file = new File(activity.getCacheDir(), "EasyImage_" + System.currentTimeMillis() + ".jpg");
            OutputStream os = new FileOutputStream(file);
            try {
                if (source == ImageSource.CAMERA && camera == null) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, os);
                } else {
                    Uri uri = camera != null ? Uri.parse(camera) : data.getData();
                    InputStream in = activity.getContentResolver().openInputStream(uri);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                    in.close();
                    if (camera != null) activity.getContentResolver().delete(uri, null, null);
                }
            } finally {
                os.close();
            }
            callbacks.onImagePicked(file, source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }
}
