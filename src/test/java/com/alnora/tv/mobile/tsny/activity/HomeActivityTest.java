package com.alnora.tv.mobile.tsny.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.fragment.LiveFragment;
import com.alnora.tv.mobile.tsny.fragment.MeFragment;
import com.alnora.tv.mobile.tsny.fragment.VodFragment;
import com.alnora.tv.mobile.tsny.videolist.SmallVideoFragment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void host() {
        Host.grantPermissions();
    }

    /** HomeActivity once the server's menus are its tabs. */
    static HomeActivity home(Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume before the menus have
        // arrived.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ViewGroup tabs = home.findViewById(R.id.home_navigationView);
        // Four children means the server's menus have been built into tabs. Tests rely on indexes
        // 0 to 3 after this.
        StubBackend.waitFor(() -> tabs.getChildCount() == 4);
        return home;
    }

    /** Clicks a tab of the bottom bar. */
    static void tab(HomeActivity home, int index) {
        ((ViewGroup) home.findViewById(R.id.home_navigationView)).getChildAt(index).performClick();
        // Idling runs the fragment transaction that the click posted, so callers can check the
        // shown fragment right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class of the first visible fragment, or null when none is visible.
     */
    private static Class<?> shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    @Test
    public void showsTheServersMenusAsTabsAndSwitchesBetweenThem() throws Exception {
        HomeActivity home = home(new Intent());
        ViewGroup tabs = home.findViewById(R.id.home_navigationView);
        View top = home.findViewById(R.id.home_top_layout);

        assertEquals("TV Mubashara", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals("Mimi", ((TextView) ((ViewGroup) tabs.getChildAt(3)).getChildAt(1)).getText().toString());
        assertEquals(VodFragment.class, shown(home));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.loading_imageview).getVisibility());
        tab(home, 1);
        assertEquals(LiveFragment.class, shown(home));
        assertTrue(tabs.getChildAt(1).isSelected());
        tab(home, 3);
        assertEquals(MeFragment.class, shown(home));
        // The top bar is hidden on tab 3 and shown again on tab 0.
        assertEquals(View.GONE, top.getVisibility());
        tab(home, 0);
        assertEquals(VodFragment.class, shown(home));
        assertEquals(View.VISIBLE, top.getVisibility());
    }

    @Test
    public void aVodPushOpensItsDetails() throws Exception {
        HomeActivity home = home(new Intent().putExtra("type", "vod").putExtra("contentId", "v101").putExtra("sort", "1"));

        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(VodDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("v101", details.getStringExtra("contentId"));
        // The push's "sort" extra reaches the details screen as "playsort".
        assertEquals("1", details.getStringExtra("playsort"));
    }

    @Test
    public void upgradeFindsTheNewerVersionDownloadsItAndOpensTheInstaller() throws Exception {
        HomeActivity home = home(new Intent());
        // Advances the clock by the upgrade delay so that the delayed check is sent. The dialog
        // then appears once its background request has posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeActivity.CHECK_UPGRADE_DELAYED));
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.upgrade_version)).getText().toString());

        dialog.findViewById(R.id.upgrade_sure).performClick();
        // The download runs in the background; the wait ends once an activity start has been
        // recorded.
        StubBackend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's own provider authority, and the
        // downloaded file behind it must be non-empty.
        assertEquals("com.alnora.tv.mobile.tsny.provider", install.getData().getAuthority());
        File apk = new File(com.alnora.tv.mobile.tsny.utils.XMFileUtil.getDefaultFilePath("netupdate.apk"));
        assertTrue(apk.length() > 0);
    }

    @Test
    public void leavingHomeBeforeATabsMenuArrivesBuildsNothingForIt() {
        // Index i of this array is also the tab clicked, so tabs 0 to 2 are expected to show these
        // classes.
        Class<?>[] pages = {VodFragment.class, LiveFragment.class, SmallVideoFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // A slow network: each request is answered only when the test runs it.
            List<Runnable> held = new ArrayList<>();
            // Each AsyncTask is queued in held instead of running, so the test decides when each
            // request is answered. Every pass builds a new activity with a new queue.
            ShadowPausedAsyncTask.overrideExecutor(held::add);
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = controller.get();
            ViewGroup tabs = home.findViewById(R.id.home_navigationView);
            Fragment page = null;
            // Answers one request at a time and clicks tab i on each pass once the four tabs
            // exist. The loop stops as soon as a fragment of the wanted class is present. If the
            // queue empties first, held.remove(0) throws and the test fails.
            while (page == null) {
                held.remove(0).run();
                shadowOf(Looper.getMainLooper()).idle();
                if (tabs.getChildCount() == 4) {
                    tab(home, i);
                }
                for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                    page = pages[i].isInstance(fragment) ? fragment : page;
                }
            }

            // The activity is destroyed while the page's own requests are still queued; only then
            // are they all answered.
            controller.pause().stop().destroy();
            while (!held.isEmpty()) {
                held.remove(0).run();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The page that was found must not be attached after its late answers run.
            assertFalse(page.isAdded());
        }
    }
}
