/*
 * Keeps one shared monitor that listens for connectivity broadcasts and passes the current network
 * type to every attached observer. After register(), each CONNECTIVITY_ACTION broadcast makes the
 * receiver ask the ConnectivityManager for the active network and hand its type name, or
 * "unconnect", to the observers in the order they were attached. getNetType and isNetConnect can
 * also be called directly at any time. The observer list and the receiver belong to the single
 * instance.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alnora.tv.mobile.tsny.MainApplication;

import java.util.ArrayList;

public class NetworkChangeMonitor {
    private static final String TAG = "NetworkChangeMonitor";
    public static final String NET_TYPE_ETHERNET = "ethernet";
    public static final String NET_TYPE_WIFI = "WIFI";
    public static final String NET_TYPE_NONETWORK = "unconnect";

    private Context mContext;
    private ConnectivityManager mConnectivityManager;

    public interface NetworkChangeObserver {
        void updateNetState(String netType);
    }
    
    private ArrayList<NetworkChangeObserver> mNetworkChangeObserverArray = new ArrayList<NetworkChangeObserver>();

    private static NetworkChangeMonitor mInstance = null;
    public static NetworkChangeMonitor getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkChangeMonitor();
        }
        return mInstance;
    }

    // constructor
    private NetworkChangeMonitor() {
        // Read from MainApplication.sContext when the instance is created, so that field must be
        // set before the first getInstance call; the receiver is registered on this context.
        mContext = MainApplication.sContext;
        mConnectivityManager = (ConnectivityManager)mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i(TAG, "action = " + action);

            if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                String netType = getNetType();
                if (netType != null) {
                    LogUtil.i(TAG, "onReceive nettype" + netType);
                    NetworkChangeMonitor.this.notify(netType);
                }
            }
        }
    };

    /**
     * Runs on the thread that delivers the broadcast, which is the main thread for a receiver
     * registered without a Handler, and calls observers in attach order.
     */
    private void notify(String netType) {
        int size = mNetworkChangeObserverArray.size();
        for (int i=0; i< size; i++) {
            NetworkChangeObserver o = mNetworkChangeObserverArray.get(i);
            o.updateNetState(netType);
        }
    }

    public void attachObserver(NetworkChangeObserver o) {
        mNetworkChangeObserverArray.add(o);
    }

    public void detachObserver(NetworkChangeObserver o) {
        mNetworkChangeObserverArray.remove(o);
    }

    public String getNetType() {
        // Starts as the "unconnect" constant; only a network that is both CONNECTED and available
        // replaces it with the platform's type name, such as "WIFI".
        String type = NET_TYPE_NONETWORK;

        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if(info!=null && info.getState() == NetworkInfo.State.CONNECTED && info.isAvailable()) {
            type = info.getTypeName(); 
        }
        return type;
    }

    public boolean isNetConnect() {
        String netType = getNetType();
        // This compares references, which works because getNetType returns this same constant
        // object whenever no network is connected.
        if (netType != NET_TYPE_NONETWORK) {
            return true;
        }
        return false;
    }


    public void register() {
        IntentFilter myIntentFilter = new IntentFilter();  
        myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetworkChangeReceiver, myIntentFilter);
    }

    public void unRegister() {
        // Must follow an earlier register(), since unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        mContext.unregisterReceiver(mNetworkChangeReceiver);
    }


}
