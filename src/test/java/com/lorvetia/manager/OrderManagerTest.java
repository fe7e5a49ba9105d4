/*
 * Runs IOrderManager calls against the backend started by Backend.start(). Each call takes a
 * requestor, a fresh result object and a listener, and the test blocks until the listener's UI
 * callback has fired. One test creates a trip order, finds it in the user's trip list and cancels
 * it with an update. Another builds a QR-code order by plate and scans it twice. A third runs the
 * push flow twice: first to get tid and hid, then to have a driver assigned, after which it reads
 * the car's position and cancels. The last checks that cancelling a trip no push returned is
 * refused.
 */
package com.lorvetia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorvetia.Backend;
import com.lorvetia.data.*;
import com.lorvetia.datacenter.*;
import com.lorvetia.requestor.*;
import com.lorvetia.responser.*;
import com.lorvetia.task.AbstractResponser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order calls of IOrderManager against the stand-in, the call-a-car service part (1201, 1206, 1202) among them. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    /** Keeps what one task hands its listener. */
    static class L<T extends AbstractResponser> implements OnTaskEventListener<T> {
        /**
         * Volatile so that values written by the callbacks are visible to the test thread polling
         * in get().
         */
        volatile T fin, ui;

        public void onStart() {
        }

        public void onFinish(T r) {
            fin = r;
        }

        public void onUICallback(T r) {
            ui = r;
        }

        T get() throws Exception {
            // Waits only for ui. assertSame then requires that onFinish has already stored the
            // very same responser object.
            Backend.waitFor(() -> ui != null);
            assertSame(fin, ui);
            return ui;
        }
    }

    Context ctx;
    IOrderManager om;

    @Before
    public void setUp() {
        Backend.start();
        ctx = RuntimeEnvironment.getApplication();
        om = ManagerFactory.getOrderManager(ctx);
    }

    /** A fresh user; the register reply carries userid and sid as the login reply does. */
    UserLoginEntry register() throws Exception {
        UserRegisterRequestor r = new UserRegisterRequestor();
        r.setContext(ctx);
        // "15" plus nanoTime modulo 10^9, zero-padded to nine digits, gives an 11-digit phone; a
        // remainder of 42 gives "15000000042". Each run therefore registers a phone that is
        // unlikely to exist already.
        r.setPhone("15" + String.format("%09d", System.nanoTime() % 1000000000L));
        r.setPassword("123456");
        r.setNickname("李四");
        L<UserRegisterResponser> l = new L<>();
        ManagerFactory.getUserManager(ctx).doRegister(new UserRegisterResult(), l, r);
        // The register reply is read through getUserLoginEntry, so it yields the userid and sid
        // that the order calls need.
        UserLoginEntry u = l.get().iResult.getUserLoginEntry();
        assertEquals(0, u.respcode);
        return u;
    }

    // create, the user's trip orders, cancel through update.
    @Test
    public void createdOrderIsListedAndCancelled() throws Exception {
        UserLoginEntry u = register();
        UserCreateOrderRequestor c = new UserCreateOrderRequestor();
        // Integer.parseInt throws if the returned userid is not numeric. Coordinates are "lon;
        // lat" strings. The 2 among the numeric arguments comes back as passengerNum.
        c.setOrderParam(ctx, null, Integer.parseInt(u.userid), 1, "2030-01-01 08:00:00", 1, 2, 1, u.sid,
                u.nickname, u.phone, "116.397128; 39.916527", "116.322056; 39.893836", "天安门", "北京西站", 0, null);
        L<UserCreateOrderResponser> cl = new L<>();
        om.doBuilderUserOrder(new UserCreateOrderResult(), cl, c);
        UserCreateOrderEntry ce = cl.get().iResult.getOrderEntry();
        assertEquals(0, ce.respcode);
        // The created order comes back as the first element of uOrderItem.
        UserTripOrdersItem made = ce.uOrderItem[0];
        assertEquals("北京西站", made.goal);
        assertEquals(2, made.passengerNum);

        UserTripOrderRequestor t = new UserTripOrderRequestor();
        t.setContext(ctx);
        t.setUserId(u.userid);
        t.setSid(u.sid);
        L<UserTripOrderResponser> tl = new L<>();
        om.doBuildUserTripOrder(new UserTripOrderResult(), tl, t);
        UserTripOlderEntry te = tl.get().iResult.getUserOrderEntry();
        // A freshly registered user has exactly one trip order, the one just made, and its
        // orderStatus is 0.
        assertEquals(1, te.orderCount);
        assertEquals(made.orderId, te.uOrderItem[0].orderId);
        assertEquals(0, te.uOrderItem[0].orderStatus);
        assertEquals("2030-01-01 08:00:00", te.uOrderItem[0].appointmentTime);

        UserUpdateOrderRequestor up = new UserUpdateOrderRequestor();
        up.setContext(ctx);
        up.setOrderId(made.orderId);
        // An update of type 1 leaves the order at status 2 in the reply checked below.
        up.setType(1);
        up.setSid(u.sid);
        L<UserUpdateOrderResponser> ul = new L<>();
        om.doUpdateUserOrder(new UserUpdateOrderResult(), ul, up);
        UserUpdateOrderEntry ue = ul.get().iResult.getUserUpdateOrderEntry();
        assertEquals(0, ue.respcode);
        assertEquals(made.orderId, ue.id);
        assertEquals(2, ue.status);
        assertEquals(u.userid, ue.userId);
    }

    /**
     * Each call is one scan of the same plate the QR-code order was built with, and it returns
     * that scan's reply entry.
     */
    UserDepQrCodeBuildOrderEntry scan(UserLoginEntry u) throws Exception {
        UserDepQrCodeBuildOrderRequestor d = new UserDepQrCodeBuildOrderRequestor();
        d.setContext(ctx);
        d.setUserId(u.userid);
        d.setSid(u.sid);
        d.setPlatenum("京B23456");
        L<UserDepQrCodeBuildOrderResponser> l = new L<>();
        om.doBuildUserDepQrCodeOrder(new UserDepQrCodeBuildOrderResult(), l, d);
        return l.get().iResult.getUserDepQrCodeBuildOrderEntry();
    }

    // QR-code order by plate, the first scan boards it, the second alights at the base price.
    @Test
    public void qrCodeOrderBoardsAndAlightsByScan() throws Exception {
        UserLoginEntry u = register();
        UserCreateQrCodeOrderRequestor q = new UserCreateQrCodeOrderRequestor();
        q.setContext(ctx);
        q.setUserId(u.userid);
        q.setSid(u.sid);
        q.setPlatenum("京B23456");
        L<UserCreateQrCodeOrderResponser> ql = new L<>();
        om.doBuilderUserQrCodeOrder(new UserCreateQrCodeOrderResult(), ql, q);
        UserTripOlderEntry qe = ql.get().iResult.getOrderEntry();
        assertEquals(0, qe.respcode);
        UserTripOrdersItem o = qe.uOrderItem[0];
        // The driver name and terminal phone are those the backend holds for plate 京B23456.
        assertEquals("李春生", o.driverName);
        assertEquals("13911110002", o.terminalPhone);
        assertEquals(u.phone, o.userPhone);

        UserDepQrCodeBuildOrderEntry on = scan(u);
        assertEquals(o.orderId, on.tripId);
        assertEquals("京B23456", on.platenum);
        // The first scan boards the order with fee 0. The second scan alights it, with fee 13 and
        // a goal address.
        assertEquals(0, on.totalFee);
        UserDepQrCodeBuildOrderEntry off = scan(u);
        assertEquals(o.orderId, off.tripId);
        assertEquals(13, off.totalFee);
        assertEquals("北京市朝阳区望京街", off.goal);
    }

    // 1201 gives tid/hid, 1206 assigns the nearest driver; that car's position; 1202 cancels.
    @Test
    public void callCarAssignsDriverShowsItsPositionAndCancels() throws Exception {
        UserLoginRequestor lr = new UserLoginRequestor();
        lr.setContext(ctx);
        lr.setPhone("13800138000");
        lr.setPassword("123456");
        L<UserLoginResponser> ll = new L<>();
        ManagerFactory.getUserManager(ctx).doLogin(new UserLoginResult(), ll, lr);
        UserLoginEntry u = ll.get().iResult.getUserLoginEntry();
        // Parsed to int because setPushParam, setUserId and the cancel helper take the user id as
        // an int.
        int uid = Integer.parseInt(u.userid);

        UserCreatePushRequestor p = new UserCreatePushRequestor();
        p.setPushParam(ctx, null, uid, 0, "2030-01-01 08:00:00", 1, 1, 1, u.sid, u.nickname, u.phone,
                "116.587922; 40.02", "116.397128; 39.916527", "顺义", "天安门", 0, 0);
        L<UserCreatePushResponser> pl = new L<>();
        om.doBuilderUserPush(new UserCreatePushResult(), pl, p);
        UserCreatePushEntry pe = pl.get().iResult.getOrderEntry();
        assertEquals(0, pe.respcode);
        // The first push returns positive tid and hid, which identify the trip in every later
        // call.
        assertTrue(pe.tid > 0 && pe.hid > 0);

        // The same requestor is reused with the three-argument setPushParam carrying tid and hid.
        // The second doBuilderUserPush call then returns the assigned driver instead of new ids.
        p.setPushParam(pe.tid, pe.hid, uid);
        L<UserCreatePushResponser> al = new L<>();
        om.doBuilderUserPush(new UserCreatePushResult(), al, p);
        UserCreatePushEntry ae = al.get().iResult.getOrderEntry();
        assertEquals(0, ae.respcode);
        assertEquals("京B45678", ae.plateNumber);
        assertEquals("刘海涛", ae.driverName);
        assertEquals("13911110004", ae.terminalPhone);
        // Distance and needTime come back as strings, not numbers.
        assertEquals("6.7", ae.distance);
        assertEquals("13", ae.needTime);

        UserGetCarPositionRequestor g = new UserGetCarPositionRequestor();
        g.setContext(ctx);
        g.setUserId(uid);
        g.setSid(u.sid);
        // The position is looked up by the tid from the first push.
        g.setTid(pe.tid);
        L<UserGetCarPosResponser> gl = new L<>();
        om.doGetCarPositon(new UserGetCarPosResult(), gl, g);
        UserGetCarPosEntry ge = gl.get().iResult.getUserGetCarPosEntry();
        assertEquals("116.587922; 40.080525", ge.currentCoordinate);
        assertEquals("北京市顺义区首都机场T3航站楼", ge.currentAddress);

        assertEquals(0, cancel(uid, u.sid, pe.tid, pe.hid));
    }

    /**
     * Sends a cancel for tid and hid with the literal "imei" and returns only the reply's
     * respcode.
     */
    int cancel(int uid, String sid, long tid, long hid) throws Exception {
        UserCancleOrderRequestor c = new UserCancleOrderRequestor();
        c.setParam(ctx, uid, sid, "imei", tid, hid);
        L<UserCancleOrderResponser> l = new L<>();
        om.doCancleUserOrder(new UserCancleOrderResult(), l, c);
        return l.get().iResult.getOrderEntry().respcode;
    }

    // Cancelling a trip the server never gave is refused ("1").
    @Test
    public void cancellingUnknownTripIsRefused() throws Exception {
        // Uses user 1 with a null sid and tid 987654321, which no push returned.
        assertEquals(1, cancel(1, null, 987654321L, 1));
    }
}
