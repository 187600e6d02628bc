/*
 * TextView that draws a price as sign, amount and optional suffix, each range styled by its own
 * span object. initSpan builds default spans from the price_sign, price_text and price_desc
 * styles, which pricetextview XML attributes can override. setSpanStyles and setSpans replace
 * spans afterwards. Every setPrice overload ends in the three-argument version, which builds a
 * SpannableString with the current spans and sets it as the text. Spans changed after setPrice
 * take effect only on the next setPrice call.
 */
package com.zenvelix.firststation.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvelix.R;

/**
 * 不需要自己设置价格样式的情况 ，该控件可以忽略
 * 该控件保持简单，只做主流文案价格styled textview
 */
public class MarketPriceText extends TextView {
    /**
     * Held as Object so that setSpans can install any span type, not only TextAppearanceSpan.
     */
    private  Object mSignSpan;
    private Object mPriceSpan;
    private Object mDescSpan;
   /**
    * Used whenever the caller's sign is empty.
    */
   private final static String DEFAULT_SIGN = "￥";
    /**
     * Suffix added by setPrice(price), and by setPrice(price, true).
     */
    private final static String DEFAULT_DESC = "起";

    public MarketPriceText(Context context) {
        super(context);
        initSpan(null);
    }

    public MarketPriceText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpan(attrs);
    }

    public MarketPriceText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSpan(attrs);
    }

    private void  initSpan(AttributeSet attrs){
        // Places the text at the bottom of the view's height.
        setGravity(Gravity.BOTTOM);
       int  signStyleId =  R.style.price_sign;
        int  priceStyleId = R.style.price_text;
        int descStyleId = R.style.price_desc;
        if(null != attrs){
            // getIndexCount counts only attributes actually set in XML, so absent ones keep the
            // R.style defaults chosen above.
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.pricetextview,0, 0);
            final int  N = typedArray.getIndexCount();
            for (int i = 0 ; i<N ; i++){
                int index = typedArray.getIndex(i);
                if( R.styleable.pricetextview_signstyle == index){
                    signStyleId = typedArray.getResourceId(index,signStyleId);
                }else if(R.styleable.pricetextview_pricestyle == index){
                    priceStyleId =  typedArray.getResourceId(index, priceStyleId);
                }else if(R.styleable.pricetextview_descstyle == index){
                    descStyleId = typedArray.getResourceId(index,  descStyleId);
                }
            }
            // Returns the array to the system pool. It must not be read after this.
            typedArray.recycle();
        }
        if(signStyleId != -1){
            // Span objects are built once here and reused by every later setPrice call.
            mSignSpan = new TextAppearanceSpan(getContext(), signStyleId);
        }
        if(signStyleId != -1){
            mPriceSpan = new TextAppearanceSpan(getContext(), priceStyleId);
        }

        if(signStyleId != -1){
            mDescSpan = new TextAppearanceSpan(getContext(), descStyleId);
        }
    }

    // A style id of -1 keeps the current span
    public void setSpanStyles(int signStyle, int priceStyle, int descStyle){
        if(signStyle != -1){
            mSignSpan = new TextAppearanceSpan(getContext(), signStyle);
        }
        if(priceStyle != -1){
            mPriceSpan = new TextAppearanceSpan(getContext(), priceStyle);
        }

        if(descStyle != -1){
            mDescSpan = new TextAppearanceSpan(getContext(),descStyle);
        }
    }

    /**
     * Null arguments keep the current span. Unlike setSpanStyles, this accepts ready-made span
     * objects of any kind.
     */
    public void setSpans(Object signSpan, Object priceSpan, Object descSpan){
         if(signSpan != null){
             mSignSpan =  signSpan;
         }
        if(priceSpan != null){
            mPriceSpan =  priceSpan;
        }
        if(descSpan != null){
            mDescSpan = descSpan;
        }
    }

    public void  setPrice(String price){
        setPrice(DEFAULT_SIGN, price, DEFAULT_DESC);

    }

    /**
     * false drops the suffix entirely, leaving only sign and amount.
     */
    public void setPrice(String price , boolean hasAppoint){
        if(hasAppoint){
            setPrice(DEFAULT_SIGN, price, DEFAULT_DESC);
        }else{
            setPrice(DEFAULT_SIGN, price, null);
        }
    }

    /**
     * An empty price returns early without touching the view, so the previous text stays visible.
     */
    public void  setPrice(String sign , String price, String description){
        if(TextUtils.isEmpty(price)){
            return;
        }
        if(TextUtils.isEmpty(sign)){
            sign = DEFAULT_SIGN;
        }
        // Example: sign "￥", price "99" and description "起" give "￥99起". The sign span covers
        // [0,1), the price span [1,3) and the desc span [3,4).
        SpannableString ss;
        if(!TextUtils.isEmpty(description)){
            ss = new SpannableString(sign + price + description);
        }else{
            ss = new SpannableString(sign + price);
        }
        // With INCLUSIVE_EXCLUSIVE, the start index belongs to the span and the end index does
        // not, so adjacent ranges never overlap.
        ss.setSpan(mSignSpan, 0, sign.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(mPriceSpan, sign.length(), sign.length() + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if(!TextUtils.isEmpty(description)) {
            ss.setSpan(mDescSpan, sign.length() + price.length(), sign.length() + price.length() + description.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setText(ss);
    }

}
