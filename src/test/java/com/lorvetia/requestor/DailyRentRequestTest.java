/*
 * Places a daily-rent order through DailyRentRequest and checks its callback. It runs once against
 * the configured server URL and once against a closed local port. The callback's flag, action and
 * JSON are captured into got, and rent blocks until they arrive.
 */
package com.lorvetia.requestor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.lorvetia.Backend;
import com.lorvetia.activity.UserOrdersActivityTest;
import com.lorvetia.data.UserLoginEntry;
import com.lorvetia.util.ConstantlyUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The daily-rent order through DailyRentRequest. */
@RunWith(RobolectricTestRunner.class)
public class DailyRentRequestTest {

    /**
     * Holds the last callback's flag, action and JSON, in that order; it stays null until the
     * callback fires.
     */
    private Object[] got;

    private void rent(Activity act, String url, UserLoginEntry u) throws Exception {
        // Cleared before each request so that waitFor cannot pass on the previous call's result.
        got = null;
        // The first argument, 7, comes back as the callback's action. "1102" is sent and also
        // signed together with the userid. The final 2 appears in the reply as ordertype.
        new DailyRentRequest(act, (flag, action, json) -> got = new Object[] {flag, action, json}, url)
                .execute(7, u.userid, "1102", ConstantlyUtil.getSign("1102", u.userid), u.nickname, u.phone,
                        "北京站", "", "116.427287; 39.902830", "", "2030-01-01 09:00:00", "1", 2);
        Backend.waitFor(() -> got != null);
    }

    // The order is placed ("00", flag 0, the reply JSON); an unreachable server gives flag 1 and no data.
    @Test
    public void placesDailyRentOrder() throws Exception {
        Backend.start();
        Activity act = Robolectric.setupActivity(Activity.class);
        // Gets a logged-in user, with userid, nickname and phone, from UserOrdersActivityTest's
        // login helper.
        UserLoginEntry u = UserOrdersActivityTest.login(act);
        rent(act, act.getString(com.welvavo.lorvetia.R.string.server_url), u);
        assertEquals(0, got[0]);
        assertEquals(7, got[1]);
        JSONObject order = ((JSONObject) got[2]).getJSONArray("orderList").getJSONObject(0);
        assertEquals(2, order.getInt("ordertype"));
        assertEquals("北京站", order.getString("origin"));
        assertEquals("116.427287; 39.902830", order.getString("originCoordinate"));
        assertEquals("2030-01-01 09:00:00", order.getString("appointmentTime"));
        // Port 1 on loopback gives no server, so the callback reports flag 1 and null JSON.
        rent(act, "http://127.0.0.1:1/", u);
        assertEquals(1, got[0]);
        assertNull(got[2]);
    }
}
