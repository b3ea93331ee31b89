/*
 * Tests the settings screen and provides fromMeTab, which other screen tests use to open a screen
 * the way a Me-tab item does. The legal item must load the backend's user agreement into a web
 * view. The sign button must open the login screen when signed out, but once a session is stored
 * it must ask for sign-out instead. Sign-out must finish the screen, clear the local session and
 * end it on the server. A session is made by logging in through the API client with StubBackend's
 * credentials and storing the status and token in XMLocalSetting.
 */
package com.alnora.tv.mobile.tsny.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.tellato.xmedia.acpi.APIXMediaUser;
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

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void host() {
        Host.grantPermissions();
    }

    /** Opens a screen as the Me tab's item with that id does. */
    static <T extends Activity> T fromMeTab(Class<T> type, int item) throws Exception {
        HomeActivity home = HomeActivityTest.home(new Intent());
        // Tab index 3 is the Me tab, where the items passed in live.
        HomeActivityTest.tab(home, 3);
        home.findViewById(item).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Checks the target class before building it, so a wrongly wired item fails here instead
        // of building the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void legalOpensTheServersUserAgreement() throws Exception {
        SettingsActivity settings = fromMeTab(SettingsActivity.class, R.id.me_setting);
        settings.findViewById(R.id.legal_item).performClick();
        // The web screen starts only after a reply, so the test waits with peek, which leaves the
        // intent for getNextStartedActivity.
        StubBackend.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);

        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(settings.getString(R.string.ts_setting_legal),
                ((TextView) web.findViewById(R.id.base_title)).getText().toString());
        // The agreement is loaded as HTML data with a base URL, not as a page URL, so the loaded
        // data is checked for its text.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("User agreement"));
    }

    @Test
    public void aLoginStartedFromSettingsTurnsTheSignButtonIntoSignOut() throws Exception {
        HomeActivity home = HomeActivityTest.home(new Intent());
        HomeActivityTest.tab(home, 3);
        home.findViewById(R.id.me_setting).performClick();
        // Keeps the controller so the lifecycle can be replayed after the login.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        SettingsActivity settings = controller.get();
        settings.findViewById(R.id.setting_sign).performClick();
        // While signed out, the sign button opens the login screen.
        assertEquals(PersonLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Logs in directly through the API client instead of through the login screen.
        ReturnWeMediaElement login = new APIXMediaWeMedia().login(StubBackend.PHONE, StubBackend.PASSWORD, true);
        // A user status of 1 plus the returned token make up the stored session that the screen
        // reads.
        XMLocalSetting.newInstance().setUserStatus(1);
        XMLocalSetting.newInstance().setToken(login.token);
        // Replays pause, stop, restart, start and resume, as when returning from the login screen,
        // so settings rereads the session.
        controller.pause().stop().restart().start().resume();
        settings.findViewById(R.id.setting_sign).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Now no screen starts; a sign-out dialog is shown instead.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signOutEndsTheSessionOnTheServerAndHere() throws Exception {
        ReturnWeMediaElement login = new APIXMediaWeMedia().login(StubBackend.PHONE, StubBackend.PASSWORD, true);
        XMLocalSetting.newInstance().setUserStatus(1);
        XMLocalSetting.newInstance().setToken(login.token);
        SettingsActivity settings = fromMeTab(SettingsActivity.class, R.id.me_setting);
        TextView sign = settings.findViewById(R.id.setting_sign);
        // With a stored session, the sign button must show the exit label.
        assertEquals(settings.getString(R.string.ts_setting_exit), sign.getText().toString());

        sign.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(settings.isFinishing());
        // The local session must be gone once the screen finishes.
        assertFalse(XMLocalSetting.newInstance().isUserActive());
        // Waits until a user-info query returns result code 1009, since the server side may finish
        // after the screen has closed.
        StubBackend.waitFor(() -> new APIXMediaUser().queryUserInfo().resultCode == 1009);
    }
}
