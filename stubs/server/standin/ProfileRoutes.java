package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The calls of the profile part: the member record's update and photo, the prime check, the
 * business listing, and the letters (PDFs) the profile and listing screens open.
 */
class ProfileRoutes {

    /** EditSignUpApi parameters stored on the member under the same names. */
    private static final String[] PROFILE = {"firstname", "middlename", "lastname", "DOB", "gender", "mat_status",
            "anniversery", "email", "aadharcardno", "pancardno", "address", "city_village", "state", "resion",
            "district", "taluka", "nearopc", "mobile", "acholdername", "acnumber", "bank", "ifscode", "nomineename",
            "nomineedob", "relation", "password", "pincode"};

    /** Member fields that must be filled before the member's letters are issued. */
    private static final String[] FOR_PRIME = {"firstname", "lastname", "DOB", "email", "aadharcardno", "pancardno",
            "address", "mobile", "acholdername", "acnumber", "bank", "ifscode", "nomineename", "state", "pincode"};

    /** AddBussinessApi / EditBussinessApi parameters, which AddBussinessCheckExist gives back. */
    private static final String[] LISTING = {"Shoppy_Name", "Building_Name", "Shoppy_Mob_No1", "Contact_person",
            "Shoppy_Main_Categories", "Add_City", "Street_Name", "Add_Landmark", "Add_Pin", "Shoppy_Mob_No2",
            "Shoppy_Landline", "Keywords", "longitude", "Latitude", "Full_Address"};

    static void register(StandInServer s) {
        s.route("EditSignUpApi", c -> {
            JsonObject m = s.member(c.card("smartCard"));
            if (m == null) {
                return "failed";
            }
            for (String field : PROFILE) {
                String value = c.p(field).trim();
                m.addProperty(field, value.isEmpty() ? "No" : value);
            }
            m.addProperty("image", c.p("imageurl").isEmpty() ? "No" : c.p("imageurl"));
            return "success";
        });

        s.route("ProfileImageUpdate", c -> {
            JsonObject m = s.member(c.card("smartcard"));
            if (m == null || c.file == null || c.file.length == 0) {
                return "failed";
            }
            JsonObject row = new JsonObject();
            String id = String.valueOf(s.next());
            row.addProperty("id", id);
            row.addProperty("smartCard", m.get("smartCard").getAsString());
            row.addProperty("bytes", Base64.getEncoder().encodeToString(c.file));
            s.table("profileImages").add(row);
            String url = "http://www.shop-api.example/ShopAPI3/ProfileImage?id=" + id;
            m.addProperty("image", url);
            return url;
        });

        s.route("ProfileImage", c -> {
            JsonObject row = s.find("profileImages", "id", c.p("id"));
            if (row == null) {
                return "no such image";
            }
            c.contentType = "image/png";
            return Base64.getDecoder().decode(row.get("bytes").getAsString());
        });

        s.route("CheckAllDataFillPrime", c -> {
            JsonObject m = s.member(c.card("smartCard"));
            return m != null && filled(m) && "yes".equalsIgnoreCase(text(m, "prime")) ? "success" : "failed";
        });

        s.route("CardJasper", c -> letter(c, s.member(c.card("smartcard")), "Virtual Card", null));
        s.route("WelcomeLetterJasper", c -> letter(c, s.member(c.card("smartcard")), "Welcome Letter", null));
        s.route("ShoppyQrJasper", c -> letter(c, s.member(c.card("smartcard")), "Shoppy QR Letter",
                s.find("businessListings", "Smart_Card", c.card("smartcard"))));
        s.route("ShoppyApprovalJasper", c -> letter(c, s.member(c.card("smartcard")), "Shoppy Approval Letter",
                s.find("businessListings", "Smart_Card", c.card("smartcard"))));

        s.route("SelectBussinessCategory", c -> s.table("businessCategories").toString());

        s.route("AddBussinessCheckExist", c -> {
            JsonObject row = s.find("businessListings", "Smart_Card", c.card("smartCard"));
            JsonArray reply = new JsonArray();
            if (row != null) {
                reply.add(row);
            }
            return reply.toString();
        });

        s.route("AddBussinessApi", c -> {
            String card = c.card("Smart_Card");
            if (s.member(card) == null || s.find("businessListings", "Smart_Card", card) != null) {
                return "failed";
            }
            JsonObject row = new JsonObject();
            row.addProperty("Smart_Card", card);
            fill(row, c);
            s.table("businessListings").add(row);
            return "Success";
        });

        s.route("EditBussinessApi", c -> {
            JsonObject row = s.find("businessListings", "Smart_Card", c.card("Smart_Card"));
            if (row == null) {
                return "failed";
            }
            fill(row, c);
            return "Success";
        });
    }

    private static void fill(JsonObject row, Call c) {
        for (String field : LISTING) {
            String value = c.p(field).trim();
            row.addProperty(field, value.isEmpty() ? "null" : value);
        }
    }

    private static boolean filled(JsonObject m) {
        for (String field : FOR_PRIME) {
            String value = text(m, field);
            if (value.isEmpty() || value.equalsIgnoreCase("No")) {
                return false;
            }
        }
        return true;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A member's letter as a one-page PDF; for a shop letter the member's listing must exist. */
    private static Object letter(Call c, JsonObject m, String title, JsonObject listing) {
        boolean shop = title.startsWith("Shoppy");
        if (m == null || (shop && listing == null)) {
            return "no such record";
        }
        String name = text(m, "firstname") + " " + text(m, "lastname");
        String card = text(m, "smartCard");
        String[] lines = shop
                ? new String[]{title, text(listing, "Shoppy_Name"), text(listing, "Full_Address"), "Owner: " + name, "Card: " + card}
                : new String[]{title, name, "Card: " + card, "Mobile: " + text(m, "mobile")};
        c.contentType = "application/pdf";
        return pdf(lines);
    }

    /** The plainest valid PDF: one page with the lines in Helvetica. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 72 740 Td 20 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
