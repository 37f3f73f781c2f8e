// Stand-in for the Panda backend that the app reaches at CommonData.OUTSIDE: one in-memory HTTP server
// (JDK HttpServer + fastjson) answering POST /<Path>?Sign=... with a JSON body whose "_Type" picks the
// operation, replying {"Result":0,"Data":...}; also GET /File (images), /Banner.json and the download page "/".
// System notices go to users through the IM stand-in (ImHub) from the account "system".
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.ImHub;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * handle passes each POST to post, which under the server's lock parses the body and runs op on
 * the path (outer slashes stripped) plus _Type; an Err becomes its code as Result, and any other
 * runtime error becomes 101. IM notices queued in im run after the lock is released, and only if
 * the operation succeeded. Users, projects, reports, notices and files are kept in TreeMaps keyed
 * by per-kind counters in seq; reset clears all stored data but the banner images. Report states
 * go from 1 to 2, then to 3 or 6; 3 leads to 4 or back to 2, and 6 to 2 or 5, each step logged by
 * flow.
 */
public class PandaServer {
    /**
     * Result codes (texts: string resources exception1xx..6xx): 101 bad request, 103 mobile not registered,
     * 104 wrong password, 105 mobile already registered, 106 no such user, 201 no such project,
     * 301 no such report, 401 the report's state does not allow this, 501 no such file, 502 bad file content,
     * 601 unknown operation, 602 no such notice.
     */
    static class Err extends RuntimeException {
        final int code;

