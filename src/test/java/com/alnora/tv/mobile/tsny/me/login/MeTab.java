package com.alnora.tv.mobile.tsny.me.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test steps of a user on the home screen's Me tab and the screens it opens.
 */
final class MeTab {

    final ActivityController<HomeActivity> home;

    private MeTab() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewGroup navigation = home.get().findViewById(R.id.home_navigationView);
        StubBackend.waitFor(() -> navigation.getChildCount() == 4);
        navigation.getChildAt(3).performClick();
        StubBackend.waitFor(() -> home.get().findViewById(R.id.me_login_item) != null);
    }

    /**
     * A clean stand-in and a logged-out user. XMLocalSetting keeps the first test's preferences in
     * a static field, so a login of an earlier test would otherwise carry over.
     */
    static void reset() {
        StubBackend.start().reset();
        Host.grantPermissions();
        XMLocalSetting.newInstance().setUserStatus(0);
    }

    /** Opens the home screen on its Me tab. */
    static MeTab open() throws Exception {
        return new MeTab();
    }

    /** Taps the header (logged out) and leaves the home screen for the login screen. */
    PersonLoginActivity tapHeader() throws Exception {
        home.get().findViewById(R.id.me_login_item).performClick();
        home.pause().stop();
        return next(home.get(), PersonLoginActivity.class);
    }

    /** Comes back to the home screen once the screens above it have closed. */
    MeTab back() {
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    String header() {
        return ((TextView) home.get().findViewById(R.id.me_login_and_register)).getText().toString();
    }

    String sign() {
        return ((TextView) home.get().findViewById(R.id.setting_sign)).getText().toString();
    }

    /** Logs in through the login screen, as a user types the number (without 255). */
    static void logIn(PersonLoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pw, password);
        login.findViewById(R.id.btn_login).performClick();
        StubBackend.waitFor(login::isFinishing);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the screen that the activity starts, checks its class and brings it up. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        StubBackend.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Taps a view and brings up the screen that it opens. */
    static <T extends Activity> T tap(Activity activity, int id, Class<T> type) throws Exception {
        View view = activity.findViewById(id);
        view.performClick();
        return next(activity, type);
    }
}
