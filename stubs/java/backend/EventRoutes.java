package backend;

/** Part of the backend stand-in (see Backend). */
class EventRoutes {

    static void register(Backend b) {
    }
}
