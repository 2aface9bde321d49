/*
 * Handles a successful parking-state reply. It parses the string into the fragment's
 * ParkStateElement, makes the parking view visible, then reads back the park-free code and maps it
 * to an icon, a label and the fragment's count-through animation.
 */
package com.nornenia.community.home;

import com.android.volley.Response;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

class ParkingStateResponseListener implements Response.Listener<String>{
    final PassCodeFragment fragment;
    ParkingStateResponseListener(PassCodeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onResponse(String response) {
        fragment.mParkStateElement.parseResponseData(response);
        String state = fragment.mParkStateElement.getRet().getParkFree();
        ViewUtil.visiable(fragment.v_parking);
        // Codes "1", "2" and "3" each pick their own icon, label and final animation state; "-1"
        // hides the view again; any other value, null included, falls back to the display of "3".
        if("3".equals(state)){

            fragment.iv_parking_state.setImageResource(R.drawable.pic_parkingstatus3);
            fragment.tv_parking_state.setText(R.string.label_no_parking);
            fragment.doAnimation(3);
        }else if("1".equals(state)){

            fragment.iv_parking_state.setImageResource(R.drawable.pic_parkingstatus1);
            fragment.tv_parking_state.setText(R.string.label_parking_lots);
            fragment.doAnimation(1);
        }else if("2".equals(state)){

            fragment.iv_parking_state.setImageResource(R.drawable.pic_parkingstatus2);
            fragment.tv_parking_state.setText(R.string.label_parking_limited);
            fragment.doAnimation(2);
        }else if("-1".equals(state)){

            ViewUtil.invisible(fragment.v_parking);
        }else {

            fragment.iv_parking_state.setImageResource(R.drawable.pic_parkingstatus3);
            fragment.tv_parking_state.setText(R.string.label_no_parking);
            fragment.doAnimation(3);
        }
    }
}
