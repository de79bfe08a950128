package backend;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Part of the backend stand-in (see Backend): the dashboard and the site's pages. The daily
 * challenge runs from challengeStart to challengeEnd (Unix seconds); left at -1 they make the
 * window the whole of today. A new stand-in starts with the window of the seed data (see
 * Backend.seed()): -1 and -1, today's window.
 */
public class DashboardRoutes {

    public static long challengeStart = -1;
    public static long challengeEnd = -1;

    static void register(Backend b) {
        JSONObject window = Backend.seed().optJSONObject("challenge_window");
        challengeStart = window.optLong("start");
        challengeEnd = window.optLong("end");

        b.on("v1/dashboard/details", req -> {
            Backend.User u = b.user(req.get("user_id"));
            if (u == null) return Backend.error(404, "User not found");
            long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            long start = challengeStart < 0 ? dayStart : challengeStart;
            long end = challengeEnd < 0 ? dayStart + 24 * 60 * 60 : challengeEnd;
            JSONObject info = new JSONObject()
                    .put("remainingAttempt", QuizRoutes.remainingAttempts(u))
                    .put("remainingQuestion", QuizRoutes.remainingQuestions(u))
                    .put("attempts", QuizRoutes.remainingAttempts(u))
                    .put("totalcorrectAttempt", QuizRoutes.correctToday(u))
                    .put("rank", Backend.rank(b.users, u))
                    .put("name", u.name)
                    .put("coins", u.points)
                    .put("badge", b.badgesOf(u));
            return Backend.ok(new JSONObject()
                    .put("current_time", System.currentTimeMillis() / 1000)
                    .put("startTime", start)
                    .put("endTime", end)
                    .put("diff", end - start)
                    .put("Userinfo", info));
        });

        b.on("site/contactus", req -> page("Contact us",
                "Write to us at contact@elrero.example or call +91 00000 00000, Monday to Friday, 10 am to 6 pm."));
        b.on("site/help", req -> page("Help",
                "Play the daily challenge from the dashboard, practise in Practice, and follow events in Events."));
        b.on("site/instruction", req -> page("Instructions",
                "The daily challenge has five questions and ten attempts a day; it closes when its time is over."));
        b.on("site/pointinfo", req -> page("Point information",
                "Each challenge question answered right earns 10 coins; badges come with the points you gather."));
    }

    private static Backend.Res page(String title, String text) {
        return Backend.html("<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>");
    }
}
