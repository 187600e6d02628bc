/*
 * Supplies the fragments and tab views for a ViewPager whose pages come from a list of tab models,
 * each naming the fragment class to create. instantiateItem and destroyItem keep a position-keyed
 * map of live fragments, which getFragmentFromMemory and isSaveData read. setPrimaryItem records
 * the visible fragment and its position, and tells a FirstStationBaseFragment when it becomes
 * current. Pages exist only after setTabList fills the list, since getCount returns its size.
 */
package com.zenvelix.firststation.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenvelix.firststation.common.view.PagerSlidingTabStrip;
import com.zenvelix.firststation.home.fragment.FirstStationBaseFragment;
import com.zenvelix.firststation.home.model.FirstTabItemModel;
import com.zenvelix.firststation.home.view.FirstTabItemView;
import com.taobao.trip.common.app.TripBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FirstStationHomeViewPagerAdapter extends FragmentStatePagerAdapter  implements PagerSlidingTabStrip.ViewTabProvider{

    private List<FirstTabItemModel> mTabItemList = new ArrayList<FirstTabItemModel>();
    /**
     * Set on each setPrimaryItem call, so every page object must be a TripBaseFragment or the cast
     * there fails.
     */
    private TripBaseFragment mCurrentFragment;

    private int mCurrentPosition;

    private Context mContext;

    //页面缓存map
    private SparseArray<Fragment> mPageReferenceMap = new SparseArray<Fragment>();

    public FirstStationHomeViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
    }

    /**
     * Copies the given models into the adapter's own list, then notifies so the pager recounts its
     * pages.
     */
    public void setTabList(List<FirstTabItemModel> list){
        mTabItemList.clear();
        mTabItemList.addAll(list);
        notifyDataSetChanged();
    }

    public Fragment getFragmentFromMemory(int position){
        return mPageReferenceMap.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment.instantiate creates the class named by the model's page value and passes it the
        // model under "tab" and its index under "tabPos".
        Bundle bundle = new Bundle();
        bundle.putSerializable("tab",mTabItemList.get(position));
        bundle.putInt("tabPos",position);
        return Fragment.instantiate(mContext,mTabItemList.get(position).getPage(),bundle);
    }

    @Override
    public int getCount() {
        return mTabItemList.size();
    }

    @Override
    public View getPageTabView(int position) {
        FirstTabItemView tabItemView = new FirstTabItemView(mContext);
        tabItemView.bindViews(mTabItemList.get(position));
        return tabItemView;
    }

    public FirstTabItemModel getPageTabModel(int position){
        // Returns null instead of throwing when position is at or past the end of the list.
        return mTabItemList!= null && position < mTabItemList.size() ? mTabItemList.get(position) : null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentFragment = (TripBaseFragment)object;
        // setPrimaryItem runs repeatedly for the same page, so onCurrentPage is sent only when the
        // position differs from the last one recorded.
        if (mCurrentPosition != position) {
            mCurrentPosition = position;
            if (mCurrentFragment instanceof FirstStationBaseFragment) {
                ((FirstStationBaseFragment)mCurrentFragment).onCurrentPage(position);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry makes lookups return null for pages whose fragment has been released.
        super.destroyItem(container, position, object);
        //将释放的页面清除引用
        mPageReferenceMap.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        //同时增加页面引用
        mPageReferenceMap.put(position,fragment);
        return fragment;
    }

    public TripBaseFragment getCurrentFragment(){
        return mCurrentFragment;
    }



    /**
     * Reports the isSaveData flag of the live fragment at a position. A page that is not currently
     * instantiated, or whose fragment is not a FirstStationBaseFragment, gives false.
     */
    public boolean isSaveData(int position) {

        if (mPageReferenceMap.get(position) != null) {
            Fragment fragment = mPageReferenceMap.get(position);
            if (fragment instanceof FirstStationBaseFragment) {
                return ((FirstStationBaseFragment) fragment).isSaveData;
            }
        }
        return false;
    }

    public int getCurFragmentPosition() {
        return mCurrentPosition;
    }
}
