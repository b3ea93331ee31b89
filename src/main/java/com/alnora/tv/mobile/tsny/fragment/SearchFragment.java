/*
 * Hosts a search screen whose content is run by a SearchControler built on the fragment's view. It
 * first loads the search URL stored in local settings. Once it is registered on the default
 * EventBus, it reloads the controller with the message of each LiveVideoEvent it receives on the
 * main thread. When the fragment stops being visible to the user, it asks the controller to hide
 * its video.
 */
package com.alnora.tv.mobile.tsny.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.content.SearchControler;
import com.alnora.tv.mobile.tsny.utils.LiveVideoEvent;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends Fragment {
    private static final String TAG = "SearchFragment";

    private View mBaseView;

    private String mMenuType = "";
    private boolean mIsViewVisibile = false;
    private SearchControler mSearchingControl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_search_layout, null);
        }

        if(getArguments()!=null){
            // getString gives null when the key is missing, replacing the empty default.
            mMenuType = getArguments().getString("bundle");
        }
        LogUtil.d(TAG,"MenuId==>"+mMenuType);
        return mBaseView;
    }

    private void initView() {
        mSearchingControl = new SearchControler(mBaseView, getContext(), mMenuType);
        String recordUrl = XMLocalSetting.newInstance().getSearchUrl();
        // An empty stored URL means there is nothing to load at start.
        if(!recordUrl.isEmpty()){
            mSearchingControl.initDate(recordUrl);
        }
    }

    public static SearchFragment newInstance(String menuType){
        SearchFragment Instance = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("bundle", menuType);
        Instance.setArguments(args);
        return Instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The controller must exist before registering, since a sticky event can be delivered to
        // onEvent during register.
        initView();

        // EventBus throws when an already registered subscriber registers again, and this method
        // can run more than once per instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LiveVideoEvent event){
        String mRecordUrl = event.getMessage();
        LogUtil.d(TAG, "onEvent=>" + mRecordUrl);

        mSearchingControl.initDate(mRecordUrl);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            mIsViewVisibile = false;
            // This hint can arrive before onActivityCreated, while the controller is still null.
            if (mSearchingControl != null) {
                mSearchingControl.hindVideo();
            }
        }

        LogUtil.d("vivi", "" + isVisibleToUser);
    }

}
