/*
 * Covers the two-screen registration flow opened from the login screen: the form takes a phone and
 * two passwords, and the second screen takes the SMS code. The happy path reads the code
 * StubBackend recorded for the number and ends logged in on the Me tab. The other tests check that
 * a known phone, mismatched passwords and a wrong code each end in a toast, with no next screen
 * started or no session saved.
 */
package com.alnora.tv.mobile.tsny.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.tellato.xmedia.acpi.APIXMediaUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonRegisterActivityTest {

    /**
     * The form takes 0713000111; the second screen shows it, and the backend keys it, as this
     * value, with the leading 0 replaced by 255.
     */
    private static final String NEW_PHONE = "255713000111";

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

    /**
     * The submit button on the register form shares the id btn_login with the login screen. The
     * method returns the screen so calls can be chained.
     */
    private static PersonRegisterActivity fill(PersonRegisterActivity register, String phone, String first, String second) {
        MeTab.type(register, R.id.et_phone, phone);
        MeTab.type(register, R.id.et_pw_first, first);
        MeTab.type(register, R.id.et_pw_second, second);
        register.findViewById(R.id.btn_login).performClick();
        return register;
    }

    private static PersonRegisterActivity open(MeTab me) throws Exception {
        PersonLoginActivity login = me.tapHeader();
        PersonRegisterActivity register = MeTab.tap(login, R.id.btn_register, PersonRegisterActivity.class);
        // Opening registration closes the login screen behind it.
        assertTrue(login.isFinishing());
        return register;
    }

    @Test
    public void registerWithTheSmsCodeLogsTheUserIn() throws Exception {
        MeTab me = MeTab.open();
        PersonRegisterActivity register = open(me);

        fill(register, "0713000111", "secret1", "secret1");
        // next() waits for the started intent and fails if it is not the second registration
        // screen.
        PersonRegisterSecondActivity second = MeTab.next(register, PersonRegisterSecondActivity.class);
        assertEquals(NEW_PHONE, ((TextView) second.findViewById(R.id.tv_phone)).getText().toString());
        // The code is looked up under the expanded number, not the typed one.
        MeTab.type(second, R.id.et_verification, StubBackend.latestCode(NEW_PHONE));
        second.findViewById(R.id.btn_finish_register).performClick();

        StubBackend.waitFor(second::isFinishing);
        // Finishing the second screen also closes the form behind it.
        assertTrue(register.isFinishing());
        assertEquals(NEW_PHONE, me.back().header());
    }

    @Test
    public void registeringAKnownPhoneIsRefused() throws Exception {
        // 0712345678 is the account the login tests sign in with, so it already exists.
        PersonRegisterActivity register = fill(open(MeTab.open()), "0712345678", "secret1", "secret1");

        StubBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text(R.string.user_is_exists), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void mismatchedPasswordsAreRefusedOnTheForm() throws Exception {
        PersonRegisterActivity register = fill(open(MeTab.open()), "0713000111", "secret1", "secret2");
        // No waitFor: the test expects the toast after only idling the main looper, so the refusal
        // happens on the form before any backend reply.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(text(R.string.ts_verify_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeIsRefusedAndKeepsTheScreen() throws Exception {
        // Sets up a pending registration through the API and requests its code, then opens the
        // second screen with the phone in the user_phone extra, skipping the form.
        new APIXMediaUser().register(NEW_PHONE, "secret1", "255", "", "", NEW_PHONE, "", null);
        new APIXMediaUser().getPhoneOrEmailCode(NEW_PHONE, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonRegisterSecondActivity.class)
                .putExtra("user_phone", NEW_PHONE);
        PersonRegisterSecondActivity second = Robolectric.buildActivity(PersonRegisterSecondActivity.class, intent)
                .setup().get();
        String code = StubBackend.latestCode(NEW_PHONE);
        // Picks a code that surely differs: if the issued code is 000000 the test types 000001,
        // otherwise 000000.
        MeTab.type(second, R.id.et_verification, code.equals("000000") ? "000001" : "000000");
        second.findViewById(R.id.btn_finish_register).performClick();

        StubBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text(R.string.user_verify_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        assertFalse(XMLocalSetting.newInstance().isUserActive());
    }
}
