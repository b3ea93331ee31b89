/*
 * Checks the followed-uploaders feed reached from the Me tab, and the list of followed people
 * behind it, against the stub backend. openFeed logs in and subscribes to m1 and m2 through the
 * API before it opens the screen, so both tests start with two followed uploaders. The first test
 * reads the feed and opens a video; the second unfollows both uploaders one after the other and
 * checks the screen and the backend after each step.
 */
package com.alnora.tv.mobile.tsny.me.main;

import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.logIn;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.next;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.openMeTab;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.started;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.alnora.tv.mobile.tsny.videolist.SmallDetailVideoActivity;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        // The backend is reset before each test, so subscriptions made by one test are not counted
        // by the next; both tests assert exact counts.
        StubBackend.start().reset();
        Host.grantPermissions();
    }

    /**
     * Reads a row by its child index among the laid-out views, not by adapter position; the two
     * agree only while the list sits at its top, as it does here.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static FollowActivity openFeed() throws Exception {
        logIn();
        // The subscriptions are made before the Me tab opens, so the feed finds both uploaders
        // when it first loads.
        new APIXMediaWeMedia().subscribeUser("m1", 1);
        new APIXMediaWeMedia().subscribeUser("m2", 1);
        HomeActivity home = openMeTab();
        home.findViewById(R.id.me_follow).performClick();
        return next(home, FollowActivity.class);
    }

    @Test
    public void feedListsTheFollowedUploadersVideos() throws Exception {
        FollowActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.rv_fuata_list);
        // Six feed items come from the two followed uploaders; rows 0 and 1 belong to different
        // uploaders, and tapping row 1 starts the detail page with that video's contentId, w02.
        StubBackend.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("Amani Vlogs", text(list, 0, R.id.tv_uploader_name));
        assertEquals("Neema Cooks", text(list, 1, R.id.tv_uploader_name));
        list.getChildAt(1).performClick();
        assertEquals("w02", started(feed, SmallDetailVideoActivity.class).getStringExtra("contentId"));
    }

    @Test
    public void followedListUnfollowsOneThenTheRowThatMovedUp() throws Exception {
        FollowActivity feed = openFeed();
        feed.findViewById(R.id.iv_fuata_person).performClick();
        FollowPersonActivity people = next(feed, FollowPersonActivity.class);
        RecyclerView list = people.findViewById(R.id.rv_follow_person_list);
        // The two children are the two followed uploaders; unfollowing goes through a confirmation
        // dialog, and its OK button sends the request.
        StubBackend.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.iv_follow_person_cancel).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_ok).performClick();
        StubBackend.waitFor(() -> list.getChildCount() == 1);
        // Row 0 was Amani Vlogs, so Neema Cooks at index 0 shows the removed row left the list;
        // the total label and the backend count both drop to 1.
        assertEquals("Neema Cooks", text(list, 0, R.id.tv_uploader_name));
        assertEquals("1 " + people.getString(R.string.ts_follow_person_num_end),
                ((TextView) people.findViewById(R.id.tv_total_num)).getText().toString());
        assertEquals(1, new APIXMediaWeMedia().getSubscribes(0).subscribes.size());

        // Child 0 is now the row that moved up from index 1; the backend count reaching 0 shows
        // the second unfollow reached that uploader and not the one already removed.
        list.getChildAt(0).findViewById(R.id.iv_follow_person_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        StubBackend.waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, new APIXMediaWeMedia().getSubscribes(0).subscribes.size());
    }
}
