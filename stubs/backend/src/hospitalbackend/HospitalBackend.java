// Stand-in for the hospital's server (NetConfig.HOST_URL): a small working backend on the JDK's HTTP
// server. It keeps users, SMS codes (it replaces the SMS gateway and logs each code it "sends"),
// bookings, pay orders, consultations, weight records and uploaded files in memory, loads doctors,
// hospital records, their pictures and past consultations from a data file (system property
// "hospitalbackend.data", default stubs/backend/data.txt), and computes every answer from that state.
// Every answer is {"state":200|500,"msg":"...","data":...}. Run alone:
//   java -cp <classes> hospitalbackend.HospitalBackend 8080
package hospitalbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.ToLongFunction;

import javax.imageio.ImageIO;

public class HospitalBackend {

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter BIRTHDAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final String[] CLASS_NAMES = {"", "健康管理", "体检", "门诊", "在线问诊"};
    private static final int PAGE_SIZE = 10;

    static class User {
        String uid, phone, password, nickname, avatar = "", sex, height, birthday, deviceToken;
    }

    static class Doctor {
        String did, classId, name, className, price, introduction;
        int amCapacity, pmCapacity;
    }

    static class Booking {
        String orderId, uid, did, classId, days, item, phone;
        long day; // local midnight of the booked day, seconds
        int before;
    }

    static class PayOrder {
        String payOrderId, uid, did, state = "0";
        long createTime;
    }

    static class Consultation {
        String payOrderId, phone, did, cost;
        long createTime;
    }

    static class Case {
        String casesId, phone, did, tag, illness, diagnosis;
        long createTime;
        List<String> pictures = new ArrayList<String>();
    }

    /** One uploaded file with the form fields that came with it. */
    public static class Upload {
        public final String url, fieldName, fileName;
        public final byte[] bytes;
        public final Map<String, String> params;

        Upload(String url, String fieldName, String fileName, byte[] bytes, Map<String, String> params) {
            this.url = url;
            this.fieldName = fieldName;
            this.fileName = fileName;
            this.bytes = bytes;
            this.params = params;
        }
    }

    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, User> usersByPhone = new LinkedHashMap<String, User>();
    private final Map<String, User> usersById = new HashMap<String, User>();
    private final Map<String, Doctor> doctors = new LinkedHashMap<String, Doctor>();
    private final List<Booking> bookings = new ArrayList<Booking>();
    private final Map<String, PayOrder> payOrders = new LinkedHashMap<String, PayOrder>();
    private final List<Consultation> consultations = new ArrayList<Consultation>();
    private final Map<String, Case> cases = new LinkedHashMap<String, Case>();
    /** uid -> (data_time in seconds -> {weight, bmi}) */
    private final Map<String, Map<Long, Double[]>> weights = new HashMap<String, Map<Long, Double[]>>();
    private final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private int nextUid = 10001, nextOrder = 1, nextPayOrder = 20001, nextFile = 1;

    public HospitalBackend(int port) {
        this.requestedPort = port;
        loadData(System.getProperty("hospitalbackend.data", "stubs/backend/data.txt"));
    }

