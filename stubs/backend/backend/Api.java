// Stand-in for the app's backend API: each endpoint name (path resource without "api_") -> its work on the tables.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Req;

import static backend.Backend.BASE;
import static backend.Backend.now;
import static backend.Backend.o;
import static backend.Backend.set;

/**
 * Replies are JSON objects with "status" and "message" plus the fields the app reads. Money is whole numbers (a concert ticket total has ".00": the app cuts it at the decimal point).
 * Item status "0" is on the shelf, "1" off it; vid_status 0 recorded / 1 upcoming / 2 live; orderitem_status 0 normal,
 * 1 return asked, 2 return accepted, 3 return refused; bid_status 0 waiting / 1 running / 2 ended.
 */
public class Api {
    public interface H {
        Object run(Req r) throws Exception;
    }

    public static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    public static final Map<String, H> TABLE = new HashMap<>();
    static final String[] VID_FIELDS = {"vid_type", "vid_cat", "vid_straight", "vid_url", "vid_location", "vid_location_code", "vid_release",
            "vid_total_length", "vid_starttime", "vid_datecreated", "bid_limited_time", "cf_id", "cf_warning", "concert_id", "concert_price",
            "concert_preview_mins", "concert_period", "concert_opening"};
    static final String[] ITEM_FIELDS = {"item_desc", "item_taxprice", "item_special_price", "item_cat_id", "item_status", "item_allow_bid",
            "item_merge", "item_topup", "item_scores", "item_sold", "item_datecreated", "item_delivery_fee"};
    static final Map<String, String> PAYMENTS = Map.of("1", "Credit card", "5", "Cash on delivery", "6", "Bank transfer");

    static Backend b() {
        return Backend.instance;
    }

    static void on(String name, H h) {
        TABLE.put(name, h);
    }

    // ---------------------------------------------------------------- helpers

    static void need(Req r, String... names) {
        for (String n : names) if (r.p(n).isEmpty()) throw new Fail("Please fill in " + n.replace('_', ' '));
    }

    static JSONObject ok(String message) {
        return o("status", true, "message", message);
    }

    static int num(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (Exception e) {
            return 0;
        }
    }

    static JSONObject copy(JSONObject r) {
        try {
            return new JSONObject(r.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    static List<String> strings(JSONArray a) {
        List<String> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optString(i));
        return l;
    }

    static <T> List<T> page(List<T> l, String p, int firstPage) {
        int from = Math.max(num(p) - firstPage, 0) * 20;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(from + 20, l.size()));
    }

    static boolean has(String text, String words) {
        return text.toLowerCase().contains(words.toLowerCase());
    }

    static JSONObject byToken(String token) {
        String id = b().tokens.get(token);
        return id == null ? null : b().find("users", "user_id", id);
    }

    static JSONObject me(Req r) {
        JSONObject u = byToken(r.p("token"));
        if (u == null) throw new Fail(r.p("token").isEmpty() ? "Please log in first" : "Your login has expired, please log in again");
        return u;
    }

    /** A user by id, username or e-mail. */
    static JSONObject user(String key) {
        JSONObject u = b().find("users", "user_id", key);
        if (u == null) u = b().find("users", "user_username", key);
        return u != null ? u : b().find("users", "user_email", key);
    }

    static JSONObject storeOf(JSONObject u) {
        return u == null ? null : b().find("stores", "store_user_id", u.optString("user_id"));
    }

    static JSONObject myStore(Req r) {
        JSONObject s = storeOf(me(r));
        if (s == null) throw new Fail("Please open your shop first");
        return s;
    }

    static JSONObject owner(JSONObject store) {
        return b().find("users", "user_id", store.optString("store_user_id"));
    }

    static JSONObject item(String id) {
        JSONObject i = b().find("items", "item_id", id);
        if (i == null) throw new Fail("This product no longer exists");
        return i;
    }

    static JSONObject vid(String id) {
        JSONObject v = b().find("vids", "vid_id", id);
        if (v == null) throw new Fail("This video no longer exists");
        return v;
    }

    static JSONObject myVid(Req r) {
        JSONObject v = vid(r.p("vid_id"));
        if (!v.optString("vid_user_id").equals(me(r).optString("user_id"))) throw new Fail("This live belongs to another shop");
        return v;
    }

    static JSONObject liveOf(JSONObject u) {
        JSONObject live = null;
        if (u != null) for (JSONObject v : b().where("vids", "vid_user_id", u.optString("user_id"))) if (v.optString("vid_status").equals("2")) live = v;
        return live;
    }

    static long seconds(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() / 1000;
        } catch (Exception e) {
            return System.currentTimeMillis() / 1000;
        }
    }

    static int concertSecondsLeft(JSONObject v) {
        long end = seconds(v.optString("vid_starttime")) + num(v.optString("concert_period")) * 60L;
        return (int) Math.max(0, end - System.currentTimeMillis() / 1000);
    }

    static boolean follows(JSONObject me, JSONObject target) {
        return me != null && target != null && b().where("follows", f -> f.optString("follow_user_id").equals(me.optString("user_id"))
                && f.optString("follow_target_id").equals(target.optString("user_id"))).size() > 0;
    }

    static void follow(JSONObject me, JSONObject target, boolean on) {
        if (target == null) throw new Fail("No such shop");
        if (on && !follows(me, target)) b().add("follows", "follow_id", o("follow_user_id", me.optString("user_id"), "follow_target_id", target.optString("user_id")));
        if (!on) b().t("follows").removeIf(f -> f.optString("follow_user_id").equals(me.optString("user_id"))
                && f.optString("follow_target_id").equals(target.optString("user_id")));
    }

    static JSONObject loginData(JSONObject u, String token, String nameKey) {
        JSONObject cover = b().find("covers", "cover_filename", u.optString("cover_filename"));
        return o("token", token, "mail", u.optString("user_email"), "realname", u.optString("profile_realname"), "address", u.optString("profile_address"),
                "tel", u.optString("profile_tel"), "photo", u.optString("profile_photo"), nameKey, u.optString("user_username"),
                "nickname", u.optString("profile_nickname"), "level_id", u.optString("level_id"), "user_id", u.optString("user_id"),
                "photo_cover", cover == null ? "" : cover.optString("cover_photo"));
    }

    // ---------------------------------------------------------------- records as the app reads them

    static JSONObject storeRow(JSONObject s) {
        JSONObject r = copy(s), u = owner(s);
        r.remove("livekey");
        r.remove("bank");
        set(r, "user_username", u.optString("user_username"));
        set(r, "store_username", u.optString("user_username"));
        return set(r, "user_id", u.optString("user_id"));
    }

    static JSONObject merge(JSONObject r, JSONObject add) {
        for (java.util.Iterator<String> k = add.keys(); k.hasNext(); ) {
            String key = k.next();
            set(r, key, add.opt(key));
        }
        return r;
    }

    static JSONObject itemRow(JSONObject it) {
        JSONObject r = copy(it), s = b().find("stores", "store_id", it.optString("item_store_id")), u = owner(s);
        JSONArray imgs = it.optJSONArray("item_img");
        int amt = 0;
        for (JSONObject spec : list(it.optJSONArray("item_spec"))) amt += num(spec.optString("amt"));
        JSONObject pay = new JSONObject();
        for (String p : PAYMENTS.keySet()) set(pay, p, strings(s.optJSONArray("payment")).contains(p));
        String link = BASE + "api/app_itemdata?item_id=" + it.optString("item_id");
        for (String k : ITEM_FIELDS) if (!r.has(k)) set(r, k, "");
        return merge(r, o("image_1", imgs != null && imgs.length() > 0 ? imgs.optString(0) : "", "item_spes", it.optJSONArray("item_spec"),
                "item_spec_amt", amt, "item_soldout", amt == 0 ? "1" : "0", "item_id_crypt", it.optString("item_id"),
                "store_name", s.optString("store_name"), "store_user_id", u.optString("user_id"), "store_username", u.optString("user_username"),
                "user_username", u.optString("user_username"), "user_id", u.optString("user_id"), "store_topup_price", s.optString("store_topup_price"),
                "item_fee", it.optString("item_delivery_fee"), "item_delivery", o("1", it.optString("item_delivery_fee")), "payments", pay,
                "local_currency_symbol", "NT$", "item_url", link, "href", link));
    }

    static JSONObject vidRow(JSONObject v, JSONObject me) {
        JSONObject r = copy(v), u = b().find("users", "user_id", v.optString("vid_user_id")), s = storeOf(u);
        for (String k : VID_FIELDS) if (!r.has(k)) set(r, k, "");
        set(r, "user_username", u.optString("user_username"));
        set(r, "profile_nickname", u.optString("profile_nickname"));
        set(r, "store_name", s == null ? "" : s.optString("store_name"));
        set(r, "store_thumb_img", s == null ? "" : s.optString("store_thumb_img"));
        set(r, "store_id", s == null ? "" : s.optString("store_id"));
        set(r, "vid_favs", String.valueOf(b().where("favs", "fav_vid_id", v.optString("vid_id")).size()));
        set(r, "vid_num", v.optString("vid_views"));
        set(r, "vid_location", v.optString("vid_url")); // the app plays vid_location: a stream or file URL, or a YouTube id
        if (r.optString("vid_starttime").isEmpty()) set(r, "vid_starttime", r.optString("vid_release")); // an upcoming live starts at its release
        for (String k : new String[]{"vid_release", "vid_starttime"}) // the app reads these times as epoch seconds
            if (!r.optString(k).isEmpty() && !r.optString(k).matches("\\d+")) set(r, k, String.valueOf(seconds(r.optString(k))));
        int length = 0; // and the length as a number of seconds
        for (String part : v.optString("vid_total_length").split(":")) length = length * 60 + num(part);
        set(r, "vid_total_length", String.valueOf(length));
        set(r, "vid_fav", me != null && isFav(me, v));
        return set(r, "follow", follows(me, u));
    }

