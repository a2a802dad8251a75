package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The shop's calls (products, categories, search, details, cart and wishlist lookups), the
 * sign-up's (reference-card names, OTPs, registering a member) and the location tree that the
 * sign-up, the profile and the address forms share.
 */
class ShopRoutes {

    static void register(StandInServer s) {
        s.route("GetProductSearch", c -> {
            JsonArray reply = new JsonArray();
            for (JsonObject p : products(s)) {
                if (named(p, c.p("search"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("productname", p.get("pname").getAsString());
                    reply.add(row);
                }
            }
            return reply.toString();
        });
        s.route("ProductSearchApi", c -> {
            JsonArray reply = new JsonArray();
            for (JsonObject p : products(s)) {
                if (named(p, c.p("search"))) {
                    reply.add(card(p));
                }
            }
            return reply.toString();
        });
        s.route("GetProductApi", c -> {
            int limit = (int) c.num("limit");
            JsonArray reply = new JsonArray();
            for (JsonObject p : products(s)) {
                if (limit == 0 || reply.size() < limit) {
                    reply.add(card(p));
                }
            }
            return reply.toString();
        });
        s.route("GetProductByCategory", c -> {
            JsonArray reply = new JsonArray();
            for (JsonObject p : products(s)) {
                if (p.get("category").getAsString().equalsIgnoreCase(c.p("category").trim())) {
                    reply.add(card(p));
                }
            }
            return reply.toString();
        });
        s.route("GetProductByCategoryNew", c -> {
            JsonArray reply = new JsonArray();
            for (String category : categories(s)) {
                JsonArray list = new JsonArray();
                for (JsonObject p : products(s)) {
                    if (p.get("category").getAsString().equals(category)) {
                        list.add(card(p));
                    }
                }
                JsonObject section = new JsonObject();
                section.addProperty("category", category);
                section.add("list", list);
                reply.add(section);
            }
            return reply.toString();
        });
        s.route("GetCategoryApi", c -> {
            JsonArray reply = new JsonArray();
            for (String category : categories(s)) {
                JsonObject row = new JsonObject();
                row.addProperty("Category", category);
                reply.add(row);
            }
            return reply.toString();
        });
        s.route("GetProductDetailsApi", c -> {
            JsonArray reply = new JsonArray();
            JsonObject p = s.find("products", "pid", c.p("pid"));
            if (p != null) {
                JsonObject row = p.deepCopy();
                row.addProperty("papniprice", p.get("mmp").getAsString());
                row.addProperty("pimage", image(p, ""));
                row.addProperty("pimage1", image(p, "b"));
                row.addProperty("pimage2", image(p, "c"));
                reply.add(row);
            }
            return reply.toString();
        });
        // The cart's and the wishlist's rows, by a comma list of ids; "null" when none is known.
        s.route("GetCartProductApi", c -> {
            JsonArray reply = new JsonArray();
            for (String id : c.p("IDS").split(",")) {
                JsonObject p = s.find("products", "pid", id);
                if (p != null) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"pid", "itemno", "pname", "pprice", "pdiscount", "mmp"}) {
                        row.add(key, p.get(key));
                    }
                    row.addProperty("pimage", image(p, ""));
                    reply.add(row);
                }
            }
            return reply.size() == 0 ? "null" : reply.toString();
        });

