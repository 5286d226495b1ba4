/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not served in any version: the members
 * the chat calls. Permissions are asked through the Activity (a headless fragment, as the library
 * does) and answered as Rx streams.
 */
package com.tbruyelle.rxpermissions2;

/**
 * Lacks the library's equals and hashCode.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
