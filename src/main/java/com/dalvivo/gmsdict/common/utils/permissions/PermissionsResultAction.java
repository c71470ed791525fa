package com.dalvivo.gmsdict.common.utils.permissions;

import java.util.List;

/**
 * Receives the outcome of one permission request, split into granted and denied permissions.
 */
public interface PermissionsResultAction {

    void onGranted(List<String> permission);

    /**
     * Called together with onGranted when only some permissions are refused.
     */
    void onDenied(List<String> permission);
}
