package com.alnora.tv.mobile.tsny;

import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new Application with empty preferences, but XMLocalSetting keeps
 * the first Application's preferences in static fields. Before each test's Application is made,
 * this drops them, so each test starts as a fresh install.
 */
public class FreshAppState implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            for (String name : new String[] {"sSettingInstance", "mPreferences"}) {
                Field field = XMLocalSetting.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
