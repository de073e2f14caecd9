/*
 * Runs the app-list library against a local HTTP server that AppListServer builds over a folder of
 * catalogue files. syncFrom starts the server, points the stored base URL at it and clears the
 * last-sync time. runSync then starts MyAppSyncIntentService and polls until that time appears.
 * rows reads one stored column in id order, and openFromHome opens the list screen and waits for
 * its progress bar to hide. The tests check what a sync stores or keeps, the phone list and its
 * taps, the two-pane layout on wide screens, and the options menu.
 */
package com.cytefen.android.myapplistlibrary;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cytefen.android.multiplicationtable.MainActivity;
import com.cytefen.android.myapplistlibrary.data.MyAppDbHelper;
import com.cytefen.android.myapplistlibrary.sync.MyAppSyncIntentService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import applist.AppListServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /**
     * Sample catalogue folder, resolved against the working directory; it holds the three apps
     * that the phone and tablet tests expect.
     */
    private static final Path SAMPLE = Paths.get("stubs/applist/files");
    /**
     * Path under the served root where a catalogue must sit, so catalogue() writes its test JSON
     * there.
     */
    private static final String CATALOGUE = "en/json/phone/android/index.json";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each syncFrom call replaces this server, and stopServer shuts down the last one after every
     * test.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, about five seconds in all. Background threads run in real time
        // while the main looper moves on in 10 ms steps. A timeout returns quietly, so callers
        // assert the condition afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Also moves the main looper's clock on, for work posted with a delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A final idle runs anything the last step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    private Path catalogue(String json) throws Exception {
        Path file = folder.getRoot().toPath().resolve(CATALOGUE);
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        // Returns the folder root, not the file, since the server serves the root.
        return folder.getRoot().toPath();
    }

    private static String node(String title, String longDesc) {
        // Builds one catalogue entry; longDesc is either empty or a field with its trailing comma,
        // so it slots in before icon.
        return "{\"node\":{\"title\":\"" + title + "\",\"link\":\"https://apps.example/a?id=" + title
                + "\",\"version\":\"1\",\"short_desc\":\"s\"," + longDesc + "\"icon\":{\"src\":\"i\"}}}";
    }

    /** Serves root, then runs the sync service as Android would and waits for it to end. */
    private boolean syncFrom(Path root, Intent service) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        server = AppListServer.start(0, root);
        // Removing the last-sync time lets runSync tell this sync's success apart from an earlier
        // one.
        prefs().edit().putString(app.getString(R.string.pref_base_url),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .remove(app.getString(R.string.pref_last_sync)).commit();
        return runSync(service);
    }

    private boolean runSync(Intent service) throws Exception {
        // Creates the service and delivers one start command, as Android does for a started
        // service; the rest of its work is awaited by polling.
        Robolectric.buildService(MyAppSyncIntentService.class, service).create().startCommand(0, 1);
        String lastSync = app.getString(R.string.pref_last_sync);
        idleUntil(() -> prefs().contains(lastSync));
        // The result is whether a last-sync time was written, which the tests treat as the sync
        // having succeeded.
        return prefs().contains(lastSync);
    }

    private List<String> rows(String column) {
        List<String> rows = new ArrayList<>();
        // Ordered by the id column, so the returned lists follow id order.
        try (MyAppDbHelper helper = new MyAppDbHelper(app);
             Cursor c = helper.getReadableDatabase().query(MyAppDbHelper.TABLE_NAME,
                new String[]{column}, null, null, null, null, MyAppDbHelper.COLUMN_ID)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    @Test
    public void syncStartedFromHomeStoresTheCatalogueAndReplacesItNextTime() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The home screen, online and with no sync time, starts the service; its intent is reused
        // for both syncs.
        Intent service = shadowOf(app).getNextStartedService();
        long before = System.currentTimeMillis();
        assertTrue(syncFrom(SAMPLE, service));
        assertTrue(prefs().getLong(app.getString(R.string.pref_last_sync), 0) >= before);
        assertEquals(List.of("Clock Trainer", "Spelling Bee", "Shape Sorter"), rows(MyAppDbHelper.COLUMN_TITLE));
        // An entry without a long description is stored as an empty string, not null.
        assertEquals("", rows(MyAppDbHelper.COLUMN_LONG_DESC).get(2));
        // A relative icon path is expected to be resolved against the base URL.
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/icons/clock.png",
                rows(MyAppDbHelper.COLUMN_ICON).get(0));
        server.stop(0);

        // A second catalogue with one entry leaves only that row, so a sync replaces the stored
        // rows rather than adding to them.
        assertTrue(syncFrom(catalogue("{\"nodes\":[" + node("One", "") + "]}"), service));
        assertEquals(List.of("One"), rows(MyAppDbHelper.COLUMN_TITLE));
    }

    @Test
    public void syncDropsRepeatedTitlesKeepsRowsWithoutNodesAndStoresNoTimeOnFailure() throws Exception {
        Intent service = new Intent(app, MyAppSyncIntentService.class);
        String a = node("A", "\"long_desc\":\"first\",");
        assertTrue(syncFrom(catalogue("{\"nodes\":[" + a + "," + node("B", "") + "," + a + "]}"), service));
        // A repeated title is stored once, and first-seen order is kept.
        assertEquals(List.of("A", "B"), rows(MyAppDbHelper.COLUMN_TITLE));
        server.stop(0);

        // A reply without a nodes array still counts as a sync, yet leaves the stored rows as they
        // were.
        assertTrue(syncFrom(catalogue("{\"apps\":[]}"), service));
        assertEquals(List.of("A", "B"), rows(MyAppDbHelper.COLUMN_TITLE));

        server.stop(0);
        prefs().edit().remove(app.getString(R.string.pref_last_sync)).commit();
        // With the server stopped the request fails: no sync time is written and the rows stay.
        assertFalse(runSync(service));
        assertEquals(List.of("A", "B"), rows(MyAppDbHelper.COLUMN_TITLE));
    }

    private void storeSample() throws Exception {
        assertTrue(syncFrom(SAMPLE, new Intent(app, MyAppSyncIntentService.class)));
    }

    private static void assertIconShown(NetworkImageView icon) throws InterruptedException {
        // Waits for the image loader's network fetch; the drawable stays null until it arrives.
        idleUntil(() -> icon.getDrawable() != null);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(icon.getDrawable() != null);
    }

    private MyAppListActivity openFromHome() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBtnCyteFenClick(null);
        MyAppListActivity list = Robolectric.buildActivity(MyAppListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The progress bar going to GONE is taken as the list having loaded.
        idleUntil(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, list.findViewById(R.id.progressBar).getVisibility());
        return list;
    }

    private static void tapRow(ListView listView, int position) {
        // Passes the adapter's row id as the item id, as a real tap would.
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position,
                listView.getAdapter().getItemId(position));
    }

    @Test
    public void phoneListShowsStoredAppsAndATapOpensTheStoreOrTheLink() throws Exception {
        // Before any sync, the list is empty.
        assertEquals(0, ((ListView) openFromHome().findViewById(R.id.myAppListView)).getCount());

        storeSample();
        MyAppListActivity activity = openFromHome();
        ListView listView = activity.findViewById(R.id.myAppListView);
        assertEquals(3, listView.getCount());
        // Child 1 is the second laid-out row, which is the second app in id order.
        View row = listView.getChildAt(1);
        assertEquals("Spelling Bee", ((TextView) row.findViewById(R.id.list_item_title)).getText().toString());
        assertEquals("Spell the words you hear",
                ((TextView) row.findViewById(R.id.list_item_short_desc)).getText().toString());
        assertIconShown(row.findViewById(R.id.list_item_icon));

        // With activity checks off, the first tap is expected to open the store link.
        tapRow(listView, 1);
        assertEquals("market://details?id=com.example.spellingbee",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A browser registered for https VIEW intents in the default category.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // With activity checks on and only the browser able to handle https, the same tap must
        // open the web link instead.
        shadowOf(app).checkActivities(true);
        tapRow(listView, 1);
        assertEquals("https://apps.example/store?id=com.example.spellingbee",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * The sw600dp qualifier selects the large-screen resources, where the detail pane sits beside
     * the list.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void largeScreenShowsTheFirstAppBesideTheList() throws Exception {
        // With nothing stored, the fragment tagged DFTAG shows a blank title and no download
        // button.
        View empty = openFromHome().getSupportFragmentManager().findFragmentByTag("DFTAG").getView();
        assertEquals("", ((TextView) empty.findViewById(R.id.TitleTextView)).getText().toString());
        assertEquals(View.GONE, empty.findViewById(R.id.DownloadButton).getVisibility());

        storeSample();
        MyAppListActivity activity = openFromHome();
        View detail = activity.getSupportFragmentManager().findFragmentByTag("DFTAG").getView();
        assertEquals("Clock Trainer", ((TextView) detail.findViewById(R.id.TitleTextView)).getText().toString());
        assertEquals("Practise reading analogue and digital clocks, hour by hour.",
                ((TextView) detail.findViewById(R.id.LongDescTextView)).getText().toString());
        assertIconShown(detail.findViewById(R.id.IconView));
        View download = detail.findViewById(R.id.DownloadButton);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        assertEquals("market://details?id=com.example.clocktrainer",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The user leaves before the list has loaded: no row is selected for the screen that is gone.
        List<Runnable> loads = new ArrayList<>();
        // Load tasks are queued instead of run, so the activity can pause and stop before any load
        // finishes.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<MyAppListActivity> left =
                Robolectric.buildActivity(MyAppListActivity.class).setup().pause().stop();
        // Running the loads after stop must neither select a row nor fail, and the progress bar is
        // still expected to end up hidden.
        loads.forEach(Runnable::run);
        left.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, left.get().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void optionsMenuShowsItsItemWhichIsConsumed() throws Exception {
        MyAppListActivity activity = openFromHome();
        // The menu lives on the support toolbar that serves as the action bar.
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertEquals(app.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle().toString());
        // A true result means the activity handled the item.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
