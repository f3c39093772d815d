package app.pelrira.b2b.pushnotification;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vn.pelrira.lib.GTAppSettings;

/**
 * Saves the device's push token, and relays every incoming push as an in-process broadcast.
 */
public class GTPushService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        if (!TextUtils.isEmpty(token)) GTAppSettings.savePushToken(this, token);
    }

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
