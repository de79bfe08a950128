package backend;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Part of the backend stand-in (see Backend): the events, a user's registered events and shares. */
class EventRoutes {

    static final String[] PLACES = {"Main Auditorium", "Seminar Hall 2", "Open Air Theatre", "Library Lawn"};
    static final String[] KINDS = {"Quiz Night", "Coding Sprint", "Robotics Meetup", "Debate Round", "Startup Talk"};

    static void register(Backend b) {
        final List<JSONObject> events = seed();

        b.on("v1/event/all", req -> Backend.ok(Backend.page(withLinks(b, events), req, "Event")));

        b.on("v1/event/my", req -> {
            Backend.User user = b.user(req.get("user_id"));
            if (user == null) return Backend.error(404, "User not found");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject e : withLinks(b, events)) {
                if (user.events.contains(e.getInt("id"))) mine.add(e);
            }
            if (mine.isEmpty()) return Backend.error(404, "You have not registered for any events yet.");
            return Backend.ok(Backend.page(mine, req, "Event"));
        });

        // The page an event's link leads to
        for (JSONObject e : events) {
            final JSONObject event = e;
            b.on("v1/event/page/" + e.optString("id"), req -> Backend.html("<html><body><h1>" + event.getString("name")
                    + "</h1><p>" + event.getString("start_date") + "</p><p>" + event.getString("description") + "</p></body></html>"));
        }

        b.on("v1/user/share", req -> {
            Backend.User user = b.user(req.get("user_id"));
            if (user == null) return Backend.fail("User not found");
            String type = req.get("type");
            user.shares.add(type);
            String message;
            if (type.equals("1")) message = "Thanks for sharing the event with your friends!";
            else if (type.equals("2")) message = "Thanks for inviting your friends to ELRERO!";
            else message = "Thanks for sharing!";
            return Backend.ok(new JSONObject().put("message", message));
        });
    }

    /** 23 events, three days apart; most last one day, every fourth runs over two days. */
    static List<JSONObject> seed() {
        SimpleDateFormat format = new SimpleDateFormat("EEEE, d MMM yyyy hh:mm aaa", Locale.ENGLISH);
        Calendar day = Calendar.getInstance(Locale.ENGLISH);
        day.clear();
        day.set(2026, Calendar.AUGUST, 1, 10, 0);
        List<JSONObject> events = new ArrayList<>();
        try {
            for (int i = 1; i <= 23; i++) {
                Calendar end = (Calendar) day.clone();
                if (i % 4 == 0) end.add(Calendar.DAY_OF_MONTH, 1);
                end.set(Calendar.HOUR_OF_DAY, 16);
                end.set(Calendar.MINUTE, 30);
                String name = KINDS[(i - 1) % KINDS.length] + " " + i;
                events.add(new JSONObject()
                        .put("id", String.valueOf(i))
                        .put("name", name)
                        .put("address", PLACES[(i - 1) % PLACES.length])
                        .put("start_date", format.format(day.getTime()))
                        .put("end_date", format.format(end.getTime()))
                        .put("description", name + " for students of every college. Bring your college ID card; "
                                + "seats are given first come, first served.")
                        .put("image", ""));
                day.add(Calendar.DAY_OF_MONTH, 3);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return events;
    }

    /** The events with their links on this stand-in. */
    static List<JSONObject> withLinks(Backend b, List<JSONObject> events) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : events) {
            list.add(new JSONObject(e.toString()).put("url", b.baseUrl() + "backend/web/v1/event/page/" + e.getString("id")));
        }
        return list;
    }
}
