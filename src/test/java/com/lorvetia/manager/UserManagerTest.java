/*
 * Drives IUserManager's account calls: login, register, logout, profile edit, SMS code and
 * password reset. Each helper builds a requestor, passes it with a fresh result object and a
 * Listener, then blocks in await() and unwraps the reply entry from iResult. Registration uses a
 * phone taken from the clock so repeated runs do not collide. Later calls reuse the userid and sid
 * from the register reply.
 */
package com.lorvetia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.lorvetia.Backend;
import com.lorvetia.data.SmsEntry;
import com.lorvetia.data.UserEditorResult;
import com.lorvetia.data.UserLoginEntry;
import com.lorvetia.datacenter.SmsResult;
import com.lorvetia.datacenter.UserLoginResult;
import com.lorvetia.datacenter.UserLogoutResult;
import com.lorvetia.datacenter.UserRegisterResult;
import com.lorvetia.datacenter.UserResetPwdResult;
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
import com.lorvetia.task.AbstractResponser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * IUserManager against the backend stand-in: login (service part), register, logout,
 * edit profile, reset password with the SMS code; a wrong password and a wrong code.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private Context mCtx;
    private IUserManager mMgr;

    /** Records onFinish and onUICallback; await() checks both got the same responser, the latter on the UI thread. */
    static class Listener<T extends AbstractResponser> implements OnTaskEventListener<T> {
        /**
         * Volatile so that values written by the callbacks are visible to the polling test thread.
         */
        volatile T finished;
        volatile T ui;
        volatile boolean onUiThread;

        public void onStart() {
        }

        public void onFinish(T r) {
            finished = r;
        }

        public void onUICallback(T r) {
            // Records the thread check before ui is set, so once await() sees ui, the flag is
            // already in place.
            onUiThread = Looper.myLooper() == Looper.getMainLooper();
            ui = r;
        }

        T await() throws Exception {
            // Waits only for ui. Because onUiThread is written before ui, both flags are visible
            // by the time this returns.
            Backend.waitFor(() -> ui != null);
            assertSame(finished, ui);
            assertTrue(onUiThread);
            return ui;
        }
    }

    @Before
    public void setUp() {
        Backend.start();
        mCtx = RuntimeEnvironment.getApplication();
        mMgr = ManagerFactory.getUserManager(mCtx);
    }

    private static String freshPhone() {
        // "139" plus nanoTime modulo 10^8, zero-padded to eight digits: a remainder of 42 gives
        // "13900000042", 11 digits in all.
        return String.format("139%08d", System.nanoTime() % 100000000L);
    }

    private UserLoginEntry login(String phone, String pwd) throws Exception {
        UserLoginRequestor req = new UserLoginRequestor();
        req.setContext(mCtx);
        req.setPhone(phone);
        req.setPassword(pwd);
        Listener<UserLoginResponser> l = new Listener<>();
        mMgr.doLogin(new UserLoginResult(), l, req);
        // The login reply entry is returned whatever its respcode, so callers can assert refusals
        // too.
        return l.await().iResult.getUserLoginEntry();
    }

    private UserLoginEntry register(String phone, String pwd) throws Exception {
        UserRegisterRequestor req = new UserRegisterRequestor();
        req.setContext(mCtx);
        req.setPhone(phone);
        req.setPassword(pwd);
        req.setNickname("新用户");
        Listener<UserRegisterResponser> l = new Listener<>();
        mMgr.doRegister(new UserRegisterResult(), l, req);
        return l.await().iResult.getUserLoginEntry();
    }

    private SmsEntry sms(String phone) throws Exception {
        SmsRequestor req = new SmsRequestor();
        req.setContext(mCtx);
        req.setPhone(phone);
        Listener<SmsResponser> l = new Listener<>();
        mMgr.doSms(new SmsResult(), l, req);
        return l.await().iResult.getSmsEntry();
    }

    private int resetPwd(String phone, String code, String pwd) throws Exception {
        UserResetPwdRequestor req = new UserResetPwdRequestor();
        req.setContext(mCtx);
        req.setPhone(phone);
        req.setCheckcode(code);
        req.setPassword(pwd);
        Listener<UserResetPwdResponser> l = new Listener<>();
        mMgr.doResetPwd(new UserResetPwdResult(), l, req);
        // Only respcode is returned, since the tests need no other part of the reset reply.
        return l.await().iResult.getUserPwdEntry().respcode;
    }

    // the seed user logs in and gets his id, nickname and a session.
    @Test
    public void loginOfSeedUser() throws Exception {
        UserLoginEntry e = login("13800138000", "123456");
        assertEquals(0, e.respcode);
        // The seed account 13800138000 with password 123456 has user id "1".
        assertEquals("1", e.userid);
        assertEquals("张三", e.nickname);
        assertNotNull(e.sid);
    }

    // a fresh phone registers and gets a new user id and a session.
    @Test
    public void registerFreshPhone() throws Exception {
        String phone = freshPhone();
        UserLoginEntry e = register(phone, "abc123");
        assertEquals(0, e.respcode);
        assertEquals(phone, e.phone);
        assertEquals("新用户", e.nickname);
        // A new registration gets an id other than the seed user's.
        assertNotEquals("1", e.userid);
        assertNotNull(e.sid);
    }

    // a logged-in user logs out.
    @Test
    public void logout() throws Exception {
        UserLoginEntry user = register(freshPhone(), "abc123");
        UserLogoutRequestor req = new UserLogoutRequestor();
        req.setContext(mCtx);
        // Logout uses the sid from the register reply, so registering also opens a session.
        req.setUserid(user.userid);
        req.setSid(user.sid);
        Listener<UserLogoutResponser> l = new Listener<>();
        mMgr.doLogout(new UserLogoutResult(), l, req);
        assertEquals(0, l.await().iResult.getUserLogoutEntry().respcode);
    }

    // nickname and sex change; the reply carries the changed user.
    @Test
    public void editProfile() throws Exception {
        UserLoginEntry user = register(freshPhone(), "abc123");
        UserEditorRequestor req = new UserEditorRequestor();
        req.setContext(mCtx);
        req.setUserid(user.userid);
        req.setSid(user.sid);
        req.setNickname("李四");
        req.setSex(1);
        Listener<UserEditorResponser> l = new Listener<>();
        mMgr.doSaveEditor(new UserEditorResult(), l, req);
        UserLoginEntry e = l.await().iResult.getUserLoginEntry();
        assertEquals(0, e.respcode);
        // After the edit, the userid and phone stay the same and only the nickname and sex change.
        assertEquals(user.userid, e.userid);
        assertEquals(user.phone, e.phone);
        assertEquals("李四", e.nickname);
        assertEquals(1, e.sex);
    }

    // the SMS code resets the password; the new one logs in.
    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        String phone = freshPhone();
        String userid = register(phone, "abc123").userid;
        SmsEntry code = sms(phone);
        assertEquals(0, code.respcode);
        // The code is an int, positive, and is sent back to the reset call as its decimal string.
        assertTrue(code.identifycode > 0);
        assertEquals(0, resetPwd(phone, String.valueOf(code.identifycode), "xyz789"));
        UserLoginEntry e = login(phone, "xyz789");
        assertEquals(0, e.respcode);
        // The new password logs into the same userid, so the reset changed the existing account
        // rather than creating one.
        assertEquals(userid, e.userid);
    }

    // Refusals: a wrong password gives 9; a wrong SMS code gives 18 and leaves the password as it was.
    @Test
    public void wrongPasswordAndWrongSmsCode() throws Exception {
        assertEquals(9, login("13800138000", "654321").respcode);

        String phone = freshPhone();
        register(phone, "abc123");
        assertEquals(0, sms(phone).respcode);
        // "000000" is sent in place of the code just issued.
        assertEquals(18, resetPwd(phone, "000000", "xyz789"));
        // The original password still logs in after the refused reset.
        assertEquals(0, login(phone, "abc123").respcode);
    }
}
