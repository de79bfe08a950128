package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see Backend): the news (25 items, newest first, each with a
 * picture and a page of its own) and the notifications (15, newest first: admin messages, badges
 * earned and events), both in pages of start and limit; an empty page answers code 404. An admin
 * can add a notice (admin/notification/add).
 */
class NewsRoutes {

    static void register(Backend b) {
        final List<JSONObject> news = new ArrayList<>();
        final List<JSONObject> notifications = new ArrayList<>();
        try {
            JSONArray seed = Backend.seed().getJSONArray("news");
            for (int n = 0; n < seed.length(); n++) {
                JSONObject item = seed.getJSONObject(n);
                news.add(item);
                String title = item.getString("title");
                final String page = "<html><body><h1>" + title + "</h1><p>The full story of " + title + ".</p></body></html>";
                b.on("v1/" + item.getString("link"), req -> Backend.html(page));
                final int shade = 0x20 + item.getInt("id") * 8;
                b.on("v1/" + item.getString("image"), req -> new Backend.Res(200, "image/bmp", QuizRoutes.bmp(0x10, shade, 0xa0)));
            }
            List<JSONObject> events = EventRoutes.seed();
            // the admin notices of the seed data, newest first, take every third place
            JSONArray notices = Backend.seed().getJSONArray("admin_notifications");
            int notice = 0;
            for (int i = 15; i >= 1; i--) {
                JSONObject data;
                String type;
                if (i % 3 == 1) {
                    type = "adminnotification";
                    data = notices.getJSONObject(notice++);
                } else if (i % 3 == 2 && !b.badges.isEmpty()) {
                    type = "in_badge";
                    Backend.Badge badge = b.badges.get(i / 3 % b.badges.size());
                    data = new JSONObject().put("badge_id", badge.id)
                            .put("badge_name", badge.name)
                            .put("badge_description", badge.description)
                            .put("badge_image", badge.image)
                            .put("on_point", String.valueOf(badge.onPoint));
                } else {
                    type = "eventnotification";
                    JSONObject event = events.get(i % events.size());
                    data = new JSONObject().put("event_id", event.getInt("id"))
                            .put("name", event.getString("name"))
                            .put("registration_points", "10");
                }
                notifications.add(new JSONObject().put("id", i).put("type", type).put("data", data));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        b.on("v1/news/list", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject n : news) {
                JSONObject item = new JSONObject(n.toString());
                item.put("image", b.baseUrl() + "backend/web/v1/" + n.getString("image"));
                item.put("link", b.baseUrl() + "backend/web/v1/" + n.getString("link"));
                list.add(item);
            }
            JSONObject page = Backend.page(list, req, "News");
            if (page.getJSONArray("News").length() == 0) return Backend.error(404, "No news found");
            return Backend.ok(page);
        });

        b.on("v1/notification/list", req -> {
            if (b.user(req.get("user_id")) == null) return Backend.error(404, "User not found");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject n : notifications) {
                JSONObject item = new JSONObject(n.toString());
                JSONObject data = item.getJSONObject("data");
                // badge pictures are served by this stand-in
                if (data.has("badge_image")) {
                    data.put("badge_image", data.getString("badge_image").replace("http://203.0.113.10/", b.baseUrl()));
                }
                list.add(item);
            }
            JSONObject page = Backend.page(list, req, "Notification");
            if (page.getJSONArray("Notification").length() == 0) return Backend.error(404, "No notifications found");
            return Backend.ok(page);
        });

        // The admin's side: a new notice goes on top of every user's list (its push is sent apart)
        b.on("admin/notification/add", req -> {
            int id = notifications.size() + 1;
            notifications.add(0, new JSONObject().put("id", id).put("type", "adminnotification")
                    .put("data", new JSONObject().put("notification_id", String.valueOf(id))
                            .put("title", req.get("title")).put("description", req.get("description"))));
            return Backend.ok(new JSONObject());
        });
    }
}