    public static void main(String[] args) throws IOException {
        HospitalBackend backend = new HospitalBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start();
        System.out.println("Hospital backend on http://127.0.0.1:" + backend.getPort());
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    // ---------------------------------------------------------------- test helpers

    /** The last code "sent" to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The uid registered for this phone, or null. */
    public synchronized String userId(String phone) {
        User user = usersByPhone.get(phone);
        return user == null ? null : user.uid;
    }

    /** The password kept for this phone, or null. */
    public synchronized String password(String phone) {
        User user = usersByPhone.get(phone);
        return user == null ? null : user.password;
    }

    /** The device token bound to this uid, or null. */
    public synchronized String deviceToken(String uid) {
        User user = usersById.get(uid);
        return user == null ? null : user.deviceToken;
    }

    /** The item of each booking this uid made, oldest first. */
    public synchronized List<String> bookedItems(String uid) {
        List<String> result = new ArrayList<String>();
        for (Booking b : bookings) {
            if (b.uid.equals(uid)) result.add(b.item);
        }
        return result;
    }

    /** Every file uploaded so far, oldest first. */
    public synchronized List<Upload> uploads() {
        return new ArrayList<Upload>(files.values());
    }

    /** The weight records kept for this uid: data_time in seconds -> weight. */
    public synchronized Map<Long, Double> weights(String uid) {
        Map<Long, Double> result = new LinkedHashMap<Long, Double>();
        Map<Long, Double[]> kept = weights.get(uid);
        if (kept != null) {
            for (Map.Entry<Long, Double[]> e : kept.entrySet()) {
                result.put(e.getKey(), e.getValue()[0]);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- data file

    private void loadData(String path) {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + Paths.get(path).toAbsolutePath(), e);
        }
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            if (f[0].equals("D")) {
                Doctor d = new Doctor();
                d.did = f[1];
                d.classId = f[2];
                d.name = f[3];
                d.className = f[4];
                d.price = f[5];
                d.amCapacity = Integer.parseInt(f[6]);
                d.pmCapacity = Integer.parseInt(f[7]);
                d.introduction = f[8];
                doctors.put(d.did, d);
            } else if (f[0].equals("C")) {
                Case c = new Case();
                c.casesId = f[1];
                c.phone = f[2];
                c.did = f[3];
                c.createTime = dateSeconds(f[4]);
                c.tag = f[5];
                c.illness = f[6];
                c.diagnosis = f[7];
                cases.put(c.casesId, c);
            } else if (f[0].equals("P")) {
                cases.get(f[1]).pictures.add(f[2]);
            } else if (f[0].equals("H")) {
                Consultation h = new Consultation();
                h.phone = f[1];
                h.did = f[2];
                h.cost = f[3];
                h.createTime = dateSeconds(f[4]);
                h.payOrderId = "";
                consultations.add(h);
            }
        }
    }

    private static long dateSeconds(String date) {
        return LocalDate.parse(date).atStartOfDay(ZONE).toEpochSecond();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/img/")) {
                byte[] bytes = path.startsWith("/files/") ? fileBytes(path.substring(7)) : image(path.substring(5));
                if (bytes == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(exchange, 200, type == null ? "application/octet-stream" : type, bytes);
                }
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new HashMap<String, String>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            List<Object[]> fileParts = new ArrayList<Object[]>();
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, params, fileParts);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            String answer = answer(path, params, fileParts, base);
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String path, Map<String, String> p, List<Object[]> fileParts, String base) {
        if (path.equals("/api/public/login")) return login(p);
        if (path.equals("/api/public/sms")) return sms(p);
        if (path.equals("/api/service/changePass")) return changePass(p);
        if (path.equals("/api/public/verifySms")) return verifySms(p);
        if (path.equals("/api/public/reg")) return reg(p, base);
        if (path.equals("/api/doctor/getOnlineDoctor")) return doctors(p, base, 1);
        if (path.equals("/api/service/getOrderDoctor")) return doctors(p, base, 0);
        if (path.equals("/api/service/gotoOrder")) return gotoOrder(p);
        if (path.equals("/api/service/createPayOrder")) return createPayOrder(p);
        if (path.equals("/api/service/getPayOrderList")) return getPayOrderList(p);
        if (path.equals("/api/service/payOrder")) return payOrder(p);
        if (path.equals("/api/health/syncData")) return syncData(p);
        if (path.equals("/api/health/downData")) return downData(p);
        if (path.equals("/api/public/upFile")) return upFile(p, fileParts, base);
        if (path.equals("/api/user/myOrder")) return myOrder(p, base);
        if (path.equals("/api/user/onlineHis")) return onlineHis(p, base);
        if (path.equals("/api/user/cases")) return cases(p, base);
        if (path.equals("/api/user/casesDetail")) return casesDetail(p, base);
        if (path.equals("/api/service/bindDevice")) return bindDevice(p);
        if (path.equals("/api/user/changeInfo")) return changeInfo(p, base);
        return null;
    }

    // ---------------------------------------------------------------- user module

