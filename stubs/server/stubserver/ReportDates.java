// Stand-in for the app's REST back end (stub server): the dates the report data and filters carry.
package stubserver;

import java.time.LocalDate;

/**
 * Reads a day from the app's date texts ("2024-05-01T08:30:00.000+0700", "2024-05-01") and from
 * the seed's relative days, so that seeded data stays in the app's default periods: "M+3" is the
 * fourth day of this month, "M-40" forty days before its first, "Y-100" a hundred days before
 * this year's first, "T+2" the day after tomorrow.
 */
public final class ReportDates {
    private ReportDates() {
    }

    /** The day the text names, or null for null or blank text. */
    public static LocalDate day(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        text = text.trim();
        char c = text.charAt(0);
        if (c == 'M' || c == 'T' || c == 'Y') {
            LocalDate base = c == 'M' ? LocalDate.now().withDayOfMonth(1) : c == 'Y' ? LocalDate.now().withDayOfYear(1) : LocalDate.now();
            return base.plusDays(text.length() > 1 ? Long.parseLong(text.substring(1).replace("+", "")) : 0);
        }
        return LocalDate.parse(text.substring(0, 10));
    }

    /** Whether the day of the text lies between from and to (either may be null: open). */
    public static boolean within(String text, LocalDate from, LocalDate to) {
        LocalDate d = day(text);
        return d != null && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }
}
