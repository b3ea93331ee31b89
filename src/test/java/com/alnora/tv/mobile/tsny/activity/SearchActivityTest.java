/*
 * Exercises the search screen. A keyword fills four result tabs (short videos, films, live
 * channels, users), and their rows open detail screens or play the channel inline. A keyword with
 * no hits empties a tab and stops its loading animation. A paid channel tapped while signed out
 * leads to the login screen, and an empty keyword leaves the results hidden. setUp resets the
 * backend, signs the user out and opens a fresh search screen; search submits a keyword through
 * Enter key events, and firstResult waits for a tab's list to reach an exact size before reading
 * its first row.
 */
package com.alnora.tv.mobile.tsny.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.me.main.PersonDetailActivity;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.videolist.SmallDetailVideoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The search screen that the home screen's search button opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Rebuilt in setUp before each test, and every helper reads its views from it.
     */
    private SearchActivity mSearch;

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        StubBackend.start().reset();
        Host.grantPermissions();
        // XMLocalSetting keeps the first test's preferences in a static field: log out there.
        XMLocalSetting.newInstance().setUserStatus(0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_search).performClick();
        // Builds the search screen from the intent that the home search click recorded.
        mSearch = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Types the keyword and presses Enter. */
    private void search(String keyword) {
        EditText edit = mSearch.findViewById(R.id.search_edittext);
        edit.requestFocus();
        // Robolectric answers getCurrentFocus() from its shadow alone.
        shadowOf(mSearch).setCurrentFocus(edit);
        edit.setText(keyword);
        // A full Enter press, down then up, goes through the field itself, so the screen's own key
        // handling runs the search.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Runs the work that the key handling posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tab indices follow the title order checked in the first test: 0 short videos, 1 films, 2
     * live channels, 3 users.
     */
    private View page(int tab) {
        ViewPager pager = mSearch.findViewById(R.id.search_container);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The first result row of a tab, once the tab lists the given number of results. */
    private View firstResult(int tab, int count) throws Exception {
        RecyclerView list = page(tab).findViewById(R.id.search_rv);
        // Waits for an exact count, so a list still showing an earlier search's results does not
        // pass.
        StubBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idle();
        // Idles so the first row is bound before its view holder is read.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call sees only the screen its
     * own click started.
     */
    private Intent opened(View row, Class<?> screen) {
        row.performClick();
        Intent intent = shadowOf(mSearch).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aSearchFillsFourTabsAndEachResultOpens() throws Exception {
        search("bongo");

        TabLayout tabs = mSearch.findViewById(R.id.search_tablayout);
        int[] titles = {R.string.ts_search_short_video, R.string.ts_search_video, R.string.ts_search_live, R.string.ts_search_user};
        // There must be exactly four tabs, in the order of the titles array.
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(mSearch.getString(titles[i]), ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText());
        }
        // Each tab must hold exactly one result for this keyword.
        View clip = firstResult(0, 1), film = firstResult(1, 1), channel = firstResult(2, 1), user = firstResult(3, 1);
        assertEquals("Dance at the market", text(clip, R.id.search_result_name));
        assertEquals("Bongo Stories", text(film, R.id.search_result_name));
        assertEquals("Bongo Music", text(channel, R.id.search_result_name));
        assertEquals("Juma Comedy", text(user, R.id.search_person_name));

        assertEquals("w04", opened(clip, SmallDetailVideoActivity.class).getStringExtra("contentId"));
        assertEquals("v204", opened(film, VodDetailsActivity.class).getStringExtra("contentId"));
        assertEquals("m3", opened(user, PersonDetailActivity.class).getStringExtra("contentId"));
        // A channel row starts no screen; it reveals and plays an inline player on the live tab.
        channel.performClick();
        IjkSmallDetailVideoView player = page(2).findViewById(R.id.search_live_video_player);
        StubBackend.waitFor(() -> ((View) player.getParent()).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isPlaying());
        assertTrue(player.getPlayUrl().contains("live-s301"));
    }

    @Test
    public void aSearchWithNoHitsEmptiesTheTabAndStopsItsSpinnerThenTheNextSearchFillsIt() throws Exception {
        search("bongo");
        // The film tab is filled first, so the empty state that follows is a change from a full
        // list.
        firstResult(1, 1);

        search("juma");
        RecyclerView films = page(1).findViewById(R.id.search_rv);
        AnimationDrawable spinner = (AnimationDrawable) ((ImageView) page(1).findViewById(R.id.loading_icon)).getDrawable();
        // Each check advances the looper by 100 ms so the loading animation has time to stop.
        StubBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return films.getAdapter().getItemCount() == 0 && !spinner.isRunning();
        });

        search("pwani");
        // This keyword yields ten film results, and the first one must replace the emptied state.
        assertEquals("Pwani 1", text(firstResult(1, 10), R.id.search_result_name));
    }

    @Test
    public void aLoggedOutTapOnAPaidChannelResultAsksForALogin() throws Exception {
        // This keyword's live result is a paid channel, and setUp has signed the user out.
        search("world");

        firstResult(2, 1).performClick();
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(mSearch.getString(R.string.player_not_login_prompt),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the prompt must open the login screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PersonLoginActivity.class.getName(), shadowOf(mSearch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyKeywordDoesNothing() {
        search("");

        // With an empty keyword the content layout stays hidden and no tabs are created.
        assertEquals(View.GONE, mSearch.findViewById(R.id.search_content_layout).getVisibility());
        assertEquals(0, ((TabLayout) mSearch.findViewById(R.id.search_tablayout)).getTabCount());
    }
}
