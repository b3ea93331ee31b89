/*
 * Walks the login and logout paths from the Me tab through MeTab's helpers, with StubBackend
 * answering the account calls. Each test first calls MeTab.reset, so it starts logged out. The
 * tests then compare the Me tab's header and sign label with string resources, and check the saved
 * session through XMLocalSetting or a direct backend query.
 */
package com.alnora.tv.mobile.tsny.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.tellato.xmedia.acpi.APIXMediaUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonLoginActivityTest {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        MeTab.reset();
    }

    private static String text(int id) {
        // Resolves expected text from the app's resources, so assertions follow the resource
        // values rather than copied strings.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void loginFromTheMeTabShowsTheUser() throws Exception {
        MeTab me = MeTab.open();
        assertEquals(text(R.string.ts_me_login_and_register), me.header());

        // The number is typed without 255, yet afterwards the header shows StubBackend.PHONE.
        MeTab.logIn(me.tapHeader(), "0712345678", StubBackend.PASSWORD);

        // The login screen has finished, so the home screen is restarted and resumed to rebind the
        // header.
        me.back();
        assertEquals(StubBackend.PHONE, me.header());
        assertEquals(text(R.string.ts_setting_exit), me.sign());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        PersonLoginActivity login = MeTab.open().tapHeader();
        MeTab.type(login, R.id.et_phone, "0712345678");
        // Relies on this password differing from StubBackend.PASSWORD.
        MeTab.type(login, R.id.et_pw, "654321");
        login.findViewById(R.id.btn_login).performClick();

        // The backend reply is asynchronous, so the test waits for any toast before checking its
        // text.
        StubBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text(R.string.ts_username_or_pw_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(XMLocalSetting.newInstance().isUserActive());
    }

    @Test
    public void logoutClearsTheMeTabAndTheSession() throws Exception {
        MeTab me = MeTab.open();
        MeTab.logIn(me.tapHeader(), "0712345678", StubBackend.PASSWORD);
        assertEquals(StubBackend.PHONE, me.back().header());

        me.home.get().findViewById(R.id.setting_sign).performClick();
        // The sign label opens a confirmation dialog; logout only proceeds through its positive
        // button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(text(R.string.ts_me_login_and_register), me.header());
        assertEquals(text(R.string.ts_me_login), me.sign());
        // Polls until a direct user query returns result code 1009, so the check covers the
        // backend as well as the UI.
        StubBackend.waitFor(() -> new APIXMediaUser().queryUserInfo().resultCode == 1009);
    }
}
