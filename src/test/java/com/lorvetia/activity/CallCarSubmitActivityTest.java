/*
 * Exercises the home screen, PointToPointCallCarSubmitActivity. Logging in goes through the
 * ResetPasswordTest helpers, which type into the form and return the resulting toast. Calling a
 * car, then cancelling it, follows once both points are picked. Places come back on the result
 * path PositionSearchActivity uses, with the PoiItem under mPoiItem. Each home() call builds a new
 * activity, which is how the login test sees the saved login on a later start.
 */
package com.lorvetia.activity;

import static com.lorvetia.activity.ResetPasswordTest.login;
import static com.lorvetia.activity.ResetPasswordTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.lorvetia.Backend;
import com.lorvetia.cache.UserLoginCacheMgr;
import com.lorvetia.data.UserLoginEntry;
import com.welvavo.lorvetia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in (kept for the next start; empty phone refused) and calling a car now (and cancelling) on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CallCarSubmitActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    private static PointToPointCallCarSubmitActivity home() {
        // A new activity each call, through create, start and resume.
        return Robolectric.buildActivity(PointToPointCallCarSubmitActivity.class).setup().get();
    }

    // the seed user logs in; the next start is logged in from UserLoginCacheMgr, which keeps no password.
    // Empty phone and wrong password refused.
    @Test
    public void logsInAndNextStartIsLoggedIn() throws Exception {
        PointToPointCallCarSubmitActivity home = home();
        assertEquals("未登录", text(home, R.id.text_user_info));
        // A phone of one space is refused as empty, so the check treats blank input as no phone.
        assertEquals("请输入手机号码", login(home, " ", "123456"));
        // A wrong password gets its own toast and leaves the user logged out, as the next
        // assertion checks.
        assertEquals("用户名或密码不正确，请重新输入！", login(home, "13800138000", "654321"));
        assertEquals("未登录", text(home, R.id.text_user_info));

        assertEquals("登录成功", login(home, "13800138000", "123456"));
        assertEquals("已登录：张三（13800138000）", text(home, R.id.text_user_info));
        // A second, newly built home screen shows the same login, read from UserLoginCacheMgr.
        assertEquals("已登录：张三（13800138000）", text(home(), R.id.text_user_info));
        // The first cached entry's pwd is null, so the saved login carries no password.
        assertNull(((UserLoginEntry) new UserLoginCacheMgr(home).getUserLoginEntryList()[0].object).pwd);
    }

    // start and end picked through PositionSearchActivity, call → driver shows; cancel → cleared.
    @Test
    public void callsCarAndCancels() throws Exception {
        PointToPointCallCarSubmitActivity home = home();
        String phone = ResetPasswordTest.register(home, "pwd123");
        assertEquals("登录成功", login(home, phone, "pwd123"));
        pick(home, R.id.text_start_point_value, new PoiItem("天安门广场",
                new LatLonPoint(39.903179, 116.397755), "东长安街", "东城区", "110101"));
        pick(home, R.id.text_end_point_value, new PoiItem("北京西站",
                new LatLonPoint(39.894793, 116.321592), "莲花池东路118号", "丰台区", "110106"));
        assertEquals("天安门广场", text(home, R.id.text_start_point_value));
        assertEquals("北京西站", text(home, R.id.text_end_point_value));

        home.findViewById(R.id.btn_call_car).performClick();
        // The driver name appears once the call is answered; the other fields vary, so they are
        // checked by pattern: the plate starts 京B, the phone has 11 digits starting with 1, the
        // distance has one decimal, and the delay is in whole minutes.
        Backend.waitFor(() -> text(home, R.id.text_driver_name).length() > 0);
        assertTrue(text(home, R.id.text_driver_plate_number).startsWith("京B"));
        assertTrue(text(home, R.id.text_driver_phone).matches("1\\d{10}"));
        assertTrue(text(home, R.id.distance).matches("\\d+\\.\\d公里"));
        assertTrue(text(home, R.id.delayTv).matches("\\d+分钟"));

        // Reset so that the wait below sees only the cancel's toast and not the earlier login
        // toast.
        ShadowToast.reset();
        home.findViewById(R.id.btn_cancel).performClick();
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已取消叫车", ShadowToast.getTextOfLatestToast());
        // Every driver field must be cleared after the cancel.
        for (int id : new int[] {R.id.text_driver_name, R.id.text_driver_plate_number,
                R.id.text_driver_phone, R.id.distance, R.id.delayTv}) {
            assertEquals("", text(home, id));
        }
    }

    /** Taps the point field and delivers PositionSearchActivity's result for the request it started. */
    private static void pick(Activity home, int id, PoiItem item) {
        home.findViewById(id).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Checks that the field opened the search screen before its result is delivered.
        assertEquals(PositionSearchActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("mPoiItem", item));
    }
}
