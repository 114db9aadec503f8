/*
 * Holds one static prime method with an empty body, so calling it does nothing.
 */
package app.notification;

public abstract class NotificationPrimer {
    // Intentionally empty.
    public static void prime() {
    }
}
