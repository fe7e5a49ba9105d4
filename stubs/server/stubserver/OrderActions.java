package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's order side (/pinche/order, /pinche/push, /pinche/price): orders and
 * trips in memory, drivers and the price strategy from seed.json.
 */
final class OrderActions {

    // orderStatus: 0 waiting for a car, 1 driver assigned, 2 cancelled, 3 settled, 4 charging (on
    // board), 5 broken promise (never set here).

    /** Fixed speed for needtime, km/h. */
    private static final double SPEED_KMH = 30;

    private static final List<Order> ORDERS = new ArrayList<Order>();
    private static final Map<Long, Trip> TRIPS = new HashMap<Long, Trip>();
    private static int sNextOrderId = 1;
    private static long sNextTid = 1;
    private static long sNextHid = 1;

    private OrderActions() {
    }

    static void install() {
        BackendServer.on("/pinche/order", "1101", OrderActions::listOrders);
        BackendServer.on("/pinche/order", "1102", OrderActions::createOrder);
        BackendServer.on("/pinche/order", "1103", OrderActions::updateOrder);
        BackendServer.on("/pinche/order", "1105", OrderActions::plateOrder);
        BackendServer.on("/pinche/order", "0105", OrderActions::scanOrder);
        BackendServer.on("/pinche/push", "1201", OrderActions::createTrip);
        BackendServer.on("/pinche/push", "1206", OrderActions::assignDriver);
        BackendServer.on("/pinche/push", "1202", OrderActions::cancelTrip);
        BackendServer.on("/pinche/push", "0203", OrderActions::carPosition);
        BackendServer.on("/pinche/price", "0304", OrderActions::priceList);
    }

    static final class Order {
        int orderId;
        String userId;
        int orderType;
        int orderStatus;
        int appointType;
        int ridingType;
        int passengerNum;
        int cityId;
        int payStatus;
        int payType;
        int actualFee;
        int totalFee;
        long createMillis = System.currentTimeMillis();
        String appointmentTime;
        String origin = "";
        String goal = "";
        String originCoordinate = "";
        String goalCoordinate = "";
        String userName = "";
        String userPhone = "";
        String plateNumber = "";
        String driverName = "";
        String terminalPhone = "";

        /** The keys of UserOrdersActivity.splitData and of the order-list parsers. */
        JsonObject listItem() {
            JsonObject o = new JsonObject();
            o.addProperty("orderId", orderId);
            o.addProperty("appointType", appointType);
            o.addProperty("payStatus", payStatus);
            o.addProperty("payType", payType);
            o.addProperty("createTime", format(createMillis));
            o.addProperty("appointmentTime", appointmentTime);
            o.addProperty("origin", origin);
            o.addProperty("goal", goal);
            o.addProperty("originCoordinate", originCoordinate);
            o.addProperty("goalCoordinate", goalCoordinate);
            o.addProperty("ridingType", ridingType);
            o.addProperty("passengerNum", passengerNum);
            o.addProperty("actualFee", actualFee);
            o.addProperty("totalFee", totalFee);
            o.addProperty("orderStatus", orderStatus);
            o.addProperty("ordertype", orderType);
            o.addProperty("orderType", orderType);
            o.addProperty("plateNumber", plateNumber);
            o.addProperty("driverName", driverName);
            o.addProperty("terminalPhone", terminalPhone);
            o.addProperty("userName", userName);
            o.addProperty("userPhone", userPhone);
            return o;
        }

        /** The keys of data.UserUpdateOrderEntry; times in milliseconds. */
        JsonObject updateItem(JsonObject o) {
            o.addProperty("id", orderId);
            o.addProperty("status", orderStatus);
            o.addProperty("userId", userId);
            o.addProperty("cityId", cityId);
            o.addProperty("payType", payType);
            o.addProperty("ridingType", ridingType);
            o.addProperty("totalFee", totalFee);
            o.addProperty("actualFee", actualFee);
            o.addProperty("payStatus", payStatus);
            o.addProperty("appointType", appointType);
            o.addProperty("passengerNum", passengerNum);
            o.addProperty("userNickname", userName);
            o.addProperty("userPhone", userPhone);
            o.addProperty("plateNumber", plateNumber);
            o.addProperty("origin", origin);
            o.addProperty("goal", goal);
            o.addProperty("originCoordinate", originCoordinate);
            o.addProperty("goalCoordinate", goalCoordinate);
            o.addProperty("orderTime", createMillis);
            o.addProperty("appointmentTime", parseTime(appointmentTime));
            return o;
        }

