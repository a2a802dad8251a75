package standin;

/**
 * The stand-in's calls for this part of the app.
 */
class CardRoutes {

    static void register(StandInServer s) {
    }
}
