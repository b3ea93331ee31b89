/*
 * Follows the path from the followed-uploaders feed to an uploader's profile page, checks what the
 * profile shows, then toggles following from that page. The test follows m1 through the API and
 * taps the avatar in the first feed row. It waits for the follow state and the uploads before it
 * reads any text. Unfollow and refollow are each checked both on the button's selected state and
 * in the backend's subscription list.
 */
package com.alnora.tv.mobile.tsny.me.main;

import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.logIn;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.next;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.openMeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonDetailActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        // The reset leaves the one subscription made in the test as the only one; the later
        // isEmpty check depends on that.
        StubBackend.start().reset();
        Host.grantPermissions();
    }

    /**
     * Takes any root view, so the same helper reads the page's decor view and a single row of the
     * uploads list.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileAndUploadsAndFollows() throws Exception {
        logIn();
        APIXMediaWeMedia weMedia = new APIXMediaWeMedia();
        weMedia.subscribeUser("m1", 1);
        HomeActivity home = openMeTab();
        home.findViewById(R.id.me_follow).performClick();
        FollowActivity feed = next(home, FollowActivity.class);
        RecyclerView videos = feed.findViewById(R.id.rv_fuata_list);
        StubBackend.waitFor(() -> videos.getChildCount() > 0);
        videos.getChildAt(0).findViewById(R.id.iv_uploader_avatar).performClick();
        PersonDetailActivity person = next(feed, PersonDetailActivity.class);

        View page = person.getWindow().getDecorView();
        View follow = person.findViewById(R.id.iv_person_detail_follow);
        RecyclerView uploads = person.findViewById(R.id.rv_person_detail_list);
        // A selected follow button marks m1 as followed; the text checks below run only after both
        // it and the three uploads are there.
        StubBackend.waitFor(() -> follow.isSelected() && uploads.getAdapter().getItemCount() == 3);
        assertEquals("Amani Vlogs", text(page, R.id.tv_person_detail_name));
        // Each label is a string resource prefix followed by the backend value, for example the
        // fans prefix then 121.
        assertEquals(person.getString(R.string.ts_me_person_detail_fans) + "121", text(page, R.id.tv_person_detail_fans));
        assertEquals(person.getString(R.string.ts_me_person_detail_introduction_pre) + "Daily life in Arusha",
                text(page, R.id.tv_introduction));
        assertEquals("Morning in Arusha", text(uploads.getChildAt(0), R.id.tv_paid_video_decription));

        follow.performClick();
        StubBackend.waitFor(() -> !follow.isSelected());
        // Each tap flips the follow state: unfollowing empties the backend's list, and following
        // again puts m1 back at index 0.
        assertTrue(weMedia.getSubscribes(0).subscribes.isEmpty());
        follow.performClick();
        StubBackend.waitFor(follow::isSelected);
        assertEquals("m1", weMedia.getSubscribes(0).subscribes.get(0).memberId);
    }
}
