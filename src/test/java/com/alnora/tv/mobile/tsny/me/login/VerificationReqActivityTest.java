/*
 * Tests the password-reset screen opened from the login screen: it sends a code to a known phone,
 * then takes that code with a new password. The first test ends by logging in with the new
 * password on the login screen that stayed open beneath. The second checks that a reset without a
 * requested code is refused.
 */
package com.alnora.tv.mobile.tsny.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerificationReqActivityTest {

    private static final String NEW_PASSWORD = "654321";

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        MeTab.reset();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void resetWithACodeThenLogInWithTheNewPassword() throws Exception {
        MeTab me = MeTab.open();
        PersonLoginActivity login = me.tapHeader();
        VerificationReqActivity req = MeTab.tap(login, R.id.tv_click, VerificationReqActivity.class);
        MeTab.type(req, R.id.et_phone, "0712345678");
        req.findViewById(R.id.iv_verfication_send).performClick();
        // Waits for this exact text, not just any toast, so the code has been issued before
        // latestCode reads it.
        StubBackend.waitFor(() -> text(R.string.ts_verification_send).equals(ShadowToast.getTextOfLatestToast()));

        MeTab.type(req, R.id.et_verification, StubBackend.latestCode(StubBackend.PHONE));
        MeTab.type(req, R.id.et_pw, NEW_PASSWORD);
        req.findViewById(R.id.btn_login).performClick();
        StubBackend.waitFor(req::isFinishing);

        // The login screen is still open under the reset screen, so the same instance takes the
        // new credentials.
        MeTab.logIn(login, "0712345678", NEW_PASSWORD);
        assertEquals(StubBackend.PHONE, me.back().header());
    }

    @Test
    public void resetWithoutASentCodeAsksForOne() throws Exception {
        // Built on its own, so no code has been requested before the reset is submitted.
        VerificationReqActivity req = Robolectric.setupActivity(VerificationReqActivity.class);
        MeTab.type(req, R.id.et_phone, "0712345678");
        MeTab.type(req, R.id.et_verification, "123456");
        MeTab.type(req, R.id.et_pw, NEW_PASSWORD);
        req.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(text(R.string.ts_not_verify_remind), ShadowToast.getTextOfLatestToast());
        assertFalse(req.isFinishing());
    }
}
