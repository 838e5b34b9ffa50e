/*
 * Shim for the two support-v4 ViewCompat methods that iconify 2.2.1's IconButton calls
 * (support-v4 22.x is not served by any registry). Each hands on to the platform View method.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
