/*
 * Covers the launch screen's three paths. On a first run it shows a three-page guide whose
 * continue button appears only on the last page and opens home. On a first run with storage and
 * camera permissions denied, the permission request must go through an activity that the app's
 * manifest declares. On a later run it shows the splash countdown, and the skip button opens home
 * with the launch intent's extras. XMLocalSetting's getApplicationIsFirstOpen flag reads true once
 * the guide has been passed, and a true flag selects the splash path.
 */
package com.alnora.tv.mobile.tsny.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void host() {
        Host.grantPermissions();
    }

    @Test
    public void firstRunShowsTheGuideAndContinueOpensHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager guide = main.findViewById(R.id.main_vp);
        View next = main.findViewById(R.id.main_continue);

        // With the flag unset, the guide layout is what the screen shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_vp_layout).getVisibility());
        assertEquals(3, guide.getAdapter().getCount());
        // The continue button stays hidden until the last guide page.
        assertEquals(View.GONE, next.getVisibility());
        // Index 2 is the third and last page, so the button should now appear.
        guide.setCurrentItem(2);
        StubBackend.waitFor(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();

        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Passing the guide sets the flag, so the next launch takes the splash path.
        assertTrue(XMLocalSetting.newInstance().getApplicationIsFirstOpen());
    }

    @Test
    public void firstRunWithoutPermissionsAsksThroughAnActivityThatTheAppDeclares() throws Exception {
        // Denies the three permissions, undoing the grant from host(), so the screen must ask for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent[] prompt = new Intent[1];
        StubBackend.waitFor(() -> (prompt[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(BridgeActivity.class.getName(), prompt[0].getComponent().getClassName());
        // A non-null resolve result means the manifest Robolectric loaded declares BridgeActivity,
        // so a real device could start it.
        assertNotNull(main.getPackageManager().resolveActivity(prompt[0], 0));
    }

    @Test
    public void laterRunShowsTheServersSplashCountsDownAndSkipOpensHomeWithTheLaunchExtras() throws Exception {
        // Setting the flag skips the guide and selects the splash path.
        XMLocalSetting.newInstance().setApplicationIsFirstOpen(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type", "vod").putExtra("contentId", "v101")).setup().get();
        TextView time = main.findViewById(R.id.main_time);

        // The countdown must show 3 and then 2, proving it ticks.
        StubBackend.waitFor(() -> "3".equals(time.getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.main_vp_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_count_down_layout).getVisibility());
        StubBackend.waitFor(() -> "2".equals(time.getText().toString()));
        // Nothing has started home while the countdown is still running.
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        main.findViewById(R.id.main_jump).performClick();

        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The launch intent's contentId must be passed on to home.
        assertEquals("v101", home.getStringExtra("contentId"));
        assertTrue(main.isFinishing());
    }
}
