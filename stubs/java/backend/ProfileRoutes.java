package backend;

import org.json.JSONObject;

/**
 * Part of the backend stand-in (see Backend): editing the profile (name, course, city, college,
 * avatar or an uploaded photo), the notification setting and the password.
 */
class ProfileRoutes {

    static void register(Backend b) {
        b.on("v1/user/update-profile", req -> {
            Backend.User u = b.user(req.get("user_id"));
            if (u == null) return Backend.error(404, "User not found");
            if (req.get("name").trim().isEmpty()) return Backend.fail("Please enter your name");
            u.name = req.get("name").trim();
            UserRoutes.details(u, req);
            byte[] photo = req.files.get("image");
            if (photo != null) {
                // a photo replaces the avatar
                u.image = UserRoutes.storeUpload(b, "user" + u.id + "_" + b.uploads.size() + ".jpg", photo);
                u.avatarId = "";
            } else if (!req.get("avatar_id").isEmpty()) {
                u.avatarId = req.get("avatar_id");
            }
            // neither: the current avatar or photo stays
            JSONObject info = new JSONObject().put("name", u.name).put("image", u.image)
                    .put("avatar_id", u.avatarId).put("college", UserRoutes.collegeOf(u))
                    .put("city", UserRoutes.cityName(u.cityId)).put("course", UserRoutes.courseName(u.courseId));
            return Backend.ok(new JSONObject().put("message", "Profile updated successfully").put("Userinfo", info));
        });

        b.on("v1/user/update-notification", req -> {
            Backend.User u = b.user(req.get("user_id"));
            if (u == null) return Backend.error(404, "User not found");
            u.isNotification = req.get("is_notification");
            return Backend.ok(new JSONObject().put("message", "Notification setting updated"));
        });

        b.on("v1/user/change-password", req -> {
            Backend.User u = b.user(req.get("user_id"));
            if (u == null) return Backend.error(404, "User not found");
            if (!u.password.equals(req.get("old_password"))) return Backend.fail("Old password is incorrect");
            if (req.get("new_password").length() < 6) return Backend.fail("Password must be atleast 6 character long");
            u.password = req.get("new_password");
            return Backend.ok(new JSONObject().put("message", "Password changed successfully"));
        });
    }
}
