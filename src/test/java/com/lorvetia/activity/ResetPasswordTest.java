/*
 * Tests the forgotten-password flow and provides helpers that other tests reuse. register creates
 * a user through the user manager and waits for its UI callback; login types a phone and password
 * on the home screen and returns the toast it gets; text and type read and set TextViews. Given a
 * typed phone, the home screen's forgot-password link starts ResetPasswordActivity with the phone
 * and a six-digit code. submit opens that screen from an intent, enters both passwords, taps next
 * and waits for a toast.
 */
package com.lorvetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorvetia.Backend;
import com.lorvetia.datacenter.UserRegisterResult;
import com.lorvetia.manager.ManagerFactory;
import com.lorvetia.requestor.UserRegisterRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserRegisterResponser;
import com.welvavo.lorvetia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgot password from the home screen, ResetPasswordActivity, then logging in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** Registers a fresh user through IUserManager.doRegister; returns its phone. */
    static String register(Context ctx, String pwd) throws Exception {
        // 13000000000 plus nanoTime modulo 10^9; for a non-negative nanoTime the phone has 11
        // digits, and for example nanoTime 5123456789 gives 13123456789.
        String phone = String.valueOf(13000000000L + System.nanoTime() % 1000000000L);
        UserRegisterRequestor r = new UserRegisterRequestor();
        r.setContext(ctx);
        r.setPhone(phone);
        r.setPassword(pwd);
        r.setNickname("李四");
        // A one-element array, so the anonymous listener can set it; only onUICallback marks
        // completion, and the outcome is not checked.
        final boolean[] done = {false};
        ManagerFactory.getUserManager(ctx).doRegister(new UserRegisterResult(),
                new OnTaskEventListener<UserRegisterResponser>() {
                    public void onStart() {
                    }

                    public void onFinish(UserRegisterResponser responser) {
                    }

                    public void onUICallback(UserRegisterResponser responser) {
                        done[0] = true;
                    }
                }, r);
        Backend.waitFor(() -> done[0]);
        return phone;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types a phone and password, taps login and waits for the reply's toast. */
    static String login(Activity home, String phone, String pwd) throws Exception {
        // Reset first so that a toast left from an earlier step is not returned as this login's
        // reply.
        ShadowToast.reset();
        type(home, R.id.edit_phone_number, phone);
        type(home, R.id.edit_password, pwd);
        home.findViewById(R.id.button_login).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static ResetPasswordActivity submit(Intent intent, String pwd, String ensure) throws Exception {
        // Each call builds a new ResetPasswordActivity from the same intent, so a refusal in one
        // submit does not carry into the next.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        // Reset after setup, so only toasts caused by the tap below are awaited.
        ShadowToast.reset();
        type(reset, R.id.edit_new_password, pwd);
        type(reset, R.id.edit_ensure_new_password, ensure);
        reset.findViewById(R.id.text_next_step).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return reset;
    }

    // phone → SMS code → ResetPasswordActivity → new password → log in with it.
    @Test
    public void resetsPasswordThenLogsInWithIt() throws Exception {
        PointToPointCallCarSubmitActivity home =
                Robolectric.buildActivity(PointToPointCallCarSubmitActivity.class).setup().get();
        String phone = register(home, "oldpwd");
        type(home, R.id.edit_phone_number, phone);
        home.findViewById(R.id.text_forget_password).performClick();
        // The link starts the next screen only after an asynchronous step; peek leaves the intent
        // in place for getNextStartedActivity below.
        Backend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("mPhoneNumber"));
        // The code handed on has exactly six digits.
        assertTrue(next.getStringExtra("mVerificationCode").matches("\\d{6}"));

        ResetPasswordActivity reset = submit(next, "newpwd", "newpwd");
        assertEquals("恭喜您，重置密码成功", ShadowToast.getTextOfLatestToast());
        // Success sets RESULT_OK and finishes the reset screen.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertTrue(reset.isFinishing());

        // The same home screen now logs in with the new password and shows the registered nickname
        // 李四.
        assertEquals("登录成功", login(home, phone, "newpwd"));
        assertEquals("已登录：李四（" + phone + "）", text(home, R.id.text_user_info));
    }

    // refusals: empty, unconfirmed and mismatched passwords; a wrong code fails on the server.
    @Test
    public void refusesBadInputAndWrongCode() throws Exception {
        PointToPointCallCarSubmitActivity home =
                Robolectric.buildActivity(PointToPointCallCarSubmitActivity.class).setup().get();
        // Built by hand with the code 000000 instead of one from the forgot-password step.
        Intent intent = new Intent(home, ResetPasswordActivity.class)
                .putExtra("mPhoneNumber", register(home, "oldpwd"))
                .putExtra("mVerificationCode", "000000");
        // The local checks come in this order: empty new password, empty confirmation, then
        // mismatch.
        assertEquals("请输入新密码", submitText(intent, "", ""));
        assertEquals("请确认新密码", submitText(intent, "a1", ""));
        assertEquals("新密码不一致，请重新输入", submitText(intent, "a1", "a2"));
        ResetPasswordActivity reset = submit(intent, "a1", "a1");
        // With matching passwords the request goes out with code 000000; it answers with the
        // network-timeout toast, and the screen stays open.
        assertEquals("网络连接超时，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    /**
     * Returns the toast the submit ended with.
     */
    private static String submitText(Intent intent, String pwd, String ensure) throws Exception {
        submit(intent, pwd, ensure);
        return ShadowToast.getTextOfLatestToast();
    }
}
