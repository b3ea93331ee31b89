/*
 * Checks that the VOD details player resumes a film where it was left. It plays free film v101 for
 * 30 seconds, presses back, and waits until the API reports saved progress. It then reopens the
 * page and compares positions. setUp resets the backend, logs in through the API and stores status
 * 1 and the token, so the page runs for a signed-in user.
 */
package com.alnora.tv.mobile.tsny.vod_player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.VodDetailsActivity;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The VOD details page's player. */
@RunWith(RobolectricTestRunner.class)
public class IjkVodDetailVideoViewTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        StubBackend.start().reset();
        Host.grantPermissions();
        String token = new APIXMediaWeMedia().login(StubBackend.PHONE, StubBackend.PASSWORD, true).token;
        XMLocalSetting.newInstance().setUserStatus(1);
        XMLocalSetting.newInstance().setToken(token);
    }

    /** Opens the free film v101 as a VOD row does and runs until its player is prepared. */
    private static IjkVodDetailVideoView open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodDetailsActivity.class)
                .putExtra(StartActivityTool.CONTENT_ID, "v101");
        IjkVodDetailVideoView player = Robolectric.buildActivity(VodDetailsActivity.class, intent).setup().get()
                .findViewById(R.id.vod_video_player);
        // The page has a play URL once the player is set up; one more second of looper time lets
        // it prepare and start.
        StubBackend.waitFor(() -> player.getPlayUrl() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return player;
    }

    @Test
    public void reopenedPageStartsWhereBackLeftIt() throws Exception {
        IjkVodDetailVideoView player = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        int left = player.getCurrentPosition();
        player.findViewById(R.id.video_back).performClick();
        // Polling the detail API makes the reopen wait until the progress is stored, instead of
        // racing the back press.
        StubBackend.waitFor(() -> new APIXMediaVod().queryContentDetailInfo("v101").contentInfo.playProgress > 0);

        IjkVodDetailVideoView resumed = open();
        assertTrue(resumed.isPlaying());
        int at = resumed.getCurrentPosition();
        // Allowed window: from the left position rounded down to whole seconds up to 1.5 s past
        // it; left = 30480 ms gives 30000 ≤ at < 31980.
        assertTrue(at + " after leaving at " + left, at >= left / 1000 * 1000 && at < left + 1500);
    }
}
