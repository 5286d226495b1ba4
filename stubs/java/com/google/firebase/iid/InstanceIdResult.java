// Stand-in for Firebase Instance ID's InstanceIdResult (served as com.google.firebase:firebase-iid,
// but its ids come from Google's servers, which can't be reached).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
