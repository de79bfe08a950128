package backend;

/** Part of the backend stand-in (see Backend). */
class DashboardRoutes {

    static void register(Backend b) {
    }
}
