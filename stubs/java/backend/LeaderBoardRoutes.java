package backend;

/** Part of the backend stand-in (see Backend). */
class LeaderBoardRoutes {

    static void register(Backend b) {
    }
}
