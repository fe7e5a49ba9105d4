/*
 * Drives PointToPointAppointmentActivity under Robolectric. Each test opens the screen with an
 * optional login entry, picks a time tomorrow through the wheel dialog, and feeds start and end
 * places back as activity results. It then reads the estimated cost and the price-detail menu. The
 * estimate helper puts the end point a given number of kilometres due north of a fixed square, so
 * trip lengths are exact and the rule test can check prices against the formula in its own
 * comment. Backend.start runs before each test, and each asynchronous result is awaited with
 * Backend.waitFor.
 */
package com.lorvetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.lorvetia.Backend;
import com.lorvetia.data.UserLoginEntry;
import com.lorvetia.timewidget.TimePickerWidgetView;
import com.lorvetia.view.XListView;
import com.welvavo.lorvetia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a car for later, the estimate's price rules, the price explanation. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest {

    /**
     * Fixed reference point: fix() reports it as the device location, and estimate() measures
     * every trip from it.
     */
    private static final double LAT = 39.903179, LON = 116.397755; // 天安门广场

    /**
     * The screen under test; text, click, pick and pickTime all act on whichever instance was last
     * assigned here, so reopening the screen redirects them.
     */
    private PointToPointAppointmentActivity act;

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Passes the user, or null for a guest, under the extra key mLoginEntry, and runs create,
     * start and resume before returning the activity.
     */
    private void open(UserLoginEntry user) {
        act = Robolectric.buildActivity(PointToPointAppointmentActivity.class,
                new Intent().putExtra("mLoginEntry", user)).setup().get();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        act.findViewById(id).performClick();
    }

    /** Tomorrow (day wheel item 2) at hour:minute, minute a quarter. */
    private void pickTime(int hour, int minute) {
        click(R.id.text_use_car_time_value);
        // Tapping the time field opens a dialog, and getLatestDialog finds it, so no other dialog
        // may open between the tap and this read.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TimePickerWidgetView) d.findViewById(R.id.day)).setCurrentItem(2);
        ((TimePickerWidgetView) d.findViewById(R.id.hour)).setCurrentItem(hour);
        ((TimePickerWidgetView) d.findViewById(R.id.mins)).setCurrentItem(minute / 15);
        // Confirming writes the chosen time into the field; the minute wheel holds quarters, so
        // minute 45 selects item 3 and a minute such as 50 also lands on item 3 through integer
        // division.
        d.findViewById(R.id.btn_datetime_sure).performClick();
    }

    /** Taps the start or end field and returns a place from the search as mPoiItem. */
    private void pick(int id, String title, double lat, double lon) {
        click(id);
        // getNextStartedActivity consumes the search request that the tap started, and
        // receiveResult is given that same intent so the activity can match the result to its
        // request.
        Intent req = shadowOf(act).getNextStartedActivity();
        PoiItem poi = new PoiItem(title, new LatLonPoint(lat, lon), "", "东城区", "110101");
        shadowOf(act).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("mPoiItem", poi));
    }

    private double estimate(int hour, int minute, double northKm) throws Exception {
        open(null);
        pickTime(hour, minute);
        pick(R.id.text_start_point_value, "起点", LAT, LON);
        // Dividing by 111.19493 km per degree of latitude puts the end northKm due north at the
        // same longitude; for example, 10 km adds about 0.0899 degrees.
        pick(R.id.text_end_point_value, "终点", LAT + northKm / 111.19493, LON);
        Backend.waitFor(() -> !text(R.id.text_estimated_cost_value).isEmpty());
        // Strips the 元 suffix before parsing, so 18.0元 becomes 18.0.
        return Double.parseDouble(text(R.id.text_estimated_cost_value).replace("元", ""));
    }

    // location fills the start, time and end picked, estimate and price menu, submit → my orders.
    @Test
    public void bookCarForLater() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A freshly registered and logged-in user, so the orders list checked at the end starts
        // empty.
        UserLoginEntry user = UserOrdersActivityTest.login(ctx);
        open(user);
        // With nothing set, submit is refused for the time first; with only a time set, it is
        // refused for the start; and the end field cannot be opened before a start exists.
        click(R.id.btn_submit);
        assertEquals("请选择用车时间", ShadowToast.getTextOfLatestToast());
        pickTime(12, 0);
        click(R.id.btn_submit);
        assertEquals("请输入起始地点", ShadowToast.getTextOfLatestToast());
        click(R.id.text_end_point_value);
        assertEquals("请先输入起点", ShadowToast.getTextOfLatestToast());

        // The first screen was opened before any location existed, so a second one is opened after
        // fix() to have its start filled from the last known location.
        fix(ctx);
        open(user);
        // The start field fills asynchronously with the address found for the fixed point.
        Backend.waitFor(() -> text(R.id.text_start_point_value).equals("北京市东城区东长安街"));
        pickTime(8, 0);
        assertTrue(text(R.id.text_use_car_time_value).endsWith(" 08:00:00"));
        pick(R.id.text_end_point_value, "故宫博物院", 39.918058, 116.397026);
        // 08:00 falls in the morning peak, so the short trip costs the 13 base plus the 5 peak
        // charge, 18.0, which matches the 5.0元 peak line read below.
        Backend.waitFor(() -> "18.0元".equals(text(R.id.text_estimated_cost_value)));
        View menu = act.findViewById(R.id.bottommenu);
        // tv_checkprice toggles the bottom menu: the first tap shows it and the second hides it as
        // GONE.
        click(R.id.tv_checkprice);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("5.0元", ((TextView) menu.findViewById(R.id.pricedetail_busy)).getText().toString());
        assertEquals("总计：18.0元", ((TextView) menu.findViewById(R.id.pricedetail_total)).getText().toString());
        menu.findViewById(R.id.pricedetail_explain).performClick();
        assertEquals(PriceExplainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        click(R.id.tv_checkprice);
        assertEquals(View.GONE, menu.getVisibility());

        click(R.id.btn_submit);
        // A complete booking finishes the screen and starts the orders list; building that list
        // from the started intent shows the new order as exactly one row.
        Backend.waitFor(act::isFinishing);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(UserOrdersActivity.class.getName(), next.getComponent().getClassName());
        UserOrdersActivity orders = Robolectric.buildActivity(UserOrdersActivity.class, next).setup().get();
        XListView list = orders.findViewById(R.id.list_user_orders);
        Backend.waitFor(() -> UserOrdersActivityTest.rows(list) == 1);
    }

    /** The device's last known location: 天安门广场. */
    private static void fix(Context ctx) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LON);
        here.setTime(System.currentTimeMillis());
        // Only the network provider is given this location.
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    // a start picked before the first fix stays; a screen left before the fix takes none.
    @Test
    public void locationEndsOnPickedStartAndOnLeaving() throws Exception {
        fix(RuntimeEnvironment.getApplication());
        ActivityController<PointToPointAppointmentActivity> c =
                Robolectric.buildActivity(PointToPointAppointmentActivity.class).create();
        act = c.get();
        pick(R.id.text_start_point_value, "北京西站", 39.894793, 116.321592);
        // The start was picked while only create had run; after start, resume and visible, the
        // picked station must still be the start.
        c.start().resume().visible();
        Backend.waitFor(() -> true);
        assertEquals("北京西站", text(R.id.text_start_point_value));
        // A second screen is created and destroyed without ever starting, and its start field
        // stays empty.
        act = Robolectric.buildActivity(PointToPointAppointmentActivity.class).create().destroy().get();
        Backend.waitFor(() -> true);
        assertEquals("", text(R.id.text_start_point_value));
    }

    // The estimate: base (13 incl. 3 km, 10 min), 2.3/km and 0.5/min beyond, peak +5 (7-9, 17-19),
    // night +3 (23:00 to 05:00 next day), empty run 1.5/km beyond 15 km. 30 km/h, so 2 min a km.
    @Test
    public void estimateRules() throws Exception {
        // 1 km lies within the base distance and time, so the price is the base of 13.
        assertEquals(13.0, estimate(12, 0, 1), 0.05);
        // 10 km: 7 km beyond 3 at 2.3 is 16.1; 20 minutes at 30 km/h is 10 beyond the base, at 0.5
        // that is 5; the total is 34.1.
        assertEquals(13 + 7 * 2.3 + 10 * 0.5, estimate(12, 0, 10), 0.05);
        // 20 km: 39.1 for distance, 15 for 30 extra minutes, and 7.5 empty-run charge for the 5 km
        // beyond 15, 74.6 in all.
        assertEquals(13 + 17 * 2.3 + 30 * 0.5 + 5 * 1.5, estimate(12, 0, 20), 0.05);
        View menu = act.findViewById(R.id.bottommenu);
        // The menu still holds the 20 km estimate, so its empty-run line reads 7.5元.
        assertEquals("7.5元", ((TextView) menu.findViewById(R.id.pricedetail_empty)).getText().toString());
        // 18:00 is in the evening peak: 13 plus 5.
        assertEquals(18.0, estimate(18, 0, 1), 0.05);
        // 23:00 and 04:45 both get the night charge of 3; 05:15 and 22:45 lie just outside it and
        // stay at the base.
        assertEquals(16.0, estimate(23, 0, 1), 0.05);
        assertEquals(16.0, estimate(4, 45, 1), 0.05);
        assertEquals(13.0, estimate(5, 15, 1), 0.05);
        assertEquals(13.0, estimate(22, 45, 1), 0.05);
    }

    // the price rules from pinche/price 0304.
    @Test
    public void priceExplain() throws Exception {
        // setupActivity runs the whole lifecycle, but the rule text arrives asynchronously, so the
        // test waits before reading it.
        PriceExplainActivity p = Robolectric.setupActivity(PriceExplainActivity.class);
        TextView content = p.findViewById(R.id.priceexplain_content);
        Backend.waitFor(() -> content.getText().length() > 0);
        // The base panel reads 13.0 and the 3 km that the base price covers.
        assertEquals("￥13.0元\n起步价\n(含3公里)", ((TextView) p.findViewById(R.id.priceexplain_base)).getText().toString());
        String rules = content.getText().toString();
        assertTrue(rules, rules.contains("高峰期费用:5.0元/单次(07:00-09:00;17:00—19:00)"));
        assertTrue(rules, rules.contains("夜间服务费:3.0元/单次(23:00—次日05:00)"));
        assertTrue(rules, rules.contains("超过15公里后加收空驶费用，每公里1.5元"));
    }
}
