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
        // Receivers must register for this exact action string. The push's "content" is passed
        // on as the text (value1) and as the part shown in bold (value2).
        Intent intent = new Intent("myFunction");
        intent.putExtra("value1", remoteMessage.getData().get("content"));
        intent.putExtra("value2", remoteMessage.getData().get("content"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }
}
