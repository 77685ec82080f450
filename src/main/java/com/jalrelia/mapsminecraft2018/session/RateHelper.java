/*
 * Decides when to ask the user for a rating and shows that prompt, keeping a counter and two flags
 * in shared preferences. incrementCounter raises the counter, and shouldShowRateDialog reads all
 * three values. It allows the prompt only when the counter is a multiple of 5 and neither the
 * rated flag nor the disabled flag is set. showRateDialog builds a three-button dialog, and its No
 * thanks listener sets the disabled flag.
 */
package com.jalrelia.mapsminecraft2018.session;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalrelia.mapsminecraft2018.R;

/**
 * Stores rate-prompt state in the "MAPS_PREF" preferences file; every accessor opens it with
 * Context.MODE_PRIVATE and writes synchronously with commit().
 */
public class RateHelper {
    public static void incrementCounter(Context context) {
        // A missing counter reads as 0, so the first call stores 1.
        int current = getCounter(context) + 1;
        SharedPreferences.Editor editor = context.getSharedPreferences("MAPS_PREF", Context.MODE_PRIVATE).edit();
        editor.putInt("CURRENT_COUNTER", current);
        editor.commit();
    }

    public static int getCounter(Context context) {
        return context.getSharedPreferences("MAPS_PREF", Context.MODE_PRIVATE).getInt("CURRENT_COUNTER", 0);
    }

    public static void setRated(Context context, boolean rated) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MAPS_PREF", Context.MODE_PRIVATE).edit();
        editor.putBoolean("RATED", rated);
        editor.commit();
    }

    public static boolean isRated(Context context) {
        return context.getSharedPreferences("MAPS_PREF", Context.MODE_PRIVATE).getBoolean("RATED", false);
    }

    public static void setDisabled(Context context, boolean disabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MAPS_PREF", Context.MODE_PRIVATE).edit();
        editor.putBoolean("DISABLED", disabled);
        editor.commit();
    }

    public static boolean isDisabled(Context context) {
        return context.getSharedPreferences("MAPS_PREF", Context.MODE_PRIVATE).getBoolean("DISABLED", false);
    }

    public static boolean shouldShowRateDialog(Context context) {
        int current = getCounter(context);
        // Counts of 5, 10 and 15 match while 7 does not; 0 also matches, so the check can pass
        // before any increment.
        boolean matchedCounter = current % 5 == 0;
        boolean rated = isRated(context);
        boolean disabled = isDisabled(context);

        Log.e("kee", "Current counter = " + current);
        Log.e("kee", "matched Counter = " + matchedCounter + ", rated = " + rated + ", disabled = " + disabled);
        if (matchedCounter && !rated && !disabled)
            return true;

        return false;
    }

    public static void showRateDialog(final Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setIcon(R.drawable.ic_launcher);
        dialog.setTitle("Rate Maps for Minecraft PE");
        dialog.setMessage("If you like Maps for Minecraft PE, please rate us :D");
        // No thanks stops future prompts by setting the disabled flag, while Later only dismisses
        // the dialog, so the prompt can return at the next multiple of 5.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No thanks", new DisableOnClickListener(context, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Later", new DismissOnClickListener(dialog));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Rate", new RateOnClickListener(context, dialog));
        dialog.show();
    }
}
