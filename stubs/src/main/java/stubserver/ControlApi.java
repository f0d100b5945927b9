/*
 * Part of the stand-in for the app's backend server (see StubServer): control of the lines: scenes
 * (with their lines and timers), sunrise/sunset timings, linkage rules, and the electric-box
 * password of devices.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ControlApi extends Api {

    ControlApi(Store store) {
        super(store);
    }

    @Override
    void register(StubServer.Router r) {
        r.add("GET", "dgj/scene/page", this::scenePage);
        r.add("POST", "dgj/scene", this::addScene);
        r.add("PUT", "dgj/scene", this::renameScene);
        r.add("POST", "dgj/scene/line/add", this::addSceneLines);
        r.add("POST", "dgj/scene/line/delete", this::deleteSceneLine);
        r.addPrefix("GET", "dgj/scene/line/list/", this::sceneLines);
        r.addPrefix("GET", "dgj/schedule/list/", this::schedules);
        r.add("POST", "dgj/schedule", this::addSchedule);
        r.add("PUT", "dgj/schedule", this::editSchedule);
        r.addPrefix("DELETE", "dgj/schedule/", this::deleteSchedule);
        r.add("GET", "dgj/scheduleLonLat/list", this::sunList);
        r.add("POST", "dgj/scheduleLonLat/add", this::sunAdd);
        r.add("POST", "dgj/scheduleLonLat/update", this::sunUpdate);
        r.add("POST", "dgj/scheduleLonLat/delete", this::sunDelete);
        r.add("GET", "dgj/linkage/list", this::linkageList);
        r.add("POST", "dgj/linkage/add", this::linkageAdd);
        r.add("POST", "dgj/linkage/update", this::linkageUpdate);
        r.addPrefix("GET", "dgj/linkage/detail/", this::linkageDetail);
        r.addPrefix("POST", "dgj/linkage/enable/", this::linkageEnable);
        r.addPrefix("GET", "dgj/linkage/delete/", this::linkageDelete);
        r.add("GET", "dgj/device/updateKkDevicePassword", this::boxPassword);
    }

    // ---------------------------------------------------------------- scenes

    private Store.Scene scene(StubServer.Req r, String id) throws StubServer.ApiException {
        Store.Scene s = store.scene(id);
        if (s == null) {
            throw StubServer.fail("场景不存在");
        }
        project(r, s.projectId);
        return s;
    }

    /** ?pageIndex&pageSize&ProjectId → SceneManageListBean page. */
    private Object scenePage(StubServer.Req r) throws StubServer.ApiException {
        String projectId = r.param("ProjectId");
        if (!projectId.isEmpty()) {
            project(r, projectId);
        }
        List<Object> rows = new ArrayList<>();
        for (Store.Scene s : store.scenes) {
            Store.Project p = store.project(s.projectId);
            if (store.sees(r.user, p) && (projectId.isEmpty() || projectId.equals(s.projectId))) {
                rows.add(map("sceneId", s.sceneId, "sceneName", s.sceneName, "projectId", s.projectId,
                        "lineNum", s.lines.size(), "createTime", s.createTime));
            }
        }
        return page(rows, intOr(r.param("pageIndex"), 1), intOr(r.param("pageSize"), 50));
    }

    private String sceneName(String name, Store.Scene self, String projectId) throws StubServer.ApiException {
        if (name.isEmpty()) {
            throw StubServer.fail("请输入名称");
        }
        if (name.length() > 20) {
            throw StubServer.fail("场景名称不能超过20个字");
        }
        for (Store.Scene s : store.scenes) {
            if (s != self && s.projectId.equals(projectId) && s.sceneName.equals(name)) {
                throw StubServer.fail("场景名称已存在");
            }
        }
        return name;
    }

    /** A scene line {deviceId, nno, deviceNumber} of the scene's project. */
    private Store.Line sceneLine(StubServer.Req r, JsonObject o, String projectId) throws StubServer.ApiException {
        String devId = Json.str(o, "deviceId", "devId");
        if (devId.isEmpty()) {
            Store.Device d = store.deviceByNum(Json.str(o, "deviceNumber"));
            devId = d == null ? "" : d.devId;
        }
        Store.Line l = line(r, devId, Json.str(o, "nno"));
        if (!l.dev.projectId.equals(projectId)) {
            throw StubServer.fail("线路" + l.dev.devNum + "-" + l.nno + "不属于该项目");
        }
        return l;
    }

    /** body AddSceneRequestBean {projectId, sceneName, kkLineList, scheduleList}. */
    private Object addScene(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Project p = project(r, Json.str(b, "projectId"));
        Store.Scene s = new Store.Scene();
        s.sceneName = sceneName(Json.str(b, "sceneName"), null, p.projectid);
        s.projectId = p.projectid;
        JsonArray lines = Json.array(b, "kkLineList");
        if (lines.size() == 0) {
            throw StubServer.fail("请选择线路");
        }
        for (JsonElement e : lines) {
            Store.Line l = sceneLine(r, e.getAsJsonObject(), p.projectid);
            if (!has(s, l)) {
                s.lines.add(new Store.SceneLine(l.dev.devId, l.nno));
            }
        }
        for (JsonElement e : Json.array(b, "scheduleList")) {
            Store.Schedule sch = new Store.Schedule();
            fillSchedule(sch, e.getAsJsonObject());
            s.schedules.add(sch);
        }
        s.sceneId = store.newId("S");
        s.createTime = Json.dateTime(now());
        for (Store.Schedule sch : s.schedules) {
            sch.scheduleId = store.newId("T");
            sch.createTime = s.createTime;
        }
        store.scenes.add(s);
        r.message = "添加成功";
        return null;
    }

    private static boolean has(Store.Scene s, Store.Line l) {
        for (Store.SceneLine x : s.lines) {
            if (x.deviceId.equals(l.dev.devId) && x.nno == l.nno) {
                return true;
            }
        }
        return false;
    }

    /** body {sceneId, sceneName}. */
    private Object renameScene(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Scene s = scene(r, Json.str(b, "sceneId"));
        s.sceneName = sceneName(Json.str(b, "sceneName", "name"), s, s.projectId);
        r.message = "修改成功";
        return null;
    }

    /** body {sceneId, kkLineList: [{nno, deviceId, deviceNumber}]}: adds the lines not yet in the scene. */
    private Object addSceneLines(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Scene s = scene(r, Json.str(b, "sceneId"));
        List<Store.Line> add = new ArrayList<>();
        for (JsonElement e : Json.array(b, "kkLineList")) {
            add.add(sceneLine(r, e.getAsJsonObject(), s.projectId));
        }
        if (add.isEmpty()) {
            throw StubServer.fail("请选择线路");
        }
        for (Store.Line l : add) {
            if (!has(s, l)) {
                s.lines.add(new Store.SceneLine(l.dev.devId, l.nno));
            }
        }
        r.message = "添加成功";
        return null;
    }

    /** body {sceneId, nno, deviceId, deviceNumber}. */
    private Object deleteSceneLine(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Scene s = scene(r, Json.str(b, "sceneId"));
        String devId = Json.str(b, "deviceId");
        int nno = Json.integer(b, -1, "nno");
        for (Iterator<Store.SceneLine> it = s.lines.iterator(); it.hasNext(); ) {
            Store.SceneLine x = it.next();
            if (x.deviceId.equals(devId) && x.nno == nno) {
                it.remove();
                r.message = "删除成功";
                return null;
            }
        }
        throw StubServer.fail("该线路不在场景中");
    }

    /** SceneRoadListBean: the scene's lines; always a list, also when the scene can't be read. */
    private Object sceneLines(StubServer.Req r) throws StubServer.ApiException {
        Store.Scene s;
        try {
            s = scene(r, r.tail);
        } catch (StubServer.ApiException e) {
            throw StubServer.fail(e.getMessage(), new ArrayList<>());
        }
        List<Object> out = new ArrayList<>();
        for (Store.SceneLine x : s.lines) {
            Store.Line l = store.line(x.deviceId, x.nno);
            if (l != null) {
                out.add(map("deviceId", l.dev.devId, "deviceNumber", l.dev.devNum, "nno", l.nno, "lineName", l.lineName));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- scene timers

    private Map<String, Object> scheduleRow(Store.Scene s, Store.Schedule sch, int index) {
        return map("createTime", sch.createTime, "scheduleId", sch.scheduleId, "sceneId", s.sceneId,
                "scheduleType", sch.scheduleType, "scheduleTimeFront", sch.scheduleTimeFront,
                "scheduleRepeat", sch.scheduleRepeat, "scheduleOperation", sch.scheduleOperation, "ScheduleIndex", index);
    }

    /** DingshiListBean: the scene's timers. */
    private Object schedules(StubServer.Req r) throws StubServer.ApiException {
        Store.Scene s = scene(r, r.tail);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < s.schedules.size(); i++) {
            out.add(scheduleRow(s, s.schedules.get(i), i + 1));
        }
        return out;
    }

    /**
     * Type 1 runs once at "yyyy-MM-dd HH:mm" (in the future); type 2 repeats at "HH:mm" on the days
     * of scheduleRepeat (7 flags, Sunday first); operation 1 on, 0 off.
     */
    private void fillSchedule(Store.Schedule sch, JsonObject o) throws StubServer.ApiException {
        int type = Json.integer(o, 0, "scheduleType");
        String time = Json.str(o, "scheduleTimeFront");
        String repeat = Json.str(o, "scheduleRepeat");
        int op = Json.integer(o, -1, "scheduleOperation");
        if (type == 1) {
            LocalDateTime at = Json.parseDateTime(time);
            if (at == null || time.length() < 16) {
                throw StubServer.fail("请选择定时时间");
            }
            if (!at.isAfter(now())) {
                throw StubServer.fail("单次定时的时间必须晚于当前时间");
            }
            time = at.format(Json.DATE_MINUTE);
            repeat = "0000000";
        } else if (type == 2) {
            try {
                time = LocalTime.parse(time.length() > 5 ? time.substring(time.length() - 5) : time).format(Json.HOUR_MINUTE);
            } catch (DateTimeParseException e) {
                throw StubServer.fail("请选择定时时间");
            }
            if (!repeat.matches("[01]{7}") || !repeat.contains("1")) {
                throw StubServer.fail("请至少选择一天来重复");
            }
        } else {
            throw StubServer.fail("请选择定时类型");
        }
        if (op != 0 && op != 1) {
            throw StubServer.fail("请选择定时状态");
        }
        sch.scheduleType = type;
        sch.scheduleTimeFront = time;
        sch.scheduleRepeat = repeat;
        sch.scheduleOperation = op;
    }

    /** body DingshiInfo with sceneId. */
    private Object addSchedule(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Scene s = scene(r, Json.str(b, "sceneId"));
        Store.Schedule sch = new Store.Schedule();
        fillSchedule(sch, b);
        sch.scheduleId = store.newId("T");
        sch.createTime = Json.dateTime(now());
        s.schedules.add(sch);
        r.message = "添加成功";
        return null;
    }

    private Store.Scene sceneOf(StubServer.Req r, String scheduleId, Store.Schedule[] found) throws StubServer.ApiException {
        for (Store.Scene s : store.scenes) {
            for (Store.Schedule sch : s.schedules) {
                if (sch.scheduleId.equals(scheduleId)) {
                    found[0] = sch;
                    return scene(r, s.sceneId);
                }
            }
        }
        throw StubServer.fail("定时不存在");
    }

    /** body DingshiInfo with scheduleId. */
    private Object editSchedule(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Schedule[] found = new Store.Schedule[1];
        sceneOf(r, Json.str(b, "scheduleId"), found);
        Store.Schedule copy = new Store.Schedule();
        fillSchedule(copy, b);
        found[0].scheduleType = copy.scheduleType;
        found[0].scheduleTimeFront = copy.scheduleTimeFront;
        found[0].scheduleRepeat = copy.scheduleRepeat;
        found[0].scheduleOperation = copy.scheduleOperation;
        r.message = "修改成功";
        return null;
    }

    private Object deleteSchedule(StubServer.Req r) throws StubServer.ApiException {
        Store.Schedule[] found = new Store.Schedule[1];
        Store.Scene s = sceneOf(r, r.tail, found);
        s.schedules.remove(found[0]);
        r.message = "删除成功";
        return null;
    }

    // ---------------------------------------------------------------- sunrise / sunset timings

    /** ?projectId → JingweiTimingBean. */
    private Object sunList(StubServer.Req r) throws StubServer.ApiException {
        Store.Project p = project(r, r.param("projectId"));
        List<Object> out = new ArrayList<>();
        for (Store.SunTiming j : store.sunTimings) {
            if (!j.projectId.equals(p.projectid)) {
                continue;
            }
            Store.Device d = store.device(j.devId);
            StringBuilder names = new StringBuilder();
            for (String n : j.nno.split(",")) {
                Store.Line l = d.line(intOr(n, -1));
                if (l != null) {
                    names.append(names.length() == 0 ? "" : ",").append(l.lineName);
                }
            }
            out.add(map("id", j.id, "devId", d.devId, "devNumber", d.devNum, "address", d.address,
                    "lineName", names.toString(), "nno", j.nno, "repeat", j.repeat, "type", j.type,
                    "delay", j.delay, "action", j.action));
        }
        return out;
    }

    /** body AddJIngweiTimingBean {projectId, nno "1,3", devId, repeat, delay, type a1|a2, action a1|a2}. */
    private void fillSun(StubServer.Req r, Store.SunTiming j, JsonObject b) throws StubServer.ApiException {
        Store.Project p = project(r, Json.str(b, "projectId"));
        String devId = Json.str(b, "devId");
        if (devId.isEmpty()) {
            throw StubServer.fail("请先选择设备");
        }
        Store.Device d = device(r, devId);
        if (!d.projectId.equals(p.projectid)) {
            throw StubServer.fail("设备不属于该项目");
        }
        String nno = Json.str(b, "nno");
        if (nno.isEmpty()) {
            throw StubServer.fail("请选择线路");
        }
        List<String> seen = new ArrayList<>();
        for (String n : nno.split(",")) {
            if (d.line(intOr(n.trim(), -1)) == null) {
                throw StubServer.fail("线路" + n + "不存在");
            }
            if (!seen.contains(n.trim())) {
                seen.add(n.trim());
            }
        }
        String repeat = Json.str(b, "repeat");
        if (!repeat.matches("[01]{7}") || !repeat.contains("1")) {
            throw StubServer.fail("请至少选择一天来重复");
        }
        String type = Json.str(b, "type");
        String action = Json.str(b, "action");
        if (!type.equals("a1") && !type.equals("a2")) {
            throw StubServer.fail("请选择日出或日落触发");
        }
        if (!action.equals("a1") && !action.equals("a2")) {
            throw StubServer.fail("请选择合闸或分闸");
        }
        Integer delay = Json.parseInt(Json.str(b, "delay"));
        if (delay == null || delay < -3600 || delay > 3600) {
            throw StubServer.fail("时间只能设置正负3600秒之间值");
        }
        j.projectId = p.projectid;
        j.devId = d.devId;
        j.nno = String.join(",", seen);
        j.repeat = repeat;
        j.type = type;
        j.action = action;
        j.delay = String.valueOf(delay);
    }

    private Object sunAdd(StubServer.Req r) throws StubServer.ApiException {
        Store.SunTiming j = new Store.SunTiming();
        fillSun(r, j, r.obj());
        j.id = store.newId("J");
        store.sunTimings.add(j);
        r.message = "保存成功";
        return null;
    }

    private Object sunUpdate(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.SunTiming j = sunTiming(r, Json.str(b, "id"));
        Store.SunTiming copy = new Store.SunTiming();
        fillSun(r, copy, b);
        copy.id = j.id;
        store.sunTimings.set(store.sunTimings.indexOf(j), copy);
        r.message = "保存成功";
        return null;
    }

    private Store.SunTiming sunTiming(StubServer.Req r, String id) throws StubServer.ApiException {
        for (Store.SunTiming j : store.sunTimings) {
            if (j.id.equals(id)) {
                project(r, j.projectId);
                return j;
            }
        }
        throw StubServer.fail("定时不存在");
    }

    /** body ["id1","id2"]. */
    private Object sunDelete(StubServer.Req r) throws StubServer.ApiException {
        JsonArray ids = r.arr();
        if (ids.size() == 0) {
            throw StubServer.fail("请选择要删除的定时");
        }
        List<Store.SunTiming> gone = new ArrayList<>();
        for (JsonElement e : ids) {
            gone.add(sunTiming(r, e.isJsonPrimitive() ? e.getAsString() : ""));
        }
        store.sunTimings.removeAll(gone);
        r.message = "删除成功";
        return null;
    }

    // ---------------------------------------------------------------- linkage rules

    private Store.Linkage linkage(StubServer.Req r, String id) throws StubServer.ApiException {
        for (Store.Linkage k : store.linkages) {
            if (k.id.equals(id) && k.userId.equals(r.user.id)) {
                return k;
            }
        }
        throw StubServer.fail("联动配置不存在");
    }

    /** LinkageListBean: the caller's rules. */
    private Object linkageList(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Linkage k : store.linkages) {
            if (k.userId.equals(r.user.id)) {
                out.add(map("id", k.id, "name", k.name, "isValid", k.isValid));
            }
        }
        return out;
    }

    /** body AddLinkageRequestBean {name, condition and|or, validStartTime, validEndTime, linkageConditions, linkageTasks}. */
    private void fillLinkage(StubServer.Req r, Store.Linkage k, JsonObject b) throws StubServer.ApiException {
        String name = Json.str(b, "name");
        if (name.isEmpty()) {
            throw StubServer.fail("请输入名称");
        }
        String condition = Json.str(b, "condition");
        if (!condition.equals("and") && !condition.equals("or")) {
            throw StubServer.fail("请选择条件关系");
        }
        LocalDateTime start = Json.parseDateTime(Json.str(b, "validStartTime"));
        LocalDateTime end = Json.parseDateTime(Json.str(b, "validEndTime"));
        if (start == null || end == null) {
            throw StubServer.fail("请选择生效时间段");
        }
        if (start.isAfter(end)) {
            throw StubServer.fail("开始时间不能晚于结束时间");
        }
        JsonArray conds = Json.array(b, "linkageConditions");
        JsonArray tasks = Json.array(b, "linkageTasks");
        if (conds.size() == 0) {
            throw StubServer.fail("请创建条件");
        }
        if (tasks.size() == 0) {
            throw StubServer.fail("请创建任务");
        }
        List<Store.Cond> cs = new ArrayList<>();
        for (JsonElement e : conds) {
            JsonObject o = e.getAsJsonObject();
            Store.Line l = line(r, Json.str(o, "devId"), Json.str(o, "nno"));
            Store.Cond c = new Store.Cond();
            c.devId = l.dev.devId;
            c.devNum = l.dev.devNum;
            c.nno = String.valueOf(l.nno);
            c.lineName = l.lineName;
            c.alarmValue = Json.str(o, "alarmValue");
            Store.AlarmType t = store.alarmTypes.get(c.alarmValue);
            if (t == null || !("报警".equals(t.kind) || "预警".equals(t.kind))) {
                throw StubServer.fail("请选择条件的报警或预警类型");
            }
            cs.add(c);
        }
        List<Store.Task> ts = new ArrayList<>();
        for (JsonElement e : tasks) {
            JsonObject o = e.getAsJsonObject();
            Store.Line l = line(r, Json.str(o, "devId"), Json.str(o, "nno"));
            Store.Task t = new Store.Task();
            t.devId = l.dev.devId;
            t.devNum = l.dev.devNum;
            t.nno = String.valueOf(l.nno);
            t.lineName = l.lineName;
            t.action = Json.integer(o, 99, "action");
            if (t.action != 1 && t.action != 0 && t.action != -1) {
                throw StubServer.fail("请选择任务动作");
            }
            t.alarmValue = Json.str(o, "alarmValue");
            ts.add(t);
        }
        k.name = name;
        k.condition = condition;
        k.validStartTime = start.format(Json.DATE_MINUTE);
        k.validEndTime = end.format(Json.DATE_MINUTE);
        k.linkageConditions = cs;
        k.linkageTasks = ts;
    }

    private Object linkageAdd(StubServer.Req r) throws StubServer.ApiException {
        Store.Linkage k = new Store.Linkage();
        fillLinkage(r, k, r.obj());
        k.id = store.newId("K");
        k.userId = r.user.id;
        k.isValid = 1;
        store.linkages.add(k);
        r.message = "保存成功";
        return null;
    }

    private Object linkageUpdate(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Linkage k = linkage(r, Json.str(b, "id"));
        Store.Linkage copy = new Store.Linkage();
        fillLinkage(r, copy, b);
        k.name = copy.name;
        k.condition = copy.condition;
        k.validStartTime = copy.validStartTime;
        k.validEndTime = copy.validEndTime;
        k.linkageConditions = copy.linkageConditions;
        k.linkageTasks = copy.linkageTasks;
        r.message = "保存成功";
        return null;
    }

    /** LinkageDetailBean: the rule as AddLinkageRequestBean. */
    private Object linkageDetail(StubServer.Req r) throws StubServer.ApiException {
        Store.Linkage k = linkage(r, r.tail);
        List<Object> conds = new ArrayList<>(), tasks = new ArrayList<>();
        for (Store.Cond c : k.linkageConditions) {
            conds.add(map("devId", c.devId, "devNum", c.devNum, "nno", c.nno, "lineName", c.lineName,
                    "alarmValue", c.alarmValue));
        }
        for (Store.Task t : k.linkageTasks) {
            tasks.add(map("devId", t.devId, "devNum", t.devNum, "nno", t.nno, "lineName", t.lineName,
                    "action", t.action, "alarmValue", t.alarmValue));
        }
        return map("id", k.id, "name", k.name, "condition", k.condition, "validStartTime", k.validStartTime,
                "validEndTime", k.validEndTime, "linkageConditions", conds, "linkageTasks", tasks);
    }

    /** Switches the rule on when off and off when on. */
    private Object linkageEnable(StubServer.Req r) throws StubServer.ApiException {
        Store.Linkage k = linkage(r, r.tail);
        k.isValid = k.isValid == 1 ? 0 : 1;
        r.message = k.isValid == 1 ? "启用成功" : "停用成功";
        return null;
    }

    private Object linkageDelete(StubServer.Req r) throws StubServer.ApiException {
        store.linkages.remove(linkage(r, r.tail));
        r.message = "删除成功";
        return null;
    }

    // ---------------------------------------------------------------- electric-box password

    /** ?devIDsss=id1,id2&password: sets the box password of those devices. */
    private Object boxPassword(StubServer.Req r) throws StubServer.ApiException {
        String ids = r.param("devIDsss");
        String pass = r.param("password");
        if (ids.isEmpty()) {
            throw StubServer.fail("请选择设备");
        }
        if (pass.isEmpty()) {
            throw StubServer.fail("密码不能为空");
        }
        if (pass.length() < 6) {
            throw StubServer.fail("密码不能少于6位");
        }
        if (pass.length() > 16 || pass.contains(" ")) {
            throw StubServer.fail("密码为6-16位字母、数字或符号");
        }
        List<Store.Device> devices = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Store.Device d = device(r, id.trim());
            if (!store.may(r.user, d.devId, "roleAction2")) {
                throw StubServer.fail("您当前没有权限修改设备" + d.devNum + "的参数");
            }
            devices.add(d);
        }
        for (Store.Device d : devices) {
            d.password = pass;
        }
        r.message = "修改成功，共" + devices.size() + "台设备";
        return null;
    }
}
