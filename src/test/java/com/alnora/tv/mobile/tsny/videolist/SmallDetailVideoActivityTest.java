/*
 * Opens a short video's detail page from the comment icon in the Recommend list, then checks its
 * contents, commenting, sharing, comment likes and dislikes, the login prompt for a paid video and
 * the play-history record written on leaving. openDetail builds a fresh home activity and captures
 * the intent its row click started. It builds the detail activity from that intent through a
 * controller kept in a field, so one test can later pause, stop and destroy it. The tests read the
 * page and its comments through the fields openDetail sets.
 */
package com.alnora.tv.mobile.tsny.videolist;

import static com.alnora.tv.mobile.tsny.videolist.SmallVideoFragmentTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.tellato.xmedia.acpi.APIXMediaRecord;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;
import com.tellato.xmedia.elements.ElementWMComment;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.ReturnRecordElement;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SmallDetailVideoActivityTest {

    /**
     * Kept so the play-history test can run the lifecycle through destroy, which finishing alone
     * does not do under Robolectric.
     */
    private ActivityController<SmallDetailVideoActivity> controller;
    private SmallDetailVideoActivity page;
    private RecyclerView comments;

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        StubBackend.start().reset();
        Host.grantPermissions();
        // XMLocalSetting is a singleton that outlives the test's Application: nobody is logged in.
        XMLocalSetting.newInstance().setUserStatus(0);
    }

    /** Opens the detail page of a Recommend list video (0 is w01) from its row's comment icon. */
    private void openDetail(int position) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = SmallVideoFragmentTest.openTab(home);
        SmallVideoFragmentTest.row(list, position).findViewById(R.id.small_video_comment_icon).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(SmallDetailVideoActivity.class, intent).setup();
        page = controller.get();
        comments = page.findViewById(R.id.small_video_details_comment_content);
        // Waits until an adapter is set and every item is laid out as a child, so child indexes
        // and adapter positions line up for the tests.
        StubBackend.waitFor(() -> comments.getAdapter() != null && comments.getChildCount() == comments.getAdapter().getItemCount());
    }

    private TextView comment(int position, int id) {
        // Looks rows up by adapter position, so it reads the right row even if child order and
        // positions differ.
        return (TextView) comments.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void showsTheVideoItsUploadersOtherVideosAndTheComments() throws Exception {
        openDetail(0);
        assertEquals("Sunrise over Meru", ((TextView) page.findViewById(R.id.small_video_details_name)).getText());
        assertEquals("Amani Vlogs", ((TextView) page.findViewById(R.id.small_video_details_sender_name)).getText());
        RecyclerView others = page.findViewById(R.id.small_video_details_recommend);
        // The uploader's other videos fill a separate list of two, and the first is Bongo Flava at
        // Kariakoo.
        StubBackend.waitFor(() -> others.getAdapter() != null && others.getChildCount() == 2);
        assertEquals("Bongo Flava at Kariakoo", ((TextView) others.getChildAt(0).findViewById(R.id.recommend_video_name)).getText());
        assertEquals("Beautiful morning", comment(0, R.id.comment_msg).getText());
        IjkSmallDetailVideoView player = page.findViewById(R.id.small_video_player);
        // With no tap, the player is playing after one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isPlaying());
    }

    @Test
    public void postingACommentAddsItToTheList() throws Exception {
        logIn();
        openDetail(0);
        page.findViewById(R.id.small_video_details_comment_btn).performClick();
        View panel = page.findViewById(R.id.small_video_comment_layout);
        assertTrue(panel.isShown());
        ((EditText) page.findViewById(R.id.details_comment_message)).setText("Karibu Arusha");
        // Idling lets any work posted by the text change run before send is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.details_comment_send).performClick();
        // w01 starts with one comment, so two items means the new one was added; it lands at
        // position 0, ahead of the older comment, and the input panel closes.
        StubBackend.waitFor(() -> comments.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Karibu Arusha", comment(0, R.id.comment_msg).getText());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        logIn();
        openDetail(0);
        page.findViewById(R.id.small_video_details_comment_btn).performClick();
        page.findViewById(R.id.details_comment_send).performClick();
        // Thread.sleep passes real time, which looper idling does not; the idle that follows runs
        // anything posted back to the main thread.
        Thread.sleep(300); // time for a request, had one gone out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.findViewById(R.id.small_video_comment_layout).isShown());
        assertEquals(1, comments.getAdapter().getItemCount());
    }

    @Test
    public void shareOpensTheSystemsShareChooser() throws Exception {
        openDetail(0);
        IjkSmallDetailVideoView player = page.findViewById(R.id.small_video_player);
        StubBackend.waitFor(() -> player.getPlayUrl() != null);
        page.findViewById(R.id.small_video_details_share).performClick();
        // The chooser wraps the share intent in EXTRA_INTENT; its text contains the type and id
        // joined as wemedia-w01, and its subject is the video title.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("wemedia-w01"));
        assertEquals("Sunrise over Meru", text.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void likeAndDislikeAComment() throws Exception {
        logIn();
        openDetail(2); // w03, two comments
        tap(0, R.id.comment_favorites);
        tap(0, R.id.comment_low); // a liked comment can't be disliked
        // The dislike tap on the liked comment leaves the counts at 1 and 0.
        assertEquals("1", comment(0, R.id.comment_favorites_count).getText());
        assertEquals("0", comment(0, R.id.comment_low_count).getText());
        StubBackend.waitFor(() -> onServer(0).thumbUp.equals("1"));
        tap(1, R.id.comment_low);
        assertTrue(comments.getChildAt(1).findViewById(R.id.comment_low).isSelected());
        StubBackend.waitFor(() -> onServer(1).thumbDown.equals("1"));
        // After row 1's dislike reaches the server, row 0's thumbDown is still 0, so the refused
        // dislike on row 0 was never sent.
        assertEquals("0", onServer(0).thumbDown);
    }

    @Test
    public void aFailedLikeOrDislikeIsTakenBack() throws Exception {
        logIn();
        openDetail(0);
        StubBackend.start().reset(); // the session ends: the server refuses the request
        tap(0, R.id.comment_favorites);
        // Each tap shows the new count at once; the refused request then puts it back to 0 and
        // clears the selection, and the later dislike leaves the like count at 0.
        assertEquals("1", comment(0, R.id.comment_favorites_count).getText());
        StubBackend.waitFor(() -> comment(0, R.id.comment_favorites_count).getText().equals("0"));
        assertFalse(comments.getChildAt(0).findViewById(R.id.comment_favorites).isSelected());
        tap(0, R.id.comment_low);
        assertEquals("1", comment(0, R.id.comment_low_count).getText());
        StubBackend.waitFor(() -> comment(0, R.id.comment_low_count).getText().equals("0"));
        assertEquals("0", comment(0, R.id.comment_favorites_count).getText());
        assertFalse(comments.getChildAt(0).findViewById(R.id.comment_low).isSelected());
    }

    /** Taps a comment row's button; the page sends the change a second later. */
    private void tap(int position, int id) {
        comments.getChildAt(position).findViewById(id).performClick();
        // 1100 ms covers the one-second delay before the page sends the change, with a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static ElementWMComment onServer(int position) {
        // Position is used as the same row index the page shows for w03's comments.
        return new APIXMediaWeMedia().getComments("w03", "wemedia", 1, 0, 20).comments.get(position);
    }

    @Test
    public void paidVideoAsksALoggedOutUserToLogIn() throws Exception {
        // Nobody is logged in after setUp, so w05 makes the page open a dialog, and its login
        // button starts PersonLoginActivity.
        openDetail(4); // w05
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        SmallVideoFragmentTest.clickLoginInDialog();
        assertEquals(PersonLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheDetailPageRecordsPlayHistory() throws Exception {
        logIn();
        openDetail(0);
        // Five seconds of looper time let the stream play before back is pressed; at least 4
        // seconds are expected in the record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Finishing does not run the later lifecycle steps under Robolectric, so the controller
        // drives pause, stop and destroy before the backend is polled for the record.
        controller.pause().stop().destroy();
        StubBackend.waitFor(() -> history().contents != null && !history().contents.isEmpty());
        ElementRecordInfo record = history().contents.get(0);
        assertEquals("w01", record.playId);
        assertEquals("Sunrise over Meru", record.playName);
        assertTrue(Integer.parseInt(record.playProgress) >= 4); // seconds played after the stream opened
    }

    private static ReturnRecordElement history() {
        return new APIXMediaRecord().getPlayHistorys("wemedia", 0, 10);
    }
}
