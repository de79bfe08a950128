package backend;

/** Part of the backend stand-in (see Backend). */
class QuizRoutes {

    static void register(Backend b) {
    }
}
