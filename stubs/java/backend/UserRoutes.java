package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Part of the backend stand-in (see Backend): accounts (email check, registration, sign-in,
 * Facebook sign-in) and the master data (courses, which are also the skills, cities, and the
 * colleges of each city). Uploaded photos are kept in b.uploads and served at their URL.
 */
public class UserRoutes {

    /** id, name (from the seed data, see Backend.seed()) */
    static final String[][] COURSES = rows("courses", "id", "name");
    /** id, name */
    static final String[][] CITIES = rows("cities", "id", "name");
    /** id, name, city id */
    static final String[][] COLLEGES = rows("colleges", "id", "name", "city_id");

    static void register(Backend b) {
        b.on("v1/user/check-email", req -> {
            if (b.userByEmail(req.get("email")) != null) return Backend.fail("This email is already registered");
            return Backend.ok(new JSONObject().put("message", "Email is available"));
        });

        b.on("v1/user/register", req -> {
            if (b.userByEmail(req.get("email")) != null) return Backend.fail("This email is already registered");
            Backend.User u = b.addUser();
            u.email = req.get("email");
            u.name = req.get("name");
            u.password = req.get("password");
            u.deviceToken = req.get("device_token");
            details(u, req);
            byte[] photo = req.files.get("image");
            if (photo != null) {
                u.image = storeUpload(b, "user" + u.id + "_" + b.uploads.size() + ".jpg", photo);
            } else {
                u.avatarId = req.get("avatar_id");
            }
            return Backend.ok(new JSONObject().put("message", "Registration successful. Please login to continue."));
        });

        b.on("v1/user/login", req -> {
            Backend.User u = b.userByEmail(req.get("email"));
            if (u == null) return Backend.fail("No account found with this email");
            if (u.password.isEmpty() || !u.password.equals(req.get("password"))) {
                return Backend.fail("Incorrect password");
            }
            u.deviceToken = req.get("device_token");
            return Backend.ok(account(u));
        });

        b.on("v1/user/check-social-login", req -> {
            Backend.User u = bySocialId(b, req.get("social_id"));
            if (u == null && !req.get("email").isEmpty()) {
                u = b.userByEmail(req.get("email"));
                if (u != null) u.socialId = req.get("social_id");
            }
            if (u == null) {
                return Backend.ok(new JSONObject().put("User", new JSONObject().put("is_register", "n"))
                        .put("Userinfo", new JSONObject()));
            }
            u.deviceToken = req.get("device_token");
            return Backend.ok(account(u));
        });

        b.on("v1/user/social-login", req -> {
            Backend.User u = bySocialId(b, req.get("social_id"));
            if (u == null) u = b.userByEmail(req.get("email"));
            if (u == null) {
                u = b.addUser();
                u.email = req.get("email");
            }
            u.socialId = req.get("social_id");
            u.name = req.get("name");
            u.image = req.get("image");
            u.avatarId = "";
            u.deviceToken = req.get("device_token");
            details(u, req);
            return Backend.ok(account(u).put("message", "Welcome " + u.name));
        });

        b.on("v1/master/data", req -> Backend.ok(new JSONObject().put("course", list(COURSES))
                .put("city", list(CITIES)).put("skill", list(COURSES))));

        b.on("v1/master/college-list", req -> {
            JSONArray colleges = new JSONArray();
            for (String[] c : COLLEGES) {
                if (c[2].equals(req.get("city_id"))) colleges.put(new JSONObject().put("id", c[0]).put("name", c[1]));
            }
            return Backend.ok(new JSONObject().put("college", colleges));
        });
    }

    /** The name of a course (also a skill) by id, "" if none. */
    public static String courseName(String id) {
        return name(COURSES, id);
    }

    /** The name of a city by id, "" if none. */
    public static String cityName(String id) {
        return name(CITIES, id);
    }

    /** The name of a college by id, "" if none (id "0" is "Other": see collegeOf). */
    public static String collegeName(String id) {
        return name(COLLEGES, id);
    }

    /** The user's college: the typed name for "Other", else the listed one. */
    public static String collegeOf(Backend.User u) {
        return u.collegeId.equals("0") ? u.otherCollege : collegeName(u.collegeId);
    }

    /** Keeps an uploaded picture and serves it; returns the URL the app loads it from. */
    public static String storeUpload(Backend b, String name, byte[] bytes) {
        b.uploads.put(name, bytes);
        b.on("v1/uploads/" + name, req -> new Backend.Res(200, "image/jpeg", bytes));
        return b.baseUrl() + "backend/web/v1/uploads/" + name;
    }

    static void details(Backend.User u, Backend.Req req) {
        u.courseId = req.get("course_id");
        u.cityId = req.get("city_id");
        u.collegeId = req.get("college_id");
        u.otherCollege = u.collegeId.equals("0") ? req.get("other_college") : "";
    }

    private static Backend.User bySocialId(Backend b, String socialId) {
        if (socialId.isEmpty()) return null;
        for (Backend.User u : b.users) {
            if (u.socialId.equals(socialId)) return u;
        }
        return null;
    }

    /** The signed-in account, as sign-in and Facebook sign-in answer it. */
    private static JSONObject account(Backend.User u) throws Exception {
        JSONObject user = new JSONObject().put("userid", String.valueOf(u.id)).put("email_id", u.email)
                .put("name", u.name).put("image", u.image).put("is_register", "y")
                .put("is_notification", u.isNotification).put("college", collegeOf(u));
        JSONObject info = new JSONObject().put("college", collegeOf(u)).put("avatar_id", u.avatarId)
                .put("is_notification", u.isNotification).put("course", courseName(u.courseId))
                .put("city", cityName(u.cityId));
        return new JSONObject().put("User", user).put("Userinfo", info);
    }

    private static JSONArray list(String[][] rows) throws Exception {
        JSONArray list = new JSONArray();
        for (String[] r : rows) list.put(new JSONObject().put("id", r[0]).put("name", r[1]));
        return list;
    }

    /** The given fields of each item of a list in the seed data. */
    private static String[][] rows(String key, String... fields) {
        try {
            JSONArray list = Backend.seed().getJSONArray(key);
            String[][] rows = new String[list.length()][fields.length];
            for (int i = 0; i < rows.length; i++) {
                for (int f = 0; f < fields.length; f++) rows[i][f] = list.getJSONObject(i).getString(fields[f]);
            }
            return rows;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String name(String[][] rows, String id) {
        for (String[] r : rows) {
            if (r[0].equals(id)) return r[1];
        }
        return "";
    }
}
