/*
 * Stand-in for the Crashlytics kit of the Fabric SDK (not served by any registry).
 * The app only creates it to hand it to Fabric.with; crash reporting is not rebuilt.
 */
package com.crashlytics.android;

public class Crashlytics {
}
