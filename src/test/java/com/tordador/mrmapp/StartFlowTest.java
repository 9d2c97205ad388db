/*
 * Drives StartActivity and TSActivity through AppDriver and checks which activity each step
 * starts. The tos_read and help_read preferences, set through MRMApp before a start, choose the
 * route. awaitStarted polls AppDriver.nextStarted until an intent is recorded. activityResult
 * feeds update-flow results into the activity's onActivityResult by reflection. The update tests
 * replace the activity's appUpdateManager field with a Play Core FakeAppUpdateManager, which can
 * show whether the immediate flow was launched or can be made to throw.
 */
package com.tordador.mrmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.tordador.mrmapp.activity.StartActivity;
import com.tordador.mrmapp.activity.TSActivity;
import com.tordador.mrmapp.activity.landing.LandingPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import androidx.fragment.app.Fragment;

/** Start and routing, terms, intro pager, the update check and a failed update flow. */
public class StartFlowTest extends AppTestBase {

    /** A fresh start from the launcher waits for the cache, then opens the terms screen. */
    @Test
    public void launcherOpensTermsOnFirstRun() {
        Context context = RuntimeEnvironment.getApplication();
        // Starts from the package manager's launch intent, so the launcher entry is exercised
        // rather than the class named directly.
        Activity start = AppDriver.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertEquals(StartActivity.class, start.getClass());

        // Routing happens only after the cache loads, so the test waits for the started intent and
        // then checks that cacheLoaded is already true.
        Intent next = awaitStarted();
        assertTrue(MRMApp.cacheLoaded);
        assertEquals(TSActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /** Once terms and intro are read, the start goes to the landing page and finishes, so Back does not return to it. */
    @Test
    public void startWithTermsAndIntroReadOpensLanding() {
        // Both preferences are set before the start because the start reads them when it routes.
        MRMApp.setPreference("tos_read", "yes");
        MRMApp.setPreference("help_read", "yes");
        Activity start = AppDriver.start(StartActivity.class);

        assertEquals(LandingPageActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /** The terms text is shown; Approve stores tos_read and starts the start screen again. */
    @Test
    public void approvingTermsStoresAndStartsAgain() {
        Activity terms = AppDriver.start(TSActivity.class);
        assertTrue(AppDriver.screenText(terms).contains("By tapping Approve you accept these terms."));

        terms.findViewById(R.id.approveTV).performClick();

        assertEquals("yes", MRMApp.getPreference("tos_read"));
        // Read at once with nextStarted rather than awaited, so the restart must already be
        // recorded when performClick returns.
        Intent again = AppDriver.nextStarted();
        assertEquals(StartActivity.class.getName(), again.getComponent().getClassName());
        // The new start routes past the terms (help_read is not "no", so to the landing page).
        AppDriver.start(again);
        assertEquals(LandingPageActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    /** With help_read "no", the pager shows six intro pages; the last page's Start stores help_read and opens the landing page. */
    @Test
    public void introPagerEndsOnLanding() {
        MRMApp.setPreference("tos_read", "yes");
        MRMApp.setPreference("help_read", "no");
        StartActivity start = AppDriver.start(StartActivity.class);
        ViewPager pager = start.findViewById(R.id.pager);
        // The adapter is attached some time after the start, so the page count is read only once
        // it exists, waiting up to 30000 ms.
        AppDriver.waitUntil(() -> pager.getAdapter() != null, 30000);
        assertEquals(6, pager.getAdapter().getCount());

        // Each tap moves one page on and stops at the last one.
        for (int i = 0; i < 6; i++) {
            // Six taps from index 0 would reach index 6, so ending at 5 shows the last tap is
            // absorbed. The assertNull below shows that no tap started an activity.
            pager.performClick();
            AppDriver.settle(100);
        }
        assertEquals(5, pager.getCurrentItem());
        assertNull(AppDriver.nextStarted());

        Button startButton = null;
        // Every attached fragment is checked because the pager keeps neighbouring pages alive;
        // only the page whose button reads Start is kept. If none matches, startButton stays null
        // and the test fails at the click.
        for (Fragment page : start.getSupportFragmentManager().getFragments()) {
            Button button = page.getView().findViewById(R.id.button);
            if ("Start".contentEquals(button.getText())) {
                startButton = button;
            }
        }
        startButton.performClick();

        assertEquals("yes", MRMApp.getPreference("help_read"));
        assertEquals(LandingPageActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /** Pages the system recreates (on rotation) keep their section: the last page still has its Start. */
    @Test
    public void introPagesKeepTheirSectionWhenRecreated() {
        MRMApp.setPreference("tos_read", "yes");
        MRMApp.setPreference("help_read", "no");
        // An ActivityController is built directly because recreate is needed, which the AppDriver
        // start does not expose.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        AppDriver.waitUntil(() -> ((ViewPager) controller.get().findViewById(R.id.pager)).getAdapter() != null, 30000);
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(5, false);
        AppDriver.settle(100);

        controller.recreate();
        // No assertion follows: the test fails only if waitUntil times out before a restored page
        // shows its Start button.
        AppDriver.waitUntil(() -> {
            for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
                // After recreate a restored fragment may not have a view yet, so such pages are
                // skipped until a later poll.
                Button button = page.getView() == null ? null : page.getView().findViewById(R.id.button);
                if (button != null && "Start".contentEquals(button.getText())) {
                    return true;
                }
            }
            return false;
        }, 10000);
    }

    /** The update check: only a declined or failed flow (code 12, not OK) checks again, and then offers the update. */
    @Test
    public void declinedUpdateIsOfferedAgain() {
        StartActivity start = AppDriver.start(StartActivity.class);
        FakeAppUpdateManager store = new FakeAppUpdateManager(start);
        // versionCode + 1 makes the fake report a newer build available for an immediate update.
        store.setUpdateAvailable(MRMApp.versionCode + 1, AppUpdateType.IMMEDIATE);
        // The field is replaced after the start, so only checks triggered by the results below see
        // the fake.
        ReflectionHelpers.setField(start, "appUpdateManager", store);

        // Request code 13 with any result, and code 12 with RESULT_OK, must both leave the flow
        // hidden; the 300 ms settle gives a wrongly started check time to show it.
        activityResult(start, 13, Activity.RESULT_CANCELED);
        activityResult(start, 12, Activity.RESULT_OK);
        AppDriver.settle(300);
        assertFalse(store.isImmediateFlowVisible());

        // Only code 12 with a result other than OK checks again, and the fake then shows the
        // immediate flow.
        activityResult(start, 12, Activity.RESULT_CANCELED);
        AppDriver.waitUntil(store::isImmediateFlowVisible, 5000);
    }

    /** A flow that throws is logged through Crashlytics, and the start still routes. */
    @Test
    public void failedUpdateFlowIsLogged() {
        StartActivity start = AppDriver.start(StartActivity.class);
        // The first check (no store) has routed; the flow's own failure must route again.
        assertEquals(TSActivity.class.getName(), awaitStarted().getComponent().getClassName());
        IntentSender.SendIntentException failure = new IntentSender.SendIntentException("store gone");
        // The override throws the checked SendIntentException through sneakyThrow. The leading
        // throw tells the compiler that the method never returns a value.
        FakeAppUpdateManager store = new FakeAppUpdateManager(start) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int code) {
                throw StartFlowTest.<RuntimeException>sneakyThrow(failure);
            }
        };
        store.setUpdateAvailable(MRMApp.versionCode + 1, AppUpdateType.IMMEDIATE);
        ReflectionHelpers.setField(start, "appUpdateManager", store);

        activityResult(start, 12, Activity.RESULT_CANCELED);
        // ShadowLog records the Crashlytics tag, and assertSame checks that the very exception
        // object thrown by the store reached the log.
        AppDriver.waitUntil(() -> !ShadowLog.getLogsForTag("Crashlytics").isEmpty(), 5000);
        assertSame(failure, ShadowLog.getLogsForTag("Crashlytics").get(0).throwable);

        // The failed flow routes again, so a second TSActivity start is recorded after the one
        // from the first check.
        assertEquals(TSActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    private static Intent awaitStarted() {
        // A one-element array lets the lambda store a value, since it can capture only effectively
        // final locals. It keeps the intent that ended the wait without calling nextStarted again.
        Intent[] started = new Intent[1];
        AppDriver.waitUntil(() -> (started[0] = AppDriver.nextStarted()) != null, 30000);
        return started[0];
    }

    private static void activityResult(Activity activity, int requestCode, int resultCode) {
        // Reflection calls the activity's onActivityResult directly with a null data intent, as if
        // the flow had returned.
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult",
                ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, resultCode),
                ClassParameter.from(Intent.class, null));
    }

    /** Throws a checked exception (the store's SendIntentException) from a method that cannot declare it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable e) throws E {
        // The cast to E is unchecked and erased, so the checked exception passes out unchanged
        // while the compiler sees only E.
        throw (E) e;
    }
}
