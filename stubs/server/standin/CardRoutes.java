package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static standin.OrderRoutes.today;

/**
 * The stand-in's calls for cards, top-up, pay (repurchase) and bank withdrawal. Money lives in
 * each member's `balance` (the wallet that GetBalanceApi returns); card records in `cards`
 * (owner, plan, date, status Used/Unused), transfers in `cardTransfers`, PIN plans in
 * `pinPlans`, OTPs in `otps`, repurchases in `repurchases`, withdrawals in `withdrawals`.
 */
class CardRoutes {

    /** PIN coupons: name, discount per PIN, least number of PINs. */
    private static final Object[][] COUPONS = {
            {"FIRSTPINPURCHASE", 100.0, 1}, {"5PE50", 50.0, 5}, {"10PE75", 75.0, 10},
            {"25PE100", 100.0, 25}, {"75PE135", 135.0, 75}, {"100PE150", 150.0, 100}};

    static void register(StandInServer s) {
        s.route("CreditLimitApi", c -> {
            JsonObject m = s.member(c.card("smartCard"));
            return m == null || !m.has("creditLimit") ? "0" : num(m.get("creditLimit").getAsDouble());
        });

        // OTP to the card's own mobile
        s.route("SendOTPAll", c -> {
            if (s.member(c.card("smartCard")) == null) {
                return "";
            }
            return otp(s, c.card("smartCard"));
        });

        // OTP from another member's card (top-up by card) or for the member's PIN purchase
        s.route("SendOTPtoAnySC", c -> {
            String card = c.card("smartCard");
            if (s.member(card) == null) {
                return "Invalid Card";
            }
            if (c.has("pinprice") && c.num("pinprice") == 0) {
                for (JsonElement e : s.table("cards")) {
                    JsonObject k = e.getAsJsonObject();
                    if (k.get("owner").getAsString().equals(card) && k.get("status").getAsString().equals("Unused")
                            && k.get("planAmount").getAsDouble() == 0) {
                        return "Already Have";
                    }
                }
            }
            return otp(s, card);
        });

        // OTP from an OPC: for a cash top-up (the OPC pays out of its balance) and for a repurchase
        s.route("SendOTPApi", c -> opcOtp(s, c, true));
        s.route("SendOTPApi2", c -> opcOtp(s, c, false));

        s.route("CardTopUpApi", c -> move(s, c.card("opcCard"), c.card("smartCard"), c.num("amount"), true));
        s.route("CartTopUpDistApi", c -> move(s, c.card("DistCard"), c.card("smartCard"), c.num("amount"), false));

        s.route("CardTopUpOnline", c -> {
            JsonObject m = s.member(c.card("smartCard"));
            if (m == null || c.num("amount") <= 0) {
                return "failed";
            }
            StatementRoutes.changeBalance(s, m, c.num("amount"), "Online Top-up");
            return "Success";
        });

        s.route("SelectPlanApi", c -> s.table("pinPlans").toString());

        s.route("CheckCouponWinOrNotFirst", c -> {
            for (JsonElement e : s.table("couponsUsed")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("smartCard").getAsString().equals(c.card("smartCard"))
                        && u.get("couponName").getAsString().equalsIgnoreCase(c.p("couponName"))) {
                    return "Yes";
                }
            }
            return "No";
        });

