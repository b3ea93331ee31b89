/*
 * Checks under Robolectric what MainApplication sets up on a first start. It covers the class of
 * the application object, the stored language, a string resolved in that language, and the device
 * MAC that the API client reports.
 */
package com.alnora.tv.mobile.tsny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.tellato.xmedia.acpi.XMediaAPIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void firstStartUsesSwahiliAndSetsUpTheClient() {
        Application application = RuntimeEnvironment.getApplication();

        assertTrue(application instanceof MainApplication);
        assertEquals("sw-TZ", XMLocalSetting.newInstance().getLanguage());
        // Resolving dialog_cancel in Swahili shows the application applied the language to its
        // resources, not only stored it.
        assertEquals("Ghairi", application.getString(R.string.dialog_cancel));
        assertEquals("02:00:00:00:00:00", XMediaAPIManager.newInstance().getDeviceMac());
    }
}
