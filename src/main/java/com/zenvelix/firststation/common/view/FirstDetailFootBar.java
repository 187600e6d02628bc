/*
 * Bottom bar for a detail page with favourite, share and buy controls, inflated from a layout into
 * this LinearLayout. setData stores the footer bean, hands its collect part to a
 * FirstDetailFavControl and sets the buy label. setFragment supplies the fragment that share needs
 * and also passes it to that control. One onClick serves all three controls: it uploads a tracking
 * event, then acts only if the required data is present. setFav switches the favourite icon
 * between two icon-font glyphs.
 */
package com.zenvelix.firststation.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.common.help.FirstDetailFavControl;
import com.zenvelix.firststation.common.util.OpenPageUtil;
import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.taobao.trip.common.api.TripUserTrack;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class FirstDetailFootBar extends LinearLayout implements View.OnClickListener{
    /**
     * Last bean given to setData. It may be null, so each click path checks it and its parts
     * before use.
     */
    private  FirstDetailNetBean.FootBarBean mData;
    /**
     * Stays null until setFragment is called. While it is null, a share click only uploads
     * tracking.
     */
    private  TripBaseFragment mFragment;
    private LinearLayout mLyFav, mLyShare;
    private TextView mTxBuy;
    private IconFontTextView mIftFav;
    /**
     * Created in init with this bar, so it already exists when setData or setFragment forwards to
     * it.
     */
    private FirstDetailFavControl mFavControl;
    public FirstDetailFootBar(Context context) {
        super(context);
        init();
    }

    public FirstDetailFootBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FirstDetailFootBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this. inflate attaches the layout to this view, which is why
     * findViewById can find the child views right after.
     */
    private void init(){
        inflate(getContext(), R.layout.firststation_detail_footbar, this);
        mLyFav = (LinearLayout)findViewById(R.id.firststation_ft_detail_collletion_ly);
        mLyShare = (LinearLayout)findViewById(R.id.firststation_ft_detail_share_ly);
        mTxBuy = (TextView)findViewById(R.id.firststation_ft_detail_buy_tx);
        mIftFav  = (IconFontTextView) findViewById(R.id.firststation_ft_detail_fav_ift);
        mFavControl  = new FirstDetailFavControl(this);

        // The three views share this listener, and onClick tells them apart by view id.
        mLyFav.setOnClickListener(this);
        mLyShare.setOnClickListener(this);
        mTxBuy.setOnClickListener(this);
    }

    /**
     * A null bean or missing parts change nothing. For example, an empty buyButton.desc keeps the
     * label already on the button.
     */
    public void setData(FirstDetailNetBean.FootBarBean footBarBean){
        mData = footBarBean;
        if(null != mData && mData.contentCollect != null){
            mFavControl.setData(mData.contentCollect);
        }
        if(mData != null && mData.buyButton != null && !TextUtils.isEmpty(mData.buyButton.desc)){
            mTxBuy.setText(mData.buyButton.desc);
        }
    }

    public void setFragment(TripBaseFragment fragment){
        mFragment = fragment;
        mFavControl.setFragment(mFragment);
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.firststation_ft_detail_collletion_ly){
            // The event is uploaded before any data check, so it is recorded even when no page
            // opens.
            TripUserTrack.getInstance().uploadClickProps(v,"Click_Collect",null, "181.8748167.footer.100");
            mFavControl.doFav();
        }else if(v.getId() == R.id.firststation_ft_detail_share_ly){
            TripUserTrack.getInstance().uploadClickProps(v,"Click_Share",null, "181.8748167.footer.1");
            // Share opens only when a fragment is set and shareUrl is non-empty.
            if(null != mFragment && null !=mData && null != mData.contentShare && !TextUtils.isEmpty(mData.contentShare.shareUrl)){
                OpenPageUtil.openValidUrl(mFragment, mData.contentShare.shareUrl);
            }
        }else if(v.getId() == R.id.firststation_ft_detail_buy_tx){
            TripUserTrack.getInstance().uploadClickProps(v,"Click_Buy",null, "181.8748167.footer.2");
            if(null != mData && null != mData.buyButton && null != mData.buyButton.jumpInfo){
                // Uses the view's own context rather than mFragment, so buy works without
                // setFragment.
                OpenPageUtil.openPageByJumpInfo(getContext(), mData.buyButton.jumpInfo);
            }
        }
    }

    /**
     * true shows the icon_shoucang glyph and false shows icon_shoucang1.
     */
    public void setFav(boolean fav){
        if(fav){
            mIftFav.setText(getContext().getString(R.string.icon_shoucang));
        }else{
            mIftFav.setText(getContext().getString(R.string.icon_shoucang1));

        }
    }
}
