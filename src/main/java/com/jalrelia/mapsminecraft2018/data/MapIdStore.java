/*
 * Persists two id lists, downloads and favorites, as comma-separated strings under "download_ids"
 * and "favorite_ids" in one private SharedPreferences file. Readers split the string into an int
 * array and return an empty array when the key is absent or empty. Writers read the current array,
 * rebuild the string and commit it synchronously. The add methods skip ids already present, so
 * each id is stored at most once through them.
 */
package com.jalrelia.mapsminecraft2018.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MapIdStore {

    public static int[] getDownloadIds(Activity activity) {
        int[] ret = null;
        SharedPreferences preferences = activity.getSharedPreferences("com.jalrelia.mapsminecraft2018", Context.MODE_PRIVATE);

        // Example: a stored "4,12" yields {4, 12}; a non-numeric part would make parseInt throw
        // NumberFormatException.
        String oldString = preferences.getString("download_ids", "");
        if (oldString.equals("")) {
            ret = new int[0];
        } else {
            String[] arr = oldString.split(",");
            ret = new int[arr.length];
            for (int i = 0; i < arr.length; ++i) {
                ret[i] = Integer.parseInt(arr[i]);
            }
            Log.e("kee", "Get downloads " + ret);
        }
        return ret;
    }

    public static int[] getFavoriteIds(Activity activity) {
        int[] ret = null;
        SharedPreferences preferences = activity.getSharedPreferences("com.jalrelia.mapsminecraft2018", Context.MODE_PRIVATE);

        String oldString = preferences.getString("favorite_ids", "");
        if (oldString.equals("")) {
            ret = new int[0];
        } else {
            String[] arr = oldString.split(",");
            ret = new int[arr.length];
            for (int i = 0; i < arr.length; ++i) {
                ret[i] = Integer.parseInt(arr[i]);
            }
            Log.e("kee", "Get favorites " + ret);
        }
        return ret;
    }

    public static void addDownload(Activity activity, int id) {
        SharedPreferences preferences = activity.getSharedPreferences("com.jalrelia.mapsminecraft2018", Context.MODE_PRIVATE);

        int[] oldArr = getDownloadIds(activity);
        // If the id is already present, the method returns before anything is written.
        for (int i = 0; i < oldArr.length; ++i) {
            if (oldArr[i] == id) {
                Log.e("kee", "Redundant download " + id);
                return;
            }
        }

        String oldString = "";
        // Example: stored {4, 12} plus id 15 builds "4,12," and then "4,12,15", so no trailing
        // comma is stored.
        for (int i = 0; i < oldArr.length; ++i) {
            oldString += oldArr[i] + ",";
        }

        oldString += id;
        preferences.edit().putString("download_ids", oldString).commit();
        Log.e("kee", "Add new download " + id);
    }

    /**
     * Uses the same scheme as addDownload, applied to the favorites key.
     */
    public static void addFavorite(Activity activity, int id) {
        SharedPreferences preferences = activity.getSharedPreferences("com.jalrelia.mapsminecraft2018", Context.MODE_PRIVATE);

        int[] oldArr = getFavoriteIds(activity);
        for (int i = 0; i < oldArr.length; ++i) {
            if (oldArr[i] == id){
                Log.e("kee", "Redundant favorite " + id);
                return;
            }
        }

        String oldString = "";
        for (int i = 0; i < oldArr.length; ++i) {
            oldString += oldArr[i] + ",";
        }

        oldString += id;
        preferences.edit().putString("favorite_ids", oldString).commit();
        Log.e("kee", "Add new favourite " + id);
    }

    /**
     * Rebuilds the favorites without id. Example: stored "3,7,9" with id 7 gives the two-slot
     * array {3, 9} and the string "3,9"; removing the only favorite stores an empty string, which
     * the readers treat as no favorites.
     */
    public static void removeFavorite(Activity activity, int id) {
        SharedPreferences preferences = activity.getSharedPreferences("com.jalrelia.mapsminecraft2018", Context.MODE_PRIVATE);

        int[] oldArr = getFavoriteIds(activity);
        // Precondition: the id is stored exactly once, as addFavorite's duplicate check keeps it,
        // because the new array is sized one smaller.
        int[] newArr = new int[oldArr.length - 1];
        // Skips the matching id by advancing only i; the loop ends once every slot of newArr is
        // filled.
        for (int i = 0, j = 0; j < newArr.length; ) {
            if (oldArr[i] == id) {
                i++;
                continue;
            }
            newArr[j++] = oldArr[i++];
        }

        String newString = "";
        if (newArr.length > 0) {
            for (int i = 0; i < newArr.length - 1; ++i) {
                newString += newArr[i] + ",";
            }
            newString += newArr[newArr.length - 1];
        }
        preferences.edit().putString("favorite_ids", newString).commit();
        Log.e("kee", "Remove favorite download " + id);
    }
}
