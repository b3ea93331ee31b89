/*
 * Checks the play-history screen: watched items grouped into time sections, deletion of a selected
 * item in edit mode, and the prompt when delete is tapped with nothing selected. Two plays are
 * recorded through the API, the film's stored palyTime is moved eight days back, and the screen is
 * then opened from the Me tab.
 */
package com.alnora.tv.mobile.tsny.me.main;

import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.logIn;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.next;
import static com.alnora.tv.mobile.tsny.fragment.MeFragmentTest.openMeTab;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.tellato.xmedia.acpi.APIXMediaRecord;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        StubBackend.start().reset();
        Host.grantPermissions();
    }

    /**
     * Reads the title text of a laid-out row by its child index.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_uploader_video_decription)).getText().toString();
    }

    @Test
    public void listsTheWatchedVideosInSectionsAndDeletesTheSelected() throws Exception {
        logIn();
        APIXMediaRecord record = new APIXMediaRecord();
        record.actionPlayHistory("v101", "vod", "v101", "Safari ya Mwisho", "1", "30");
        // The short video is recorded with an empty name, yet its row later shows Sunrise over
        // Meru, so the row title does not come from that argument alone. The statement below
        // stores palyTime as now minus 8*24*3600*1000L ms: 691200 is computed as an int, and
        // multiplying by the long 1000 gives 691,200,000. The long factor keeps larger day counts
        // from overflowing int, which would start at about 25 days.
        record.actionPlayHistory("w01", "wemedia", "w01", "", "1", "5");
        // The film was watched eight days ago.
        StubBackend.start().state().users.get(StubBackend.PHONE).history.get("vod:v101")
                .addProperty("palyTime", String.valueOf(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L));
        HomeActivity home = openMeTab();
        home.findViewById(R.id.me_play_history).performClick();
        PlayHistoryActivity screen = next(home, PlayHistoryActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_play_history_list);
        // The newer short video is listed first and the older film second.
        StubBackend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Sunrise over Meru", title(list, 0));
        assertEquals("Safari ya Mwisho", title(list, 1));
        // Each row starts a section ("Within 7 days", "Earlier"), so each has a title band above it.
        int band = list.getLayoutManager().getTopDecorationHeight(list.getChildAt(0));
        // Comparing with row 0's band height instead of a fixed number keeps the check free of the
        // band's pixel size.
        assertEquals(band, list.getLayoutManager().getTopDecorationHeight(list.getChildAt(1)));

        // Edit mode shows a select icon on each row; row 0 is selected and deleted, and both the
        // list and the backend keep only the film.
        screen.findViewById(R.id.iv_play_history_edit).performClick();
        list.getChildAt(0).findViewById(R.id.iv_favorites_edit).performClick();
        screen.findViewById(R.id.tv_edit_delete).performClick();
        StubBackend.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Safari ya Mwisho", title(list, 0));
        assertEquals(1, record.getPlayHistorys("", 0, 20).contents.size());

        // With nothing selected, delete asks for a selection.
        screen.findViewById(R.id.tv_edit_delete).performClick();
        assertEquals(screen.getString(R.string.ts_me_favorites_delete_toast), ShadowToast.getTextOfLatestToast());
    }
}
