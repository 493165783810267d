// Stand-in for the state and logic of the app's cloud API at service.example (http://service.example/api/):
// a test/run peer, not part of the app. Loaded fresh from the JSON files of a data folder; all changes stay in memory.
package peers.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The endpoints of the cloud API and the data they work on. Every answer is the envelope
 * {status, data: {resultCode, errMsg, bussData, count}}.
 */
final class CloudStore {
    static final int OK = 200;
    static final int NO_SESSION = 401;
    static final int BAD_REQUEST = 10001;
    static final int NOT_FOUND = 10002;
    static final int WRONG_CODE = 10003;
    static final int WRONG_LOGIN = 10004;
    static final int DISABLED = 10005;
    static final int CODE_USED = 10006;
    static final int NO_COUNTS = 10007;

    private static final long SESSION_MILLIS = 7L * 24 * 60 * 60 * 1000;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** A failed call: answered with status "fail" and this result code. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: the signed-in user (for endpoints that need one), query, body; count is set by paged answers. */
    static final class Call {
        final String sessionId;
        final Map<String, String> query;
        final JsonObject body;
        JsonObject user;
        Integer count;
        /** A multipart request's file: {file name, bytes}; null for other requests. */
        Object[] file;

        Call(String sessionId, Map<String, String> query, JsonObject body) {
            this.sessionId = sessionId;
            this.query = query;
            this.body = body;
        }

        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v.trim();
        }

