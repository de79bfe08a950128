package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Part of the backend stand-in (see Backend): the events, a user's registered events and shares. */
class EventRoutes {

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
        for (JSONObject event : events) {
            b.on("v1/event/page/" + event.optString("id"), req -> Backend.html("<html><body><h1>" + event.getString("name")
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

    /** The events of the seed data (see Backend.seed()): 23, three days apart; every fourth runs over two days. */
    static List<JSONObject> seed() {
        List<JSONObject> events = new ArrayList<>();
        try {
            JSONArray seed = Backend.seed().getJSONArray("events");
            for (int i = 0; i < seed.length(); i++) events.add(seed.getJSONObject(i));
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
