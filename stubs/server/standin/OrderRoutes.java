package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

/**
 * The stand-in's calls for delivery addresses, checkout and orders: saved addresses, order
 * numbers, card and welcome balances, OTPs, every order-placement call (each debits what it uses
 * and records the order with its items), the order list, details, tracking, cancellation and the
 * member's cancellation requests.
 */
class OrderRoutes {

    static void register(StandInServer s) {
        addresses(s);
        cards(s);
        placing(s);
        views(s);
    }

    static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    static String name(JsonObject m) {
        return m.get("firstname").getAsString() + " " + m.get("lastname").getAsString();
    }

    private static double num(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsDouble() : 0;
    }

    // ---------------------------------------------------------------- addresses

    private static void addresses(StandInServer s) {
        // A member's saved addresses by card, then the pick-up address of each OPC near the member
        // or named in those addresses; a visitor's by the mobile given with the address.
        s.route("GetCustAddressApi", c -> {
            String card = c.card("smartcard");
            JsonArray reply = new JsonArray();
            for (JsonElement e : s.table("custAddresses")) {
                JsonObject a = e.getAsJsonObject();
                boolean mine = card.isEmpty()
                        ? a.get("smartcard").getAsString().isEmpty() && !c.p("mobile").isEmpty()
                                && a.get("mobile").getAsString().equals(c.p("mobile").trim())
                        : a.get("smartcard").getAsString().equals(card);
                if (mine) {
                    reply.add(a);
                }
            }
            JsonObject member = s.member(card);
            if (member != null) {
                Set<String> near = new HashSet<>();
                near.add(member.get("nearopc").getAsString());
                for (JsonElement e : reply) {
                    near.add(e.getAsJsonObject().get("opc").getAsString());
                }
                for (JsonElement e : s.table("members")) {
                    JsonObject opc = e.getAsJsonObject();
                    if (opc.has("opc") && opc.get("opc").getAsBoolean() && near.contains(opc.get("nearopc").getAsString())) {
                        JsonObject a = new JsonObject();
                        a.addProperty("id", "OPC" + opc.get("smartCard").getAsString());
                        a.addProperty("name", name(member));
                        a.addProperty("mobile", member.get("mobile").getAsString());
                        a.addProperty("address", opc.get("address").getAsString() + " " + opc.get("city_village").getAsString());
                        a.addProperty("talua", opc.get("taluka").getAsString());
                        a.addProperty("dist", opc.get("district").getAsString());
                        a.addProperty("resion", opc.get("resion").getAsString());
                        a.addProperty("state", opc.get("state").getAsString());
                        a.addProperty("opc", opc.get("nearopc").getAsString());
                        a.addProperty("pin", opc.get("pincode").getAsString());
                        a.addProperty("type", "Opc");
                        a.addProperty("smartcard", opc.get("smartCard").getAsString());
                        reply.add(a);
                    }
                }
            }
            return reply.toString();
        });
        s.route("AddCustAddressApi", c -> {
            if (c.p("name").trim().isEmpty() || c.p("mobile").trim().isEmpty()) {
                return "Failed";
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", String.valueOf(s.next()));
            fill(a, c);
            a.addProperty("type", "Registered");
            s.table("custAddresses").add(a);
            return "success";
        });
        s.route("EditCustAddress", c -> {
            JsonObject a = s.find("custAddresses", "id", c.p("addressid"));
            if (a == null || c.p("name").trim().isEmpty() || c.p("mobile").trim().isEmpty()) {
                return "Failed";
            }
            fill(a, c);
            return "success";
        });
        s.route("deleteCustAddress", c -> {
            JsonObject a = s.find("custAddresses", "id", c.p("addressid"));
            if (a == null) {
                return "Failed";
            }
            s.table("custAddresses").remove(a);
            return "success";
        });
    }

    private static void fill(JsonObject a, Call c) {
        a.addProperty("smartcard", c.card("smartcard"));
        a.addProperty("name", c.p("name").trim());
        a.addProperty("mobile", c.p("mobile").trim());
        a.addProperty("address", c.p("address").trim());
        a.addProperty("talua", c.p("taluka"));
        a.addProperty("dist", c.p("district"));
        a.addProperty("resion", c.p("resion"));
        a.addProperty("state", c.p("state"));
        a.addProperty("opc", c.p("opc"));
        a.addProperty("pin", c.p("pin").trim());
    }

    // ---------------------------------------------------------------- cards, balances, OTPs

    private static void cards(StandInServer s) {
        // An order number: the app's prefix (year, "WB", month, mobile digits) and a fresh number.
        s.route("GetOrderNo", c -> c.p("orderno").trim() + s.next());
        s.route("GetCardNo", c -> card(s, c.card("cardNo"), "avail_wb"));
        s.route("GetCardNoCard", c -> card(s, c.card("cardNo"), null));
        s.route("GetCardNoCardWB", c -> card(s, c.card("cardNo"), "avail_WB"));
        s.route("GetOpcCodeApi", c -> {
            JsonObject m = s.member(c.card("opcCode"));
            JsonArray reply = new JsonArray();
            if (m != null && m.has("opc") && m.get("opc").getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.addProperty("mobile", m.get("mobile").getAsString());
                o.addProperty("opcName", m.get("nearopc").getAsString());
                reply.add(o);
            }
            return reply.toString();
        });
        // The OTP goes to the mobile (recorded here) and, as the app checks it itself, back in the reply.
        s.route("AOTPCardCashWB", c -> otp(s, c));
        s.route("COTPCard", c -> otp(s, c));
    }

    private static String card(StandInServer s, String cardNo, String wbField) {
        JsonObject m = s.member(cardNo);
        JsonArray reply = new JsonArray();
        if (m != null) {
            JsonObject o = new JsonObject();
            o.addProperty("mobile", m.get("mobile").getAsString());
            if (!"avail_wb".equals(wbField)) {
                o.addProperty("balance", num(m, "balance"));
            }
            if (wbField != null) {
                o.addProperty(wbField, num(m, "welcomeBalance"));
            }
            reply.add(o);
        }
        return reply.toString();
    }

    private static String otp(StandInServer s, Call c) {
        String otp = s.otp();
        JsonObject o = new JsonObject();
        o.addProperty("mobile", c.p("mobile").trim());
        o.addProperty("otp", otp);
        s.table("orderOtps").add(o);
        return otp;
    }

    // ---------------------------------------------------------------- placing orders

    private static void placing(StandInServer s) {
        for (String call : new String[]{"OrderPlaceWB", "OrderPlaceCardWB", "OrderPlaceCashWB", "OrderPlaceCash",
                "OrderPlaceCashCard", "OrderPlaceCard", "OrderPlaceCashOnDelivery"}) {
            s.route(call, c -> {
                JsonObject member = s.member(c.card("smartCard"));
                JsonObject payer = c.p("distcode").isEmpty() ? member : s.member(c.card("distcode"));
                double total = c.num("invoiceamt"), usewb = c.num("usewb"), usebal = c.num("usebal");
                boolean cash = call.contains("Cash");
                if (member == null || payer == null || usewb < 0 || usebal < 0 || usewb + usebal > total + 0.005
                        || usewb > num(payer, "welcomeBalance") + 0.005 || usebal > num(payer, "balance") + 0.005
                        || (!cash && usewb + usebal < total - 0.005)) {
                    return "Failed";
                }
                JsonObject order = order(s, c, c.p("orderno"), c.p("custname"), c.p("custaddress"), c.p("productdata"),
                        total, c.p("paymentby"));
                if (order == null) {
                    return "Failed";
                }
                payer.addProperty("welcomeBalance", num(payer, "welcomeBalance") - usewb);
                StatementRoutes.changeBalance(s, payer, -usebal, "Shopping");
                order.addProperty("smartCard", member.get("smartCard").getAsString());
                order.addProperty("payer", payer.get("smartCard").getAsString());
                order.addProperty("mobile", member.get("mobile").getAsString());
                order.addProperty("usewb", usewb);
                order.addProperty("usebal", usebal);
                order.addProperty("cash", cash ? total - usewb - usebal : 0);
                order.addProperty("opccode", c.card("opccode"));
                order.addProperty("opcname", c.p("opcname").isEmpty() ? c.p("nearopc") : c.p("opcname"));
                order.addProperty("remark", c.p("remark"));
                return "success";
            });
        }
        // Paid online: the payment id must come with it.
        s.route("OrderPlaceOnline", c -> {
            JsonObject member = s.member(c.card("smartCard"));
            if (member == null || c.p("transactionId").trim().isEmpty()) {
                return "Failed";
            }
            JsonObject order = order(s, c, c.p("order_id"), c.p("cust_name"), c.p("cust_address"), c.p("productdata"),
                    c.num("invoiceAmt"), c.p("paymentBy"));
            if (order == null) {
                return "Failed";
            }
            order.addProperty("smartCard", member.get("smartCard").getAsString());
            order.addProperty("mobile", c.p("mobile"));
            order.addProperty("transactionId", c.p("transactionId"));
            return "success";
        });
        // A visitor's order, paid online or on delivery; with flag=yes it also asks for a prime
        // membership referred by refCode.
        s.route("SetOrderPlaceApi", c -> {
            boolean online = c.p("paymentBy").equalsIgnoreCase("Online");
            if (online && c.p("transactionId").trim().isEmpty()) {
                return "Failed";
            }
            JsonObject order = order(s, c, c.p("order_id"), c.p("cust_name"), c.p("cust_address"), c.p("productdata"),
                    c.num("invoiceAmt"), c.p("paymentBy"));
            if (order == null) {
                return "Failed";
            }
            order.addProperty("smartCard", "");
            order.addProperty("mobile", c.p("mobile"));
            order.addProperty("transactionId", c.p("transactionId"));
            JsonObject ref = s.member(c.card("refCode"));
            if (c.p("flag").equalsIgnoreCase("yes") && ref != null && s.find("members", "mobile", c.p("mobile")) == null) {
                // The visitor becomes a prime member under the reference card, which uses up
                // one of that card's free memberships (GetDistName counts them).
                String[] name = c.p("cust_name").trim().split(" ", 2);
                JsonObject m = new JsonObject();
                for (String key : ref.keySet()) {
                    m.addProperty(key, "No");
                }
                m.remove("opc");
                m.addProperty("smartCard", "55" + String.format("%014d", s.next()));
                m.addProperty("password", "pw" + s.otp() + s.otp());
                m.addProperty("firstname", name[0]);
                m.addProperty("lastname", name.length > 1 ? name[1] : "");
                m.addProperty("refCode", ref.get("smartCard").getAsString());
                m.addProperty("mobile", c.p("mobile"));
                m.addProperty("balance", 0.0);
                m.addProperty("creditLimit", 0.0);
                m.addProperty("welcomeBalance", 0.0);
                m.addProperty("prime", "yes");
                s.table("members").add(m);
                order.addProperty("primeCard", m.get("smartCard").getAsString());
            }
            return "success";
        });
    }

    /**
     * Records a new order with its items ("pid_price_disc_total_qty_name" rows joined by ':');
     * null for a missing or repeated order number or no items.
     */
    private static JsonObject order(StandInServer s, Call c, String orderno, String custname, String custaddress,
                                    String productdata, double total, String paymentby) {
        if (orderno.trim().isEmpty() || s.find("shopOrders", "orderno", orderno) != null || productdata.trim().isEmpty()) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (String row : productdata.split(":")) {
            String[] f = row.split("_", 6);
            if (f.length < 6) {
                return null;
            }
            JsonObject item = new JsonObject();
            item.addProperty("productid", f[0]);
            item.addProperty("apaniprice", f[1]);
            item.addProperty("product_dis", f[2]);
            item.addProperty("total", f[3]);
            item.addProperty("product_qty", f[4]);
            item.addProperty("pname", f[5]);
            item.addProperty("image", "http://www.shop-api.example/ProductImages/" + f[0] + ".png");
            items.add(item);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderno", orderno.trim());
        order.addProperty("custname", custname.trim());
        order.addProperty("custaddress", custaddress.trim());
        order.addProperty("invoiceamt", total);
        order.addProperty("paymentby", paymentby);
        order.addProperty("addid", c.p("addid"));
        order.addProperty("date", today());
        order.addProperty("status", "Placed");
        order.add("items", items);
        JsonArray history = new JsonArray();
        history.add(step("Placed"));
        order.add("history", history);
        s.table("shopOrders").add(order);
        return order;
    }

    private static JsonObject step(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("date", today());
        return o;
    }

    // ---------------------------------------------------------------- order views and cancelling

    private static void views(StandInServer s) {
        s.route("MyOrderHistoryApi", c -> {
            JsonArray reply = new JsonArray();
            String card = c.card("smartCard");
            JsonArray orders = s.table("shopOrders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (!card.isEmpty() && o.get("smartCard").getAsString().equals(card)) {
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"orderno", "date", "invoiceamt", "status"}) {
                        row.add(f, o.get(f));
                    }
                    reply.add(row);
                }
            }
            return reply.toString();
        });
        s.route("MyOrderListApi", c -> {
            JsonObject o = s.find("shopOrders", "orderno", c.p("orderno"));
            JsonArray reply = new JsonArray();
            if (o != null) {
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.addProperty("name", o.get("custname").getAsString());
                    row.addProperty("address", o.get("custaddress").getAsString());
                    reply.add(row);
                }
            }
            return reply.toString();
        });
        s.route("TrackOrderApi", c -> {
            JsonObject o = s.find("shopOrders", "orderno", c.p("orderno"));
            return o == null ? "[]" : o.getAsJsonArray("history").toString();
        });
        // Cancels an order that is not cancelled yet: what it took from the wallet and the welcome
        // balance goes back, and the member's cancellation request is recorded as done.
        s.route("CancelOrderApi", c -> {
            JsonObject o = s.find("shopOrders", "orderno", c.p("orderid"));
            if (o == null || o.get("status").getAsString().equalsIgnoreCase("CANCEL")) {
                return "Fail";
            }
            o.addProperty("status", "CANCEL");
            o.getAsJsonArray("history").add(step("CANCEL"));
            JsonObject payer = o.has("payer") ? s.member(o.get("payer").getAsString()) : null;
            double wb = num(o, "usewb"), bal = num(o, "usebal");
            if (payer != null) {
                payer.addProperty("welcomeBalance", num(payer, "welcomeBalance") + wb);
                StatementRoutes.changeBalance(s, payer, bal, "Order Cancelled");
            }
            JsonObject issue = new JsonObject();
            issue.addProperty("issueno", "CR" + s.next());
            issue.addProperty("smartCard", o.get("smartCard").getAsString());
            issue.addProperty("orderno", o.get("orderno").getAsString());
            issue.addProperty("date", today());
            issue.addProperty("status", "Solved");
            issue.addProperty("solvedate", today());
            issue.addProperty("remark", "Order " + o.get("orderno").getAsString() + " cancelled"
                    + (wb + bal > 0 ? ", Rs. " + (wb + bal) + " returned" : ""));
            s.table("cancelRequests").add(issue);
            return "Success";
        });
        s.route("MyIssueApi", c -> {
            JsonArray reply = new JsonArray();
            String card = c.card("smartCard");
            JsonArray issues = s.table("cancelRequests");
            for (int i = issues.size() - 1; i >= 0; i--) {
                JsonObject o = issues.get(i).getAsJsonObject();
                if (!card.isEmpty() && o.get("smartCard").getAsString().equals(card)) {
                    reply.add(o);
                }
            }
            return reply.toString();
        });
    }
}
