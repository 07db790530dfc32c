// Stand-in for Firebase's token service (no registry serves Firebase): a plain Service whose
// onTokenRefresh the app overrides; nothing here refreshes tokens.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
