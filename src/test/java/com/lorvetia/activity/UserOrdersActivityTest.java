/*
 * Tests the orders list, UserOrdersActivity, against the server configured as server_url. Each
 * test logs in a freshly registered user, creates orders by posting form fields to pinche/order
 * directly, then opens the list and drives it through touches, row buttons, confirmation dialogs
 * and activity results. row() scrolls a row into view and offsets it by the list header.
 * BillingService's static sInstance is replaced by reflection so that payment can be made to
 * succeed, and tearDown puts a plain BillingService back after every test.
 */
package com.lorvetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvetia.Backend;
import com.lorvetia.adapter.UserOrdersAdapter;
import com.lorvetia.data.UserLoginEntry;
import com.lorvetia.datacenter.UserLoginResult;
import com.lorvetia.datacenter.UserRegisterResult;
import com.lorvetia.info.UserOrder;
import com.lorvetia.manager.ManagerFactory;
import com.lorvetia.requestor.UserLoginRequestor;
import com.lorvetia.requestor.UserRegisterRequestor;
import com.lorvetia.responser.OnTaskEventListener;
import com.lorvetia.responser.UserLoginResponser;
import com.lorvetia.responser.UserRegisterResponser;
import com.lorvetia.task.AbstractResponser;
import com.lorvetia.view.XListView;
import com.welvavo.lorvetia.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Scanner;

import billing.BillingService;

/** My orders (refresh, load more), delete, cancel, pay, call the driver. */
@RunWith(RobolectricTestRunner.class)
public class UserOrdersActivityTest {

