/*
 * Wraps a single tip string as the description of a new tip view model, creating one model per
 * call.
 */
package com.zenvelix.firststation.home.wrapper;

import com.zenvelix.firststation.home.model.FirstHomeTipViewModel;

public class FirstHomeTipsItemConverter implements IGeminiItemConverter<String> {
    @Override
    public FirstHomeTipViewModel converter(String tip) {
        FirstHomeTipViewModel tipViewModel = new FirstHomeTipViewModel();
        tipViewModel.desc = tip;
        return tipViewModel;
    }
}
