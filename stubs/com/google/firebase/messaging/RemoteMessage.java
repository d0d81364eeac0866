// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase is not available here), written from this app's callers.
package com.google.firebase.messaging;

import java.util.Map;

/** A push message as handed to FirebaseMessagingService.onMessageReceived: its key/value data. */
public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        // Null stays null here, but Firebase's getData never returns null.
        return data;
    }
}
