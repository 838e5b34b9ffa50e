/*
 * Stand-in for the Fabric SDK entry point (not served by any registry).
 * Fabric.with(Context, kits...) starts the given kits; here there is no crash service, so it does nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
