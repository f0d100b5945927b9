/*
 * Part of the stand-in for the app's backend server (see StubServer): electrical-safety supervision:
 * the categories, each category's chart for a day (by hour) or a month (by day), the temperature and
 * leakage list per device, the category's alarm records, and the theft-analysis (qiedian) configs.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SafetyApi extends Api {

    SafetyApi(Store store) {
        super(store);
    }

    @Override
    void register(StubServer.Router r) {
        r.add("GET", "dgj/firecontrolAlkkstatisticsdata/getTitleList", this::titles);
        r.add("POST", "dgj/firecontrolAlkkstatisticsdata/getAlkkstatisticsdata", this::chart);
        r.add("POST", "dgj/firecontrolAlkkstatisticsdata/getKklinedataList", this::readingList);
        r.add("POST", "dgj/firecontrolWarninspush/getWarninsListPageBydqaqjg", this::warnList);
        r.add("GET", "dgj/qiedian/page", this::qiedianPage);
        r.add("POST", "dgj/qiedian", this::qiedianAdd);
        r.add("PUT", "dgj/qiedian", this::qiedianUpdate);
        r.add("POST", "dgj/qiedian/clearAlarm", this::qiedianClear);
    }

    private Object titles(StubServer.Req r) {
        return new ArrayList<>(store.dianqiTitles);
    }

    /** The period of a request: dateType "0" a day (buckets are hours), "1" a month (buckets are days). */
    private static final class Period {
        boolean month;
        LocalDate from;
        LocalDate to;

        /** Bucket of a time: hour of the day, or day of the month. */
        int bucket(LocalDateTime t) {
            return month ? t.getDayOfMonth() : t.getHour();
        }

        boolean contains(LocalDateTime t) {
            LocalDate d = t.toLocalDate();
            return !d.isBefore(from) && !d.isAfter(to);
        }
    }

    private static Period period(JsonObject b) throws StubServer.ApiException {
        Period p = new Period();
        p.month = "1".equals(Json.str(b, "dateType"));
        int y = Json.integer(b, 0, "year"), m = Json.integer(b, 0, "month"), d = Json.integer(b, 0, "day");
        try {
            if (p.month) {
                YearMonth ym = YearMonth.of(y, m);
                p.from = ym.atDay(1);
                p.to = ym.atEndOfMonth();
            } else {
                p.from = LocalDate.of(y, m, d);
                p.to = p.from;
            }
        } catch (RuntimeException e) {
            throw StubServer.fail("请选择正确的日期");
        }
        return p;
    }

    /** Devices of the project with lines, or the one device when devId is given. */
    private List<Store.Device> meteredDevices(StubServer.Req r, JsonObject b) throws StubServer.ApiException {
        Store.Project p = project(r, Json.str(b, "projectId"));
        String devId = Json.str(b, "devId");
        List<Store.Device> out = new ArrayList<>();
        if (!devId.isEmpty()) {
            Store.Device d = device(r, devId);
            if (!d.projectId.equals(p.projectid)) {
                throw StubServer.fail("设备不属于该项目");
            }
            out.add(d);
        } else {
            for (Store.Device d : store.devices(r.user, p.projectid)) {
                if (!d.lines.isEmpty()) {
                    out.add(d);
                }
            }
        }
        return out;
    }

    /** Sample times of a bucket: the 10-minute marks of an hour, or the hours of a day; none in the future. */
    private static List<LocalDateTime> samples(Period p, int bucket, LocalDateTime now) {
        List<LocalDateTime> out = new ArrayList<>();
        if (p.month) {
            LocalDate d = p.from.withDayOfMonth(bucket);
            for (int h = 0; h < 24; h++) {
                out.add(d.atTime(h, 30));
            }
        } else {
            for (int m = 5; m < 60; m += 10) {
                out.add(p.from.atTime(bucket, m));
            }
        }
        out.removeIf(t -> t.isAfter(now));
        return out;
    }

    private static int buckets(Period p) {
        return p.month ? p.to.getDayOfMonth() : 24;
    }

    private static int firstBucket(Period p) {
        return p.month ? 1 : 0;
    }

    private static Map<String, Object> point(String dataType, double num, int time) {
        return map("dataType", dataType, "num", (float) Json.round2(num), "time", time);
    }

    /**
     * body DianqiChartRequestBean {projectId, devId, type (the category title), dateType, year, month, day}
     * → DianqiChartListBean: counts per alarm type (全部报警), counts per bucket (报警 categories), or
     * readings per bucket (过欠压, 过流过载, 温度, 漏电流).
     */
    private Object chart(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        String title = Json.str(b, "type");
        Period p = period(b);
        List<Store.Device> devices = meteredDevices(r, b);
        LocalDateTime now = now();
        List<Object> out = new ArrayList<>();
        switch (title) {
            case "全部报警": {
                Map<String, Integer> count = new LinkedHashMap<>();
                for (Store.AlarmType t : store.alarmTypes.values()) {
                    if (!t.category.isEmpty()) {
                        count.put(t.name, 0);
                    }
                }
                for (Store.Alarm a : alarmsIn(devices, p)) {
                    if (count.containsKey(a.type)) {
                        count.merge(a.type, 1, Integer::sum);
                    }
                }
                for (Map.Entry<String, Integer> e : count.entrySet()) {
                    out.add(point(e.getKey(), e.getValue(), 0));
                }
                return out;
            }
            case "漏电报警":
                return countChart(devices, p, "漏电报警", "漏电预警");
            case "温度报警":
                return countChart(devices, p, "温度报警");
            case "短路报警":
                return countChart(devices, p, "短路报警");
            case "过欠压":
            case "过流过载":
            case "温度":
            case "漏电流":
                break;
            default:
                throw StubServer.fail("未知的统计类型：" + title);
        }
        for (int k = firstBucket(p); k < firstBucket(p) + buckets(p); k++) {
            List<LocalDateTime> times = samples(p, k, now);
            if (times.isEmpty()) {
                continue;
            }
            double max = 0, maxCurrent = 0, kwh = 0, v220 = 0, v380 = 0;
            int n220 = 0, n380 = 0;
            boolean any = false;
            for (Store.Device d : devices) {
                for (Store.Line l : d.lines) {
                    for (LocalDateTime t : times) {
                        if (!store.meter.reports(d, t)) {
                            continue;
                        }
                        any = true;
                        switch (title) {
                            case "温度":
                                max = Math.max(max, store.meter.temperature(l, t, 0));
                                break;
                            case "漏电流":
                                max = Math.max(max, store.meter.leakage(l, t));
                                break;
                            case "过流过载":
                                maxCurrent = Math.max(maxCurrent, store.meter.current(l, t));
                                break;
                            default:
                                if (l.phase == 3) {
                                    v380 += store.meter.voltage(l, t, 0);
                                    n380++;
                                    for (int ph = 1; ph <= 3; ph++) {
                                        v220 += store.meter.voltage(l, t, ph);
                                        n220++;
                                    }
                                } else {
                                    v220 += store.meter.voltage(l, t, 0);
                                    n220++;
                                }
                        }
                    }
                    if (title.equals("过流过载")) {
                        kwh += p.month ? store.meter.kwhDay(l, p.from.withDayOfMonth(k), now)
                                : store.meter.kwhHour(l, p.from, k, now);
                    }
                }
            }
            if (!any) {
                continue;
            }
            switch (title) {
                case "温度":
                case "漏电流":
                    out.add(point(title, max, k));
                    break;
                case "过流过载":
                    out.add(point("电流", maxCurrent, k));
                    out.add(point("负载", kwh, k));
                    break;
                default:
                    if (n220 > 0) {
                        out.add(point("220伏电压", v220 / n220, k));
                    }
                    if (n380 > 0) {
                        out.add(point("380伏电压", v380 / n380, k));
                    }
            }
        }
        return out;
    }

    private List<Store.Alarm> alarmsIn(List<Store.Device> devices, Period p) {
        List<Store.Alarm> out = new ArrayList<>();
        for (Store.Alarm a : store.alarms) {
            if (!p.contains(a.created)) {
                continue;
            }
            for (Store.Device d : devices) {
                if (d.devId.equals(a.devId)) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    /** Per bucket, how many alarms of each type; buckets without any are left out. */
    private Object countChart(List<Store.Device> devices, Period p, String... types) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Store.Alarm a : alarmsIn(devices, p)) {
            for (String t : types) {
                if (t.equals(a.type)) {
                    count.merge(t + "|" + p.bucket(a.created), 1, Integer::sum);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : count.entrySet()) {
            String[] k = e.getKey().split("\\|");
            out.add(point(k[0], e.getValue(), Integer.parseInt(k[1])));
        }
        return out;
    }

    /** body as the chart → DianqiWenduListBean: per device the highest temperature and leakage of the period. */
    private Object readingList(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Period p = period(b);
        LocalDateTime now = now();
        List<Object> out = new ArrayList<>();
        for (Store.Device d : meteredDevices(r, b)) {
            double temp = -1, leak = -1;
            Store.Line hot = null;
            LocalDateTime last = null;
            for (Store.Line l : d.lines) {
                for (LocalDate day = p.from; !day.isAfter(p.to); day = day.plusDays(1)) {
                    for (int h = 0; h < 24; h++) {
                        LocalDateTime t = day.atTime(h, 30);
                        if (t.isAfter(now) || !store.meter.reports(d, t)) {
                            continue;
                        }
                        double tc = store.meter.temperature(l, t, 0);
                        if (tc > temp) {
                            temp = tc;
                            hot = l;
                        }
                        leak = Math.max(leak, store.meter.leakage(l, t));
                        last = last == null || t.isAfter(last) ? t : last;
                    }
                }
            }
            if (hot == null) {
                continue;
            }
            out.add(map("address", d.address, "nno", String.valueOf(hot.nno), "linename", hot.lineName,
                    "remotestate", hot.remoteState, "currentlosenum", Json.fixed(leak, 1), "tempernum", Json.fixed(temp, 1),
                    "currentnum", Json.fixed(store.meter.current(hot, last), 1),
                    "voltagenum", Json.fixed(store.meter.voltage(hot, last, 0), 1),
                    "kwhnum", String.valueOf(Math.round(store.meter.power(hot, last))),
                    "accumulatedelectricity", Json.fixed(store.meter.meterTotal(hot, now), 2),
                    "updatetime", Json.dateTime(last), "devid", d.devId,
                    "nxiangwendu", Json.fixed(temp - 1.5, 1), "linestate", hot.lineState, "seqnum", String.valueOf(hot.seq),
                    "producttypeid", "2", "createtime", Json.dateTime(d.installed), "linedataid", hot.lineId() + "@" + last.format(Json.DATE_MINUTE),
                    "lineid", hot.lineId()));
        }
        return out;
    }

    /**
     * body DianqiWarnRequestBean {pageNo, pageSize, status (0 all, 1 handled, 2 unhandled), projectId,
     * type ("报警", "预警", "" all, or a category title), dateType, year, month, day} → WarnListBean page.
     */
    private Object warnList(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Project pr = project(r, Json.str(b, "projectId"));
        Period p = period(b);
        int status = Json.integer(b, 0, "status");
        String type = Json.str(b, "type");
        List<Object> rows = new ArrayList<>();
        for (Store.Alarm a : newestFirst(store.alarms(r.user, pr.projectid))) {
            Store.AlarmType t = store.alarmType(a);
            boolean electric = !t.category.isEmpty();
            boolean typeOk = type.isEmpty() || type.equals("全部报警") ? electric
                    : type.equals("报警") || type.equals("预警") ? electric && type.equals(t.kind)
                    : type.equals(t.category);
            if (typeOk && p.contains(a.created) && (status != 1 || a.ended != null) && (status != 2 || a.ended == null)) {
                rows.add(alarmRecord(a));
            }
        }
        return page(rows, Json.integer(b, 1, "pageNo"), Json.integer(b, 100, "pageSize"));
    }

    // ---------------------------------------------------------------- theft analysis (qiedian)

    private static final String[] QIEDIAN_KEYS = {"seqNum", "projectID", "type", "name", "devID1", "devAddress1",
            "devNum1", "lineID1", "lineName1", "devID2", "devAddress2", "devNum2", "lineID2", "lineName2", "num",
            "beginTime", "endTime", "isAlarm", "alarmTitle", "alarmTime"};

    private static Map<String, Object> qiedianRow(Store.Qiedian q) {
        Object[] v = {q.seqNum, q.projectID, q.type, q.name, q.devID1, q.devAddress1, q.devNum1, q.lineID1, q.lineName1,
                q.devID2, q.devAddress2, q.devNum2, q.lineID2, q.lineName2, q.num, q.beginTime, q.endTime, q.isAlarm,
                q.alarmTitle, q.alarmTime};
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < v.length; i++) {
            m.put(QIEDIAN_KEYS[i], v[i] == null ? "" : v[i]);
        }
        return m;
    }

    /** ?projectID&pageIndex&pageSize → QiedianListBean page. */
    private Object qiedianPage(StubServer.Req r) throws StubServer.ApiException {
        Store.Project p = project(r, r.param("projectID"));
        List<Object> rows = new ArrayList<>();
        for (Store.Qiedian q : store.qiedian) {
            if (q.projectID.equals(p.projectid)) {
                rows.add(qiedianRow(q));
            }
        }
        return page(rows, intOr(r.param("pageIndex"), 1), intOr(r.param("pageSize"), 50));
    }

    private Store.Qiedian qiedian(StubServer.Req r, String seqNum) throws StubServer.ApiException {
        for (Store.Qiedian q : store.qiedian) {
            if (q.seqNum.equals(seqNum)) {
                project(r, q.projectID);
                return q;
            }
        }
        throw StubServer.fail("配置不存在");
    }

    /**
     * Type "1" compares the currents of two lines over days (yyyy-MM-dd); type "2" watches one line's
     * energy over months (yyyy-MM). The alarm is worked out from the readings on every save.
     */
    private void fillQiedian(StubServer.Req r, Store.Qiedian q, JsonObject b) throws StubServer.ApiException {
        Store.Project p = project(r, Json.str(b, "projectID", "projectId"));
        String type = Json.str(b, "type");
        String name = Json.str(b, "name");
        if (!type.equals("1") && !type.equals("2")) {
            throw StubServer.fail("请选择分析类型");
        }
        if (name.isEmpty()) {
            throw StubServer.fail("请输入名称");
        }
        Store.Line l1 = qiedianLine(r, b, "1", p);
        Store.Line l2 = null;
        if (type.equals("1")) {
            l2 = qiedianLine(r, b, "2", p);
            if (l1 == l2) {
                throw StubServer.fail("两条线路不能相同");
            }
        }
        Double num = Json.parseDouble(Json.str(b, "num"));
        if (num == null || num <= 0) {
            throw StubServer.fail(type.equals("1") ? "请输入电流差值" : "请输入电量");
        }
        String begin = Json.str(b, "beginTime"), end = Json.str(b, "endTime");
        LocalDate from, to;
        try {
            if (type.equals("1")) {
                from = LocalDate.parse(begin, Json.DATE);
                to = LocalDate.parse(end, Json.DATE);
            } else {
                from = YearMonth.parse(begin, Json.MONTH).atDay(1);
                to = YearMonth.parse(end, Json.MONTH).atEndOfMonth();
            }
        } catch (RuntimeException e) {
            throw StubServer.fail("请选择开始和结束时间");
        }
        if (from.isAfter(to)) {
            throw StubServer.fail("开始时间不能晚于结束时间");
        }
        q.projectID = p.projectid;
        q.type = type;
        q.name = name;
        Store.fillQiedianLine(q, 1, l1);
        Store.fillQiedianLine(q, 2, l2);
        q.num = Json.trim(num);
        q.beginTime = begin;
        q.endTime = end;
        LocalDateTime now = now();
        String title = "";
        if (!now.toLocalDate().isBefore(from)) {
            if (type.equals("1")) {
                double diff = Math.abs(store.meter.current(l1, now) - store.meter.current(l2, now));
                if (!now.toLocalDate().isAfter(to) && diff > num) {
                    title = "电流差值" + Json.fixed(diff, 1) + "安超过设定值" + q.num + "安";
                }
            } else {
                double kwh = store.meter.kwhDays(l1, from, to.isAfter(now.toLocalDate()) ? now.toLocalDate() : to, now);
                if (kwh > num) {
                    title = "用电量" + Json.fixed(kwh, 1) + "度超过设定值" + q.num + "度";
                }
            }
        }
        q.isAlarm = title.isEmpty() ? "0" : "1";
        q.alarmTitle = title;
        q.alarmTime = title.isEmpty() ? "" : Json.dateTime(now);
    }

    private Store.Line qiedianLine(StubServer.Req r, JsonObject b, String n, Store.Project p) throws StubServer.ApiException {
        String devId = Json.str(b, "devID" + n);
        if (devId.isEmpty()) {
            throw StubServer.fail("请选择设备" + n);
        }
        Store.Device d = device(r, devId);
        if (!d.projectId.equals(p.projectid)) {
            throw StubServer.fail("设备" + n + "不属于该项目");
        }
        String lineId = Json.str(b, "lineID" + n);
        Store.Line l = store.line(lineId);
        if (l == null || l.dev != d) {
            throw StubServer.fail("请选择设备" + n + "的线路");
        }
        return l;
    }

    private Object qiedianAdd(StubServer.Req r) throws StubServer.ApiException {
        Store.Qiedian q = new Store.Qiedian();
        fillQiedian(r, q, r.obj());
        q.seqNum = store.newId("Q");
        store.qiedian.add(q);
        r.message = "保存成功";
        return null;
    }

    private Object qiedianUpdate(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Qiedian q = qiedian(r, Json.str(b, "seqNum"));
        Store.Qiedian copy = new Store.Qiedian();
        fillQiedian(r, copy, b);
        copy.seqNum = q.seqNum;
        store.qiedian.set(store.qiedian.indexOf(q), copy);
        r.message = "保存成功";
        return null;
    }

    /** body {seqNum}: the config's alarm is cleared. */
    private Object qiedianClear(StubServer.Req r) throws StubServer.ApiException {
        Store.Qiedian q = qiedian(r, Json.str(r.obj(), "seqNum"));
        if (!"1".equals(q.isAlarm)) {
            throw StubServer.fail("该配置当前没有报警");
        }
        q.isAlarm = "0";
        q.alarmTitle = "";
        q.alarmTime = "";
        r.message = "删除成功";
        return null;
    }
}