        // Buys PINs from the wallet: new Unused cards owned by the member
        s.route("PinRequestApi", c -> {
            String card = c.card("smartCard");
            JsonObject m = s.member(card);
            int pins = (int) c.num("noofpin");
            double price = c.num("pinprice");
            JsonObject plan = null;
            for (JsonElement e : s.table("pinPlans")) {
                if (e.getAsJsonObject().get("planAmount").getAsDouble() == price) {
                    plan = e.getAsJsonObject();
                    break;
                }
            }
            if (m == null || pins < 1 || plan == null) {
                return "failed";
            }
            double off = 0;
            String coupon = c.p("couponName");
            if (!coupon.isEmpty()) {
                Object[] rule = null;
                for (Object[] r : COUPONS) {
                    if (r[0].equals(coupon)) {
                        rule = r;
                    }
                }
                if (rule == null || pins < (Integer) rule[2] || ("FIRSTPINPURCHASE".equals(coupon) && usedCoupon(s, card, coupon))) {
                    return "failed";
                }
                off = (Double) rule[1];
            }
            double cost = pins * (price - off);
            if (cost > balance(m)) {
                return "failed";
            }
            StatementRoutes.changeBalance(s, m, -cost, "PIN Purchase");
            for (int i = 0; i < pins; i++) {
                JsonObject k = new JsonObject();
                k.addProperty("smartCard", String.format("4000%012d", s.next()));
                k.addProperty("owner", card);
                k.addProperty("planType", plan.get("planName").getAsString());
                k.addProperty("planAmount", price);
                k.addProperty("date", today());
                k.addProperty("status", "Unused");
                s.table("cards").add(k);
            }
            if (!coupon.isEmpty()) {
                JsonObject u = new JsonObject();
                u.addProperty("smartCard", card);
                u.addProperty("couponName", coupon);
                s.table("couponsUsed").add(u);
            }
            return "Success";
        });

