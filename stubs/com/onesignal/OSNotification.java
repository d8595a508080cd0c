package com.onesignal;

/**
 * Stand-in for OneSignal's notification, with the one field that is read.
 */
public class OSNotification {
    public OSNotificationPayload payload;
}
