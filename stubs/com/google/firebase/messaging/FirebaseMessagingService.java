// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase is not available here), written from this app's callers.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base for the app's push service: subclasses override onMessageReceived for incoming messages and onNewToken
 * for a new registration token. Whoever delivers pushes calls these on the service. Not bindable.
 */
public abstract class FirebaseMessagingService extends Service {

    /**
     * Firebase's own intent handling calls this for each incoming message; nothing in this stub
     * does.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