    static boolean isFav(JSONObject me, JSONObject v) {
        return b().where("favs", f -> f.optString("fav_user_id").equals(me.optString("user_id")) && f.optString("fav_vid_id").equals(v.optString("vid_id"))).size() > 0;
    }

    static JSONObject vidItemRow(JSONObject vi) {
        JSONObject v = b().find("vids", "vid_id", vi.optString("viditem_vid_id")), r = itemRow(item(vi.optString("viditem_item_id")));
        set(r, "viditem_id", vi.optString("viditem_id"));
        set(r, "viditem_item_id", vi.optString("viditem_item_id"));
        set(r, "viditem_user_id", v.optString("vid_user_id"));
        set(r, "viditem_push", vi.optString("viditem_push", "0"));
        set(r, "viditem_starttime", v.optString("vid_starttime"));
        return set(r, "viditem_endtime", v.optString("vid_status").equals("2") ? "" : v.optString("vid_starttime"));
    }

    static JSONObject bidRow(JSONObject bid) {
        JSONObject r = itemRow(item(bid.optString("bid_item_id"))), v = b().find("vids", "vid_id", bid.optString("bid_vid_id"));
        for (String k : new String[]{"bid_id", "bid_status", "bid_total_increment", "bid_owner_nickname"}) set(r, k, bid.optString(k));
        return set(r, "bid_limited_time", v.optString("bid_limited_time", "60"));
    }

    static JSONObject userBits(JSONObject r, JSONObject u) {
        set(r, "user_username", u == null ? "" : u.optString("user_username"));
        set(r, "profile_nickname", u == null ? "" : u.optString("profile_nickname"));
        return set(r, "profile_photo", u == null ? "" : u.optString("profile_photo"));
    }

    static List<JSONObject> publicItems() {
        return b().where("items", i -> i.optString("item_status").equals("0") && !i.optString("item_allow_bid").equals("1"));
    }

    static boolean inCat(JSONObject item, String cat) {
        if (cat.isEmpty() || cat.equals("0") || item.optString("item_cat_id").equals(cat)) return true;
        JSONObject c = b().find("cats", "cat_id", item.optString("item_cat_id"));
        return c != null && c.optString("cat_subcat_id").equals(cat);
    }

    static List<JSONObject> sortItems(List<JSONObject> l, String action) {
        Comparator<JSONObject> c = Comparator.comparing(i -> i.optString("item_datecreated"));
        if (has(action, "low")) c = Comparator.comparing(i -> num(i.optString("item_special_price")));
        else if (has(action, "high")) c = Comparator.comparing((JSONObject i) -> num(i.optString("item_special_price"))).reversed();
        else if (has(action, "hot")) c = Comparator.comparing((JSONObject i) -> num(i.optString("item_sold"))).reversed();
        else c = c.reversed();
        l = new ArrayList<>(l);
        l.sort(c);
        return l;
    }

    static JSONArray itemRows(List<JSONObject> l) {
        JSONArray a = new JSONArray();
        for (JSONObject i : l) a.put(itemRow(i));
        return a;
    }

    /** Public videos filtered as the list screens ask: vidPlugin, catId (index into livecats), type (1 recorded, 2 live), vidTitle, user_username. */
    static List<JSONObject> vids(Req r) {
        String plugin = r.p("vidPlugin"), cat = r.p("catId"), type = r.p("type"), title = r.p("vidTitle"), owner = r.p("user_username");
        List<JSONObject> cats = b().t("livecats");
        String catId = num(cat) > 0 && num(cat) <= cats.size() ? cats.get(num(cat) - 1).optString("cat_id") : "";
        List<JSONObject> l = b().where("vids", v -> !v.optString("vid_privacy").equals("0")
                && (plugin.isEmpty() || plugin.equals("0") || v.optString("vid_plugin").equals(plugin)
                || plugin.equals("1") && "134".contains(v.optString("vid_plugin")))
                && (catId.isEmpty() || v.optString("vid_cat").equals(catId))
                && (!type.equals("1") || v.optString("vid_status").equals("0")) && (!type.equals("2") || v.optString("vid_status").equals("2"))
                && (title.isEmpty() || has(v.optString("vid_title") + " " + v.optString("vid_desc"), title))
                && (owner.isEmpty() || owner.equals(b().find("users", "user_id", v.optString("vid_user_id")).optString("user_username"))));
        String order = r.p("orderBy");
        Comparator<JSONObject> c = order.equals("1") ? Comparator.comparing(v -> num(v.optString("vid_views")))
                : order.equals("2") ? Comparator.comparing(v -> b().where("favs", "fav_vid_id", v.optString("vid_id")).size())
                : Comparator.comparing(v -> v.optString("vid_release"));
        l.sort(c.reversed());
        return l;
    }

    static JSONArray vidRows(List<JSONObject> l, JSONObject me) {
        JSONArray a = new JSONArray();
        for (JSONObject v : l) a.put(vidRow(v, me));
        return a;
    }

    // ---------------------------------------------------------------- cart and orders

    static JSONObject spec(JSONObject item, String style) {
        List<JSONObject> specs = list(item.optJSONArray("item_spec"));
        for (JSONObject s : specs) if (s.optString("style").equals(style)) return s;
        if (specs.size() == 1) return specs.get(0);
        throw new Fail("Please choose a style");
    }

    static List<JSONObject> cartOf(JSONObject me, String storeId, boolean bid) {
        return b().where("cart", c -> c.optString("cart_user_id").equals(me.optString("user_id"))
                && (storeId == null || c.optString("cart_store_id").equals(storeId)) && c.optString("cart_bid_id").isEmpty() != bid);
    }

    static int linePrice(JSONObject c) {
        return c.optString("cart_bid_id").isEmpty() ? num(item(c.optString("cart_item_id")).optString("item_special_price")) : num(c.optString("bid_total_increment"));
    }

    static int subtotal(List<JSONObject> cart) {
        int sum = 0;
        for (JSONObject c : cart) sum += linePrice(c) * num(c.optString("cart_item_num"));
        return sum;
    }

    /** Delivery: the shop's fee, free from the shop's top-up price on. */
    static int fee(JSONObject store, List<JSONObject> cart) {
        int topup = num(store.optString("store_topup_price"));
        return cart.isEmpty() || topup > 0 && subtotal(cart) >= topup ? 0 : num(store.optString("delivery_fee"));
    }

    static JSONObject cartRow(JSONObject c) {
        JSONObject r = itemRow(item(c.optString("cart_item_id")));
        for (String k : new String[]{"cart_id", "cart_item_spec", "cart_item_num", "bid_total_increment"}) set(r, k, c.optString(k));
        return set(r, "bid_id", c.optString("cart_bid_id"));
    }

    static JSONObject storeHead(JSONObject s) {
        JSONObject u = owner(s);
        return o("store_id", s.optString("store_id"), "store_name", s.optString("store_name"), "store_username", u.optString("user_username"),
                "store_user_id", u.optString("user_id"), "store_topup_price", s.optString("store_topup_price"));
    }

    static JSONObject delivery(JSONObject s, List<JSONObject> cart) {
        return o("delivery_id", "1", "delivery_fee", String.valueOf(fee(s, cart)), "delivery_total", String.valueOf(subtotal(cart)));
    }

    static JSONObject cartStore(Req r) {
        if (!r.p("vid_id").isEmpty()) return storeOf(b().find("users", "user_id", vid(r.p("vid_id")).optString("vid_user_id")));
        JSONObject s = b().find("stores", "store_id", r.p("store_id"));
        if (s == null) throw new Fail("No such shop");
        return s;
    }

    /** Creates an order of lines (orderitem records without ids) for the signed-in buyer from the checkout form. */
    static JSONObject makeOrder(Req r, JSONObject me, JSONObject store, String kind, List<JSONObject> lines, int fee) {
        need(r, "name", "phone", "address", "payment");
        if (lines.isEmpty()) throw new Fail("Your cart for this shop is empty");
        if (!strings(store.optJSONArray("payment")).contains(r.p("payment"))) throw new Fail("This shop does not take this payment method");
        int total = fee;
        for (JSONObject l : lines) total += num(l.optString("orderitem_total_price"));
        JSONObject ord = b().add("orders", "order_id", o("order_user_id", me.optString("user_id"), "order_store_id", store.optString("store_id"),
                "order_kind", kind, "order_vid_id", r.p("vid_id"), "order_datecreated", now(), "order_total_price", String.valueOf(total),
                "order_fee", String.valueOf(fee), "order_paymethod", r.p("payment"), "order_payment_status", "0", "order_delivery_status", "0",
                "order_cancel", "0", "order_receiver", r.p("name"), "order_phone", r.p("phone"), "order_email", r.p("email"),
                "order_address", r.p("address"), "order_remark", r.p("remark"), "order_dateshipping", "", "order_track_number", ""));
        String id = ord.optString("order_id");
        if (r.p("payment").equals("6")) {
            set(ord, "order_creditrandcode", String.format("99%08d", num(id)));
            set(ord, "paydaedline", new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(new Date(System.currentTimeMillis() + 3 * 86400000L)));
        }
        for (JSONObject l : lines) {
            b().add("orderitems", "orderitem_id", l);
            set(l, "orderitem_id_num", l.optString("orderitem_id"));
            set(l, "orderitem_order_id", id);
            for (String k : new String[]{"orderitem_status", "orderitem_cancel_reason", "orderitem_cancel_date", "orderitem_denied_reason", "orderitem_arrival"})
                set(l, k, k.equals("orderitem_status") ? "0" : "");
        }
        return set(ok("Order " + id + " created"), "order_id", id);
    }

