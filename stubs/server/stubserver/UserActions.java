package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the account part of the backend: /pinche/user 0001 register, 0002 login, 0003 logout,
 * 0004 edit, 0005 reset password, and /pinche/sms 0006 SMS code. Users live in memory (seeded from
 * seed.json "users", passwords plain); passwords arrive TripleDes-encrypted as util.TripleDes does.
 */
final class UserActions {

    /** How long an SMS code stays valid. */
    static long sCodeTtlMs = 5 * 60 * 1000L;

    private static final byte[] DES_KEY = "lorvetia-pinche-3des-key".getBytes(StandardCharsets.US_ASCII);

    private static final List<JsonObject> USERS = new ArrayList<JsonObject>();
    /** phone -> {code, expiry millis} */
    private static final Map<String, long[]> CODES = new HashMap<String, long[]>();
    private static final Random RANDOM = new Random();

    private UserActions() {
    }

    static void install() {
        synchronized (USERS) {
            USERS.clear();
            for (JsonElement e : BackendServer.seed().getAsJsonArray("users")) {
                USERS.add(e.getAsJsonObject().deepCopy());
            }
        }
        BackendServer.on("/pinche/user", "0001", UserActions::register);
        BackendServer.on("/pinche/user", "0002", UserActions::login);
        BackendServer.on("/pinche/user", "0003", UserActions::logout);
        BackendServer.on("/pinche/user", "0004", UserActions::edit);
        BackendServer.on("/pinche/user", "0005", UserActions::resetPwd);
        BackendServer.on("/pinche/sms", "0006", UserActions::sms);
    }

    /** The stored user with this userid (the live object), or null. For the order actions too. */
    static JsonObject userById(String userid) {
        synchronized (USERS) {
            for (JsonObject u : USERS) {
                if (u.get("userid").getAsString().equals(userid)) {
                    return u;
                }
            }
        }
        return null;
    }

    private static JsonObject userByPhone(String phone) {
        synchronized (USERS) {
            for (JsonObject u : USERS) {
                if (u.get("phone").getAsString().equals(phone)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** Decrypts a TripleDes password from the app; null when it cannot be decrypted. */
    static String decrypt(String encrypted) {
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY, "DESede"));
            return new String(c.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String encrypt(String plain) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY, "DESede"));
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** "00" and the user's fields; pwd goes out encrypted as it came in. */
    private static JsonObject userReply(String actioncode, JsonObject u) throws Exception {
        JsonObject o = BackendServer.reply(actioncode, "00");
        for (String k : new String[] {"userid", "phone", "nickname", "sex", "iconurl", "imei", "sid"}) {
            if (u.has(k)) {
                o.add(k, u.get(k));
            }
        }
        o.addProperty("pwd", encrypt(u.get("pwd").getAsString()));
        return o;
    }

    private static String imei(JsonObject req) {
        String imei = BackendServer.str(req, "imei");
        return imei == null ? "" : imei;
    }

    private static JsonObject register(JsonObject req) throws Exception {
        String phone = BackendServer.str(req, "phone");
        if (userByPhone(phone) != null) {
            return BackendServer.reply("0001", "5");
        }
        String pwd = decrypt(BackendServer.str(req, "pwd"));
        if (pwd == null) {
            return BackendServer.reply("0001", "7");
        }
        JsonObject u = new JsonObject();
        synchronized (USERS) {
            int max = 0;
            for (JsonObject o : USERS) {
                max = Math.max(max, Integer.parseInt(o.get("userid").getAsString()));
            }
            u.addProperty("userid", String.valueOf(max + 1));
            u.addProperty("phone", phone);
            u.addProperty("pwd", pwd);
            String nickname = BackendServer.str(req, "nickname");
            u.addProperty("nickname", nickname == null ? "" : nickname);
            u.addProperty("sex", req.has("sex") ? req.get("sex").getAsInt() : 0);
            u.addProperty("iconurl", "");
            u.addProperty("imei", imei(req));
            u.addProperty("sid", UUID.randomUUID().toString());
            USERS.add(u);
        }
        return userReply("0001", u);
    }

    private static JsonObject login(JsonObject req) throws Exception {
        JsonObject u = userByPhone(BackendServer.str(req, "phone"));
        if (u == null) {
            return BackendServer.reply("0002", "20");
        }
        String pwd = decrypt(BackendServer.str(req, "pwd"));
        if (pwd == null) {
            return BackendServer.reply("0002", "7");
        }
        if (!pwd.equals(u.get("pwd").getAsString())) {
            return BackendServer.reply("0002", "9");
        }
        u.addProperty("imei", imei(req));
        u.addProperty("sid", UUID.randomUUID().toString());
        return userReply("0002", u);
    }

    private static JsonObject logout(JsonObject req) {
        JsonObject u = userById(BackendServer.str(req, "userid"));
        if (u == null) {
            return BackendServer.reply("0003", "20");
        }
        u.remove("sid");
        return BackendServer.reply("0003", "00");
    }

    /** Only the keys that came in are changed. */
    private static JsonObject edit(JsonObject req) throws Exception {
        JsonObject u = userById(BackendServer.str(req, "userid"));
        if (u == null) {
            return BackendServer.reply("0004", "20");
        }
        for (String k : new String[] {"nickname", "iconurl"}) {
            if (req.has(k)) {
                u.addProperty(k, BackendServer.str(req, k));
            }
        }
        if (req.has("sex")) {
            u.addProperty("sex", req.get("sex").getAsInt());
        }
        return userReply("0004", u);
    }

    /** From UserResetPwdRequestor (JSON) and ResetPasswordActivity (form) alike. */
    private static JsonObject resetPwd(JsonObject req) {
        String phone = BackendServer.str(req, "phone");
        JsonObject u = userByPhone(phone);
        if (u == null) {
            return BackendServer.reply("0005", "20");
        }
        String checkcode = BackendServer.str(req, "checkcode");
        long[] code;
        synchronized (CODES) {
            code = CODES.get(phone);
        }
        if (code == null || checkcode == null || !String.valueOf(code[0]).equals(checkcode.trim())) {
            return BackendServer.reply("0005", "18");
        }
        if (System.currentTimeMillis() > code[1]) {
            return BackendServer.reply("0005", "17");
        }
        String pwd = decrypt(BackendServer.str(req, "newpwd"));
        if (pwd == null) {
            return BackendServer.reply("0005", "7");
        }
        u.addProperty("pwd", pwd);
        return BackendServer.reply("0005", "00");
    }

    /** Issues a 6-digit code for the phone; expiryDate is the expiry time in epoch seconds. */
    private static JsonObject sms(JsonObject req) {
        String phone = BackendServer.str(req, "phone");
        long code = 100000 + RANDOM.nextInt(900000);
        long expiry = System.currentTimeMillis() + sCodeTtlMs;
        synchronized (CODES) {
            CODES.put(phone, new long[] {code, expiry});
        }
        JsonObject o = BackendServer.reply("0006", "00");
        o.addProperty("identifyCode", code);
        o.addProperty("expiryDate", expiry / 1000);
        return o;
    }
}
