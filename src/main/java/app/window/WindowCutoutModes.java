/*
 * Writes the given cutout mode straight into the params' layoutInDisplayCutoutMode field, which
 * takes effect only once those params are applied to a window.
 */
package app.window;

import android.view.WindowManager;

public abstract class WindowCutoutModes {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
