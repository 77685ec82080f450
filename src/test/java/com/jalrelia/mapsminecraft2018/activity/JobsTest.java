/*
 * Drives the app end to end on Robolectric, one test per user job. The helpers launch the main
 * activity from its launcher intent, click buttons, rebuild the list activity from the intent a
 * click fired, tap rows and pick dialog items, idling the main looper after each step so posted
 * callbacks run. Installs fetch from a small HTTP server on localhost:8765 that serves files from
 * a folder. Results are read back from views, the latest alert dialog, logs, files on external
 * storage and the stored id lists.
 */
package com.jalrelia.mapsminecraft2018.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrelia.mapsminecraft2018.R;
import com.jalrelia.mapsminecraft2018.data.MapEntry;
import com.jalrelia.mapsminecraft2018.session.RateHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** One test a job of ../shared/JOBS.md, run through the app's own screens and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Builds the main activity with the intent the package manager gives a launcher, so the app
     * starts as it would on a device; setup runs it through create, start and resume.
     */
    static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalrelia.mapsminecraft2018");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Clicks a main screen button and starts the list screen from the intent that it sends. */
    static ListActivity open(int buttonId) {
        MainActivity main = launch();
        main.findViewById(buttonId).performClick();
        // Robolectric records started activities but does not start them, so the intent the button
        // fired is taken from the shadow and used to build the list screen here.
        return Robolectric.buildActivity(ListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * This one text view holds the page number, the search title or the list name, depending on
     * which list the screen shows.
     */
    static String pageText(ListActivity list) {
        return ((TextView) list.findViewById(R.id.text_page)).getText().toString();
    }

    /**
     * Reads names from the adapter's items rather than from row views, so rows that were never
     * laid out still count.
     */
    static List<String> names(ListActivity list) {
        ListView view = list.findViewById(R.id.map_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            names.add(((MapEntry) view.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /**
     * Inflates a fresh row through the adapter, with no view to reuse, and reads one of its text
     * fields by id.
     */
    static String rowText(ListActivity list, int row, int id) {
        ListView view = list.findViewById(R.id.map_list);
        return ((TextView) view.getAdapter().getView(row, null, view).findViewById(id)).getText().toString();
    }

    /** Taps a map; the interstitial stand-in closes and the options dialog opens. */
    static AlertDialog tapMap(ListActivity list, int row) {
        shadowOf((ListView) list.findViewById(R.id.map_list)).performItemClick(row);
        // Idling runs the onAdClosed callback that InterstitialAd.show posts to the main looper,
        // which is when the options dialog opens; without it the latest dialog would be an older
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void pick(AlertDialog dialog, int item) {
        // clickOnItem fires the dialog's item listener with this index; in the options dialog 0 is
        // the install entry and 1 the favorite entry.
        shadowOf(dialog).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks "Install This Map" on the first map and waits for the download to end. */
    static AlertDialog install(ListActivity list) throws InterruptedException {
        AlertDialog options = tapMap(list, 0);
        pick(options, 0);
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds, while the progress dialog
        // is still the latest one; each pass idles the main looper so work posted back to it can
        // run. On timeout the progress dialog itself is returned.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == list.progressDialog; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Installs the first map of the list from a small HTTP server that serves the given site folder. */
    static AlertDialog installFromSite(ListActivity list, String site) throws Exception {
        // Without this permission the app only asks for it and downloads nothing, as RulesTest
        // checks.
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The privacy policy link points at this same host and port.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under the site folder, so a request for /maps/1.zip
            // reads site/maps/1.zip.
            byte[] body = Files.readAllBytes(Paths.get(site, exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            return install(list);
        } finally {
            // Stopping in finally frees the port even when the install fails, so a later call can
            // bind it again; the game launch test installs twice.
            server.stop(0);
        }
    }

    @Test
    public void launchShowsTheMainScreenAndStartsTheStandIns() {
        MainActivity main = launch();
        int[] ids = {R.id.button_search, R.id.button_all, R.id.button_favorited, R.id.button_downloaded, R.id.button_privacy_policy};
        String[] words = {"Search", "All Maps", "Favorites", "Downloaded", "Privacy Policy"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(words[i], ((TextView) main.findViewById(ids[i])).getText().toString());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertFalse(ShadowLog.getLogsForTag("MobileAds").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("Fabric").isEmpty());
    }

    @Test
    public void allMapsPagesThroughTheCatalog() {
        ListActivity list = open(R.id.button_all);
        assertEquals("Page 1", pageText(list));
        assertEquals(10, names(list).size());
        assertEquals("Skyblock Survival", names(list).get(0));
        assertEquals("Downloads 95285", rowText(list, 0, R.id.downloads));
        // Expected favorites for the rank 1 row: 95285 % 100 = 85, plus 99 × 3 = 297, gives 382.
        assertEquals("Favorites " + (95285 % 100 + 99 * 3), rowText(list, 0, R.id.favourites));

        View next = list.findViewById(R.id.button_next);
        next.performClick();
        assertEquals("Page 2", pageText(list));
        assertEquals("Underwater Temple", names(list).get(0));
        next.performClick();
        // Pages hold ten maps, so page 3 holds the last 5 of the 25, and page 4 can be reached but
        // is empty.
        assertEquals(5, names(list).size());
        next.performClick();
        assertEquals("Page 4", pageText(list));
        assertTrue(names(list).isEmpty());

        View previous = list.findViewById(R.id.button_previous);
        // Three clicks already reach page 1 from page 4, so the fourth checks that Previous stops
        // at page 1.
        for (int i = 0; i < 4; i++) {
            previous.performClick();
        }
        assertEquals("Page 1", pageText(list));
        assertEquals("Skyblock Survival", names(list).get(0));
    }

    @Test
    public void searchListsMatchingNamesAndCancelCloses() {
        MainActivity main = launch();
        main.findViewById(R.id.button_search).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel must close the dialog and start no activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.button_search).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(" SKY ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListActivity list = Robolectric.buildActivity(ListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Search Results for ' SKY '", pageText(list));
        assertEquals(List.of("Skyblock Survival", "Sky Wars Arena"), names(list));
    }

    @Test
    public void tappingAMapOpensItsOptionsAfterTheAd() {
        // Row 1 is the second map on page 1.
        AlertDialog options = tapMap(open(R.id.button_all), 1);
        assertEquals("Parkour Paradise", shadowOf(options).getTitle().toString());
        assertEquals("Install This Map", shadowOf(options).getItems()[0].toString());
        assertEquals("Mark as Favorite", shadowOf(options).getItems()[1].toString());
        ListView items = options.getListView();
        // getCompoundDrawables lists left, top, right and bottom, so index 0 checks that the
        // favorite item shows an icon on its left.
        assertNotNull(((TextView) items.getAdapter().getView(1, null, items)).getCompoundDrawables()[0]);
    }

    @Test
    public void favoritesAreMarkedListedOnceAndRemoved() {
        ListActivity all = open(R.id.button_all);
        // Marking the same map twice must still leave it in the favorites only once.
        pick(tapMap(all, 2), 1);
        pick(tapMap(all, 2), 1);

        ListActivity favorites = open(R.id.button_favorited);
        assertEquals("Favorite Maps", pageText(favorites));
        assertEquals(List.of("Castle Siege"), names(favorites));
        AlertDialog options = tapMap(favorites, 0);
        assertEquals("Remove Favorite", shadowOf(options).getItems()[1].toString());
        // Removing a favorite from the favorites screen refreshes that list at once, with no
        // restart.
        pick(options, 1);
        assertTrue(names(favorites).isEmpty());
    }

    @Test
    public void installDownloadsUnpacksAndRecordsTheMap() throws Exception {
        // The first map is fetched from the stubs/site folder; afterwards its world folder sits
        // under minecraftWorlds and the downloaded 1.zip is gone.
        AlertDialog done = installFromSite(open(R.id.button_all), "stubs/site");
        assertEquals("Installation Completed!", shadowOf(done).getTitle().toString());
        assertEquals("Launch Minecraft", shadowOf(done).getItems()[0].toString());
        assertEquals("Browse More Maps", shadowOf(done).getItems()[1].toString());
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        assertEquals("Skyblock Survival\n", new String(Files.readAllBytes(new File(worlds, "Skyblock_Survival/levelname.txt").toPath())));
        assertFalse(new File(worlds, "1.zip").exists());

        ListActivity downloaded = open(R.id.button_downloaded);
        assertEquals("Downloaded Maps", pageText(downloaded));
        assertEquals(List.of("Skyblock Survival"), names(downloaded));
    }

    @Test
    public void launchMinecraftStartsTheGameOrLogsThatItIsMissing() throws Exception {
        ListActivity list = open(R.id.button_all);
        pick(installFromSite(list, "stubs/site"), 0);
        // With no game installed, picking Launch Minecraft logs under the Error tag and leaves the
        // list screen open.
        assertEquals("Could not find Minecraft app", ShadowLog.getLogsForTag("Error").get(0).msg);
        assertFalse(list.isFinishing());

        ComponentName game = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering the game's activity with a MAIN/LAUNCHER filter lets the package manager
        // resolve a launch intent for it, so the second pick starts the game.
        shadowOf(list.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(list.getPackageManager()).addIntentFilterForActivity(game, launcher);
        pick(installFromSite(list, "stubs/site"), 0);
        assertEquals(game, shadowOf(list).getNextStartedActivity().getComponent());
    }

    @Test
    public void everyFifthListStartAsksForARating() {
        MainActivity main = launch();
        main.findViewById(R.id.button_favorited).performClick();
        Intent favorites = shadowOf(main).getNextStartedActivity();
        // The first four starts from the same intent show no dialog and the fifth does, so each
        // list start raises the counter once.
        for (int i = 1; i < 5; i++) {
            Robolectric.buildActivity(ListActivity.class, favorites).setup();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        ListActivity list = Robolectric.buildActivity(ListActivity.class, favorites).setup().get();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Maps for Minecraft PE", shadowOf(rate).getTitle().toString());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
        assertEquals(Uri.parse("market://details?id=com.jalrelia.mapsminecraft2018"), shadowOf(list).getNextStartedActivity().getData());
        // From 5 the counter is raised to 10, a multiple of five, yet no dialog is due because
        // Rate recorded the app as rated.
        for (int i = 5; i < 10; i++) {
            RateHelper.incrementCounter(list);
        }
        assertFalse(RateHelper.shouldShowRateDialog(list));
    }

    @Test
    public void privacyPolicyOpensInTheBrowser() {
        MainActivity main = launch();
        main.findViewById(R.id.button_privacy_policy).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri page = intent.getData();
        assertEquals("localhost", page.getHost());
        // The page the link names must exist under stubs/site, the folder the test server serves.
        assertTrue(new File("stubs/site" + page.getPath()).isFile());
    }
}
