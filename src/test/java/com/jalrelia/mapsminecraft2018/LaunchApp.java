package com.jalrelia.mapsminecraft2018;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does a device launcher's part. It asks the package manager for the app's
 * MAIN/LAUNCHER activity, starts it on Robolectric and prints the texts its screen shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no MAIN/LAUNCHER activity, which then fails the test
        // here.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Views only count as shown once attached to a visible window, hence setup and visible
        // before printing.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();
        System.out.println("Started " + launcher.getSimpleName() + ", its screen shows:");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Depth first in layout order; buttons print too, being TextViews, while views not shown are
     * skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