        /** The keys of data.UserDepQrCodeBuildOrderEntry. */
        JsonObject depItem() {
            JsonObject o = new JsonObject();
            o.addProperty("tripId", orderId);
            o.addProperty("ordertype", orderType);
            o.addProperty("username", userName);
            o.addProperty("phone", userPhone);
            o.addProperty("origin", origin);
            o.addProperty("goal", goal);
            o.addProperty("originCoordinate", originCoordinate);
            o.addProperty("goalCoordinate", goalCoordinate);
            o.addProperty("passengerNum", passengerNum);
            o.addProperty("drivername", driverName);
            o.addProperty("platenum", plateNumber);
            o.addProperty("totalFee", totalFee);
            o.addProperty("actualFee", actualFee);
            o.addProperty("payStatus", payStatus);
            o.addProperty("payType", payType);
            o.addProperty("ridingtype", ridingType);
            o.addProperty("appointType", appointType);
            o.addProperty("cityId", cityId);
            o.addProperty("createTime", createMillis);
            return o;
        }

        void setDriver(JsonObject driver) {
            plateNumber = driver.get("plate").getAsString();
            driverName = driver.get("name").getAsString();
            terminalPhone = driver.get("phone").getAsString();
        }
    }

    static final class Trip {
        long tid;
        long hid;
        String originCoordinate;
        String plate; // 派到的司机
        boolean cancelled;
    }

    // ---- /pinche/order ----

    /** 1101: the user's orders, newest first, page startPage (from 1) of pageSize. */
    private static synchronized JsonObject listOrders(JsonObject req) {
        String userId = BackendServer.str(req, "userId");
        int startPage = Math.max(1, intOr(req, "startPage", 1));
        int pageSize = Math.max(1, intOr(req, "pageSize", 10));
        List<Order> mine = new ArrayList<Order>();
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            if (ORDERS.get(i).userId.equals(userId)) {
                mine.add(ORDERS.get(i));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (startPage - 1) * pageSize; i < mine.size() && i < startPage * pageSize; i++) {
            list.add(mine.get(i).listItem());
        }
        JsonObject out = BackendServer.reply("1101", "00");
        out.addProperty("orderCount", list.size());
        out.addProperty("totalPageSize", (mine.size() + pageSize - 1) / pageSize);
        out.add("orderList", list);
        return out;
    }

    /**
     * 1102: a new order for the user, from UserCreateOrderRequestor's JSON, the appointment form
     * (ordertype 6) or DailyRentRequest's JSON (snake_case coordinates, ordertype 1 or 2).
     */
    private static synchronized JsonObject createOrder(JsonObject req) {
        String userId = BackendServer.str(req, "userId");
        if (userId == null) {
            return BackendServer.reply("1102", "1");
        }
        Order o = newOrder(userId);
        o.orderType = intOr(req, "ordertype", 6);
        o.appointType = intOr(req, "appointType", 1);
        o.ridingType = intOr(req, "ridingType", 1);
        o.passengerNum = intOr(req, "passengerNum", 1);
        o.cityId = intOr(req, "cityId", 1);
        o.appointmentTime = strOr(req, "appointmentTime", format(o.createMillis));
        o.origin = strOr(req, "origin", "");
        o.goal = strOr(req, "goal", "");
        o.originCoordinate = strOr(req, "originCoordinate", strOr(req, "origin_coordinate", ""));
        o.goalCoordinate = strOr(req, "goalCoordinate", strOr(req, "goal_coordinate", ""));
        o.userName = strOr(req, "userName", "");
        o.userPhone = strOr(req, "userPhone", "");
        return orderReply("1102", o);
    }

