package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The calls of offers, bonanzas, clubs, holiday coupons, the insurance claim and future income.
 */
class OfferRoutes {

    static void register(StandInServer s) {
        s.route("GetMyBonanza", c -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : s.table("bonanzas")) {
                JsonObject b = e.getAsJsonObject();
                if (same(b, "smartcard", c.card("smartcard")) && b.get("status").getAsString().equalsIgnoreCase(c.p("status"))) {
                    reply.add(b);
                }
            }
            return reply.toString();
        });

        s.route("OfferList", c -> s.table("offers").toString());

        s.route("OfferWinnerList", c -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : s.table("offerWinners")) {
                if (e.getAsJsonObject().get("offerId").getAsString().equals(c.p("id"))) {
                    reply.add(e);
                }
            }
            return reply.toString();
        });

        // The winners of a club, each with its likes and whether the asking member liked it.
        s.route("ClubMemberShipWinnerApi", c -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : s.table("clubWinners")) {
                JsonObject w = e.getAsJsonObject();
                if (!w.get("clubname").getAsString().equalsIgnoreCase(c.p("clubname"))) {
                    continue;
                }
                JsonObject row = w.deepCopy();
                int likes = 0;
                boolean self = false;
                for (JsonElement l : s.table("clubLikes")) {
                    JsonObject like = l.getAsJsonObject();
                    if (like.get("clubname").getAsString().equalsIgnoreCase(c.p("clubname")) && same(like, "winnersmartcard", w.get("smartcard").getAsString())) {
                        likes++;
                        self |= same(like, "smartcard", c.card("distsmartcard"));
                    }
                }
                row.addProperty("likescount", String.valueOf(likes));
                row.addProperty("selflike", self ? "yes" : "no");
                reply.add(row);
            }
            return reply.toString();
        });

        // One like per member, club and winner.
        s.route("ClubMemberShipLikes", c -> {
            if (s.member(c.card("smartcard")) == null) {
                return "failed";
            }
            for (JsonElement l : s.table("clubLikes")) {
                JsonObject like = l.getAsJsonObject();
                if (same(like, "smartcard", c.card("smartcard")) && like.get("clubname").getAsString().equalsIgnoreCase(c.p("clubname"))
                        && same(like, "winnersmartcard", c.card("winnersmartcard"))) {
                    return "already liked";
                }
            }
            JsonObject like = new JsonObject();
            like.addProperty("smartcard", c.card("smartcard"));
            like.addProperty("clubname", c.p("clubname"));
            like.addProperty("winnersmartcard", c.card("winnersmartcard"));
            s.table("clubLikes").add(like);
            return "success";
        });

        // The club winners page: every club's winners.
        s.route("ClubMemberShipSummary", c -> {
            StringBuilder html = new StringBuilder("<html><body><h3>Club Winners</h3><table>");
            html.append("<tr><th>Club</th><th>Rank</th><th>Name</th><th>Card</th><th>Team</th></tr>");
            for (JsonElement e : s.table("clubWinners")) {
                JsonObject w = e.getAsJsonObject();
                html.append("<tr><td>").append(w.get("clubname").getAsString())
                        .append("</td><td>").append(w.get("toppers_no").getAsString()).append("</td><td>").append(w.get("name").getAsString())
                        .append("</td><td>").append(w.get("smartcard").getAsString()).append("</td><td>").append(w.get("team_size").getAsString())
                        .append("</td></tr>");
            }
            return html.append("</table></body></html>").toString();
        });

        // Per level: reference income = prime members done x the level's rate, pending = the
        // distributors not yet prime, remaining = reference income not yet achieved; then totals.
        s.route("MyFutureIncome", c -> {
            JsonArray reply = new JsonArray();
            JsonObject income = s.find("futureIncome", "smartCard", c.card("smartCard"));
            if (income == null) {
                return reply.toString();
            }
            JsonObject row = new JsonObject();
            double[] total = new double[7];
            JsonArray levels = income.getAsJsonArray("levels");
            for (int i = 0; i < levels.size(); i++) {
                JsonObject l = levels.get(i).getAsJsonObject();
                double distributor = l.get("distributor").getAsDouble();
                double done = l.get("prime_done").getAsDouble();
                double reference = done * l.get("rate").getAsDouble();
                double achieved = l.get("achieved").getAsDouble();
                double[] v = {reference, distributor - done, done, reference - achieved, distributor, l.get("prize").getAsDouble(), achieved};
                String n = "_" + (i + 1);
                for (int k = 0; k < v.length; k++) {
                    row.addProperty(INCOME_KEYS[k] + n, number(v[k]));
                    total[k] += v[k];
                }
            }
            for (int k = 0; k < total.length; k++) {
                row.addProperty("total_" + INCOME_KEYS[k], number(total[k]));
            }
            reply.add(row);
            return reply.toString();
        });

        s.route("GetInsuranceClaim", c -> {
            JsonArray reply = new JsonArray();
            JsonObject m = s.member(c.card("smartCard"));
            JsonObject policy = s.find("insurance", "smartCard", c.card("smartCard"));
            if (m != null && policy != null) {
                JsonObject row = new JsonObject();
                row.addProperty("name", m.get("firstname").getAsString() + " " + m.get("lastname").getAsString());
                row.addProperty("smartcard", m.get("smartCard").getAsString());
                row.addProperty("availablebal", number(m.get("balance").getAsDouble()));
                row.addProperty("income", policy.get("income").getAsString());
                row.addProperty("nomineename", m.get("nomineename").getAsString());
                row.addProperty("nomineerelation", m.get("relation").getAsString());
                reply.add(row);
            }
            return reply.toString();
        });

        // The policy page of the member's insurance row.
        s.route("HealthCoverPkgDtls", c -> {
            JsonObject m = s.member(c.card("smartcard"));
            JsonObject policy = s.find("insurance", "smartCard", c.card("smartcard"));
            if (m == null || policy == null) {
                return "<html><body><h3>My Policy</h3><p>No insurance policy is active on this card</p></body></html>";
            }
            return "<html><body><h3>My Policy</h3><p>Name: " + m.get("firstname").getAsString() + " " + m.get("lastname").getAsString()
                    + "</p><p>Card: " + m.get("smartCard").getAsString() + "</p><p>Income covered: " + policy.get("income").getAsString()
                    + "</p></body></html>";
        });

        // 200: may claim; 202: a claim is being processed; 203: the last claim was rejected, a new
        // one may be made; 201: no policy.
        s.route("CheckValidForInsurance_V2", c -> {
            JsonObject reply = new JsonObject();
            JsonObject claim = lastClaim(s, c.card("smartcard"));
            if (s.find("insurance", "smartCard", c.card("smartcard")) == null) {
                reply.addProperty("errorCode", "201");
                reply.addProperty("message", "No insurance policy is active on this card");
            } else if (claim == null) {
                reply.addProperty("errorCode", "200");
                reply.addProperty("message", "");
            } else if (claim.get("status").getAsString().equals("rejected")) {
                reply.addProperty("errorCode", "203");
                reply.addProperty("message", "Your last claim was rejected. You may claim again.");
            } else {
                reply.addProperty("errorCode", "202");
                reply.addProperty("message", "Your claim is under process");
            }
            return reply.toString();
        });

        // Stores the uploaded image and answers the URL it is served at.
        s.route("UploadImage", c -> {
            if (s.member(c.card("smartcard")) == null || c.file == null || c.file.length == 0) {
                return "failed";
            }
            JsonObject upload = new JsonObject();
            String name = "img" + s.next() + ".png";
            upload.addProperty("name", name);
            upload.addProperty("smartcard", c.card("smartcard"));
            upload.addProperty("data", Base64.getEncoder().encodeToString(c.file));
            s.table("uploads").add(upload);
            return "http://www.shop-api.example/ShopAPI3/UploadedFile?name=" + name;
        });

        s.route("UploadedFile", c -> {
            JsonObject upload = s.find("uploads", "name", c.p("name"));
            c.contentType = "image/png";
            return upload == null ? "" : Base64.getDecoder().decode(upload.get("data").getAsString());
        });

        s.route("AddInsuranceClaim", c -> {
            JsonObject claim = lastClaim(s, c.card("smartCard"));
            if (s.find("insurance", "smartCard", c.card("smartCard")) == null || (claim != null && !claim.get("status").getAsString().equals("rejected"))) {
                return "fail";
            }
            JsonObject row = new JsonObject();
            for (String name : new String[]{"name", "availableBal", "income", "aadharCard", "deathCert", "medicalCert", "accountNo",
                    "accountName", "ifsc", "nomineeName", "nomineeDOB", "nomineeRelation", "dateOfDeath"}) {
                if (c.p(name).isEmpty() && !name.equals("nomineeRelation")) {
                    return "fail";
                }
                row.addProperty(name, c.p(name));
            }
            for (String image : new String[]{"aadharCard", "deathCert", "medicalCert"}) {
                if (s.find("uploads", "name", c.p(image).substring(c.p(image).indexOf('=') + 1)) == null) {
                    return "fail";
                }
            }
            row.addProperty("smartCard", c.card("smartCard"));
            row.addProperty("status", "pending");
            s.table("insuranceClaims").add(row);
            return "success";
        });

        s.route("ReedemTicket", c -> coupons(s, c.card("smartcard"), true).toString());

        s.route("TripSummaryApi", c -> coupons(s, c.card("smartcard"), false).toString());

        s.route("GetTicket", c -> {
            JsonObject coupon = coupon(s, c.card("smartcard"), c.p("id"));
            if (coupon == null) {
                return "{}";
            }
            JsonObject reply = encaseModel(s, coupon);
            int adults = coupon.get("voucherAdults").getAsInt();
            int children = coupon.get("voucherChildren").getAsInt();
            reply.addProperty("available", adults + " Adult " + children + " Child");
            reply.addProperty("availableInt", String.valueOf(adults + children));
            reply.addProperty("avaiVoucher", coupon.get("extraFullRate").getAsString() + " / " + coupon.get("extraHalfRate").getAsString());
            reply.addProperty("avaiVoucherAdultInt", String.valueOf(adults));
            reply.addProperty("avaiVoucherChileInt", String.valueOf(children));
            reply.addProperty("extraFullRate", coupon.get("extraFullRate").getAsString());
            reply.addProperty("extraHalfRate", coupon.get("extraHalfRate").getAsString());
            reply.addProperty("applyExtraForAdultLimit", coupon.get("extraAdultLimit").getAsString());
            reply.addProperty("applyExtraForChildLimit", coupon.get("extraChildLimit").getAsString());
            reply.addProperty("encase", "no");
            return reply.toString();
        });

        s.route("Encash", c -> {
            JsonObject coupon = coupon(s, c.card("smartcard"), c.p("id"));
            if (coupon == null) {
                return "{}";
            }
            JsonObject reply = encaseModel(s, coupon);
            reply.addProperty("encase", "yes");
            return reply.toString();
        });

        // Credits the coupon's voucher amount to the wallet once.
        s.route("EncashSubmit", c -> {
            JsonObject coupon = coupon(s, c.card("smartcard"), c.p("tripId"));
            if (coupon == null || !coupon.get("status").getAsString().equals("Available")
                    || !coupon.get("club").getAsString().equalsIgnoreCase(c.p("club"))
                    || !coupon.get("tripName").getAsString().equalsIgnoreCase(c.p("tripName"))) {
                return "\"failed\"";
            }
            JsonObject m = s.member(c.card("smartcard"));
            StatementRoutes.changeBalance(s, m, coupon.get("voucherAmount").getAsDouble(), "Coupon Encash");
            coupon.addProperty("status", "Encashed");
            return "\"success\"";
        });

        // Books the trip: the passengers must match the counts asked for and carry their four
        // uploaded documents; the wallet pays the tickets beyond the voucher.
        s.route("AddPassengers", c -> {
            JsonObject body = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject();
            String card = body.has("smartCard") ? StandInServer.strip(body.get("smartCard").getAsString()) : "";
            JsonObject coupon = coupon(s, card, body.has("tripId") ? body.get("tripId").getAsString() : "");
            if (coupon == null || !coupon.get("status").getAsString().equals("Available")) {
                return error("This coupon can not be used");
            }
            int adults = Integer.parseInt(body.get("applyForAdult").getAsString());
            int children = Integer.parseInt(body.get("applyForChild").getAsString());
            JsonArray passengers = body.has("passengerData") ? body.getAsJsonArray("passengerData") : new JsonArray();
            if (adults + children == 0 || passengers.size() != adults + children
                    || adults > coupon.get("voucherAdults").getAsInt() + coupon.get("extraAdultLimit").getAsInt()
                    || children > coupon.get("voucherChildren").getAsInt() + coupon.get("extraChildLimit").getAsInt()) {
                return error("Passenger count does not match");
            }
            for (JsonElement e : passengers) {
                for (String image : new String[]{"addhar1", "aadhar2", "passport1", "passport2"}) {
                    String url = e.getAsJsonObject().get(image).getAsString();
                    if (s.find("uploads", "name", url.substring(url.indexOf('=') + 1)) == null) {
                        return error("Please upload all documents");
                    }
                }
            }
            double extra = (adults - coupon.get("voucherAdults").getAsInt()) * coupon.get("extraFullRate").getAsDouble()
                    + (children - coupon.get("voucherChildren").getAsInt()) * coupon.get("extraHalfRate").getAsDouble();
            JsonObject m = s.member(card);
            if (extra > m.get("balance").getAsDouble()) {
                return error("Insufficient wallet balance");
            }
            if (extra > 0) {
                StatementRoutes.changeBalance(s, m, -extra, "Trip Booking");
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("tripId", coupon.get("tripId").getAsString());
            booking.addProperty("smartCard", card);
            booking.add("passengers", passengers);
            s.table("tripBookings").add(booking);
            coupon.addProperty("status", "Ticket Booked");
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "success");
            reply.addProperty("bookingId", String.valueOf(s.next()));
            return reply.toString();
        });
    }

    private static final String[] INCOME_KEYS = {"level_reference_income", "level_prime_pending", "level_prime_done",
            "level_remaining_amount", "level_distributor", "level_prize", "level_achieved"};

    private static boolean same(JsonObject row, String field, String card) {
        return StandInServer.strip(row.get(field).getAsString()).equals(StandInServer.strip(card));
    }

    private static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static JsonObject lastClaim(StandInServer s, String card) {
        JsonObject last = null;
        for (JsonElement e : s.table("insuranceClaims")) {
            if (same(e.getAsJsonObject(), "smartCard", card)) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    private static JsonObject coupon(StandInServer s, String card, String tripId) {
        for (JsonElement e : s.table("tripCoupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (same(coupon, "smartcard", card) && coupon.get("tripId").getAsString().equals(tripId)) {
                return coupon;
            }
        }
        return null;
    }

    /** The member's coupons still to use (available) or those used, with their status. */
    private static JsonArray coupons(StandInServer s, String card, boolean available) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : s.table("tripCoupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (same(coupon, "smartcard", card) && coupon.get("status").getAsString().equals("Available") == available) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"tripId", "destination", "tripName", "pdf", "status"}) {
                    row.add(key, coupon.get(key));
                }
                reply.add(row);
            }
        }
        return reply;
    }

    private static JsonObject encaseModel(StandInServer s, JsonObject coupon) {
        JsonObject reply = new JsonObject();
        reply.addProperty("tripId", coupon.get("tripId").getAsString());
        reply.addProperty("tripName", coupon.get("tripName").getAsString());
        reply.addProperty("club", coupon.get("club").getAsString());
        reply.addProperty("smartCard", coupon.get("smartcard").getAsString());
        reply.addProperty("avaiVoucherAmount", number(coupon.get("voucherAmount").getAsDouble()));
        reply.addProperty("avaiWalletBalance", number(s.member(coupon.get("smartcard").getAsString()).get("balance").getAsDouble()));
        return reply;
    }

    private static String error(String message) {
        JsonObject errors = new JsonObject();
        errors.addProperty("errorMessage", message);
        JsonObject reply = new JsonObject();
        reply.add("errors", errors);
        return reply.toString();
    }
}