        Err(int code) {
            super("Result " + code);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Random random = new Random();

    // 内存中的数据
    private final Map<Integer, JSONObject> users = new TreeMap<>(), projects = new TreeMap<>(), reports = new TreeMap<>(),
            notices = new TreeMap<>(), files = new TreeMap<>();
    private final Map<Integer, Map<Integer, Boolean>> members = new HashMap<>(); // 项目 → 成员 → 是否管理员
    private final Map<Integer, Set<Integer>> noticeReads = new HashMap<>();     // 用户 → 已读公告
    private final List<JSONObject> flows = new ArrayList<>(), advices = new ArrayList<>(), logs = new ArrayList<>();
    private final Map<String, String> views = new HashMap<>(), remarks = new HashMap<>(), settings = new HashMap<>(),
            smsCodes = new HashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();                 // 文件路径 → 内容
    private final Map<String, Integer> seq = new HashMap<>();
    private final List<Runnable> im = new ArrayList<>();                       // IM calls, run outside the lock
    private byte[][] bannerImages;

    private PandaServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "panda-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static PandaServer start(int port) {
        try {
            return new PandaServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("PandaServer cannot bind port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized void reset() {
        for (Map<?, ?> m : Arrays.asList(users, projects, reports, notices, files, members, noticeReads, views, remarks,
                settings, smsCodes, blobs, seq)) {
            m.clear();
        }
        flows.clear();
        advices.clear();
        logs.clear();
        im.clear();
    }

    /** What the app has written to the server's log (/Log 1-6). */
    public synchronized List<JSONObject> logs() {
        return new ArrayList<>(logs);
    }

    public static void main(String[] args) {
        PandaServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 12240);
        System.out.println("Panda server at " + s.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod())) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                send(ex, 200, "application/json;charset=UTF-8", post(path.replaceAll("^/+|/+$", ""), body));
            } else {
                get(ex, path);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private byte[] post(String path, String body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        List<Runnable> after;
        synchronized (this) {
            try {
                JSONObject b = JSON.parseObject(body);
                if (b == null || b.getInteger("_Type") == null) throw new Err(101);
                Object data = op(path + " " + b.getIntValue("_Type"), b);
                reply.put("Result", 0);
                reply.put("Data", data);
            } catch (Err e) {
                reply.put("Result", e.code);
                im.clear();
            } catch (RuntimeException e) {
                reply.put("Result", 101);
                im.clear();
            }
            after = new ArrayList<>(im);
            im.clear();
        }
        for (Runnable r : after) {
            try {
                r.run();
            } catch (Throwable t) {
                System.err.println("PandaServer: IM call failed: " + t);
            }
        }
        return JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
    }

    private void get(HttpExchange ex, String path) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        if (path.equals("/")) {
            send(ex, 200, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>熊猫</title></head>"
                    + "<body><h1>熊猫 Panda</h1><p>隐患排查与整改协作应用。请用手机浏览器打开本页下载安装。</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/Banner.json") || path.equals("/banner")) {
            JSONArray a = new JSONArray();
            for (int i = 1; i <= 3; i++) {
                JSONObject o = new JSONObject(true);
                o.put("src", base + "/Banner/" + i + ".png");
                o.put("href", base + "/");
                a.add(o);
            }
            send(ex, 200, "application/json;charset=UTF-8", a.toJSONString().getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("/Banner/[1-3]\\.png")) {
            send(ex, 200, "image/png", banner(path.charAt(8) - '1'));
        } else if (path.equals("/File")) {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] bytes = null;
            synchronized (this) {
                JSONObject f = files.get(toInt(q.get("No")));
                if (f != null) {
                    bytes = "2".equals(q.get("_Type")) ? blobs.get(f.getString("ThumbnailPath")) : null;
                    if (bytes == null) bytes = blobs.get(f.getString("Path"));
                }
            }
            if (bytes == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, mime(bytes), bytes);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    // ---------------------------------------------------------------- operations

    private Object op(String op, JSONObject b) {
        switch (op) {
            case "Sms 1": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(str(b, "Mobile"), code);
                return code;
            }
            // ---------------- 用户
            case "User 1": {
                String mobile = str(b, "Mobile");
                if (byMobile(mobile) != null) throw new Err(105);
                int no = next("user");
                JSONObject u = new JSONObject(true);
                u.put("No", no);
                u.put("Mobile", mobile);
                u.put("Password", str(b, "Password"));
                u.put("UserName", b.getString("UserName"));
                u.put("Department", b.getString("Department"));
                u.put("Post", b.getString("Post"));
                u.put("CreateTime", now());
                final String id = "panda" + no, pwd = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                u.put("EasemobId", id);
                u.put("EasemobPassword", pwd);
                users.put(no, u);
                im.add(() -> ImHub.register(id, pwd));
                return no;
            }
            case "User 2": {
                JSONObject u = byMobile(str(b, "Mobile"));
                if (u == null) throw new Err(103);
                if (!u.getString("Password").equals(b.getString("Password"))) throw new Err(104);
                return copy(u);
            }
            case "User 3": {
                JSONObject u = user(num(b, "No")), other = byMobile(str(b, "Mobile"));
                if (other != null && other != u) throw new Err(105);
                u.put("Mobile", b.getString("Mobile"));
                return true;
            }
            case "User 4":
                user(num(b, "No")).put("Password", str(b, "Password"));
                return true;
            case "User 5":
                user(num(b, "No")).put("UserName", b.getString("UserName"));
                return true;
            case "User 6":
                user(num(b, "No")).put("Department", b.getString("Department"));
                return true;
            case "User 7":
                user(num(b, "No")).put("Post", b.getString("Post"));
                return true;
            case "User 8":
                user(num(b, "No")).put("PhotoNo", num(b, "PhotoNo"));
                return true;
            case "User 9":
                return byMobile(str(b, "Mobile")) != null;
            case "User 10": {
                List<Boolean> l = new ArrayList<>();
                for (String m : strs(b, "Mobiles")) l.add(byMobile(m) != null);
                return l;
            }
            case "User 11":
                return view(user(num(b, "No")), owner(b));
            case "User 12": {
                JSONObject u = byEasemobId(str(b, "EasemobId"));
                if (u == null) throw new Err(106);
                return view(u, owner(b));
            }
            case "User 13": {
                JSONObject u = byMobile(str(b, "Mobile"));
                if (u == null) throw new Err(103);
                return view(u, owner(b));
            }
            case "User 14": {
                List<JSONObject> l = new ArrayList<>();
                for (String id : strs(b, "EasemobIds")) {
                    JSONObject u = byEasemobId(id);
                    if (u == null) {
                        u = new JSONObject(true);
                        u.put("EasemobId", id);
                        u.put("UserName", id);
                    }
                    l.add(view(u, owner(b)));
                }
                return l;
            }
            case "User 15":
                return memberViews(num(b, "ProjectNo"), owner(b));
            case "User 16": {
                Integer p = b.containsKey("CurrentProjcetNo") ? b.getInteger("CurrentProjcetNo") : b.getInteger("CurrentProjectNo");
                user(num(b, "No")).put("CurrentProjectNo", p);
                return true;
            }
            case "User 17": {
                List<JSONObject> l = new ArrayList<>();
                for (Integer no : ints(b, "Nos")) {
                    JSONObject u = users.get(no);
                    l.add(u == null ? new JSONObject() : view(u, owner(b)));
                }
                return l;
            }
            // ---------------- 项目
            case "Project 1": {
                int userNo = num(b, "UserNo");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject p : projects.values()) if (isMember(p, userNo)) l.add(projectView(p, userNo));
                return l;
            }
            case "Project 2":
                return projectView(project(num(b, "No")), b.getInteger("UserNo"));
            case "Project 3": {
                JSONObject p = project(num(b, "No"));
                for (int u : new ArrayList<>(members(p).keySet())) {
                    if (u != p.getIntValue("CreateUserNo")) notify(u, 6, p, null, "项目已解散：" + p.getString("Name"));
                    leave(u, p);
                }
                projects.remove(p.getInteger("No"));
                members.remove(p.getInteger("No"));
                return true;
            }
            case "Project 4": {
                int no = next("project");
                JSONObject p = new JSONObject(true);
                p.put("No", no);
                p.putAll(pick(b, "Name", "Address", "ManageEnterprise", "Remark", "BeginDate", "EndDate", "CreateTime", "CreateUserNo"));
                if (p.get("CreateTime") == null) p.put("CreateTime", now());
                projects.put(no, p);
                members(p).put(num(b, "CreateUserNo"), true);
                return no;
            }
            case "Project 5":
                project(num(b, "No")).putAll(pick(b, "Name", "Address", "ManageEnterprise", "Remark", "BeginDate", "EndDate",
                        "CreateTime", "CreateUserNo"));
                return true;
            case "Project 6": {
                int userNo = num(b, "UserNo"), friend = num(b, "FriendNo");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject p : projects.values()) {
                    if (isMember(p, userNo) && !isMember(p, friend)) l.add(projectView(p, userNo));
                }
                return l;
            }
            // ---------------- 项目成员
            case "ProjectUser 1":
                return projects.containsKey(num(b, "ProjectNo")) && isMember(project(num(b, "ProjectNo")), num(b, "UserNo"));
            case "ProjectUser 2":
                join(project(num(b, "ProjectNo")), user(num(b, "UserNo")).getIntValue("No"), b.getBooleanValue("IsAdmin"));
                return true;
            case "ProjectUser 3":
                members(project(num(b, "ProjectNo"))).put(user(num(b, "UserNo")).getInteger("No"), b.getBooleanValue("IsAdmin"));
                return true;
            case "ProjectUser 4": {
                JSONObject p = project(num(b, "ProjectNo"));
                int u = num(b, "UserNo");
                if (isMember(p, u)) notify(u, 6, p, null, "您已被移出项目：" + p.getString("Name"));
                leave(u, p);
                return true;
            }
            case "ProjectUser 5": {
                JSONObject p = project(num(b, "ProjectNo"));
                int n = 0;
                for (Integer u : ints(b, "UserNos")) if (users.containsKey(u) && join(p, u, false)) n++;
                return n;
            }
            case "ProjectUser 6":
                return memberViews(num(b, "ProjectNo"), num(b, "UserNo"));
            // ---------------- 报告
            case "Report 1": {
                JSONObject p = project(num(b, "ProjectNo"));
                int no = next("report");
                String t = now();
                JSONObject r = new JSONObject(true);
                r.put("No", no);
                r.put("Id", t.substring(0, 10).replace("-", "") + String.format("%04d", no));
                r.putAll(pick(b, "Subject", "Problem", "ProblemPhotoNo0", "ProblemPhotoNo1", "ProblemPhotoNo2", "ProblemPhotoNo3",
                        "CreateUserNo", "RectifierNo", "SupervisorNos"));
                r.put("ProjectNo", p.getInteger("No"));
                r.put("CreateTime", t);
                r.put("DealTime", t);
                r.put("SendTime", t);
                r.put("State", 1);
                r.put("LastState", 0);
                r.put("DealUserNo", num(b, "CreateUserNo"));
                reports.put(no, r);
                return no;
            }
            case "Report 2": {
                JSONObject r = report(b, 1);
                for (String k : new String[]{"ProblemPhotoNo0", "ProblemPhotoNo1", "ProblemPhotoNo2", "ProblemPhotoNo3"}) r.remove(k);
                r.putAll(pick(b, "Subject", "Problem", "ProblemPhotoNo0", "ProblemPhotoNo1", "ProblemPhotoNo2", "ProblemPhotoNo3",
                        "RectifierNo", "SupervisorNos"));
                r.put("DealTime", now());
                return true;
            }
            case "Report 3": {
                JSONObject r = report(b, 1);
                flow(r, 1, r.getIntValue("CreateUserNo"), true, null, null);
                r.put("State", 2);
                r.put("DealUserNo", r.getInteger("RectifierNo"));
                announce(r, r.getInteger("CreateUserNo"));
                return true;
            }
            case "Report 4": { // 整改反馈：完成 → 待确认，拒绝 → 退回
                JSONObject r = report(b, 2);
                Integer actor = r.getInteger("DealUserNo");
                boolean ok = b.getBooleanValue("Result");
                flow(r, 2, actor, ok, b, null);
                r.put("State", ok ? 3 : 6);
                r.put("DealUserNo", r.getInteger("CreateUserNo"));
                announce(r, actor);
                return true;
            }
            case "Report 5": { // 确认：通过 → 归档，不通过 → 重新处理
                JSONObject r = report(b, 3);
                Integer actor = r.getInteger("DealUserNo");
                boolean ok = b.getBooleanValue("Result");
                flow(r, 3, actor, ok, b, null);
                r.put("State", ok ? 4 : 2);
                if (!ok) r.put("DealUserNo", r.getInteger("RectifierNo"));
                announce(r, actor);
                return true;
            }
            case "Report 6": { // 处理退回：重新提出 → 待处理，否则废弃
                JSONObject r = report(b, 6);
                Integer actor = r.getInteger("DealUserNo");
                boolean ok = b.getBooleanValue("Result");
                flow(r, 6, actor, ok, b, null);
                r.put("State", ok ? 2 : 5);
                if (ok) r.put("DealUserNo", r.getInteger("RectifierNo"));
                announce(r, actor);
                return true;
            }
            case "Report 7": {
                JSONObject r = report(b, 0);
                reports.remove(r.getInteger("No"));
                flows.removeIf(f -> f.getIntValue("ReportNo") == r.getIntValue("No"));
                return true;
            }
            case "Report 8":
                return reportView(report(b, 0), null);
            case "Report 9":
            case "Report 10":
            case "Report 11":
            case "Report 12":
            case "Report 13":
            case "Report 14":
            case "Report 15":
            case "Report 16":
            case "Report 17":
            case "Report 18":
            case "Report 19":
            case "Report 20": {
                int type = b.getIntValue("_Type"), u = who(b), project = num(b, "ProjectNo");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject r : reports.values()) {
                    if (r.getIntValue("ProjectNo") == project && inList((type + 1) / 2 * 2, r, u, b)) l.add(r);
                }
                if (type % 2 == 1) return l.size();
                l.sort((x, y) -> {
                    int c = y.getString("DealTime").compareTo(x.getString("DealTime"));
                    return c != 0 ? c : y.getIntValue("No") - x.getIntValue("No");
                });
                int size = b.getIntValue("PageSize"), from = Math.min(l.size(), Math.max(0, b.getIntValue("PageIndex")) * size);
                List<JSONObject> page = new ArrayList<>();
                for (JSONObject r : size > 0 ? l.subList(from, Math.min(l.size(), from + size)) : l) page.add(reportView(r, u));
                return page;
            }
            case "Report 21": {
                JSONObject r = report(b, 0);
                String g = b.getString("EasemobGroupId");
                if (g == null || g.isEmpty()) r.remove("EasemobGroupId");
                else r.put("EasemobGroupId", g);
                return true;
            }
            case "Report 22": {
                JSONObject r = byGroup(str(b, "EasemobGroupId"));
                return r == null ? null : reportView(r, null);
            }
            case "Report 23": {
                int u = who(b);
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject p : projects.values()) {
                    if (!isMember(p, u)) continue;
                    int n = 0;
                    for (JSONObject r : reports.values()) if (r.getIntValue("ProjectNo") == p.getIntValue("No") && inList(14, r, u, b)) n++;
                    JSONObject c = new JSONObject(true);
                    c.put("ProjectNo", p.getInteger("No"));
                    c.put("ReportCount", n);
                    l.add(c);
                }
                return l;
            }
            case "Report 24":
            case "Report 25": {
                int u = who(b), project = num(b, "ProjectNo"), list = b.getIntValue("_Type") == 24 ? 16 : 18, n = 0;
                for (JSONObject r : reports.values()) {
                    if (r.getIntValue("ProjectNo") != project || !inList(list, r, u, b)) continue;
                    String v = views.get(u + ":" + r.getIntValue("No"));
                    if (v == null || v.compareTo(r.getString("DealTime")) < 0) n++;
                }
                return n;
            }
            case "Report 26": { // 转发：原报告记一条转发流程，新报告由当前处理人提给新处理人
                JSONObject r = report(b, 2);
                int to = user(num(b, "RectifierNo")).getIntValue("No"), no = next("report");
                Integer actor = r.getInteger("DealUserNo");
                String t = now();
                JSONObject c = new JSONObject(true);
                c.put("No", no);
                c.put("Id", t.substring(0, 10).replace("-", "") + String.format("%04d", no));
                c.putAll(pick(r, "Subject", "Problem", "ProblemPhotoNo0", "ProblemPhotoNo1", "ProblemPhotoNo2", "ProblemPhotoNo3", "ProjectNo"));
                c.put("CreateUserNo", actor);
                c.put("RectifierNo", to);
                c.put("SupervisorNos", ",");
                c.put("CreateTime", t);
                c.put("State", 2);
                c.put("DealUserNo", to);
                c.put("FromNo", r.getInteger("No"));
                c.put("FromSubject", r.getString("Subject"));
                reports.put(no, c);
                flow(c, 1, actor, true, null, null);
                flow(r, 2, actor, true, null, no);
                announce(c, actor);
                announce(r, actor);
                return no;
            }
            case "Report 27": {
                List<String> l = new ArrayList<>();
                for (String g : strs(b, "EasemobGroupIds")) {
                    JSONObject r = byGroup(g), p = r == null ? null : projects.get(r.getInteger("ProjectNo"));
                    l.add(p == null ? "" : p.getString("Name"));
                }
                return l;
            }
            case "ReportFlow 1": {
                int no = num(b, "ReportNo");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject f : flows) {
                    if (f.getIntValue("ReportNo") != no) continue;
                    JSONObject v = copy(f);
                    JSONObject u = users.get(f.getInteger("DealUserNo"));
                    v.put("DealUserName", u == null ? "" : u.getString("UserName"));
                    l.add(v);
                }
                return l;
            }
            case "ReportUserView 1":
                views.put(num(b, "UserNo") + ":" + num(b, "ReportNo"), now());
                return null;
            // ---------------- 公告
            case "Announcement 1": {
                int p = num(b, "ProjectNo"), n = 0;
                for (JSONObject a : notices.values()) if (a.getIntValue("ProjectNo") == p) n++;
                return n;
            }
            case "Announcement 2": {
                int p = num(b, "ProjectNo");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject a : notices.values()) if (a.getIntValue("ProjectNo") == p) l.add(0, noticeView(a));
                int size = b.getIntValue("PageSize"), from = Math.min(l.size(), Math.max(0, b.getIntValue("PageIndex")) * size);
                return size > 0 ? new ArrayList<>(l.subList(from, Math.min(l.size(), from + size))) : l;
            }
            case "Announcement 3":
                return noticeView(notice(num(b, "No")));
            case "Announcement 4": {
                JSONObject p = project(num(b, "ProjectNo"));
                int no = next("notice"), publisher = num(b, "PublishUserNo");
                JSONObject a = new JSONObject(true);
                a.put("No", no);
                a.putAll(pick(b, "Title", "Content", "PhotoNo0", "PhotoNo1", "PhotoNo2", "PhotoNo3", "ProjectNo", "PublishUserNo",
                        "PublishTime", "ViewCount"));
                if (a.get("PublishTime") == null) a.put("PublishTime", now());
                notices.put(no, a);
                reads(publisher).add(no);
                for (int u : members(p).keySet()) {
                    if (u != publisher) notify(u, 7, p, null, "项目" + p.getString("Name") + "有新公告：" + a.getString("Title"));
                }
                return no;
            }
            case "Announcement 5": {
                JSONObject a = notice(num(b, "No"));
                for (String k : new String[]{"PhotoNo0", "PhotoNo1", "PhotoNo2", "PhotoNo3"}) a.remove(k);
                a.putAll(pick(b, "Title", "Content", "PhotoNo0", "PhotoNo1", "PhotoNo2", "PhotoNo3", "ProjectNo", "PublishUserNo",
                        "PublishTime", "ViewCount"));
                return true;
            }
            case "Announcement 6":
                return notices.remove(num(b, "No")) != null;
            case "Announcement 7":
                if (b.containsKey("AnnouncementNos") || !b.containsKey("No")) { // 标记已读
                    reads(num(b, "UserNo")).addAll(ints(b, "AnnouncementNos"));
                    return null;
                } else { // 浏览次数加一
                    JSONObject a = notice(num(b, "No"));
                    a.put("ViewCount", a.getIntValue("ViewCount") + 1);
                    return a.getIntValue("ViewCount");
                }
            case "Announcement 8": {
                int p = num(b, "ProjectNo"), n = 0;
                Set<Integer> read = reads(num(b, "UserNo"));
                for (JSONObject a : notices.values()) if (a.getIntValue("ProjectNo") == p && !read.contains(a.getInteger("No"))) n++;
                return n;
            }
            // ---------------- 文件
            case "File 1":
                return file(num(b, "No"));
            case "File 2": {
                byte[] all = blobs.get(str(b, "Path"));
                if (all == null) throw new Err(501);
                int off = Math.max(0, Math.min(all.length, b.getIntValue("Offset")));
                int len = b.containsKey("Length") ? Math.max(0, Math.min(all.length - off, b.getIntValue("Length"))) : all.length - off;
                return Base64.getEncoder().encodeToString(Arrays.copyOfRange(all, off, off + len));
            }
            case "File 3": {
                String ext = b.getString("Extension");
                String path = "upload/" + next("upload") + (ext == null ? "" : ext);
                blobs.put(path, new byte[0]);
                return path;
            }
            case "File 4": {
                String path = str(b, "Path");
                byte[] old = blobs.get(path), part;
                if (old == null) throw new Err(501);
                try {
                    part = Base64.getMimeDecoder().decode(str(b, "Content"));
                } catch (IllegalArgumentException e) {
                    throw new Err(502);
                }
                int off = b.getIntValue("Offset");
                if (off < 0 || off > old.length) throw new Err(502);
                byte[] all = Arrays.copyOf(old, Math.max(old.length, off + part.length));
                System.arraycopy(part, 0, all, off, part.length);
                blobs.put(path, all);
                return null;
            }
            case "File 5": {
                String path = str(b, "Path");
                byte[] bytes = blobs.get(path);
                if (bytes == null) throw new Err(501);
                int no = next("file");
                JSONObject f = new JSONObject(true);
                f.put("No", no);
                f.put("Path", path);
                f.put("Length", bytes.length);
                f.put("MD5", md5(bytes));
                if (b.getBooleanValue("CreateThumbnail")) {
                    byte[] t = thumbnail(bytes);
                    String tp = path + ".thumb";
                    blobs.put(tp, t);
                    f.put("ThumbnailPath", tp);
                    f.put("ThumbnailLength", t.length);
                    f.put("ThumbnailMD5", md5(t));
                }
                f.put("OriginalFileName", b.getString("OriginalFileName"));
                if (b.getInteger("UserNo") != null) f.put("UserNo", b.getInteger("UserNo"));
                files.put(no, f);
                return no;
            }
            case "File 6":
                return library(num(b, "UserNo")).size();
            case "File 7":
                return library(num(b, "UserNo"));
            case "File 8": { // 从照片库移除；文件本身仍可被报告和公告引用
                JSONObject f = files.get(num(b, "No"));
                return f != null && f.remove("UserNo") != null;
            }
            case "File 9":
                for (Integer no : ints(b, "Nos")) if (files.containsKey(no)) files.get(no).remove("UserNo");
                return null;
            // ---------------- 意见、备注、设置、日志
            case "Advice 1": {
                JSONObject a = pick(b, "UserNo", "Content");
                int no = next("advice");
                a.put("No", no);
                a.put("CreateTime", now());
                advices.add(a);
                return no;
            }
            case "UserRemark 1":
                remarks.put(num(b, "OwnerNo") + ":" + num(b, "FriendNo"), b.getString("Remark"));
                return true;
            case "Setting 1": {
                int u = num(b, "UserNo");
                List<JSONObject> l = new ArrayList<>();
                for (String k : new String[]{"ReceiverNotification", "OpenSounds", "OpenVibrate"}) {
                    JSONObject s = new JSONObject(true);
                    s.put("Key", k);
                    String v = settings.get(u + ":" + k);
                    s.put("Value", v == null ? "true" : v);
                    l.add(s);
                }
                return l;
            }
            case "Setting 2":
                settings.put(num(b, "UserNo") + ":" + str(b, "Key"), str(b, "Value"));
                return true;
            case "Log 1":
            case "Log 2":
            case "Log 3":
            case "Log 4":
            case "Log 5":
            case "Log 6": {
                JSONObject l = pick(b, "_Type", "UserNo", "Message");
                l.put("Time", now());
                logs.add(l);
                return null;
            }
            default:
                throw new Err(601);
        }
    }

    // ---------------------------------------------------------------- users and projects

    private JSONObject user(int no) {
        JSONObject u = users.get(no);
        if (u == null) throw new Err(106);
        return u;
    }

    private JSONObject byMobile(String mobile) {
        for (JSONObject u : users.values()) if (mobile.equals(u.getString("Mobile"))) return u;
        return null;
    }

    private JSONObject byEasemobId(String id) {
        for (JSONObject u : users.values()) if (id.equals(u.getString("EasemobId"))) return u;
        return null;
    }

    /** Another user's record as the owner sees it: no passwords, the owner's remark for them. */
    private JSONObject view(JSONObject u, Integer owner) {
        JSONObject v = copy(u);
        if (owner == null || owner != u.getIntValue("No")) {
            v.remove("Password");
            v.remove("EasemobPassword");
        }
        if (owner != null && remarks.containsKey(owner + ":" + u.getIntValue("No"))) v.put("Remark", remarks.get(owner + ":" + u.getIntValue("No")));
        return v;
    }

    private Integer owner(JSONObject b) {
        try {
            return b.getInteger("OwnerNo");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JSONObject project(int no) {
        JSONObject p = projects.get(no);
        if (p == null) throw new Err(201);
        return p;
    }

    private Map<Integer, Boolean> members(JSONObject p) {
        return members.computeIfAbsent(p.getInteger("No"), k -> new LinkedHashMap<>());
    }

    private boolean isMember(JSONObject p, int userNo) {
        return members(p).containsKey(userNo);
    }

    private JSONObject projectView(JSONObject p, Integer userNo) {
        JSONObject v = copy(p);
        v.put("IsAdmin", userNo != null && Boolean.TRUE.equals(members(p).get(userNo)));
        return v;
    }

    private List<JSONObject> memberViews(int projectNo, Integer owner) {
        List<JSONObject> l = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> m : members(project(projectNo)).entrySet()) {
            JSONObject v = view(users.get(m.getKey()), owner);
            v.put("IsAdmin", m.getValue());
            l.add(v);
        }
        return l;
    }

    /** Adds a member; a newly added one is told through category 4. */
    private boolean join(JSONObject p, int userNo, boolean admin) {
        boolean added = !isMember(p, userNo);
        if (added) notify(userNo, 4, p, null, "您已被加入项目：" + p.getString("Name"));
        members(p).put(userNo, admin);
        return added;
    }

    private void leave(int userNo, JSONObject p) {
        members(p).remove(userNo);
        JSONObject u = users.get(userNo);
        if (u != null && p.getInteger("No").equals(u.getInteger("CurrentProjectNo"))) u.remove("CurrentProjectNo");
    }

    // ---------------------------------------------------------------- reports

    /** The report named by "No", which must be in the given state (0 = any). */
    private JSONObject report(JSONObject b, int state) {
        JSONObject r = reports.get(num(b, "No"));
        if (r == null) throw new Err(301);
        if (state != 0 && r.getIntValue("State") != state) throw new Err(401);
        return r;
    }

    private JSONObject byGroup(String groupId) {
        for (JSONObject r : reports.values()) if (groupId.equals(r.getString("EasemobGroupId"))) return r;
        return null;
    }

    /** The user a list/count request is about: old clients send DealUserNo or UserNo, new ones CreateUserNo. */
    private int who(JSONObject b) {
        for (String k : new String[]{"DealUserNo", "UserNo", "CreateUserNo"}) if (b.getInteger(k) != null) return b.getInteger(k);
        throw new Err(101);
    }

    private boolean inList(int list, JSONObject r, int u, JSONObject b) {
        int st = r.getIntValue("State");
        boolean open = st == 2 || st == 3 || st == 6, mine = r.getInteger("DealUserNo") != null && r.getIntValue("DealUserNo") == u;
        switch (list) {
            case 10: // 草稿箱
                return st == 1 && r.getIntValue("CreateUserNo") == u;
            case 12: // 已提出
                return st != 1 && r.getIntValue("CreateUserNo") == u;
            case 14: // 待处理
                return open && mine;
            case 16: // 处理中
                return open && !mine && participants(r).contains(u);
            case 18: // 已完结
                return (st == 4 || st == 5) && participants(r).contains(u);
            default: { // 20 报告库：项目内已提出的报告，可按状态和发送日期筛选
                Integer want = b.getInteger("State");
                String day = r.getString("SendTime").substring(0, 10), from = b.getString("BeginSendTime"), to = b.getString("EndSendTime");
                return st != 1 && (want == null || want == st) && (from == null || day.compareTo(from) >= 0)
                        && (to == null || day.compareTo(to) <= 0);
            }
        }
    }

    private Set<Integer> participants(JSONObject r) {
        Set<Integer> s = new LinkedHashSet<>();
        s.add(r.getIntValue("CreateUserNo"));
        if (r.getInteger("RectifierNo") != null) s.add(r.getIntValue("RectifierNo"));
        s.addAll(supervisors(r));
        return s;
    }

    private List<Integer> supervisors(JSONObject r) {
        List<Integer> l = new ArrayList<>();
        String s = r.getString("SupervisorNos");
        if (s != null) for (String n : s.split(",")) if (n.trim().matches("\\d+")) l.add(Integer.valueOf(n.trim()));
        return l;
    }

    /** Adds a flow entry and makes it the report's last step (LastState, SendTime, DealTime). */
    private void flow(JSONObject r, int state, Integer dealUser, boolean result, JSONObject b, Integer transfer) {
        String t = now();
        JSONObject f = new JSONObject(true);
        f.put("No", next("flow"));
        f.put("ReportNo", r.getInteger("No"));
        f.put("State", state);
        f.put("DealUserNo", dealUser);
        f.put("Result", result);
        if (b != null) f.putAll(pick(b, "Remark", "PhotoNo0", "PhotoNo1", "PhotoNo2", "PhotoNo3"));
        f.put("DealTime", t);
        f.put("TransferReportNo", transfer);
        flows.add(f);
        r.put("LastState", state);
        r.put("SendTime", t);
        r.put("DealTime", t);
    }

    private JSONObject reportView(JSONObject r, Integer viewer) {
        JSONObject v = copy(r);
        JSONObject c = users.get(r.getInteger("CreateUserNo")), h = r.getInteger("RectifierNo") == null ? null : users.get(r.getInteger("RectifierNo"));
        v.put("CreateUserName", c == null ? "" : c.getString("UserName"));
        v.put("CreateUserEasemobId", c == null ? "" : c.getString("EasemobId"));
        v.put("RectifierName", h == null ? "" : h.getString("UserName"));
        v.put("RectifierEasemobId", h == null ? "" : h.getString("EasemobId"));
        List<String> names = new ArrayList<>(), ids = new ArrayList<>();
        for (int n : supervisors(r)) {
            JSONObject s = users.get(n);
            if (s != null) {
                names.add(s.getString("UserName"));
                ids.add(s.getString("EasemobId"));
            }
        }
        v.put("SupervisorNames", String.join(",", names));
        v.put("SupervisorEasemobIds", String.join(",", ids));
        if (viewer != null) v.put("ViewTime", views.get(viewer + ":" + r.getIntValue("No")));
        return v;
    }

    /** Tells each participant but the actor: the new handler "pending" (1), the others "in progress" (2), all "finished" (3). */
    private void announce(JSONObject r, Integer actor) {
        int st = r.getIntValue("State");
        Integer deal = r.getInteger("DealUserNo");
        String subject = r.getString("Subject");
        for (int u : participants(r)) {
            if (actor != null && u == actor) continue;
            if (st == 4 || st == 5) notify(u, 3, projects.get(r.getInteger("ProjectNo")), r, "报告已完结：" + subject);
            else if (deal != null && u == deal) notify(u, 1, projects.get(r.getInteger("ProjectNo")), r, "您有一条待处理的报告：" + subject);
            else notify(u, 2, projects.get(r.getInteger("ProjectNo")), r, "报告有新进展：" + subject);
        }
    }

    /** A system message through the IM stand-in; ext values are Long, as PandaHelper casts them. */
    private void notify(int userNo, int category, JSONObject project, JSONObject report, String text) {
        JSONObject u = users.get(userNo);
        if (u == null || project == null) return;
        final String to = u.getString("EasemobId");
        final Map<String, Object> ext = new HashMap<>();
        ext.put("Category", (long) category);
        ext.put("ProjectNo", project.getLongValue("No"));
        if (report != null) ext.put("ReportNo", report.getLongValue("No"));
        im.add(() -> ImHub.sendText("system", to, text, ext));
    }

    // ---------------------------------------------------------------- notices and files

    private JSONObject notice(int no) {
        JSONObject a = notices.get(no);
        if (a == null) throw new Err(602);
        return a;
    }

    private JSONObject noticeView(JSONObject a) {
        JSONObject v = copy(a);
        JSONObject u = users.get(a.getInteger("PublishUserNo"));
        v.put("PublishUserName", u == null ? "" : u.getString("UserName"));
        return v;
    }

    private Set<Integer> reads(int userNo) {
        return noticeReads.computeIfAbsent(userNo, k -> new HashSet<>());
    }

    private JSONObject file(int no) {
        JSONObject f = files.get(no);
        if (f == null) throw new Err(501);
        return f;
    }

    private List<JSONObject> library(int userNo) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject f : files.values()) if (f.getInteger("UserNo") != null && f.getIntValue("UserNo") == userNo) l.add(0, f);
        return l;
    }

    /** A copy scaled to at most 200 px, in the original's format; the original when it is small or can't be decoded. */
    private static byte[] thumbnail(byte[] img) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(img));
            if (src == null || Math.max(src.getWidth(), src.getHeight()) <= 200) return img;
            double k = 200.0 / Math.max(src.getWidth(), src.getHeight());
            boolean png = mime(img).equals("image/png");
            int w = Math.max(1, (int) (src.getWidth() * k)), h = Math.max(1, (int) (src.getHeight() * k));
            BufferedImage t = new BufferedImage(w, h, png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            Graphics2D g = t.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            return ImageIO.write(t, png ? "png" : "jpg", o) ? o.toByteArray() : img;
        } catch (Exception | Error e) {
            return img;
        }
    }

    private static String mime(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 2 && b[0] == 'B' && b[1] == 'M') return "image/bmp";
        return "application/octet-stream";
    }

    /** Three plain gradient banner images, made once. */
    private synchronized byte[] banner(int i) throws IOException {
        if (bannerImages == null) {
            int[][] colors = {{0x1e88e5, 0x26c6da}, {0x43a047, 0x9ccc65}, {0xfb8c00, 0xffca28}};
            bannerImages = new byte[3][];
            for (int n = 0; n < 3; n++) {
                BufferedImage img = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 750; x++) {
                    int rgb = 0;
                    for (int s = 16; s >= 0; s -= 8) {
                        int a = colors[n][0] >> s & 0xff, z = colors[n][1] >> s & 0xff;
                        rgb = rgb << 8 | (a + (z - a) * x / 749);
                    }
                    for (int y = 0; y < 300; y++) img.setRGB(x, y, rgb);
                }
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                ImageIO.write(img, "png", o);
                bannerImages[n] = o.toByteArray();
            }
        }
        return bannerImages[i];
    }

    // ---------------------------------------------------------------- small helpers

    private int next(String kind) {
        int n = seq.getOrDefault(kind, 0) + 1;
        seq.put(kind, n);
        return n;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private static JSONObject copy(JSONObject o) {
        JSONObject c = new JSONObject(true);
        c.putAll(o);
        return c;
    }

    /** The given keys that the body holds (absent keys stay absent, as the clients drop nulls). */
    private static JSONObject pick(JSONObject b, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) if (b.get(k) != null) o.put(k, b.get(k));
        return o;
    }

    private static int num(JSONObject b, String k) {
        Integer v = b.getInteger(k);
        if (v == null) throw new Err(101);
        return v;
    }

    private static String str(JSONObject b, String k) {
        String v = b.getString(k);
        if (v == null) throw new Err(101);
        return v;
    }

    private static List<String> strs(JSONObject b, String k) {
        JSONArray a = b.getJSONArray(k);
        return a == null ? new ArrayList<>() : a.toJavaList(String.class);
    }

    private static List<Integer> ints(JSONObject b, String k) {
        JSONArray a = b.getJSONArray(k);
        return a == null ? new ArrayList<>() : a.toJavaList(Integer.class);
    }

    private static Integer toInt(String s) {
        try {
            return Integer.valueOf(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
