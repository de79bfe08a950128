package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see Backend): the news (25 items, newest first, each with a
 * picture and a page of its own) and the notifications, both in pages of start and limit; an
 * empty page answers code 404. A user's notifications are the rows of Backend.notices for every
 * user (the stand-in's events, then the seed's admin notices) and for that user alone (the badges
 * the quiz awards), newest first. An admin can add a notice (admin/notification/add).
 */
class NewsRoutes {

    static void register(Backend b) {
        final List<JSONObject> news = new ArrayList<>();
        try {
            JSONArray seed = Backend.seed().getJSONArray("news");
            for (int n = 0; n < seed.length(); n++) {
                JSONObject item = seed.getJSONObject(n);
                news.add(item);
                String title = item.getString("title");
                final String page = "<html><body><h1>" + title + "</h1><p>The full story of " + title + ".</p></body></html>";
                b.on("v1/" + item.getString("link"), req -> Backend.html(page));
                final byte[] picture = QuizRoutes.bmp(0x10, 0x20 + item.getInt("id") * 8, 0xa0);
                b.on("v1/" + item.getString("image"), req -> new Backend.Res(200, "image/bmp", picture));
            }
            for (JSONObject event : EventRoutes.seed()) {
                b.addNotification(null, "eventnotification", new JSONObject().put("event_id", event.getInt("id"))
                        .put("name", event.getString("name")).put("registration_points", "10"));
            }
            JSONArray notices = Backend.seed().getJSONArray("admin_notifications");
            for (int n = notices.length() - 1; n >= 0; n--) {
                b.addNotification(null, "adminnotification", notices.getJSONObject(n));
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
            Backend.User u = b.user(req.get("user_id"));
            if (u == null) return Backend.error(404, "User not found");
            List<JSONObject> list = new ArrayList<>();
            for (int n = b.notices.size() - 1; n >= 0; n--) {
                Backend.Notice notice = b.notices.get(n);
                if (notice.to == null || notice.to == u) list.add(notice.row);
            }
            JSONObject page = Backend.page(list, req, "Notification");
            if (page.getJSONArray("Notification").length() == 0) return Backend.error(404, "No notifications found");
            return Backend.ok(page);
        });

        // The admin's side: a new notice goes on top of every user's list (its push is sent apart)
        b.on("admin/notification/add", req -> {
            JSONObject data = new JSONObject().put("title", req.get("title")).put("description", req.get("description"));
            data.put("notification_id", String.valueOf(b.addNotification(null, "adminnotification", data)));
            return Backend.ok(new JSONObject());
        });
    }
}
