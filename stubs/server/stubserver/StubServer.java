// Stands in for the app's backend server (api/, php/, share/, yyuan/ endpoints, images, update APK) on 127.0.0.1.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;
import stubserver.State.*;

public class StubServer {
    static final int PAGE = 5;
    static final Gson GSON = new Gson();
    public State state;
    final Map<String, String> sessions = new HashMap<>(); // token -> user id
    final Map<String, Route> routes = new HashMap<>();
    final Random rnd = new Random();
    /** Paths asked for since the last reset, in order. */
    public final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    HttpServer http;

    interface H { Object run(Req r) throws Exception; }
    record Route(boolean login, H h) {}
    static class Req {
        Map<String, String> p = new HashMap<>(); User u; byte[] file;
        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
    }
    static class Fail extends RuntimeException { final Object data; Fail(String w, Object d) { super(w); data = d; } }
    static Fail fail(String warn) { return new Fail(warn, null); }

    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.reset();
            s.routes();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.port", 0)), 0);
            s.http.createContext("/", s::serve);
            s.http.start();
            return s;
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }
    public synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            byte[] b = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/server/seed.json"));
            state = GSON.fromJson(new String(b, StandardCharsets.UTF_8), State.class);
            sessions.clear();
            hits.clear();
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public synchronized void expireSessions() { sessions.clear(); }
    String session(String uid) {
        String t = Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + uid;
        sessions.put(t, uid);
        return t;
    }

    void pub(String path, H h) { routes.put(path, new Route(false, h)); }
    void usr(String path, H h) { routes.put(path, new Route(true, h)); }

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|\\?+$", "");
            hits.add(path);
            if (path.startsWith("img/") || path.startsWith("files/")) {
                byte[] b = state.files.get(path);
                send(ex, 200, b != null ? "image/jpeg" : "image/png", b != null ? b : png(path));
            } else if (path.equals("apk/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", ("PK stub apk " + "0".repeat(2000)).getBytes());
            } else if (path.equals("share/article")) {
                Article a = state.article(parse(ex).get("aid"));
                send(ex, a == null ? 404 : 200, "text/html;charset=UTF-8", ("<html><body><h3>" + (a == null ? "文章不存在" : a.title) + "</h3><p>点赚</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("html/")) {
                send(ex, 200, "text/html;charset=UTF-8", ("<html><body><h3>" + path.substring(5) + "</h3><p>点赚</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                Route rt = routes.get(path);
                Map<String, Object> out;
                if (rt == null) out = reply("1", "接口不存在：" + path, null);
                else {
                    Req r = parse(ex);
                    synchronized (this) { out = call(rt, r); }
                }
                send(ex, rt == null ? 404 : 200, "application/json;charset=UTF-8", abs(GSON.toJsonTree(out)).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally { ex.close(); }
    }

    Map<String, Object> call(Route rt, Req r) {
        String uid = sessions.get(r.get("token"));
        r.u = uid != null && uid.equals(r.get("access_id")) ? state.user(uid) : null;
        if (rt.login() && r.u == null) return reply("9", "登录已失效，请重新登录", null);
        try {
            Object d = rt.h().run(r);
            return reply("0", "", d == null ? m() : d);
        } catch (Fail f) {
            return reply("1", f.getMessage(), f.data);
        } catch (Exception e) {
            e.printStackTrace();
            return reply("1", "服务器繁忙，请稍后再试", null);
        }
    }

    static Map<String, Object> reply(String code, String warn, Object data) { return m("code", code, "warn", warn, "serviceData", data); }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r.p, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (ct.contains("multipart/") && bm.find()) {
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher nm = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!nm.find()) continue;
                String v = part.substring(h + 4);
                byte[] b = (v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) r.file = b;
                else r.p.put(nm.group(1), new String(b, StandardCharsets.UTF_8));
            }
        } else form(r.p, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    static void form(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Relative links held in state (img/, html/, files/, apk/) point at this server in replies. */
    JsonElement abs(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(abs(en.getValue()));
        else if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, abs(e.getAsJsonArray().get(i)));
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("(img|html|files|apk)/.*"))
            return new JsonPrimitive(url() + e.getAsString());
        return e;
    }

    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, name.hashCode() | 0x404040);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
    static String yuan(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static int page(Req r) {
        try { return Math.max(1, Integer.parseInt(r.get("page"))); } catch (NumberFormatException e) { return 0; }
    }
    /** Page n (from 1) of PAGE rows; page 0 (no page param) is the whole list. */
    static <T> List<T> slice(List<T> l, int page) {
        return page == 0 ? l : l.subList(Math.min(l.size(), (page - 1) * PAGE), Math.min(l.size(), page * PAGE));
    }
    static BigDecimal money(String s) {
        try {
            BigDecimal b = new BigDecimal(s);
            if (b.signum() > 0) return b;
        } catch (NumberFormatException e) { }
        throw fail("金额不正确");
    }
    static String need(Req r, String k, String warn) {
        if (r.get(k).isEmpty()) throw fail(warn);
        return r.get(k);
    }
    void credit(User u, BigDecimal amt, String type, String title) {
        u.balance = u.balance.add(amt);
        u.today = u.today.add(amt);
        u.total = u.total.add(amt);
        u.income.add(0, m("type", type, "title", title, "money", yuan(amt), "time", now()));
    }
    static Map<String, Object> click(String info) { return m("is_warn", "0", "info", info, "button_info", "知道了", "button_url", ""); }
    /** For beans read without a session check (state "1" = done): a missing session fails with state "0". */
    static User user(Req r) {
        if (r.u == null) throw new Fail("登录已失效，请重新登录", m("state", "0"));
        return r.u;
    }
    static JsonObject row(Article a, User u) {
        JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
        o.remove("recommend");
        o.remove("content");
        o.addProperty("shoucang", u != null && u.collections.contains(a.aid));
        return o;
    }
    static Map<String, Object> articles(Req r, List<Article> all, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (Article a : slice(all, page)) rows.add(row(a, r.u));
        return m("listArticle", rows, "itemCnt", PAGE, "page", String.valueOf(Math.max(page, 1) + 1));
    }
    Article article(Req r) {
        Article a = state.article(r.get("aid"));
        if (a == null) throw fail("文章不存在");
        return a;
    }
    void issueCode(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        r.u.verCode = String.format("%06d", rnd.nextInt(1000000));
        r.u.verPhone = phone;
        System.out.println("[stub] 验证码 " + phone + ": " + r.u.verCode);
    }
    Object bindPhone(Req r) {
        String phone = r.get("phone");
        if (r.u.verCode == null || !r.u.verCode.equals(r.get("code")) || !phone.equals(r.u.verPhone)) throw fail("验证码错误");
        r.u.bangdingPhone = phone;
        r.u.verCode = null;
        return m();
    }
    Object withdraw(Req r, String txtype) {
        User u = r.u;
        if (txtype.equals("0") && u.alipay.isEmpty()) throw fail("请先绑定支付宝");
        if (txtype.equals("1") && u.bangdingPhone.isEmpty()) throw fail("请先绑定手机号");
        BigDecimal amt = money(r.get("txMoney"));
        if (amt.compareTo(u.balance) > 0) throw fail("余额不足");
        u.balance = u.balance.subtract(amt);
        Tx t = new Tx();
        t.id = String.valueOf(state.nextId++); t.txtype = txtype; t.money = amt.stripTrailingZeros().toPlainString();
        t.time = now(); t.state = "0"; t.excuse = "";
        u.txList.add(0, t);
        return m();
    }
    RedPkg pkg(String type) {
        for (RedPkg p : state.redpkgs) if (p.type.equals(type)) return p;
        throw fail("红包不存在");
    }
    Map<String, Object> grab(User u, String id, String money) {
        if (!u.grabbed.add(id)) throw fail("您已经领取过这个红包了");
        credit(u, new BigDecimal(money), "2", "红包");
        return click("恭喜您获得" + money + "元红包");
    }

    void routes() {
        // session and user data
        pub("api/authorize", r -> {
            User u = state.byPhone(r.get("phone"));
            if (u == null) throw fail("该手机号未注册");
            if (!u.password.equals(r.get("password"))) throw fail("密码错误");
            Map<String, Object> d = m("access_id", u.id, "token", session(u.id));
            for (String k : List.of("SHAREMODE", "CONNECTUS", "WTTXIAN_ALIPAY_TIPS", "WTTXIAN_PHONE_TIPS", "PIC_URL", "JUMP_ADDRESS")) d.put(k, state.settings.get(k));
            return d;
        });
        usr("api/user/changePasswd", r -> {
            if (!r.u.password.equals(r.get("oldPasswd"))) throw fail("原密码错误");
            if (r.get("newPasswd1").length() < 6) throw fail("新密码至少6位");
            if (!r.get("newPasswd1").equals(r.get("newPasswd2"))) throw fail("两次输入的新密码不一致");
            r.u.password = r.get("newPasswd1");
            return m();
        });
        usr("api/user/home", r -> m("money", yuan(r.u.balance)));
        usr("api/editUserData/init", r -> m("nickname", r.u.nickname, "alipay_nickname", r.u.alipay_nickname, "alipay", r.u.alipay,
                "headPortraitUrl", r.u.headPortraitUrl, "realname", r.u.realname));
        usr("api/editUserData/submit", r -> {
            String name = need(r, "realname", "姓名不能为空"), alipay = need(r, "alipay", "支付宝账号不能为空");
            r.u.realname = name; r.u.alipay = alipay;
            return m();
        });
        usr("share/editUserData/nickname", r -> {
            String n = need(r, "nickname", "昵称不能为空");
            if (n.length() > 16) throw fail("昵称不能超过16个字");
            r.u.nickname = n;
            return m();
        });
        usr("share/upload/head", r -> {
            if (r.file == null || r.file.length == 0) throw fail("请选择图片");
            String key = "files/head" + r.u.id + "_" + state.nextId++ + ".jpg";
            state.files.put(key, r.file);
            r.u.headPortraitUrl = key;
            return m("headPortRaitUrl", key);
        });
        usr("api/bdPhone/sendVerCd", r -> { issueCode(r); return m(); });
        usr("api/editUserData/txPhoneVerCd", r -> { issueCode(r); return m(); });
        usr("api/api/member/getIdentifyingCode", r -> { issueCode(r); return m(); });
        H info = r -> m("nickname", r.u.nickname, "headPortraitUrl", r.u.headPortraitUrl, "phone", r.u.phone, "money", yuan(r.u.balance));
        usr("yyuan/menulist/init", info);
        usr("api/api/member/getMemberInfo", info);
        usr("api/bdPhone/submit", this::bindPhone);
        usr("api/editUserData/txPhone", this::bindPhone);
        pub("php/user/bindAlipayAuto", r -> {
            User u = user(r);
            if (r.get("code").isEmpty()) throw new Fail("支付宝授权失败", m("state", "0"));
            u.alipay = "alipay_" + r.get("code");
            u.alipay_nickname = "支付宝用户";
            return m("state", "1");
        });
        pub("php/user/editAlipay", r -> {
            User u = user(r);
            if (r.get("realname").isEmpty() || r.get("alipay").isEmpty()) throw new Fail("姓名和支付宝账号不能为空", m("state", "0"));
            if (u.verCode == null || !r.get("code").isEmpty() && !r.get("code").equals(u.verCode)) throw new Fail("请先获取验证码", m("state", "0"));
            u.realname = r.get("realname"); u.alipay = r.get("alipay"); u.verCode = null;
            return m("state", "1");
        });
        usr("api/feedback/submit", r -> {
            Matcher mu = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(need(r, "feedback", "请输入反馈内容"));
            StringBuilder sb = new StringBuilder();
            while (mu.find()) mu.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(mu.group(1), 16))));
            mu.appendTail(sb);
            state.feedbacks.add(Map.of("uid", r.u.id, "feedback", sb.toString(), "time", now()));
            return m();
        });
        // withdrawals
        usr("api/tx/init", r -> m("bangdingPhone", r.u.bangdingPhone, "alipay", r.u.alipay, "alipay_tx_money", state.settings.get("alipay_tx_money"),
                "phone_tx_money", state.settings.get("phone_tx_money"), "cash_switch", state.settings.get("cash_switch")));
        usr("api/tx/aliApply", r -> withdraw(r, "0"));
        usr("api/tx/phone", r -> withdraw(r, "1"));
        usr("api/getInfo/txList", r -> m("list", slice(r.u.txList, page(r))));
        usr("api/tx/success", r -> {
            List<Tx> l = new ArrayList<>();
            for (Tx t : r.u.txList) if (t.time.startsWith(now().substring(0, 10))) l.add(t);
            return m("list", l);
        });
        usr("api/tx/cancel", r -> {
            for (Tx t : r.u.txList) if (t.id.equals(r.get("id"))) {
                if (!t.state.equals("0") && !t.state.equals("2")) throw fail("该提现不能取消");
                t.state = "4";
                r.u.balance = r.u.balance.add(new BigDecimal(t.money));
                return m();
            }
            throw fail("提现记录不存在");
        });
        // articles
        pub("api/article/type", r -> {
            if (state.types.isEmpty()) throw fail("暂无频道");
            List<Object> l = new ArrayList<>();
            for (Type t : state.types) l.add(m("id", t.id, "name", t.name, "iscandrag", true));
            return m("typedata", l);
        });
        pub("api/article/list", r -> {
            String kw = r.get("keyword");
            List<Article> l = new ArrayList<>();
            for (Article a : state.articles) if (kw.isEmpty() ? a.type.equals(r.get("typeId")) || a.recommend && r.get("typeId").equals("-1") : a.title.contains(kw)) l.add(a);
            if (r.get("typeId").equals("-1")) l.sort((a, b) -> Integer.parseInt(b.pv) - Integer.parseInt(a.pv)); // 推荐's rank (ArticleRankActivity): most read first
            return articles(r, l, page(r));
        });
        pub("api/article/recommend", r -> {
            List<Article> l = new ArrayList<>();
            for (Article a : state.articles) if (a.recommend) l.add(a);
            int p = Math.max(1, page(r));
            if (r.get("type").equals("2") && (p - 1) * PAGE >= l.size()) p = 1;
            return articles(r, l, p);
        });
        usr("api/article/collectList", r -> {
            List<Article> l = new ArrayList<>();
            for (String aid : r.u.collections) if (state.article(aid) != null) l.add(0, state.article(aid));
            return articles(r, l, page(r));
        });
        pub("api/article/detail", r -> {
            Article a = article(r);
            a.pv = String.valueOf(Integer.parseInt(a.pv) + 1);
            return m("is_collection", r.u != null && r.u.collections.contains(a.aid) ? "1" : "0",
                    "content", a.content);
        });
        usr("api/article/collect", r -> {
            Article a = article(r);
            if (!r.u.collections.contains(a.aid)) r.u.collections.add(a.aid);
            return m();
        });
        usr("api/article/uncollect", r -> { r.u.collections.remove(article(r).aid); return m(); });
        pub("api/update/info", r -> state.update);
        pub("api/api/member/goods/getIndexImages", r -> m("list", state.settings.get("indexImages")));
        pub("api/share/save", r -> {
            Map<String, String> s = new LinkedHashMap<>(r.p);
            s.remove("token");
            s.put("time", now());
            state.shares.add(s);
            return m();
        });
        // notices and reminders
        usr("api/msg/listMsg", r -> {
            List<Object> l = new ArrayList<>();
            for (Msg g : state.messages) l.add(m("msgid", g.msgid, "title", g.title, "ins_date", g.ins_date, "states", r.u.readMsgs.contains(g.msgid) ? "1" : "0"));
            return m("msgList", l);
        });
        usr("api/msg/read", r -> {
            for (Msg g : state.messages) if (g.msgid.equals(r.get("msgId"))) {
                r.u.readMsgs.add(g.msgid);
                return m("title", g.title, "content", g.content);
            }
            throw fail("消息不存在");
        });
        usr("api/remind/noReadRemind", r -> m("list", r.u.reminderRead ? List.of() : List.of(state.reminder)));
        usr("api/remind/readRemind", r -> {
            if (!String.valueOf(state.reminder.get("id")).equals(r.get("id"))) throw fail("提醒不存在");
            r.u.reminderRead = true;
            return m();
        });
        // apprentices
        usr("php/redpacket/confirmDisciple", r -> { r.u.disciplesConfirmed++; return m(); });
        usr("php/apprentice/init", r -> {
            int today = 0;
            for (Map<String, Object> a : r.u.apprentices) if (Boolean.TRUE.equals(a.get("today"))) today++;
            // the tab's 徒弟提成 and 收徒奖励 totals are the sums of the user's income rows of kind "0" and "1"
            BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO};
            for (Map<String, Object> i : r.u.income) {
                int k = "0".equals(i.get("type")) ? 0 : "1".equals(i.get("type")) ? 1 : -1;
                if (k >= 0) sum[k] = sum[k].add(new BigDecimal((String) i.get("money")));
            }
            String url = state.settings.get("apprentice_url") + "?uid=" + r.u.id, msg = (String) state.settings.get("message_content");
            Map<String, Object> d = m("today_apprentice_count", "" + today, "apprentice_count", "" + r.u.apprentices.size(), "apprentice_reward", yuan(sum[0]),
                    "first_cash_reward", yuan(sum[1]), "apprentice_url", url, "message_content", msg.isEmpty() ? "" : msg + abs(new JsonPrimitive(url)).getAsString());
            for (String k : List.of("icon_tap_sort", "tactic_list", "reward_rule", "apprentice_title")) d.put(k, state.settings.get(k));
            return d;
        });
        usr("php/apprentice/firstReward", r -> m("apprentice_img", state.firstReward.img, "unclaimed_number", r.u.unclaimed, "reward_money", state.firstReward.reward,
                "total_number", "" + r.u.apprentices.size(), "unclaimed_totalmoney", yuan(new BigDecimal(state.firstReward.reward).multiply(BigDecimal.valueOf(r.u.unclaimed))),
                "activity_content", state.firstReward.content, "button_url", state.firstReward.button_url, "button_info", state.firstReward.button_info));
        usr("php/apprentice/receiveFirstReward", r -> {
            if (r.u.unclaimed <= 0) throw fail("暂无可领取的奖励");
            BigDecimal amt = new BigDecimal(state.firstReward.reward).multiply(BigDecimal.valueOf(r.u.unclaimed));
            credit(r.u, amt, "1", "收徒奖励");
            r.u.unclaimed = 0;
            return click("领取成功，获得" + yuan(amt) + "元");
        });
        pub("php/apprentice/secondReward", r -> {
            List<Object> l = new ArrayList<>();
            int n = r.u == null ? 0 : r.u.apprentices.size();
            for (Stage s : state.stages) {
                boolean done = r.u != null && r.u.stagesClaimed.contains(s.id);
                String fin = !done && n >= s.total_number ? "已完成，可领取<font color='#ff0000'>" + s.reward + "元</font>" : "";
                l.add(m("id", s.id, "name", s.name, "apprentice_img", s.img, "invite_number", Math.min(n, s.total_number), "total_number", s.total_number,
                        "time", s.time, "finished", fin, "unfinished", done ? "奖励已领取" : "还差" + Math.max(0, s.total_number - n) + "个徒弟，奖励" + s.reward + "元",
                        "content", s.content, "button_url", s.button_url, "button_info", s.button_info));
            }
            return m("result", l);
        });
        usr("php/apprentice/stageReward", r -> {
            for (Stage s : state.stages) if (s.id.equals(r.get("activity_id"))) {
                if (r.u.stagesClaimed.contains(s.id)) throw fail("该奖励已领取");
                if (r.u.apprentices.size() < s.total_number) throw fail("任务还未完成");
                r.u.stagesClaimed.add(s.id);
                credit(r.u, new BigDecimal(s.reward), "1", s.name);
                return click("领取成功，获得" + s.reward + "元");
            }
            throw fail("活动不存在");
        });
        usr("php/apprentice/apprenticeCash", r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> a : r.u.apprentices) if (!r.get("type").equals("1") || Boolean.TRUE.equals(a.get("today"))) l.add(a);
            return m("list", slice(l, page(r)));
        });
        // red packets
        pub("php/redpacket/list", r -> {
            List<Object> l = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (RedPkg p : state.redpkgs) l.add(m("id", p.id, "type", p.type, "name", p.name, "title", p.title, "intro", p.intro,
                    "novice_img", p.img, "limit_img", p.img, "group_img", p.img, "typeFirst", seen.add(p.type)));
            return m("list", l);
        });
        usr("php/redpacket/groupList", r -> {
            for (RedPkg p : state.redpkgs) if (p.type.equals("2") && p.id.equals(r.get("group_id"))) {
                List<Object> l = new ArrayList<>();
                for (Sub s : slice(p.list, page(r))) l.add(m("id", s.id, "name", s.name, "intro", s.intro, "time", s.time, "state", r.u.grabbed.contains(s.id) ? "1" : "0"));
                return m("title", p.title, "is_warn", p.warn == null ? "0" : "1", "info", p.warn == null ? "" : p.warn, "button_info", "", "button_url", "", "list", l);
            }
            throw fail("红包群不存在");
        });
        usr("php/redpacket/groupClick", r -> {
            for (RedPkg p : state.redpkgs) {
                if (p.type.equals("1") && p.id.equals(r.get("rid"))) return grab(r.u, p.id, p.money);
                for (Sub s : p.list) if (s.id.equals(r.get("rid"))) return grab(r.u, s.id, s.money);
            }
            throw fail("红包不存在");
        });
        usr("php/redpacket/novice", r -> {
            RedPkg p = pkg("0");
            return m("is_warn", "0", "info", grab(r.u, p.id, p.money).get("info") + "，邀请好友还能得更多奖励", "button_info", "去收徒", "button_url", "android=IntentFragment2");
        });
        // income
        usr("php/user/incomeDetailed", r -> income(r, r.get("type")));
        usr("api/getInfo/incomeList", r -> income(r, r.get("type")));
        usr("api/getInfo/tdtxList", r -> income(r, "0"));
        usr("php/redpacket/redPacketProfit", r -> income(r, "2"));
        usr("api/getInfo/fwList", r -> income(r, "3"));
        usr("api/getInfo/signList", r -> income(r, "4"));
        usr("api/getInfo/hdList", r -> income(r, "5"));
        pub("api/ranking/todayReadIncome", r -> rank(true));
        pub("api/ranking/totalIncome", r -> rank(false));
        // one-yuan goods
        pub("yyuan/goods/pictxt", r -> m("pictxt", goods(r.get("goodsCd"), false).pictxt));
        pub("yyuan/goods/calDetail", r -> {
            Goods g = goods(r.get("goodsNo"), true);
            long numA = 0;
            List<Object> l = new ArrayList<>();
            for (Map<String, String> b : g.buys) {
                numA += Long.parseLong(b.get("buyTime").replaceAll("\\D", ""));
                l.add(0, m("buyDate", b.get("buyDate"), "buyTime", b.get("buyTime"), "nickname", b.get("nickname")));
            }
            return m("endtime", g.endtime, "systemtime", System.currentTimeMillis(), "numA", "" + numA, "numB", g.numB,
                    "luckyNo", "" + (numA % Long.parseLong(g.numB) + 10000001), "expect", g.expect, "calList", l);
        });
    }

    /** The user's income rows of one kind (0 apprentice commission, 1 apprentice reward, 2 red packet, 3 articles, 4 sign-in, 5 events; "" all). */
    static Object income(Req r, String kind) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> i : r.u.income) if (kind.isEmpty() || kind.equals(i.get("type"))) l.add(i);
        return m("list", slice(l, page(r)));
    }
    Object rank(boolean today) {
        List<User> l = new ArrayList<>(state.users);
        l.sort((a, b) -> (today ? b.today.compareTo(a.today) : b.total.compareTo(a.total)));
        List<Object> rows = new ArrayList<>();
        for (User u : l) rows.add(m("nickname", u.nickname, "headimg", u.headPortraitUrl, "money", yuan(today ? u.today : u.total)));
        return m("list", rows);
    }
    Goods goods(String id, boolean byNo) {
        for (Goods g : state.goods) if (id.equals(byNo ? g.goodsNo : g.goodsCd)) return g;
        throw fail("商品不存在");
    }
}
