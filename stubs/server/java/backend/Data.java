/*
 * Stand-in for the app's backend: its data. The seed (products, loan types, profile attributes,
 * special blocks, banners, app version, earlier applications) comes from seed.json; users,
 * sessions, SMS codes, orders, messages and attribute values live in memory for the server's lifetime.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Data {
    static final SecureRandom RND = new SecureRandom();

    // ---- seed (field names are the keys of seed.json) ----
    static class Product {
        int id, applyCount, minDuration, sort, hot;
        String name, logo, redirectUrl, minAmount, maxAmount, minTerms, maxTerms, termsUnit, interest, interestUnit,
                recommendedReason, condition, materials, loanTermType, fixedValue, minDurationUnit, lenderCustomer,
                androidOnLine, iosOnLine, isHide, reviewed;
        List<String> description = new ArrayList<>();
        List<Integer> loanTypeIds = new ArrayList<>(), roles = new ArrayList<>(), requiredCategories = new ArrayList<>();
        List<Rule> rules = new ArrayList<>();
    }

    /** A product's condition on one profile attribute: a minimum number, or one of the listed stored values. */
    static class Rule {
        int attrId;
        Double min;
        List<String> values;
    }

    static class Attr {
        int attrId, categoryId;
        String attrName, type;
        List<Integer> roles = new ArrayList<>();
        boolean match;
        List<Option> options = new ArrayList<>();
    }

    static class Option {
        int valueId;
        String attrValue;
    }

    static class Category {
        int categoryId;
        String categoryName;
    }

    static class LoanType {
        int id;
        long createdTime;
        String name, logoUrlNormal, logoUrlClick, logoUrlIndex;
    }

    static class Step {
        String processName, processLogo;
    }

    static class Block {
        int id;
        String name, backType;
        boolean home;
        List<Integer> productIds = new ArrayList<>();
    }

    static class Banner {
        int id, productId;
        String logo;
    }

    static class Version {
        String appName, version, forcedBelow, description, update, apkUrl, apkFile;
    }

    static class Note {
        String title, content;
    }

    static class Seeded {
        String phone, loanMoney, state;
        int productId, loanTerm, minutesAgo;
    }

    Map<String, String> roles;
    Version appVersion;
    List<LoanType> loanTypes;
    List<Category> categories;
    List<Attr> attributes;
    List<Step> steps;
    List<Product> products;
    List<Block> specialBlocks;
    List<Banner> banners;
    List<Note> welcomeMessages;
    List<Seeded> applications;

    // ---- state ----
    static class User {
        int id, roleId = 1;
        String phone, salt, pwHash, name, card, source;
        long createdAt = System.currentTimeMillis();
        Map<String, String> device;
        Map<Integer, Value> attrs = new HashMap<>();
        List<Msg> msgs = new ArrayList<>();

        void setPassword(String pw) {
            salt = Long.toHexString(RND.nextLong());
            pwHash = hash(salt + pw);
        }

        boolean checkPassword(String pw) {
            return pwHash != null && pw != null && pwHash.equals(hash(salt + pw));
        }
    }

    static class Value {
        int id;
        String value;
    }

    static class Msg {
        int id, readMsg;
        String title, content, msgTime;
    }

    static class Session {
        User user;
        boolean reset; // opened by the reset-password SMS: may set a new password without the old one
    }

    static class Sms {
        String code;
        long sentAt;
        boolean used;
    }

    static class Order {
        int id, loanTerm;
        String orderNumber, userName, phoneNumber, userRole, idcard, loanMoney, origin, description, city, channel,
                createdTime, state, actualMoney, actualTerms, score;
        long ts;
        User user;
        Product product;
    }

    transient Map<String, User> users;
    transient Map<String, Session> sessions;
    transient Map<String, Sms> sms;        // key phone + "|" + purpose
    transient Map<String, String> outbox;  // phone -> latest code
    transient List<Order> orders;
    transient List<Map<String, String>> clicks;
    transient List<String> browseLog;
    transient int nextId;

    void init() {
        users = new HashMap<>();
        sessions = new HashMap<>();
        sms = new HashMap<>();
        outbox = new LinkedHashMap<>();
        orders = new ArrayList<>();
        clicks = new ArrayList<>();
        browseLog = new ArrayList<>();
        nextId = 1;
        long now = System.currentTimeMillis();
        for (Seeded s : applications) {
            User u = users.containsKey(s.phone) ? users.get(s.phone) : register(s.phone, "seed");
            Order o = newOrder(u, product(s.productId), s.loanMoney, s.loanTerm, "All", now - s.minutesAgo * 60000L);
            o.state = s.state;
        }
    }

    int id() {
        return nextId++;
    }

    User register(String phone, String source) {
        User u = new User();
        u.id = id();
        u.phone = phone;
        u.source = source;
        users.put(phone, u);
        for (int i = welcomeMessages.size() - 1; i >= 0; i--)
            addMsg(u, welcomeMessages.get(i).title, welcomeMessages.get(i).content); // newest first
        return u;
    }

    void addMsg(User u, String title, String content) {
        Msg m = new Msg();
        m.id = id();
        m.title = title;
        m.content = content;
        m.msgTime = format("yyyy-MM-dd HH:mm", System.currentTimeMillis());
        u.msgs.add(0, m);
    }

    String newSession(User u, boolean reset) {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        Session s = new Session();
        s.user = u;
        s.reset = reset;
        sessions.put(sb.toString(), s);
        return sb.toString();
    }

    Order newOrder(User u, Product p, String money, int term, String channel, long ts) {
        Order o = new Order();
        o.id = id();
        o.ts = ts;
        o.orderNumber = "XD" + format("yyyyMMddHHmmss", ts) + o.id;
        o.user = u;
        o.product = p;
        o.loanMoney = money;
        o.loanTerm = term;
        o.channel = channel;
        o.origin = "app";
        o.createdTime = format("yyyy-MM-dd HH:mm:ss", ts);
        o.state = "审核中";
        p.applyCount++;
        orders.add(o);
        return o;
    }

    List<Order> ordersOf(User u) {
        List<Order> r = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) if (orders.get(i).user == u) r.add(orders.get(i));
        return r;
    }

    Product product(int id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    Product productByName(String name) {
        for (Product p : products) if (p.name.equals(name)) return p;
        return null;
    }

    static boolean visible(Product p) {
        return "1".equals(p.androidOnLine) && !"1".equals(p.isHide);
    }

    Attr attr(int id) {
        for (Attr a : attributes) if (a.attrId == id) return a;
        return null;
    }

    List<Attr> attrsFor(int role) {
        List<Attr> r = new ArrayList<>();
        for (Category c : categories)
            for (Attr a : attributes) if (a.categoryId == c.categoryId && a.roles.contains(role)) r.add(a);
        return r;
    }

    static boolean filled(User u, Attr a) {
        Value v = u.attrs.get(a.attrId);
        return v != null && !v.value.isEmpty();
    }

    /** The stored value as the app shows it: enum values are stored as valueId and shown as their text. */
    static String shown(Attr a, String value) {
        if (value == null) return null;
        for (Option o : a.options) if (String.valueOf(o.valueId).equals(value)) return o.attrValue;
        return value;
    }

    /** Match score 0..100 (share of the product's rules on the user's role that the user meets), -1 if the role is not served. */
    int score(User u, Product p) {
        if (!p.roles.isEmpty() && !p.roles.contains(u.roleId)) return -1;
        int total = 0, met = 0;
        for (Rule r : p.rules) {
            Attr a = attr(r.attrId);
            if (a == null || !a.roles.contains(u.roleId)) continue;
            total++;
            Value v = u.attrs.get(r.attrId);
            if (v == null) continue;
            if (r.values != null && r.values.contains(v.value)) met++;
            if (r.min != null && number(v.value) >= r.min) met++;
        }
        return total == 0 ? 100 : Math.round(100f * met / total);
    }

    /** Whether the user filled every attribute of the product's required categories (categoryId 0 = all of them). */
    boolean infoPass(User u, Product p, int categoryId) {
        for (Attr a : attrsFor(u.roleId)) {
            boolean needed = categoryId == 0 ? p.requiredCategories.contains(a.categoryId) : a.categoryId == categoryId;
            if (needed && !filled(u, a)) return false;
        }
        return true;
    }

    static double amountYuan(String wan) {
        return number(wan) * 10000;
    }

    /** Interest per month in percent, from "0.8%/月" or "0.05%/天". */
    static double monthlyRate(Product p) {
        double r = number(p.interest.split("%")[0]);
        return p.interest.endsWith("月") ? r : r * 30;
    }

    static double months(Product p, String terms) {
        return "月".equals(p.termsUnit) ? number(terms) : number(terms) / 30;
    }

    static int payoutMinutes(Product p) {
        String u = p.minDurationUnit;
        return p.minDuration * ("天".equals(u) ? 1440 : "小时".equals(u) ? 60 : 1);
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static String format(String pattern, long ts) {
        return new SimpleDateFormat(pattern).format(new Date(ts));
    }

    static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
