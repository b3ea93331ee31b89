/*
 * Sets up app-wide state at process start: the language-wrapped base context, file storage, the
 * image loader, the network monitor and the media API client, which is given device details and
 * the saved token. The base context is wrapped with the saved language before the framework uses
 * it. The language is applied again on every configuration change. When no language has been
 * marked as chosen, "sw-TZ" is saved and then applied.
 */
package com.alnora.tv.mobile.tsny;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.alnora.tv.mobile.tsny.utils.AppLanguageUtils;
import com.alnora.tv.mobile.tsny.utils.NetworkChangeMonitor;
import com.alnora.tv.mobile.tsny.utils.XMDeviceUtil;
import com.alnora.tv.mobile.tsny.utils.XMFileUtil;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.utils.XMLocaleUtil;

public class MainApplication extends Application implements Thread.UncaughtExceptionHandler {

    /**
     * Holds the unwrapped base context from attachBaseContext until onCreate replaces it with this
     * application.
     */
    public static Context sContext;

    /**
     * Reads the saved language on each call, so a value saved earlier in onCreate is the one
     * applied.
     */
    private void onLanguageChange() {
        AppLanguageUtils.changeAppLanguage(this, XMLocalSetting.newInstance().getLanguage());
    }

    @Override
    protected void attachBaseContext(Context base) {
        MainApplication.sContext = base;
        // Runs before onCreate, so the language read here is whatever an earlier run saved.
        Context newBase = AppLanguageUtils.attachBaseContext(base, XMLocalSetting.newInstance().getLanguage());
        super.attachBaseContext(newBase);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved language after any configuration change, not only a locale change.
        onLanguageChange();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        XMLocaleUtil.init();
        // file initialization
        XMFileUtil.init(this, true);
        XMImageLoader.getInstance().initParameters(this);
        NetworkChangeMonitor.getInstance().register();
        XMLocalSetting localSetting = XMLocalSetting.newInstance();
        // Written on every launch, so a search type set during an earlier run does not carry over.
        localSetting.setSearchType("wemedia");
        XMediaAPIManager.newInstance().initAPI(System.getProperty("xmedia.api.address", " http://api.example/v1/"), XMDeviceUtil.getMac()
                , "phone", "", XMDeviceUtil.getAppVersionName(this)
                , XMDeviceUtil.getDeviceModel(), XMDeviceUtil.getDeviceModel(), "SDMC"
                , XMDeviceUtil.getSystemVersion(), "112233445566"
                , true,
                localSetting.getToken());
        // When the flag is not yet set, the default is saved and the flag set, so later launches
        // keep whatever language was saved since.
        if (!localSetting.isLanguageChange()) {
            localSetting.setLanguageIsChange(true);
            localSetting.setLanguage("sw-TZ");
        }
        // Comes after the default is saved, so the first run also gets a language applied.
        onLanguageChange();
        XMLocalSetting.newInstance().setFirstLauncherUdambwi(false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        NetworkChangeMonitor.getInstance().unRegister();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Prints the trace and then ends the whole process.
        e.printStackTrace();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
