package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static standin.CardRoutes.balance;
import static standin.CardRoutes.num;

/**
 * The stand-in's calls for recharge and bill payment. Providers live in `rechargeProviders`
 * (id, icon, provider_name, service_id, status: "active", "slow" answers pending, "down" fails),
 * electricity bills in `electricityBills` (number, provider_id, amount due, name, duedate).
 * `Recharge` is the operator: it checks the wallet and the day's recharge limit and keeps its
 * answer in `rechargeOrders`; `AddRechargeReport` records that order in `recharges` (the history)
 * and debits the wallet unless it failed.
 */
class RechargeRoutes {

    static void register(StandInServer s) {
        s.route("GetBalanceApi", c -> {
            JsonObject m = s.member(c.card("smartCard"));
            return m == null ? "0" : num(balance(m));
        });

        // What is left of the member's creditLimit after today's recharges and bills
        s.route("CreditLimitForRechargeApi", c -> {
            JsonObject m = s.member(c.card("smartCard"));
            return m == null ? "0" : num(availableLimit(s, m));
        });

        s.route("GetProviders", c -> {
            JsonObject reply = new JsonObject();
            reply.add("providers", s.table("rechargeProviders"));
            return reply.toString();
        });

        s.route("VerifyBillAmount", c -> {
            JsonObject reply = new JsonObject();
            JsonObject bill = bill(s, c.p("number"), c.p("provider_id"));
            if (bill == null) {
                reply.addProperty("status", 2);
                reply.addProperty("amount", "0");
                reply.addProperty("message", "Invalid consumer number");
                return reply.toString();
            }
            double due = bill.get("amount").getAsDouble();
            reply.addProperty("status", 1);
            reply.addProperty("amount", due > 0 ? String.format("%.2f", due) : "");
            reply.addProperty("name", bill.get("name").getAsString());
            reply.addProperty("duedate", bill.get("duedate").getAsString());
            reply.addProperty("number", bill.get("number").getAsString());
            reply.addProperty("message", due > 0 ? "Bill fetched" : "No dues");
            return reply.toString();
        });

        // The operator: every service's recharge or bill payment
        s.route("Recharge", c -> {
            JsonObject m = s.member(c.card("client_id"));
            JsonObject provider = s.find("rechargeProviders", "id", c.p("provider_id"));
            double amount = c.num("amount");
            int status;
            String message;
            if (m == null) {
                status = 2;
                message = "Invalid client";
            } else if (provider == null) {
                status = 2;
                message = "Invalid operator";
            } else if (c.p("number").trim().isEmpty() || amount <= 0) {
                status = 2;
                message = "Invalid number or amount";
            } else if (amount > balance(m) + 0.005) {
                status = 2;
                message = "Insufficient wallet balance";
            } else if (amount > availableLimit(s, m) + 0.005) {
                status = 2;
                message = "Recharge limit exceeded";
            } else if (provider.get("status").getAsString().equals("down")) {
                status = 2;
                message = "Operator is not responding, please try later";
            } else if (provider.get("status").getAsString().equals("slow")) {
                status = 3;
                message = "Recharge is pending with the operator";
            } else {
                status = 1;
                message = "Recharge successful";
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderid", "RC" + s.next());
            order.addProperty("utr", status == 2 ? "" : "UTR" + s.next());
            order.addProperty("report_id", String.valueOf(s.next()));
            order.addProperty("status", status);
            order.addProperty("message", message);
            order.addProperty("client_id", c.card("client_id"));
            order.addProperty("number", c.p("number"));
            order.addProperty("provider_id", c.p("provider_id"));
            order.addProperty("amount", amount);
            s.table("rechargeOrders").add(order);
            JsonObject reply = new JsonObject();
            for (String key : new String[]{"status", "orderid", "utr", "message", "report_id"}) {
                reply.add(key, order.get(key));
            }
            return reply.toString();
        });

        // Records an operator's answer in the history and debits the wallet unless it failed
        s.route("AddRechargeReport", c -> {
            String card = c.card("smartcard");
            JsonObject m = s.member(card);
            JsonObject order = s.find("rechargeOrders", "orderid", c.p("payid"));
            if (m == null || order == null || !order.get("client_id").getAsString().equals(card)
                    || order.has("reported")) {
                return "failed: unknown order";
            }
            int status = order.get("status").getAsInt();
            double amount = order.get("amount").getAsDouble();
            boolean debit = status == 0 || status == 1 || status == 3;
            if (debit && amount > balance(m) + 0.005) {
                return "failed: insufficient balance";
            }
            if (debit) {
                StatementRoutes.changeBalance(s, m, -amount, "Recharge");
            }
            order.addProperty("reported", true);
            JsonObject row = new JsonObject();
            row.addProperty("smartcard", card);
            row.addProperty("type", c.p("type"));
            row.addProperty("number", c.p("number"));
            row.addProperty("cnumber", c.p("cnumber"));
            row.addProperty("provider_id", order.get("provider_id").getAsString());
            row.addProperty("txstatus_desc", c.p("txstatus_desc"));
            row.addProperty("amount", num(amount));
            row.addProperty("status", String.valueOf(status));
            row.addProperty("payid", c.p("payid"));
            row.addProperty("operator_ref", c.p("operator_ref"));
            row.addProperty("message", c.p("message"));
            row.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.table("recharges").add(row);
            JsonObject bill = bill(s, c.p("number"), order.get("provider_id").getAsString());
            if (bill != null && (status == 0 || status == 1)) {
                bill.addProperty("amount", Math.max(0, bill.get("amount").getAsDouble() - amount));
            }
            return "success";
        });

        // The member's history of one type, newest first
        s.route("RechargeStatAPI", c -> {
            JsonObject reply = new JsonObject();
            JsonArray data = new JsonArray();
            String card = c.card("smartcard");
            reply.addProperty("status", s.member(card) == null ? "404" : "200");
            JsonArray rows = s.table("recharges");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject row = rows.get(i).getAsJsonObject();
                if (row.get("smartcard").getAsString().equals(card) && row.get("type").getAsString().equalsIgnoreCase(c.p("type"))) {
                    JsonObject d = new JsonObject();
                    for (String key : new String[]{"number", "amount", "provider_id", "txstatus_desc", "status", "date"}) {
                        d.add(key, row.get(key));
                    }
                    data.add(d);
                }
            }
            reply.add("data", data);
            return reply.toString();
        });
    }

    private static JsonObject bill(StandInServer s, String number, String providerId) {
        for (JsonElement e : s.table("electricityBills")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("number").getAsString().equalsIgnoreCase(number.trim()) && b.get("provider_id").getAsString().equals(providerId)) {
                return b;
            }
        }
        return null;
    }

    private static double availableLimit(StandInServer s, JsonObject m) {
        double used = 0;
        String card = m.get("smartCard").getAsString();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonElement e : s.table("recharges")) {
            JsonObject row = e.getAsJsonObject();
            String status = row.get("status").getAsString();
            if (row.get("smartcard").getAsString().equals(card) && row.get("date").getAsString().startsWith(today)
                    && (status.equals("0") || status.equals("1") || status.equals("3"))) {
                used += row.get("amount").getAsDouble();
            }
        }
        double limit = m.has("creditLimit") ? m.get("creditLimit").getAsDouble() : 0;
        return Math.max(0, limit - used);
    }
}
