// Stands in for HiPermission: asks for one permission through the activity and reports the outcome
package com.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** A headless fragment of the asking activity, so the answer comes back to it. */
public class HiPermission extends Fragment {
    private Context context;
    private String permission;
    private PermissionCallback callback;

    public static HiPermission create(Context context) {
        HiPermission hiPermission = new HiPermission();
        hiPermission.context = context;
        return hiPermission;
    }

    // The platform's own permission dialog is used, so there is no animation to set.
    public HiPermission animStyle(int style) {
        return this;
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGuarantee(permission, 0);
            callback.onFinish();
            return;
        }
        this.permission = permission;
        this.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(this, "HiPermission").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that Android made again after a restart has no caller left to answer.
        if (callback != null) requestPermissions(new String[]{permission}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback == null) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGuarantee(permission, 0);
            callback.onFinish();
            return;
        }
        callback.onDeny(permission, 0);
        // Denied for good: only the system settings can grant it now.
        if (!shouldShowRequestPermissionRationale(permission)) {
            callback.onNoShow(permission.substring(permission.lastIndexOf('.') + 1), 0);
        }
        callback.onClose();
    }
}
