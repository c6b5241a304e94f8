/*
 * Starts the gallery picker and turns its result into a file path for a registered PickCallback.
 * pickImage launches ACTION_PICK; the hosting activity must forward a result to onActivityResult,
 * or a cancel to notifyCancel. getPathFromIntent resolves content URIs through the MediaStore DATA
 * column, except those with PHOTOS_AUTHORITY, which use their last path segment. File URIs use
 * their path.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImagePicker {

    public static final String CONTENT_SCHEME = "content";
    public static final String FILE_SCHEME = "file";
    public static final String PHOTOS_AUTHORITY = "com.google.android.apps.photos.content";

    public static final String MIME_IMAGE = "image/*";

    public interface PickCallback {
        void onPicked(String path);

        void onCancel();
    }

    public static ImagePicker instance;
    public PickCallback callback;

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setCallback(PickCallback callback) {
        this.callback = callback;
    }

    public void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(MIME_IMAGE);
        // The activity must match request code 3 in its own onActivityResult before forwarding
        // here.
        activity.startActivityForResult(intent, 3);
    }

    public void onActivityResult(Intent data, Activity activity) {
        // With no callback set, the result is dropped without resolving a path.
        if (callback != null) {
            String path = getPathFromIntent(data, activity);
            callback.onPicked(path);
        }
    }

    public void notifyCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Returns an empty string when the intent, activity or URI is missing, when the scheme is
     * neither content nor file, or when a lookup throws.
     */
    public static String getPathFromIntent(android.content.Intent data, Activity activity) {
        if (data == null || activity == null) {
            return "";
        }

        Uri uri = data.getData();
        if (uri == null) {
            return "";
        }

        Cursor cursor = null;
        String path = "";
        try {
            String scheme = uri.getScheme();
            if ("content".equalsIgnoreCase(scheme)) {
                if (isPhotosUri(uri)) {
                    path = uri.getLastPathSegment();
                } else {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    cursor = activity.getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        // Only the first row is read; getColumnIndexOrThrow throws if DATA is
                        // absent, and the catch turns that into an empty path.
                        int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                        cursor.moveToFirst();
                        path = cursor.getString(column_index);
                    }
                }

            } else if ("file".equalsIgnoreCase(scheme)) {
                path = uri.getPath();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return path;
    }

    public static boolean isPhotosUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        return PHOTOS_AUTHORITY.equals(uri.getAuthority());
    }
}
