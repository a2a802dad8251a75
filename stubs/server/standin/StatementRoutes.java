package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in's calls for the statement, TDS, income, business dashboard, blog and circulars.
 * The statement lists the rows each part books where it changes a wallet balance (changeBalance).
 * Cashback is the member's cashback rows plus 1 % of their shop orders.
 * Income comes from the member's pay-id periods (payIdIncome), team
 * figures from the members' referral chain (refCode), orders from the shop's order table.
 */
class StatementRoutes {

    static void register(StandInServer s) {
        s.route("AcStatementApi", c -> {
            String card = c.card("smartCard");
            JsonObject m = s.member(card);
            JsonArray reply = new JsonArray();
            if (m == null) {
                return reply.toString();
            }
            List<JsonObject> rows = ledger(s, card);
            double closing = rows.isEmpty() ? 0 : rows.get(rows.size() - 1).get("balance").getAsDouble();
            JsonObject head = new JsonObject();
            head.addProperty("transtype", num(m.get("balance").getAsDouble()));
            head.addProperty("balance", num(closing));
            reply.add(head);
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject r = rows.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("date", r.get("date").getAsString());
                o.addProperty("balance", num(r.get("balance").getAsDouble()));
                o.addProperty("credit", num(r.get("credit").getAsDouble()));
                o.addProperty("debit", num(r.get("debit").getAsDouble()));
                o.addProperty("transtype", r.get("transtype").getAsString());
                reply.add(o);
            }
            return reply.toString();
        });

