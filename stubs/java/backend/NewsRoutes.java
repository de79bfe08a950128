package backend;

/** Part of the backend stand-in (see Backend). */
class NewsRoutes {

    static void register(Backend b) {
    }
}
