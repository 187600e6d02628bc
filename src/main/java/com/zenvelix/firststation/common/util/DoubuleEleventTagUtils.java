/*
 * Puts an optional tag in front of a title before the given content. A remote icon wins if the tag
 * has one, then a bordered text badge, then the bare content. Drawing is left to TextViewHeadUtil
 * and UiHelper; this class only chooses the case and derives the colors.
 */
package com.zenvelix.firststation.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.taobao.trip.common.util.Utils;

public class DoubuleEleventTagUtils
{
    public static void setTitleTag(TextView sourceView, FirstStationHomeVO.FirstStationItemListBean.TagListBean tagListBean, String content, Context context) {
        if (sourceView != null) {
            if (tagListBean != null) {
                if (!TextUtils.isEmpty(tagListBean.icon)) {
                    TextViewHeadUtil.setText(tagListBean.icon, Utils.dip2px(context, 12f), content, sourceView);
                } else if (!TextUtils.isEmpty(tagListBean.text)) {
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.RECTANGLE);
                    shape.setColor(Color.TRANSPARENT);
                    // The border keeps the default value both when borderColor is empty and when
                    // Color.parseColor rejects the string, which it signals by throwing
                    // IllegalArgumentException.
                    int borderColor = 0xFFFF5000;
                    try {
                        if (!TextUtils.isEmpty(tagListBean.borderColor)) {
                            borderColor = Color.parseColor(tagListBean.borderColor);
                        }
                    } catch (Exception e) {
                        borderColor = 0xFFFF5000;
                    }
                    shape.setCornerRadius(4);
                    shape.setStroke(1, borderColor);
                    // The text color travels as a string. TextViewHeadUtil applies it only if it
                    // starts with "#" and has 7 or 9 characters.
                    String textColor = "#FF5000";
                    if (!TextUtils.isEmpty(tagListBean.textColor)) {
                        textColor = tagListBean.textColor;
                    }
                    TextViewHeadUtil.setText(shape, tagListBean.text, textColor, content, sourceView, context);
                } else {
                    sourceView.setText(content);
                }
            } else {
                // Only this no-tag branch changes visibility, hiding the view when content is
                // empty; the branches above leave visibility as it was.
                UiHelper.setText(sourceView, content);
            }
        }
    }
}
