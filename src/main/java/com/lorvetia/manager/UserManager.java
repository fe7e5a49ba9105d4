/*
 * Implements every account operation the same way. It builds the matching task from the stored
 * Context, a fixed name string, the listener, the result object and the requestor. It then queues
 * the task on the shared TaskManager at TaskPriority.UI_NORM and returns the ID that put derives
 * from the task's hashCode. The caller gets control back at once, and outcomes come later through
 * the listener and result object. cancleTask sends an ID back to the TaskManager to withdraw a
 * queued task.
 */
package com.lorvetia.manager;

import android.content.Context;

import com.lorvetia.datacenter.ISmsResult;
import com.lorvetia.datacenter.IUserEditorResult;
import com.lorvetia.datacenter.IUserLoginResult;
import com.lorvetia.datacenter.IUserLogoutResult;
import com.lorvetia.datacenter.IUserRegisterResult;
import com.lorvetia.datacenter.IUserResetPwdResult;
import com.lorvetia.requestor.SmsRequestor;
import com.lorvetia.requestor.UserEditorRequestor;
import com.lorvetia.requestor.UserLoginRequestor;
import com.lorvetia.requestor.UserLogoutRequestor;
import com.lorvetia.requestor.UserRegisterRequestor;
import com.lorvetia.requestor.UserResetPwdRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.SmsResponser;
import com.lorvetia.responser.UserEditorResponser;
import com.lorvetia.responser.UserLoginResponser;
import com.lorvetia.responser.UserLogoutResponser;
import com.lorvetia.responser.UserRegisterResponser;
import com.lorvetia.responser.UserResetPwdResponser;
import com.lorvetia.task.SmsTask;
import com.lorvetia.task.UserEditorTask;
import com.lorvetia.task.UserLoginTask;
import com.lorvetia.task.UserLogoutTask;
import com.lorvetia.task.UserRegisterTask;
import com.lorvetia.task.UserResetPwdTask;
import com.lorvetia.threadtool.TaskPriority;

public class UserManager implements IUserManager {

    private Context context;
    /**
     * When built by ManagerFactory, this is the flag-1 TaskManager that OrderManager also uses.
     */
    private TaskManager taskManager;

    public UserManager(Context context, TaskManager threadPool) {
        this.context = context;
        this.taskManager = threadPool;
    }

    @Override
    public int doRegister(IUserRegisterResult iResult, OnTaskEventListener<UserRegisterResponser> listener, UserRegisterRequestor requestor) {
        // UserRegisterTask takes the requestor before iResult, the reverse of the other tasks
        // created here.
        UserRegisterTask uTask = new UserRegisterTask(context, "UserRegisterTask", listener, requestor, iResult);
        // The short put overload passes category "" and retry 0 on to the full put.
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }

    @Override
    public void cancleTask(int taskId) {
        // Does nothing when no TaskManager was supplied. Otherwise the ID goes to
        // TaskManager.cancelTask without any check.
        if (taskManager != null) {
            taskManager.cancelTask(taskId);
        }
    }

    @Override
    public int doLogin(IUserLoginResult iResult, OnTaskEventListener<UserLoginResponser> listener, UserLoginRequestor requestor) {
        UserLoginTask uTask = new UserLoginTask(context, "UserLoginTask", listener, iResult, requestor);
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }

    @Override
    public int doLogout(IUserLogoutResult iResult, OnTaskEventListener<UserLogoutResponser> listener, UserLogoutRequestor requestor) {
        UserLogoutTask uTask = new UserLogoutTask(context, "UserLogoutTask", listener, iResult, requestor);
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }

    @Override
    public int doSaveEditor(IUserEditorResult iResult, OnTaskEventListener<UserEditorResponser> listener, UserEditorRequestor requestor) {
        UserEditorTask uTask = new UserEditorTask(context, "UserEditorTask", listener, iResult, requestor);
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }

    @Override
    public int doSms(ISmsResult iResult, OnTaskEventListener<SmsResponser> listener, SmsRequestor requestor) {
        SmsTask sTask = new SmsTask(context, "SmsTask", listener, iResult, requestor);
        // Queued the same way as the other requests, so the ID returned for an SMS request can
        // also be passed to cancleTask.
        return taskManager.put(sTask, TaskPriority.UI_NORM);
    }

    @Override
    public int doResetPwd(IUserResetPwdResult iResult, OnTaskEventListener<UserResetPwdResponser> listener, UserResetPwdRequestor requestor) {
        UserResetPwdTask uTask = new UserResetPwdTask(context, "UserRestPwdTask", listener, iResult, requestor);
        return taskManager.put(uTask, TaskPriority.UI_NORM);
    }
}
