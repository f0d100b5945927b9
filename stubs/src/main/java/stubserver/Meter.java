/*
 * Part of the stand-in for the app's backend server (see StubServer): the lines' readings. The real
 * server stores what the breakers report; this one derives every reading (current, voltage, power,
 * temperature, leakage) and every energy figure from the line, the time and a fixed hash, so the
 * same question always gets the same answer and figures add up (hours to days to months to years,
 * lines to devices to projects). A line reads no current while it is switched off, nothing before
 * its device was installed and nothing after the device went offline.
 */
package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Meter {

    /** Share of the typical current per hour of a working day. */
    private static final double[] PROFILE = {0.22, 0.2, 0.18, 0.18, 0.2, 0.26, 0.4, 0.62, 0.85, 0.98, 1.0, 1.0,
            0.92, 0.95, 1.0, 1.0, 0.97, 0.9, 0.78, 0.66, 0.55, 0.45, 0.35, 0.27};

    private final Store store;
    /**
     * Energy of past days by line and day. A past day's figure depends only on the seed, so the
     * cache is kept across fresh servers in one process (each test starts its own).
     */
    private static final Map<String, Double> dayCache = new ConcurrentHashMap<>();

    Meter(Store store) {
        this.store = store;
    }

    /** A fixed number in [0, 1) for a key and a slot. */
    static double rnd(String key, long slot) {
        long h = key.hashCode() * 0x9E3779B97F4A7C15L ^ (slot + 0x632BE59BD9B4E019L) * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        h *= 0xc4ceb9fe1a85ec53L;
        h ^= h >>> 33;
        return (h >>> 11) * 0x1.0p-53;
    }

    private static long slot(LocalDateTime t) {
        return t.toEpochSecond(ZoneOffset.UTC) / 600;
    }

    /** Whether the device reports at that time: installed, and not gone offline. */
    boolean reports(Store.Device d, LocalDateTime t) {
        return !t.isBefore(d.installed) && (d.offlineSince == null || t.isBefore(d.offlineSince));
    }

    /** The time of the latest reading: now, or when the device went offline. */
    LocalDateTime lastReport(Store.Device d, LocalDateTime now) {
        return d.offlineSince != null && d.offlineSince.isBefore(now) ? d.offlineSince.minusMinutes(1) : now;
    }

    private double load(LocalDateTime t) {
        double p = PROFILE[t.getHour()];
        DayOfWeek w = t.getDayOfWeek();
        if (w == DayOfWeek.SATURDAY || w == DayOfWeek.SUNDAY) {
            p = 0.25 + (p - 0.2) * 0.6;
        }
        return p * (1 + 0.18 * Math.cos(2 * Math.PI * (t.getMonthValue() - 7) / 12.0));
    }

    private double yearFactor(Store.Line l, int year) {
        return year >= store.startDay.getYear() ? 1.0 : 0.88 + 0.08 * rnd(l.key() + "y", year);
    }

    /** Current in amps (phase current of a three-phase line); 0 when switched off or not reporting. */
    double current(Store.Line l, LocalDateTime t) {
        if (!reports(l.dev, t) || store.isOff(l, t)) {
            return 0;
        }
        return l.baseCurrent * load(t) * (0.85 + 0.3 * rnd(l.key(), slot(t))) * yearFactor(l, t.getYear());
    }

    /** Current of phase 1..3 of a three-phase line. */
    double phaseCurrent(Store.Line l, LocalDateTime t, int phase) {
        return current(l, t) * (0.94 + 0.12 * rnd(l.key() + "p" + phase, slot(t)));
    }

    /** Line voltage: 380 V class for the main of a three-phase line (phase 0), else 220 V class. */
    double voltage(Store.Line l, LocalDateTime t, int phase) {
        double nominal = l.phase == 3 && phase == 0 ? 380 : 220;
        return nominal * (0.97 + 0.06 * rnd(l.key() + "v" + phase, slot(t)));
    }

    /** Active power in watts. */
    double power(Store.Line l, LocalDateTime t) {
        double i = current(l, t);
        if (i == 0) {
            return 0;
        }
        return l.phase == 3 ? 1.732 * voltage(l, t, 0) * i * 0.92 : voltage(l, t, 0) * i * 0.92;
    }

    /** Temperature in °C, rising with the load. */
    double temperature(Store.Line l, LocalDateTime t, int phase) {
        double share = current(l, t) / (l.baseCurrent * 1.25);
        return 21 + 11 * share + 2.5 * rnd(l.key() + "t" + phase, slot(t));
    }

    /** Leakage current in mA. */
    double leakage(Store.Line l, LocalDateTime t) {
        double r = rnd(l.key() + "l", slot(t));
        double share = current(l, t) / (l.baseCurrent * 1.25);
        return 0.6 + 3.4 * r * r + 0.9 * share;
    }

    /** Energy used in one clock hour, kWh (up to now for the current hour, 0 in the future). */
    double kwhHour(Store.Line l, LocalDate d, int hour, LocalDateTime now) {
        LocalDateTime from = d.atTime(hour, 0);
        if (!from.isBefore(now)) {
            return 0;
        }
        double sum = 0;
        for (int m = 5; m < 60; m += 10) {
            LocalDateTime t = from.plusMinutes(m);
            if (t.isAfter(now)) {
                break;
            }
            sum += power(l, t) / 1000.0 / 6.0;
        }
        return sum;
    }

    /** Energy used on a day, kWh; past days are remembered. */
    double kwhDay(Store.Line l, LocalDate d, LocalDateTime now) {
        if (d.isAfter(now.toLocalDate())) {
            return 0;
        }
        boolean past = d.isBefore(now.toLocalDate());
        String key = l.key() + "|" + d;
        if (past) {
            Double c = dayCache.get(key);
            if (c != null) {
                return c;
            }
        }
        double sum = 0;
        if (!d.atTime(23, 59).isBefore(l.dev.installed)) {
            for (int h = 0; h < 24; h++) {
                sum += kwhHour(l, d, h, now);
            }
        }
        if (past) {
            dayCache.put(key, sum);
        }
        return sum;
    }

    /** Energy over the days from..to (both included), kWh. */
    double kwhDays(Store.Line l, LocalDate from, LocalDate to, LocalDateTime now) {
        double sum = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            sum += kwhDay(l, d, now);
        }
        return sum;
    }

    double kwhMonth(Store.Line l, int year, int month, LocalDateTime now) {
        LocalDate first = LocalDate.of(year, month, 1);
        return kwhDays(l, first, first.plusMonths(1).minusDays(1), now);
    }

    /** The meter's total: a fixed starting figure plus the energy of the last year. */
    double meterTotal(Store.Line l, LocalDateTime now) {
        LocalDate today = now.toLocalDate();
        return 1200 + 800 * rnd(l.key() + "m", 0) + kwhDays(l, today.minusDays(365), today, now);
    }
}