        // A reference card's holder: "" for an unknown card, "NO" once its free referrals are used.
        s.route("GetDistName", c -> {
            JsonObject m = s.member(c.card("smartCard"));
            if (m == null) {
                return "";
            }
            if (referrals(s, m.get("smartCard").getAsString()) >= s.state.getAsJsonObject("shop").get("freeReferralLimit").getAsInt()) {
                return "NO";
            }
            return m.get("firstname").getAsString() + " " + m.get("lastname").getAsString();
        });
        // "exist" for a registered mobile; otherwise a fresh OTP, recorded as sent to that mobile.
        s.route("SignUpOtpApi", c -> {
            if (s.find("members", "mobile", c.p("mobile")) != null) {
                return "exist";
            }
            String otp = s.otp();
            JsonObject sent = new JsonObject();
            sent.addProperty("mobile", c.p("mobile"));
            sent.addProperty("otp", otp);
            s.table("otps").add(sent);
            return otp;
        });
        // The sign-up (SignUp_Url): a new member under the reference card, who gets a fresh card
        // and password by SMS. With smartCard (a member adding someone on an unused card of theirs,
        // key "new"), that card becomes the new member's and is marked used.
        s.route("AddDistributorApi", c -> {
            JsonObject ref = s.member(c.card("refCode"));
            String mobile = c.p("mobile");
            JsonObject unused = c.card("smartCard").isEmpty() ? null : s.find("cards", "smartCard", c.card("smartCard"));
            if (ref == null || mobile.length() != 10 || s.find("members", "mobile", mobile) != null
                    || (!c.card("smartCard").isEmpty() && (unused == null || !unused.get("status").getAsString().equals("Unused")
                    || !unused.get("owner").getAsString().equals(ref.get("smartCard").getAsString())))) {
                return "Failed";
            }
            String[] name = c.p("name").trim().split(" ", 2);
            JsonObject m = new JsonObject();
            for (String key : ref.keySet()) {
                m.addProperty(key, "No");
            }
            m.addProperty("smartCard", unused != null ? c.card("smartCard") : "55" + String.format("%014d", s.next()));
            if (unused != null) {
                unused.addProperty("status", "Used");
            }
            m.addProperty("password", "pw" + s.otp() + s.otp());
            m.addProperty("firstname", name[0]);
            m.addProperty("lastname", name.length > 1 ? name[1] : "");
            m.addProperty("refCode", ref.get("smartCard").getAsString());
            m.addProperty("mobile", mobile);
            m.addProperty("DOB", c.p("DOB"));
            for (String key : new String[]{"state", "resion", "taluka", "nearopc"}) {
                m.addProperty(key, c.p(key).isEmpty() ? "No" : c.p(key));
            }
            m.addProperty("district", c.p("dist").isEmpty() ? "No" : c.p("dist"));
            m.addProperty("email", c.p("email").isEmpty() ? "No" : c.p("email"));
            m.addProperty("aadharcardno", c.p("aadharCard").isEmpty() ? "No" : c.p("aadharCard"));
            m.addProperty("balance", 0.0);
            m.addProperty("creditLimit", 0.0);
            m.addProperty("welcomeBalance", 0.0);
            m.addProperty("prime", unused != null && unused.get("planAmount").getAsDouble() > 0 ? "yes" : "no");
            m.remove("opc");
            s.table("members").add(m);
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("text", "Welcome! Card " + m.get("smartCard").getAsString() + ", password " + m.get("password").getAsString());
            s.table("sms").add(sms);
            return "success";
        });

        // The location tree: states, then regions (under "state"), districts (under "resion"),
        // talukas and OPCs.
        s.route("GetStateApi", c -> level(s, null, null, "state", "state"));
        s.route("GetRegionApi", c -> level(s, "state", c.p("state"), "resion", "state"));
        s.route("GetDistrictApi", c -> level(s, "resion", c.p("resion"), "district", "resion"));
        s.route("GetTalukaApi", c -> level(s, "district", c.p("District"), "taluka", "taluka"));
        s.route("GetOpcApi", c -> level(s, "taluka", c.p("taluka"), "opc", "opc"));

        s.route("contactus", c -> {
            JsonObject shop = s.state.getAsJsonObject("shop");
            return "<html><body><h3>Contact Us</h3><p>" + shop.get("contactAddress").getAsString() + "</p><p>Phone: "
                    + shop.get("contactPhone").getAsString() + "</p><p>Email: " + shop.get("contactEmail").getAsString()
                    + "</p></body></html>";
        });
    }

    private static Iterable<JsonObject> products(StandInServer s) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : s.table("products")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static Set<String> categories(StandInServer s) {
        Set<String> set = new LinkedHashSet<>();
        for (JsonObject p : products(s)) {
            set.add(p.get("category").getAsString());
        }
        return set;
    }

    private static boolean named(JsonObject p, String search) {
        return p.get("pname").getAsString().toLowerCase().contains(search.trim().toLowerCase());
    }

    private static String image(JsonObject p, String view) {
        return "http://www.shop-api.example/ProductImages/" + p.get("pid").getAsString() + view + ".png";
    }

    /** A product as the grid and the sections read it. */
    private static JsonObject card(JsonObject p) {
        JsonObject row = new JsonObject();
        row.add("pid", p.get("pid"));
        row.add("pname", p.get("pname"));
        row.add("mmp", p.get("mmp"));
        row.add("pprice", p.get("pprice"));
        row.addProperty("image", image(p, ""));
        return row;
    }

    private static int referrals(StandInServer s, String card) {
        int n = 0;
        for (JsonElement e : s.table("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("refCode").getAsString().equals(card) && !m.get("smartCard").getAsString().equals(card)) {
                n++;
            }
        }
        return n;
    }

    /** The distinct values of one level of the location tree under a parent, as [{key: value}]. */
    private static String level(StandInServer s, String parent, String value, String field, String key) {
        Set<String> seen = new LinkedHashSet<>();
        for (JsonElement e : s.table("locations")) {
            JsonObject row = e.getAsJsonObject();
            if (parent == null || row.get(parent).getAsString().equalsIgnoreCase(value.trim())) {
                seen.add(row.get(field).getAsString());
            }
        }
        JsonArray reply = new JsonArray();
        for (String v : seen) {
            JsonObject row = new JsonObject();
            row.addProperty(key, v);
            reply.add(row);
        }
        return reply.toString();
    }
}
