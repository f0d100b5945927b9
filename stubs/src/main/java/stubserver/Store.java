/*
 * Part of the stand-in for the app's backend server (see StubServer): the server's data, kept in
 * memory. It is loaded from the seed file (stubs/seed.json) on start; dates in the seed are day
 * offsets from the day the server starts, so the data always looks recent. Every change the app
 * makes (handled alarms, switched lines, new records, scenes, rules...) is kept here until stop.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final String[] RIGHTS = {"roleAction1", "roleAction2", "roleAction3"};

    /** The 20 alarm-enable / trip-enable switches of a line, in the request bean's order. */
    static final String[] ENABLE_KEYS = {"duanlubaojing", "langyongbaojing", "guozaibaojing", "wenduyujing",
            "loudianbaojing", "guoliubaojing", "guoyabaojing", "quexiangbaojing", "dianhubaojing", "qianyabaojing",
            "guoyayujing", "qianyayujing", "loudianyujing", "dianliuyujing", "bendijianxiu", "exingfuzai",
            "yuanchengsuoding", "wendubaojing", "bupinghengbaojing", "cuoxiangbaojing"};

    // ---------------------------------------------------------------- seed-shaped records

    static final class App {
        String versionName;
        String content;
        String apkName;
    }

    static final class User {
        String id;
        String username;
        String password;
        String realname;
        String avatar;
        String phone;
        List<String> projects;
        Map<String, String> rights;
    }

    static final class Right {
        String userId;
        String devId;
        String roleAction1;
        String roleAction2;
        String roleAction3;
    }

    static final class Region {
        int regionId;
        String regionName;
        int parentId;
    }

    static final class DeviceType {
        String typeid;
        String typeNum;
        String typename;
        String name;
        String path;
        String iconid;
        int seqnum;
    }

    static final class Project {
        String projectid;
        String projectname;
        String address;
        int provinceId;
        int cityId;
        int areaId;
        String latitude;
        String longitude;
        int createDay;
        String contactName;
        String contactPhone;
        transient LocalDate created;
    }

    static final class Device {
        String devId;
        String devNum;
        String devName;
        String typeNum;
        String projectId;
        String address;
        int installDay;
        int validDays;
        Integer offlineDay;
        String iccid;
        String password;
        List<Line> lines = new ArrayList<>();
        transient int seq;
        transient int provinceId;
        transient int cityId;
        transient int areaId;
        transient LocalDateTime installed;
        transient LocalDateTime offlineSince;

        boolean bound() {
            return projectId != null && !projectId.isEmpty();
        }

        Line line(int nno) {
            for (Line l : lines) {
                if (l.nno == nno) {
                    return l;
                }
            }
            return null;
        }
    }

    static final class Line {
        int nno;
        String lineName;
        /** 1 single-phase, 3 three-phase. */
        int phase;
        /** "1" closed (on), "0" open (off). */
        String lineState;
        /** "1" remote switching disabled. */
        String remoteState;
        int connectType;
        /** Typical daytime current in amps; the readings are made from it. */
        double baseCurrent;
        Map<String, Integer> limits;
        Integer offDay;
        Map<String, Integer> enable1;
        Map<String, Integer> enable2;
        transient Device dev;
        transient int seq;
        /** Periods the line was switched off: {from, to}, to null while it still is. */
        transient List<LocalDateTime[]> offPeriods = new ArrayList<>();

        String lineId() {
            return dev.devId + "-" + nno;
        }

        String key() {
            return dev.devId + "#" + nno;
        }

        Map<String, Integer> enables(int type) {
            return type == 2 ? enable2 : enable1;
        }
    }

    static final class AlarmType {
        String name;
        /** 报警, 预警 or 离线. */
        String kind;
        /** The electrical-safety category it counts under, "" for none. */
        String category;
        String unit;
    }

    static final class Alarm {
        String devId;
        int nno;
        String type;
        String value;
        int day;
        String time;
        boolean handled;
        int handledAfterMin;
        transient String titleID;
        transient LocalDateTime created;
        transient LocalDateTime ended;
        transient String handledBy;
    }

    static final class Maint {
        String seqnum;
        String maintenanceid;
        String devid;
        int day;
        String maintenancedate;
        String maintenancecontext;
        String faultcontext;
        String solveresult;
        String opinion;
        String maintenancebefore;
        String maintenanceafter;
        String prouserid;
        String prouserphone;
        String createtime;
        int status;
    }

    static final class SceneLine {
        String deviceId;
        int nno;

        SceneLine() {
        }

        SceneLine(String deviceId, int nno) {
            this.deviceId = deviceId;
            this.nno = nno;
        }
    }

    static final class Schedule {
        String scheduleId;
        int scheduleType;
        /** Days from the start day, for a single-shot schedule in the seed. */
        Integer day;
        String scheduleTimeFront;
        String scheduleRepeat;
        int scheduleOperation;
        String createTime;
    }

    static final class Scene {
        String sceneId;
        String sceneName;
        String projectId;
        int createDay;
        List<SceneLine> lines = new ArrayList<>();
        List<Schedule> schedules = new ArrayList<>();
        transient String createTime;
    }

    static final class SunTiming {
        String id;
        String projectId;
        String devId;
        String nno;
        String repeat;
        String type;
        String delay;
        String action;
    }

    static final class Cond {
        String devId;
        String devNum;
        String nno;
        String lineName;
        String alarmValue;
    }

    static final class Task {
        String devId;
        String devNum;
        String nno;
        String lineName;
        int action;
        String alarmValue;
    }

    static final class Linkage {
        String id;
        String userId;
        String name;
        String condition;
        int isValid;
        Integer validStartDay;
        String validStartTime;
        Integer validEndDay;
        String validEndTime;
        List<Cond> linkageConditions = new ArrayList<>();
        List<Task> linkageTasks = new ArrayList<>();
    }

    static final class Qiedian {
        String seqNum;
        String projectID;
        String type;
        String name;
        String devID1;
        String devAddress1;
        String devNum1;
        String lineID1;
        String lineName1;
        String devID2;
        String devAddress2;
        String devNum2;
        String lineID2;
        String lineName2;
        String num;
        String beginTime;
        String endTime;
        String isAlarm;
        String alarmTitle;
        String alarmTime;
        // seed only
        String dev1;
        Integer line1;
        String dev2;
        Integer line2;
        Integer beginDay;
        Integer endDay;
        Integer beginMonth;
        Integer endMonth;
        Integer alarmDay;
        String alarmAt;
    }

    static final class Upload {
        final String name;
        final String contentType;
        final byte[] data;

        Upload(String name, String contentType, byte[] data) {
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    static final class Seed {
        App app;
        List<User> users;
        List<Right> deviceRights;
        List<Region> regions;
        List<DeviceType> deviceTypes;
        List<Project> projects;
        List<Device> devices;
        List<AlarmType> alarmTypes;
        List<Alarm> alarms;
        List<Maint> maintenance;
        List<Scene> scenes;
        List<SunTiming> sunTimings;
        List<Linkage> linkages;
        List<Qiedian> qiedian;
        List<String> dianqiTitles;
    }

    // ---------------------------------------------------------------- the data

    final LocalDate startDay = LocalDate.now();
    App app;
    final List<User> users = new ArrayList<>();
    final List<Right> deviceRights = new ArrayList<>();
    final List<Region> regions = new ArrayList<>();
    final List<DeviceType> deviceTypes = new ArrayList<>();
    final List<Project> projects = new ArrayList<>();
    final List<Device> devices = new ArrayList<>();
    final Map<String, AlarmType> alarmTypes = new LinkedHashMap<>();
    final List<Alarm> alarms = new ArrayList<>();
    final List<Maint> maintenance = new ArrayList<>();
    final List<Scene> scenes = new ArrayList<>();
    final List<SunTiming> sunTimings = new ArrayList<>();
    final List<Linkage> linkages = new ArrayList<>();
    final List<Qiedian> qiedian = new ArrayList<>();
    final List<String> dianqiTitles = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final List<JsonObject> personalReports = new ArrayList<>();
    final Map<String, Integer> confirmedTasks = new HashMap<>();
    final Meter meter = new Meter(this);

    private int nextId = 6001;
    private int nextAlarmSeq = 1;
    private final SecureRandom random = new SecureRandom();

    // ---------------------------------------------------------------- loading

    /** Reads the seed: system property stubserver.seed, class-path stubserver/seed.json, or stubs/seed.json. */
    static Store load() throws IOException {
        String prop = System.getProperty("stubserver.seed");
        Reader reader;
        if (prop != null && !prop.isEmpty()) {
            reader = Files.newBufferedReader(Paths.get(prop), StandardCharsets.UTF_8);
        } else {
            InputStream in = Store.class.getClassLoader() == null ? null
                    : Store.class.getClassLoader().getResourceAsStream("stubserver/seed.json");
            if (in != null) {
                reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            } else {
                Path p = Paths.get("stubs", "seed.json");
                if (!Files.exists(p)) {
                    p = Paths.get("seed.json");
                }
                if (!Files.exists(p)) {
                    throw new IOException("seed not found: set -Dstubserver.seed=PATH or run from the project root"
                            + " (stubs/seed.json)");
                }
                reader = Files.newBufferedReader(p, StandardCharsets.UTF_8);
            }
        }
        try (Reader r = reader) {
            Seed seed = Json.GSON.fromJson(JsonParser.parseReader(r), Seed.class);
            Store s = new Store();
            s.init(seed);
            return s;
        }
    }

    private void init(Seed seed) {
        app = seed.app;
        users.addAll(seed.users);
        if (seed.deviceRights != null) {
            deviceRights.addAll(seed.deviceRights);
        }
        regions.addAll(seed.regions);
        deviceTypes.addAll(seed.deviceTypes);
        for (AlarmType t : seed.alarmTypes) {
            alarmTypes.put(t.name, t);
        }
        dianqiTitles.addAll(seed.dianqiTitles);
        LocalDateTime now = LocalDateTime.now();

        for (Project p : seed.projects) {
            p.created = startDay.plusDays(p.createDay);
            projects.add(p);
        }
        int devSeq = 1, lineSeq = 1;
        for (Device d : seed.devices) {
            d.seq = devSeq++;
            d.installed = startDay.plusDays(d.installDay).atTime(10, 0);
            Project p = project(d.projectId);
            if (p != null) {
                d.provinceId = p.provinceId;
                d.cityId = p.cityId;
                d.areaId = p.areaId;
            }
            for (Line l : d.lines) {
                l.dev = d;
                l.seq = lineSeq++;
                if (l.enable1 == null) {
                    l.enable1 = new LinkedHashMap<>();
                }
                if (l.enable2 == null) {
                    l.enable2 = new LinkedHashMap<>();
                }
                for (String k : ENABLE_KEYS) {
                    l.enable1.putIfAbsent(k, k.equals("bendijianxiu") || k.equals("yuanchengsuoding") ? 0 : 1);
                    l.enable2.putIfAbsent(k, k.equals("duanlubaojing") || k.equals("loudianbaojing")
                            || k.equals("guoliubaojing") || k.equals("guozaibaojing") || k.equals("wendubaojing") ? 1 : 0);
                }
                if ("0".equals(l.lineState)) {
                    LocalDateTime from = startDay.plusDays(l.offDay == null ? 0 : l.offDay).atTime(18, 30);
                    l.offPeriods.add(new LocalDateTime[]{from.isAfter(now) ? now : from, null});
                }
            }
            devices.add(d);
        }

        int idx = 0;
        for (Alarm a : seed.alarms) {
            LocalDateTime at = startDay.plusDays(a.day).atTime(LocalTime.parse(a.time));
            if (at.isAfter(now)) {
                at = now.minusMinutes(2 + idx % 50);
                if (at.toLocalDate().isBefore(startDay.plusDays(a.day))) {
                    at = startDay.plusDays(a.day).atStartOfDay().plusSeconds(idx);
                }
            }
            a.created = at;
            if (a.handled) {
                LocalDateTime end = at.plusMinutes(a.handledAfterMin);
                a.ended = end.isAfter(now) ? now : end;
                a.handledBy = "u1";
            }
            a.titleID = newAlarmId(at);
            Device d = device(a.devId);
            if ("设备离线".equals(a.type) && d != null && d.offlineDay != null && d.offlineSince == null) {
                d.offlineSince = at;
            }
            alarms.add(a);
            idx++;
        }
        for (Device d : devices) {
            if (d.offlineDay != null && d.offlineSince == null) {
                d.offlineSince = startDay.plusDays(d.offlineDay).atTime(3, 0);
            }
        }
        alarms.sort(Comparator.comparing((Alarm a) -> a.created));

        for (Maint m : seed.maintenance) {
            LocalDate day = startDay.plusDays(m.day);
            m.seqnum = String.valueOf(nextId);
            m.maintenanceid = "M" + nextId++;
            m.maintenancedate = Json.date(day);
            m.createtime = Json.dateTime(day.atTime(17, 20).isAfter(now) ? now : day.atTime(17, 20));
            User u = user(m.prouserid);
            m.prouserphone = u == null ? "" : u.phone;
            m.maintenancebefore = m.maintenancebefore == null ? "" : m.maintenancebefore;
            m.maintenanceafter = m.maintenanceafter == null ? "" : m.maintenanceafter;
            maintenance.add(m);
        }

        for (Scene sc : seed.scenes) {
            sc.createTime = Json.dateTime(startDay.plusDays(sc.createDay).atTime(9, 30));
            for (Schedule sch : sc.schedules) {
                sch.scheduleId = newId("T");
                if (sch.scheduleType == 1) {
                    LocalDate d = startDay.plusDays(sch.day == null ? 1 : sch.day);
                    sch.scheduleTimeFront = Json.date(d) + " " + sch.scheduleTimeFront;
                }
                sch.createTime = sc.createTime;
            }
            scenes.add(sc);
        }
        sunTimings.addAll(seed.sunTimings);

        for (Linkage k : seed.linkages) {
            k.validStartTime = Json.date(startDay.plusDays(k.validStartDay)) + " " + k.validStartTime;
            k.validEndTime = Json.date(startDay.plusDays(k.validEndDay)) + " " + k.validEndTime;
            for (Cond c : k.linkageConditions) {
                Line l = line(c.devId, Json.parseInt(c.nno));
                c.devNum = l.dev.devNum;
                c.lineName = l.lineName;
            }
            for (Task t : k.linkageTasks) {
                Line l = line(t.devId, Json.parseInt(t.nno));
                t.devNum = l.dev.devNum;
                t.lineName = l.lineName;
                t.alarmValue = t.alarmValue == null ? "" : t.alarmValue;
            }
            linkages.add(k);
        }

        for (Qiedian q : seed.qiedian) {
            Line l1 = line(q.dev1, q.line1);
            fillQiedianLine(q, 1, l1);
            if ("1".equals(q.type)) {
                fillQiedianLine(q, 2, line(q.dev2, q.line2));
                q.beginTime = Json.date(startDay.plusDays(q.beginDay));
                q.endTime = Json.date(startDay.plusDays(q.endDay));
            } else {
                fillQiedianLine(q, 2, null);
                q.beginTime = startDay.plusMonths(q.beginMonth).format(Json.MONTH);
                q.endTime = startDay.plusMonths(q.endMonth).format(Json.MONTH);
            }
            if (q.alarmDay != null) {
                LocalDateTime at = startDay.plusDays(q.alarmDay).atTime(LocalTime.parse(q.alarmAt));
                q.isAlarm = "1";
                q.alarmTitle = "1".equals(q.type) ? "电流差值超过设定值" : "用电量超过设定值";
                q.alarmTime = Json.dateTime(at.isAfter(now) ? now : at);
            } else {
                q.isAlarm = "0";
                q.alarmTitle = "";
                q.alarmTime = "";
            }
            qiedian.add(q);
        }
    }

    static void fillQiedianLine(Qiedian q, int n, Line l) {
        String devId = l == null ? "" : l.dev.devId;
        String addr = l == null ? "" : l.dev.address;
        String num = l == null ? "" : l.dev.devNum;
        String lineId = l == null ? "" : l.lineId();
        String lineName = l == null ? "" : l.lineName;
        if (n == 1) {
            q.devID1 = devId;
            q.devAddress1 = addr;
            q.devNum1 = num;
            q.lineID1 = lineId;
            q.lineName1 = lineName;
        } else {
            q.devID2 = devId;
            q.devAddress2 = addr;
            q.devNum2 = num;
            q.lineID2 = lineId;
            q.lineName2 = lineName;
        }
    }

    // ---------------------------------------------------------------- ids and tokens

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    /** Alarm order numbers: three characters the app cuts off, then date and a running number. */
    String newAlarmId(LocalDateTime at) {
        return "WN-" + at.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", nextAlarmSeq++);
    }

    String newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        tokens.put(sb.toString(), u);
        return sb.toString();
    }

    // ---------------------------------------------------------------- look-ups

    User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    User userByName(String username) {
        for (User u : users) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    Project project(String id) {
        if (id == null) {
            return null;
        }
        for (Project p : projects) {
            if (p.projectid.equals(id)) {
                return p;
            }
        }
        return null;
    }

    Device device(String id) {
        if (id == null) {
            return null;
        }
        for (Device d : devices) {
            if (d.devId.equals(id)) {
                return d;
            }
        }
        return null;
    }

    Device deviceByNum(String num) {
        if (num == null) {
            return null;
        }
        for (Device d : devices) {
            if (d.devNum.equalsIgnoreCase(num.trim())) {
                return d;
            }
        }
        return null;
    }

    Line line(String devId, Integer nno) {
        Device d = device(devId);
        return d == null || nno == null ? null : d.line(nno);
    }

    /** A line by its id, "devId-nno". */
    Line line(String lineId) {
        if (lineId == null) {
            return null;
        }
        int i = lineId.lastIndexOf('-');
        return i < 0 ? null : line(lineId.substring(0, i), Json.parseInt(lineId.substring(i + 1)));
    }

    Region region(int id) {
        for (Region r : regions) {
            if (r.regionId == id) {
                return r;
            }
        }
        return null;
    }

    String regionName(int id) {
        Region r = region(id);
        return r == null ? "" : r.regionName;
    }

    DeviceType type(String typeNum) {
        for (DeviceType t : deviceTypes) {
            if (t.typeNum.equals(typeNum)) {
                return t;
            }
        }
        return null;
    }

    String typeName(Device d) {
        DeviceType t = type(d.typeNum);
        return t == null ? "" : t.typename;
    }

    Alarm alarm(String titleID) {
        for (Alarm a : alarms) {
            if (a.titleID.equals(titleID)) {
                return a;
            }
        }
        return null;
    }

    AlarmType alarmType(Alarm a) {
        AlarmType t = alarmTypes.get(a.type);
        if (t == null) {
            t = new AlarmType();
            t.name = a.type;
            t.kind = "报警";
            t.category = "";
            t.unit = "";
        }
        return t;
    }

    Scene scene(String id) {
        for (Scene s : scenes) {
            if (s.sceneId.equals(id)) {
                return s;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- who sees what

    boolean sees(User u, Project p) {
        return p != null && (u.projects.contains("*") || u.projects.contains(p.projectid));
    }

    boolean sees(User u, Device d) {
        return d != null && d.bound() && sees(u, project(d.projectId));
    }

    List<Project> projects(User u) {
        List<Project> out = new ArrayList<>();
        for (Project p : projects) {
            if (sees(u, p)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Bound devices the user sees; with a project id, only that project's. */
    List<Device> devices(User u, String projectId) {
        List<Device> out = new ArrayList<>();
        for (Device d : devices) {
            if (sees(u, d) && (projectId == null || projectId.isEmpty() || projectId.equals(d.projectId))) {
                out.add(d);
            }
        }
        return out;
    }

    /** Alarms of devices the user sees; with a project id, only that project's. */
    List<Alarm> alarms(User u, String projectId) {
        List<Alarm> out = new ArrayList<>();
        for (Alarm a : alarms) {
            Device d = device(a.devId);
            if (sees(u, d) && (projectId == null || projectId.isEmpty() || projectId.equals(d.projectId))) {
                out.add(a);
            }
        }
        return out;
    }

    /** roleAction1 switching, roleAction2 changing parameters, roleAction3 handling alarms: "1" or "0". */
    Map<String, String> rights(User u, String devId) {
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : RIGHTS) {
            String v = u.rights == null ? null : u.rights.get(k);
            r.put(k, "1".equals(v) ? "1" : "0");
        }
        for (Right x : deviceRights) {
            if (x.userId.equals(u.id) && x.devId.equals(devId)) {
                r.put("roleAction1", "1".equals(x.roleAction1) ? "1" : "0");
                r.put("roleAction2", "1".equals(x.roleAction2) ? "1" : "0");
                r.put("roleAction3", "1".equals(x.roleAction3) ? "1" : "0");
            }
        }
        return r;
    }

    boolean may(User u, String devId, String right) {
        return "1".equals(rights(u, devId).get(right));
    }

    // ---------------------------------------------------------------- states

    /** 7 offline, 1 when an alarm of the device is not handled yet, else 0. */
    int state(Device d) {
        if (d.offlineSince != null) {
            return 7;
        }
        for (Alarm a : alarms) {
            if (a.devId.equals(d.devId) && a.ended == null && "报警".equals(alarmType(a).kind)) {
                return 1;
            }
        }
        return 0;
    }

    /** "1" while an alarm on the line is not handled. */
    String warnState(Line l) {
        for (Alarm a : alarms) {
            if (a.devId.equals(l.dev.devId) && a.nno == l.nno && a.ended == null && "报警".equals(alarmType(a).kind)) {
                return "1";
            }
        }
        return "0";
    }

    boolean isOff(Line l, LocalDateTime t) {
        for (LocalDateTime[] p : l.offPeriods) {
            if (!t.isBefore(p[0]) && (p[1] == null || t.isBefore(p[1]))) {
                return true;
            }
        }
        return false;
    }

    /** Switches a line: on closes its open off-period, off starts one. */
    void switchLine(Line l, boolean on, LocalDateTime now) {
        if (on) {
            for (LocalDateTime[] p : l.offPeriods) {
                if (p[1] == null) {
                    p[1] = now;
                }
            }
            l.lineState = "1";
        } else {
            if (!"0".equals(l.lineState)) {
                l.offPeriods.add(new LocalDateTime[]{now, null});
            }
            l.lineState = "0";
        }
    }

    List<Maint> maintenance(Device d) {
        List<Maint> out = new ArrayList<>();
        for (Maint m : maintenance) {
            if (m.devid.equals(d.devId)) {
                out.add(m);
            }
        }
        return out;
    }
}