    /** phone -> a new 4-digit code (the app checks for 4 digits), logged as the SMS it stands for. */
    private synchronized String sms(Map<String, String> p) {
        String phone = p.get("phone");
        if (empty(phone)) return fail("请输入手机号");
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    /** phone, code -> 200 when the code is the last one sent to that phone. */
    private synchronized String verifySms(Map<String, String> p) {
        String code = smsCodes.get(p.get("phone"));
        if (code == null || !code.equals(p.get("code"))) return fail("验证码错误");
        return ok("验证成功", null);
    }

    /** phone, password, nickname, height, birthday (seconds), sex -> data: the new user. */
    private synchronized String reg(Map<String, String> p, String base) {
        String phone = p.get("phone");
        if (empty(phone) || empty(p.get("password"))) return fail("请填写手机号和密码");
        if (usersByPhone.containsKey(phone)) return fail("该手机号已注册");
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        user.phone = phone;
        user.password = p.get("password");
        user.nickname = value(p.get("nickname"));
        user.height = value(p.get("height"));
        user.sex = value(p.get("sex"));
        user.birthday = birthday(p.get("birthday"));
        usersByPhone.put(phone, user);
        usersById.put(user.uid, user);
        return ok("注册成功", userJson(user));
    }

    /** phone, password (as typed) -> data: the user. */
    private synchronized String login(Map<String, String> p) {
        User user = usersByPhone.get(p.get("phone"));
        if (user == null) return fail("该手机号未注册");
        if (!user.password.equals(p.get("password"))) return fail("密码错误");
        return ok("登录成功", userJson(user));
    }

    /** phone, password -> the new password is kept. */
    private synchronized String changePass(Map<String, String> p) {
        User user = usersByPhone.get(p.get("phone"));
        if (user == null) return fail("该手机号未注册");
        if (empty(p.get("password"))) return fail("请输入密码");
        user.password = p.get("password");
        return ok("密码修改成功", null);
    }

    /** user_id, phone, nickname, height, birthday (seconds), sex, avatar -> the profile is kept. */
    private synchronized String changeInfo(Map<String, String> p, String base) {
        User user = usersById.get(p.get("user_id"));
        if (user == null) return fail("用户不存在");
        if (p.containsKey("nickname")) user.nickname = p.get("nickname");
        if (p.containsKey("height")) user.height = p.get("height");
        if (p.containsKey("sex")) user.sex = p.get("sex");
        if (p.containsKey("avatar")) user.avatar = p.get("avatar");
        if (p.containsKey("birthday")) user.birthday = birthday(p.get("birthday"));
        return ok("修改成功", null);
    }

    /** token, soure, uid -> the token is kept for the user. */
    private synchronized String bindDevice(Map<String, String> p) {
        User user = usersById.get(p.get("uid"));
        if (user == null) return fail("用户不存在");
        user.deviceToken = p.get("token");
        return ok("绑定成功", null);
    }

    private static Map<String, Object> userJson(User user) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("uid", user.uid);
        m.put("nickname", user.nickname);
        m.put("avatar", user.avatar);
        m.put("sex", user.sex);
        m.put("height", user.height);
        m.put("age", age(user.birthday));
        m.put("phone", user.phone);
        m.put("birthday", user.birthday);
        return m;
    }

    /** seconds -> "yyyy.MM.dd", the text the profile screens show and parse. */
    private static String birthday(String seconds) {
        long s;
        try {
            s = Long.parseLong(value(seconds).trim());
        } catch (NumberFormatException e) {
            return "";
        }
        return Instant.ofEpochSecond(s).atZone(ZONE).toLocalDate().format(BIRTHDAY);
    }

    /** "yyyy.MM.dd" -> whole years up to today, as text. */
    private static String age(String birthday) {
        if (empty(birthday)) return "";
        LocalDate born = LocalDate.parse(birthday, BIRTHDAY);
        return String.valueOf(Math.max(0, Period.between(born, LocalDate.now(ZONE)).getYears()));
    }

    // ---------------------------------------------------------------- doctors and bookings

