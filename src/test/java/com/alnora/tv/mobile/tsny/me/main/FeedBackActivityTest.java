/*
 * Opens feedback from the Me tab and checks both outcomes of sending. An empty text is refused,
 * with the input hint shown as a toast, and the screen stays. A filled text is sent, and the
 * screen closes with a confirmation toast.
 */
package com.alnora.tv.mobile.tsny.me.main;

import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.next;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.openMeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        Host.grantPermissions();
    }

    @Test
    public void sendsTheTextAndRefusesAnEmptyOne() throws Exception {
        HomeActivity home = openMeTab();
        home.findViewById(R.id.me_feedback).performClick();
        FeedBackActivity screen = next(home, FeedBackActivity.class);

        // Nothing has been typed yet, so this send is refused at once.
        screen.findViewById(R.id.btn_feed_back_send).performClick();
        assertEquals(screen.getString(R.string.ts_feed_back_et_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_feed_back)).setText("The films load slowly at night");
        screen.findViewById(R.id.btn_feed_back_send).performClick();
        // Sending goes through the backend, so the test polls until the screen finishes before
        // reading the toast.
        StubBackend.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.ts_feed_back_toast), ShadowToast.getTextOfLatestToast());
    }
}
