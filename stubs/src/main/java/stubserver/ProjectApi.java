/*
 * Part of the stand-in for the app's backend server (see StubServer): projects and their summaries,
 * the region tree, device types, devices (list, detail, the caller's rights on one), looking a
 * device up by its code and binding it to a project, and maintenance records.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ProjectApi extends Api {

    ProjectApi(Store store) {
        super(store);
    }

    @Override
    void register(StubServer.Router r) {
        r.add("POST", "dgj/firecontrolAiproject/getProjectList", this::projectList);
        r.add("GET", "dgj/region/getRegion", this::regions);
        r.add("GET", "dgj/firecontrolDevicetype/list", this::deviceTypes);
        r.add("GET", "dgj/device/getDeviceList", this::deviceList);
        r.add("GET", "dgj/device/getDeviceDetail", this::deviceDetail);
        r.add("GET", "dgj/device/getDevicePermissions", this::permissions);
        r.add("GET", "dgj/firecontrolAiprojectdevice/getProjectDeviceByDevNum", this::deviceByNum);
        r.add("PUT", "dgj/firecontrolAiprojectdevice/bindDevice", this::bindDevice);
        r.add("GET", "dgj/firecontrolMaintenanceInfo/scan", this::scan);
        r.add("POST", "dgj/firecontrolMaintenanceInfo/getMaintenanceListPage", this::maintenanceList);
        r.add("POST", "dgj/firecontrolMaintenanceInfo/addMaintenance", this::addMaintenance);
        r.add("POST", "dgj/firecontrolMaintenanceInfo/UpdateMaintenance", this::updateMaintenance);
    }

    // ---------------------------------------------------------------- projects and regions

    /** body {provinceId, cityId, areaId, projectName, pageIndex, pageSize}; "" means no filter / all rows. */
    private Object projectList(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Integer province = Json.parseInt(Json.str(b, "provinceId"));
        Integer city = Json.parseInt(Json.str(b, "cityId"));
        Integer area = Json.parseInt(Json.str(b, "areaId", "countyId"));
        String name = Json.str(b, "projectName").toLowerCase();
        List<Object> rows = new ArrayList<>();
        for (Store.Project p : store.projects(r.user)) {
            if ((province == null || province == 0 || p.provinceId == province)
                    && (city == null || city == 0 || p.cityId == city)
                    && (area == null || area == 0 || p.areaId == area)
                    && (name.isEmpty() || p.projectname.toLowerCase().contains(name))) {
                rows.add(projectRecord(p));
            }
        }
        return page(rows, Json.integer(b, 1, "pageIndex", "pageNo"), Json.integer(b, 0, "pageSize"));
    }

    /** ProjectListBean.Records: the project and its figures (alarm figures for this month). */
    private Map<String, Object> projectRecord(Store.Project p) {
        int devices = 0, online = 0, month = 0, handled = 0, day = 0, maint = 0;
        LocalDate today = today();
        for (Store.Device d : store.devices) {
            if (!p.projectid.equals(d.projectId)) {
                continue;
            }
            devices++;
            if (store.state(d) != 7) {
                online++;
            }
            maint += store.maintenance(d).size();
        }
        for (Store.Alarm a : store.alarms) {
            Store.Device d = store.device(a.devId);
            if (!p.projectid.equals(d.projectId)) {
                continue;
            }
            LocalDate ad = a.created.toLocalDate();
            if (ad.getYear() == today.getYear() && ad.getMonthValue() == today.getMonthValue()) {
                month++;
                if (a.ended != null) {
                    handled++;
                }
            }
            if (ad.equals(today)) {
                day++;
            }
        }
        return map("aiproject", map("projectid", p.projectid, "projectname", p.projectname, "address", p.address,
                        "createtime", Json.date(p.created), "latitude", p.latitude, "longitude", p.longitude),
                "projectListDataSummaryVO", map("deviceNum", String.valueOf(devices),
                        "onlineDeviceNum", String.valueOf(online),
                        "onlineDeviceRate", Json.percent(online, devices),
                        "monthPoliceNum", String.valueOf(month),
                        "processedNum", String.valueOf(handled),
                        "processedRate", Json.percent(handled, month),
                        "untreatedNum", String.valueOf(month - handled),
                        "maintenanceNum", String.valueOf(maint),
                        "dayPoliceNum", String.valueOf(day)));
    }

    /** The regions under regionId (0: the provinces). */
    private Object regions(StubServer.Req r) {
        int parent = intOr(r.param("regionId"), 0);
        List<Object> out = new ArrayList<>();
        for (Store.Region g : store.regions) {
            if (g.parentId == parent) {
                out.add(map("regionId", g.regionId, "regionName", g.regionName));
            }
        }
        return out;
    }

    private Object deviceTypes(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.DeviceType t : store.deviceTypes) {
            out.add(map("path", t.path, "name", t.name, "docid", "", "devicecontent", t.typename, "typedoes", "",
                    "createtime", Json.date(store.startDay.minusDays(900)), "createdby", "admin", "shopconnect", "",
                    "iconid", t.iconid, "typename", t.typename, "deleted", 0, "typeid", t.typeid, "seqnum", t.seqnum,
                    "typeNum", t.typeNum, "ifgroom", 0, "officialamount", 0, "renewcontractmoney", 0, "typeprpo", ""));
        }
        return out;
    }

    // ---------------------------------------------------------------- devices

    /** ?projectId&typeNum&deviceNum&deviceState&userId&pageIndex&pageSize → DeviceListBean page. */
    private Object deviceList(StubServer.Req r) throws StubServer.ApiException {
        String projectId = r.param("projectId");
        if (!projectId.isEmpty()) {
            project(r, projectId);
        }
        String typeNum = r.param("typeNum");
        String num = r.param("deviceNum").toLowerCase();
        String state = r.param("deviceState");
        List<Object> rows = new ArrayList<>();
        for (Store.Device d : store.devices(r.user, projectId)) {
            int st = store.state(d);
            if ((typeNum.isEmpty() || typeNum.equals(d.typeNum))
                    && (num.isEmpty() || d.devNum.toLowerCase().contains(num) || d.devName.toLowerCase().contains(num))
                    && (state.isEmpty() || state.equals(String.valueOf(st)))) {
                rows.add(map("__row_number__", rows.size() + 1, "DevID", d.devId, "ProjectID", d.projectId,
                        "DeviceState", st, "DevName", d.devName,
                        "SimulationIcon", store.type(d.typeNum) == null ? "" : store.type(d.typeNum).path,
                        "DevNum", d.devNum, "TypeNum", d.typeNum, "Address", d.address,
                        "ProjectName", store.project(d.projectId).projectname));
            }
        }
        return page(rows, intOr(r.param("pageIndex"), 1), intOr(r.param("pageSize"), 20));
    }

    private Object deviceDetail(StubServer.Req r) throws StubServer.ApiException {
        Store.Device d = device(r, r.param("deviceId"));
        return map("deviceNum", d.devNum, "address", d.address, "projectName", store.project(d.projectId).projectname,
                "deviceTypeName", store.typeName(d), "iccid", d.iccid,
                "validDate", Json.dateTime(d.installed.plusDays(d.validDays)),
                "deviceState", String.valueOf(store.state(d)));
    }

    /** The caller's rights on the device: roleAction1 switching, 2 parameters, 3 handling alarms. */
    private Object permissions(StubServer.Req r) throws StubServer.ApiException {
        Store.Device d = device(r, r.param("deviceId"));
        return store.rights(r.user, d.devId);
    }

    /**
     * ?devNum&projectId: a device bound to this project comes with its project and place; a device
     * reported but not bound comes with its id only; an unknown code comes back empty.
     */
    private Object deviceByNum(StubServer.Req r) throws StubServer.ApiException {
        String projectId = r.param("projectId");
        Store.Project p = project(r, projectId);
        Store.Device d = store.deviceByNum(r.param("devNum"));
        if (d == null) {
            r.message = "未查询到该设备，请确认设备已上报";
            return bindRecord(null, null);
        }
        if (d.bound() && !d.projectId.equals(p.projectid)) {
            Store.Project other = store.project(d.projectId);
            throw StubServer.fail("该设备已绑定在项目“" + (store.sees(r.user, other) ? other.projectname : "其他项目") + "”下");
        }
        r.message = d.bound() ? "该设备已绑定本项目" : "该设备尚未绑定项目";
        return bindRecord(d, d.bound() ? p : null);
    }

    private Map<String, Object> bindRecord(Store.Device d, Store.Project p) {
        boolean bound = d != null && p != null;
        return map("seqnum", d == null ? "" : String.valueOf(d.seq),
                "projectdevid", bound ? "PD" + d.devId : "",
                "projectid", bound ? p.projectid : "",
                "devid", d == null ? "" : d.devId,
                "devName", d == null ? "" : d.devName,
                "typeName", d == null ? "" : store.typeName(d),
                "provinceid", bound ? String.valueOf(d.provinceId) : "",
                "provincename", bound ? store.regionName(d.provinceId) : "",
                "cityid", bound ? String.valueOf(d.cityId) : "",
                "cityname", bound ? store.regionName(d.cityId) : "",
                "areaid", bound ? String.valueOf(d.areaId) : "",
                "areaname", bound ? store.regionName(d.areaId) : "",
                "address", d == null ? "" : d.address,
                "installtime", bound ? Json.dateTime(d.installed) : "");
    }

    /** body AlterDeviceSubBean: binds the device to the project and keeps its name, place and address. */
    private Object bindDevice(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Device d = store.device(Json.str(b, "devid"));
        if (d == null) {
            throw StubServer.fail("设备不存在");
        }
        String projectId = Json.str(b, "projectid");
        if (projectId.isEmpty()) {
            throw StubServer.fail("请选择设备所属项目");
        }
        Store.Project p = project(r, projectId);
        if (d.bound() && !d.projectId.equals(p.projectid)) {
            throw StubServer.fail("该设备已绑定在其他项目下");
        }
        String name = Json.str(b, "devName");
        String address = Json.str(b, "address");
        Integer province = Json.parseInt(Json.str(b, "provinceid"));
        Integer city = Json.parseInt(Json.str(b, "cityid"));
        Integer area = Json.parseInt(Json.str(b, "areaid"));
        if (name.isEmpty()) {
            throw StubServer.fail("请输入设备名称");
        }
        if (address.isEmpty()) {
            throw StubServer.fail("请输入详细地址");
        }
        Store.Region pr = province == null ? null : store.region(province);
        Store.Region ci = city == null ? null : store.region(city);
        Store.Region ar = area == null ? null : store.region(area);
        if (pr == null || ci == null || ar == null || ci.parentId != pr.regionId || ar.parentId != ci.regionId) {
            throw StubServer.fail("请选择正确的省市区地址");
        }
        boolean isNew = !d.bound();
        d.projectId = p.projectid;
        d.devName = name;
        d.address = address;
        d.provinceId = pr.regionId;
        d.cityId = ci.regionId;
        d.areaId = ar.regionId;
        r.message = isNew ? "设备绑定成功" : "保存成功";
        return null;
    }

    /** ?devNum → the device's project, when the caller manages it; empty fields otherwise. */
    private Object scan(StubServer.Req r) {
        Store.Device d = store.deviceByNum(r.param("devNum"));
        if (d == null || !store.sees(r.user, d)) {
            r.message = "查询的设备不在您所管理的范围内";
            return map("projectid", "", "projectname", "", "deviceObj", map("devid", ""));
        }
        Store.Project p = store.project(d.projectId);
        return map("projectid", p.projectid, "projectname", p.projectname,
                "deviceObj", map("devid", d.devId));
    }

    // ---------------------------------------------------------------- maintenance

    /** body {pageNo, pageSize, devNum, dateType ("0" day, "1" month), year, month, day} → newest first. */
    private Object maintenanceList(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        String devNum = Json.str(b, "devNum").toLowerCase();
        boolean month = "1".equals(Json.str(b, "dateType"));
        int y = Json.integer(b, 0, "year"), m = Json.integer(b, 0, "month"), dd = Json.integer(b, 0, "day");
        String prefix = y <= 0 || m <= 0 ? "" : month ? String.format("%04d-%02d", y, m) : String.format("%04d-%02d-%02d", y, m, dd);
        List<Store.Maint> hits = new ArrayList<>();
        for (Store.Maint x : store.maintenance) {
            Store.Device d = store.device(x.devid);
            if (store.sees(r.user, d) && (devNum.isEmpty() || d.devNum.toLowerCase().contains(devNum))
                    && x.maintenancedate.startsWith(prefix)) {
                hits.add(x);
            }
        }
        hits.sort((a, c) -> (c.maintenancedate + c.createtime).compareTo(a.maintenancedate + a.createtime));
        List<Object> rows = new ArrayList<>();
        for (Store.Maint x : hits) {
            rows.add(maintRecord(x));
        }
        return page(rows, Json.integer(b, 1, "pageNo", "page"), Json.integer(b, 0, "pageSize"));
    }

    private Map<String, Object> maintRecord(Store.Maint x) {
        Store.Device d = store.device(x.devid);
        Store.Project p = store.project(d.projectId);
        Store.User u = store.user(x.prouserid);
        return map("seqnum", x.seqnum, "maintenanceid", x.maintenanceid, "devid", x.devid,
                "maintenancedate", x.maintenancedate, "maintenancecontext", x.maintenancecontext,
                "faultcontext", x.faultcontext, "solveresult", x.solveresult, "opinion", x.opinion,
                "maintenancebefore", x.maintenancebefore, "maintenanceafter", x.maintenanceafter,
                "prouserName", u == null ? "" : u.realname, "prouserid", x.prouserid, "prouserphone", x.prouserphone,
                "createtime", x.createtime, "projectName", p == null ? "" : p.projectname, "devNum", d.devNum,
                "address", d.address, "status", x.status);
    }

    /** body WeibaoInfoBean: a new record for a device the caller manages. */
    private Object addMaintenance(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        Store.Device d = device(r, Json.str(b, "devid"));
        Store.Maint x = new Store.Maint();
        x.devid = d.devId;
        x.seqnum = store.newId("");
        x.maintenanceid = "M" + x.seqnum;
        x.createtime = Json.dateTime(now());
        x.maintenancebefore = "";
        x.maintenanceafter = "";
        x.prouserid = r.user.id;
        x.prouserphone = r.user.phone;
        fillMaintenance(x, b);
        store.maintenance.add(x);
        r.message = "添加成功";
        return null;
    }

    /** body WeibaoInfoBean with maintenanceid: changes that record. */
    private Object updateMaintenance(StubServer.Req r) throws StubServer.ApiException {
        JsonObject b = r.obj();
        String id = Json.str(b, "maintenanceid");
        Store.Maint x = null;
        for (Store.Maint m : store.maintenance) {
            if (m.maintenanceid.equals(id)) {
                x = m;
            }
        }
        if (x == null) {
            throw StubServer.fail("维保记录不存在");
        }
        device(r, x.devid);
        String devid = Json.str(b, "devid");
        if (!devid.isEmpty() && !devid.equals(x.devid)) {
            throw StubServer.fail("维保记录的设备不能修改");
        }
        fillMaintenance(x, b);
        r.message = "修改成功";
        return null;
    }

    private void fillMaintenance(Store.Maint x, JsonObject b) throws StubServer.ApiException {
        LocalDate date = Json.parseDate(Json.str(b, "maintenancedate"));
        if (date == null) {
            throw StubServer.fail("请选择维保日期");
        }
        if (date.isAfter(today())) {
            throw StubServer.fail("维保日期不能晚于今天");
        }
        String context = Json.str(b, "maintenancecontext");
        if (context.isEmpty()) {
            throw StubServer.fail("请填写维保内容");
        }
        x.maintenancedate = Json.date(date);
        x.maintenancecontext = context;
        x.faultcontext = Json.str(b, "faultcontext");
        x.solveresult = Json.str(b, "solveresult");
        x.opinion = Json.str(b, "opinion");
        if (Json.has(b, "maintenancebefore")) {
            x.maintenancebefore = Json.str(b, "maintenancebefore");
        }
        if (Json.has(b, "maintenanceafter")) {
            x.maintenanceafter = Json.str(b, "maintenanceafter");
        }
        String user = Json.str(b, "prouserid");
        if (!user.isEmpty() && store.user(user) != null) {
            x.prouserid = user;
        }
        String phone = Json.str(b, "prouserphone");
        if (!phone.isEmpty()) {
            x.prouserphone = phone;
        }
        x.status = Json.integer(b, x.status, "status");
    }
}
