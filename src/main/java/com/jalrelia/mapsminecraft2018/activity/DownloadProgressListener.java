/*
 * Download progress callback that hands each byte count to the UI thread, where ProgressUpdater
 * writes the percentage into the list screen's progress dialog.
 */
package com.jalrelia.mapsminecraft2018.activity;

import com.koushikdutta.ion.ProgressCallback;

class DownloadProgressListener implements ProgressCallback{

    final ListActivity activity;

    DownloadProgressListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(final long downloaded, final long total) {
        activity.runOnUiThread(new ProgressUpdater(this, downloaded, total));

    }

}
