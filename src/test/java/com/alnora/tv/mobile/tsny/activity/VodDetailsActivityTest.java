/*
 * Robolectric tests that drive the VOD details screen end to end against the stub backend. They
 * cover opening a title from a home-screen poster, the login prompt, free and paid playback,
 * series episodes, full-screen quality changes, play history and favourites. Each test resets the
 * backend and logs out in setUp, and logOut runs again afterwards because the settings singleton
 * outlives each Application. Most tests reach the page through open, which fills controller,
 * details and player; the helpers text, waitPlaying and episode then read those fields. Waits poll
 * a condition with StubBackend.waitFor, often advancing the main looper between polls.
 */
package com.alnora.tv.mobile.tsny.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.me.main.PlayHistoryActivity;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.view.InputPhoneDialog;
import com.alnora.tv.mobile.tsny.vod_player.IjkVodDetailVideoView;
import com.tellato.xmedia.acpi.APIXMediaRecord;
import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VodDetailsActivityTest {

    /**
     * Kept so a test can drive the page's lifecycle later, as pause().resume() does to make the
     * page look at the login state again.
     */
    private ActivityController<VodDetailsActivity> controller;
    private VodDetailsActivity details;
    /**
     * The details page's inline player; waitPlaying polls its isPlaying and play URL.
     */
    private IjkVodDetailVideoView player;

    @BeforeClass
    public static void backend() {
        // setUp and several tests call start again to get the handle whose reset and state they
        // use.
        StubBackend.start();
    }

    @Before
    public void setUp() {
        Host.grantPermissions();
        // Clearing the backend before each test keeps earlier orders, favourites and history out
        // of assertions such as orders.values().iterator().next(), which expects the only order.
        StubBackend.start().reset();
        // Logging out before the test as well as after it makes every test start logged out,
        // whatever ran before it in the same process.
        logOut();
    }

    /**
     * XMLocalSetting is a process-wide singleton that outlives each test's Application, so a
     * login would last into later tests (MainApplication hands its token to the client).
     */
    @After
    public void logOut() {
        XMLocalSetting.newInstance().setUserStatus(0);
        XMLocalSetting.newInstance().setToken("");
    }

    /** What PersonLoginActivity stores after a login. */
    private static void logIn() {
        // Logs in through the client API with the test account rather than through the login
        // screen, and keeps only the returned token.
        String token = new APIXMediaWeMedia().login(StubBackend.PHONE, StubBackend.PASSWORD, true).token;
        XMLocalSetting.newInstance().setUserStatus(1);
        XMLocalSetting.newInstance().setToken(token);
    }

    /** Opens the VOD tab and taps a poster of a recommend row, which opens its details page. */
    private void open(int row, int slot) throws Exception {
        // setup() takes the home screen through create, start, resume and visible; its rows then
        // arrive from the backend asynchronously.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // At least four rows must be laid out before clicking, because getChildAt returns null for
        // a row that is not yet a child; the tests click into rows 0 and 1.
        StubBackend.waitFor(() -> home.findViewById(R.id.video_content_rv) != null
                && ((RecyclerView) home.findViewById(R.id.video_content_rv)).getChildCount() >= 4);
        ((RecyclerView) home.findViewById(R.id.video_content_rv)).getChildAt(row).findViewById(slot).performClick();
        // The click only records the intent on the home shadow; the details activity is built from
        // that intent, so it gets exactly the extras the home screen put in.
        controller = Robolectric.buildActivity(VodDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        details = controller.get();
        player = details.findViewById(R.id.vod_video_player);
        // The name view fills only when the details reply arrives, which marks the page ready for
        // assertions.
        StubBackend.waitFor(() -> text(R.id.vod_name).length() > 0);
    }

    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /** Waits until the player plays the stream of the given content; the stand-in takes 0.5 s to open one. */
    private void waitPlaying(String contentId) throws Exception {
        StubBackend.waitFor(() -> {
            // Each poll advances the main looper by 100 ms so the player's posted and delayed
            // callbacks run while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The URL tells which content plays; for example "v201-3" matches "/vod-v201-3.mp4",
            // the third episode of series v201.
            return player.isPlaying() && player.getPlayUrl().contains("/vod-" + contentId + ".mp4");
        });
    }

    private View episode(int index) {
        // index is a child position in the strip, so only laid-out buttons can be reached;
        // episode(2) is the third button.
        RecyclerView strip = details.findViewById(R.id.vod_anthology_recyclerView);
        return strip.getChildAt(index).findViewById(R.id.vod_episodes_button);
    }

    @Test
    public void posterOpensDetailsWithCreditsScoreAndSimilarItems() throws Exception {
        // Row 0's first small poster is the film that the paid-film test buys; logged out, its
        // details still load.
        open(0, R.id.video_a_first_item);

        assertEquals("Kilimanjaro Dawn", text(R.id.vod_name));
        assertEquals("John Mushi", text(R.id.vod_content_director));
        assertEquals("Rehema Mollel", text(R.id.vod_content_starring));
        ViewGroup stars = details.findViewById(R.id.vod_content_score);
        int full = 0;
        // Counts the star images drawn from the full-star resource; a score of four shows exactly
        // four of them, whatever the other stars show.
        for (int i = 0; i < stars.getChildCount(); i++) {
            full += shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.mipmap.ts_star_full ? 1 : 0;
        }
        assertEquals(4, full);
        GridView similar = details.findViewById(R.id.details_bottom_content_container);
        // The similar-items grid fills from a request of its own, so it is awaited even after the
        // name has arrived.
        StubBackend.waitFor(() -> similar.getAdapter() != null);
        assertEquals(12, similar.getAdapter().getCount());
    }

    @Test
    public void loggedOutUserIsAskedToLogInBeforePlaying() throws Exception {
        // The big poster of row 0 is the free film v101, as the final waitPlaying shows.
        open(0, R.id.video_a_big_item);

        // The prompt opens once the page has loaded and found the user logged out, so it is polled
        // for.
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(player.isPlaying());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click's work on the main looper so the login screen's start is recorded
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PersonLoginActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // Logging in through the API alone does not reach the page; pausing and resuming it makes
        // it check again, and only then does v101 play.
        logIn();
        controller.pause().resume();
        waitPlaying("v101");
    }

    @Test
    public void loggedInUserPlaysAFreeFilm() throws Exception {
        logIn();
        open(0, R.id.video_a_big_item);

        waitPlaying("v101");
        // A logged-in user gets no prompt at all, not merely a dismissed one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void seriesShowsEpisodesAndPlaysTheChosenOneThenTheNext() throws Exception {
        logIn();
        // Row 1's big poster is series v201, whose first episode starts at once.
        open(1, R.id.video_b_big_item);
        waitPlaying("v201-1");
        // Six episode buttons are laid out in the strip.
        assertEquals(6, ((RecyclerView) details.findViewById(R.id.vod_anthology_recyclerView)).getChildCount());

        episode(2).performClick();
        waitPlaying("v201-3");
        assertTrue(episode(2).isSelected());

        // Next moves both playback and the selection along: v201-3 becomes v201-4, and the third
        // button is no longer selected.
        details.findViewById(R.id.vod_player_next).performClick();
        waitPlaying("v201-4");
        assertTrue(episode(3).isSelected());
        assertFalse(episode(2).isSelected());
    }

    /** The player's controls in full screen, which moves them to the end of the activity's content. */
    static View fullScreenControls(Activity screen) {
        // Full screen adds the controls as the last child of the content frame, so this must run
        // right after entering full screen, before anything else is added there.
        ViewGroup content = screen.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Opens the full-screen resolution list with its button and taps the quality. */
    static void chooseQuality(View controls, int button, String quality) {
        controls.findViewById(button).performClick();
        RecyclerView list = controls.findViewById(R.id.player_resolution_recycleView);
        // Idling after the click lets the resolution list bind its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Every row whose label equals the quality is clicked, so a repeated label would be
        // clicked once per row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (quality.equals(((TextView) list.getChildAt(i).findViewById(R.id.resolution)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.resolution_layout).performClick();
            }
        }
    }

    @Test
    public void fullScreenNamesTheEpisodeThatPlaysAndAQualityChangeReplaysThatEpisode() throws Exception {
        logIn();
        open(1, R.id.video_b_big_item);
        waitPlaying("v201-1");
        // Moving to episode 2 first shows the title follows the episode now playing, not the one
        // the page opened on.
        details.findViewById(R.id.vod_player_next).performClick();
        waitPlaying("v201-2");

        details.findViewById(R.id.fullscreen).performClick();
        View controls = fullScreenControls(details);
        TextView title = controls.findViewById(R.id.title);
        StubBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The title is the series name and episode number: "Mama Mboga 2" while v201-2 plays.
            return "Mama Mboga 2".equals(title.getText().toString());
        });
        chooseQuality(controls, R.id.video_resolution, "240P");
        // The quality change replays the same episode, v201-2, with the chosen quality at the end
        // of its URL.
        waitPlaying("v201-2");
        assertTrue(player.getPlayUrl().endsWith("quality=240P"));
    }

    @Test
    public void aSeriesOpenedAtALaterEpisodeGoesOnToTheEpisodeAfterItFromItsStart() throws Exception {
        logIn();
        // Records v201-4 as the last episode watched in v201 before the page opens; the final
        // argument is the position that the last assertion compares against 30000 ms.
        new APIXMediaVod().addPlayHistory("v201", "v201-4", "", "4", "30");
        // The home screen is opened with an intent naming VOD content v201 instead of a poster
        // click; the details page is then built from what it starts.
        HomeActivity home = HomeActivityTest.home(new Intent().putExtra("type", "vod").putExtra("contentId", "v201").putExtra("sort", "3"));
        controller = Robolectric.buildActivity(VodDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        details = controller.get();
        player = details.findViewById(R.id.vod_video_player);
        waitPlaying("v201-4");

        details.findViewById(R.id.vod_player_next).performClick();
        waitPlaying("v201-5");
        // One second after v201-5 starts, its position is still below 30000 ms, so the next
        // episode began from its start rather than from the stored position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.getCurrentPosition() < 30000);
    }

    @Test
    public void backLeavesThePageBeforeItsDetailsArrive() {
        // A slow network: none of the page's requests has answered yet.
        ShadowPausedAsyncTask.overrideExecutor(request -> { });
        details = Robolectric.buildActivity(VodDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VodDetailsActivity.class).putExtra("contentId", "v101")).setup().get();

        // A full key press, down then up, is dispatched to the activity.
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(details.isFinishing());
    }

    @Test
    public void leavingRecordsPlayHistory() throws Exception {
        logIn();
        open(1, R.id.video_b_big_item);
        waitPlaying("v201-1");
        episode(2).performClick();
        waitPlaying("v201-3");
        // Five seconds of playback pass before leaving, so history gets a watched episode with
        // time played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(details.isFinishing());

        // The history screen reads from the backend, so its one entry shows that leaving the page
        // sent the record.
        PlayHistoryActivity history = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_play_history_list);
        StubBackend.waitFor(() -> list.getChildCount() == 1);
        // The entry carries the series name, not that of the episode played.
        assertEquals("Mama Mboga", ((TextView) list.getChildAt(0).findViewById(R.id.tv_uploader_video_decription)).getText());
    }

    @Test
    public void starAddsAndRemovesAFavourite() throws Exception {
        logIn();
        open(0, R.id.video_a_big_item);
        View star = details.findViewById(R.id.vod_collection);

        star.performClick();
        // The star turns selected only after the backend replies, so it is polled for.
        StubBackend.waitFor(star::isSelected);
        // The backend's own favourites list is read to prove the add reached the server, not just
        // the view.
        assertEquals("v101", new APIXMediaRecord().getFavorites("vod", 0, 10).contents.get(0).contentId);

        star.performClick();
        StubBackend.waitFor(() -> !star.isSelected());
        assertTrue(new APIXMediaRecord().getFavorites("vod", 0, 10).contents.isEmpty());
    }

    @Test
    public void paidFilmShowsTheBuyOverlayAndItsOrderStaysUnpaid() throws Exception {
        logIn();
        open(0, R.id.video_a_first_item);
        // The buy button belongs to an overlay that may not exist yet, so both its presence and
        // isShown are checked.
        StubBackend.waitFor(() -> details.findViewById(R.id.balance_buy_btn) != null
                && details.findViewById(R.id.balance_buy_btn).isShown());
        // Only the 500 in the price is checked, not the rest of the message.
        assertTrue(text(R.id.buy_message).contains("500"));

        details.findViewById(R.id.balance_buy_btn).performClick();
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputPhoneDialog);
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.ed_input_phone)).setText("0712345678");
        phone.findViewById(R.id.tv_purchase).performClick();
        View checkPay = details.findViewById(R.id.rl_check_pay_layout);
        StubBackend.waitFor(() -> checkPay.getVisibility() == View.VISIBLE);
        // setUp reset the backend, so the order just placed is the only one.
        StubServer.Order order = StubBackend.start().state().orders.values().iterator().next();
        assertEquals("p-film", order.productId);
        assertEquals("0712345678", order.phone);

        details.findViewById(R.id.btn_check_pay).performClick();
        // A check hides the layout at once and shows it again when the backend reports the order
        // unpaid; paidAt stays 0 and nothing plays.
        assertEquals(View.GONE, checkPay.getVisibility());
        StubBackend.waitFor(() -> checkPay.getVisibility() == View.VISIBLE);
        assertFalse(player.isPlaying());
        assertEquals(0, order.paidAt);

        // Once the order is paid (only a test can do that), "check payment" plays the film.
        StubBackend.markPaid(order.orderId);
        // With the order marked paid, the same check plays v102 and hides the layout.
        details.findViewById(R.id.btn_check_pay).performClick();
        waitPlaying("v102");
        assertEquals(View.GONE, checkPay.getVisibility());
    }

    @Test
    public void packageOnlyFilmSendsTheBuyerToTheMeTab() throws Exception {
        logIn();
        open(0, R.id.video_a_four_item);
        StubBackend.waitFor(() -> details.findViewById(R.id.balance_buy_btn) != null
                && details.findViewById(R.id.balance_buy_btn).isShown());

        details.findViewById(R.id.balance_buy_btn).performClick();
        // HomeActivity.mIsJumpMe is static, so it is read and cleared before asserting; a failing
        // assertion then leaves it unset for later tests.
        boolean jumpMe = HomeActivity.mIsJumpMe;
        HomeActivity.mIsJumpMe = false;
        assertTrue(jumpMe);
        assertTrue(details.isFinishing());
    }
}
