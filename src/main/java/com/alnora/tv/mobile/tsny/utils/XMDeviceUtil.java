package com.alnora.tv.mobile.tsny.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and app facts sent to the server with every request.
 */
public class XMDeviceUtil {

    /**
     * Android answers this address when an app may not read the real one.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * The Wi-Fi MAC address, as hex pairs joined by ':'; never null.
     */
    public static String getMac() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName()) || address == null) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    if (mac.length() > 0) {
                        mac.append(':');
                    }
                    mac.append(String.format("%02x", b));
                }
                return mac.toString();
            }
        } catch (Exception e) {
            LogUtil.e("XMDeviceUtil", "getMac: " + e.getMessage());
        }
        return DEFAULT_MAC;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
