package standin;

/**
 * The stand-in's calls for this part of the app.
 */
class StatementRoutes {

    static void register(StandInServer s) {
    }
}