    /** Turns cart entries into order lines, taking them out of stock and out of the cart. */
    static List<JSONObject> takeCart(List<JSONObject> cart) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject c : cart) {
            JSONObject it = item(c.optString("cart_item_id")), sp = spec(it, c.optString("cart_item_spec"));
            int n = num(c.optString("cart_item_num"));
            if (n > num(sp.optString("amt"))) throw new Fail(it.optString("item_title") + ": only " + sp.optString("amt") + " left");
        }
        for (JSONObject c : cart) {
            JSONObject it = item(c.optString("cart_item_id")), sp = spec(it, c.optString("cart_item_spec"));
            int n = num(c.optString("cart_item_num")), price = linePrice(c);
            set(sp, "amt", String.valueOf(num(sp.optString("amt")) - n));
            set(it, "item_sold", String.valueOf(num(it.optString("item_sold")) + n));
            JSONArray imgs = it.optJSONArray("item_img");
            lines.add(o("orderitem_item_id", it.optString("item_id"), "orderitem_item_title", it.optString("item_title"),
                    "orderitem_item_img", imgs != null && imgs.length() > 0 ? imgs.optString(0) : "", "orderitem_item_special_price", String.valueOf(price),
                    "orderitem_num", String.valueOf(n), "orderitem_spec", sp.optString("style"), "orderitem_total_price", String.valueOf(price * n)));
            b().t("cart").remove(c);
        }
        return lines;
    }

    static JSONObject myOrder(Req r, String field) {
        JSONObject o = b().find("orders", "order_id", r.p(field)), me = me(r), s = storeOf(me);
        if (o == null || !o.optString("order_user_id").equals(me.optString("user_id"))
                && (s == null || !o.optString("order_store_id").equals(s.optString("store_id")))) throw new Fail("No such order");
        return o;
    }

    static JSONObject orderRow(JSONObject ord) {
        JSONObject r = copy(ord), s = b().find("stores", "store_id", ord.optString("order_store_id")), buyer = b().find("users", "user_id", ord.optString("order_user_id"));
        userBits(r, buyer);
        set(r, "buyer_username", buyer.optString("user_username"));
        set(r, "store_name", s.optString("store_name"));
        set(r, "store_username", owner(s).optString("user_username"));
        set(r, "store_hotline", s.optString("store_hotline"));
        set(r, "order_total", ord.optString("order_total_price"));
        set(r, "order_delivery", ord.optString("order_fee"));
        set(r, "order_num", ord.optString("order_id"));
        if (ord.has("order_creditrandcode")) set(r, "paynumber", ord.optString("order_creditrandcode"));
        JSONArray items = new JSONArray();
        for (JSONObject l : b().where("orderitems", "orderitem_order_id", ord.optString("order_id"))) {
            JSONObject lr = copy(l);
            set(lr, "button_enable", ord.optString("order_cancel").equals("0") && l.optString("orderitem_status").equals("0"));
            items.put(lr);
        }
        return set(r, "order_items", items);
    }

    static JSONObject returnRow(JSONObject l) {
        JSONObject r = copy(l), ord = b().find("orders", "order_id", l.optString("orderitem_order_id")),
                buyer = b().find("users", "user_id", ord.optString("order_user_id"));
        userBits(r, buyer);
        set(r, "buyer_username", buyer.optString("user_username"));
        set(r, "order_id", ord.optString("order_id"));
        set(r, "order_num", ord.optString("order_id"));
        set(r, "orderitem_buyer_id", buyer.optString("user_id"));
        return set(r, "order_datecreated", ord.optString("order_datecreated"));
    }

    static List<JSONObject> storeLines(JSONObject store, String status) {
        return b().where("orderitems", l -> (status == null ? !l.optString("orderitem_status").equals("0") : l.optString("orderitem_status").equals(status))
                && b().find("orders", "order_id", l.optString("orderitem_order_id")).optString("order_store_id").equals(store.optString("store_id")));
    }

    // ---------------------------------------------------------------- live helpers (also used by the sockets)

    static JSONObject bid(JSONObject me, String bidId, String offer) {
        if (me == null) throw new Fail("Please log in first");
        JSONObject bid = b().find("bids", "bid_id", bidId);
        if (bid == null) throw new Fail("No such auction");
        if (!bid.optString("bid_status").equals("1")) throw new Fail(bid.optString("bid_status").equals("2") ? "This auction has ended" : "This auction has not started");
        if (b().find("vids", "vid_id", bid.optString("bid_vid_id")).optString("vid_user_id").equals(me.optString("user_id")))
            throw new Fail("You cannot bid in your own auction");
        int price = num(offer), now = num(bid.optString("bid_total_increment"));
        boolean mine = bid.optString("bid_owner_id").equals(me.optString("user_id"));
        if (price == now && mine) return bid;
        if (price < now || price == now && !bid.optString("bid_owner_id").isEmpty()) throw new Fail("The highest bid is already " + now);
        set(bid, "bid_total_increment", String.valueOf(price));
        set(bid, "bid_owner_id", me.optString("user_id"));
        return set(bid, "bid_owner_nickname", me.optString("profile_nickname"));
    }

    /** The host starts (1) or ends (2) an auction; 0 is a countdown tick. The winner finds the item in the cart. */
    static JSONObject bidStatus(JSONObject me, String bidId, String status) {
        JSONObject bid = b().find("bids", "bid_id", bidId);
        if (bid == null) throw new Fail("No such auction");
        if (me == null || !b().find("vids", "vid_id", bid.optString("bid_vid_id")).optString("vid_user_id").equals(me.optString("user_id")))
            throw new Fail("Only the host can run this auction");
        if (status.equals("1") && bid.optString("bid_status").equals("0")) set(bid, "bid_status", "1");
        if (status.equals("2") && !bid.optString("bid_status").equals("2")) {
            set(bid, "bid_status", "2");
            JSONObject it = item(bid.optString("bid_item_id"));
            if (!bid.optString("bid_owner_id").isEmpty())
                b().add("cart", "cart_id", o("cart_user_id", bid.optString("bid_owner_id"), "cart_item_id", it.optString("item_id"),
                        "cart_store_id", it.optString("item_store_id"), "cart_item_spec", spec(it, "").optString("style"), "cart_item_num", "1",
                        "cart_vid_id", bid.optString("bid_vid_id"), "cart_bid_id", bidId, "bid_total_increment", bid.optString("bid_total_increment")));
        }
        return bid;
    }

    /** Keeps a chat message; the same message sent again within 10 s (over HTTP and websocket) is kept once. */
    static JSONObject talk(JSONObject me, JSONObject to, String text, String type) {
        if (text.isEmpty()) throw new Fail("Please type a message");
        for (JSONObject pm : b().t("talks"))
            if (pm.optString("pm_from").equals(me.optString("user_id")) && pm.optString("pm_to").equals(to.optString("user_id"))
                    && pm.optString("pm_body").equals(text) && System.currentTimeMillis() / 1000 - seconds(pm.optString("pm_date")) < 10) return pm;
        return b().add("talks", "pm_id", o("pm_from", me.optString("user_id"), "pm_to", to.optString("user_id"), "pm_body", text,
                "pm_type", type, "pm_date", now(), "pm_read", "0"));
    }

    static boolean between(JSONObject pm, String a, String b) {
        return pm.optString("pm_from").equals(a) && pm.optString("pm_to").equals(b) || pm.optString("pm_from").equals(b) && pm.optString("pm_to").equals(a);
    }

    static void saveLiveItems(Req r, JSONObject v) {
        if (r.all("item_id[]").isEmpty()) return;
        String vidId = v.optString("vid_id");
        b().t("viditems").removeIf(vi -> vi.optString("viditem_vid_id").equals(vidId));
        b().t("bids").removeIf(bid -> bid.optString("bid_vid_id").equals(vidId) && bid.optString("bid_status").equals("0"));
        for (String id : r.all("item_id[]")) {
            JSONObject it = item(id);
            if (!it.optString("item_store_id").equals(myStore(r).optString("store_id"))) throw new Fail("This product belongs to another shop");
            b().add("viditems", "viditem_id", o("viditem_vid_id", vidId, "viditem_item_id", id, "viditem_push", "0"));
            if (v.optString("vid_plugin").equals("3"))
                b().add("bids", "bid_id", o("bid_vid_id", vidId, "bid_item_id", id, "bid_status", "0", "bid_total_increment", it.optString("item_taxprice"), "bid_owner_id", ""));
        }
    }

    // ---------------------------------------------------------------- the endpoints

    static {
        // Account
        on("login", r -> {
            if (r.p("type").equals("signup")) {
                need(r, "account", "password", "email");
                if (user(r.p("account")) != null) throw new Fail("This account is already taken");
                if (user(r.p("email")) != null) throw new Fail("This e-mail is already registered");
                b().add("users", "user_id", o("user_username", r.p("account"), "password", r.p("password"), "user_email", r.p("email"),
                        "profile_nickname", r.p("account"), "profile_photo", "", "level_id", "1", "cover_filename", "", "user_lang", r.p("user_lang")));
                return ok("Welcome, " + r.p("account") + "! You can log in now");
            }
            if (r.p("type").equals("lostpwd")) {
                need(r, "email");
                JSONObject u = b().find("users", "user_email", r.p("email"));
                if (u == null) throw new Fail("No account uses " + r.p("email"));
                String reset = Long.toHexString(Double.doubleToLongBits(Math.random()));
                set(u, "reset_token", reset);
                return ok("A mail to reset the password was sent to " + r.p("email")).put("data", o("token", reset));
            }
            need(r, "account", "password");
            JSONObject u = user(r.p("account"));
            if (u == null || !u.optString("password").equals(r.p("password"))) throw new Fail("Wrong account or password");
            return ok("Welcome back, " + u.optString("profile_nickname")).put("data", loginData(u, b().newToken(u), "username"));
        });
        on("fb_login", r -> {
            need(r, "id");
            JSONObject u = b().find("users", "fb_id", r.p("id"));
            if (u == null && !r.p("email").isEmpty()) u = b().find("users", "user_email", r.p("email"));
            if (u == null) u = b().add("users", "user_id", o("user_username", "fb" + r.p("id"), "password", "", "user_email", r.p("email"),
                    "profile_nickname", r.p("name"), "profile_gender", r.p("gender"), "profile_photo", "", "level_id", "1", "cover_filename", ""));
            set(u, "fb_id", r.p("id"));
            JSONObject reply = loginData(u, b().newToken(u), "user");
            return set(set(reply, "status", true), "message", "Welcome, " + u.optString("profile_nickname"));
        });
        on("app_update_token_user_id", r -> {
            need(r, "token", "account");
            JSONObject u = user(r.p("account"));
            if (u == null) throw new Fail("No such account");
            set(u, "device_token", r.p("token"));
            return ok("Device registered for notifications");
        });
        on("app_changepassword", r -> {
            JSONObject u = me(r);
            need(r, "password_old", "password_new", "password_new2");
            if (!u.optString("password").equals(r.p("password_old"))) throw new Fail("The old password is wrong");
            if (!r.p("password_new").equals(r.p("password_new2"))) throw new Fail("The new passwords do not match");
            set(u, "password", r.p("password_new"));
            return ok("Password changed");
        });
        on("app_editpersonal", r -> {
            JSONObject u = me(r);
            String[][] map = {{"realname", "profile_realname"}, {"birthday", "profile_birthday"}, {"tel", "profile_tel"}, {"address", "profile_address"},
                    {"mobile", "profile_mobile"}, {"nickname", "profile_nickname"}, {"gender", "profile_gender"}, {"email", "user_email"}, {"photo", "profile_photo"}};
            if (r.p("type").equals("update")) {
                need(r, "nickname", "email");
                JSONObject other = b().find("users", "user_email", r.p("email"));
                if (other != null && other != u) throw new Fail("This e-mail is already registered");
                for (String[] m : map) if (!m[0].equals("photo") || !r.p("photo").isEmpty()) set(u, m[1], r.p(m[0]));
                set(u, "profile_birthday", r.p("birthday").replaceAll("^(\\d{4})(\\d\\d)(\\d\\d)$", "$1-$2-$3"));
                return ok("Profile saved");
            }
            JSONObject profile = new JSONObject();
            for (String[] m : map) set(profile, m[1], u.optString(m[1]));
            // The app sends the birthday as yyyyMMdd and reads it back as epoch seconds (noon UTC keeps the day in any zone).
            if (!u.optString("profile_birthday").isEmpty())
                set(profile, "profile_birthday", String.valueOf(java.time.LocalDate.parse(u.optString("profile_birthday")).atTime(12, 0).toEpochSecond(java.time.ZoneOffset.UTC)));
            return ok("").put("profile", profile);
        });
        on("app_changecover", r -> {
            JSONObject u = me(r);
            if (r.p("type").equals("update")) {
                if (b().find("covers", "cover_filename", r.p("cover_filename")) == null) throw new Fail("Please choose a cover");
                set(u, "cover_filename", r.p("cover_filename"));
                return ok("Cover changed");
            }
            return ok("").put("cover", u.optString("cover_filename")).put("data", new JSONArray(b().t("covers")));
        });

        // Home and discovery
        on("action_bar", r -> {
            JSONObject reply = ok("");
            for (String place : new String[]{"notice", "live", "video", "item"}) set(reply, place, o("ad", b().where("ads", "ad_place", place)));
            return reply;
        });
        on("home_video", r -> {
            JSONArray sections = new JSONArray();
            for (String plugins : new String[]{"134", "6", "5"})
                sections.put(vidRows(vids(r).stream().filter(v -> plugins.contains(v.optString("vid_plugin"))).collect(java.util.stream.Collectors.toList()), null));
            return ok("").put("videos", sections);
        });
        on("app_specialProducts", r -> {
            List<JSONObject> hot = sortItems(publicItems(), "hot"), best = new ArrayList<>(publicItems());
            best.sort(Comparator.comparing((JSONObject i) -> num(i.optString("item_scores"))).reversed());
            return ok("").put("hot", itemRows(page(hot, "0", 0))).put("recommends", itemRows(page(best, "0", 0)));
        });
        on("forecast_video", r -> {
            List<JSONObject> l = b().where("vids", v -> v.optString("vid_status").equals("1") && !v.optString("vid_privacy").equals("0"));
            l.sort(Comparator.comparing(v -> v.optString("vid_release")));
            return ok("").put("videos", vidRows(l, null));
        });
        on("app_livecats", r -> new JSONArray(b().t("livecats")));
        on("app_media_filter", r -> ok("").put("mediaLists", vidRows(page(vids(r), r.p("page"), 0), byToken(r.p("token")))));
        on("app_pdscat", r -> ok("").put("cat", new JSONArray(b().where("cats", "cat_subcat_id", "0")))
                .put("cat_sort", new JSONArray(b().where("cats", c -> !c.optString("cat_subcat_id").equals("0")))));
        on("app_pds_list", r -> {
            List<JSONObject> l = b().where("items", i -> publicItems().contains(i) && inCat(i, r.p("catId")));
            return ok("").put("itemData", itemRows(page(sortItems(l, r.p("action")), r.p("pages"), 1)));
        });
        on("app_storename", r -> {
            JSONObject s = storeOf(user(r.p("username")));
            if (s == null) throw new Fail("No such shop");
            return ok("").put("store_name", s.optString("store_name")).put("user_username", r.p("username"));
        });
        on("app_searchAll", r -> {
            String k = r.p("keyword");
            int stores = b().where("stores", s -> has(s.optString("store_name") + " " + s.optString("store_desc"), k)).size();
            int items = b().where("items", i -> publicItems().contains(i) && has(i.optString("item_title") + " " + i.optString("item_desc"), k)).size();
            return ok(stores + items + " results").put("storeLength", stores).put("itemLength", items);
        });
        on("app_search", r -> {
            String k = r.p("search");
            JSONArray data = new JSONArray();
            if (r.p("type").equals("store")) {
                for (JSONObject s : b().where("stores", s -> has(s.optString("store_name") + " " + s.optString("store_desc"), k))) data.put(storeRow(s));
            } else {
                data = itemRows(sortItems(b().where("items", i -> publicItems().contains(i) && has(i.optString("item_title") + " " + i.optString("item_desc"), k)), r.p("action")));
            }
            return ok(data.length() == 0 ? "Nothing matches " + k : "").put("num", data.length()).put("data", data);
        });
        on("app_search_videos", r -> ok("").put("storeVideoLists", vidRows(page(vids(r), r.p("page"), 0), null)));
        on("app_vid_count", r -> ok("").put("storeVideoCounts", vids(r).size()));

        // Stores
        on("app_store", r -> {
            JSONObject s = storeOf(user(r.p("user_username")));
            if (s == null) throw new Fail("No such shop");
            if (r.p("type").equals("about") || r.p("type").equals("contact")) return ok("").put("data", storeRow(s));
            List<JSONObject> l = b().where("items", i -> publicItems().contains(i) && i.optString("item_store_id").equals(s.optString("store_id"))
                    && inCat(i, r.p("cat_id")) && has(i.optString("item_title"), r.p("itemsearch")));
            return ok("").put("data", itemRows(sortItems(l, r.p("action")).subList(0, Math.min(l.size(), 100))));
        });
        on("app_shop_subscript", r -> {
            JSONObject u = user(r.p("user_username")), s = storeOf(u);
            if (s == null) throw new Fail("No such shop");
            return ok("").put("store_thumb_img", s.optString("store_thumb_img")).put("store_user_id", u.optString("user_id"))
                    .put("store_name", s.optString("store_name")).put("is_follow", follows(byToken(r.p("token")), u));
        });
        on("app_storeVideos", r -> ok("").put("searchVideoLists", vidRows(page(vids(r), r.p("page"), 0), null)));
        on("app_follow_user", r -> {
            JSONObject me = me(r), target = user(r.p("follow_id"));
            if (target == null) throw new Fail("No such shop");
            if (!r.p("type").equals("follow")) follow(me, target, r.p("type").equals("add"));
            boolean on = follows(me, target);
            return o("status", on, "message", (on ? "Following " : "Not following ") + target.optString("profile_nickname"));
        });
        on("app_followers", r -> {
            JSONObject me = me(r);
            if (!r.p("type").equals("list")) {
                follow(me, user(r.p("follow_id")), r.p("type").equals("insert"));
                return ok(r.p("type").equals("insert") ? "Followed" : "Unfollowed");
            }
            JSONArray a = new JSONArray();
            for (JSONObject f : b().where("follows", "follow_user_id", me.optString("user_id"))) {
                JSONObject u = b().find("users", "user_id", f.optString("follow_target_id")), s = storeOf(u);
                a.put(o("user_id", u.optString("user_id"), "user_username", u.optString("user_username"),
                        "store_name", s == null ? u.optString("profile_nickname") : s.optString("store_name"),
                        "store_thumb_img", s == null ? u.optString("profile_photo") : s.optString("store_thumb_img")));
            }
            return ok("").put("followers", a);
        });
        on("app_report_cats", r -> ok("").put("data", new JSONArray(b().t("reportcats"))));
        on("app_report_store", r -> {
            need(r, "report_id");
            if (b().find("reportcats", "report_id", r.p("report_id")) == null) throw new Fail("Please choose a reason");
            b().add("reports", "report_num", o("report_vid_id", r.p("vid_id"), "report_id", r.p("report_id"), "report_body", r.p("report_body"), "report_date", now()));
            return o("status", ok("Thank you, the report was sent"));
        });

        // Products
        on("app_pdsitem", r -> {
            JSONObject it = item(r.p("item_id"));
            JSONArray comments = new JSONArray(), ranks = new JSONArray();
            for (JSONObject c : b().where("comments", c -> c.optString("comment_item_id").equals(it.optString("item_id")) && c.optString("comment_parent").isEmpty())) {
                JSONObject row = userBits(copy(c), b().find("users", "user_id", c.optString("comment_authoruser_id")));
                JSONArray replies = new JSONArray();
                for (JSONObject rep : b().where("comments", "comment_parent", c.optString("comment_id")))
                    replies.put(set(userBits(copy(rep), b().find("users", "user_id", rep.optString("comment_authoruser_id"))), "store_name", itemRow(it).optString("store_name")));
                comments.put(set(row, "comment_reply", replies));
            }
            for (JSONObject k : b().where("rankings", "ranking_item_id", it.optString("item_id")))
                ranks.put(userBits(copy(k), b().find("users", "user_id", k.optString("ranking_authoruser_id"))));
            return ok("").put("item", itemRow(it)).put("item_comment", comments).put("item_ranking", ranks);
        });
        on("app_pdscomments", r -> {
            JSONObject me = me(r), it = item(r.p("item_id"));
            need(r, "content");
            String parent = "";
            if (owner(b().find("stores", "store_id", it.optString("item_store_id"))) == me)
                for (JSONObject q : b().where("comments", c -> c.optString("comment_item_id").equals(it.optString("item_id")) && c.optString("comment_parent").isEmpty()))
                    if (b().where("comments", "comment_parent", q.optString("comment_id")).isEmpty()) parent = q.optString("comment_id");
            b().add("comments", "comment_id", o("comment_item_id", it.optString("item_id"), "comment_authoruser_id", me.optString("user_id"),
                    "comment_date", now(), "comment_body", r.p("content"), "comment_parent", parent));
            return ok(parent.isEmpty() ? "Question sent to the shop" : "Answer posted");
        });
        on("app_itemdata", r -> ok("").put("item", itemRow(item(r.p("item_id")))));
        on("app_vidcomments", r -> {
            JSONObject v = vid(r.p("vid_id"));
            if (r.p("type").equals("add")) {
                JSONObject me = me(r);
                need(r, "content");
                b().add("vidcomments", "comment_id", o("comment_vid_id", v.optString("vid_id"), "comment_authoruser_id", me.optString("user_id"),
                        "comment_body", r.p("content"), "comment_date", now()));
                return ok("Comment posted");
            }
            JSONArray a = new JSONArray();
            for (JSONObject c : b().where("vidcomments", "comment_vid_id", v.optString("vid_id")))
                a.put(userBits(copy(c), b().find("users", "user_id", c.optString("comment_authoruser_id"))));
            return ok("").put("data", a);
        });
        on("app_user_vidCollect", r -> {
            JSONObject me = me(r);
            if (r.p("type").equals("list")) {
                List<JSONObject> l = b().where("vids", v -> isFav(me, v));
                return ok("").put("videoFavoriteList", vidRows(l, me));
            }
            JSONObject v = vid(r.p("vid_id"));
            if (r.p("type").equals("add") && !isFav(me, v)) b().add("favs", "fav_id", o("fav_user_id", me.optString("user_id"), "fav_vid_id", v.optString("vid_id")));
            if (r.p("type").equals("delete")) b().t("favs").removeIf(f -> f.optString("fav_user_id").equals(me.optString("user_id")) && f.optString("fav_vid_id").equals(v.optString("vid_id")));
            boolean fav = isFav(me, v);
            return ok(fav ? "Added to your liked videos" : "Not in your liked videos").put("user", o("vid_fav", fav, "status", fav));
        });
        on("app_updateViewCount", r -> {
            JSONObject v = vid(r.p("vid_id"));
            set(v, "vid_views", String.valueOf(num(v.optString("vid_views")) + 1));
            return ok("").put("vid_views", v.optString("vid_views"));
        });

        // Cart, checkout, orders, returns (buyer)
        on("cart", r -> {
            JSONObject me = me(r);
            JSONObject reply = ok("");
            for (boolean bid : new boolean[]{false, true}) {
                Map<String, List<JSONObject>> byStore = new LinkedHashMap<>();
                for (JSONObject c : cartOf(me, null, bid)) byStore.computeIfAbsent(c.optString("cart_store_id"), k -> new ArrayList<>()).add(c);
                JSONArray groups = new JSONArray();
                for (Map.Entry<String, List<JSONObject>> e : byStore.entrySet()) {
                    JSONObject s = b().find("stores", "store_id", e.getKey());
                    JSONArray items = new JSONArray();
                    for (JSONObject c : e.getValue()) items.put(cartRow(c));
                    groups.put(o("store", storeHead(s), "delivery", delivery(s, e.getValue()), "item", items));
                }
                set(reply, bid ? "bid" : "data", groups);
            }
            return reply;
        });
        on("update_cart", r -> {
            JSONObject me = me(r);
            String type = r.p("type");
            JSONObject c = null;
            if (!type.equals("insert")) {
                c = b().find("cart", "cart_id", r.p("cart_id"));
                if (c == null || !c.optString("cart_user_id").equals(me.optString("user_id"))) throw new Fail("This item is no longer in your cart");
                if (type.equals("delete")) {
                    b().t("cart").remove(c);
                    return ok("Removed from the cart");
                }
            }
            JSONObject it = item(type.equals("insert") ? r.p("item_id") : c.optString("cart_item_id"));
            if (!it.optString("item_status").equals("0")) throw new Fail("This product is not on sale");
            JSONObject sp = spec(it, r.p("style"));
            int n = num(r.p("amt"));
            if (n < 1) throw new Fail("Please choose a quantity");
            if (type.equals("insert")) {
                for (JSONObject old : cartOf(me, it.optString("item_store_id"), false))
                    if (old.optString("cart_item_id").equals(it.optString("item_id")) && old.optString("cart_item_spec").equals(sp.optString("style"))) c = old;
                if (c != null) n += num(c.optString("cart_item_num"));
            }
            if (n > num(sp.optString("amt"))) throw new Fail("Only " + sp.optString("amt") + " left");
            if (c == null) c = b().add("cart", "cart_id", o("cart_user_id", me.optString("user_id"), "cart_item_id", it.optString("item_id"),
                    "cart_store_id", it.optString("item_store_id"), "cart_vid_id", r.p("vid_id"), "cart_bid_id", "", "bid_total_increment", ""));
            set(c, "cart_item_spec", sp.optString("style"));
            set(c, "cart_item_num", String.valueOf(n));
            return ok(type.equals("insert") ? "Added to the cart" : "Cart updated").put("cart_id", c.optString("cart_id"));
        });
        on("app_cart_store", r -> {
            JSONObject me = me(r), s = cartStore(r);
            List<JSONObject> cart = cartOf(me, s.optString("store_id"), r.p("is_bid").equals("1"));
            JSONArray items = new JSONArray(), pays = new JSONArray();
            for (JSONObject c : cart) items.put(cartRow(c));
            for (String p : strings(s.optJSONArray("payment"))) pays.put(o("payment_method_id", p, "payment_method_subject", PAYMENTS.get(p)));
            return ok("").put("item", items).put("storepayments", pays).put("store", storeHead(s)).put("delivery", delivery(s, cart));
        });
        on("app_cart_ordercreate", r -> {
            JSONObject me = me(r), s = cartStore(r);
            List<JSONObject> cart = cartOf(me, s.optString("store_id"), false);
            need(r, "name", "phone", "address", "payment");
            int fee = fee(s, cart);
            return makeOrder(r, me, s, "cart", takeCart(cart), fee);
        });
        on("app_bidorder", r -> {
            JSONObject me = me(r), s = cartStore(r);
            List<JSONObject> cart = cartOf(me, s.optString("store_id"), true);
            need(r, "name", "phone", "address", "payment");
            int fee = fee(s, cart);
            return makeOrder(r, me, s, "bid", takeCart(cart), fee);
        });
        on("app_helpbuy_order", r -> {
            JSONObject me = me(r), v = vid(r.p("vid_id")), s = storeOf(b().find("users", "user_id", v.optString("vid_user_id")));
            need(r, "name", "phone", "address", "amt");
            JSONObject p = null, last = null;
            for (JSONObject x : b().where("purchasing", "purchasing_vid_id", v.optString("vid_id"))) {
                last = x;
                if (x.optString("purchasing_taxprice").equals(r.p("price"))) p = x;
            }
            if (p == null) p = last;
            if (p == null) throw new Fail("Nothing is offered in this live");
            int n = num(r.p("amt")), price = num(p.optString("purchasing_taxprice"));
            if (n < 1 || n > num(p.optString("purchasing_amount"))) throw new Fail("Only " + p.optString("purchasing_amount") + " left");
            r.put("payment", strings(s.optJSONArray("payment")).get(0));
            JSONObject reply = makeOrder(r, me, s, "helpbuy", new ArrayList<>(List.of(o("orderitem_item_id", "", "orderitem_item_title", p.optString("purchasing_title"),
                    "orderitem_item_img", p.optString("purchasing_img"), "orderitem_item_special_price", String.valueOf(price), "orderitem_num", String.valueOf(n),
                    "orderitem_spec", "", "orderitem_total_price", String.valueOf(price * n)))), 0);
            set(p, "purchasing_amount", String.valueOf(num(p.optString("purchasing_amount")) - n));
            return reply;
        });
        on("app_shopdetail", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject ord : b().where("orders", "order_user_id", me(r).optString("user_id"))) a.put(orderRow(ord));
            return ok("").put("order", a);
        });
        on("app_shopdetail_detail", r -> ok("").put("order", orderRow(myOrder(r, "order_id"))));
        on("app_helpdbuy_shopdetail_detail", r -> ok("").put("order", orderRow(myOrder(r, "order_id"))));
        on("app_shopdetail_return", r -> {
            JSONObject me = me(r), l = b().find("orderitems", "orderitem_id", r.p("orderitem_id_num"));
            if (l == null || !b().find("orders", "order_id", l.optString("orderitem_order_id")).optString("order_user_id").equals(me.optString("user_id")))
                throw new Fail("No such order item");
            need(r, "reason");
            if (!l.optString("orderitem_status").equals("0")) throw new Fail("A return was already asked for this item");
            set(l, "orderitem_status", "1");
            set(l, "orderitem_cancel_reason", r.p("reason"));
            set(l, "orderitem_arrival", r.p("arrival"));
            set(l, "orderitem_cancel_date", now());
            return ok("Your request was sent to the shop");
        });
        on("app_returnpdsinquire", r -> {
            JSONObject me = me(r);
            JSONArray a = new JSONArray();
            for (JSONObject l : b().where("orderitems", l -> !l.optString("orderitem_status").equals("0")
                    && b().find("orders", "order_id", l.optString("orderitem_order_id")).optString("order_user_id").equals(me.optString("user_id")))) a.put(returnRow(l));
            return ok("").put("data", a);
        });

        // Videos and lives (viewer)
        on("app_vidShopItems", r -> {
            JSONObject v = vid(r.p("vid_id"));
            if (v.optString("vid_privacy").equals("0")) throw new Fail("This video is private");
            JSONArray items = new JSONArray();
            for (JSONObject vi : b().where("viditems", "viditem_vid_id", v.optString("vid_id"))) {
                JSONObject row = vidItemRow(vi); // the players' product panels read these prices as decimals ("450.00")
                for (String k : new String[]{"item_taxprice", "item_special_price"}) set(row, k, num(row.optString(k)) + ".00");
                items.put(row);
            }
            return ok("").put("video", new JSONArray().put(vidRow(v, byToken(r.p("token"))))).put("items", items);
        });
        on("app_livechats", r -> {
            JSONObject v = vid(r.p("vid_id"));
            if (r.p("type").equals("add")) {
                JSONObject me = me(r);
                need(r, "content");
                b().add("livechats", "vidchat_id", o("vidchat_vid_id", v.optString("vid_id"), "vidchat_username", me.optString("user_username"),
                        "vidchat_nickname", me.optString("profile_nickname"), "vidchat_content", r.p("content"), "vidchat_createdate", now(),
                        "vidchat_time", String.valueOf(Math.max(0, System.currentTimeMillis() / 1000 - seconds(v.optString("vid_starttime"))))));
                return ok("Sent");
            }
            return ok("").put("data", new JSONArray(b().where("livechats", "vidchat_vid_id", v.optString("vid_id"))));
        });
        on("app_vid", r -> {
            JSONObject reply = vidRow(vid(r.p("vid_id")), byToken(r.p("token")));
            return set(set(reply, "status", true), "message", "");
        });
        on("app_viditem", r -> {
            JSONArray items = new JSONArray();
            for (JSONObject vi : b().where("viditems", "viditem_vid_id", vid(r.p("vid_id")).optString("vid_id"))) items.put(vidItemRow(vi));
            return ok("").put("item", items);
        });
        on("app_viduser", r -> {
            JSONObject v = b().find("vids", "vid_id", r.p("vid_id"));
            if (v == null || !v.optString("vid_status").equals("2")) throw new Fail("No live is running with number " + r.p("vid_id"));
            return ok("").put("user_username", vidRow(v, null).optString("user_username"));
        });
        on("app_biddata", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject bid : b().where("bids", "bid_vid_id", vid(r.p("vid_id")).optString("vid_id"))) a.put(bidRow(bid));
            return ok("").put("item", a);
        });
        on("app_pushbid", r -> {
            JSONObject me = me(r);
            if (!r.p("bid_status").isEmpty()) {
                JSONObject bid = bidStatus(me, r.p("bid_id"), r.p("bid_status"));
                return ok(bid.optString("bid_status").equals("2") ? "Auction ended" : "Auction started");
            }
            JSONObject bid = bid(me, r.p("bid_id"), r.p("increment"));
            return ok("Your bid is the highest: " + bid.optString("bid_total_increment"));
        });
        on("app_helpbuy", r -> {
            JSONObject v = vid(r.p("vid_id"));
            if (r.p("type").equals("insert")) {
                myVid(r);
                need(r, "purchasing_title", "purchasing_taxprice", "purchasing_amount");
                JSONObject p = b().add("purchasing", "purchasing_id", o("purchasing_vid_id", v.optString("vid_id"), "purchasing_title", r.p("purchasing_title"),
                        "purchasing_taxprice", r.p("purchasing_taxprice"), "purchasing_amount", r.p("purchasing_amount"),
                        "purchasing_img", r.p("purchasing_img"), "store_user_id", v.optString("vid_user_id")));
                return ok("Offer added").put("item_id", p.optString("purchasing_id")).put("item_img", p.optString("purchasing_img"));
            }
            List<JSONObject> l = b().where("purchasing", p -> p.optString("purchasing_vid_id").equals(v.optString("vid_id"))
                    && (!r.p("type").equals("oneItem") || p.optString("purchasing_id").equals(r.p("purchasing_id"))));
            return ok("").put("items", new JSONArray(l));
        });
        on("app_donatedata", r -> {
            JSONObject v = vid(r.p("vid_id"));
            JSONArray a = new JSONArray();
            int sum = 0;
            for (JSONObject d : b().where("donations", d -> d.optString("cfdonate_vid_id").equals(v.optString("vid_id")) && d.optString("cfdonate_paid").equals("1"))) {
                sum += num(d.optString("cfdonate_amount"));
                a.put(set(userBits(copy(d), b().find("users", "user_id", d.optString("cfdonate_user_id"))), "local_currency_symbol", "NT$"));
            }
            return ok("").put("orderSum", String.valueOf(sum)).put("data", a);
        });
        on("app_pushdonate", r -> {
            JSONObject me = me(r), v = vid(r.p("vid_id"));
            if (!v.optString("vid_plugin").equals("5")) throw new Fail("This live takes no donations");
            need(r, "name", "phone", "amount");
            if (num(r.p("amount")) < 1) throw new Fail("Please enter an amount");
            JSONObject d = b().add("donations", "cfdonate_id", o("cfdonate_vid_id", v.optString("vid_id"), "cfdonate_user_id", me.optString("user_id"),
                    "cfdonate_amount", String.valueOf(num(r.p("amount"))), "cfdonate_said", r.p("said"), "cfdonate_name", r.p("name"),
                    "cfdonate_phone", r.p("phone"), "cfdonate_address", r.p("address"), "cfdonate_paid", "0", "cfdonate_date", now()));
            set(d, "cfinvestor_num", "CF" + d.optString("cfdonate_id"));
            return ok("").put("cfinvestor_num", d.optString("cfinvestor_num")).put("msg", "Donation " + d.optString("cfinvestor_num") + " waits for payment");
        });
        on("app_cfs_warning", r -> ok("").put("warning", new JSONArray().put(o("cf_warning", vid(r.p("vid_id")).optString("cf_warning")))));
        on("app_concert_data", r -> {
            JSONObject v = vidRow(vid(r.p("vid_id")), null);
            return ok("").put("concertData", new JSONArray().put(o("concert_opening", v.optString("concert_opening"),
                    "concert_price", v.optString("concert_price"), "concert_period", v.optString("concert_period"))));
        });
        on("app_concertpreview", r -> {
            JSONObject me = me(r), v = vid(r.p("vid_id"));
            boolean paid = b().where("concertorders", c -> c.optString("concertorder_user_id").equals(me.optString("user_id"))
                    && c.optString("concertorder_vid_id").equals(v.optString("vid_id")) && c.optString("concertorder_paid").equals("1")).size() > 0;
            return ok("").put("payment_status", paid ? "1" : "0").put("sec", String.valueOf(num(v.optString("concert_preview_mins")) * 60));
        });
        on("app_concertorder", r -> {
            JSONObject me = me(r), v = vid(r.p("vid_id"));
            if (!v.optString("vid_plugin").equals("6")) throw new Fail("This live sells no tickets");
            JSONObject c = b().add("concertorders", "concertorder_id", o("concertorder_user_id", me.optString("user_id"), "concertorder_vid_id", v.optString("vid_id"),
                    "concertorder_total_price", num(v.optString("concert_price")) + ".00", "concertorder_paymethod", r.p("payment").isEmpty() ? "1" : r.p("payment"),
                    "concertorder_paid", "0", "concertorder_datecomplete", ""));
            set(c, "concertorder_num", "CO" + c.optString("concertorder_id"));
            return ok("Ticket order created").put("concertorder_num", c.optString("concertorder_num"));
        });
        on("app_concert_order_detail", r -> {
            JSONObject c = b().find("concertorders", "concertorder_num", r.p("concertorder_num"));
            if (c == null) throw new Fail("No such ticket order");
            JSONObject v = vidRow(vid(c.optString("concertorder_vid_id")), null), row = copy(c);
            set(row, "vid_title", v.optString("vid_title"));
            return ok("").put("concertOrderDetail", new JSONArray().put(set(row, "store_name", v.optString("store_name"))));
        });

        // Chat and push
        on("app_talk", r -> {
            JSONObject me = me(r);
            String myId = me.optString("user_id");
            if (r.p("type").equals("list")) {
                Map<String, JSONObject> last = new LinkedHashMap<>();
                for (JSONObject pm : b().t("talks"))
                    if (pm.optString("pm_from").equals(myId) || pm.optString("pm_to").equals(myId))
                        last.put(pm.optString("pm_from").equals(myId) ? pm.optString("pm_to") : pm.optString("pm_from"), pm);
                JSONArray a = new JSONArray();
                for (Map.Entry<String, JSONObject> e : last.entrySet()) {
                    JSONObject pm = e.getValue(), other = b().find("users", "user_id", e.getKey());
                    boolean mine = pm.optString("pm_from").equals(myId), unread = !mine && pm.optString("pm_read").equals("0");
                    if (r.p("unread").equals("1") && !unread) continue;
                    a.put(set(set(set(set(userBits(copy(pm), other), "pm_subject", other.optString("profile_nickname")), "pm_author", mine),
                            "pm_status", unread ? "0" : "1"), "pm_body", pm.optString("pm_type").equals("0") ? pm.optString("pm_body") : "[picture]"));
                }
                return ok("").put("data", a);
            }
            JSONObject to = user(r.p("to"));
            if (to == null) throw new Fail("No such user");
            if (r.p("type").equals("send")) {
                boolean picture = !r.p("upload_image").isEmpty();
                JSONObject pm = talk(me, to, picture ? r.p("upload_image") : r.p("text"), picture ? "1" : "0");
                return ok("Sent").put("data", o("text", pm.optString("pm_body")));
            }
            JSONArray a = new JSONArray();
            List<JSONObject> l = b().where("talks", pm -> between(pm, myId, to.optString("user_id")));
            for (int i = l.size() - 1; i >= 0; i--) {
                JSONObject pm = l.get(i);
                if (pm.optString("pm_to").equals(myId)) set(pm, "pm_read", "1");
                JSONObject author = b().find("users", "user_id", pm.optString("pm_from"));
                a.put(set(set(copy(pm), "pm_subject", author.optString("profile_nickname")), "pm_author", pm.optString("pm_from").equals(myId)));
            }
            return ok("").put("data", a);
        });
        on("app_talk_update", r -> {
            JSONObject me = me(r), to = user(r.p("to"));
            if (to == null) throw new Fail("No such user");
            int n = 0;
            for (JSONObject pm : b().where("talks", pm -> pm.optString("pm_from").equals(to.optString("user_id")) && pm.optString("pm_to").equals(me.optString("user_id"))
                    && pm.optString("pm_read").equals("0"))) {
                set(pm, "pm_read", "1");
                n++;
            }
            return ok(n + " messages marked read");
        });
        on("app_using_username_get_user_id", r -> {
            JSONObject u = user(r.p("user_username"));
            if (u == null) throw new Fail("No such user");
            return ok("").put("user_id", u.optString("user_id"));
        });
        on("app_push_message_notification", r -> {
            need(r, "to");
            JSONObject to = user(r.p("to"));
            if (to == null) throw new Fail("No such user");
            b().add("notifications", "notification_id", o("from", r.p("from"), "to", to.optString("user_id"), "kind", "message", "date", now()));
            return ok("Notification queued for " + to.optString("user_username"));
        });
        on("app_push_notification_to_all", r -> {
            JSONObject v = vid(r.p("vid_id"));
            List<JSONObject> fans = b().where("follows", "follow_target_id", v.optString("vid_user_id"));
            for (JSONObject f : fans)
                b().add("notifications", "notification_id", o("from", v.optString("vid_user_id"), "to", f.optString("follow_user_id"), "kind", "live " + v.optString("vid_id"), "date", now()));
            return ok("Notified " + fans.size() + " followers");
        });

        // Seller: shop and products
        on("app_ishowstore", r -> {
            JSONObject me = me(r), s = storeOf(me);
            if (r.p("type").equals("list")) {
                if (s == null) throw new Fail("You have no shop yet");
                return ok("").put("store", storeRow(s));
            }
            need(r, "store_name");
            if (s == null) {
                s = b().add("stores", "store_id", o("store_user_id", me.optString("user_id"), "store_thumb_img", "", "store_cover_img", "", "delivery_fee", "60",
                        "store_hotline", "", "store_service_start", "", "livekey", "", "bank", new JSONObject()));
                set(me, "level_id", "3");
            }
            String[][] map = {{"store_name", "store_name"}, {"store_desc", "store_desc"}, {"topup_price", "store_topup_price"}, {"store_explain", "store_explain"},
                    {"store_board", "store_board"}, {"store_service", "store_service_start"}, {"store_hotline", "store_hotline"},
                    {"photo", "store_thumb_img"}, {"homephoto", "store_cover_img"}};
            for (String[] m : map) if (r.f.containsKey(m[0]) && (!m[0].endsWith("photo") || !r.p(m[0]).isEmpty())) set(s, m[1], r.p(m[0]));
            set(s, "payment", r.all("payment[]"));
            return ok(r.p("type").equals("insert") ? "Your shop is open" : "Shop saved");
        });
        on("app_ishowstore_bank", r -> {
            JSONObject s = myStore(r), bank = s.optJSONObject("bank");
            String[] keys = {"store_bank_name", "store_bank_branchname", "store_bank_username", "store_bank_id", "store_bank_account"};
            if (r.p("type").equals("update")) {
                need(r, keys);
                for (String k : keys) set(bank, k, r.p(k));
                set(bank, "store_bank_verified", "0");
            }
            JSONObject row = copy(bank);
            for (String k : keys) if (!row.has(k)) set(row, k, "");
            set(row, "check", bank.optString("store_bank_account").isEmpty() ? "Not set" : bank.optString("store_bank_verified").equals("1") ? "Verified" : "Under review");
            return ok(r.p("type").equals("update") ? "Bank account saved, it will be checked" : "").put("bank", set(row, "store_bank_verified", bank.optString("store_bank_verified", "0")));
        });
        on("app_itemmanagement", r -> {
            JSONObject s = myStore(r);
            if (r.p("type").equals("delete")) {
                JSONObject it = item(r.p("item_id"));
                if (!it.optString("item_store_id").equals(s.optString("store_id"))) throw new Fail("This product belongs to another shop");
                b().t("items").remove(it);
                b().t("cart").removeIf(c -> c.optString("cart_item_id").equals(it.optString("item_id")));
                b().t("viditems").removeIf(vi -> vi.optString("viditem_item_id").equals(it.optString("item_id")));
                return ok(it.optString("item_title") + " deleted");
            }
            String status = r.p("status");
            List<JSONObject> l = b().where("items", i -> i.optString("item_store_id").equals(s.optString("store_id"))
                    && i.optString("item_allow_bid").equals(r.p("is_bid").equals("1") ? "1" : "0")
                    && (status.isEmpty() || status.equals("all") || i.optString("item_status").equals(status.equals("on") ? "0" : "1"))
                    && has(i.optString("item_title"), r.p("search")) && inCat(i, r.p("cat_id")));
            l = sortItems(l, "latest");
            return ok(l.size() + " products").put("total_page", String.valueOf((l.size() + 19) / 20)).put("item", itemRows(page(l, r.p("pages"), 1)));
        });
        on("app_pdscreate", r -> {
            JSONObject s = myStore(r), it = r.p("item_id").isEmpty() ? null : item(r.p("item_id"));
            if (it != null && !it.optString("item_store_id").equals(s.optString("store_id"))) throw new Fail("This product belongs to another shop");
            if (r.p("type").equals("list")) {
                if (it == null) throw new Fail("No such product");
                return ok("").put("item", itemRow(it));
            }
            need(r, "item_title", "item_taxprice");
            // Auction items (create and edit screens) send no category.
            if (!r.p("item_allow_bid").equals("1") && b().find("cats", "cat_id", r.p("item_cat_id")) == null) throw new Fail("Please choose a category");
            if (num(r.p("item_taxprice")) < 1) throw new Fail("Please enter a price");
            JSONArray specs = new JSONArray();
            List<String> sizes = r.all("item_size[]"), amts = r.all("item_amt[]");
            for (int i = 0; i < sizes.size(); i++) if (!sizes.get(i).trim().isEmpty())
                specs.put(o("style", sizes.get(i).trim(), "amt", String.valueOf(i < amts.size() ? num(amts.get(i)) : 0)));
            if (specs.length() == 0) {
                if (!r.p("item_allow_bid").equals("1") && it == null) throw new Fail("Please add at least one style and amount");
                if (it == null) specs.put(o("style", "1", "amt", "1"));
            }
            if (it == null) it = b().add("items", "item_id", o("item_store_id", s.optString("store_id"), "item_datecreated", now(), "item_sold", "0",
                    "item_scores", "0", "item_img", new JSONArray()));
            String[] fields = {"item_title", "item_desc", "item_cat_id", "item_status", "item_taxprice", "item_special_price", "item_merge", "item_topup"};
            for (String f : fields) if (r.f.containsKey(f)) set(it, f, r.p(f));
            if (it.optString("item_special_price").isEmpty()) set(it, "item_special_price", r.p("item_taxprice"));
            set(it, "item_allow_bid", r.p("item_allow_bid").equals("1") ? "1" : "0");
            if (r.f.containsKey("delivery_input")) set(it, "item_delivery_fee", String.valueOf(num(r.p("delivery_input"))));
            if (specs.length() > 0) set(it, "item_spec", specs);
            List<String> imgs = new ArrayList<>();
            for (String u : r.all("smallImgFile[]")) if (!u.isEmpty()) imgs.add(u);
            if (!imgs.isEmpty()) set(it, "item_img", imgs);
            return ok(it.optString("item_title") + " saved").put("item_id", it.optString("item_id"));
        });

        // Seller: lives
        on("app_livestation", r -> {
            JSONObject me = me(r);
            return ok("").put("vid", vidRows(b().where("vids", "vid_user_id", me.optString("user_id")), me));
        });
        on("app_editlive", r -> {
            JSONObject me = me(r);
            myStore(r);
            if (r.p("type").equals("delete")) {
                JSONObject v = myVid(r);
                if (v.optString("vid_status").equals("2")) throw new Fail("Close the live before deleting it");
                b().t("vids").remove(v);
                b().t("viditems").removeIf(vi -> vi.optString("viditem_vid_id").equals(v.optString("vid_id")));
                b().t("bids").removeIf(bid -> bid.optString("bid_vid_id").equals(v.optString("vid_id")));
                return ok("Live deleted");
            }
            need(r, "vid_title", "vid_plugin");
            JSONObject v = r.p("type").equals("update") ? myVid(r) : b().add("vids", "vid_id", o("vid_user_id", me.optString("user_id"), "vid_type", "ishowlife",
                    "vid_status", "1", "vid_views", "0", "vid_url", "", "vid_thumbnail", "", "vid_location", me.optString("profile_address"),
                    "vid_datecreated", now(), "vid_starttime", "", "vid_total_length", "", "vid_privacy", "1"));
            for (String f : new String[]{"vid_title", "vid_desc", "vid_cat", "vid_plugin", "vid_straight", "bid_limited_time", "cf_warning",
                    "concert_price", "concert_preview_mins", "concert_period", "concert_opening", "vid_release"})
                if (r.f.containsKey(f)) set(v, f, r.p(f));
            if (!r.p("photo").isEmpty()) set(v, "vid_thumbnail", r.p("photo"));
            String rel = v.optString("vid_release"); // the app sends yyyyMMddHHmmss, or "0" when no start time is chosen
            if (rel.matches("\\d{14}")) set(v, "vid_release", rel.replaceAll("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)", "$1-$2-$3 $4:$5:$6"));
            if (rel.isEmpty() || rel.equals("0")) set(v, "vid_release", now());
            if (v.optString("vid_plugin").equals("5") && v.optString("cf_id").isEmpty()) set(v, "cf_id", "CFP" + v.optString("vid_id"));
            if (v.optString("vid_plugin").equals("6") && v.optString("concert_id").isEmpty()) set(v, "concert_id", "CON" + v.optString("vid_id"));
            saveLiveItems(r, v);
            return ok(r.p("type").equals("update") ? "Live saved" : "Live created").put("vid_id", v.optString("vid_id"));
        });
        on("app_editlive_getpds", r -> {
            JSONObject s = myStore(r);
            return ok("").put("item", itemRows(b().where("items", i -> i.optString("item_store_id").equals(s.optString("store_id"))
                    && i.optString("item_status").equals("0") && i.optString("item_allow_bid").equals(r.p("is_bid").equals("1") ? "1" : "0"))));
        });
        on("app_editlive_itemlist", r -> {
            JSONArray items = new JSONArray();
            for (JSONObject vi : b().where("viditems", "viditem_vid_id", myVid(r).optString("vid_id"))) items.put(vidItemRow(vi));
            return ok("").put("item", items);
        });
        on("app_editlive_close", r -> {
            JSONObject me = me(r), v = liveOf(me);
            if (v == null) return ok("No live is running");
            set(v, "vid_status", "0");
            set(v, "vid_views", String.valueOf(Math.max(num(v.optString("vid_views")), num(r.p("vid_views")))));
            long len = Math.max(0, System.currentTimeMillis() / 1000 - seconds(v.optString("vid_starttime")));
            set(v, "vid_total_length", String.format("%02d:%02d:%02d", len / 3600, len / 60 % 60, len % 60));
            b().sockets.closeLive(me.optString("user_username"));
            return ok(v.optString("vid_title") + " has ended");
        });
        on("app_livekey", r -> {
            JSONObject s = myStore(r);
            if (s.optString("livekey").isEmpty()) set(s, "livekey", "live-" + s.optString("store_id") + "-" + Long.toHexString(System.nanoTime()));
            return ok("").put("livekey", s.optString("livekey")).put("url", "rtmp://localhost/live");
        });
        on("app_editlive_source", r -> {
            JSONObject v = myVid(r), s = myStore(r), live = liveOf(me(r));
            if (live != null && live != v) throw new Fail("Another live is running: " + live.optString("vid_title"));
            set(v, "vid_status", "2");
            set(v, "vid_type", r.p("type").isEmpty() ? "ishowlife" : r.p("type"));
            set(v, "vid_starttime", now());
            set(v, "vid_url", "rtmp://localhost/live/" + s.optString("livekey"));
            b().sockets.seen.remove(me(r).optString("user_username"));
            return ok(v.optString("vid_title") + " is live");
        });
        on("app_pushitem", r -> {
            JSONObject me = me(r), hit = null;
            for (JSONObject vi : b().t("viditems")) {
                JSONObject v = b().find("vids", "vid_id", vi.optString("viditem_vid_id"));
                if (v != null && v.optString("vid_user_id").equals(me.optString("user_id")) && (vi.optString("viditem_id").equals(r.p("viditem_id"))
                        || v.optString("vid_status").equals("2") && vi.optString("viditem_item_id").equals(r.p("viditem_id")))) hit = vi;
            }
            if (hit == null) throw new Fail("This product is not in your live");
            for (JSONObject vi : b().where("viditems", "viditem_vid_id", hit.optString("viditem_vid_id"))) set(vi, "viditem_push", vi == hit ? "1" : "0");
            return ok(item(hit.optString("viditem_item_id")).optString("item_title") + " is highlighted");
        });
        on("app_edit_vid_pravicy", r -> {
            JSONObject v = myVid(r);
            set(v, "vid_privacy", r.p("vid_privacy").equals("0") ? "0" : "1");
            return ok(v.optString("vid_privacy").equals("1") ? "The video is public" : "The video is private");
        });
        on("app_livechart", r -> {
            JSONObject v = myVid(r);
            b().add("livecharts", "chart_id", o("chart_vid_id", v.optString("vid_id"), "minute_views", String.valueOf(num(r.p("minute_views"))), "date", now()));
            StringBuilder views = new StringBuilder();
            for (JSONObject c : b().where("livecharts", "chart_vid_id", v.optString("vid_id"))) views.append(views.length() > 0 ? "," : "").append(c.optString("minute_views"));
            return ok("").put("minutes_views", views.toString())
                    .put("differ_minutes", String.valueOf(Math.max(0, (System.currentTimeMillis() / 1000 - seconds(v.optString("vid_starttime"))) / 60)));
        });

        // Seller: orders and returns
        java.util.function.Function<Boolean, H> sellerOrders = toShip -> r -> {
            JSONObject s = myStore(r);
            String from = r.p("start_time"), to = r.p("end_time");
            JSONArray a = new JSONArray();
            for (JSONObject ord : b().where("orders", "order_store_id", s.optString("store_id"))) {
                String day = ord.optString("order_datecreated").substring(0, 10);
                if (toShip && !(ord.optString("order_delivery_status").equals("0") && ord.optString("order_cancel").equals("0"))) continue;
                if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) a.put(orderRow(ord));
            }
            return ok("").put("data", a);
        };
        on("app_vencenter", sellerOrders.apply(true)); // orders to ship: not shipped, not cancelled
        on("app_vencenter_inquire", sellerOrders.apply(false));
        on("app_vencenter_shipment", r -> {
            JSONObject ord = myOrder(r, "order_id");
            if (!ord.optString("order_store_id").equals(myStore(r).optString("store_id"))) throw new Fail("No such order");
            need(r, "track_number");
            if (ord.optString("order_cancel").equals("1")) throw new Fail("This order was cancelled");
            if (r.p("type").equals("shipping")) {
                if (ord.optString("order_delivery_status").equals("1")) throw new Fail("This order has already shipped");
                set(ord, "order_delivery_status", "1");
                set(ord, "order_dateshipping", now());
            } else if (!ord.optString("order_delivery_status").equals("1")) throw new Fail("This order has not shipped yet");
            set(ord, "order_track_number", r.p("track_number"));
            return ok("Order " + ord.optString("order_id") + " shipped, tracking number " + r.p("track_number"));
        });
        on("app_returnrequest", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject l : storeLines(myStore(r), "1")) a.put(returnRow(l));
            return ok("").put("data", a);
        });
        on("app_returnorders", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject l : storeLines(myStore(r), null)) a.put(returnRow(l));
            return ok("").put("data", a);
        });
        on("app_returnrequest_return", r -> {
            JSONObject l = null;
            for (JSONObject x : storeLines(myStore(r), "1")) if (x.optString("orderitem_id").equals(r.p("orderitem_id"))) l = x;
            if (l == null) throw new Fail("No return is waiting for this item");
            boolean accept = r.p("return").equals("2");
            set(l, "orderitem_status", accept ? "2" : "3");
            if (!accept) set(l, "orderitem_denied_reason", "Refused by the shop");
            String orderId = l.optString("orderitem_order_id");
            if (accept && b().where("orderitems", x -> x.optString("orderitem_order_id").equals(orderId) && !x.optString("orderitem_status").equals("2")).isEmpty())
                set(b().find("orders", "order_id", orderId), "order_cancel", "1");
            if (accept && !l.optString("orderitem_item_id").isEmpty() && b().find("items", "item_id", l.optString("orderitem_item_id")) != null) {
                JSONObject sp = spec(item(l.optString("orderitem_item_id")), l.optString("orderitem_spec"));
                set(sp, "amt", String.valueOf(num(sp.optString("amt")) + num(l.optString("orderitem_num"))));
            }
            return ok(accept ? "Return accepted" : "Return refused");
        });
        on("app_returnrequest_detail", r -> {
            JSONObject l = null;
            for (JSONObject x : storeLines(myStore(r), null)) if (x.optString("orderitem_id").equals(r.p("orderitem_id"))) l = x;
            if (l == null) throw new Fail("No such return");
            JSONObject row = returnRow(l), ord = b().find("orders", "order_id", l.optString("orderitem_order_id"));
            set(row, "orderitem_arrival_lang", l.optString("orderitem_arrival").equals("1") ? "Received" : "Not received");
            set(row, "orderitem_item_id_encry", l.optString("orderitem_item_id"));
            set(row, "orderitem_total_price", num(l.optString("orderitem_total_price")));
            set(row, "local_currency_symbol", "NT$");
            JSONArray items = new JSONArray().put(o("image_1", l.optString("orderitem_item_img"), "orderitem_item_title", l.optString("orderitem_item_title"),
                    "orderitem_num", l.optString("orderitem_num"), "orderitem_total_price", num(l.optString("orderitem_total_price")), "order_fee", ord.optString("order_fee")));
            return ok("").put("data", set(row, "order_items", items));
        });
    }
}
