package backend;

/** Part of the backend stand-in (see Backend). */
class UserRoutes {

    static void register(Backend b) {
    }
}
