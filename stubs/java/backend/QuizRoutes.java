package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the backend stand-in (see Backend): the daily challenge and the practice quiz.
 * Every day brings the same five challenge questions (text, image and audio); a user has ten
 * attempts a day, and each question first answered right earns 10 points (coins). Badges are
 * awarded when a user's points reach a badge's onPoint. Practice offers the questions of the
 * user's course (skill ids are course ids), records the answers and earns nothing.
 * The picture and sound of a question are made here and served on routes of their own.
 */
class QuizRoutes {

    static final int ATTEMPTS_PER_DAY = 10;
    static final int POINTS_PER_ANSWER = 10;

    /** A question: type "1" text, "2" image (a picture of one colour, 0xRRGGBB), "3" audio. */
    static class Question {
        final int id, answer, colour;
        final String type, skillId, title, file;
        final String[] options;

        Question(int id, String type, String skillId, String title, int answer, String file, int colour, String... options) {
            this.id = id;
            this.type = type;
            this.skillId = skillId;
            this.title = title;
            this.answer = answer;
            this.file = file;
            this.colour = colour;
            this.options = options;
        }
    }

    /** One submitted answer. */
    static class Answer {
        final int questionId, optionId, status;
        final boolean practice;
        final LocalDate day = LocalDate.now();

        Answer(int questionId, int optionId, int status, boolean practice) {
            this.questionId = questionId;
            this.optionId = optionId;
            this.status = status;
            this.practice = practice;
        }
    }

    /** The questions of the seed data (see Backend.seed()). */
    static final List<Question> CHALLENGE = questions("challenge");
    static final List<Question> PRACTICE = questions("practice");

    /** The answers of each user, kept as long as the user is. */
    static final Map<Backend.User, List<Answer>> ANSWERS = Collections.synchronizedMap(new WeakHashMap<>());

    static void register(Backend b) {
        seedBadges(b);

        b.on("v1/challenge/questions", req -> {
            Backend.User u = b.user(req.get("user_id"));
            if (u == null) return Backend.error(404, "User not found");
            return Backend.ok(questions(b, u, CHALLENGE, false));
        });

        b.on("v1/practice/questions", req -> {
            Backend.User u = b.user(req.get("user_id"));
            if (u == null) return Backend.error(404, "User not found");
            List<Question> list = new ArrayList<>();
            for (Question q : PRACTICE) {
                if (q.skillId.equals(u.courseId)) list.add(q);
            }
            return Backend.ok(questions(b, u, list, true));
        });

        b.on("v1/challenge/submit", req -> submit(b, req, CHALLENGE, false));
        b.on("v1/practice/submit", req -> submit(b, req, PRACTICE, true));

        for (Question q : CHALLENGE) file(b, q);
        for (Question q : PRACTICE) file(b, q);
        byte[] badgePicture = bmp(0x7f, 0x60, 0x10);
        for (Backend.Badge badge : b.badges) {
            b.on("v1/quiz/file/badge" + badge.id + ".bmp", req -> new Backend.Res(200, "image/bmp", badgePicture));
        }
    }