    private UserLoginEntry user;
    private UserOrdersActivity act;
    private XListView list;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Each test gets its own new user, so its list holds only the orders it creates.
        user = login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        paid(new BillingService());
    }

    /**
     * Listener whose onUICallback stores the responder; tests wait for r to be non-null, so r is
     * the completion flag and is read only after that wait.
     */
    static class Done<T extends AbstractResponser> implements OnTaskEventListener<T> {
        T r;
        public void onStart() {
        }
        public void onFinish(T t) {
        }
        public void onUICallback(T t) {
            r = t;
        }
    }

    /** Registers a fresh user and logs in. */
    public static UserLoginEntry login(Context ctx) throws Exception {
        // 137 followed by nanoTime modulo 10^8, zero-padded to eight digits; for example, a
        // nanoTime ending in 00001234 gives 13700001234.
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        UserRegisterRequestor r = new UserRegisterRequestor();
        r.setContext(ctx);
        r.setPhone(phone);
        r.setPassword("123456");
        r.setNickname("李四");
        Done<UserRegisterResponser> reg = new Done<>();
        ManagerFactory.getUserManager(ctx).doRegister(new UserRegisterResult(), reg, r);
        Backend.waitFor(() -> reg.r != null);
        UserLoginRequestor q = new UserLoginRequestor();
        q.setContext(ctx);
        q.setPhone(phone);
        q.setPassword("123456");
        UserLoginResult res = new UserLoginResult();
        Done<UserLoginResponser> d = new Done<>();
        ManagerFactory.getUserManager(ctx).doLogin(res, d, q);
        Backend.waitFor(() -> d.r != null);
        // A respcode of 0 is required before the entry is returned.
        assertEquals(0, res.getUserLoginEntry().respcode);
        return res.getUserLoginEntry();
    }

    /** A form post to the stand-in's /pinche/order, as another device (driver, scanner) would. */
    static JSONObject post(String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The path is appended straight after server_url, so that string must end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url) + "pinche/order").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(b.substring(1).getBytes("UTF-8"));
        // The \A delimiter makes next() return the whole body, which is parsed as one JSON object.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    private int order(String origin) throws Exception {
        // Posts with actioncode 1102 and returns the orderId of the first entry in the reply's
        // orderList.
        return post("actioncode", "1102", "userId", user.userid, "origin", origin, "goal", "北京站")
                .getJSONArray("orderList").getJSONObject(0).getInt("orderId");
    }

    private static UserOrdersActivity open(UserLoginEntry user) {
        // The activity reads the login entry under UserLoginEntry and the server address under
        // url.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserOrdersActivity.class)
                .putExtra("UserLoginEntry", user).putExtra("url", RuntimeEnvironment.getApplication().getString(R.string.server_url));
        return Robolectric.buildActivity(UserOrdersActivity.class, i).setup().get();
    }

    static int rows(XListView l) {
        // Counts data rows only: the adapter count minus header and footer views, or 0 before an
        // adapter is set.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private void show(int n) throws Exception {
        act = open(user);
        list = act.findViewById(R.id.list_user_orders);
        Backend.waitFor(() -> rows(list) == n);
    }

    /** A view in row i, scrolled into sight (the header is position 0). */
    private TextView row(int i, int id) throws Exception {
        // Position i + 1 skips the header, and the child index subtracts the first visible
        // position because getChildAt counts only on-screen views.
        list.setSelection(i + 1);
        Backend.waitFor(() -> true);
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition()).findViewById(id);
    }

    private void pull() {
        // Down at y 20, moves to 40, 60 and 400, then up at 400: a downward drag of 380 px over
        // 200 ms, used here as a pull to refresh.
        float[] ys = {20, 40, 60, 400, 400};
        for (int i = 0; i < ys.length; i++) {
            int a = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, a, 100, ys[i], 0));
        }
    }

    private void confirm() throws Exception {
        // Taps the positive button of the most recent alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> true);
    }

    // an empty list says so and ignores a pull; 12 orders: 10, footer loads the rest, pull reloads page 1.
    @Test
    public void listRefreshAndLoadMore() throws Exception {
        show(0);
        // An empty list is reported by toast, and the pull below must not change it.
        Backend.waitFor(() -> "暂时没有订单".equals(ShadowToast.getTextOfLatestToast()));
        pull();
        for (int i = 1; i <= 12; i++) {
            order("起点" + i);
        }
        // Orders are listed newest first with 10 to a page, so 起点12 heads the first page.
        show(10);
        assertEquals("起点12", row(0, R.id.text_orders_start_point).getText().toString());
        list.setSelection(12);
        Backend.waitFor(() -> list.findViewById(R.id.xlistview_footer_content) != null);
        // Tapping the footer loads the remaining two orders, giving 12 rows.
        list.findViewById(R.id.xlistview_footer_content).performClick();
        Backend.waitFor(() -> rows(list) == 12);
        order("起点13");
        list.setSelection(0);
        Backend.waitFor(() -> true);
        // After a 13th order, a pull reloads only the first page: 10 rows, now headed by 起点13.
        pull();
        Backend.waitFor(() -> rows(list) == 10);
        assertEquals("起点13", row(0, R.id.text_orders_start_point).getText().toString());
    }

    // a paid order that is no broken promise (5) keeps its paid flag.
    @Test
    public void paidOrderShowsPaidFlag() {
        UserOrder o = new UserOrder();
        o.setPayStatus(1);
        o.setOrderStatus(3);
        o.setDriverName("");
        Context ctx = RuntimeEnvironment.getApplication();
        // Built directly on the adapter with no server: a single order with pay status 1 and order
        // status 3 must show img_orders_pay_status.
        View row = new UserOrdersAdapter(ctx, Collections.singletonList(o), user.sid, user, "")
                .getView(0, null, new ListView(ctx));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_orders_pay_status).getVisibility());
    }

    // a cancelled order is deleted; an active one is refused.
    @Test
    public void deleteOrder() throws Exception {
        // The first order is posted with actioncode 1103 and type 1, which leaves it deletable.
        post("actioncode", "1103", "type", "1", "orderId", String.valueOf(order("已取消的")));
        order("进行中的");
        show(2);
        // Row 1 is at list position 2 because of the header.
        list.getOnItemLongClickListener().onItemLongClick(list, row(1, R.id.text_orders_start_point), 2, 0);
        confirm();
        Backend.waitFor(() -> rows(list) == 1);
        list.getOnItemLongClickListener().onItemLongClick(list, row(0, R.id.text_orders_start_point), 1, 0);
        confirm();
        // The remaining order is refused with a toast and stays in the list.
        assertEquals("请先取消订单或先行支付", ShadowToast.getTextOfLatestToast());
        assertEquals("进行中的", row(0, R.id.text_orders_start_point).getText().toString());
    }

    // cancel shows 已取消; once on board ("4") or settled ("3") the server refuses with its toast.
    @Test
    public void cancelOrder() throws Exception {
        // The 1105 post adds an order alongside 待取消, so the list shows two, with 待取消 newest in row
        // 0.
        post("actioncode", "1105", "userId", user.userid, "plateNumber", "京B23456");
        order("待取消");
        show(2);
        row(0, R.id.btn_orders_cancel_order).performClick();
        confirm();
        // After the cancel, row 0 shows its status label, which reads 已取消.
        Backend.waitFor(() -> row(0, R.id.text_orders_show_operate).getVisibility() == View.VISIBLE);
        assertEquals("已取消", row(0, R.id.text_orders_show_operate).getText().toString());
        String[] toasts = {"此订单已经开始计费，无法取消", "此订单已经结算完成，无法取消"};
        for (String toast : toasts) {
            // Each pass posts 0105 and then cancels row 1; the first pass expects the 开始计费 refusal
            // and the second the 结算完成 refusal.
            post("actioncode", "0105", "userId", user.userid, "plateNumber", "京B23456");
            row(1, R.id.btn_orders_cancel_order).performClick();
            confirm();
            Backend.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    private void paid(BillingService s) throws Exception {
        // sInstance is a private static field, so it is set by reflection with a null target.
        Field f = BillingService.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, s);
    }

    // pay goes unpaid through the stand-in; only a paid answer returns RESULT_OK and reloads the list.
    @Test
    public void payOrder() throws Exception {
        // After two 0105 posts, the list shows one order.
        post("actioncode", "0105", "userId", user.userid, "plateNumber", "京B34567");
        post("actioncode", "0105", "userId", user.userid, "plateNumber", "京B34567");
        show(1);
        row(0, R.id.btn_orders_pay_order).performClick();
        ShadowActivity.IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
        // The pay screen is started for a result with request code 1008.
        assertEquals(1008, r.requestCode);
        Intent i = r.intent;
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        pay.findViewById(R.id.btn_pay_pay).performClick();
        // With the default BillingService, the pay button reports unpaid and the screen stays
        // open.
        assertEquals("未支付，未扣款", ((TextView) pay.findViewById(R.id.tv_pay_result)).getText().toString());
        assertFalse(pay.isFinishing());
        // Replaced with a service whose pay always returns true, so the second tap succeeds.
        paid(new BillingService() {
            @Override
            public boolean pay(String orderId, int amount) {
                return true;
            }
        });
        pay.findViewById(R.id.btn_pay_pay).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
        order("新订单");
        // Feeding the pay result back reloads the list, which now also holds 新订单, giving two rows.
        shadowOf(act).receiveResult(i, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Backend.waitFor(() -> rows(list) == 2);
    }

    // tapping the driver's phone opens the dialer with the number.
    @Test
    public void callDriver() throws Exception {
        post("actioncode", "1105", "userId", user.userid, "plateNumber", "京B12345");
        show(1);
        // The row shows the driver's phone masked.
        assertEquals("139****0001", row(0, R.id.text_orders_driver_phone).getText().toString());
        row(0, R.id.text_orders_driver_phone).performClick();
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the full, unmasked number.
        assertEquals("tel:13911110001", dial.getDataString());
    }
}
