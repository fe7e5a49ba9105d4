/*
 * Declares the order-side operations a caller can start. Each method takes a result object, a
 * listener typed by its responser class and a requestor, and returns an int task ID. In
 * OrderManager every method wraps these three objects in a task and queues it on the shared
 * TaskManager. The call therefore returns before the work runs, and the outcome arrives later
 * through the objects passed in. The returned ID is what cancleTask takes to withdraw that task.
 */
package com.lorvetia.manager;

import com.lorvetia.datacenter.IUserCancleOrderResult;
import com.lorvetia.datacenter.IUserCreateOrderResult;
import com.lorvetia.datacenter.IUserCreatePushResult;
import com.lorvetia.datacenter.IUserCreateQrCodeOrderResult;
import com.lorvetia.datacenter.IUserDepQrCodeBuildOrderResult;
import com.lorvetia.datacenter.IUserTripOrderResult;
import com.lorvetia.datacenter.IUserUpdateOrderResult;
import com.lorvetia.datacenter.UserGetCarPosResult;
import com.lorvetia.requestor.UserCancleOrderRequestor;
import com.lorvetia.requestor.UserCreateOrderRequestor;
import com.lorvetia.requestor.UserCreatePushRequestor;
import com.lorvetia.requestor.UserCreateQrCodeOrderRequestor;
import com.lorvetia.requestor.UserDepQrCodeBuildOrderRequestor;
import com.lorvetia.requestor.UserGetCarPositionRequestor;
import com.lorvetia.requestor.UserTripOrderRequestor;
import com.lorvetia.requestor.UserUpdateOrderRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserCancleOrderResponser;
import com.lorvetia.responser.UserCreateOrderResponser;
import com.lorvetia.responser.UserCreatePushResponser;
import com.lorvetia.responser.UserCreateQrCodeOrderResponser;
import com.lorvetia.responser.UserDepQrCodeBuildOrderResponser;
import com.lorvetia.responser.UserGetCarPosResponser;
import com.lorvetia.responser.UserTripOrderResponser;
import com.lorvetia.responser.UserUpdateOrderResponser;

public interface IOrderManager {
    /**
     * Returns the ID of the queued task. In OrderManager this is the task's hashCode, as returned
     * by TaskManager.put.
     */
    int doBuilderUserOrder(final IUserCreateOrderResult iResult,
                           final OnTaskEventListener<UserCreateOrderResponser> listener, final UserCreateOrderRequestor requestor);

    int doBuildUserDepQrCodeOrder(final IUserDepQrCodeBuildOrderResult iResult,
                                  final OnTaskEventListener<UserDepQrCodeBuildOrderResponser> listener, UserDepQrCodeBuildOrderRequestor requestor);

    int doBuildUserTripOrder(final IUserTripOrderResult iResult,
                             final OnTaskEventListener<UserTripOrderResponser> listener, UserTripOrderRequestor requestor);

    /**
     * Cancelling an order is itself a queued request with its own returned ID. That ID can in turn
     * be passed to cancleTask.
     */
    int doCancleUserOrder(final IUserCancleOrderResult iResult,
                          final OnTaskEventListener<UserCancleOrderResponser> listener, final UserCancleOrderRequestor requestor);

    int doBuilderUserQrCodeOrder(final IUserCreateQrCodeOrderResult iResult,
                                 final OnTaskEventListener<UserCreateQrCodeOrderResponser> listener, final UserCreateQrCodeOrderRequestor requestor);

    int doBuilderUserPush(final IUserCreatePushResult iResult,
                          final OnTaskEventListener<UserCreatePushResponser> listener, final UserCreatePushRequestor requestor);
    int doUpdateUserOrder(final IUserUpdateOrderResult iResult,
                          final OnTaskEventListener<UserUpdateOrderResponser> listener, final UserUpdateOrderRequestor requestor);
    int doGetCarPositon(final UserGetCarPosResult iResult,
                        final OnTaskEventListener<UserGetCarPosResponser> listener, final UserGetCarPositionRequestor requestor);

    /**
     * Takes an ID returned by one of the do methods. OrderManager forwards it to
     * TaskManager.cancelTask.
     */
    void cancleTask(final int taskId);
}
