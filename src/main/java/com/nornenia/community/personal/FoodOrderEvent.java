/*
 * Carries an address id and an event type string, which the two is-methods compare against the two
 * type constants.
 */
package com.nornenia.community.personal;

public class FoodOrderEvent {
    public static final String TYPE_DETETE_ADDRESS = "type_detete_address";
    public static final String TYPE_REFRESH_BTN_CONFIRM = "type_refresh_btn_confirm";
    private String addressId;
    private String eventType;

    public FoodOrderEvent(String addressId, String eventType) {
        this.addressId = addressId;
        this.eventType = eventType;
    }

    public String getAddressId() {
        return this.addressId;
    }

    public boolean isDeleteAddressEvent() {
        // eventType must be non-null, since equals is called on it; any other string makes both
        // checks false.
        return eventType.equals(TYPE_DETETE_ADDRESS);
    }

    public boolean isRefreshBtnEvent() {
        return eventType.equals(TYPE_REFRESH_BTN_CONFIRM);
    }

}
