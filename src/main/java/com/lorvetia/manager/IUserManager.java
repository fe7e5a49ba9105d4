/*
 * Declares the account operations: register, login, SMS, logout, saving edits and resetting a
 * password. Each takes a result object, a listener typed by its responser class and a requestor.
 * UserManager turns every call into a task queued on the shared TaskManager and returns its ID at
 * once. The outcome is reported later through the result object and the listener.
 */
package com.lorvetia.manager;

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

public interface IUserManager {

    /**
     * The returned int is the task ID that cancleTask accepts. UserManager gets it from
     * TaskManager.put, which returns the task's hashCode.
     */
    public int doRegister(final IUserRegisterResult iResult,
                          final OnTaskEventListener<UserRegisterResponser> listener,
                          final UserRegisterRequestor requestor);

    public int doLogin(final IUserLoginResult iResult,
                       final OnTaskEventListener<UserLoginResponser> listener,
                       final UserLoginRequestor requestor);

    public int doSms(final ISmsResult iResult,
                     final OnTaskEventListener<SmsResponser> listener,
                     final SmsRequestor requestor);

    public int doLogout(final IUserLogoutResult iResult,
                        final OnTaskEventListener<UserLogoutResponser> listener,
                        final UserLogoutRequestor requestor);

    public int doSaveEditor(final IUserEditorResult iResult,
                            final OnTaskEventListener<UserEditorResponser> listener,
                            final UserEditorRequestor requestor);

    public int doResetPwd(final IUserResetPwdResult iResult,
                          final OnTaskEventListener<UserResetPwdResponser> listener,
                          final UserResetPwdRequestor requestor);

    /**
     * Withdraws a queued task by the ID a do method returned. In UserManager it does nothing if no
     * TaskManager was supplied.
     */
    public void cancleTask(final int taskId);
}