    /** 1103: type "1" cancels (status 2), type "2" deletes a cancelled or finished order. */
    private static synchronized JsonObject updateOrder(JsonObject req) {
        Order o = findOrder(intOr(req, "orderId", -1));
        String type = BackendServer.str(req, "type");
        if (o == null) {
            return BackendServer.reply("1103", "1");
        }
        if ("1".equals(type)) {
            if (o.orderStatus == 4) {
                return BackendServer.reply("1103", "4"); // 已开始计费
            }
            if (o.orderStatus == 3) {
                return BackendServer.reply("1103", "3"); // 已结算
            }
            if (o.orderStatus == 5) {
                return BackendServer.reply("1103", "1");
            }
            o.orderStatus = 2;
        } else if ("2".equals(type)) {
            if (o.orderStatus != 2 && o.orderStatus != 3 && o.orderStatus != 5) {
                return BackendServer.reply("1103", "1");
            }
            ORDERS.remove(o);
        } else {
            return BackendServer.reply("1103", "1");
        }
        return o.updateItem(BackendServer.reply("1103", "00"));
    }

    /** 1105: an order with the seeded driver of that plate (status 1, driver assigned). */
    private static synchronized JsonObject plateOrder(JsonObject req) {
        JsonObject driver = driverByPlate(BackendServer.str(req, "plateNumber"));
        String userId = BackendServer.str(req, "userId");
        if (driver == null || userId == null) {
            return BackendServer.reply("1105", "1");
        }
        Order o = newPlateOrder(userId, driver);
        o.orderStatus = 1;
        JsonObject out = orderReply("1105", o);
        out.addProperty("totalPageSize", 1);
        return out;
    }

    /**
     * 0105: scanning a car's code. The user's open order on that car (status 0 or 1) boards
     * (status 4, charging); an order on board alights and is settled at the base price (status 3);
     * with no open order a new one boards at once.
     */
    private static synchronized JsonObject scanOrder(JsonObject req) {
        JsonObject driver = driverByPlate(BackendServer.str(req, "plateNumber"));
        String userId = BackendServer.str(req, "userId");
        if (driver == null || userId == null) {
            return BackendServer.reply("0105", "1");
        }
        Order o = null;
        for (int i = ORDERS.size() - 1; i >= 0 && o == null; i--) {
            Order each = ORDERS.get(i);
            if (each.userId.equals(userId) && each.plateNumber.equals(driver.get("plate").getAsString())
                    && (each.orderStatus == 0 || each.orderStatus == 1 || each.orderStatus == 4)) {
                o = each;
            }
        }
        if (o == null) {
            o = newPlateOrder(userId, driver);
            o.orderStatus = 4;
        } else if (o.orderStatus == 4) {
            o.orderStatus = 3;
            o.goal = driver.get("address").getAsString();
            o.goalCoordinate = driver.get("coordinate").getAsString();
            o.totalFee = (int) Math.round(price().get("baseprice").getAsDouble());
            o.actualFee = o.totalFee;
        } else {
            o.orderStatus = 4;
        }
        JsonArray list = new JsonArray();
        list.add(o.depItem());
        JsonObject out = BackendServer.reply("0105", "00");
        out.addProperty("orderCount", 1);
        out.add("orderList", list);
        return out;
    }

    private static Order newOrder(String userId) {
        Order o = new Order();
        o.orderId = sNextOrderId++;
        o.userId = userId;
        ORDERS.add(o);
        return o;
    }

    /** A QR-code order (热门线路, ordertype 3) starting where the car stands. */
    private static Order newPlateOrder(String userId, JsonObject driver) {
        Order o = newOrder(userId);
        o.orderType = 3;
        o.ridingType = 1;
        o.passengerNum = 1;
        o.cityId = 1;
        o.appointmentTime = format(o.createMillis);
        o.origin = driver.get("address").getAsString();
        o.originCoordinate = driver.get("coordinate").getAsString();
        o.setDriver(driver);
        JsonObject user = UserActions.userById(userId);
        if (user != null) {
            o.userName = user.get("nickname").getAsString();
            o.userPhone = user.get("phone").getAsString();
        }
        return o;
    }

