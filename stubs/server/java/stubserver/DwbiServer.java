// Small working replacement for the app's PHP web service (Constants.BASE_URL), which cannot be
// had here. The JDK's HTTP server answers, on a loopback port, every endpoint that the app calls:
// form-encoded POST in, a JSON array out. Users, OTPs and what the screens send are kept in
// memory; topics, pages, quizzes and questions come from seed.json beside it.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DwbiServer {

    private static final List<String> SUBJECTS = Arrays.asList("sql", "teradata", "unix", "dwh");
    private static final List<String> TOPIC_LISTS = Arrays.asList(
            "ws_get_sql_topics.php", "ws_get_teradata_topics.php", "ws_get_unix_topics.php", "ws_get_dwh_topics.php");
    private static final List<String> TOPIC_PAGES = Arrays.asList(
            "ws_dwhk_lub_learn_get_sql.php", "ws_dwhk_lub_learn_get_td.php", "ws_dwhk_lub_learn_get_unx.php", "ws_dwhk_lub_learn_get_dw.php");

    static class Topic {
        String sub, level, topic;
        List<Map<String, String>> pages;
    }

    static class Quiz {
        String sub, level;
        List<Map<String, String>> questions;
    }

    static class Seed {
        List<Topic> topics;
        List<Quiz> quiz;
        List<Map<String, String>> qa, interview;
    }

    static class User {
        String name, password, type;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Seed seed;
    private final Map<String, User> users = new HashMap<>();
    // The last OTP mailed to each email id, which the user reads in the mail. It is never sent in
    // a reply: sign-up and password reset send it back, and it is checked here.
    private final Map<String, String> otpsMailed = new HashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();

    public DwbiServer() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                DwbiServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts serving and returns the base URL for ApiClient's dwbi.base_url property. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/dwbi_club/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last OTP mailed to this email id. */
    public synchronized String otpMailedTo(String email) {
        return otpsMailed.get(email);
    }

    /** The forms stored under one name: feedback, expert, questions, answers, learnings, reports, results. */
    public synchronized List<Map<String, String>> table(String name) {
        return new ArrayList<>(tables.getOrDefault(name, Collections.emptyList()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        List<Map<String, String>> reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
        byte[] body = (reply == null ? "[]" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The first value of each field: the quick start sends "pwd" twice.
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private List<Map<String, String>> answer(String endpoint, Map<String, String> f) {
        if (TOPIC_LISTS.contains(endpoint)) {
            return topics(subject(f), f.get("level"));
        }
        if (TOPIC_PAGES.contains(endpoint)) {
            return pages(subject(f), f.get("level"), f.get("topic"));
        }
        switch (endpoint) {
            case "ws_dwhk_lub_login.php":
                return f.containsKey("abc") ? quickStart(f) : login(f.get("loginid"), f.get("pwd"));
            case "ws_dwhk_lub_signup_send_otp.php":
                return signUpOtp(f.get("email"));
            case "ws_dwhk_lub_reg_verified.php":
                return register(f);
            case "ws_dwhk_lub_pwdreset_send_otp.php":
                return resetOtp(f.get("loginid"));
            case "ws_dwhk_lub_pwd_reset.php":
                return newPassword(f);
            case "ws_dwhk_lub_feedback.php":
                return store("feedback", f, "resp", "Feedback has been received Successfully");
            case "ws_dwhk_lub_exprt_ask_qstn.php":
                return store("expert", f, "resp", "Question sent to an expert");
            case "ws_dwhk_lub_intrvw_ins.php":
                return store("questions", f, "sts", "Your question is in review, we will update you as soon as it is live");
            case "ws_dwhk_lub_add_content.php":
                return store("learnings", f, "sts", "Your learning is in review, we will update you as soon as it is live");
            case "ws_dwhk_lub_intrvw_q_resp.php":
                return interviewAnswer(f);
            case "ws_dwhk_lub_quiz_issue_rpt.php":
                return store("reports", f, "sts", "Thank you for reporting an issue!!!");
            case "ws_dwhk_lub_quiz_result.php":
                return store("results", f, "sts", "Quiz completed");
            case "ws_dwhk_lub_mbr_contri.php":
                return row("quest_cnt", count("questions", f.get("loginid")), "learn_cnt", count("learnings", f.get("loginid")));
            case "ws_dwhk_lub_skillquiz.php":
                return quiz(f.get("sub"), f.get("level"));
            case "ws_dwhk_lub_xprt_qa.php":
                List<Map<String, String>> qa = numbered(seed.qa, "qid", f.get("sub"));
                return qa.isEmpty() ? row("qid", "0") : qa;
            case "ws_dwhk_lub_intrvw_qa.php":
                return numbered(seed.interview, "qid", f.get("sub"));
            default:
                return null;
        }
    }

    // The topic requests name their subject by the field they send ("sql=Y", "unix=Y", ...).
    private static String subject(Map<String, String> f) {
        for (String subject : SUBJECTS) {
            if (f.containsKey(subject)) {
                return subject;
            }
        }
        return "";
    }

    private static List<Map<String, String>> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return Collections.singletonList(row);
    }

    private void mailOtp(String email) {
        otpsMailed.put(email, String.valueOf(100000 + random.nextInt(900000)));
    }

    private List<Map<String, String>> loggedIn(User user) {
        return row("resp", "Success", "name", user.name, "img", "", "profession", user.type);
    }

    private List<Map<String, String>> login(String email, String password) {
        User user = users.get(email);
        if (user == null || user.password == null || !user.password.equals(password)) {
            return row("resp", "Login Id or Password is not correct");
        }
        return loggedIn(user);
    }

    // LoginActivity's form: loginid is the name, the first pwd the email, abc the user type.
    private List<Map<String, String>> quickStart(Map<String, String> f) {
        User user = users.get(f.get("pwd"));
        if (user == null) {
            user = new User();
            user.name = f.get("loginid");
            user.type = f.get("abc");
            users.put(f.get("pwd"), user);
        }
        return loggedIn(user);
    }

    private List<Map<String, String>> resetOtp(String email) {
        if (!users.containsKey(email)) {
            return row("email_notification", "email is not registered");
        }
        mailOtp(email);
        return row("email_notification", "OTP sent");
    }

    private List<Map<String, String>> signUpOtp(String email) {
        if (users.containsKey(email)) {
            return row("email_notification", "email is already registered");
        }
        mailOtp(email);
        return row("email_notification", "OTP sent");
    }

    // Only an email that was sent an OTP, and sends it back, is registered.
    private List<Map<String, String>> register(Map<String, String> f) {
        String email = f.get("umail");
        if (users.containsKey(email)) {
            return row("resp", "email is already registered");
        }
        if (!otpsMailed.containsKey(email)) {
            return row("resp", "Please verify your email id first");
        }
        if (!otpsMailed.get(email).equals(f.get("otp"))) {
            return row("resp", "OTP is not correct");
        }
        otpsMailed.remove(email);
        User user = new User();
        user.name = f.get("uname");
        user.password = f.get("pwd");
        user.type = f.get("type");
        users.put(email, user);
        return row("resp", "Signup Success");
    }

    // A reset sends the mailed OTP ("otp"); a change sends the current password ("pwd").
    private List<Map<String, String>> newPassword(Map<String, String> f) {
        String email = f.get("loginid");
        User user = users.get(email);
        if (user == null) {
            return row("resp", "Login Id is not registered");
        }
        if (f.containsKey("otp")) {
            if (!f.get("otp").equals(otpsMailed.get(email))) {
                return row("resp", "OTP is not correct");
            }
            otpsMailed.remove(email);
        } else if (user.password == null || !user.password.equals(f.get("pwd"))) {
            return row("resp", "Current Password is not correct");
        }
        user.password = f.get("newpwd");
        return row("resp", "success");
    }

    private List<Map<String, String>> store(String table, Map<String, String> f, String key, String message) {
        tables.computeIfAbsent(table, k -> new ArrayList<>()).add(f);
        return row(key, message);
    }

    private String count(String table, String email) {
        long n = tables.getOrDefault(table, Collections.emptyList()).stream()
                .filter(form -> Objects.equals(form.get("loginid"), email)).count();
        return String.valueOf(n);
    }

    // An answer is taken only for a live interview question.
    private List<Map<String, String>> interviewAnswer(Map<String, String> f) {
        for (Map<String, String> question : numbered(seed.interview, "qid", null)) {
            if (question.get("qid").equals(f.get("qid"))) {
                return store("answers", f, "sts", "Your answer has been submitted successfully, we will update you as soon as it is live");
            }
        }
        return row("sts", "Question not found");
    }

    // Copies of the rows of one subject (all of them for null), each with its number in the whole
    // list under the given key.
    private static List<Map<String, String>> numbered(List<Map<String, String>> rows, String key, String sub) {
        List<Map<String, String>> result = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (sub == null || rows.get(i).get("sub").equals(sub)) {
                Map<String, String> copy = new LinkedHashMap<>(rows.get(i));
                copy.put(key, String.valueOf(i + 1));
                result.add(copy);
            }
        }
        return result;
    }

    // Numbers the rows 1..n: the client takes the number as the index of the next one.
    private static List<Map<String, String>> pageNumbers(List<Map<String, String>> rows, String key) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Map<String, String> copy = new LinkedHashMap<>(r);
            copy.put(key, String.valueOf(result.size() + 1));
            result.add(copy);
        }
        return result;
    }

    private List<Map<String, String>> topics(String sub, String level) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Topic t : seed.topics) {
            if (t.sub.equals(sub) && t.level.equals(level)) {
                result.addAll(row("topic", t.topic));
            }
        }
        return result.isEmpty() ? row("topic", "No Data") : result;
    }

    private List<Map<String, String>> pages(String sub, String level, String topic) {
        for (Topic t : seed.topics) {
            if (t.sub.equals(sub) && t.level.equals(level) && t.topic.equals(topic)) {
                return pageNumbers(t.pages, "id");
            }
        }
        return new ArrayList<>();
    }

    private List<Map<String, String>> quiz(String sub, String level) {
        for (Quiz q : seed.quiz) {
            if (q.sub.equals(sub) && q.level.equals(level)) {
                return pageNumbers(q.questions, "qid");
            }
        }
        return row("qid", "0");
    }
}
