/*
 * Exercises the favorites screen opened from the Me tab, using the login and navigation helpers
 * from MeFragmentTest. Favorites are seeded straight through APIXMediaRecord. The test then
 * filters by tab, opens one item, and deletes one in edit mode, checking the result both on screen
 * and in the backend.
 */
package com.alnora.tv.mobile.tsny.me.main;

import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.logIn;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.next;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.openMeTab;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.started;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.alnora.tv.mobile.tsny.activity.VodDetailsActivity;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.tellato.xmedia.acpi.APIXMediaRecord;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        // Resets StubBackend so favorites from an earlier test do not add to the counts.
        StubBackend.start().reset();
        Host.grantPermissions();
    }

    /**
     * Reads the fragment for the current pager position from the adapter, so after a tab change
     * the page read is the one shown.
     */
    private static View page(FavoritesActivity screen) {
        ViewPager pager = screen.findViewById(R.id.vp_favorites_container);
        return ((FavoritesActivity.PagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static RecyclerView list(FavoritesActivity screen) {
        return page(screen).findViewById(R.id.favorites_all_content);
    }

    @Test
    public void listsByTypeOpensAnItemAndDeletesTheSelected() throws Exception {
        logIn();
        APIXMediaRecord record = new APIXMediaRecord();
        // Two vod items and one live item: the first tab lists all three, tab 2 the two vod ones.
        record.actionFavorites("v101", "vod", 1);
        record.actionFavorites("s101", "live", 1);
        record.actionFavorites("v102", "vod", 1);
        HomeActivity home = openMeTab();
        home.findViewById(R.id.me_favorites).performClick();
        FavoritesActivity screen = next(home, FavoritesActivity.class);
        StubBackend.waitFor(() -> list(screen).getChildCount() == 3);

        ((TabLayout) screen.findViewById(R.id.favorites_tablayout)).getTabAt(2).select();
        StubBackend.waitFor(() -> list(screen).getChildCount() == 2);
        RecyclerView films = list(screen);
        // v102 was added after v101 and is listed first, so tapping child 1 opens v101.
        assertEquals("Kilimanjaro Dawn", ((TextView) films.getChildAt(0).findViewById(R.id.tv_uploader_video_decription)).getText().toString());
        films.getChildAt(1).performClick();
        assertEquals("v101", started(screen, VodDetailsActivity.class).getStringExtra(StartActivityTool.CONTENT_ID));

        // The screen's edit button turns on edit mode; the same id on a row then marks that row,
        // and the page's delete button removes the marked one.
        screen.findViewById(R.id.iv_favorites_edit).performClick();
        films.getChildAt(0).findViewById(R.id.iv_favorites_edit).performClick();
        page(screen).findViewById(R.id.tv_edit_delete).performClick();
        StubBackend.waitFor(() -> films.getChildCount() == 1);
        // Three seeded minus one deleted leaves 2 across all types on the backend.
        assertEquals(2, record.getFavorites("all", 0, 20).contents.size());
    }
}
