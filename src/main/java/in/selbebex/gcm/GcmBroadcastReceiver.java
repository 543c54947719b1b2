package in.selbebex.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM pushes ({@code com.google.android.c2dm.intent.RECEIVE}) and hands each to
 * {@link GcmIntentService}, holding a wake lock until the service is done with it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setComponent(new ComponentName(context, GcmIntentService.class));
        startWakefulService(context, intent);
    }
}
