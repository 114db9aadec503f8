/*
 * Wraps the Notification.Builder constructor that takes a context and a notification channel id in
 * one static call.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilderFactory {
    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