        s.route("GetCashbackBalanceApi", c -> {
            double total = 0;
            for (JsonObject r : rows(s, "cashbackRows", c.card("smartCard"))) {
                total += r.get("amount").getAsDouble();
            }
            // 1 % back on each of the member's shop orders that was not cancelled
            for (JsonObject o : rows(s, "shopOrders", c.card("smartCard"))) {
                if (o.has("invoiceamt") && !(o.has("status") && o.get("status").getAsString().toLowerCase().contains("cancel"))) {
                    total += o.get("invoiceamt").getAsDouble() / 100;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("cashbackBalance", num(total));
            return o.toString();
        });

        s.route("TDS16A", c -> {
            String card = c.card("smartcard");
            JsonArray reply = new JsonArray();
            String current = financialYear(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            List<String> years = new ArrayList<>();
            for (JsonObject p : rows(s, "payIdIncome", card)) {
                String fy = financialYear(p.get("dateTo").getAsString());
                if (!years.contains(fy)) {
                    years.add(fy);
                }
            }
            int sn = 1;
            for (String fy : years) {
                double tds = 0;
                for (JsonObject p : rows(s, "payIdIncome", card)) {
                    if (financialYear(p.get("dateTo").getAsString()).equals(fy)) {
                        tds += charges(p)[1];
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("sn", String.valueOf(sn++));
                o.addProperty("year", fy);
                o.addProperty("amount", num(tds));
                o.addProperty("pdf", fy.equals(current) ? "Pending till the year ends"
                        : "http://www.portal.example/Upload/TDS/TdsCertificate.pdf?smartcard=" + card + "&year=" + fy);
                reply.add(o);
            }
            return reply.toString();
        });

        s.route("TdsCertificate.pdf", c -> pdf(c, "TDS certificate " + c.p("year") + " for card " + c.card("smartcard")));

        s.route("CircularMaster", c -> s.table("circulars").toString());

        s.route("Circular.pdf", c -> {
            JsonObject cir = s.find("circulars", "cirId", c.p("id"));
            return pdf(c, cir == null ? "No such circular" : cir.get("cirSubject").getAsString());
        });

        s.route("GetPayIdApi", c -> {
            JsonArray reply = new JsonArray();
            List<JsonObject> periods = rows(s, "payIdIncome", c.card("smartCard"));
            for (int i = periods.size() - 1; i >= 0; i--) {
                JsonObject o = new JsonObject();
                o.addProperty("payid", periods.get(i).get("payId").getAsString());
                reply.add(o);
            }
            return reply.toString();
        });

        s.route("PayidApi", c -> {
            JsonArray reply = new JsonArray();
            List<JsonObject> periods = rows(s, "payIdIncome", c.card("smartCard"));
            for (int i = periods.size() - 1; i >= 0; i--) {
                JsonObject p = periods.get(i);
                double[] self = self(p);
                double[] team = team(p);
                double[] reward = triple(p.getAsJsonArray("reward"));
                double totalSelf = self[0] + self[1] + self[2] + reward[0];
                double totalTeam = team[0] + team[1] + team[2] + reward[1];
                double[] charges = charges(p);
                JsonObject o = new JsonObject();
                o.addProperty("payId", p.get("payId").getAsString());
                o.addProperty("dateTo", p.get("dateTo").getAsString());
                o.addProperty("customer_self", num(self[0]));
                o.addProperty("customer_team", num(team[0]));
                o.addProperty("reference_income_self", num(self[1]));
                o.addProperty("reference_income_team", num(team[1]));
                o.addProperty("repurchase_income_self", num(self[2]));
                o.addProperty("repurchase_income_team", num(team[2]));
                o.addProperty("reward_self", num(reward[0]));
                o.addProperty("reward_team", num(reward[1]));
                o.addProperty("total_self", num(totalSelf));
                o.addProperty("total_team", num(totalTeam));
                o.addProperty("grand_total", num(totalSelf + totalTeam));
                o.addProperty("admin_charge", num(charges[0]));
                o.addProperty("tds_charge", num(charges[1]));
                o.addProperty("payable_balance", num(totalSelf + totalTeam - charges[0] - charges[1]));
                reply.add(o);
            }
            return reply.toString();
        });

        // With a payid, that period's levels; without one, the sum over all the member's periods.
        s.route("LevelWiseApi", c -> {
            JsonArray reply = new JsonArray();
            List<JsonObject> periods = rows(s, "payIdIncome", c.card("smartCard"));
            if (c.has("payid")) {
                periods.removeIf(p -> !p.get("payId").getAsString().equalsIgnoreCase(c.p("payid").trim()));
            }
            if (periods.isEmpty()) {
                return reply.toString();
            }
            double[] self = new double[3];
            double[][] levels = new double[13][3];
            for (JsonObject p : periods) {
                add(self, self(p));
                JsonArray lv = p.getAsJsonArray("levels");
                for (int n = 0; n < lv.size() && n < 13; n++) {
                    add(levels[n], triple(lv.get(n).getAsJsonArray()));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("payId", periods.size() == 1 ? periods.get(0).get("payId").getAsString() : "All");
            o.addProperty("dateTo", periods.get(periods.size() - 1).get("dateTo").getAsString());
            o.addProperty("self_distributor", num(self[0]));
            o.addProperty("self_reference", num(self[1]));
            o.addProperty("self_repurchase", num(self[2]));
            o.addProperty("self_gross_income", num(self[0] + self[1] + self[2]));
            for (int n = 0; n < 13; n++) {
                o.addProperty("level_distributor_" + (n + 1), num(levels[n][0]));
                o.addProperty("level_reference_" + (n + 1), num(levels[n][1]));
                o.addProperty("level_repurchase_" + (n + 1), num(levels[n][2]));
                o.addProperty("level_gross_income_" + (n + 1), num(levels[n][0] + levels[n][1] + levels[n][2]));
            }
            reply.add(o);
            return reply.toString();
        });

        s.route("DashboardTableApi", c -> {
            String card = c.card("smartCard");
            JsonArray reply = new JsonArray();
            if (s.member(card) == null) {
                return reply.toString();
            }
            int team = 0;
            int prime = 0;
            for (List<JsonObject> level : levels(s, card)) {
                for (JsonObject m : level) {
                    team++;
                    if (isPrime(m)) {
                        prime++;
                    }
                }
            }
            double payout = 0;
            double repurchase = 0;
            for (JsonObject p : rows(s, "payIdIncome", card)) {
                double[] self = self(p);
                double[] t = team(p);
                double[] reward = triple(p.getAsJsonArray("reward"));
                double[] charges = charges(p);
                payout += self[0] + self[1] + self[2] + t[0] + t[1] + t[2] + reward[0] + reward[1] - charges[0] - charges[1];
                repurchase += self[2] + t[2];
            }
            JsonObject o = new JsonObject();
            o.addProperty("team", String.valueOf(team));
            o.addProperty("prime", String.valueOf(prime));
            o.addProperty("payout", num(payout));
            o.addProperty("shopping", String.valueOf(orders(s, card)));
            o.addProperty("repurchase", num(repurchase));
            reply.add(o);
            return reply.toString();
        });

        // The reference billing table: members joined on the member's card, level by level, and
        // how many of them are prime; the last row holds the totals.
        s.route("CountDate", c -> {
            String card = c.card("smartCard");
            JsonArray reply = new JsonArray();
            int cards = 0;
            int primes = 0;
            int n = 1;
            for (List<JsonObject> level : levels(s, card)) {
                int p = 0;
                for (JsonObject m : level) {
                    if (isPrime(m)) {
                        p++;
                    }
                }
                reply.add(billingRow("Level " + n++, level.size(), p));
                cards += level.size();
                primes += p;
            }
            if (reply.size() > 0) {
                reply.add(billingRow("Total", cards, primes));
            }
            return reply.toString();
        });

        s.route("Monthly_Income_Statement", c -> {
            StringBuilder html = new StringBuilder("<html><body><h3>Income Statement " + c.card("smartCard") + "</h3><table>");
            html.append("<tr><th>Pay ID</th><th>From</th><th>To</th><th>Admin</th><th>TDS</th></tr>");
            for (JsonObject p : rows(s, "payIdIncome", c.card("smartCard"))) {
                double[] charges = charges(p);
                html.append("<tr><td>").append(p.get("payId").getAsString()).append("</td><td>").append(p.get("dateFrom").getAsString())
                        .append("</td><td>").append(p.get("dateTo").getAsString()).append("</td><td>").append(num(charges[0]))
                        .append("</td><td>").append(num(charges[1])).append("</td></tr>");
            }
            return html.append("</table></body></html>").toString();
        });

        s.route("AddBlog", c -> {
            String card = c.card("smartCard");
            JsonArray reply = new JsonArray();
            for (JsonElement e : s.table("blogs")) {
                JsonObject b = e.getAsJsonObject();
                int likes = 0;
                boolean mine = false;
                for (JsonElement l : s.table("blogLikes")) {
                    JsonObject like = l.getAsJsonObject();
                    if (like.get("blogno").getAsString().equals(b.get("blogno").getAsString())) {
                        likes++;
                        mine |= StandInServer.strip(like.get("smartCard").getAsString()).equals(card);
                    }
                }
                JsonObject o = b.deepCopy();
                o.addProperty("Likes", String.valueOf(likes));
                o.addProperty("Action", mine ? "Liked" : "Like");
                reply.add(o);
            }
            return reply.toString();
        });
    }

    /** The member's statement rows, oldest first, each with its running balance. */
    static List<JsonObject> ledger(StandInServer s, String card) {
        List<JsonObject> rows = rows(s, "statementRows", card);
        double running = 0;
        for (JsonObject r : rows) {
            running += r.get("credit").getAsDouble() - r.get("debit").getAsDouble();
            r.addProperty("balance", running);
        }
        return rows;
    }

    /**
     * Changes the member's wallet balance and books the change as a statement row labelled by
     * what it was.
     */
    static void changeBalance(StandInServer s, JsonObject member, double change, String label) {
        member.addProperty("balance", CardRoutes.balance(member) + change);
        if (change == 0) {
            return;
        }
        JsonObject r = new JsonObject();
        r.addProperty("smartCard", member.get("smartCard").getAsString());
        r.addProperty("date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        r.addProperty("credit", change > 0 ? change : 0);
        r.addProperty("debit", change < 0 ? -change : 0);
        r.addProperty("transtype", label);
        s.table("statementRows").add(r);
    }

    /** The rows of a table that belong to the card. */
    static List<JsonObject> rows(StandInServer s, String table, String card) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("smartCard") && StandInServer.strip(r.get("smartCard").getAsString()).equals(StandInServer.strip(card))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The members referred by the card, then those referred by them, ... (at most 13 levels). */
    static List<List<JsonObject>> levels(StandInServer s, String card) {
        List<List<JsonObject>> out = new ArrayList<>();
        List<String> parents = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        parents.add(card);
        seen.add(card);
        while (!parents.isEmpty() && out.size() < 13) {
            List<JsonObject> level = new ArrayList<>();
            List<String> next = new ArrayList<>();
            for (JsonElement e : s.table("members")) {
                JsonObject m = e.getAsJsonObject();
                String own = StandInServer.strip(m.get("smartCard").getAsString());
                if (m.has("refCode") && parents.contains(StandInServer.strip(m.get("refCode").getAsString())) && !seen.contains(own)) {
                    level.add(m);
                    next.add(own);
                    seen.add(own);
                }
            }
            if (level.isEmpty()) {
                break;
            }
            out.add(level);
            parents = next;
        }
        return out;
    }

    static boolean isPrime(JsonObject m) {
        return m.has("prime") && m.get("prime").getAsString().equalsIgnoreCase("yes");
    }

    /** The member's orders in the shop part's order table. */
    static int orders(StandInServer s, String card) {
        return rows(s, "shopOrders", card).size();
    }

    static JsonObject billingRow(String title, int cards, int primes) {
        JsonObject o = new JsonObject();
        o.addProperty("refertitle", title);
        o.addProperty("card", String.valueOf(cards));
        o.addProperty("prime", String.valueOf(primes));
        return o;
    }

    static double[] self(JsonObject p) {
        return triple(p.getAsJsonArray("self"));
    }

    /** Distributor, reference and repurchase income summed over the 13 levels. */
    static double[] team(JsonObject p) {
        double[] t = new double[3];
        for (JsonElement lv : p.getAsJsonArray("levels")) {
            add(t, triple(lv.getAsJsonArray()));
        }
        return t;
    }

    /** Admin charge (10 %) and TDS (5 %) of the period's gross income. */
    static double[] charges(JsonObject p) {
        double[] self = self(p);
        double[] team = team(p);
        double[] reward = triple(p.getAsJsonArray("reward"));
        double gross = self[0] + self[1] + self[2] + team[0] + team[1] + team[2] + reward[0] + reward[1];
        return new double[]{Math.round(gross * 10) / 100.0, Math.round(gross * 5) / 100.0};
    }

    static double[] triple(JsonArray a) {
        double[] t = new double[3];
        for (int i = 0; i < a.size() && i < 3; i++) {
            t[i] = a.get(i).getAsDouble();
        }
        return t;
    }

    static void add(double[] into, double[] v) {
        for (int i = 0; i < into.length; i++) {
            into[i] += v[i];
        }
    }

    /** "2025-26" for a date "dd/MM/yyyy" from April 2025 to March 2026. */
    static String financialYear(String date) {
        String[] d = date.split("/");
        int year = Integer.parseInt(d[2]);
        int start = Integer.parseInt(d[1]) >= 4 ? year : year - 1;
        return start + "-" + String.valueOf(start + 1).substring(2);
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    /** A one-page PDF that shows the line of text. */
    static byte[] pdf(Call c, String text) {
        c.contentType = "application/pdf";
        return ProfileRoutes.pdf(text);
    }
}
