package com.alnora.tv.mobile.tsny;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app in Robolectric from its launcher, through MainApplication,
 * against the stand-in server, and saves a PNG of each screen under target/screens/. It does the
 * host's part only: grants what a user grants, starts the launcher activity, opens what the app's
 * own intents ask for. A first run shows the guide, a later run the splash. Surefire runs it only
 * when named: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void server() {
        StubBackend.start();
    }

    @Test
    public void run() throws Exception {
        Host.grantPermissions();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());

        // First run: the guide; a user swipes to its last page and presses continue.
        ActivityController<Activity> main = open(launcher);
        save(main, "1-guide");
        ((ViewPager) main.get().findViewById(R.id.main_vp)).setCurrentItem(2);
        save(main, "1-guide-last");
        main.get().findViewById(R.id.main_continue).performClick();
        ActivityController<Activity> home = next(main);
        save(home, "2-home");
        close(home);
        close(main);

        // Later run: the server's splash counts down and opens home by itself.
        main = open(launcher);
        ImageView splash = main.get().findViewById(R.id.main_icon);
        StubBackend.waitFor(() -> splash.getVisibility() == View.VISIBLE
                && ImageLoader.getInstance().getLoadingUriForView(splash) == null);
        save(main, "3-splash");
        Activity splashActivity = main.get();
        StubBackend.waitFor(splashActivity::isFinishing);
        home = next(main);
        save(home, "4-home");
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<Activity> controller = (ActivityController<Activity>) Robolectric.buildActivity(type, intent);
        controller.setup();
        if (controller.get() instanceof HomeActivity) {
            ViewGroup tabs = controller.get().findViewById(R.id.home_navigationView);
            StubBackend.waitFor(() -> tabs.getChildCount() > 0);
        }
        return controller;
    }

    private static ActivityController<Activity> next(ActivityController<Activity> from) throws Exception {
        return open(shadowOf(from.get()).getNextStartedActivity());
    }

    /** Lets the screen settle (images, animations) for a moment, then saves it. */
    private static void save(ActivityController<Activity> screen, String name) throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(20);
        }
        System.out.println("screen: " + Screens.save(screen.get(), "start-" + name).getAbsolutePath());
    }

    private static void close(ActivityController<Activity> screen) {
        screen.pause().stop().destroy();
    }
}