    private static List<Question> questions(String kind) {
        List<Question> list = new ArrayList<>();
        try {
            JSONArray seed = Backend.seed().getJSONObject("questions").getJSONArray(kind);
            for (int i = 0; i < seed.length(); i++) {
                JSONObject q = seed.getJSONObject(i);
                JSONArray o = q.getJSONArray("options");
                list.add(new Question(q.getInt("id"), q.getString("type"), q.getString("skill_id"), q.getString("title"),
                        q.getInt("answer"), q.getString("file"),
                        Integer.parseInt(q.optString("colour", "0"), 16), o.getString(0), o.getString(1), o.getString(2), o.getString(3)));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static void seedBadges(Backend b) {
        try {
            JSONArray seed = Backend.seed().getJSONArray("badges");
            for (int i = 0; i < seed.length(); i++) {
                JSONObject s = seed.getJSONObject(i);
                Backend.Badge badge = new Backend.Badge();
                badge.id = s.getInt("id");
                badge.name = s.getString("name");
                badge.description = s.getString("description");
                badge.onPoint = s.getInt("on_point");
                badge.image = "https://203.0.113.10/backend/web/v1/quiz/file/badge" + badge.id + ".bmp";
                b.badges.add(badge);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void file(Backend b, Question q) {
        if (q.file.endsWith(".bmp")) {
            byte[] body = bmp(q.colour >> 16, (q.colour >> 8) & 0xff, q.colour & 0xff);
            b.on("v1/quiz/file/" + q.file, req -> new Backend.Res(200, "image/bmp", body));
        } else if (q.file.endsWith(".wav")) {
            byte[] body = wav(q.answer);
            b.on("v1/quiz/file/" + q.file, req -> new Backend.Res(200, "audio/wav", body));
        }
    }

    private static JSONObject questions(Backend b, Backend.User u, List<Question> list, boolean practice)
            throws Exception {
        JSONArray questions = new JSONArray();
        for (Question q : list) {
            String url = q.file.isEmpty() ? "" : b.baseUrl() + "backend/web/v1/quiz/file/" + q.file;
            questions.put(new JSONObject().put("id", q.id).put("type", q.type).put("skillName", UserRoutes.courseName(q.skillId))
                    .put("title", q.title).put("option1", q.options[0]).put("option2", q.options[1])
                    .put("option3", q.options[2]).put("option4", q.options[3]).put("answer", q.answer)
                    .put("image", q.type.equals("2") ? url : "").put("audioFile", q.type.equals("3") ? url : ""));
        }
        JSONArray attempts = new JSONArray();
        for (Answer a : today(u, practice)) {
            attempts.put(new JSONObject().put("questionId", a.questionId).put("optionId", a.optionId)
                    .put("status", a.status));
        }
        return new JSONObject().put("totalQuestions", list.size()).put("question", questions)
                .put("todayAttempt", attempts).put("userinfo", userinfo(b, u).put("correctAttempts", correctToday(u))
                        .put("image", u.image));
    }

    private static Backend.Res submit(Backend b, Backend.Req req, List<Question> list, boolean practice)
            throws Exception {
        Backend.User u = b.user(req.get("user_id"));
        if (u == null) return Backend.error(404, "User not found");
        Question question = null;
        for (Question q : list) {
            if (q.id == req.getInt("question_id")) question = q;
        }
        if (question == null) return Backend.error(404, "No such question");
        int option = req.getInt("option_id");
        if (option < 1 || option > 4) return Backend.error(400, "Choose an option");
        if (!practice && remainingAttempts(u) <= 0) {
            return Backend.error(400, "Your attempts have been finished for the day");
        }
        boolean right = option == question.answer;
        boolean first = right && !practice && !answeredRight(u, question.id);
        answers(u).add(new Answer(question.id, option, right ? 1 : 2, practice));

        JSONArray earned = new JSONArray();
        if (first) {
            u.points += POINTS_PER_ANSWER;
            for (Backend.Badge badge : b.badges) {
                if (u.points >= badge.onPoint && !u.badges.contains(badge.id)) {
                    u.badges.add(badge.id);
                    earned.put(badge.json());
                    b.addNotification(u, "in_badge", new JSONObject().put("badge_id", badge.id)
                            .put("badge_name", badge.name).put("badge_description", badge.description)
                            .put("badge_image", badge.image).put("on_point", String.valueOf(badge.onPoint)));
                }
            }
        }
        return Backend.ok(new JSONObject().put("userinfo", userinfo(b, u))
                .put("badgeInfo", new JSONObject().put("badge", earned)));
    }

    private static JSONObject userinfo(Backend b, Backend.User u) throws Exception {
        return new JSONObject().put("remainingAttempt", remainingAttempts(u)).put("toatl_point", u.points)
                .put("rank", Backend.rank(b.users, u));
    }

    private static List<Answer> answers(Backend.User u) {
        return ANSWERS.computeIfAbsent(u, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static List<Answer> today(Backend.User u, boolean practice) {
        List<Answer> list = new ArrayList<>();
        synchronized (answers(u)) {
            for (Answer a : answers(u)) {
                if (a.practice == practice && a.day.equals(LocalDate.now())) list.add(a);
            }
        }
        return list;
    }

    private static boolean answeredRight(Backend.User u, int questionId) {
        for (Answer a : today(u, false)) {
            if (a.questionId == questionId && a.status == 1) return true;
        }
        return false;
    }

    /** Challenge attempts the user has left today. */
    static int remainingAttempts(Backend.User u) {
        return Math.max(0, ATTEMPTS_PER_DAY - today(u, false).size());
    }

    /** Challenge questions the user answered right today. */
    static int correctToday(Backend.User u) {
        int n = 0;
        for (Question q : CHALLENGE) {
            if (answeredRight(u, q.id)) n++;
        }
        return n;
    }

    /** Challenge questions not yet answered right today. */
    static int remainingQuestions(Backend.User u) {
        return CHALLENGE.size() - correctToday(u);
    }

    /** A 4 x 4 BMP of one colour. */
    static byte[] bmp(int r, int g, int bl) {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        ascii(s, "BM");
        le(s, 102, 4);
        le(s, 0, 4);
        le(s, 54, 4);
        le(s, 40, 4);
        le(s, 4, 4);
        le(s, 4, 4);
        le(s, 1, 2);
        le(s, 24, 2);
        le(s, 0, 4);
        le(s, 48, 4);
        le(s, 2835, 4);
        le(s, 2835, 4);
        le(s, 0, 4);
        le(s, 0, 4);
        for (int i = 0; i < 16; i++) {
            s.write(bl);
            s.write(g);
            s.write(r);
        }
        return s.toByteArray();
    }

    /** A short 8 kHz, 8-bit mono WAV of the given number of beeps. */
    static byte[] wav(int beeps) {
        int n = 0x1200, beep = 600;
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        ascii(s, "RIFF");
        le(s, 36 + n, 4);
        ascii(s, "WAVEfmt ");
        le(s, 16, 4);
        le(s, 1, 2);
        le(s, 1, 2);
        le(s, 8000, 4);
        le(s, 8000, 4);
        le(s, 1, 2);
        le(s, 8, 2);
        ascii(s, "data");
        le(s, n, 4);
        for (int i = 0; i < n; i++) {
            int slot = i / beep;
            boolean on = slot % 2 == 0 && slot / 2 < beeps;
            s.write(on ? ((i / 8) % 2 == 0 ? 0x70 : 0x10) : 0x40);
        }
        return s.toByteArray();
    }

    private static void ascii(ByteArrayOutputStream s, String text) {
        for (char c : text.toCharArray()) s.write(c);
    }

    private static void le(ByteArrayOutputStream s, int value, int bytes) {
        for (int i = 0; i < bytes; i++) s.write((value >> (8 * i)) & 0xff);
    }
}
