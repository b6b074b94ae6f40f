// Stands in for HiPermission's callback (the fork's onNoShow included)
package com.hipermission;

public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);

    void onNoShow(String permissionName, int position);
}
