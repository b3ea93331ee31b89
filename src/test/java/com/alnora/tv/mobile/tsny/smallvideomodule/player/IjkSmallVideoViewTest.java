/*
 * Drives the short-video list's inline player on the home screen through start and authorisation,
 * pause, seek, full screen, completion, the paid-video path and the mobile-network prompt. setUp
 * opens the home activity on Wi-Fi, switches to the third navigation tab and keeps the list it
 * finds in a field. row scrolls a position into view and returns that row's player. idleFor moves
 * the main looper's clock forward so the player's delayed work runs.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.alnora.tv.mobile.tsny.smallvideomodule.controller.StandardVideoController;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.tellato.xmedia.acpi.APIXMediaPlay;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The list rows' player (IjkSmallVideoView with StandardVideoController) as the home screen's
 * short-video tab shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class IjkSmallVideoViewTest {

    private HomeActivity home;
    /**
     * Assigned inside the waiting lambda in setUp; a field allows that, while a lambda may capture
     * only effectively final locals.
     */
    private RecyclerView list;

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        StubBackend.start().reset();
        Host.grantPermissions();
        // Wi-Fi keeps the mobile-data prompt out of every test except the one that switches
        // networks.
        Host.onNetwork(ConnectivityManager.TYPE_WIFI);
        home = Robolectric.buildActivity(HomeActivity.class).setup().windowFocusChanged(true).get();
        ViewGroup nav = home.findViewById(R.id.home_navigationView);
        // The navigation bar fills in after start; the list exists only after the tab's fragment
        // is added, so the lookup runs inside the wait.
        StubBackend.waitFor(() -> nav.getChildCount() == 4);
        nav.getChildAt(2).performClick();
        StubBackend.waitFor(() -> {
            list = home.findViewById(R.id.listVideo_refresh_rv);
            return list != null && list.getChildCount() > 0;
        });
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private IjkSmallVideoView row(int position) {
        list.scrollToPosition(position);
        // The scroll takes effect only after layout, so the looper is idled first; otherwise
        // findViewHolderForAdapterPosition can return null for a row that is not laid out.
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.video_player);
    }

    private static boolean shown(View player, int id) {
        // Checks only the view's own visibility, not its parents'.
        return player.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the row's start button and runs until the authorised video plays. */
    private IjkSmallVideoView play(int position) throws Exception {
        IjkSmallVideoView player = row(position);
        player.findViewById(R.id.start_play).performClick();
        StubBackend.waitFor(() -> shown(player, R.id.loading));
        idleFor(1000);
        assertTrue(player.isPlaying());
        return player;
    }

    @Test
    public void firstStartAsksForAuthBeforeItPreparesAndOneRowPlaysAtATime() throws Exception {
        IjkSmallVideoView player = row(0);
        player.findViewById(R.id.start_play).performClick();
        // Right after the tap the URL is still empty and no loading view shows, so preparing waits
        // for the authorisation reply; the URL it gets matches a fresh playAuth call for w01,
        // wemedia, auto.
        assertEquals("", player.getPlayUrl());
        assertFalse(shown(player, R.id.loading));

        StubBackend.waitFor(() -> shown(player, R.id.loading));
        assertEquals(new APIXMediaPlay().playAuth("w01", "wemedia", "auto").playUrl, player.getPlayUrl());
        idleFor(1000);
        assertTrue(player.isPlaying());
        assertFalse(shown(player, R.id.thumb));
        assertFalse(shown(player, R.id.start_play));

        // Starting row 1 stops row 0 and brings back its start button, so only one row plays at a
        // time.
        IjkSmallVideoView next = play(1);
        assertFalse(player.isPlaying());
        assertTrue(shown(player, R.id.start_play));
        assertTrue(next.isPlaying());
    }

    @Test
    public void pauseHoldsThePlaceAndASeekBuffersThenPlaysOn() throws Exception {
        IjkSmallVideoView player = play(0);
        View playPause = player.findViewById(R.id.iv_play);
        playPause.performClick();
        // The position is read right after pausing, and five seconds of looper time must leave it
        // unchanged.
        int at = player.getCurrentPosition();
        idleFor(5000);
        assertFalse(player.isPlaying());
        assertEquals(at, player.getCurrentPosition());
        playPause.performClick();
        assertTrue(player.isPlaying());

        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // setProgress does not fire the tracking callbacks, so onStopTrackingTouch is called
        // directly on the player's controller to make it seek.
        seekBar.setProgress(seekBar.getMax() / 2);
        ((StandardVideoController) player.mVideoController).onStopTrackingTouch(seekBar);
        idleFor(10);
        // 10 ms after the seek the loading view shows; a second later it is hidden again, and
        // playback goes on at or past half the duration.
        assertTrue(shown(player, R.id.loading));
        idleFor(1000);
        assertFalse(shown(player, R.id.loading));
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= player.getDuration() / 2);
    }

    @Test
    public void fullScreenLeavesTheRowAndBackBringsItHome() throws Exception {
        IjkSmallVideoView player = play(0);
        player.findViewById(R.id.fullscreen).performClick();
        assertTrue(player.isFullScreen());
        // In full screen the player's content leaves the row for the activity's content view,
        // where start_play is found, and the activity turns landscape.
        assertEquals(0, player.getChildCount());
        assertNotNull(home.findViewById(android.R.id.content).findViewById(R.id.start_play));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());

        // Back returns the content to the row, restores portrait and playback, and shows no toast.
        home.onBackPressed();
        assertFalse(player.isFullScreen());
        assertEquals(1, player.getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
        assertTrue(player.isPlaying());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completionLeavesFullScreenForTheCompletedStateAndReplay() throws Exception {
        IjkSmallVideoView player = play(0);
        player.findViewById(R.id.fullscreen).performClick();
        // Completion, reached within sixty seconds of looper time, drops full screen and brings
        // back the thumb and the start button.
        idleFor(60000);
        assertFalse(player.isFullScreen());
        assertFalse(player.isPlaying());
        assertTrue(shown(player, R.id.start_play));
        assertTrue(shown(player, R.id.thumb));

        player.findViewById(R.id.video_replay).performClick();
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 1000);
        // Replay restarts from under one second, and the replay view is then no longer in the
        // player.
        assertEquals(null, player.findViewById(R.id.video_replay));
    }

    @Test
    public void paidRowAsksToLogInThenShowsTheBuyOverlay() throws Exception {
        // Row 4 is a paid video; while logged out the first tap only opens a dialog, which is
        // dismissed.
        IjkSmallVideoView paid = row(4);
        paid.findViewById(R.id.start_play).performClick();
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();

        login();
        paid.findViewById(R.id.start_play).performClick();
        StubBackend.waitFor(() -> paid.findViewById(R.id.buy_message) != null);
        TextView message = paid.findViewById(R.id.buy_message);
        // Once logged in, the tap shows the buy overlay with 50 between the two balance strings,
        // and nothing loads or plays.
        assertEquals(home.getString(R.string.ts_balance_not_enough_start) + "50"
                + home.getString(R.string.ts_balance_not_enough_end), message.getText().toString());
        idleFor(1000);
        assertFalse(paid.isPlaying());
        assertFalse(shown(paid, R.id.loading));
    }

    @Test
    public void onAMobileNetworkAPromptComesFirstAndContinuingPlays() throws Exception {
        Host.onNetwork(ConnectivityManager.TYPE_MOBILE);
        IjkSmallVideoView player = row(0);
        player.findViewById(R.id.start_play).performClick();
        StubBackend.waitFor(() -> player.findViewById(R.id.net_mobile_message) != null
                && player.findViewById(R.id.net_mobile_message).isShown());
        // The prompt ends with a space and the 4G string; playback starts only after
        // continue_play_btn is tapped.
        assertTrue(((TextView) player.findViewById(R.id.net_mobile_message)).getText().toString()
                .endsWith(" " + home.getString(R.string.ts_small_video_4g)));
        idleFor(1000);
        assertFalse(player.isPlaying());

        player.findViewById(R.id.continue_play_btn).performClick();
        StubBackend.waitFor(() -> shown(player, R.id.loading));
        idleFor(1000);
        assertTrue(player.isPlaying());
    }

    private static void login() {
        // Logs in through the API and writes the status and token straight into XMLocalSetting,
        // without the login screen.
        String token = new APIXMediaWeMedia().login(StubBackend.PHONE, StubBackend.PASSWORD, true).token;
        XMLocalSetting.newInstance().setUserStatus(1);
        XMLocalSetting.newInstance().setToken(token);
    }
}
