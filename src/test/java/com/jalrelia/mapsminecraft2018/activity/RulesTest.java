/*
 * Checks the rules under the jobs one at a time: the rate counter and the dialog's answers,
 * duplicates and order in the id store, empty search, the favorites count, nested unzip, download
 * failures and the storage permission request. It reuses the JobsTest helpers, so the same launch
 * path and looper idling apply.
 */
package com.jalrelia.mapsminecraft2018.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrelia.mapsminecraft2018.R;
import com.jalrelia.mapsminecraft2018.adapter.MapListAdapter;
import com.jalrelia.mapsminecraft2018.data.MapEntry;
import com.jalrelia.mapsminecraft2018.data.MapIdStore;
import com.jalrelia.mapsminecraft2018.session.RateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import util.FileHandler;

/** The rules, branches and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static boolean rateDialogAt(Context context, int count) {
        // The counter persists between calls and only rises, so calls must ask for rising counts;
        // asking for a lower one just reads the current answer.
        while (RateHelper.getCounter(context) < count) {
            RateHelper.incrementCounter(context);
        }
        return RateHelper.shouldShowRateDialog(context);
    }

    private static void clickRateButton(Context context, int button) {
        // Shows the dialog fresh and clicks one of its buttons; idling lets the dismissal and any
        // started intent go through.
        RateHelper.showRateDialog(context);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateDialogOnMultiplesOfFiveUntilTurnedDown() {
        MainActivity main = JobsTest.launch();
        assertFalse(rateDialogAt(main, 4));
        assertTrue(rateDialogAt(main, 5));
        assertFalse(rateDialogAt(main, 6));
        // Neutral keeps the prompt coming at the next multiple of five, while negative stops it,
        // so it no longer shows at 15.
        clickRateButton(main, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(rateDialogAt(main, 10));
        clickRateButton(main, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(rateDialogAt(main, 15));
    }

    @Test
    public void idStoreKeepsOneOfEachIdAndTheOrderOnRemoval() {
        MainActivity main = JobsTest.launch();
        MapIdStore.addDownload(main, 7);
        // A second add of id 7 is ignored.
        MapIdStore.addDownload(main, 7);
        assertArrayEquals(new int[] {7}, MapIdStore.getDownloadIds(main));
        for (int id : new int[] {3, 1, 2}) {
            MapIdStore.addFavorite(main, id);
        }
        // Removing 1 from 3, 1, 2 must leave 3, 2 in insertion order, not sorted.
        MapIdStore.removeFavorite(main, 1);
        assertArrayEquals(new int[] {3, 2}, MapIdStore.getFavoriteIds(main));
    }

    @Test
    public void anEmptySearchWordListsEveryMap() {
        MainActivity main = JobsTest.launch();
        // An empty word matches every name, so all 25 maps come back.
        main.openSearchList(2, "");
        ListActivity list = Robolectric.buildActivity(ListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(25, JobsTest.names(list).size());
    }

    @Test
    public void favoritesCountAddsARankBonusBelowRankOneHundred() {
        MainActivity main = JobsTest.launch();
        MapListAdapter adapter = new MapListAdapter(main);
        // Both rows have 1234 downloads, a base of 1234 % 100 = 34; rank 99 adds 3 to make 37, and
        // rank 100 adds nothing.
        adapter.setItems(Arrays.asList(new MapEntry(99, "a", 1234, "", "http://localhost:1/a.png", 1),
                new MapEntry(100, "b", 1234, "", "http://localhost:1/b.png", 1)));
        FrameLayout parent = new FrameLayout(main);
        assertEquals("Favorites 37", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.favourites)).getText());
        assertEquals("Favorites 34", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.favourites)).getText());
    }

    @Test
    public void unzipCreatesNestedFolders() throws Exception {
        File dir = Files.createTempDirectory("unzip").toFile();
        File zip = new File(dir, "world.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("World/"));
            // Only World/ has a folder entry, so db/a must come from unzip making each file's
            // parent folders.
            out.putNextEntry(new ZipEntry("World/db/a/CURRENT"));
            out.write("MANIFEST-1".getBytes());
        }
        FileHandler.unzip(zip, dir);
        assertEquals("MANIFEST-1", new String(Files.readAllBytes(new File(dir, "World/db/a/CURRENT").toPath())));
    }

    @Test
    public void anUnreachableServerOrABrokenArchiveSaysTheMapCantBeDownloaded() throws Exception {
        ListActivity list = JobsTest.open(R.id.button_all);
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No server is running at this point, so the download cannot connect.
        AlertDialog result = JobsTest.install(list);
        assertEquals("Can't download the map.", shadowOf(result).getTitle().toString());

        File site = Files.createTempDirectory("site").toFile();
        new File(site, "maps").mkdir();
        // A file that is not a zip, placed at the path fetched for the first map, must fail the
        // same way and record no download.
        Files.write(new File(site, "maps/1.zip").toPath(), "not a zip".getBytes());
        result = JobsTest.installFromSite(list, site.getPath());
        assertEquals("Can't download the map.", shadowOf(result).getTitle().toString());
        assertEquals(0, MapIdStore.getDownloadIds(list).length);
    }

    @Test
    public void withoutStoragePermissionItIsAskedForAndNothingDownloads() {
        ListActivity list = JobsTest.open(R.id.button_all);
        // Storage permission is not granted here, so picking install must only request it.
        JobsTest.pick(JobsTest.tapMap(list, 0), 0);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(list).getLastRequestedPermission().requestedPermissions);
        // No map folder is created, and the progress dialog is not left showing.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "mapsmcpe").exists());
        assertFalse(list.progressDialog.isShowing());
    }
}
