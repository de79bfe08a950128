package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see Backend): the leader boards and the profiles. Ranks come from
 * the points the quiz records on each user; users with the same points share a rank. A user's
 * skill on the Domain/Skill board is the course they study (master/data's skills are the courses).
 */
class LeaderBoardRoutes {

    static void register(Backend b) {
        b.on("v1/leaderboard/list", req -> {
            Backend.User me = b.user(req.get("user_id"));
            if (me == null) return Backend.error(404, "User not found");
            int start = req.getInt("start"), limit = req.getInt("limit");
            if (limit <= 0) limit = 20;
            JSONObject body = new JSONObject();
            if (req.get("type").equals("2")) {
                Map<String, int[]> colleges = new LinkedHashMap<>();
                for (Backend.User u : b.users) {
                    String name = UserRoutes.collegeOf(u);
                    if (name.isEmpty()) continue;
                    int[] c = colleges.get(name);
                    if (c == null) colleges.put(name, c = new int[]{parse(u.collegeId), 0});
                    c[1] += u.points;
                }
                List<JSONObject> rows = new ArrayList<>();
                for (Map.Entry<String, int[]> e : colleges.entrySet()) {
                    int rank = 1;
                    for (int[] other : colleges.values()) if (other[1] > e.getValue()[1]) rank++;
                    rows.add(new JSONObject().put("id", e.getValue()[0]).put("rank", rank)
                            .put("name", e.getKey()).put("total_points", String.valueOf(e.getValue()[1])));
                }
                body.put("College", page(rows, start, limit));
            } else {
                List<Backend.User> board = new ArrayList<>();
                for (Backend.User u : b.users) {
                    if (!req.get("type").equals("3") || u.courseId.equals(req.get("skill_id"))) board.add(u);
                }
                List<JSONObject> rows = new ArrayList<>();
                for (Backend.User u : board) {
                    rows.add(new JSONObject().put("id", u.id).put("rank", Backend.rank(board, u)).put("name", u.name)
                            .put("total_points", String.valueOf(u.points)).put("college", UserRoutes.collegeOf(u))
                            .put("avatar_id", avatar(u)).put("image", u.image));
                }
                body.put("User", page(rows, start, limit));
                body.put("Userinfo", userinfo(me, Backend.rank(board, me)));
            }
            return Backend.ok(body);
        });

        b.on("v1/user/profile", req -> {
            if (b.user(req.get("user_id")) == null) return Backend.error(404, "User not found");
            Backend.User u = b.user(req.get("profile_id"));
            if (u == null) return Backend.fail("Profile not found");
            JSONObject info = userinfo(u, Backend.rank(b.users, u))
                    .put("city", UserRoutes.cityName(u.cityId))
                    .put("course", UserRoutes.courseName(u.courseId))
                    .put("city_id", parse(u.cityId))
                    .put("badge", b.badgesOf(u));
            return Backend.ok(new JSONObject().put("Userinfo", info));
        });
    }

    /** The six fields of a "Userinfo" block, all always sent. */
    private static JSONObject userinfo(Backend.User u, int rank) throws Exception {
        return new JSONObject().put("name", u.name).put("college", UserRoutes.collegeOf(u)).put("rank", String.valueOf(rank))
                .put("toatl_point", String.valueOf(u.points)).put("image", u.image).put("avatar_id", avatar(u));
    }

    private static JSONArray page(List<JSONObject> rows, int start, int limit) {
        rows.sort((x, y) -> x.optInt("rank") - y.optInt("rank"));
        JSONArray items = new JSONArray();
        for (int i = start; i < Math.min(rows.size(), start + limit); i++) items.put(rows.get(i));
        return items;
    }

    /** "" when the user has a photo: the app then loads the image. */
    private static String avatar(Backend.User u) {
        return u.image.isEmpty() ? u.avatarId : "";
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
