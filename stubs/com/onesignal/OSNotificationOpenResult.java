package com.onesignal;

/**
 * Stand-in for OneSignal's opened notification, with the one field that is read.
 */
public class OSNotificationOpenResult {
    public OSNotification notification;
}
