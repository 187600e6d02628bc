/*
 * Shows the no-result view with its retry button made visible, and on a tap posts a message whose
 * what is MSG_NORESULT_REFRSTH through postMessage, leaving the reload to whoever handles that
 * message.
 */
package com.zenvelix.firststation.home.component;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zenvelix.R;
import com.taobao.trip.common.util.TLog;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstStationHomeNoresultComponent extends GeminiAbstractItemUIComponent {

    private View retryButton;

    /**
     * Message code the retry tap puts in the message's what field.
     */
    public final static int MSG_NORESULT_REFRSTH = 1000;

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel item, int position) {
        // The retry listener is replaced on each bind, so only the latest one is active.
        if(retryButton != null){
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Message msg = new Message();
                        msg.what = MSG_NORESULT_REFRSTH;
                        // Any exception while posting is logged and the tap is otherwise ignored.
                        postMessage(msg);
                    }catch(Exception e){
                        TLog.d("",e.toString());
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        retryButton = itemView.findViewById(R.id.firststation_first_net_failed_no_result).findViewById(R.id.trip_no_result_button);
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_no_result;
    }
}
