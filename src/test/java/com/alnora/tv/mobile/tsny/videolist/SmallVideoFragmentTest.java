/*
 * Drives the home screen's short-video tab in Robolectric against StubBackend and covers category
 * tabs, pull-to-refresh and load-more, and playback behind its login and purchase gates. It also
 * covers follow, favourite and sharing once a video ends. Each test starts from the backend's
 * reset state with permissions granted, Wi-Fi on and nobody logged in. It then opens the tab
 * through openTab, which also sets the home field that find reads. Results that show up later are
 * awaited with StubBackend.waitFor on a condition.
 */
package com.alnora.tv.mobile.tsny.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallVideoView;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.view.NavigationView;
import com.facebook.FacebookActivity;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;
import com.tellato.xmedia.elements.ReturnWeMediaElement;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoFragmentTest {

    /**
     * Set only by the no-argument openTab(); find(Class) reads it, so calling find before opening
     * the tab fails with a NullPointerException.
     */
    private HomeActivity home;

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        // reset() runs before every test, so each test starts from the backend's reset state
        // whatever order the tests run in.
        StubBackend.start().reset();
        Host.grantPermissions();
        Host.onNetwork(ConnectivityManager.TYPE_WIFI);
        // XMLocalSetting is a singleton that outlives the test's Application: nobody is logged in.
        XMLocalSetting.newInstance().setUserStatus(0);
    }

    /**
     * Logs in through the API client rather than the login screen, then stores status 1 and the
     * token where setUp stored 0. Nothing is reloaded, so it can be called with the tab already
     * open, as followAndUnfollowUploaderFromRow does.
     */
    static void logIn() {
        ReturnWeMediaElement r = new APIXMediaWeMedia().login(StubBackend.PHONE, StubBackend.PASSWORD, true);
        XMLocalSetting.newInstance().setUserStatus(1);
        XMLocalSetting.newInstance().setToken(r.token);
    }

    /** Opens the home screen's short-video tab and returns the Recommend list, loaded. */
    private RecyclerView openTab() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return openTab(home);
    }

    static RecyclerView openTab(HomeActivity home) throws Exception {
        NavigationView nav = home.findViewById(R.id.home_navigationView);
        // Clicking index 2, the third item, only makes sense once all four navigation items exist;
        // the later waits cover the fragment attaching and the first rows binding.
        StubBackend.waitFor(() -> nav.getChildCount() == 4);
        nav.getChildAt(2).performClick();
        StubBackend.waitFor(() -> find(home, SmallVideoListRecommendFragment.class) != null);
        RecyclerView list = find(home, SmallVideoListRecommendFragment.class).getView().findViewById(R.id.listVideo_refresh_rv);
        StubBackend.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private <T> T find(Class<T> type) {
        return find(home, type);
    }

    /**
     * Looks through the activity's fragments and one level of child fragments of the added ones,
     * returning the first of the given type; deeper fragments are not found, and no match gives
     * null.
     */
    private static <T> T find(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) return type.cast(c);
            }
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        // Scrolling then idling the main looper lets the holder for this position bind and lay
        // out; if it still has none, findViewHolderForAdapterPosition gives null and this throws a
        // NullPointerException.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger pulling the layout down (dy > 0) or up (dy < 0). */
    static void pull(View layout, float dy) {
        // Every event uses one down and event time at the layout's horizontal centre, with y
        // offsets 0, dy/2, dy and dy, so dy = 400 gives 0, 200, 400, 400. If the layout is the
        // TwinklingRefreshLayout shown here, it opens to half the finger's travel, at most 120 dp,
        // and acts on release only if that reached 60 dp.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2},
                {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x, y + e[1], 0));
        }
    }

    static void clickLoginInDialog() {
        // Fails with a ClassCastException if the newest dialog is not an AlertDialog; idling after
        // the click lets a started activity be recorded before the caller checks it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabShowsRecommendAndTheServersCategories() throws Exception {
        openTab();
        TabLayout tabs = find(SmallVideoFragment.class).getView().findViewById(R.id.vod_tablayout);
        String[] names = {home.getString(R.string.ts_small_video_details_recommend), "Muziki", "Vichekesho", "Safari"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText());
        }
        // A category's tab lists that category's videos (Comedy: w03, w07, w09).
        tabs.getTabAt(2).select();
        ViewPager pager = find(SmallVideoFragment.class).getView().findViewById(R.id.vod_container);
        assertEquals(2, pager.getCurrentItem());
        RecyclerView comedy = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.listVideo_refresh_rv);
        StubBackend.waitFor(() -> comedy.getAdapter() != null && comedy.getChildCount() > 0);
        assertEquals(3, comedy.getAdapter().getItemCount());
        assertEquals("Juma Comedy", ((TextView) comedy.getChildAt(0).findViewById(R.id.small_video_user_name)).getText());
    }

    @Test
    public void listLoadsPullsToRefreshAndLoadsMore() throws Exception {
        RecyclerView list = openTab();
        assertEquals(10, list.getAdapter().getItemCount());
        logIn();
        // The subscription is made through the API, not the row, so the follow icon can only turn
        // selected through the refreshed data, and row 0's uploader has to be m1.
        new APIXMediaWeMedia().subscribeUser("m1", 1);
        View refresh = find(SmallVideoListRecommendFragment.class).getView().findViewById(R.id.listvideo_refresh_layout);
        pull(refresh, 400);
        StubBackend.waitFor(() -> row(list, 0).findViewById(R.id.small_video_follow_icon).isSelected());

        // Scrolling to the last of the ten rows leaves the list unable to scroll further down,
        // which a pull up needs before it loads more.
        row(list, 9);
        pull(refresh, -400);
        // Runs looper tasks due within a second, then waits for two more rows, making 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void rowPlaysAfterAuthAndPaidRowShowsBuyOverlay() throws Exception {
        logIn();
        RecyclerView list = openTab();
        IjkSmallVideoView player = row(list, 0).findViewById(R.id.video_player);
        row(list, 0).findViewById(R.id.start_play).performClick();
        // Playing starts only once a play URL for w01 is set; a second of looper time then lets
        // the player start and hide the thumbnail.
        StubBackend.waitFor(() -> player.getPlayUrl().contains("wemedia-w01"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.thumb).getVisibility());

        // Row 4 is paid: for a logged-in user the click shows a buy overlay whose message contains
        // 50. The overlay may not exist yet, so null is checked before isShown.
        View paid = row(list, 4);
        paid.findViewById(R.id.start_play).performClick();
        StubBackend.waitFor(() -> paid.findViewById(R.id.video_play_buy_package_layout) != null
                && paid.findViewById(R.id.video_play_buy_package_layout).isShown());
        assertTrue(((TextView) paid.findViewById(R.id.buy_message)).getText().toString().contains("50"));
    }

    @Test
    public void loggedOutPaidRowAsksToLogIn() throws Exception {
        RecyclerView list = openTab();
        // The same paid row with nobody logged in raises a dialog whose positive button opens
        // PersonLoginActivity.
        row(list, 4).findViewById(R.id.start_play).performClick();
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        clickLoginInDialog();
        assertEquals(PersonLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followAndUnfollowUploaderFromRow() throws Exception {
        RecyclerView list = openTab();
        row(list, 0).findViewById(R.id.small_video_follow_txt).performClick();
        clickLoginInDialog();
        // getNextStartedActivity removes the intent it returns, so later checks in a test see only
        // newer starts.
        assertEquals(PersonLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logging in without reopening the tab lets the same row follow and then unfollow, each
        // click toggling the icon's selected state.
        logIn();
        View follow = row(list, 0).findViewById(R.id.small_video_follow_icon);
        follow.performClick();
        StubBackend.waitFor(follow::isSelected);
        follow.performClick();
        StubBackend.waitFor(() -> !follow.isSelected());
    }

    @Test
    public void favouriteVideoFromRow() throws Exception {
        logIn();
        RecyclerView list = openTab();
        View favourite = row(list, 1).findViewById(R.id.small_video_collection_icon);
        favourite.performClick();
        StubBackend.waitFor(favourite::isSelected);
    }

    @Test
    public void finishedVideoOffersFacebookInstagramAndWhatsApp() throws Exception {
        RecyclerView list = openTab();
        View row = row(list, 0);
        IjkSmallVideoView player = row.findViewById(R.id.video_player);
        row.findViewById(R.id.start_play).performClick();
        StubBackend.waitFor(() -> player.getPlayUrl().contains("wemedia-w01"));
        // The share panel is expected after playback ends, so 62 seconds of main-looper time are
        // run first; the test runs logged out, as setUp leaves it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        View panel = row.findViewById(R.id.share_bg);
        assertTrue(panel.isShown() && row.findViewById(R.id.share_instagram).isShown());
        // WhatsApp goes through a system chooser wrapping an intent whose text is the play URL,
        // and the panel hides afterwards.
        row.findViewById(R.id.share_whatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(player.getPlayUrl(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(panel.isShown());

        row.findViewById(R.id.start_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        // Facebook instead opens FacebookActivity with the play URL as the link in the params
        // bundle of its protocol arguments.
        row.findViewById(R.id.share_facebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent feed = shadowOf(home).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals(player.getPlayUrl(), feed.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS")
                .getBundle("params").getString("link"));
    }
}
