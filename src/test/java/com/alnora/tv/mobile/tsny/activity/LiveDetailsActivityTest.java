/*
 * Checks the live channel details screen. It is opened from a live slot in the home screen's video
 * rows, where the test verifies the channel text, star score and autoplay. It also covers a
 * quality switch in full screen, the login prompt a signed-out user gets on a paid channel, and
 * that a reply arriving after the screen is destroyed starts no playback. Each test resets the
 * stub backend first. Main-looper work is advanced explicitly with idle and idleFor, because
 * Robolectric's paused looper runs posted tasks only when told to.
 */
package com.alnora.tv.mobile.tsny.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailsActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        // Resets the backend before every test so state changed by one test does not carry into
        // the next.
        StubBackend.start().reset();
        Host.grantPermissions();
    }

    private static String text(LiveDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void aLiveSlotOfAVodRowOpensTheChannelDetailsAndPlaysIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A one-element array lets the waitFor lambda store the view it finds, because a lambda
        // may only capture effectively final locals.
        RecyclerView[] rows = new RecyclerView[1];
        // Waits for exactly five rows, so a partly loaded list does not pass.
        StubBackend.waitFor(() -> (rows[0] = home.findViewById(R.id.video_content_rv)) != null
                && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() == 5);
        // Idles the looper so the rows are laid out before findViewHolderForAdapterPosition is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 4 is the fifth and last row, which holds the live slot.
        View liveRow = rows[0].findViewHolderForAdapterPosition(4).itemView;
        assertEquals("Alnora News", ((TextView) ((ViewGroup) liveRow.findViewById(R.id.video_normal_first_item))
                .findViewById(R.id.video_base_name)).getText().toString());
        liveRow.findViewById(R.id.video_normal_first_item).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), intent.getComponent().getClassName());
        LiveDetailsActivity details = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup().get();
        // Details load asynchronously, so the test waits for a non-empty name before reading any
        // text.
        StubBackend.waitFor(() -> text(details, R.id.live_name).length() > 0);
        assertEquals("Alnora News", text(details, R.id.live_name));
        assertEquals("Alnora TV", text(details, R.id.live_content_provider));
        assertEquals("News around the clock.", text(details, R.id.live_content_introduction));
        ViewGroup score = details.findViewById(R.id.live_content_score);
        // The fourth star uses the full-star resource and the fifth the empty one, which fixes
        // where the filled run of stars ends.
        assertEquals(R.mipmap.ts_star_full, shadowOf(((ImageView) score.getChildAt(3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ts_star_empty, shadowOf(((ImageView) score.getChildAt(4)).getDrawable()).getCreatedFromResId());

        IjkSmallDetailVideoView player = details.findViewById(R.id.live_video_player);
        StubBackend.waitFor(() -> player.getPlayUrl() != null);
        // One second of looper time lets the player's posted start run before isPlaying is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.getPlayUrl().contains("live-s101"));
        assertTrue(player.isPlaying());
    }

    @Test
    public void aQualityChangePlaysTheNewStreamFromTheLiveEdge() throws Exception {
        // Opens the screen directly with a contentId extra instead of going through home.
        LiveDetailsActivity details = Robolectric.buildActivity(LiveDetailsActivity.class,
                new Intent().putExtra("contentId", "c101")).setup().get();
        IjkSmallDetailVideoView player = details.findViewById(R.id.live_video_player);
        StubBackend.waitFor(() -> player.getPlayUrl() != null);
        // Five seconds of playback happen first, so a new stream that resumed at the old position
        // would show up in the final check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        details.findViewById(R.id.live_full_screen).performClick();
        VodDetailsActivityTest.chooseQuality(VodDetailsActivityTest.fullScreenControls(details), R.id.live_resolution, "240P");
        // Each check advances the looper by 100 ms so the player can switch streams between polls.
        StubBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return player.isPlaying() && player.getPlayUrl().endsWith("/live-s101.mp4?quality=240P");
        });
        // A position below 1000 after five seconds of earlier play shows the new stream started
        // fresh, not at the old position.
        assertTrue(player.getCurrentPosition() < 1000);
    }

    @Test
    public void aSignedOutUserOnAPaidChannelIsAskedToLogIn() throws Exception {
        LiveDetailsActivity details = Robolectric.buildActivity(LiveDetailsActivity.class,
                new Intent().putExtra("contentId", "c103")).setup().get();
        // The dialog arrives after the details reply, so the test waits until an AlertDialog is
        // both latest and showing.
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(details.getString(R.string.player_not_login_prompt), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aChannelLeftBeforeItsPlayReplyDoesNotStartPlaying() throws Exception {
        // A slow network: the details request is answered only after the page was left.
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask's work is queued in held instead of running, so the details request
        // stays unanswered while the activity is finished and destroyed.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<LiveDetailsActivity> controller = Robolectric.buildActivity(LiveDetailsActivity.class,
                new Intent().putExtra("contentId", "c101")).setup();
        LiveDetailsActivity details = controller.get();
        // The activity is finished and taken down to destroy before any reply is delivered.
        details.finish();
        controller.pause().stop().destroy();
        // The first queued task runs only now, after destroy.
        held.remove(0).run();
        // A filled name shows the late reply was still processed.
        StubBackend.waitFor(() -> text(details, R.id.live_name).length() > 0);
        // A real sleep for background threads, then a second of looper time, gives any posted play
        // start the chance to run, so a null URL means none was scheduled.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        IjkSmallDetailVideoView player = details.findViewById(R.id.live_video_player);
        assertNull(player.getPlayUrl());
        assertFalse(player.isPlaying());
    }
}
