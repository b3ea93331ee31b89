/*
 * Tests the home screen's live tab by driving HomeActivity: opening the tab, switching category
 * pages, pulling lists to refresh or load more, tapping channels to play inline, starring
 * favourites and buying paid channels. openLiveTab fills mHome, mLive and mPager, and page must
 * run after it to get a tab's list. row, name and waitForRows read that list; player and the
 * check-pay button are found in the list's grandparent. Buying places an order on the stub
 * backend, which a test marks paid before checking the payment again.
 */
package com.alnora.tv.mobile.tsny.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.view.InputPhoneDialog;
import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** The home screen's live tab: category tabs, channel lists, inline playing, favourites, buying. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    /**
     * Set by openLiveTab; later helpers and assertions depend on it.
     */
    private HomeActivity mHome;
    private LiveFragment mLive;
    private ViewPager mPager;

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        StubBackend.start().reset();
        Host.grantPermissions();
        // XMLocalSetting keeps the first test's preferences in a static field: log out there.
        XMLocalSetting.newInstance().setUserStatus(0);
    }

    /**
     * Stores only the status and token, the state the live tab reads.
     */
    private static void logIn() {
        String token = new APIXMediaWeMedia().login(StubBackend.PHONE, StubBackend.PASSWORD, true).token;
        XMLocalSetting.newInstance().setUserStatus(1);
        XMLocalSetting.newInstance().setToken(token);
    }

    /** Opens the home screen and taps the live tab of its bottom bar. */
    private void openLiveTab() throws Exception {
        mHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup nav = mHome.findViewById(R.id.home_navigationView);
        // The bottom bar has four entries once built; index 1 is the live tab.
        StubBackend.waitFor(() -> nav.getChildCount() == 4);
        nav.getChildAt(1).performClick();
        StubBackend.waitFor(() -> {
            // The fragment list is scanned on every poll because the live fragment is added only
            // after the tap; mLive stays null until then.
            for (Fragment f : mHome.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveFragment) {
                    mLive = (LiveFragment) f;
                }
            }
            // mPager stays null until the live fragment has a view, and the wait holds until its
            // adapter is set.
            mPager = mLive == null ? null : mLive.getView().findViewById(R.id.vod_container);
            return mPager != null && mPager.getAdapter() != null;
        });
    }

    /** Selects a category tab and gives the channel list of its page. */
    private RecyclerView page(int tab) {
        TabLayout tabs = mLive.getView().findViewById(R.id.vod_tablayout);
        tabs.getTabAt(tab).select();
        // Idling lets the pager attach the selected page before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((FragmentPagerAdapter) mPager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.live_all_content);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // looper is idled first; an off-screen position still throws here.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.live_name)).getText().toString();
    }

    private static void waitForRows(RecyclerView list, int count) throws Exception {
        StubBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** A finger pulls the list down (dy > 0) or up (dy < 0) and lets go. */
    private static void pull(View list, float dy) {
        // Touches go to the list's parent, the layout that handles pull to refresh and load more.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // For dy = -400 the finger goes down at y 600, moves to 400 and 200, and lifts at 200,
        // each event 20 ms after the last at x 360.
        float[] ys = {600, 600 + dy / 2, 600 + dy, 600 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 360, ys[i], 0));
        }
    }

    private static AlertDialog latestAlert(String message) throws Exception {
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private IjkSmallDetailVideoView player(RecyclerView list) {
        // The player sits in the list's grandparent; tests treat the player's own parent as its
        // container and check that container's visibility.
        return ((View) list.getParent().getParent()).findViewById(R.id.live_video_player);
    }

    /** Taps a row's star and waits until the server has kept the favourite. */
    private static void star(RecyclerView list, int position) throws Exception {
        View star = row(list, position).findViewById(R.id.live_collection);
        star.performClick();
        // The star turns selected only after the server keeps the favourite.
        StubBackend.waitFor(star::isSelected);
    }

    /**
     * Taps the paid channel World Report, buys it from its overlay with a phone number and returns
     * the button that checks the payment, once it shows.
     */
    private View orderWorldReport(RecyclerView news) throws Exception {
        // Row 2 of the News page is the paid channel; its player shows a buy overlay instead of
        // playing.
        row(news, 2).performClick();
        IjkSmallDetailVideoView player = player(news);
        StubBackend.waitFor(() -> player.findViewById(R.id.balance_buy_btn) != null
                && player.findViewById(R.id.balance_buy_btn).isShown());
        assertFalse(player.isPlaying());
        player.findViewById(R.id.balance_buy_btn).performClick();
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputPhoneDialog);
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.ed_input_phone)).setText("0712345678");
        phone.findViewById(R.id.tv_purchase).performClick();
        // The check-pay button is found in the list's grandparent, outside the player.
        View checkPay = ((View) news.getParent().getParent()).findViewById(R.id.btn_check_pay);
        StubBackend.waitFor(() -> checkPay.getVisibility() == View.VISIBLE);
        return checkPay;
    }

    @Test
    public void liveTabShowsTheServerCategoriesAndTheirChannels() throws Exception {
        openLiveTab();

        TabLayout tabs = mLive.getView().findViewById(R.id.vod_tablayout);
        // The first tab is the app's own favourites entry; the four after it come from the server.
        String[] titles = {mHome.getString(R.string.ts_menu_collection), "News", "Sports", "Entertainment", "Regional"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText());
        }
        // The pager opens on index 1, the first server category, not on favourites.
        assertEquals(1, mPager.getCurrentItem());
        RecyclerView news = page(1);
        waitForRows(news, 3);
        assertEquals("Alnora News", name(news, 0));
        assertEquals("World Report", name(news, 2));
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLast() throws Exception {
        openLiveTab();
        RecyclerView regional = page(4);
        waitForRows(regional, 30);

        // Scrolling to the 30th row puts the end of the first page on screen before pulling up.
        regional.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        pull(regional, -400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The pull up loads a second page with one more channel, "Regional 31".
        waitForRows(regional, 31);
        regional.scrollToPosition(30);
        assertEquals("Regional 31", name(regional, 30));

        // A second pull finds no further page, so the count stays at 31 after two seconds.
        pull(regional, -400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(31, regional.getAdapter().getItemCount());
    }

    @Test
    public void tappingAFreeChannelPlaysItInline() throws Exception {
        openLiveTab();
        RecyclerView news = page(1);
        waitForRows(news, 3);

        row(news, 0).performClick();
        IjkSmallDetailVideoView player = player(news);
        // The container shows before playing starts; one more second lets the player start.
        StubBackend.waitFor(() -> ((View) player.getParent()).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isPlaying());
        assertTrue(player.getPlayUrl().contains("live-s101"));
    }

    @Test
    public void loggedOutTapsOnAChannelOrStarAskForALogin() throws Exception {
        openLiveTab();
        RecyclerView news = page(1);
        waitForRows(news, 3);

        // Logged out, tapping the paid channel asks for a login; the positive button starts the
        // login screen and the player stays hidden.
        row(news, 2).performClick();
        latestAlert(mHome.getString(R.string.player_not_login_prompt)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PersonLoginActivity.class.getName(),
                shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, ((View) player(news).getParent()).getVisibility());

        // The star also asks for a login when logged out.
        row(news, 0).findViewById(R.id.live_collection).performClick();
        latestAlert(mHome.getString(R.string.player_not_login_prompt));
    }

    @Test
    public void theStarAddsAChannelToTheFavouritesTabAndRemovesIt() throws Exception {
        logIn();
        openLiveTab();
        RecyclerView news = page(1);
        waitForRows(news, 3);
        star(news, 0);

        RecyclerView favourites = page(0);
        // The favourites page is pulled down to refresh, since it may have been built before the
        // star was added.
        pull(favourites, 400);
        waitForRows(favourites, 1);
        assertEquals("Alnora News", name(favourites, 0));

        // Removing the star drops the row at once; a refresh then shows the server kept nothing.
        row(favourites, 0).findViewById(R.id.live_collection).performClick();
        waitForRows(favourites, 0);
        pull(favourites, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, favourites.getAdapter().getItemCount());
    }

    @Test
    public void aPaidChannelIsBoughtAndPlaysOnceTheOrderIsPaid() throws Exception {
        logIn();
        openLiveTab();
        RecyclerView news = page(1);
        waitForRows(news, 3);

        View checkPay = orderWorldReport(news);
        IjkSmallDetailVideoView player = player(news);
        StubServer.Order order = StubBackend.start().state().orders.values().iterator().next();
        assertEquals("p-ch103", order.productId);
        assertEquals("0712345678", order.phone);
        checkPay.performClick();
        assertEquals(View.GONE, checkPay.getVisibility());
        StubBackend.waitFor(() -> checkPay.getVisibility() == View.VISIBLE);
        assertFalse(player.isPlaying());

        StubBackend.markPaid(order.orderId);
        checkPay.performClick();
        StubBackend.waitFor(() -> player.getPlayUrl() != null && player.getPlayUrl().contains("live-s103"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, checkPay.getVisibility());
    }

    @Test
    public void aPackageChannelSendsToTheMeTabToBuyAPackage() throws Exception {
        logIn();
        openLiveTab();
        RecyclerView sports = page(2);
        waitForRows(sports, 2);

        row(sports, 0).performClick();
        // A package-only channel asks the user to buy a package; confirming hides the live tab and
        // the top layout.
        latestAlert(mHome.getString(R.string.ts_package_remind)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mLive.isHidden());
        assertEquals(View.GONE, mHome.findViewById(R.id.home_top_layout).getVisibility());
    }

    @Test
    public void removingAFavouriteKeepsTheStarsOfTheRowsBelowIt() throws Exception {
        logIn();
        openLiveTab();
        RecyclerView news = page(1);
        waitForRows(news, 3);
        // All three News channels are starred, so favourites holds three rows.
        for (int i = 0; i < 3; i++) {
            star(news, i);
        }
        RecyclerView favourites = page(0);
        pull(favourites, 400);
        waitForRows(favourites, 3);
        String middle = name(favourites, 1);

        row(favourites, 0).findViewById(R.id.live_collection).performClick();
        waitForRows(favourites, 2);
        // After the first removal the last favourite is at position 1; removing it leaves only the
        // former middle row, which must still be a favourite.
        row(favourites, 1).findViewById(R.id.live_collection).performClick();
        waitForRows(favourites, 1);
        assertEquals(middle, name(favourites, 0));
    }

    @Test
    public void aFavouriteTappedAfterSigningOutAsksForALoginAndOpensOnceLoggedIn() throws Exception {
        logIn();
        openLiveTab();
        RecyclerView news = page(1);
        waitForRows(news, 3);
        star(news, 2);
        RecyclerView favourites = page(0);
        pull(favourites, 400);
        waitForRows(favourites, 1);

        // Signed out on another screen, as the Me tab does it.
        new APIXMediaUser().logout();
        XMLocalSetting.newInstance().setUserStatus(0);
        row(favourites, 0).performClick();
        latestAlert(mHome.getString(R.string.player_not_login_prompt)).dismiss();

        logIn();
        // After logging in again, the same tap opens the player.
        row(favourites, 0).performClick();
        StubBackend.waitFor(() -> ((View) player(favourites).getParent()).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anOrderIsCheckedAndPlaysAfterThePlayerWasClosed() throws Exception {
        logIn();
        openLiveTab();
        RecyclerView news = page(1);
        waitForRows(news, 3);
        View checkPay = orderWorldReport(news);
        IjkSmallDetailVideoView player = player(news);

        // Closing the player hides its container; a later payment check must still reach the
        // channel and show the player again.
        player.findViewById(R.id.video_back).performClick();
        assertEquals(View.GONE, ((View) player.getParent()).getVisibility());
        // The only order's key is its id, as setUp reset the backend.
        StubBackend.markPaid(StubBackend.start().state().orders.keySet().iterator().next());
        checkPay.performClick();
        StubBackend.waitFor(() -> player.getPlayUrl() != null && player.getPlayUrl().contains("live-s103"));
        assertEquals(View.VISIBLE, ((View) player.getParent()).getVisibility());
    }
}
