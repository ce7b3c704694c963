// Stands in for the app backend's data store: the stub server's in-memory state, loaded from seed.json.
package stubserver;

import java.math.BigDecimal;
import java.util.*;

public class State {
    public Map<String, Object> settings, reminder, update;
    public List<User> users = new ArrayList<>();
    public List<Type> types = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<Msg> messages = new ArrayList<>();
    public List<RedPkg> redpkgs = new ArrayList<>();
    public List<Stage> stages = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public Stage firstReward;
    public List<Map<String, String>> feedbacks = new ArrayList<>(), shares = new ArrayList<>();
    public Map<String, byte[]> files = new HashMap<>();
    public int nextId = 100;

    public static class User {
        public String id, phone, password, nickname, alipay, alipay_nickname, realname, bangdingPhone, headPortraitUrl;
        public BigDecimal balance, today, total;
        public int unclaimed;
        public String verCode, verPhone;
        public boolean reminderRead;
        public int disciplesConfirmed;
        public List<String> collections = new ArrayList<>();
        public List<Tx> txList = new ArrayList<>();
        public List<Map<String, Object>> income = new ArrayList<>(), apprentices = new ArrayList<>();
        public Set<String> readMsgs = new HashSet<>(), grabbed = new HashSet<>(), stagesClaimed = new HashSet<>();
    }
    public static class Tx { public String id, txtype, money, time, state, excuse; }
    public static class Type { public int id; public String name; }
    public static class Article { public String aid, type, title, pv, type_pp, pic, day, top, content; public boolean recommend; }
    public static class Msg { public String msgid, title, content, ins_date; }
    public static class RedPkg { public String id, type, name, title, intro, img, money, warn; public List<Sub> list = new ArrayList<>(); }
    public static class Sub { public String id, name, intro, time, money; }
    public static class Stage { public String id, name, reward, img, content, time, button_url, button_info; public int total_number; }
    public static class Goods { public String goodsNo, goodsCd, expect, numB, endtime, pictxt; public List<Map<String, String>> buys = new ArrayList<>(); }

    public User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }
    public User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }
    public Article article(String aid) {
        for (Article a : articles) if (a.aid.equals(aid)) return a;
        return null;
    }
}
