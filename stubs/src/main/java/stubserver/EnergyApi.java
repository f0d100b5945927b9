/*
 * Part of the stand-in for the app's backend server (see StubServer): electricity and load figures
 * of a project, its devices and their lines, by hour, day, week, month and year. All figures come
 * from the Meter, so they add up across the screens.
 */
package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EnergyApi extends Api {

    EnergyApi(Store store) {
        super(store);
    }

    @Override
    void register(StubServer.Router r) {
        r.add("GET", "dgj/dianliang/kwhStatistics", this::statistics);
        r.add("GET", "dgj/dianliang/kwhYearMonthData", this::devicesOfMonth);
        r.add("GET", "dgj/dianliang/deviceTwoYearsKwhData", this::twoYears);
        r.add("GET", "dgj/dianliang/lineKwhData", this::linesOfDevice);
        r.add("GET", "dgj/firecontrolProjectkwhhour/getProjectHourKwh", this::loadByHour);
        r.add("GET", "dgj/firecontrolProjectkwhday/getProjectWeekDayKwh", this::loadByWeekday);
        r.add("GET", "dgj/firecontrolProjectkwhday/getProjectYearKwh", this::loadByMonth);
    }

    /** The lines of the project's devices. */
    private List<Store.Line> lines(StubServer.Req r) throws StubServer.ApiException {
        Store.Project p = project(r, r.param("projectId"));
        List<Store.Line> out = new ArrayList<>();
        for (Store.Device d : store.devices(r.user, p.projectid)) {
            out.addAll(d.lines);
        }
        return out;
    }

    private double days(List<Store.Line> lines, LocalDate from, LocalDate to, LocalDateTime now) {
        double sum = 0;
        for (Store.Line l : lines) {
            sum += store.meter.kwhDays(l, from, to, now);
        }
        return sum;
    }

    private double month(List<Store.Line> lines, YearMonth m, LocalDateTime now) {
        return days(lines, m.atDay(1), m.atEndOfMonth(), now);
    }

    /** MonthYearDianBean: this month so far, last month, this year so far. */
    private Object statistics(StubServer.Req r) throws StubServer.ApiException {
        List<Store.Line> lines = lines(r);
        LocalDateTime now = now();
        LocalDate today = now.toLocalDate();
        YearMonth m = YearMonth.from(today);
        return map("thisMonthKwh", (float) Json.round2(days(lines, m.atDay(1), today, now)),
                "lastMonthKwh", (float) Json.round2(month(lines, m.minusMonths(1), now)),
                "thisYearKwh", (float) Json.round2(days(lines, today.withDayOfYear(1), today, now)));
    }

    /** ?projectId&yearMonth=yyyy-MM → DeviceDianListBean: each metering device's energy in that month. */
    private Object devicesOfMonth(StubServer.Req r) throws StubServer.ApiException {
        Store.Project p = project(r, r.param("projectId"));
        YearMonth m = yearMonth(r.param("yearMonth"));
        LocalDateTime now = now();
        List<Object> out = new ArrayList<>();
        for (Store.Device d : store.devices(r.user, p.projectid)) {
            if (d.lines.isEmpty()) {
                continue;
            }
            out.add(map("devID", d.devId, "devNum", d.devNum, "devAddress", d.address, "devStatus", store.state(d),
                    "kwh", Json.fixed(month(d.lines, m, now), 2), "linkman", p.contactName, "linkmanTel", p.contactPhone));
        }
        return out;
    }

    private static YearMonth yearMonth(String s) throws StubServer.ApiException {
        try {
            return YearMonth.parse(s.trim().length() > 7 ? s.trim().substring(0, 7) : s.trim(), Json.MONTH);
        } catch (DateTimeParseException e) {
            throw StubServer.fail("年月格式错误，应为yyyy-MM");
        }
    }

    /**
     * LastTwoYearDianBean: {"<this year>": {"yyyy-01".."yyyy-12"}, "<last year>": {...}, "tongbi": change
     * in percent against the same month last year, months 1..now, "zengzhang": {thisYear, lastYear}
     * over January to today's date}.
     */
    private Object twoYears(StubServer.Req r) throws StubServer.ApiException {
        List<Store.Line> lines = lines(r);
        LocalDateTime now = now();
        LocalDate today = now.toLocalDate();
        int y = today.getYear();
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Double> thisYear = new LinkedHashMap<>(), lastYear = new LinkedHashMap<>(), tongbi = new LinkedHashMap<>();
        for (int mo = 1; mo <= 12; mo++) {
            double t = month(lines, YearMonth.of(y, mo), now);
            double l = month(lines, YearMonth.of(y - 1, mo), now);
            thisYear.put(String.format("%04d-%02d", y, mo), Json.round2(t));
            lastYear.put(String.format("%04d-%02d", y - 1, mo), Json.round2(l));
            if (mo <= today.getMonthValue()) {
                if (mo == today.getMonthValue()) {
                    LocalDate sameDay = today.minusYears(1);
                    l = days(lines, sameDay.withDayOfMonth(1), sameDay, now);
                }
                tongbi.put(String.format("%04d-%02d", y, mo), l == 0 ? 0.0 : Json.round2((t - l) * 100 / l));
            }
        }
        out.put(String.valueOf(y), thisYear);
        out.put(String.valueOf(y - 1), lastYear);
        out.put("tongbi", tongbi);
        LocalDate lastYearToday = today.minusYears(1);
        out.put("zengzhang", map("lastYear", Json.round2(days(lines, lastYearToday.withDayOfYear(1), lastYearToday, now)),
                "thisYear", Json.round2(days(lines, today.withDayOfYear(1), today, now))));
        return out;
    }

    /**
     * ?devId&dateType=1|2&date=yyyy-MM-dd|yyyy-MM → DeviceRoadDianListBean: each line's energy on that
     * day or in that month; a three-phase line also by phase (productTypeId 2 main, 3..5 A..C).
     */
    private Object linesOfDevice(StubServer.Req r) throws StubServer.ApiException {
        Store.Device d = device(r, r.param("devId"));
        String dateType = r.param("dateType");
        String date = r.param("date");
        LocalDate from, to;
        if ("2".equals(dateType)) {
            YearMonth m = yearMonth(date);
            from = m.atDay(1);
            to = m.atEndOfMonth();
        } else if ("1".equals(dateType) || dateType.isEmpty()) {
            from = Json.parseDate(date);
            if (from == null) {
                throw StubServer.fail("日期格式错误，应为yyyy-MM-dd");
            }
            to = from;
        } else {
            throw StubServer.fail("日期类型错误");
        }
        LocalDateTime now = now();
        List<Object> out = new ArrayList<>();
        for (Store.Line l : d.lines) {
            double kwh = store.meter.kwhDays(l, from, to, now);
            out.add(map("lineName", l.lineName, "kwh", Json.fixed(kwh, 2), "productTypeId", 2));
            if (l.phase == 3) {
                double[] share = new double[3];
                double sum = 0;
                for (int p = 0; p < 3; p++) {
                    share[p] = 0.94 + 0.12 * Meter.rnd(l.key() + "k" + p, from.toEpochDay());
                    sum += share[p];
                }
                for (int p = 0; p < 3; p++) {
                    out.add(map("lineName", l.lineName, "kwh", Json.fixed(kwh * share[p] / sum, 2), "productTypeId", 3 + p));
                }
            }
        }
        return out;
    }

    private static Map<String, Object> loadRow(int time, double current, double previous) {
        return map("time", String.valueOf(time), "afterPower", Json.fixed(previous, 2), "prePower", Json.fixed(current, 2));
    }

    /** FuzaiListBean by hour "0".."23": prePower today, afterPower yesterday (kWh in the hour). */
    private Object loadByHour(StubServer.Req r) throws StubServer.ApiException {
        List<Store.Line> lines = lines(r);
        LocalDateTime now = now();
        LocalDate today = now.toLocalDate();
        List<Object> out = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            double t = 0, y = 0;
            for (Store.Line l : lines) {
                t += store.meter.kwhHour(l, today, h, now);
                y += store.meter.kwhHour(l, today.minusDays(1), h, now);
            }
            out.add(loadRow(h, t, y));
        }
        return out;
    }

    /** FuzaiListBean by weekday "1" (Monday).."7": prePower this week, afterPower last week. */
    private Object loadByWeekday(StubServer.Req r) throws StubServer.ApiException {
        List<Store.Line> lines = lines(r);
        LocalDateTime now = now();
        LocalDate monday = now.toLocalDate().with(DayOfWeek.MONDAY);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday.plusDays(i);
            out.add(loadRow(i + 1, days(lines, d, d, now), days(lines, d.minusWeeks(1), d.minusWeeks(1), now)));
        }
        return out;
    }

    /** FuzaiListBean by month "1".."12": prePower this year, afterPower last year. */
    private Object loadByMonth(StubServer.Req r) throws StubServer.ApiException {
        List<Store.Line> lines = lines(r);
        LocalDateTime now = now();
        int y = now.getYear();
        List<Object> out = new ArrayList<>();
        for (int mo = 1; mo <= 12; mo++) {
            out.add(loadRow(mo, month(lines, YearMonth.of(y, mo), now), month(lines, YearMonth.of(y - 1, mo), now)));
        }
        return out;
    }
}
