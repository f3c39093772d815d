package app.pelrira.b2b.pushnotification;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Relays every incoming push as an in-process broadcast.
 */
public class GTPushService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        // Receivers must register for this exact action string. Only the signal is passed on;
        // nothing from the remote message is put into the intent.
        Intent intent = new Intent("myFunction");
        intent.putExtra("value1","11111");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }
}
