/*
 * Part of the stand-in for the app's backend server (see StubServer): a device's lines: live
 * readings, one line's detail per phase, its parameters and name, switching it and changing its
 * limits (deviceOperation), its ten-minute history, and its alarm-enable / trip-enable switches.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LineApi extends Api {

    LineApi(Store store) {
        super(store);
    }

    @Override
    void register(StubServer.Router r) {
        r.add("GET", "dgj/Kkline/getDeviceLine", this::lines);
        r.add("GET", "dgj/Kkline/getDeviceLineData", this::lineData);
        r.add("POST", "dgj/Kkline/updateLineName", this::rename);
        r.add("GET", "dgj/Kkline/getDeviceLineConfig", this::config);
        r.add("POST", "dgj/Kkline/deviceOperation", this::operation);
        r.add("POST", "dgj/switch/data10Minute", this::history);
        r.add("GET", "dgj/enable", this::enables);
        r.add("POST", "dgj/enable/alarm", this::saveEnables);
    }

    /** DeviceLiveStatusBean: every line of the device with its latest readings. */
    private Object lines(StubServer.Req r) throws StubServer.ApiException {
        Store.Device d = device(r, r.param("deviceId"));
        LocalDateTime now = now();
        List<Object> out = new ArrayList<>();
        for (Store.Line l : d.lines) {
            LocalDateTime t = store.meter.lastReport(d, now);
            out.add(map("lineId", l.lineId(), "nno", String.valueOf(l.nno), "lineName", l.lineName,
                    "connectType", String.valueOf(l.connectType), "lineState", l.lineState,
                    "remoteState", l.remoteState, "warinState", store.warnState(l),
                    "currentLoseNum", Json.fixed(store.meter.leakage(l, t), 1),
                    "temperNum", Json.fixed(store.meter.temperature(l, t, 0), 1),
                    "currentNum", Json.fixed(store.meter.current(l, t), 1),
                    "voltageNum", Json.fixed(store.meter.voltage(l, t, 0), 1),
                    "kwhNum", String.valueOf(Math.round(store.meter.power(l, t))),
                    "accumulatedElectricity", Json.fixed(store.meter.meterTotal(l, now), 2),
                    "updateTime", Json.dateTime(t)));
        }
        return out;
    }

    /** RoadLiveDataBean: the line's latest readings, the main and, for three phases, each phase. */
    private Object lineData(StubServer.Req r) throws StubServer.ApiException {
        Store.Line l = line(r, r.param("deviceId"), r.param("nno"));
        LocalDateTime now = now();
        LocalDateTime t = store.meter.lastReport(l.dev, now);
        String warn = store.warnState(l);
        String total = Json.fixed(store.meter.meterTotal(l, now), 2);
        List<Object> out = new ArrayList<>();
        double power = store.meter.power(l, t);
        out.add(liveRow(l, "主路", store.meter.leakage(l, t), store.meter.temperature(l, t, 0), store.meter.current(l, t),
                store.meter.voltage(l, t, 0), power, total, warn, t));
        if (l.phase == 3) {
            String[] names = {"A相", "B相", "C相"};
            for (int p = 1; p <= 3; p++) {
                double share = power / 3;
                out.add(liveRow(l, names[p - 1], 0, store.meter.temperature(l, t, p), store.meter.phaseCurrent(l, t, p),
                        store.meter.voltage(l, t, p), share, Json.fixed(Double.parseDouble(total) / 3, 2), warn, t));
            }
        }
        return out;
    }

    private Map<String, Object> liveRow(Store.Line l, String typeName, double leak, double temp, double current,
                                        double voltage, double power, String total, String warn, LocalDateTime t) {
        return map("lineId", l.lineId(), "nno", String.valueOf(l.nno), "lineName", l.lineName,
                "connectType", String.valueOf(l.connectType), "lineState", l.lineState, "remoteState", l.remoteState,
                "warinState", warn, "currentLoseNum", Json.fixed(leak, 1), "temperNum", Json.fixed(temp, 1),
                "currentNum", Json.fixed(current, 1), "voltageNum", Json.fixed(voltage, 1),
                "kwhNum", String.valueOf(Math.round(power)), "accumulatedElectricity", total,
                "updateTime", Json.dateTime(t), "typeName", typeName);
    }

    /** form lineId, LineName → StringBean "1". */
    private Object rename(StubServer.Req r) throws StubServer.ApiException {
        Store.Line l = line(r, r.param("lineId"));
        String name = r.param("LineName");
        if (name.isEmpty()) {
            throw StubServer.fail("请填写新名称", "0");
        }
        if (name.length() > 20) {
            throw StubServer.fail("线路名称不能超过20个字", "0");
        }
        if (!store.may(r.user, l.dev.devId, "roleAction2")) {
            throw StubServer.fail("您当前没有权限修改线路参数", "0");
        }
        for (Store.Line o : l.dev.lines) {
            if (o != l && o.lineName.equals(name)) {
                throw StubServer.fail("同一设备下线路名称不能重复", "0");
            }
        }
        l.lineName = name;
        r.message = "修改成功";
        return "1";
    }

    private static int limit(Store.Line l, String key, double share, String base) {
        Integer v = l.limits.get(key);
        return v != null ? v : (int) Math.round(l.limits.get(base) * share);
    }

    /** DeviceRoadSetValueBean.Values: the line's limits and settings. */
    private Object config(StubServer.Req r) throws StubServer.ApiException {
        Store.Line l = line(r, r.param("lineId"));
        return map("seqnum", l.seq, "lineid", l.lineId(), "devid", l.dev.devId, "linename", l.lineName,
                "connecttype", l.connectType, "createtime", Json.dateTime(l.dev.installed),
                "linestate", Json.parseInt(l.lineState), "producttypeid", "2",
                "remotestate", Json.parseInt(l.remoteState), "nno", l.nno,
                "volh", l.limits.get("volh"), "voll", l.limits.get("voll"),
                "volhw", limit(l, "volhw", 0.97, "volh"), "vollw", limit(l, "vollw", 1.03, "voll"),
                "curh", l.limits.get("curh"), "curhw", limit(l, "curhw", 0.9, "curh"),
                "pwrh", l.limits.get("pwrh"), "pwrhw", limit(l, "pwrhw", 0.9, "pwrh"),
                "lkih", l.limits.get("lkih"), "lineTypename", l.phase == 3 ? "三相" : "单相",
                "lkihw", limit(l, "lkihw", 0.8, "lkih"), "tmph", l.limits.get("tmph"),
                "tmphw", limit(l, "tmphw", 0.85, "tmph"), "lkdt", "100", "lkdi", String.valueOf(l.limits.get("lkih")),
                "fun", "1", "cutoff", "1", "warinstate", Json.parseInt(store.warnState(l)), "ptype", l.phase);
    }

    /**
     * form deviceId, operationType, registerVal: "a1" closes (on) and "a2" opens (off) line nno=registerVal;
     * "c6".."ca" set the power, voltage, current, leakage or temperature limit from "upper,lower,nno".
     * StringBean: "1" done, "0" refused.
     */
    private Object operation(StubServer.Req r) throws StubServer.ApiException {
        Store.Device d = device(r, r.param("deviceId"));
        String op = r.param("operationType").toLowerCase();
        String val = r.param("registerVal");
        if (d.lines.isEmpty()) {
            throw StubServer.fail("该设备没有可操作的线路", "0");
        }
        if (store.state(d) == 7) {
            throw StubServer.fail("设备离线，无法下发指令", "0");
        }
        if (op.equals("a1") || op.equals("a2")) {
            Store.Line l = d.line(intOr(val, -1));
            if (l == null) {
                throw StubServer.fail("线路不存在", "0");
            }
            if (!"0307".equals(d.typeNum)) {
                throw StubServer.fail("该设备不支持远程开合闸", "0");
            }
            if (!store.may(r.user, d.devId, "roleAction1")) {
                throw StubServer.fail("您当前没有权限进行开合闸操作", "0");
            }
            if ("1".equals(l.remoteState)) {
                throw StubServer.fail("远程禁用状态，不能开合闸", "0");
            }
            boolean on = op.equals("a1");
            store.switchLine(l, on, now());
            r.message = l.lineName + (on ? "合闸成功" : "分闸成功");
            return "1";
        }
        String[] keys;
        switch (op) {
            case "c6":
                keys = new String[]{"pwrh"};
                break;
            case "c7":
                keys = new String[]{"volh", "voll"};
                break;
            case "c8":
                keys = new String[]{"curh"};
                break;
            case "c9":
                keys = new String[]{"lkih"};
                break;
            case "ca":
                keys = new String[]{"tmph"};
                break;
            default:
                throw StubServer.fail("不支持的操作类型：" + op, "0");
        }
        String[] parts = val.split(",");
        if (parts.length != 3) {
            throw StubServer.fail("参数格式错误，应为：上限,下限,线路号", "0");
        }
        Integer upper = Json.parseInt(parts[0]), lower = Json.parseInt(parts[1]);
        Store.Line l = d.line(intOr(parts[2], -1));
        if (l == null) {
            throw StubServer.fail("线路不存在", "0");
        }
        if (!store.may(r.user, d.devId, "roleAction2")) {
            throw StubServer.fail("您当前没有权限修改线路参数", "0");
        }
        if (upper == null || lower == null || upper <= 0 || lower < 0) {
            throw StubServer.fail("限值必须为正整数", "0");
        }
        if (keys.length == 2 && upper <= lower) {
            throw StubServer.fail("上限值必须大于下限值", "0");
        }
        l.limits.put(keys[0], upper);
        l.limits.remove(keys[0] + "w");
        if (keys.length == 2) {
            l.limits.put(keys[1], lower);
            l.limits.remove(keys[1] + "w");
        }
        r.message = "修改成功";
        return "1";
    }

    /**
     * body {deviceNumber, nno, beginTime, endTime} → one record per ten minutes the device reported:
     * type "128" for a single-phase line; "132" main and "133".."135" phases A..C for three phases.
     */
    private Object history(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Device d = store.deviceByNum(Json.str(b, "deviceNumber"));
        if (d == null) {
            throw StubServer.fail("设备不存在");
        }
        Store.Line l = line(r, d.devId, Json.str(b, "nno"));
        LocalDateTime begin = Json.parseDateTime(Json.str(b, "beginTime"));
        LocalDateTime end = Json.parseDateTime(Json.str(b, "endTime"));
        if (begin == null || end == null) {
            throw StubServer.fail("请选择查询时间");
        }
        if (end.isBefore(begin)) {
            throw StubServer.fail("结束时间不能早于开始时间");
        }
        if (Duration.between(begin, end).toDays() > 7) {
            throw StubServer.fail("查询时间范围不能超过7天");
        }
        LocalDateTime now = now();
        LocalDateTime t = begin.withSecond(0).withNano(0);
        if (t.getMinute() % 10 != 0 || t.isBefore(begin)) {
            t = t.withMinute(t.getMinute() / 10 * 10).plusMinutes(10);
        }
        LocalDate day = t.toLocalDate();
        double total = store.meter.meterTotal(l, now) - store.meter.kwhDays(l, day, now.toLocalDate(), now);
        List<Object> out = new ArrayList<>();
        for (; !t.isAfter(end) && !t.isAfter(now); t = t.plusMinutes(10)) {
            if (!store.meter.reports(d, t)) {
                continue;
            }
            double power = store.meter.power(l, t);
            total += power / 1000.0 / 6.0;
            String alarm = "";
            for (Store.Alarm a : store.alarms) {
                if (a.devId.equals(d.devId) && a.nno == l.nno && !a.created.isBefore(t) && a.created.isBefore(t.plusMinutes(10))) {
                    alarm = a.type + (a.value == null || a.value.isEmpty() ? "" : " " + a.value);
                }
            }
            String on = store.isOff(l, t) ? "0" : "1";
            if (l.phase == 3) {
                out.add(historyRow(l, t, "132", "主路", store.meter.leakage(l, t), store.meter.temperature(l, t, 0),
                        store.meter.voltage(l, t, 0), store.meter.current(l, t), power, total, alarm, on));
                String[] names = {"A相", "B相", "C相"};
                for (int p = 1; p <= 3; p++) {
                    out.add(historyRow(l, t, String.valueOf(132 + p), names[p - 1], 0, store.meter.temperature(l, t, p),
                            store.meter.voltage(l, t, p), store.meter.phaseCurrent(l, t, p), power / 3, total / 3, "", on));
                }
            } else {
                out.add(historyRow(l, t, "128", "主路", store.meter.leakage(l, t), store.meter.temperature(l, t, 0),
                        store.meter.voltage(l, t, 0), store.meter.current(l, t), power, total, alarm, on));
            }
        }
        return out;
    }

    private Map<String, Object> historyRow(Store.Line l, LocalDateTime t, String type, String typeName, double leak,
                                           double temp, double voltage, double current, double power, double total,
                                           String alarm, String on) {
        return map("nno", String.valueOf(l.nno), "louDian", Json.fixed(leak, 1), "wenDu", Json.fixed(temp, 1),
                "dianYa", Json.fixed(voltage, 1), "dianLiu", Json.fixed(current, 1), "time", t.format(Json.HOUR_MINUTE),
                "type", type, "alarmContent", alarm, "jieSuoType", l.remoteState,
                "nXiangWenDu", Json.fixed(temp - 1.5, 1), "typeName", typeName, "leiJiDianLiang", Json.fixed(total, 2),
                "eventType", alarm.isEmpty() ? "0" : "1", "alarm", alarm.isEmpty() ? "0" : "1",
                "gongLv", String.valueOf(Math.round(power)), "kaiGuanType", on,
                "kaiGuanTypeName", "1".equals(on) ? "合闸" : "分闸", "canKaoShuoMing", "",
                "jieSuoTypeName", "1".equals(l.remoteState) ? "远程锁定" : "未锁定");
    }

    /** ?lineId&type (1 alarm enable, 2 trip enable) → ShinengAlterRequestBean. */
    private Object enables(StubServer.Req r) throws StubServer.ApiException {
        Store.Line l = line(r, r.param("lineId"));
        int type = intOr(r.param("type"), 0);
        if (type != 1 && type != 2) {
            throw StubServer.fail("使能类型错误");
        }
        Map<String, Object> out = map("deviceNumber", l.dev.devNum, "nno", l.nno, "type", type);
        out.putAll(l.enables(type));
        return out;
    }

    /** body ShinengAlterRequestBean {deviceNumber, nno, type, 20 × 0/1}: keeps the switches. */
    private Object saveEnables(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Device d = store.deviceByNum(Json.str(b, "deviceNumber"));
        if (d == null) {
            throw StubServer.fail("设备不存在");
        }
        Store.Line l = line(r, d.devId, Json.str(b, "nno"));
        int type = Json.integer(b, 0, "type");
        if (type != 1 && type != 2) {
            throw StubServer.fail("使能类型错误");
        }
        if (!store.may(r.user, d.devId, "roleAction2")) {
            throw StubServer.fail("您当前没有权限修改线路参数");
        }
        Map<String, Integer> target = l.enables(type);
        for (String k : Store.ENABLE_KEYS) {
            if (Json.has(b, k)) {
                target.put(k, Json.integer(b, 0, k) == 1 ? 1 : 0);
            }
        }
        r.message = "保存成功";
        return null;
    }
}
