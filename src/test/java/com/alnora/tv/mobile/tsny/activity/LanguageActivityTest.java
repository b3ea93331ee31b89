/*
 * Drives the language switch end to end under Robolectric. The settings screen's language item
 * opens LanguageActivity, which must show its tsny_check view. A tap on the English item must end
 * the process and leave a fresh home screen scheduled. A temporary SecurityManager turns the app's
 * System.exit into a NoExit exception so the test JVM survives, and the previous manager is
 * restored in finally whatever happens. The restart intent must clear the task, and the home
 * screen built from it must show English labels.
 */
package com.alnora.tv.mobile.tsny.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.Host;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.StubBackend;

import java.security.Permission;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @BeforeClass
    public static void backend() {
        // Runs once per class, before any activity is built, so the screens' requests reach the
        // stub backend.
        StubBackend.start();
    }

    @Before
    public void host() {
        // Grants permissions before each test so screens that check them at startup go on instead
        // of prompting.
        Host.grantPermissions();
    }

    /** Ends the app's own System.exit, which would end the test's JVM, with an exception. */
    private static final class NoExit extends SecurityException {
    }

    @Test
    public void englishRestartsHomeInEnglish() throws Exception {
        // Reaches settings the way a user does, through the Me tab's settings item.
        SettingsActivity settings = SettingsActivityTest.fromMeTab(SettingsActivity.class, R.id.me_setting);
        settings.findViewById(R.id.language_item).performClick();
        // Builds the language screen from the intent that the settings click recorded.
        LanguageActivity language = org.robolectric.Robolectric.buildActivity(LanguageActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, language.findViewById(R.id.tsny_check).getVisibility());

        SecurityManager host = System.getSecurityManager();
        // checkPermission is overridden to refuse nothing, so only exit is intercepted and
        // restoring the old manager in finally is not blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new NoExit();
            }
        });
        try {
            language.findViewById(R.id.en_item).performClick();
            // Reaching this line means the click returned without calling exit, which counts as a
            // failure.
            fail("the app goes on after a language change");
        } catch (NoExit restart) {
            // the process ends here; the next start is HomeActivity
        } finally {
            System.setSecurityManager(host);
        }

        // The restart intent was recorded before exit was called, so it is still there after the
        // exception.
        Intent intent = shadowOf(language).getNextStartedActivity();
        // The flags must be exactly these two, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        HomeActivity home = HomeActivityTest.home(intent);
        ViewGroup search = home.findViewById(R.id.home_search);
        // The search box's first child and the label of the second navigation item must both read
        // in English.
        assertEquals("Search", ((TextView) search.getChildAt(0)).getText().toString());
        ViewGroup live = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_navigationView)).getChildAt(1);
        assertEquals("Live TV", ((TextView) live.getChildAt(1)).getText().toString());
    }
}
