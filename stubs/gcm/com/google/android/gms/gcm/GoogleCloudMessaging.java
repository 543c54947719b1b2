// A plain stand-in for Google Cloud Messaging's client: registration ids are made locally from the package name, and pushes arrive as plain broadcasts.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

/**
 * Registers this app for pushes and tells what kind a push intent is.
 */
public class GoogleCloudMessaging {

    /**
     * Type of a push carrying the sender's data.
     */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging sInstance;

    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleCloudMessaging(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Returns this app's registration id: the same for every call and every sender,
     * "standin-gcm-" followed by the package name.
     */
    public String register(String... senderIds) throws IOException {
        return "standin-gcm-" + mContext.getPackageName();
    }

    /**
     * The push intent's "message_type" extra; {@link #MESSAGE_TYPE_MESSAGE} when it has none.
     */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
