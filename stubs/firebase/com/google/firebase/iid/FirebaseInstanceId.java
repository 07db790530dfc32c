// Stand-in for Firebase's instance id (no registry serves Firebase): the app only asks it for the
// device's push token. The token is made once on this device and kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here. Firebase's getToken returns null until a token is available.
     */
    public String getToken() {
        return token;
    }
}