        s.route("CardSummaryApi", c -> {
            String card = c.card("smartCard");
            String category = c.p("Category");
            JsonArray reply = new JsonArray();
            for (JsonElement e : s.table("cards")) {
                JsonObject k = e.getAsJsonObject();
                if (!k.get("owner").getAsString().equals(card) || !k.get("status").getAsString().equalsIgnoreCase(category)
                        || !inRange(k.get("date").getAsString(), c.p("DateFrom"), c.p("DateTo"))) {
                    continue;
                }
                JsonObject m = s.member(k.get("smartCard").getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("date", k.get("date").getAsString());
                o.addProperty("mobile", m == null ? "" : m.get("mobile").getAsString());
                o.addProperty("name", m == null ? "" : m.get("firstname").getAsString() + " " + m.get("lastname").getAsString());
                o.addProperty("opc", m == null ? "" : m.get("nearopc").getAsString());
                o.addProperty("planType", k.get("planType").getAsString());
                o.addProperty("smartCard", k.get("smartCard").getAsString());
                o.addProperty("refBy", m == null ? "" : m.get("refCode").getAsString());
                if (category.equalsIgnoreCase("Used")) {
                    String own = k.get("smartCard").getAsString();
                    int selfCards = 0;
                    int teamCards = 0;
                    for (JsonElement x : s.table("cards")) {
                        if (x.getAsJsonObject().get("owner").getAsString().equals(own)) {
                            selfCards++;
                        }
                    }
                    double selfShop = shopping(s, own);
                    double teamShop = 0;
                    for (JsonElement x : s.table("members")) {
                        JsonObject t = x.getAsJsonObject();
                        if (t.has("refCode") && t.get("refCode").getAsString().equals(own) && !t.get("smartCard").getAsString().equals(own)) {
                            teamCards++;
                            teamShop += shopping(s, t.get("smartCard").getAsString());
                        }
                    }
                    o.addProperty("primemmber", m != null && m.has("prime") ? m.get("prime").getAsString() : "no");
                    o.addProperty("fself", String.valueOf(selfCards));
                    o.addProperty("fteam", String.valueOf(teamCards));
                    o.addProperty("ftotal", String.valueOf(selfCards + teamCards));
                    o.addProperty("sself", num(selfShop));
                    o.addProperty("steam", num(teamShop));
                    o.addProperty("stotal", num(selfShop + teamShop));
                }
                reply.add(o);
            }
            return reply.toString();
        });

        s.route("TransferSmartCard", c -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : s.table("cardTransfers")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("from").getAsString().equals(c.card("smartCard"))) {
                    JsonObject o = new JsonObject();
                    for (String key : new String[]{"date", "mobile", "name", "opc", "planType", "smartCard", "trans_no"}) {
                        o.add(key, t.get(key));
                    }
                    reply.add(o);
                }
            }
            return reply.toString();
        });

        // The member a card is transferred to
        s.route("GetDistList", c -> {
            JsonObject m = s.member(c.card("smartCard"));
            JsonArray reply = new JsonArray();
            if (m != null) {
                JsonObject k = s.find("cards", "smartCard", c.card("smartCard"));
                JsonObject o = new JsonObject();
                o.addProperty("mobile", m.get("mobile").getAsString());
                o.addProperty("name", m.get("firstname").getAsString() + " " + m.get("lastname").getAsString());
                o.addProperty("opc", m.get("nearopc").getAsString());
                o.addProperty("date", k == null ? "No" : k.get("date").getAsString());
                reply.add(o);
            }
            return reply.toString();
        });

        // OTP to the receiving member's mobile
        s.route("CardTransferOtp", c -> {
            JsonObject k = s.find("cards", "smartCard", c.card("DistCard"));
            JsonObject to = s.find("members", "mobile", c.p("mobile"));
            if (k == null || to == null || c.p("mobile").isEmpty()) {
                return "failed";
            }
            return otp(s, to.get("smartCard").getAsString());
        });

        s.route("CardTransferDtD", c -> {
            String login = c.card("loginCard");
            JsonObject k = s.find("cards", "smartCard", c.card("smartCard"));
            JsonObject to = s.member(c.card("transCard"));
            if (k == null || to == null || !k.get("owner").getAsString().equals(login) || !k.get("status").getAsString().equals("Unused")
                    || to.get("smartCard").getAsString().equals(login)) {
                return "Failed";
            }
            k.addProperty("owner", to.get("smartCard").getAsString());
            JsonObject t = new JsonObject();
            t.addProperty("from", login);
            t.addProperty("to", to.get("smartCard").getAsString());
            t.addProperty("date", today());
            t.addProperty("mobile", to.get("mobile").getAsString());
            t.addProperty("name", to.get("firstname").getAsString() + " " + to.get("lastname").getAsString());
            t.addProperty("opc", to.get("nearopc").getAsString());
            t.addProperty("planType", k.get("planType").getAsString());
            t.addProperty("smartCard", k.get("smartCard").getAsString());
            t.addProperty("trans_no", "TR" + s.next());
            s.table("cardTransfers").add(t);
            return "success";
        });

        // Pays an OPC: the card balance first, the rest in cash to the OPC
        s.route("AddRepurchase", c -> {
            JsonObject m = s.member(c.card("dictsmartcard"));
            JsonObject opc = s.member(c.card("opcsmartcard"));
            double amount = c.num("amount");
            if (m == null || opc == null || amount <= 0) {
                return "";
            }
            double byCard = Math.min(balance(m), amount);
            StatementRoutes.changeBalance(s, m, -byCard, "Repurchase");
            StatementRoutes.changeBalance(s, opc, byCard, "Repurchase");
            JsonObject r = new JsonObject();
            r.addProperty("no", "RP" + s.next());
            r.addProperty("smartCard", m.get("smartCard").getAsString());
            r.addProperty("opc", opc.get("smartCard").getAsString());
            r.addProperty("amount", amount);
            r.addProperty("byCard", byCard);
            r.addProperty("byCash", amount - byCard);
            r.addProperty("remark", c.p("remark"));
            r.addProperty("date", today());
            s.table("repurchases").add(r);
            return r.get("no").getAsString();
        });

        s.route("CheckKycVerification", c -> {
            JsonObject m = s.member(c.card("smartcard"));
            JsonObject o = new JsonObject();
            if (m != null) {
                boolean done = filled(m, "aadharcardno") && filled(m, "pancardno");
                o.addProperty("status", done ? "success" : "pending");
                o.addProperty("message", done ? "KYC verified" : "KYC pending");
            }
            return o.toString();
        });

        s.route("BankWithdrawApi", c -> {
            JsonObject m = s.member(c.card("smartcard"));
            double amount = c.num("amount");
            if (m == null || amount < 500 || amount > balance(m) - 500) {
                return "failed";
            }
            StatementRoutes.changeBalance(s, m, -amount, "Bank Withdrawal");
            JsonObject w = new JsonObject();
            w.addProperty("no", "WD" + s.next());
            w.addProperty("smartCard", m.get("smartCard").getAsString());
            w.addProperty("amount", amount);
            w.addProperty("fee", amount * 3 / 100);
            w.addProperty("accountname", c.p("accountname"));
            w.addProperty("accountnumber", c.p("accountnumber"));
            w.addProperty("ifsc", c.p("ifsecode"));
            w.addProperty("bankname", c.p("bankname"));
            w.addProperty("remarks", c.p("remarks"));
            w.addProperty("date", today());
            s.table("withdrawals").add(w);
            if (c.p("addbeneficy").equalsIgnoreCase("yes")) {
                JsonObject b = new JsonObject();
                b.addProperty("smartCard", m.get("smartCard").getAsString());
                b.addProperty("accountname", c.p("accountname"));
                b.addProperty("accountnumber", c.p("accountnumber"));
                b.addProperty("ifsc", c.p("ifsecode"));
                b.addProperty("bankname", c.p("bankname"));
                s.table("beneficiaries").add(b);
            }
            return w.get("no").getAsString();
        });
    }

    private static String opcOtp(StandInServer s, Call c, boolean opcPays) {
        JsonObject opc = s.member(c.card("opcCard"));
        if (opc == null || !opc.has("opc") || !opc.get("opc").getAsBoolean() || opc.get("smartCard").getAsString().equals(c.card("smartCard"))) {
            return "Invalid OPC";
        }
        if (opcPays && c.num("amount") > balance(opc)) {
            return "Low Balance";
        }
        return otp(s, opc.get("smartCard").getAsString());
    }

    /** Moves money from one wallet to the member's: a cash top-up through an OPC, or from another card. */
    private static String move(StandInServer s, String fromCard, String toCard, double amount, boolean fromOpc) {
        JsonObject from = s.member(fromCard);
        JsonObject to = s.member(toCard);
        if (from == null || to == null || amount <= 0 || fromCard.equals(toCard)
                || (fromOpc && !(from.has("opc") && from.get("opc").getAsBoolean()))) {
            return "failed";
        }
        if (amount > balance(from)) {
            return "Low Balance";
        }
        StatementRoutes.changeBalance(s, from, -amount, fromOpc ? "Cash Top-up" : "Card Transfer");
        StatementRoutes.changeBalance(s, to, amount, fromOpc ? "Cash Top-up" : "Card Transfer");
        return "Success";
    }

    private static String otp(StandInServer s, String card) {
        String otp = s.otp();
        JsonObject row = new JsonObject();
        row.addProperty("smartCard", card);
        row.addProperty("otp", otp);
        s.table("otps").add(row);
        return otp;
    }

    private static boolean usedCoupon(StandInServer s, String card, String coupon) {
        for (JsonElement e : s.table("couponsUsed")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("smartCard").getAsString().equals(card) && u.get("couponName").getAsString().equals(coupon)) {
                return true;
            }
        }
        return false;
    }

    private static double shopping(StandInServer s, String card) {
        double total = 0;
        for (JsonElement e : s.table("repurchases")) {
            if (e.getAsJsonObject().get("smartCard").getAsString().equals(card)) {
                total += e.getAsJsonObject().get("amount").getAsDouble();
            }
        }
        return total;
    }

    private static boolean filled(JsonObject m, String key) {
        return m.has(key) && !m.get(key).getAsString().isEmpty() && !m.get(key).getAsString().equalsIgnoreCase("No");
    }

    static double balance(JsonObject m) {
        return m.has("balance") ? m.get("balance").getAsDouble() : 0;
    }

    /** A bare number, as the app parses it: 5000.0, 4250.5 */
    static String num(double d) {
        return String.valueOf(Math.round(d * 100) / 100.0);
    }

    /** Whether a dd-MM-yyyy date lies between the app's yyyy-M-d bounds ("" = open). */
    private static boolean inRange(String date, String from, String to) throws Exception {
        Date d = new SimpleDateFormat("dd-MM-yyyy").parse(date);
        SimpleDateFormat app = new SimpleDateFormat("yyyy-M-d");
        return (from.isEmpty() || !d.before(app.parse(from))) && (to.isEmpty() || !d.after(app.parse(to)));
    }
}
