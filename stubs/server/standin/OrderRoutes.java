package standin;

/**
 * The stand-in's calls for this part of the app.
 */
class OrderRoutes {

    static void register(StandInServer s) {
    }
}
