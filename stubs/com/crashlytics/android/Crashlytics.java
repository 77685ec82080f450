/*
 * Stand-in for the Crashlytics kit (crash reporting, not rebuilt here), handed to Fabric.with.
 */
package com.crashlytics.android;

public class Crashlytics {
}
