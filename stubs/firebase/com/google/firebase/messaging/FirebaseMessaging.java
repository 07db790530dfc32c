// Stand-in for Firebase Cloud Messaging (no registry serves Firebase): there is no push service
// here to subscribe to, so a subscription is accepted and goes nowhere.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
