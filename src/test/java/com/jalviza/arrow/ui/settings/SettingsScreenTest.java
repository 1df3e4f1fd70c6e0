/*
 * Drives SettingsActivity under Robolectric against a local GraphQL back end that is started once
 * for the whole class. Before opening a screen, a test seeds the signed-in user's maps (settings,
 * marketing, notifications, sender mode), and afterwards reads them back to see what the app sent.
 * Before every test, signIn resets the view-model factory, marks the back end reachable and
 * replaces its users with one fresh user under "session-1". It also gives the device an
 * internet-capable network and stores tokens that point at that session. Tests then open a screen,
 * poll with MainFrameTest.waitFor until asynchronous work lands, and assert on both the views and
 * the back end's copy.
 */
package com.jalviza.arrow.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.auth.SyncTaskRepository;
import app.di.DaggerAppComponent;
import app.navigation.EnumUtils;
import app.analytics.AnalyticsUtil;
import app.prefs.BundleStorage;
import app.prefs.SettingsStore;
import app.session.TokenStore;
import app.settings.SettingsAction;
import app.settings2.NotificationSettingsStore;
import com.google.gson.JsonPrimitive;
import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.R;
import com.jalviza.arrow.data.model.SyncTask;
import com.jalviza.arrow.ui.mainframe.MainFrameTest;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

import config.BackendConfig;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.threeten.bp.Instant;

import standin.AppBackend;