    /**
     * class_id, page, datastamp (seconds) -> data: that class's doctors, 10 to a page, each with the
     * day's booking count and full flags. getOrderDoctor's callers count pages from 0,
     * getOnlineDoctor's from 1 (its check-up caller starts at 0, read as the first page).
     */
    private synchronized String doctors(Map<String, String> p, String base, int firstPage) {
        String classId = value(p.get("class_id"));
        long day = day(p.get("datastamp"));
        List<Object> list = new ArrayList<Object>();
        for (Doctor d : doctors.values()) {
            if (d.classId.equals(classId)) {
                list.add(doctorJson(d, day, base));
            }
        }
        return ok("获取成功", page(list, Math.max(intParam(p.get("page"), firstPage), firstPage) - firstPage, PAGE_SIZE));
    }

    private Map<String, Object> doctorJson(Doctor d, long day, String base) {
        int am = count(d.did, day, "1"), pm = count(d.did, day, "2"), all = 0;
        for (Booking b : bookings) {
            if (b.did.equals(d.did) && b.day == day) all++;
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("did", d.did);
        m.put("doctor_name", d.name);
        m.put("avatar", avatarUrl(d, base));
        m.put("class_name", d.className);
        m.put("doctor_price", d.price);
        m.put("introduction", d.introduction);
        m.put("reservation_num", String.valueOf(all));
        m.put("am", am >= d.amCapacity ? 1 : 0);
        m.put("pm", pm >= d.pmCapacity ? 1 : 0);
        return m;
    }

    private int count(String did, long day, String days) {
        int n = 0;
        for (Booking b : bookings) {
            if (b.did.equals(did) && b.day == day && b.days.equals(days)) n++;
        }
        return n;
    }

    /**
     * class_id, did, phone, uid, datastamp (seconds, or milliseconds from the check-up screen), item,
     * days (1 morning, 2 afternoon; absent for check-ups) -> data: {before, state, time}, before
     * being the bookings already made for that doctor, day and half-day.
     */
    private synchronized String gotoOrder(Map<String, String> p) {
        User user = usersById.get(p.get("uid"));
        if (user == null) return fail("用户不存在");
        Doctor d = doctors.get(p.get("did"));
        if (d == null) return fail("医生不存在");
        Booking b = new Booking();
        b.uid = user.uid;
        b.did = d.did;
        b.classId = empty(p.get("class_id")) ? d.classId : p.get("class_id");
        b.phone = value(p.get("phone"));
        b.item = value(p.get("item"));
        b.days = empty(p.get("days")) ? "0" : p.get("days");
        b.day = day(p.get("datastamp"));
        if ((b.days.equals("1") && count(d.did, b.day, "1") >= d.amCapacity)
                || (b.days.equals("2") && count(d.did, b.day, "2") >= d.pmCapacity)) {
            return fail("该时段预约已满");
        }
        b.before = count(d.did, b.day, b.days);
        b.orderId = String.valueOf(nextOrder++);
        bookings.add(b);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("before", String.valueOf(b.before));
        m.put("state", "0");
        m.put("time", String.valueOf(b.day));
        return ok("预约成功", m);
    }

    /** uid, page, limit -> data: the user's bookings, newest first. */
    private synchronized String myOrder(Map<String, String> p, String base) {
        return userRows(p, bookings, (user, b) -> b.uid.equals(user.uid), b -> Long.parseLong(b.orderId), b -> {
            Doctor d = doctors.get(b.did);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("order_id", b.orderId);
            m.put("doctor_name", d.name);
            m.put("doctor_avatar", avatarUrl(d, base));
            m.put("class_name", className(b.classId));
            m.put("time", String.valueOf(b.day));
            m.put("days", b.days);
            m.put("before", String.valueOf(b.before));
            return m;
        });
    }

    /**
     * A list answer of the uid's rows, newest first (by time), each turned into JSON, cut to the
     * asked page (from 1) of limit rows.
     */
    private <T> String userRows(Map<String, String> p, Collection<T> rows, BiPredicate<User, T> owns,
                                ToLongFunction<T> time, Function<T, Object> json) {
        User user = usersById.get(p.get("uid"));
        if (user == null) return failList("用户不存在");
        List<T> mine = new ArrayList<T>();
        for (T row : rows) {
            if (owns.test(user, row)) mine.add(row);
        }
        Collections.sort(mine, (a, b) -> Long.compare(time.applyAsLong(b), time.applyAsLong(a)));
        List<Object> list = new ArrayList<Object>();
        for (T row : mine) {
            list.add(json.apply(row));
        }
        return ok("获取成功", page(list, intParam(p.get("page"), 1) - 1, intParam(p.get("limit"), PAGE_SIZE)));
    }

    // ---------------------------------------------------------------- pay orders and consultations

    /** did, uid -> data: a new unpaid pay order {pay_order_id, doctor_name, cost, state, did, create_time}. */
    private synchronized String createPayOrder(Map<String, String> p) {
        User user = usersById.get(p.get("uid"));
        if (user == null) return fail("用户不存在");
        Doctor d = doctors.get(p.get("did"));
        if (d == null) return fail("医生不存在");
        PayOrder o = new PayOrder();
        o.payOrderId = String.valueOf(nextPayOrder++);
        o.uid = user.uid;
        o.did = d.did;
        o.createTime = System.currentTimeMillis() / 1000;
        payOrders.put(o.payOrderId, o);
        return ok("订单创建成功", orderJson(o));
    }

    /** did, uid -> data: the user's pay orders for that doctor (all of them without did), oldest first. */
    private synchronized String getPayOrderList(Map<String, String> p) {
        User user = usersById.get(p.get("uid"));
        if (user == null) return failList("用户不存在");
        String did = p.get("did");
        List<Object> list = new ArrayList<Object>();
        for (PayOrder o : payOrders.values()) {
            if (o.uid.equals(user.uid) && (empty(did) || o.did.equals(did))) {
                list.add(orderJson(o));
            }
        }
        return ok("获取成功", list);
    }

    /** pay_order_id, uid -> the order is marked paid ("1") and becomes a consultation. */
    private synchronized String payOrder(Map<String, String> p) {
        User user = usersById.get(p.get("uid"));
        if (user == null) return fail("用户不存在");
        PayOrder o = payOrders.get(p.get("pay_order_id"));
        if (o == null || !o.uid.equals(user.uid)) return fail("订单不存在");
        if (o.state.equals("0")) {
            o.state = "1";
            Consultation h = new Consultation();
            h.payOrderId = o.payOrderId;
            h.phone = user.phone;
            h.did = o.did;
            h.cost = doctors.get(o.did).price;
            h.createTime = System.currentTimeMillis() / 1000;
            consultations.add(h);
        }
        return ok("支付成功", orderJson(o));
    }

    private Map<String, Object> orderJson(PayOrder o) {
        Doctor d = doctors.get(o.did);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("pay_order_id", o.payOrderId);
        m.put("did", o.did);
        m.put("doctor_name", d.name);
        m.put("cost", d.price);
        m.put("state", o.state);
        m.put("create_time", String.valueOf(o.createTime));
        return m;
    }

    /** uid, page, limit, class_id -> data: the user's consultations, newest first. */
    private synchronized String onlineHis(Map<String, String> p, String base) {
        return userRows(p, consultations, (user, h) -> h.phone.equals(user.phone), h -> h.createTime, h -> {
            Doctor d = doctors.get(h.did);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("pay_order_id", h.payOrderId);
            m.put("doctor_name", d.name);
            m.put("doctor_avatar", avatarUrl(d, base));
            m.put("class_name", d.className);
            m.put("cost", h.cost);
            m.put("create_time", String.valueOf(h.createTime));
            return m;
        });
    }

    // ---------------------------------------------------------------- hospital records

    /** uid, page, limit -> data: the records of the user's phone, newest first. */
    private synchronized String cases(Map<String, String> p, String base) {
        return userRows(p, cases.values(), (user, c) -> c.phone.equals(user.phone), c -> c.createTime, c -> {
            Doctor d = doctors.get(c.did);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("cases_id", c.casesId);
            m.put("doctor_name", d.name);
            m.put("doctor_avatar", avatarUrl(d, base));
            m.put("create_time", String.valueOf(c.createTime));
            return m;
        });
    }

    /** cases_id -> data: {tag, illness, diagnosis, img: [{describe, img_url}]}. */
    private synchronized String casesDetail(Map<String, String> p, String base) {
        Case c = cases.get(p.get("cases_id"));
        if (c == null) return fail("病例不存在");
        List<Object> img = new ArrayList<Object>();
        for (int i = 0; i < c.pictures.size(); i++) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("describe", c.pictures.get(i));
            m.put("img_url", base + "/img/case_" + c.casesId + "_" + (i + 1) + ".png");
            img.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("tag", c.tag);
        m.put("illness", c.illness);
        m.put("diagnosis", c.diagnosis);
        m.put("img", img);
        return ok("获取成功", m);
    }

    // ---------------------------------------------------------------- weight records

    /** data: a JSON array of {uid, data_time (seconds), weight, bmi} -> kept per user and time. */
    private synchronized String syncData(Map<String, String> p) {
        Object parsed;
        try {
            parsed = new Json(value(p.get("data"))).read();
        } catch (RuntimeException e) {
            return fail("数据格式错误");
        }
        if (!(parsed instanceof List)) return fail("数据格式错误");
        List<?> items = (List<?>) parsed;
        for (Object o : items) {
            if (!(o instanceof Map) || !(((Map<?, ?>) o).get("data_time") instanceof Number)) {
                return fail("数据格式错误");
            }
            if (!usersById.containsKey(String.valueOf(((Map<?, ?>) o).get("uid")))) {
                return fail("用户不存在");
            }
        }
        for (Object o : items) {
            Map<?, ?> m = (Map<?, ?>) o;
            String uid = String.valueOf(m.get("uid"));
            Map<Long, Double[]> kept = weights.get(uid);
            if (kept == null) {
                kept = new HashMap<Long, Double[]>();
                weights.put(uid, kept);
            }
            kept.put(((Number) m.get("data_time")).longValue(),
                    new Double[]{number(m.get("weight")), number(m.get("bmi"))});
        }
        return ok("同步成功", null);
    }

    /** uid, data_time (seconds) -> data: the user's records after that time, newest first. */
    private synchronized String downData(Map<String, String> p) {
        User user = usersById.get(p.get("uid"));
        if (user == null) return failList("用户不存在");
        long after = longParam(p.get("data_time"), 0);
        List<Long> times = new ArrayList<Long>();
        Map<Long, Double[]> kept = weights.get(user.uid);
        if (kept != null) {
            for (Long t : kept.keySet()) {
                if (t > after) times.add(t);
            }
        }
        Collections.sort(times, Collections.reverseOrder());
        List<Object> list = new ArrayList<Object>();
        for (Long t : times) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("uid", user.uid);
            m.put("data_time", t);
            m.put("weight", kept.get(t)[0]);
            m.put("bmi", kept.get(t)[1]);
            list.add(m);
        }
        return ok("获取成功", list);
    }

