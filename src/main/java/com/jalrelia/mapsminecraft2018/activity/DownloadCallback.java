/*
 * Completion handler for a map download. On failure it closes the progress dialog and shows an
 * error alert. On success it moves the downloaded zip into the Minecraft worlds folder, unpacks it
 * there, deletes the zip, records the map id as downloaded and shows the install-done dialog. It
 * shares the list screen's progress dialog with the download and progress callbacks.
 */
package com.jalrelia.mapsminecraft2018.activity;

import android.app.AlertDialog;
import android.os.Environment;
import android.util.Log;

import com.koushikdutta.async.future.FutureCallback;
import com.jalrelia.mapsminecraft2018.data.MapIdStore;

import java.io.File;
import java.io.IOException;

import util.FileHandler;

class DownloadCallback implements FutureCallback {

    final ListActivity activity;
    final int mapId;

    DownloadCallback(ListActivity activity, int mapId) {
        this.activity = activity;
        this.mapId = mapId;
    }

    @Override
    public void onCompleted(Exception e, Object o) {
        // The result is cast to File because the download is written to a file target.
        handleResult(e, (File) o);
    }

    public void handleResult(Exception e, File result) {
        if (e != null) {

            Log.e("keee", e.toString());
            if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            new AlertDialog.Builder(activity)
                    .setTitle("Can't download the map.")
                    .setMessage("Please check your internet and try again")
                    .setPositiveButton(android.R.string.yes, new ErrorDialogListener(this))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
            return;
        }

        // move the downloaded archive into the worlds folder and unpack it
        activity.progressDialog.setMessage("Installing Map");

        File targetDir = new File(
                Environment.getExternalStorageDirectory()
                        + "/games/com.mojang/minecraftWorlds");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // Example: for map id 42 the archive is renamed to minecraftWorlds/42.zip and then
        // unpacked into that same folder.
        File newFile = new File(targetDir, mapId + ".zip");
        result.renameTo(newFile);
        try {
            FileHandler.unzip(newFile, targetDir);
        } catch (IOException e1) {
            e1.printStackTrace();
            newFile.delete();
            // Calling back in with the unzip error runs the failure branch, so the user sees the
            // same alert as for a failed download.
            handleResult(e1, null);
            return;
        }

        newFile.delete();

        if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        MapIdStore.addDownload(activity, mapId);

        activity.showInstallDone();
    }
}
