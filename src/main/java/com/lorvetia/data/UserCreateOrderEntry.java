/*
 * Create-order response carrying an order count and an array of order items.
 */
package com.lorvetia.data;

public class UserCreateOrderEntry extends UserCommonEntry {
    public int orderCount;
    public UserTripOrdersItem[] uOrderItem;
}
