/*
 * Drives the home screen's video tab under Robolectric against StubBackend and checks what it
 * renders: the sub-menu tabs, the auto-advancing banner with its dot indicator, and the four
 * content rows in their view types. Each test builds a fresh HomeActivity and waits until the row
 * list has at least four children, so both tests can index rows 0 to 3 directly. The second test
 * then taps the refresh buttons on two rows and reads the rows again after the main looper has
 * run.
 */
package com.alnora.tv.mobile.tsny.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    private HomeActivity home;
    private RecyclerView rows;

    @BeforeClass
    public static void backend() {
        // Started once per class; each test gets its own screen state from the fresh activity
        // built in the @Before method.
        StubBackend.start();
    }

    @Before
    public void openVodTab() throws Exception {
        Host.grantPermissions();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Polls until the list exists and has laid out four rows, because the rows arrive from the
        // backend asynchronously and both tests read children 0 to 3.
        StubBackend.waitFor(() -> home.findViewById(R.id.video_content_rv) != null
                && ((RecyclerView) home.findViewById(R.id.video_content_rv)).getChildCount() >= 4);
        rows = home.findViewById(R.id.video_content_rv);
    }

    /**
     * Looks up the slot first and then the text view inside it, because slots of one row reuse the
     * same child ids, e.g. video_v_name sits in both video_a_first_item and video_a_six_item.
     */
    private String text(View parent, int slot, int id) {
        return ((TextView) parent.findViewById(slot).findViewById(id)).getText().toString();
    }

    @Test
    public void vodTabShowsSubMenusBannerAndRowsInTheirStyles() {
        TabLayout tabs = home.findViewById(R.id.vod_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Tamthilia", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_text)).getText());

        ViewPager banner = home.findViewById(R.id.video_viewpager_container);
        ViewGroup dots = home.findViewById(R.id.video_point_layout);
        assertEquals(4, dots.getChildCount());
        // The pager starts on a multiple of 4, one page per dot, so the dot for item n is n % 4.
        int first = banner.getCurrentItem();
        assertEquals(0, first % 4);
        // Six seconds of main-looper time must advance exactly two pages: from first = 4k to 4k +
        // 2, which selects dot 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(first + 2, banner.getCurrentItem());
        assertEquals(true, dots.getChildAt(2).isSelected());

        // b_vertical, b_horizontal, ad, normal.
        int[] types = {0, 1, 3, 2};
        for (int i = 0; i < types.length; i++) {
            // Row i's adapter view type decides its layout, which is why child 0 is read with
            // video_a ids and child 3 with video_normal ids.
            assertEquals(types[i], rows.getAdapter().getItemViewType(i));
        }
        View films = rows.getChildAt(0);
        assertEquals("New films", ((TextView) films.findViewById(R.id.video_a_title)).getText());
        assertEquals("Safari ya Mwisho", text(films, R.id.video_a_big_item, R.id.video_big_name));
        assertEquals("Ocean Deep", text(films, R.id.video_a_six_item, R.id.video_v_name));
        assertEquals("Mama Mboga", text(rows.getChildAt(1), R.id.video_b_big_item, R.id.video_big_name));
        assertEquals("Usiku wa Vichekesho", text(rows.getChildAt(3), R.id.video_normal_six_item, R.id.video_base_name));
    }

    @Test
    public void refreshShowsTheRowsNextBatchUnderTheSameHeadline() {
        View free = rows.getChildAt(3);
        free.findViewById(R.id.video_normal_refresh).performClick();
        // Idling runs the refresh's posted work before the row is read again.
        shadowOf(Looper.getMainLooper()).idle();

        // Fetched again so the assertions read whatever view now sits at position 3.
        free = rows.getChildAt(3);
        assertEquals("Pwani 1", text(free, R.id.video_normal_first_item, R.id.video_base_name));
        assertEquals("Pwani 6", text(free, R.id.video_normal_six_item, R.id.video_base_name));

        View films = rows.getChildAt(0);
        films.findViewById(R.id.video_a_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        films = rows.getChildAt(0);
        assertEquals("Safari ya Mwisho", text(films, R.id.video_a_big_item, R.id.video_big_name));
        // The big item keeps its title while the small slots take the next batch; a second slot
        // left GONE shows that unfilled slots are hidden.
        assertEquals("Lion Heart", text(films, R.id.video_a_first_item, R.id.video_v_name));
        assertEquals(View.GONE, films.findViewById(R.id.video_a_second_item).getVisibility());
    }
}
