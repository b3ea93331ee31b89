/*
 * Tests the Me tab on the home screen: showing the user and packages, signing out, buying a
 * package by phone number, stopping payment checks when home is destroyed, and the agreement
 * links. openMeTab builds HomeActivity and taps its fourth navigation entry. logIn stores the full
 * user state the tab shows, and started and next check and open the screen an activity asked for.
 * orderPackage places an order and waits for the toast of the first payment check.
 */
package com.alnora.tv.mobile.tsny.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.alnora.tv.mobile.tsny.activity.WebActivity;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;
import com.tellato.xmedia.elements.ReturnWeMediaElement;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        StubBackend.start().reset();
        Host.grantPermissions();
    }

    /** The login shortcut of TESTING.md: the state that PersonLoginActivity leaves behind. */
    public static void logIn() {
        ReturnWeMediaElement r = new APIXMediaWeMedia().login(StubBackend.PHONE, StubBackend.PASSWORD, true);
        XMLocalSetting setting = XMLocalSetting.newInstance();
        setting.setUserStatus(1);
        setting.setToken(r.token);
        // The name, nickname and sex are stored too, because the Me tab shows them.
        setting.setUserName(r.userInfo.name);
        setting.setNickname(r.userInfo.nickName);
        setting.setUserSex(r.userInfo.sex);
    }

    /** Starts the home screen and taps the "Me" tab of the navigation bar. */
    public static HomeActivity openMeTab() throws Exception {
        return openMeTab(Robolectric.buildActivity(HomeActivity.class).setup());
    }

    private static HomeActivity openMeTab(ActivityController<HomeActivity> controller) throws Exception {
        HomeActivity home = controller.get();
        ViewGroup nav = home.findViewById(R.id.home_navigationView);
        StubBackend.waitFor(() -> nav.getChildCount() == 4);
        // Index 3 of the four entries is the Me tab; its package list appearing marks the tab
        // built.
        nav.getChildAt(3).performClick();
        StubBackend.waitFor(() -> home.findViewById(R.id.rv_package_list) != null);
        return home;
    }

    /** Orders the selected package with a phone number and waits for the first check: unpaid. */
    private static void orderPackage(HomeActivity home) throws Exception {
        home.findViewById(R.id.tv_me_order).performClick();
        // The phone-number dialog opens after the order tap, so it is polled for.
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.ed_input_phone)).setText("0755000111");
        phone.findViewById(R.id.tv_purchase).performClick();
        String unpaid = home.getString(R.string.ts_me_package_pay_success);
        // The tab checks the order after it is placed, and this toast text is what the helper
        // waits for before returning.
        StubBackend.waitFor(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The intent of the screen that the activity has just asked for. */
    public static Intent started(Activity from, Class<?> screen) throws Exception {
        // Peeking waits without taking the intent; getNextStartedActivity then takes it, so the
        // next call sees only later starts.
        StubBackend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that the activity has just asked for. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    @Test
    public void showsTheUserAndThePackages() throws Exception {
        logIn();
        HomeActivity home = openMeTab();
        RecyclerView packages = home.findViewById(R.id.rv_package_list);
        StubBackend.waitFor(() -> packages.getChildCount() == 2);

        assertEquals(StubBackend.PHONE, ((TextView) home.findViewById(R.id.me_login_and_register)).getText().toString());
        assertEquals(home.getString(R.string.ts_setting_exit), ((TextView) home.findViewById(R.id.setting_sign)).getText().toString());
        // The second package row shows its price and name as "sh.3500.0/Monthly package".
        assertEquals("sh.3500.0/Monthly package",
                ((TextView) packages.getChildAt(1).findViewById(R.id.me_package_price)).getText().toString());
    }

    @Test
    public void signingOutShowsTheLoginEntryAndAnOrderAsksForLogin() throws Exception {
        logIn();
        HomeActivity home = openMeTab();
        RecyclerView packages = home.findViewById(R.id.rv_package_list);
        StubBackend.waitFor(() -> packages.getChildCount() == 2);
        home.findViewById(R.id.setting_sign).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView header = home.findViewById(R.id.me_login_and_register);
        StubBackend.waitFor(() -> header.getText().toString().equals(home.getString(R.string.ts_me_login_and_register)));
        assertEquals(home.getString(R.string.ts_me_login), ((TextView) home.findViewById(R.id.setting_sign)).getText().toString());

        home.findViewById(R.id.tv_me_order).performClick();
        // Once signed out, ordering starts the login screen instead of the phone dialog.
        started(home, PersonLoginActivity.class);
    }

    @Test
    public void buyingAPackageRecordsThePhoneAndChecksAgainUntilPaid() throws Exception {
        logIn();
        HomeActivity home = openMeTab();
        RecyclerView packages = home.findViewById(R.id.rv_package_list);
        StubBackend.waitFor(() -> packages.getChildCount() == 2);
        // Row 1 is the monthly package, product pk-month, as the order shows.
        packages.getChildAt(1).performClick();
        orderPackage(home);
        StubServer.Order order = StubBackend.start().state().orders.values().iterator().next();
        assertEquals("pk-month", order.productId);
        assertEquals("0755000111", order.phone);
        assertEquals(0, order.paidAt);

        // The user confirms on the phone; the tab checks again and shows the package.
        StubBackend.markPaid(order.orderId);
        // Five seconds of looper time let the tab check the order again, now paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView bundle = home.findViewById(R.id.me_data_bundle);
        StubBackend.waitFor(() -> bundle.getText().toString().startsWith(home.getString(R.string.ts_me_package_valid_time_pre)));
        assertEquals("Pay success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingHomeWhileAnOrderIsUnpaidEndsItsChecks() throws Exception {
        logIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = openMeTab(controller);
        RecyclerView packages = home.findViewById(R.id.rv_package_list);
        StubBackend.waitFor(() -> packages.getChildCount() == 2);
        orderPackage(home);

        // The toast count before leaving is the baseline that any later check would raise.
        int toasts = ShadowToast.shownToastCount();
        home.finish();
        // The activity is finished and destroyed while its order is still unpaid.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A real second of sleep lets background work finish, and the looper is advanced on both
        // sides of it so any queued or follow-up check could toast.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // No new toast shows the checks ended with the activity.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        HomeActivity home = openMeTab();
        int[] links = {R.id.me_advert, R.id.me_faq, R.id.me_copyright, R.id.tv_me_become_provider};
        String[] heads = {"Advertising", "Questions", "Copyright", "Business partners"};
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            WebActivity page = next(home, WebActivity.class);
            // Each link's page receives content that contains its heading, such as "Questions" for
            // the FAQ link.
            assertTrue(page.getIntent().getStringExtra(StartActivityTool.CONTENT_ID).contains(heads[i]));
        }
    }
}