/** The settings screen as the main frame opens it, over the GraphQL back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Shared by every test in the class: created in start and closed in stop, so any per-user or
     * availability state on it must be reset in signIn.
     */
    private static AppBackend backend;
    /**
     * The user whose maps a test seeds and inspects; a new one replaces it before each test.
     */
    private AppBackend.User user;
    /**
     * The app's generated dependency graph, used to reach the same singletons the screens use,
     * such as the token store, the sync task repository and the settings stores.
     */
    private DaggerAppComponent graph;

    @BeforeClass
    public static void start() throws Exception {
        // The GraphQL base URL is a static the app reads, so it must point at the back end before
        // any activity is built.
        backend = new AppBackend();
        BackendConfig.graphqlBaseUrl = backend.url();
    }

    @AfterClass
    public static void stop() {
        // Runs once, after the last test of the class.
        backend.close();
    }

    @Before
    public void signIn() throws Exception {
        // Clears the cached AndroidViewModelFactory singleton so that a factory kept from an
        // earlier test's application is not reused with this test's new application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // The offline tests switch the back end off, so it is switched back on here for every
        // test.
        backend.setAvailable(true);
        // Dropping earlier users leaves exactly one, keyed by the same "session-1" value that is
        // stored as the consumer session below; that shared key is how this user's data is served.
        backend.users.clear();
        user = new AppBackend.User();
        backend.users.put("session-1", user);
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is given an internet capability so that connectivity checks in the
        // app see the device as online.
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        // The cast to the generated component gives direct access to its provider fields.
        graph = (DaggerAppComponent) ((PostiApplication) app).getAppComponent();
        TokenStore tokens = (TokenStore) graph.tokenStoreProvider.get();
        tokens.saveTokens("id-token-1", "refresh-1", "", null);
        // Stores "session-1" as the session value, matching the key used in backend.users.
        tokens.consumerTokenPref.set(TokenStore.PROPERTIES[2], "session-1");
    }

    /** The page shows the settings the back end holds; choosing Swedish stores it, saves it and reloads the main frame. */
    @Test
    public void languageChangeIsStoredSavedAndReloadsTheMainFrame() throws Exception {
        // Seeds "en" so the page has a stored language to show and the English button should start
        // checked.
        user.settings.add("language", new JsonPrimitive("en"));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        TextView current = activity.findViewById(R.id.settingsCurrent);
        // Settings arrive asynchronously, so asserting on the text straight away would race the
        // load.
        MainFrameTest.waitFor(() -> current.getText().toString().contains("en"));
        assertTrue(current.getText().toString().contains("Language: en"));
        assertTrue(((RadioButton) activity.findViewById(R.id.settingsLanguageEn)).isChecked());
        // The static restart flag is expected to be set once the page has loaded, before any
        // choice is made.
        assertTrue(MainWebActivity.isRestartPending);

        ((RadioButton) activity.findViewById(R.id.settingsLanguageSv)).performClick();
        // The click counts as sent only once the back end's JSON holds "sv"; jsonString yields
        // null while the key is missing, so the predicate stays false instead of throwing.
        MainFrameTest.waitFor(() -> "sv".equals(jsonString(user.settings, "language")));

        // Besides the back end, the choice must reach bundle storage and the JVM's default Locale.
        assertEquals("sv", ((BundleStorage) graph.bundleStorageProvider.get()).getApplicationLanguage());
        assertEquals("sv", java.util.Locale.getDefault().getLanguage());
        assertEquals("sv", jsonString(user.settings, "language"));
        // The restart is started asynchronously: peekNextStartedActivity leaves the intent in
        // place while polling, and getNextStartedActivity then takes it.
        MainFrameTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), next.getComponent().getClassName());
        // A bit mask is used because other flags may be set beside FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** The marketing permissions the back end holds are shown; one is allowed; sender settings set to all senders. */
    @Test
    public void marketingPermissionIsAllowedAndSenderSettingsUpdated() throws Exception {
        // Seeding false means the switch should start unchecked and a single click should send
        // true.
        user.marketing.put("PARTNER_TARGETED_MARKETING", false);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        // The one-element array lets the lambda store the view it finds, since a lambda may only
        // capture effectively final locals; the switch is looked up by the permission key used as
        // its tag.
        CompoundButton[] partner = new CompoundButton[1];
        MainFrameTest.waitFor(() -> (partner[0] = activity.getWindow().getDecorView().findViewWithTag("PARTNER_TARGETED_MARKETING")) != null);
        assertFalse(partner[0].isChecked());

        partner[0].performClick();
        MainFrameTest.waitFor(() -> Boolean.TRUE.equals(user.marketing.get("PARTNER_TARGETED_MARKETING")));
        assertEquals(Boolean.TRUE, user.marketing.get("PARTNER_TARGETED_MARKETING"));

        // Picks the all-senders option; the check that follows waits until the mode label has any
        // text before comparing the back end's mode and the label with ALL_SENDERS.
        activity.findViewById(R.id.settingsSenderAll).performClick();
        TextView mode = activity.findViewById(R.id.settingsSenderMode);
        MainFrameTest.waitFor(() -> mode.getText().length() > 0);
        assertEquals("ALL_SENDERS", user.senderSettingsMode);
        assertEquals("ALL_SENDERS", mode.getText().toString());
    }

    /** The notifications page (opened as the main frame opens it) sends a switched type to the back end. */
    @Test
    public void togglingANotificationTypeSendsTheChange() throws Exception {
        // The master allow switch is seeded on and the letter type off, so the click should turn
        // the letter type to true.
        user.notifications.put("notificationSettingsAllowNotifications", true);
        user.notifications.put("notificationSettingsLetterArrives", false);
        CompoundButton letters = openNotificationPage("notificationSettingsLetterArrives");

        letters.performClick();
        MainFrameTest.waitFor(() -> Boolean.TRUE.equals(user.notifications.get("notificationSettingsLetterArrives")));
        assertEquals(Boolean.TRUE, user.notifications.get("notificationSettingsLetterArrives"));
    }

    /** Failed update: switched while the back end is unreachable, the change waits in a sync task and the next sync sends it. */
    @Test
    public void offlineChangeIsQueuedAndSentByTheNextSync() throws Exception {
        user.notifications.put("notificationSettingsAllowNotifications", true);
        user.notifications.put("notificationSettingsInvoiceArrives", true);
        CompoundButton invoices = openNotificationPage("notificationSettingsInvoiceArrives");
        // Taken from the same graph the screen uses, so it sees the tasks the screen writes.
        SyncTaskRepository tasks = (SyncTaskRepository) graph.syncTaskRepositoryProvider.get();

        // Turning the back end off before the click makes the update fail.
        backend.setAvailable(false);
        invoices.performClick();
        // Polls until the failed update has been written as a pending task.
        MainFrameTest.waitFor(() -> !((List) tasks.observePendingTasks().blockingGet()).isEmpty());
        List<SyncTask> pending = (List<SyncTask>) tasks.observePendingTasks().blockingGet();
        // The object type "notificationsettings" marks the task as the queued notification change.
        assertEquals("notificationsettings", pending.get(0).getObjectType());
        // The back end still holds the seeded TRUE, which shows the failed call did not reach it.
        assertEquals(Boolean.TRUE, user.notifications.get("notificationSettingsInvoiceArrives"));

        // The sync job was scheduled; it runs as the job scheduler runs it (JobParameters has no public constructor).
        android.app.job.JobScheduler jobs = (android.app.job.JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertFalse(jobs.getAllPendingJobs().isEmpty());
        // The back end is switched back on before the job runs, so the queued update can go
        // through.
        backend.setAvailable(true);
        Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        // allocateInstance creates a JobParameters without running any constructor, so all of its
        // fields keep their default values.
        android.app.job.JobParameters params = (android.app.job.JobParameters) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(android.app.job.JobParameters.class);
        // The service is created and onStartJob is called directly, as the scheduler would call
        // it.
        Robolectric.buildService(com.jalviza.arrow.data.jobscheduler.SyncService.class).create().get().onStartJob(params);
        // The queued value reaching the back end is FALSE, the seeded TRUE flipped by the offline
        // click.
        MainFrameTest.waitFor(() -> Boolean.FALSE.equals(user.notifications.get("notificationSettingsInvoiceArrives")));
        assertEquals(Boolean.FALSE, user.notifications.get("notificationSettingsInvoiceArrives"));
        // Once sent, the task must leave the pending list.
        MainFrameTest.waitFor(() -> ((List) tasks.observePendingTasks().blockingGet()).isEmpty());
        assertTrue(((List) tasks.observePendingTasks().blockingGet()).isEmpty());
    }

    /** A language change waiting in its own sync task does not keep a failed notification change from its task. */
    @Test
    public void offlineChangeIsQueuedBesideAWaitingLanguageChange() throws Exception {
        user.notifications.put("notificationSettingsAllowNotifications", true);
        user.notifications.put("notificationSettingsInvoiceArrives", true);
        CompoundButton invoices = openNotificationPage("notificationSettingsInvoiceArrives");
        SyncTaskRepository tasks = (SyncTaskRepository) graph.syncTaskRepositoryProvider.get();
        // Saves a pending update task for the language setting first, so another task is already
        // waiting when the notification change fails.
        tasks.saveTask(new SyncTask(0, 1, Instant.now(), Instant.now(), SyncTask.SettingIDs.INSTANCE.getLanguageSetting(), "",
                SyncTask.ObjectType.INSTANCE.getSetting(), SyncTask.OperationType.INSTANCE.getUpdate(),
                SyncTask.OperationStatus.INSTANCE.getPending(), "", null));

        backend.setAvailable(false);
        invoices.performClick();
        // Matches any pending task, not just the first, because the language task is pending as
        // well and may come first.
        java.util.function.BooleanSupplier queued = () -> ((List<SyncTask>) tasks.observePendingTasks().blockingGet()).stream()
                .anyMatch(task -> "notificationsettings".equals(task.getObjectType()));
        MainFrameTest.waitFor(queued);
        assertTrue(queued.getAsBoolean());
    }

    /** A load that gives no page keeps the switches shown. */
    @Test
    public void loadWithoutAPageKeepsTheSwitches() throws Exception {
        user.notifications.put("notificationSettingsAllowNotifications", true);
        user.notifications.put("notificationSettingsInvoiceArrives", true);
        CompoundButton invoices = openNotificationPage("notificationSettingsInvoiceArrives");
        ((NotificationSettingsStore) graph.notificationSettingsStoreProvider.get()).liveSettings.setValue(null);
        // Running the main looper delivers the null to observers before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The switch staying attached shows that the null value did not tear down the list.
        assertTrue(invoices.isAttachedToWindow());
    }

    /** The usage statistics page, bound by the app's data binder mapper: unset reads as off; switching it stores the choice and the consent follows. */
    @Test
    public void usageStatisticsSwitchStoresTheChoice() throws Exception {
        // Builds the intent that opens the usage analytics page directly.
        Intent intent = EnumUtils.create(RuntimeEnvironment.getApplication(), SettingsAction.NAVIGATE_TO_USAGE_ANALYTICS);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Lets pending fragment transactions finish, so the page is in the host container before
        // it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PermissionsSettingFragment page = (PermissionsSettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment_host);
        // graph.bundleSaver provides the SettingsStore that holds the stored choice.
        SettingsStore store = (SettingsStore) graph.bundleSaver.get();
        AnalyticsUtil analytics = (AnalyticsUtil) graph.analyticsUtilProvider.get();
        // The binding type shows that the layout was resolved through the app's data binder
        // mapper.
        assertTrue(page.getBindings() instanceof app.ui.binding.SettingsSwitchBinding);
        // With nothing stored, the switch is off and getEnabled gives FALSE rather than null.
        assertFalse(page.getBindings().toggleSwitch.isChecked());
        assertEquals(Boolean.FALSE, store.getEnabled());

        // Resetting consent first means a true value afterwards can only come from the click.
        analytics.consent = false;
        page.getBindings().toggleSwitch.performClick();
        MainFrameTest.waitFor(() -> Boolean.TRUE.equals(store.getEnabled()) && analytics.consent);
        assertEquals(Boolean.TRUE, store.getEnabled());
        assertTrue(analytics.consent);
    }

    /**
     * Turns system notifications on, opens the notifications page through its intent, and waits
     * until a switch tagged with the given key exists; callers seed that key in user.notifications
     * before calling.
     */
    private CompoundButton openNotificationPage(String key) throws Exception {
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        Intent intent = EnumUtils.create(RuntimeEnvironment.getApplication(), SettingsAction.NAVIGATE_TO_NOTIFICATIONS);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        CompoundButton[] found = new CompoundButton[1];
        MainFrameTest.waitFor(() -> (found[0] = activity.getWindow().getDecorView().findViewWithTag(key)) != null);
        assertFalse(found[0] == null);
        return found[0];
    }

    /**
     * Gives null for a missing key, so predicates comparing the value with a string stay false
     * while the value has not yet arrived.
     */
    private static String jsonString(com.google.gson.JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : null;
    }
}