        /** A value of the JSON body (passwords come there, not in the url), "" when absent. */
        String field(String key) {
            String v = str(body, key);
            return v == null ? "" : v.trim();
        }
    }

    private interface Handler {
        JsonElement handle(Call c);
    }

    private static final class Endpoint {
        final boolean needsSession;
        final Handler handler;

        Endpoint(boolean needsSession, Handler handler) {
            this.needsSession = needsSession;
            this.handler = handler;
        }
    }

    private static final class Session {
        final String userId;
        long expires;

        Session(String userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private final List<JsonObject> users;
    private final List<JsonObject> classOne;
    private final List<JsonObject> classTwo;
    private final List<JsonObject> classThree;
    private final List<JsonObject> products;
    private final List<JsonObject> covers;
    private final List<JsonObject> banners;
    private final List<JsonObject> companies;
    private final List<JsonObject> firmware;
    private final List<JsonObject> useConfigs;
    private final List<JsonObject> releases;
    private final List<JsonObject> serials;
    private final List<JsonObject> codes;
    private final List<JsonObject> records = new ArrayList<>();
    private final List<JsonObject> redeems = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> emailCodes = new HashMap<>();
    private final Map<String, String> pgpidOwners = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private long nextRecordId = 1;

    CloudStore(File dataDir) throws IOException {
        users = load(dataDir, "user.json");
        // Accounts start unpaid: counts come only from redeem codes or a test's giveCounts.
        for (JsonObject u : users) {
            u.addProperty("useCount", 0);
            u.addProperty("mayUseCount", 0);
            u.addProperty("printTotalCount", 0);
            u.addProperty("printBalanceCount", 0);
        }
        classOne = load(dataDir, "sysClassOne.json");
        classTwo = load(dataDir, "sysClassTwo.json");
        classThree = load(dataDir, "sysClassThree.json");
        products = load(dataDir, "product.json");
        covers = load(dataDir, "cover.json");
        banners = load(dataDir, "sysBanner.json");
        companies = load(dataDir, "company.json");
        firmware = load(dataDir, "sysDevicePg.json");
        useConfigs = load(dataDir, "sysUseConfig.json");
        releases = load(dataDir, "sysConfig.json");
        serials = load(dataDir, "sysSerial.json");
        codes = load(dataDir, "redeemCode.json");
        register();
    }

    private static List<JsonObject> load(File dir, String name) throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        File file = new File(dir, name);
        if (!file.isFile()) {
            return rows;
        }
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                rows.add(e.getAsJsonObject());
            }
        } catch (JsonParseException | IllegalStateException e) {
            throw new IOException("bad JSON in " + file + ": " + e.getMessage(), e);
        }
        return rows;
    }

    // ---- dispatch ----

    /** The answer to POST /api/{path}, or null when no endpoint has that path. */
    synchronized JsonObject call(String path, String sessionId, Map<String, String> query, String body) {
        return call(path, sessionId, query, body, null);
    }

    /** As above, for a multipart request whose file part is {file name, bytes}. */
    synchronized JsonObject call(String path, String sessionId, Map<String, String> query, String body, Object[] file) {
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            return null;
        }
        try {
            Call c = new Call(sessionId, query, parseBody(body));
            c.file = file;
            if (endpoint.needsSession) {
                c.user = sessionUser(sessionId);
                if (c.user == null) {
                    throw new Fail(NO_SESSION, "登录已失效，请重新登录 / Session expired, please log in again");
                }
            }
            JsonElement buss = endpoint.handler.handle(c);
            JsonObject data = new JsonObject();
            data.addProperty("resultCode", OK);
            data.addProperty("errMsg", "");
            data.add("bussData", buss == null ? JsonNull.INSTANCE : buss);
            if (c.count != null) {
                data.addProperty("count", c.count);
            }
            return envelope("success", data);
        } catch (Fail f) {
            JsonObject data = new JsonObject();
            data.addProperty("resultCode", f.code);
            data.addProperty("errMsg", f.getMessage());
            return envelope("fail", data);
        }
    }

    private static JsonObject envelope(String status, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject parseBody(String body) {
        if (body == null || body.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            throw new Fail(BAD_REQUEST, "请求内容无效 / Invalid request body");
        }
    }

    private JsonObject sessionUser(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) {
            return null;
        }
        Session s = sessions.get(sessionId);
        if (s == null) {
            return null;
        }
        if (s.expires < System.currentTimeMillis()) {
            sessions.remove(sessionId);
            return null;
        }
        return userById(s.userId);
    }

    private void on(String path, boolean needsSession, Handler handler) {
        endpoints.put(path, new Endpoint(needsSession, handler));
    }

    private void register() {
        on("user/loginByEmail", false, this::login);
        on("user/sendEmailCode", false, this::sendEmailCode);
        on("user/resetPwd", false, this::resetPassword);
        on("user/outLogin", true, c -> {
            sessions.remove(c.sessionId);
            return new JsonPrimitive(true);
        });
        on("user/find_detail", true, c -> userDetail(c.user));
        on("user/changeHead", true, c -> {
            c.user.addProperty("headPortrait", c.q("headPortrait"));
            return new JsonPrimitive(true);
        });
        on("file/upload", true, this::upload);
        on("user/reduceUseCount", true, this::reduceUseCount);
        on("user/backReduceUseCount", true, this::backReduceUseCount);
        on("user/scanUseCount", true, c -> redeem(c, false));
        on("user/userBindPgpid", true, this::bindPgpid);

        on("sysClassOne/find_list", true, this::classOneList);
        on("sysClassTwo/find_page", true, c -> page(c, sorted(filter(classTwo, c.body,
                "classOneId")), c.body));
        on("sysClassThree/find_page", true, c -> page(c, sorted(filter(classThree, c.body,
                "classOneId", "classTwoId")), c.body));
        on("sysClassTwo/verify_pwd", true, this::verifyClassPassword);
        on("product/find_page", true, c -> page(c, sorted(filter(products, c.body,
                "classOneId", "classTwoId", "classThreeId")), c.body));
        on("product/find_detail", true, c -> open(require(products, "id", c.q("id"))));

        on("useRecord/find_user_record2", true, this::findUserRecords);
        on("useRecord/find_product_record", true, this::productRecords);
        on("useRecord/find_day_stats", true, c -> stats(c.user, false));
        on("useRecord/find_month_stats", true, c -> stats(c.user, true));

        on("redeemCode/find_detail_code", true, c -> codeDetail(c, false));
        on("redeemPrintCode/find_detail_code", true, c -> codeDetail(c, true));
        on("redeemPrintCode/scanPrintCount", true, c -> redeem(c, true));
        on("redeemPrintCode/reducePrintCount", true, this::reducePrintCount);
        on("redeemCode/find_page", true, c -> usedCodes(c, false));
        on("redeemPrintCode/find_page", true, c -> usedCodes(c, true));
        on("redeem/insert", true, c -> {
            JsonObject r = c.body.deepCopy();
            r.addProperty("id", redeems.size() + 1);
            r.addProperty("userId", str(c.user, "id"));
            r.addProperty("gmtCreated", format(System.currentTimeMillis()));
            redeems.add(r);
            return new JsonPrimitive(true);
        });

        on("company/find_in_company", true, c -> {
            JsonObject company = find(companies, "agentId", str(c.user, "agentId"));
            return company == null ? null : open(company);
        });
        on("cover/find_in_cover", true, this::cover);
        on("sysBanner/find_page", true, c -> page(c, sorted(new ArrayList<>(banners)), c.body));
        on("sysConfig/find_page", true, c -> {
            List<JsonObject> rows = new ArrayList<>(releases);
            rows.sort(Comparator.comparingInt((JsonObject r) -> intOf(r, "version", 0)).reversed());
            return page(c, rows, c.body);
        });
        on("sysDevicePg/find_page", true, this::firmwarePage);

        on("sysSerial/find_detail", true, c -> open(require(serials, "id", c.q("id"))));
        on("sysSerial/write", true, c -> {
            JsonObject serial = require(serials, "id", c.q("id"));
            serial.addProperty("writeStatus", 1);
            return new JsonPrimitive(true);
        });

        on("sysUseConfig/insert", true, this::insertUseConfig);
        on("sysUseConfig/update", true, this::updateUseConfig);
        on("sysUseConfig/find_page", true, c -> page(c, userConfigs(c.user), c.body));
        on("sysUseConfig/find_in_use", true, c -> {
            for (JsonObject config : userConfigs(c.user)) {
                if ("y".equals(str(config, "state"))) {
                    return open(config);
                }
            }
            return null;
        });
        on("sysUseConfig/change_state", true, c -> {
            JsonObject config = userConfig(c.user, c.q("id"));
            setConfigState(c.user, config, c.q("state"));
            return new JsonPrimitive(true);
        });
        on("sysUseConfig/delete", true, c -> {
            useConfigs.remove(userConfig(c.user, c.q("id")));
            return new JsonPrimitive(true);
        });
    }

    // ---- accounts ----

    private JsonElement login(Call c) {
        JsonObject user = userByEmail(c.q("email"));
        String password = c.field("password");
        Session session;
        String sessionId;
        if (!password.isEmpty()) {
            if (user == null || !password.equals(str(user, "password"))) {
                throw new Fail(WRONG_LOGIN, "邮箱或密码错误 / Wrong email or password");
            }
            checkEnabled(user);
            sessionId = newSessionId();
            session = new Session(str(user, "id"), 0);
            sessions.put(sessionId, session);
        } else {
            // No password: renew the session of the header, which must be a live session of this email.
            sessionId = c.sessionId;
            JsonObject owner = sessionUser(sessionId);
            if (user == null || owner != user) {
                throw new Fail(NO_SESSION, "登录已失效，请重新登录 / Session expired, please log in again");
            }
            checkEnabled(user);
            session = sessions.get(sessionId);
        }
        session.expires = System.currentTimeMillis() + SESSION_MILLIS;
        JsonObject buss = new JsonObject();
        buss.addProperty("id", str(user, "id"));
        buss.addProperty("sessionId", sessionId);
        buss.addProperty("pastTime", format(session.expires));
        return buss;
    }

    private static void checkEnabled(JsonObject user) {
        if (user.has("enabled") && !user.get("enabled").getAsBoolean()) {
            throw new Fail(DISABLED, "账号已停用 / This account is disabled");
        }
    }

    private String newSessionId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private JsonElement sendEmailCode(Call c) {
        JsonObject user = userByEmail(c.q("email"));
        if (user == null) {
            throw new Fail(WRONG_LOGIN, "邮箱未注册 / This email has no account");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        emailCodes.put(str(user, "email").toLowerCase(Locale.ROOT), code);
        return new JsonPrimitive(true);
    }

    private JsonElement resetPassword(Call c) {
        JsonObject user = userByEmail(c.q("email"));
        if (user == null) {
            throw new Fail(WRONG_LOGIN, "邮箱未注册 / This email has no account");
        }
        String key = str(user, "email").toLowerCase(Locale.ROOT);
        String sent = emailCodes.get(key);
        if (sent == null || !sent.equals(c.q("code"))) {
            throw new Fail(WRONG_CODE, "验证码错误 / Wrong verification code");
        }
        if (c.field("password").isEmpty()) {
            throw new Fail(BAD_REQUEST, "请输入新密码 / Enter a new password");
        }
        user.addProperty("password", c.field("password"));
        emailCodes.remove(key);
        return new JsonPrimitive(true);
    }

    /** Stores an uploaded file under a new name; the answer is its path under /files/. */
    private JsonElement upload(Call c) {
        if (c.file == null || ((byte[]) c.file[1]).length == 0) {
            throw new Fail(BAD_REQUEST, "缺少文件 / Missing file");
        }
        String fileName = String.valueOf(c.file[0]).toLowerCase(Locale.ROOT);
        String name = "upload-" + newSessionId().substring(0, 12) + (fileName.endsWith(".png") ? ".png" : ".jpg");
        uploads.put(name, (byte[]) c.file[1]);
        return new JsonPrimitive("/files/" + name);
    }

    /** The bytes of an uploaded file, or null. */
    synchronized byte[] uploaded(String name) {
        return uploads.get(name);
    }

    private static JsonObject userDetail(JsonObject user) {
        JsonObject d = new JsonObject();
        for (String key : new String[]{"id", "email", "agentId", "agentClassName", "serialId", "headPortrait",
                "printEnabled", "useCount", "mayUseCount", "printTotalCount", "printBalanceCount"}) {
            if (user.has(key)) {
                d.add(key, user.get(key).deepCopy());
            }
        }
        return d;
    }

    private JsonElement bindPgpid(Call c) {
        String pgpid = c.q("pgpid");
        if (pgpid.isEmpty()) {
            throw new Fail(BAD_REQUEST, "缺少设备号 / Missing pgpid");
        }
        String owner = pgpidOwners.get(pgpid);
        // A cutter whose serial was handed to an account (its serialId) belongs to that account.
        JsonObject holder = find(users, "serialId", pgpid);
        if (owner == null && holder != null) {
            owner = str(holder, "id");
        }
        if (owner == null) {
            pgpidOwners.put(pgpid, str(c.user, "id"));
            return new JsonPrimitive(true);
        }
        return new JsonPrimitive(owner.equals(str(c.user, "id")));
    }

    // ---- counts ----

    private JsonElement reduceUseCount(Call c) {
        String productId = c.q("productId");
        if (productId.isEmpty()) {
            throw new Fail(BAD_REQUEST, "缺少产品 / Missing productId");
        }
        String uuid = c.q("appUuid");
        if (!uuid.isEmpty() && findRecord(c.user, "cut", uuid) != null) {
            return new JsonPrimitive(true);
        }
        int left = intOf(c.user, "mayUseCount", 0);
        if (left <= 0) {
            throw new Fail(NO_COUNTS, "剩余次数不足 / No cuts left");
        }
        c.user.addProperty("mayUseCount", left - 1);
        addRecord(c.user, "cut", productId, uuid, System.currentTimeMillis());
        return new JsonPrimitive(true);
    }

    private JsonElement backReduceUseCount(Call c) {
        if (!c.q("userId").equals(str(c.user, "id"))) {
            throw new Fail(BAD_REQUEST, "用户不符 / userId is not the signed-in user");
        }
        int num;
        try {
            num = Integer.parseInt(c.q("num"));
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (num <= 0) {
            throw new Fail(BAD_REQUEST, "次数无效 / Invalid num");
        }
        // Cuts already made offline: they are taken from what is left, down to zero.
        c.user.addProperty("mayUseCount", Math.max(0, intOf(c.user, "mayUseCount", 0) - num));
        long now = System.currentTimeMillis();
        for (int i = 0; i < num; i++) {
            addRecord(c.user, "cut", null, null, now);
        }
        return new JsonPrimitive(true);
    }

    private JsonElement reducePrintCount(Call c) {
        JsonArray details;
        try {
            details = JsonParser.parseString(c.q("details")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(BAD_REQUEST, "打印记录无效 / Invalid details");
        }
        List<JsonObject> fresh = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (JsonElement e : details) {
            if (!e.isJsonObject()) {
                throw new Fail(BAD_REQUEST, "打印记录无效 / Invalid details");
            }
            JsonObject d = e.getAsJsonObject();
            String keyId = str(d, "keyId");
            // A record already stored (a retry of a queued upload) is not counted again.
            if (keyId != null && (keys.contains(keyId) || findRecord(c.user, "print", keyId) != null)) {
                continue;
            }
            if (keyId != null) {
                keys.add(keyId);
            }
            fresh.add(d);
        }
        boolean counted = c.user.has("printEnabled") && c.user.get("printEnabled").getAsBoolean();
        int balance = intOf(c.user, "printBalanceCount", 0);
        if (counted && balance < fresh.size()) {
            throw new Fail(NO_COUNTS, "剩余打印次数不足 / No prints left");
        }
        if (counted) {
            c.user.addProperty("printBalanceCount", balance - fresh.size());
        }
        for (JsonObject d : fresh) {
            long time;
            try {
                time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).parse(str(d, "dt")).getTime();
            } catch (ParseException | NullPointerException e) {
                time = System.currentTimeMillis();
            }
            addRecord(c.user, "print", str(d, "productId"), str(d, "keyId"), time);
        }
        return new JsonPrimitive(true);
    }

    // ---- redeem codes ----

    private JsonObject code(String code, boolean print) {
        for (JsonObject row : codes) {
            if (code.equals(str(row, "code")) && print == bool(row, "print")) {
                return row;
            }
        }
        throw new Fail(NOT_FOUND, "兑换码不存在 / Redeem code not found");
    }

    private JsonElement codeDetail(Call c, boolean print) {
        JsonObject row = code(c.q("code"), print);
        JsonObject d = new JsonObject();
        d.addProperty("code", str(row, "code"));
        d.addProperty("state", "y".equals(str(row, "state")) ? "y" : "n");
        d.addProperty("useNum", intOf(row, "useNum", 0));
        return d;
    }

    private JsonElement redeem(Call c, boolean print) {
        JsonObject row = code(c.q("code"), print);
        if ("y".equals(str(row, "state"))) {
            throw new Fail(CODE_USED, "兑换码已使用 / Redeem code already used");
        }
        int num = intOf(row, "useNum", 0);
        row.addProperty("state", "y");
        row.addProperty("usedBy", str(c.user, "id"));
        row.addProperty("usedTime", format(System.currentTimeMillis()));
        String total = print ? "printTotalCount" : "useCount";
        String left = print ? "printBalanceCount" : "mayUseCount";
        c.user.addProperty(total, intOf(c.user, total, 0) + num);
        c.user.addProperty(left, intOf(c.user, left, 0) + num);
        return new JsonPrimitive(true);
    }

    private JsonElement usedCodes(Call c, boolean print) {
        List<JsonObject> rows = new ArrayList<>();
        String userId = str(c.user, "id");
        for (JsonObject row : codes) {
            if (print == bool(row, "print") && userId.equals(str(row, "usedBy"))) {
                JsonObject d = new JsonObject();
                d.addProperty("code", str(row, "code"));
                d.addProperty("useNum", intOf(row, "useNum", 0));
                d.addProperty("state", "y");
                d.addProperty("usedTime", str(row, "usedTime"));
                rows.add(d);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "usedTime")).reversed());
        return page(c, rows, c.body);
    }

    // ---- catalogue ----

    private JsonElement classOneList(Call c) {
        String agentId = str(c.user, "agentId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : classOne) {
            String owner = str(row, "agentId");
            // Rows with an agentId are that agent's own class: only its users see them.
            if (owner == null || owner.isEmpty() || owner.equals(agentId)) {
                rows.add(row);
            }
        }
        // The list is paged by the query's pageIndex and pageSize (no pageSize: the whole list).
        JsonObject paging = new JsonObject();
        paging.addProperty("pageIndex", c.q("pageIndex"));
        paging.addProperty("pageSize", c.q("pageSize"));
        return page(c, sorted(rows), paging);
    }

    private JsonElement verifyClassPassword(Call c) {
        JsonObject row = require(classTwo, "id", c.q("id"));
        if (intOf(row, "isLock", 0) != 0 && !c.q("password").equals(str(row, "password"))) {
            throw new Fail(WRONG_CODE, "密码错误 / Wrong password");
        }
        return new JsonPrimitive(true);
    }

    private JsonElement cover(Call c) {
        JsonObject cover = find(covers, "agentId", str(c.user, "agentId"));
        if (cover == null) {
            for (JsonObject row : covers) {
                String owner = str(row, "agentId");
                if (owner == null || owner.isEmpty()) {
                    cover = row;
                    break;
                }
            }
        }
        if (cover == null) {
            return null;
        }
        JsonObject d = new JsonObject();
        d.addProperty("iconOne", str(cover, "iconOne"));
        d.addProperty("iconTwo", str(cover, "iconTwo"));
        return d;
    }

    private JsonElement firmwarePage(Call c) {
        List<JsonObject> rows = filter(firmware, c.body, "agentId", "type", "pgType", "state");
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject r) -> String.valueOf(str(r, "gmtModified")));
        // The app sends the key with a trailing space ("gmtModifiedDESC "); both spellings are read.
        boolean desc = bool(c.body, "gmtModifiedDESC") || bool(c.body, "gmtModifiedDESC ");
        rows.sort(desc ? byTime.reversed() : byTime);
        return page(c, rows, c.body);
    }

    // ---- use records and stats ----

    private void addRecord(JsonObject user, String type, String productId, String key, long time) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextRecordId++);
        r.addProperty("userId", str(user, "id"));
        r.addProperty("type", type);
        r.addProperty("productId", productId);
        r.addProperty("key", key);
        r.addProperty("time", time);
        records.add(r);
    }

    private JsonObject findRecord(JsonObject user, String type, String key) {
        String userId = str(user, "id");
        for (JsonObject r : records) {
            if (userId.equals(str(r, "userId")) && type.equals(str(r, "type")) && key.equals(str(r, "key"))) {
                return r;
            }
        }
        return null;
    }

    private List<JsonObject> userRecords(JsonObject user, String type) {
        List<JsonObject> rows = new ArrayList<>();
        String userId = str(user, "id");
        for (JsonObject r : records) {
            if (userId.equals(str(r, "userId")) && (type == null || type.equals(str(r, "type")))) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** A stored record as the app reads it: the Chinese and English names of its product and classes. */
    private JsonObject recordView(JsonObject r) {
        JsonObject d = new JsonObject();
        d.addProperty("id", r.get("id").getAsLong());
        d.addProperty("type", str(r, "type"));
        d.addProperty("productId", str(r, "productId"));
        String productId = str(r, "productId");
        JsonObject product = productId == null ? null : find(products, "id", productId);
        JsonObject one = product == null ? null : find(classOne, "id", str(product, "classOneId"));
        JsonObject two = product == null ? null : find(classTwo, "id", str(product, "classTwoId"));
        JsonObject three = product == null ? null : find(classThree, "id", str(product, "classThreeId"));
        names(d, "classOne", one);
        names(d, "classTwo", two);
        names(d, "classThree", three);
        names(d, "product", product);
        d.addProperty("gmtCreated", format(r.get("time").getAsLong()));
        return d;
    }

    private static void names(JsonObject d, String field, JsonObject row) {
        d.addProperty(field, row == null ? "" : String.valueOf(str(row, "chinaName")));
        d.addProperty(field + "Eng", row == null ? "" : String.valueOf(str(row, "englishName")));
    }

    private JsonElement findUserRecords(Call c) {
        long from = parseTime(str(c.body, "strTime"));
        long to = parseTime(str(c.body, "endTime"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : userRecords(c.user, "cut")) {
            long t = r.get("time").getAsLong();
            if (t >= from && t <= to) {
                rows.add(r);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong((JsonObject r) -> r.get("time").getAsLong())
                .thenComparingLong(r -> r.get("id").getAsLong());
        rows.sort(bool(c.body, "useCountDESC") ? byTime.reversed() : byTime);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject r : rows) {
            views.add(recordView(r));
        }
        return page(c, views, c.body);
    }

    private JsonElement productRecords(Call c) {
        String productId = str(c.body, "productId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : userRecords(c.user, null)) {
            if (productId == null || productId.isEmpty() || productId.equals(str(r, "productId"))) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("time").getAsLong()).reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject r : rows) {
            views.add(recordView(r));
        }
        return page(c, views, c.body);
    }

    /**
     * Cuts per day of the current month up to today ("yyyy-MM-dd"), or per month of the current year
     * up to this month ("yyyy-MM").
     */
    private JsonElement stats(JsonObject user, boolean byMonth) {
        SimpleDateFormat key = new SimpleDateFormat(byMonth ? "yyyy-MM" : "yyyy-MM-dd", Locale.ROOT);
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject r : userRecords(user, "cut")) {
            counts.merge(key.format(r.get("time").getAsLong()), 1, Integer::sum);
        }
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(now.get(Calendar.YEAR), byMonth ? Calendar.JANUARY : now.get(Calendar.MONTH), 1);
        JsonArray out = new JsonArray();
        while (!day.after(now)) {
            String date = key.format(day.getTime());
            JsonObject d = new JsonObject();
            d.addProperty("date", date);
            d.addProperty("count", counts.getOrDefault(date, 0));
            out.add(d);
            day.add(byMonth ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    // ---- cutting settings ----

    private List<JsonObject> userConfigs(JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        String userId = str(user, "id");
        for (JsonObject row : useConfigs) {
            if (userId.equals(str(row, "userId"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt(r -> intOf(r, "id", 0)));
        return rows;
    }

    private JsonObject userConfig(JsonObject user, String id) {
        for (JsonObject row : userConfigs(user)) {
            if (id != null && id.equals(str(row, "id"))) {
                return row;
            }
        }
        throw new Fail(NOT_FOUND, "配置不存在 / Setting not found");
    }

    private void setConfigState(JsonObject user, JsonObject config, String state) {
        if (!"y".equals(state) && !"n".equals(state)) {
            throw new Fail(BAD_REQUEST, "状态无效 / state must be y or n");
        }
        // Only one setting is in use at a time.
        if ("y".equals(state)) {
            for (JsonObject row : userConfigs(user)) {
                row.addProperty("state", "n");
            }
        }
        config.addProperty("state", state);
    }

    private JsonElement insertUseConfig(Call c) {
        int id = 0;
        for (JsonObject row : useConfigs) {
            id = Math.max(id, intOf(row, "id", 0));
        }
        id++;
        JsonObject config = new JsonObject();
        config.addProperty("id", id);
        config.addProperty("userId", str(c.user, "id"));
        config.addProperty("state", "n");
        copySettings(c.body, config);
        useConfigs.add(config);
        if (c.body.has("state")) {
            setConfigState(c.user, config, str(c.body, "state"));
        }
        return new JsonPrimitive(id);
    }

    private JsonElement updateUseConfig(Call c) {
        JsonObject config = userConfig(c.user, str(c.body, "id"));
        copySettings(c.body, config);
        if (c.body.has("state")) {
            setConfigState(c.user, config, str(c.body, "state"));
        }
        return new JsonPrimitive(true);
    }

    private static void copySettings(JsonObject from, JsonObject to) {
        if (from.has("name")) {
            to.addProperty("name", str(from, "name"));
        }
        for (String key : new String[]{"speed", "pressure"}) {
            if (from.has(key)) {
                try {
                    to.addProperty(key, Integer.parseInt(str(from, key)));
                } catch (NumberFormatException e) {
                    throw new Fail(BAD_REQUEST, key + " 无效 / Invalid " + key);
                }
            }
        }
    }

    // ---- table helpers ----

    /** Rows whose fields equal the body's values for the given keys (a key absent or empty filters nothing), and whose names contain chinaNameLike / englishNameLike. */
    private static List<JsonObject> filter(List<JsonObject> table, JsonObject body, String... keys) {
        String zh = str(body, "chinaNameLike");
        String en = str(body, "englishNameLike");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table) {
            boolean match = true;
            for (String key : keys) {
                String want = str(body, key);
                if (want != null && !want.isEmpty() && !want.equals(str(row, key))) {
                    match = false;
                }
            }
            if (match && zh != null && !zh.isEmpty()) {
                match = String.valueOf(str(row, "chinaName")).contains(zh);
            }
            if (match && en != null && !en.isEmpty()) {
                match = String.valueOf(str(row, "englishName")).toLowerCase(Locale.ROOT)
                        .contains(en.toLowerCase(Locale.ROOT));
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Highest sort first, then by id. */
    private static List<JsonObject> sorted(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject r) -> -intOf(r, "sort", 0))
                .thenComparingLong(r -> intOf(r, "id", 0)));
        return rows;
    }

    /** One page (pageIndex from 1, pageSize; no pageSize = all); the call's count is the number of rows. */
    private static JsonArray page(Call c, List<JsonObject> rows, JsonObject body) {
        int index = Math.max(1, intOf(body, "pageIndex", 1));
        int size = intOf(body, "pageSize", 0);
        int from = size > 0 ? (index - 1) * size : 0;
        int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            out.add(open(rows.get(i)));
        }
        c.count = rows.size();
        return out;
    }

    /** A copy of a row without what the server keeps to itself. */
    private static JsonObject open(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.remove("password");
        copy.remove("userId");
        copy.remove("print");
        copy.remove("usedBy");
        return copy;
    }

    private static JsonObject find(List<JsonObject> table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : table) {
            if (value.equals(str(row, key))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject require(List<JsonObject> table, String key, String value) {
        JsonObject row = find(table, key, value);
        if (row == null) {
            throw new Fail(NOT_FOUND, "数据不存在 / Not found");
        }
        return row;
    }

    private JsonObject userById(String id) {
        return find(users, "id", id);
    }

    private JsonObject userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (JsonObject u : users) {
            if (email.trim().equalsIgnoreCase(str(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsJsonPrimitive().getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        String s = str(o, key);
        if (s == null || s.isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(BAD_REQUEST, key + " 无效 / Invalid " + key);
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    private static String format(long millis) {
        return new SimpleDateFormat(TIME, Locale.ROOT).format(millis);
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat(TIME, Locale.ROOT).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new Fail(BAD_REQUEST, "时间格式应为 yyyy-MM-dd HH:mm:ss / Time must be yyyy-MM-dd HH:mm:ss");
        }
    }

    // ---- test hooks (CloudServer) ----

    synchronized void giveCounts(String email, int cuts, int prints) {
        JsonObject user = knownUser(email);
        user.addProperty("useCount", intOf(user, "useCount", 0) + cuts);
        user.addProperty("mayUseCount", intOf(user, "mayUseCount", 0) + cuts);
        user.addProperty("printTotalCount", intOf(user, "printTotalCount", 0) + prints);
        user.addProperty("printBalanceCount", intOf(user, "printBalanceCount", 0) + prints);
    }

    synchronized void addRedeemCode(String code, int useNum, boolean printCode) {
        for (JsonObject row : codes) {
            if (code.equals(str(row, "code"))) {
                throw new IllegalArgumentException("code exists: " + code);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("code", code);
        row.addProperty("useNum", useNum);
        row.addProperty("print", printCode);
        row.addProperty("state", "n");
        codes.add(row);
    }

    synchronized void addCutRecord(String email, String productId, long time) {
        addRecord(knownUser(email), "cut", productId, null, time);
    }

    synchronized String emailCode(String email) {
        return emailCodes.get(email.trim().toLowerCase(Locale.ROOT));
    }

    synchronized JsonObject user(String email) {
        return userDetail(knownUser(email));
    }

    synchronized List<JsonObject> records(String email) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : userRecords(knownUser(email), null)) {
            JsonObject view = recordView(r);
            view.addProperty("key", str(r, "key"));
            out.add(view);
        }
        return out;
    }

    synchronized boolean sessionLive(String sessionId) {
        return sessionUser(sessionId) != null;
    }

    private JsonObject knownUser(String email) {
        JsonObject user = userByEmail(email);
        if (user == null) {
            throw new IllegalArgumentException("no user " + email);
        }
        return user;
    }
}
