/*
 * Part of the stand-in for the app's backend server (see StubServer): the home page figures and the
 * alarms: totals, latest alarm, share per alarm type, today against yesterday, the last seven days,
 * the alarm list with its filters, handling an alarm, and the alarm types a linkage rule can use.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeApi extends Api {

    HomeApi(Store store) {
        super(store);
    }

    @Override
    void register(StubServer.Router r) {
        r.add("GET", "dgj/firecontrolAiproject/getHomePageSummary", this::summary);
        r.add("GET", "dgj/firecontrolWarninspush/getLastWarning", this::lastWarning);
        r.add("GET", "dgj/firecontrolWarninspush/getWarningGroup", this::warningGroup);
        r.add("GET", "dgj/firecontrolWarninspush/getWarningGroupAnalyse", this::todayYesterday);
        r.add("GET", "dgj/firecontrolWarninspush/getWarningGroupWeeks", this::week);
        r.add("POST", "dgj/firecontrolWarninspush/getWarninsListPage", this::warnList);
        r.add("GET", "dgj/firecontrolWarninspush/solve", this::solve);
        r.add("GET", "dgj/linkage/alarm", this::alarmTypes);
    }

    /** The alarms of the caller, of one project when projectId is given. */
    private List<Store.Alarm> alarmsOf(StubServer.Req r) throws StubServer.ApiException {
        String projectId = r.param("projectId");
        if (!projectId.isEmpty()) {
            project(r, projectId);
        }
        return store.alarms(r.user, projectId);
    }

    private String kind(Store.Alarm a) {
        return store.alarmType(a).kind;
    }

    /** HomeFiveSumBean: projects, devices, online devices, alarms this month and today (all kinds). */
    private Object summary(StubServer.Req r) {
        List<Store.Device> devices = store.devices(r.user, null);
        int online = 0;
        for (Store.Device d : devices) {
            if (store.state(d) != 7) {
                online++;
            }
        }
        LocalDate today = today();
        int month = 0, day = 0;
        for (Store.Alarm a : store.alarms(r.user, null)) {
            LocalDate d = a.created.toLocalDate();
            if (d.getYear() == today.getYear() && d.getMonthValue() == today.getMonthValue()) {
                month++;
            }
            if (d.equals(today)) {
                day++;
            }
        }
        return map("projetNum", String.valueOf(store.projects(r.user).size()),
                "deviceNum", String.valueOf(devices.size()),
                "onlineDeviceNum", String.valueOf(online),
                "monthPoliceNum", String.valueOf(month),
                "dayPoliceNum", String.valueOf(day));
    }

    /** LastWarnBean: the latest alarm as a line of text, and handled/unhandled counts over all records. */
    private Object lastWarning(StubServer.Req r) {
        List<Store.Alarm> all = store.alarms(r.user, null);
        int handled = 0;
        Store.Alarm latest = null;
        for (Store.Alarm a : all) {
            if (a.ended != null) {
                handled++;
            }
            if ("报警".equals(kind(a)) && (latest == null || a.created.isAfter(latest.created))) {
                latest = a;
            }
        }
        String text = "";
        if (latest != null) {
            Store.Device d = store.device(latest.devId);
            Store.Line l = d.line(latest.nno);
            Store.Project p = store.project(d.projectId);
            text = Json.dateTime(latest.created) + " " + p.projectname + " " + d.address
                    + (l == null ? "" : " " + l.lineName) + " " + latest.type
                    + (latest.value == null || latest.value.isEmpty() ? "" : "（" + latest.value + "）")
                    + (latest.ended == null ? " 未处理" : " 已处理");
        }
        int total = all.size();
        return map("lastPolice", text, "PoliceNum", total, "policeNum", total, "processedNum", handled,
                "untreatedNum", total - handled,
                "percentage", total == 0 ? 0.0 : Json.round2(handled * 100.0 / total));
    }

    /**
     * Share of each alarm type among the alarms (alertType "2") or warnings ("1"); type is the span:
     * 1 today, 2 the last 30 days, 3 the last year, anything else all records.
     */
    private Object warningGroup(StubServer.Req r) throws StubServer.ApiException {
        String kind = "1".equals(r.param("alertType")) ? "预警" : "报警";
        int span = intOr(r.param("type"), 0);
        LocalDate from = span == 1 ? today() : span == 2 ? today().minusDays(29) : span == 3 ? today().minusDays(364) : null;
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Store.AlarmType t : store.alarmTypes.values()) {
            if (t.kind.equals(kind)) {
                count.put(t.name, 0);
            }
        }
        int total = 0;
        for (Store.Alarm a : alarmsOf(r)) {
            if (kind.equals(kind(a)) && (from == null || !a.created.toLocalDate().isBefore(from))) {
                count.merge(a.type, 1, Integer::sum);
                total++;
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : count.entrySet()) {
            if (e.getValue() > 0) {
                out.add(map("name", e.getKey(), "percentage", Json.round2(e.getValue() * 100.0 / total)));
            }
        }
        return out;
    }

    /** HomeSecondPageBean: 报警 and 预警, today against yesterday, with the change in percent. */
    private Object todayYesterday(StubServer.Req r) throws StubServer.ApiException {
        LocalDate today = today();
        int[] t = new int[2], y = new int[2];
        for (Store.Alarm a : alarmsOf(r)) {
            int k = "报警".equals(kind(a)) ? 0 : "预警".equals(kind(a)) ? 1 : -1;
            if (k < 0) {
                continue;
            }
            LocalDate d = a.created.toLocalDate();
            if (d.equals(today)) {
                t[k]++;
            } else if (d.equals(today.minusDays(1))) {
                y[k]++;
            }
        }
        List<Object> out = new ArrayList<>();
        String[] names = {"报警", "预警"};
        for (int k = 0; k < 2; k++) {
            double change = y[k] == 0 ? (t[k] == 0 ? 0 : 100) : (t[k] - y[k]) * 100.0 / y[k];
            out.add(map("name", names[k], "todayNum", t[k], "yesterdayNum", y[k], "synchronous", Json.round2(change)));
        }
        return out;
    }

    /** HomeFourPageBean: alarms and warnings per day for the last seven days, oldest first. */
    private Object week(StubServer.Req r) throws StubServer.ApiException {
        List<Store.Alarm> alarms = alarmsOf(r);
        List<Object> out = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            LocalDate d = today().minusDays(i);
            int bj = 0, yj = 0;
            for (Store.Alarm a : alarms) {
                if (a.created.toLocalDate().equals(d)) {
                    if ("报警".equals(kind(a))) {
                        bj++;
                    } else if ("预警".equals(kind(a))) {
                        yj++;
                    }
                }
            }
            out.add(map("date", Json.date(d), "yjNum", yj, "bjNum", bj));
        }
        return out;
    }

    /**
     * body {devNum, projectId, filter (0 all, 1 预警, 2 离线, 3 报警), type (0 all, 1 handled,
     * 2 unhandled), starTime, endTime (yyyy-MM-dd), pageNo, pageSize (default 10)} → a page, newest first.
     */
    private Object warnList(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        String devNum = Json.str(b, "devNum");
        String projectId = Json.str(b, "projectId");
        int filter = Json.integer(b, 0, "filter");
        int type = Json.integer(b, 0, "type");
        LocalDate start = Json.parseDate(Json.str(b, "starTime", "startTime"));
        LocalDate end = Json.parseDate(Json.str(b, "endTime"));
        if (!projectId.isEmpty()) {
            project(r, projectId);
        }
        String kind = filter == 1 ? "预警" : filter == 2 ? "离线" : filter == 3 ? "报警" : null;
        List<Object> rows = new ArrayList<>();
        for (Store.Alarm a : newestFirst(store.alarms(r.user, projectId))) {
            Store.Device d = store.device(a.devId);
            LocalDate day = a.created.toLocalDate();
            if ((kind == null || kind.equals(kind(a)))
                    && (type != 1 || a.ended != null) && (type != 2 || a.ended == null)
                    && (devNum.isEmpty() || d.devNum.toLowerCase().contains(devNum.toLowerCase()))
                    && (start == null || !day.isBefore(start)) && (end == null || !day.isAfter(end))) {
                rows.add(alarmRecord(a));
            }
        }
        return page(rows, Json.integer(b, 1, "pageNo", "pageIndex"), Json.integer(b, 10, "pageSize"));
    }

    /** Marks the alarm handled now, by the caller, if he may handle the device's alarms. */
    private Object solve(StubServer.Req r) throws StubServer.ApiException {
        Store.Alarm a = store.alarm(r.param("titleID"));
        if (a == null) {
            throw StubServer.fail("报警记录不存在");
        }
        device(r, a.devId);
        if (!store.may(r.user, a.devId, "roleAction3")) {
            throw StubServer.fail("您当前没有处理此设备报警的权限");
        }
        if (a.ended != null) {
            throw StubServer.fail("该报警已处理，无需重复处理");
        }
        LocalDateTime now = now();
        a.ended = now.isBefore(a.created) ? a.created : now;
        a.handledBy = r.user.id;
        r.message = "处理成功";
        return null;
    }

    /** WarnTypeListBean: the alarm types ({value}) and the warning types. */
    private Object alarmTypes(StubServer.Req r) {
        List<Object> alarm = new ArrayList<>(), early = new ArrayList<>();
        for (Store.AlarmType t : store.alarmTypes.values()) {
            if ("报警".equals(t.kind)) {
                alarm.add(map("value", t.name));
            } else if ("预警".equals(t.kind)) {
                early.add(map("value", t.name));
            }
        }
        return map("alarm", alarm, "earlyAlarm", early);
    }
}
