/*
 * Part of the stand-in for the app's backend server (see StubServer): reading values out of the
 * JSON bodies the app sends, and formatting numbers and dates the way the app's beans expect them.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE_MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");

    private Json() {
    }

    /** The first of the keys present in the object (exact name first, then ignoring case), as text; "" if none. */
    static String str(JsonObject o, String... keys) {
        JsonElement e = find(o, keys);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString().trim();
        }
        return e.toString();
    }

    /** Like str, read as an integer; def when absent, empty or not a number. */
    static int integer(JsonObject o, int def, String... keys) {
        String s = str(o, keys);
        if (s.isEmpty()) {
            return def;
        }
        try {
            return new BigDecimal(s).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return def;
        }
    }

    static JsonArray array(JsonObject o, String... keys) {
        JsonElement e = find(o, keys);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static boolean has(JsonObject o, String... keys) {
        JsonElement e = find(o, keys);
        return e != null && !e.isJsonNull();
    }

    private static JsonElement find(JsonObject o, String... keys) {
        if (o == null) {
            return null;
        }
        for (String k : keys) {
            if (o.has(k)) {
                return o.get(k);
            }
        }
        for (String k : keys) {
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                if (en.getKey().equalsIgnoreCase(k)) {
                    return en.getValue();
                }
            }
        }
        return null;
    }

    static Integer parseInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    static Double parseDouble(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** Fixed decimals, always with a dot: 12.5 with 2 gives "12.50". */
    static String fixed(double v, int decimals) {
        return String.format(Locale.ROOT, "%." + decimals + "f", v);
    }

    /** Up to two decimals, trailing zeros dropped: 85.714 gives "85.71", 100.0 gives "100". */
    static String trim(double v) {
        BigDecimal b = new BigDecimal(fixed(v, 2)).stripTrailingZeros();
        return b.scale() < 0 ? b.setScale(0).toPlainString() : b.toPlainString();
    }

    /** Rounded to two decimals, as a number. */
    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** A share as a percentage 0..100 with two decimals; 0 when the whole is 0. */
    static String percent(int part, int whole) {
        return whole == 0 ? "0" : trim(part * 100.0 / whole);
    }

    static String dateTime(LocalDateTime t) {
        return t == null ? "" : t.format(DATE_TIME);
    }

    static String date(LocalDate d) {
        return d == null ? "" : d.format(DATE);
    }

    /** "yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss" (a 'T' also accepted); null when not a date. */
    static LocalDateTime parseDateTime(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim().replace('T', ' ');
        try {
            if (s.length() == 10) {
                return LocalDate.parse(s, DATE).atStartOfDay();
            }
            if (s.length() == 16) {
                return LocalDateTime.parse(s, DATE_MINUTE);
            }
            if (s.length() >= 19) {
                return LocalDateTime.parse(s.substring(0, 19), DATE_TIME);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    static LocalDate parseDate(String s) {
        LocalDateTime t = parseDateTime(s);
        return t == null ? null : t.toLocalDate();
    }
}
