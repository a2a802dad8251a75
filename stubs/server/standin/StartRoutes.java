package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The calls of the app's start: the member record that the log-in checks.
 */
class StartRoutes {

    static void register(StandInServer s) {
        s.route("GetSignUpDist", c -> {
            JsonObject m = s.member(c.p("smartCard"));
            JsonArray reply = new JsonArray();
            if (m != null) {
                reply.add(m);
            }
            return reply.toString();
        });
    }
}
