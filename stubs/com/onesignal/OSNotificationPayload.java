package com.onesignal;

/**
 * Stand-in for OneSignal's notification payload, with the one field that is read.
 */
public class OSNotificationPayload {
    public String launchURL;
}