    private static Double number(Object o) {
        return o instanceof Number ? Double.valueOf(((Number) o).doubleValue()) : null;
    }

    // ---------------------------------------------------------------- files and images

    /** multipart: any file parts plus form fields -> data: the URLs the files are served at. */
    private synchronized String upFile(Map<String, String> p, List<Object[]> fileParts, String base) {
        if (fileParts.isEmpty()) return fail("没有上传文件");
        List<Object> urls = new ArrayList<Object>();
        for (Object[] part : fileParts) {
            String fileName = (String) part[1];
            String ext = "";
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0 && fileName.length() - dot <= 6) ext = fileName.substring(dot).toLowerCase();
            String key = (nextFile++) + ext;
            String url = base + "/files/" + key;
            files.put(key, new Upload(url, (String) part[0], fileName, (byte[]) part[2],
                    Collections.unmodifiableMap(new HashMap<String, String>(p))));
            urls.add(url);
        }
        return ok("上传成功", urls);
    }

    private synchronized byte[] fileBytes(String key) {
        Upload upload = files.get(key);
        return upload == null ? null : upload.bytes;
    }

    private static String avatarUrl(Doctor d, String base) {
        return base + "/img/doctor_" + d.did + ".png";
    }

    /** A small solid PNG per name (doctor avatars, record pictures), its colour taken from the name. */
    private synchronized byte[] image(String name) {
        if (!name.matches("[A-Za-z0-9_]+\\.png")) return null;
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    img.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }

    // ---------------------------------------------------------------- helpers

    private static String className(String classId) {
        int i = intParam(classId, 0);
        return i > 0 && i < CLASS_NAMES.length ? CLASS_NAMES[i] : "";
    }

    /** seconds (or milliseconds, when the value is that large) -> local midnight of that day, in seconds; today without a value. */
    private static long day(String stamp) {
        long s = longParam(stamp, System.currentTimeMillis() / 1000);
        if (s > 100000000000L) s /= 1000;
        return Instant.ofEpochSecond(s).atZone(ZONE).toLocalDate().atStartOfDay(ZONE).toEpochSecond();
    }

    private static List<Object> page(List<Object> all, int index, int size) {
        int from = Math.max(0, index) * size;
        if (size <= 0 || from >= all.size()) return new ArrayList<Object>();
        return new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int intParam(String s, int def) {
        try {
            return Integer.parseInt(value(s).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long longParam(String s, long def) {
        try {
            return Long.parseLong(value(s).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private static String ok(String msg, Object data) {
        return answerJson(200, msg, data);
    }

    private static String fail(String msg) {
        return answerJson(500, msg, null);
    }

    /** A failure of a list answer still carries an empty list, as the list screens read data unchecked. */
    private static String failList(String msg) {
        return answerJson(500, msg, new ArrayList<Object>());
    }

    private static String answerJson(int state, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("state", state);
        m.put("msg", msg);
        m.put("data", data);
        StringBuilder sb = new StringBuilder();
        Json.write(m, sb);
        return sb.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fields go to params; each file part becomes {field name, file name, bytes}. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, List<Object[]> fileParts) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) boundary = piece.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] separator = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) return;
        pos += delimiter.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            pos += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headerEnd < 0) return;
            String headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = indexOf(body, separator, contentStart);
            if (contentEnd < 0) return;
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = null, fileName = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = quoted(line, "name=\"");
                    fileName = quoted(line, "filename=\"");
                }
            }
            if (fileName != null) {
                fileParts.add(new Object[]{name, fileName, content});
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = contentEnd + separator.length;
        }
    }

    private static String quoted(String line, String key) {
        int i = line.indexOf(key);
        if (key.equals("name=\"")) {
            while (i > 0 && line.charAt(i - 1) != ' ' && line.charAt(i - 1) != ';') {
                i = line.indexOf(key, i + 1);
            }
        }
        if (i < 0) return null;
        int start = i + key.length();
        int end = line.indexOf('"', start);
        return end < 0 ? null : line.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Just enough JSON: reads what Gson writes for the weight upload, writes maps, lists, strings, numbers. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object read() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    skip();
                    String key = (String) read();
                    skip();
                    expect(':');
                    m.put(key, read());
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<Object>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(read());
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return list;
                    }
                }
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (s.charAt(i) != '"') {
                    char ch = s.charAt(i++);
                    if (ch == '\\') {
                        char e = s.charAt(i++);
                        switch (e) {
                            case 'n': sb.append('\n'); break;
                            case 't': sb.append('\t'); break;
                            case 'r': sb.append('\r'); break;
                            case 'b': sb.append('\b'); break;
                            case 'f': sb.append('\f'); break;
                            case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                            default: sb.append(e);
                        }
                    } else {
                        sb.append(ch);
                    }
                }
                i++;
                return sb.toString();
            }
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            if (num.isEmpty()) throw new IllegalArgumentException("bad JSON at " + start);
            if (num.matches("-?\\d+")) return Long.valueOf(num);
            return Double.valueOf(num);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private void expect(char c) {
            if (s.charAt(i) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
            i++;
        }

        static void write(Object o, StringBuilder sb) {
            if (o == null) {
                sb.append("null");
            } else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object item : (List<?>) o) {
                    if (!first) sb.append(',');
                    first = false;
                    write(item, sb);
                }
                sb.append(']');
            } else if (o instanceof Number || o instanceof Boolean) {
                sb.append(o);
            } else {
                String str = o.toString();
                sb.append('"');
                for (int k = 0; k < str.length(); k++) {
                    char c = str.charAt(k);
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                sb.append('"');
            }
        }
    }
}
