/*
 * Holds the order id of one pay result.
 */
package com.game.master.entity.pay;

public class MasterGotPayInfo {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
