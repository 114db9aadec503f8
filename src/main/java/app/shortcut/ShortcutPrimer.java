/*
 * Declares a static prime method that does no work when called.
 */
package app.shortcut;

public abstract class ShortcutPrimer {
    // Intentionally empty.
    public static void prime() {
    }
}
