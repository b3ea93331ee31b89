/*
 * Checks that the paid-videos screen, opened from the Me tab for a logged-in user, starts with no
 * rows.
 */
package com.alnora.tv.mobile.tsny.me.main;

import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.logIn;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.next;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.openMeTab;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaidVideoActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        // Only permissions are set up here; no backend reset runs before this test.
        Host.grantPermissions();
    }

    @Test
    public void opensWithAnEmptyList() throws Exception {
        logIn();
        HomeActivity home = openMeTab();
        home.findViewById(R.id.me_paid_videos).performClick();
        PaidVideoActivity screen = next(home, PaidVideoActivity.class);
        // The count is read from the adapter right after the screen opens, with no wait for a
        // backend reply, so it checks the starting state.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_paid_video_list)).getAdapter().getItemCount());
    }
}
