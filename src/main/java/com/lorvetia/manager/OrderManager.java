/*
 * Implements the order operations by wrapping each call's result object, listener and requestor in
 * a matching task class, together with the stored Context and a fixed name string. The task is
 * queued on the TaskManager given at construction. Every task goes in at TaskPriority.UI_NORM
 * through the short put overload, so it gets an empty category and zero retries. Each method
 * returns the ID from put, which is the task's hashCode, and cancleTask passes such an ID back to
 * TaskManager.cancelTask. No call waits for its task to run.
 */
package com.lorvetia.manager;

import android.content.Context;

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
import com.lorvetia.task.UserCancleOrderTask;
import com.lorvetia.task.UserCreateOrderTask;
import com.lorvetia.task.UserCreatePushTask;
import com.lorvetia.task.UserCreateQrCodeOrderTask;
import com.lorvetia.task.UserDepQrCodeBuildOrderTask;
import com.lorvetia.task.UserGetCarPosTask;
import com.lorvetia.task.UserTripOrderTask;
import com.lorvetia.task.UserUpdateOrderTask;
import com.lorvetia.threadtool.TaskPriority;

public class OrderManager implements IOrderManager {

    /**
     * Passed to every task this class creates. When built by ManagerFactory, it is the Context of
     * the first caller that asked for this manager.
     */
    private Context context;
    /**
     * When both managers come from ManagerFactory, this is the same instance UserManager holds, so
     * tasks from both classes go into one pool.
     */
    private TaskManager taskManager;

    public OrderManager(Context context, TaskManager threadPool) {
        this.context = context;
        this.taskManager = threadPool;
    }

    @Override
    public int doBuildUserDepQrCodeOrder(IUserDepQrCodeBuildOrderResult iResult, OnTaskEventListener<UserDepQrCodeBuildOrderResponser> listener, UserDepQrCodeBuildOrderRequestor requestor) {
        UserDepQrCodeBuildOrderTask uTask = new UserDepQrCodeBuildOrderTask(context,
                "UserDepQrCodeBuildOrderTask", listener, iResult, requestor);
        // The two-argument put queues with category "" and retry 0. The returned int is the task's
        // hashCode, which callers keep for cancleTask.
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }

    @Override
    public int doBuildUserTripOrder(IUserTripOrderResult iResult, OnTaskEventListener<UserTripOrderResponser> listener, UserTripOrderRequestor requestor) {
        UserTripOrderTask uTask = new UserTripOrderTask(context,
                "UserTripOrderTask", listener, iResult, requestor);
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }

    @Override
    public int doBuilderUserOrder(IUserCreateOrderResult iResult, OnTaskEventListener<UserCreateOrderResponser> listener, UserCreateOrderRequestor requestor) {
        UserCreateOrderTask uTask = new UserCreateOrderTask(context,
                "UserCreateOrder", listener, iResult, requestor);
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }

    @Override
    public int doCancleUserOrder(IUserCancleOrderResult iResult, OnTaskEventListener<UserCancleOrderResponser> listener, UserCancleOrderRequestor requestor) {
        // Cancelling an order goes through the queue like any other request. It is separate from
        // cancleTask, which only hands a task ID to TaskManager.cancelTask.
        UserCancleOrderTask uTask = new UserCancleOrderTask(context,
                "UserCancleOrder", listener, iResult, requestor);
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }

    @Override
    public int doBuilderUserQrCodeOrder(IUserCreateQrCodeOrderResult iResult, OnTaskEventListener<UserCreateQrCodeOrderResponser> listener, UserCreateQrCodeOrderRequestor requestor) {

        UserCreateQrCodeOrderTask uTask = new UserCreateQrCodeOrderTask(context,
                "UserCreateQrCodeOrder", listener, iResult, requestor);
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }

    @Override
    public int doBuilderUserPush(IUserCreatePushResult iResult, OnTaskEventListener<UserCreatePushResponser> listener, UserCreatePushRequestor requestor) {
        UserCreatePushTask uTask = new UserCreatePushTask(context,
                "UserCreatePush", listener, iResult, requestor);
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }

    @Override
    public void cancleTask(int taskId) {
        // Skips the call when no TaskManager was supplied. Any other ID is passed on to cancelTask
        // as given.
        if (taskManager != null) {
            taskManager.cancelTask(taskId);
        }
    }

    @Override
    public int doUpdateUserOrder(IUserUpdateOrderResult iResult, OnTaskEventListener<UserUpdateOrderResponser> listener, UserUpdateOrderRequestor requestor) {
        // UserUpdateOrderTask receives iResult before listener, the reverse of the other order
        // tasks built here.
        UserUpdateOrderTask uTask = new UserUpdateOrderTask(context,
                "UserUpdateOrderTask", iResult, listener, requestor);
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }

    @Override
    public int doGetCarPositon(UserGetCarPosResult iResult, OnTaskEventListener<UserGetCarPosResponser> listener, UserGetCarPositionRequestor requestor) {
        // UserGetCarPosTask takes listener, then requestor, then iResult, unlike the listener,
        // iResult, requestor order used by most tasks here.
        UserGetCarPosTask uTask = new UserGetCarPosTask(context,
                "UserGetCarPosTask", listener, requestor, iResult);
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }
}
