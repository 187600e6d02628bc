/*
 * Shows a dialog anchored to the bottom of the screen that lists titled service descriptions and
 * closes through a single button. The constructor applies a style, sets the content layout and
 * stretches the window to full width at the bottom with a transparent background. It then wires
 * the button to dismiss and attaches an inner adapter to the list. setData fills the title and the
 * adapter, or dismisses when the data cannot be shown, and show plays an entrance animation on the
 * window's decor view. The adapter keeps its own list of items and recycles row views through a
 * holder stored in the row's tag.
 */
package com.zenvelix.firststation.home.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;

import java.util.ArrayList;
import java.util.List;

public class UpFromBottomDialog extends Dialog {

    private View mView;
    private Button mBtn;
    private ListView mListView;
    private ServiceAdapter mAdapter;
    private TextView mTitle;

    public UpFromBottomDialog(Context context) {
        // The style comes from a different package's R class than this module's layouts and ids.
        super(context, com.taobao.trip.R.style.ActionSheetDialogStyle);
        initView(context);
    }

    /**
     * Window setup follows setContentView so that the lookups below find the inflated views.
     */
    private void initView(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.firststation_up_from_bottom_dialog);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            //定义窗口管理器
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            //显示尺寸度量
            DisplayMetrics displayMetrics = new DisplayMetrics();
            //设置和获取当前显示的默认的逻辑度量
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            // Full width makes the sheet span the screen, and the BOTTOM gravity next places it at
            // the lower edge.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            window.setGravity(Gravity.BOTTOM);
            // The alpha is zero, so the window background is fully transparent and only the
            // layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
            // The decor view serves both to find the list and title and as the view animated in
            // show.
            mView = getWindow().getDecorView();
            mBtn = (Button) findViewById(R.id.firststation_first_station_dialog_sure_btn);
            mListView = (ListView) mView.findViewById(R.id.firststation_first_service_explain_lv);
            mTitle = (TextView) mView.findViewById(R.id.firststation_fds_service_instrument_title_tv);
            mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpFromBottomDialog.this.dismiss();
                }
            });
            mAdapter = new ServiceAdapter(mView.getContext());
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Null data, an empty title, or a null or empty item list makes this dismiss and return
     * without touching the views. Otherwise it replaces the rows and refreshes the list.
     */
    public void setData(FirstDetailNetBean.ServiceDescVOBean serviceDescVO) {
        if (serviceDescVO == null || TextUtils.isEmpty(serviceDescVO.getTitle())
                || serviceDescVO.getDescItems() == null
                || serviceDescVO.getDescItems().size() == 0) {
            dismiss();
            return;
        }
        UiHelper.setText(mTitle, serviceDescVO.getTitle());
        mAdapter.setDatas(serviceDescVO.getDescItems());
        // setDatas only changes the backing list, so this call is what makes the ListView redraw
        // its rows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        // The animation runs on every show, after the dialog has been shown.
        mView.startAnimation(AnimationUtils.loadAnimation(getContext(), com.taobao.trip.R.anim.push_in_down));
    }

    class ServiceAdapter extends BaseAdapter {
        /**
         * Owned by the adapter. setDatas copies the element references in, so later changes to the
         * caller's list do not appear until setDatas is called again.
         */
        private List<FirstDetailNetBean.ItemIncludeBean> mData = new ArrayList<FirstDetailNetBean.ItemIncludeBean>();
        private Context mContext;

        public ServiceAdapter(Context context) {
            mContext = context;
        }

        /**
         * Null or empty input leaves the list cleared, which gives zero rows.
         */
        public void setDatas(List<FirstDetailNetBean.ItemIncludeBean> datas) {
            mData.clear();
            if (datas != null && datas.size() > 0) {
                mData.addAll(datas);
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public FirstDetailNetBean.ItemIncludeBean getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means there is no recycled row: one is inflated and its two
            // TextViews are cached in a holder stored as the tag. Recycled rows reuse that holder
            // without further lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.firststation_service_explain_item, null);
                holder = new ViewHolder();
                holder.mTitleTv = (TextView) convertView.findViewById(R.id.firststation_service_item_title_tv);
                holder.mContentTv = (TextView) convertView.findViewById(R.id.firststation_service_item_title_content);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FirstDetailNetBean.ItemIncludeBean data = getItem(position);
            // A null element is skipped, so the row keeps whatever text it was inflated or last
            // bound with.
            if (data != null) {
                UiHelper.setText(holder.mTitleTv, data.title);
                UiHelper.setText(holder.mContentTv, data.desc);
            }
            return convertView;
        }
    }

    /**
     * A per-row cache of the two text views, stored as the row's tag.
     */
    class ViewHolder {
        public TextView mTitleTv;
        public TextView mContentTv;

    }
}
