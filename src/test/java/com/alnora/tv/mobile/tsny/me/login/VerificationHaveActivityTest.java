/*
 * Checks that a registration left without its code can be finished later from the screen for an
 * already received code, reached through login and registration. The account is created and its
 * code requested directly through the API. The screen is then filled in, and a direct login
 * returning result code 0 is what the test takes as the account being active.
 */
package com.alnora.tv.mobile.tsny.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerificationHaveActivityTest {

    private static final String PHONE = "255713000222";

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        MeTab.reset();
    }

    @Test
    public void aCodeReceivedEarlierActivatesTheAccount() throws Exception {
        // A registration left before its code was entered.
        new APIXMediaUser().register(PHONE, "secret1", "255", "", "", PHONE, "", null);
        new APIXMediaUser().getPhoneOrEmailCode(PHONE, 0);

        PersonLoginActivity login = MeTab.open().tapHeader();
        // Registration is opened here through tv_register, not the btn_register used in the
        // register tests.
        PersonRegisterActivity register = MeTab.tap(login, R.id.tv_register, PersonRegisterActivity.class);
        VerificationHaveActivity have = MeTab.tap(register, R.id.tv_verification_click, VerificationHaveActivity.class);
        MeTab.type(have, R.id.et_phone, "0713000222");
        MeTab.type(have, R.id.et_verification, StubBackend.latestCode(PHONE));
        have.findViewById(R.id.btn_finish_register).performClick();

        // Success starts a new login screen and closes both the code screen and the register form.
        MeTab.next(have, PersonLoginActivity.class);
        assertTrue(have.isFinishing());
        assertTrue(register.isFinishing());
        assertEquals(0, new APIXMediaWeMedia().login(PHONE, "secret1", true).resultCode);
    }
}