    private static Order findOrder(int orderId) {
        for (Order o : ORDERS) {
            if (o.orderId == orderId) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject orderReply(String actioncode, Order o) {
        JsonArray list = new JsonArray();
        list.add(o.listItem());
        JsonObject out = BackendServer.reply(actioncode, "00");
        out.addProperty("orderCount", 1);
        out.add("orderList", list);
        return out;
    }

    // ---- /pinche/push ----

    /** 1201: a custom trip; gives its tid and hid. */
    private static synchronized JsonObject createTrip(JsonObject req) {
        Trip t = new Trip();
        t.tid = sNextTid++;
        t.hid = sNextHid++;
        t.originCoordinate = BackendServer.str(req, "originCoordinate");
        TRIPS.put(t.tid, t);
        JsonObject out = BackendServer.reply("1201", "00");
        out.addProperty("tid", t.tid);
        out.addProperty("hid", t.hid);
        return out;
    }

    /** 1206: the nearest free driver to the trip's origin, its distance (km) and time (minutes). */
    private static synchronized JsonObject assignDriver(JsonObject req) {
        Trip t = trip(req);
        double[] from = t == null ? null : lonLat(t.originCoordinate);
        if (from == null) {
            return BackendServer.reply("1206", "1");
        }
        JsonObject best = null;
        double bestKm = 0;
        for (JsonElement e : drivers()) {
            JsonObject d = e.getAsJsonObject();
            String plate = d.get("plate").getAsString();
            if (t.plate != null ? !t.plate.equals(plate) : busy(plate)) {
                continue;
            }
            double km = distanceKm(from, lonLat(d.get("coordinate").getAsString()));
            if (best == null || km < bestKm) {
                best = d;
                bestKm = km;
            }
        }
        if (best == null) {
            return BackendServer.reply("1206", "99"); // 没有空闲的车
        }
        t.plate = best.get("plate").getAsString();
        JsonObject out = BackendServer.reply("1206", "00");
        out.addProperty("tid", t.tid);
        out.addProperty("hid", t.hid);
        out.addProperty("plateNumber", t.plate);
        out.addProperty("driverName", best.get("name").getAsString());
        out.addProperty("terminalPhone", best.get("phone").getAsString());
        out.addProperty("distance", String.format(java.util.Locale.US, "%.1f", bestKm));
        out.addProperty("needtime", String.valueOf(Math.max(1, Math.round(bestKm / SPEED_KMH * 60))));
        return out;
    }

    /** 1202: cancels the trip and frees its driver; an unknown or cancelled trip is refused. */
    private static synchronized JsonObject cancelTrip(JsonObject req) {
        Trip t = trip(req);
        if (t == null) {
            return BackendServer.reply("1202", "1");
        }
        t.cancelled = true;
        return BackendServer.reply("1202", "00");
    }

    /** 0203: where the trip's driver is. */
    private static synchronized JsonObject carPosition(JsonObject req) {
        Trip t = trip(req);
        JsonObject driver = t == null ? null : driverByPlate(t.plate);
        if (driver == null) {
            return BackendServer.reply("0203", "1");
        }
        JsonObject out = BackendServer.reply("0203", "00");
        out.addProperty("currentCoordinate", driver.get("coordinate").getAsString());
        out.addProperty("currentAddress", driver.get("address").getAsString());
        return out;
    }

    /** The live (not cancelled) trip named by the request's tid, or null. */
    private static Trip trip(JsonObject req) {
        String tid = BackendServer.str(req, "tid");
        Trip t = tid == null ? null : TRIPS.get(Long.valueOf(tid));
        return t == null || t.cancelled ? null : t;
    }

    private static boolean busy(String plate) {
        for (Trip t : TRIPS.values()) {
            if (!t.cancelled && plate.equals(t.plate)) {
                return true;
            }
        }
        return false;
    }

    // ---- /pinche/price ----

    /** 0304: the one price strategy of seed.json. */
    private static JsonObject priceList(JsonObject req) {
        JsonArray list = new JsonArray();
        list.add(price());
        JsonObject out = BackendServer.reply("0304", "00");
        out.add("pricelist", list);
        return out;
    }

    // ---- helpers ----

    private static JsonArray drivers() {
        return BackendServer.seed().getAsJsonArray("drivers");
    }

    private static JsonObject price() {
        return BackendServer.seed().getAsJsonObject("price");
    }

    private static JsonObject driverByPlate(String plate) {
        for (JsonElement e : drivers()) {
            if (e.getAsJsonObject().get("plate").getAsString().equals(plate)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** "<lon>; <lat>" as {lon, lat}, or null. */
    private static double[] lonLat(String coordinate) {
        if (coordinate == null) {
            return null;
        }
        String[] parts = coordinate.split("[;,]");
        try {
            return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    private static double distanceKm(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    private static int intOr(JsonObject req, String key, int def) {
        String v = BackendServer.str(req, key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static String strOr(JsonObject req, String key, String def) {
        String v = BackendServer.str(req, key);
        return v == null || v.isEmpty() ? def : v;
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
