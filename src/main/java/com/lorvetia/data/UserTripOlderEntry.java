/*
 * Paged order response holding a trip id, an order count, a total page count and the order items.
 */
package com.lorvetia.data;

public class UserTripOlderEntry extends UserCommonEntry {
    public int tripId; //行程 ID
    public int orderCount; // 订单个数
    public int totalPageSize; // 总页数
    public UserTripOrdersItem[] uOrderItem;
}
