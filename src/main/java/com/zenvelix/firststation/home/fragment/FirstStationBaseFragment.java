/*
 * Base for the home tab fragments: onCreate reads the tab model and its index from the arguments,
 * onCreateView inflates a shared layout, and the pager reports the selected page through
 * onCurrentPage so isCurrentPage can compare it with this fragment's own index. The selected index
 * is a static field shared by every instance in the process, so the last onCurrentPage call from
 * any tab decides which fragment counts as current.
 */
package com.zenvelix.firststation.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvelix.R;
import com.zenvelix.firststation.home.model.FirstTabItemModel;
import com.taobao.trip.common.app.TripBaseFragment;

public class FirstStationBaseFragment extends TripBaseFragment {

    protected FirstTabItemModel firstTabItemModel;

    protected int mPosition = 0;

    //当前是第几个选中页，默认是第0个
    public static int currentPosition = 0;

    /**
     * Set once onCurrentPage has run on this instance; nothing in this class clears it again.
     */
    public boolean isOnCurrentInvoke = false;

    protected boolean isFirstCreated = true;

    public boolean isSaveData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("tab")) {
                firstTabItemModel = (FirstTabItemModel) getArguments().getSerializable("tab");
            }
            if (getArguments().containsKey("tabPos")) {
                mPosition = getArguments().getInt("tabPos");
            }
        }
        // Restores the flag written in onSaveInstanceState; if the bundle lacks the key,
        // getBoolean yields false instead of the default true.
        if (null != savedInstanceState) {
            isFirstCreated = savedInstanceState.getBoolean("isfirstCreated");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.firststation_base_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 记录当前选中的页面位置
     *
     * @param scrollPosition 当前选中页的位置
     */
    public void onCurrentPage(int scrollPosition) {
        currentPosition = scrollPosition;
        isOnCurrentInvoke = true;
    }

    public boolean isCurrentPage() {
        // Example: after onCurrentPage(2), only the fragment created with tabPos 2 returns true
        // and every other tab returns false.
        return currentPosition == mPosition;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isfirstCreated", isFirstCreated);
    }
}
