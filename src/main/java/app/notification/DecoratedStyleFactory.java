/*
 * Returns a new DecoratedCustomViewStyle through a static call instead of its constructor.
 */
package app.notification;

import android.app.Notification;

public abstract class DecoratedStyleFactory {
    public static Notification.DecoratedCustomViewStyle createDecoratedStyle() {
        return new Notification.DecoratedCustomViewStyle();
    }
}
