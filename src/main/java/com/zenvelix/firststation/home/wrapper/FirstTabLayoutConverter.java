/*
 * Wraps a destination name list in a tab layout view model. The list is stored by reference, so
 * later changes to it show through the model.
 */
package com.zenvelix.firststation.home.wrapper;

import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.home.model.FirstTabLayoutViewModel;

import java.util.List;

public class FirstTabLayoutConverter implements IGeminiItemConverter<List<FirstStationHomeVO.DestNameListBean>> {
    @Override
    public FirstTabLayoutViewModel converter(List<FirstStationHomeVO.DestNameListBean> destNameList) {
        FirstTabLayoutViewModel firstTabLayoutViewModel = new FirstTabLayoutViewModel();
        firstTabLayoutViewModel.destList = destNameList;
        return firstTabLayoutViewModel;
    }
}
