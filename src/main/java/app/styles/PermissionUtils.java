/*
 * Checks and requests WRITE_EXTERNAL_STORAGE for an activity. requestPermission only starts the
 * system prompt; the answer reaches that activity's onRequestPermissionsResult under request code
 * 1.
 */
package app.styles;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** The storage write permission that the final screen needs before it writes a file. */
public class PermissionUtils {
    private static final int REQUEST_STORAGE = 1;

    public static boolean checkPermission(Activity activity) {
        // Only PERMISSION_GRANTED counts; a denied or never-asked permission gives false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }
}
