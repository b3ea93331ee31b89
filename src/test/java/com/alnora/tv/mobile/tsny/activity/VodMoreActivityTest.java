/*
 * Tests the category grid opened by a home row's "more" link: its title, its first page, and
 * loading the next page on a pull up until the last page is in. settleAtBottom stands in for a
 * fling to the bottom by selecting the last item and calling the grid's scroll listener with the
 * idle state directly.
 */
package com.alnora.tv.mobile.tsny.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VodMoreActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        // Unlike the other classes here, the backend is not reset before the test, which only
        // reads the catalogue.
        Host.grantPermissions();
    }

    /** Lets a scroll settle with the grid's last item on screen, as a fling to the bottom does. */
    private static void settleAtBottom(GridView grid) {
        // Selecting the last index puts it on screen; idling lets the grid lay it out before the
        // listener asks which items show.
        grid.setSelection(grid.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is called directly because the scroll in this test does not produce the
        // idle callback by itself.
        shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void moreOpensTheCategoryGridAndPullingUpLoadsTheNextPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubBackend.waitFor(() -> home.findViewById(R.id.video_content_rv) != null
                && ((RecyclerView) home.findViewById(R.id.video_content_rv)).getChildCount() > 3);
        // The "Free to watch" row (category 13, 16 items).
        ((RecyclerView) home.findViewById(R.id.video_content_rv)).getChildAt(3).findViewById(R.id.video_normal_more).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Only create runs first, so the focus change can reach the activity before start and
        // resume bring the first reply.
        ActivityController<VodMoreActivity> controller = Robolectric.buildActivity(VodMoreActivity.class, intent).create();
        // The window gets focus as it shows, before the first reply.
        controller.get().onWindowFocusChanged(true);
        VodMoreActivity more = controller.start().resume().visible().get();
        GridView grid = more.findViewById(R.id.more_content_container);
        StubBackend.waitFor(() -> grid.getAdapter() != null);
        assertEquals("Free to watch", ((TextView) more.findViewById(R.id.more_title)).getText().toString());
        // The first page holds 15 of the row's 16 items.
        assertEquals(15, grid.getCount());

        TextView loadMore = more.findViewById(R.id.tv_load_more);
        settleAtBottom(grid);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        // The load-more click brings the sixteenth item and hides its own button.
        StubBackend.waitFor(() -> grid.getCount() == 16);
        assertEquals(View.GONE, loadMore.getVisibility());

        // The last page is in: no more is offered and nothing says "no data".
        settleAtBottom(grid);
        assertEquals(View.GONE, loadMore.getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.more_no_data).getVisibility());
    }
}
