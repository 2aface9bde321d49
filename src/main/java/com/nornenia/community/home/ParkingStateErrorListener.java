/*
 * Receives failures of the parking-state request queued by PassCodeFragment and does nothing with
 * them, so the parking view keeps its current state.
 */
package com.nornenia.community.home;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ParkingStateErrorListener implements Response.ErrorListener{
    final PassCodeFragment fragment;
    ParkingStateErrorListener(PassCodeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
