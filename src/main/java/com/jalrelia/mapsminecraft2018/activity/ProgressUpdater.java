/*
 * Runnable posted to the UI thread that shows download progress as a whole percentage in the
 * shared progress dialog.
 */
package com.jalrelia.mapsminecraft2018.activity;

class ProgressUpdater implements Runnable{

    final DownloadProgressListener progressListener;
    final long downloaded;
    final long total;

    ProgressUpdater(DownloadProgressListener progressListener, long downloaded, long total) {
        this.progressListener = progressListener;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        // Computed in floating point and then truncated; for example, 512 of 2048 bytes gives 25.
        int per = (int) (downloaded * 1.0 / total * 100.0);
        progressListener.activity.progressDialog.setMessage(per + "% Downloaded");
    }

}
