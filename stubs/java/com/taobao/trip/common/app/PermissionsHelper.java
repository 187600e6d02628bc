/* Stand-in for the host's runtime permission helper: checks against the application, asks through the
 * system, and hands the answer (routed by TripBaseActivity) to the caller's callbacks. */
package com.taobao.trip.common.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.taobao.trip.common.util.StaticContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionsHelper {
    static final int REQUEST_CODE = 1;
    private static PermissionCallbacks sCallbacks;

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(StaticContext.application(), perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; the rationale text is not shown. */
    public static void requestPermissions(Activity activity, String rationale, PermissionCallbacks callbacks, String... perms) {
        sCallbacks = callbacks;
        ActivityCompat.requestPermissions(activity, perms, REQUEST_CODE);
    }

    /** Granted when all asked permissions were granted, else denied with the refused ones. */
    static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallbacks callbacks = sCallbacks;
        if (requestCode != REQUEST_CODE || callbacks == null) {
            return;
        }
        sCallbacks = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, Arrays.asList(permissions));
        } else {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }
}
