/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not served in any version: the members
 * the chat calls. Permissions are asked through the Activity (a headless fragment, as the library
 * does) and answered as Rx streams.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;
    private PublishSubject<Permission[]> results;

    PublishSubject<Permission[]> request(String[] permissions) {
        // A new request orphans a pending one; the library keeps a subject per permission.
        results = PublishSubject.create();
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        return results;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE || results == null) {
            return;
        }
        Permission[] answered = new Permission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            answered[i] = new Permission(permissions[i], granted, !granted && shouldShowRequestPermissionRationale(permissions[i]));
        }
        PublishSubject<Permission[]> subject = results;
        results = null;
        subject.onNext(answered);
        subject.onComplete();
    }
}
