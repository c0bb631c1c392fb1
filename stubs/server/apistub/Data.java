// Stand-in of the app's API server for tests and local runs (not the real server): the model of
// its data file (data.json), how it is loaded, and the date, distance and text helpers.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Data {

    static final class City { String name; double lat, lon; String province; }
    static final class Category { int id; String name, trafficName; }
    static final class Tag { int id; String name; }
    static final class Shop {
        int id; String city, streetName, streetNumber, workweekHours, satHours, sunHours; double lat, lon;
    }
    static final class Contractor { int id; String name; int categoryId; List<Shop> shops = new ArrayList<>(); }
    static final class Rect { double x, y, w, h; }
    /** startDays / endDays are days relative to today; pages is the page count. */
    static final class Leaflet {
        int id, contractorId, startDays, endDays, pages; String title, subtitle;
        boolean adult, promoted, recommended;
    }
    /** page is the 1-based leaflet page the offer stands on, rect its region on that page (0..1); noImage: it has no picture; video: a path under the server's root, sent as its module's videoUrl. */
    static final class Offer {
        int id, leafletId, page, discount, popularity; Rect rect; String title, subtitle, description, video;
        double price; boolean superOffer, noImage; List<Integer> tags = new ArrayList<>();
    }
    /** content holds the wire blocks of the article; a block's "articleIds" is expanded on output. */
    static final class Article { int id, daysAgo; String title, author, lead; List<JsonObject> content = new ArrayList<>(); }
    /** folder is the list the notification belongs to: leaflet, product or calendar. */
    static final class Notification {
        int id, type, hoursAgo; String folder, typeName, title, message; Integer leafletId, offerId;
        List<Integer> tags = new ArrayList<>();
    }
    static final class Holiday { String date, description; }
    static final class Calendar { List<String> tradingSundays = new ArrayList<>(); List<Holiday> holidays = new ArrayList<>(); }
    static final class Message { String key, value; int since; }
    static final class Messages { int version; List<Message> strings = new ArrayList<>(); }
    /** The consent board's dynamic message: its version, its age in days, the languages it has, and per client (path segment) the company details (KeywordsData). */
    static final class ConsentBoard { int version, daysAgo; List<String> languages = new ArrayList<>(); Map<String, JsonObject> clients; Tcf tcf; }
    /** The board's TCF settings: its CMP, the vendor list and policy versions, language and publisher country, how many purposes it asks for, the vendors it names. */
    static final class Tcf { int cmpId, cmpVersion, vendorListVersion, policyVersion, purposes; String language, publisherCC; List<Integer> vendors = new ArrayList<>(); }

    JsonObject appVersion;
    List<City> cities = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Tag> tags = new ArrayList<>();
    List<Contractor> contractors = new ArrayList<>();
    List<Leaflet> leaflets = new ArrayList<>();
    List<Offer> offers = new ArrayList<>();
    List<Article> articles = new ArrayList<>();
    List<Notification> notifications = new ArrayList<>();
    Calendar calendar = new Calendar();
    Map<String, Messages> messages;
    ConsentBoard consentBoard;

    /** Reads data.json from the class path, else from the file beside the sources. */
    static Data load() throws IOException {
        InputStream in = Data.class.getResourceAsStream("data.json");
        if (in == null) {
            String override = System.getProperty("apistub.data");
            Path[] candidates = {
                    override == null ? null : Paths.get(override),
                    Paths.get("stubs/server/apistub/data.json"),
                    Paths.get("apistub/data.json"),
                    Paths.get("data.json")};
            for (Path p : candidates) {
                if (p != null && Files.isRegularFile(p)) { in = Files.newInputStream(p); break; }
            }
        }
        if (in == null) throw new IOException("apistub/data.json not found on the class path or beside the sources");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Data.class);
        }
    }

    // ---- look-ups -------------------------------------------------------------------------

    Contractor contractor(int id) { for (Contractor c : contractors) if (c.id == id) return c; return null; }
    Category category(int id) { for (Category c : categories) if (c.id == id) return c; return null; }
    Tag tag(int id) { for (Tag t : tags) if (t.id == id) return t; return null; }
    Leaflet leaflet(int id) { for (Leaflet l : leaflets) if (l.id == id) return l; return null; }
    Offer offer(int id) { for (Offer o : offers) if (o.id == id) return o; return null; }
    Article article(int id) { for (Article a : articles) if (a.id == id) return a; return null; }

    Contractor contractorByName(String name) {
        for (Contractor c : contractors) if (norm(c.name).equals(norm(name))) return c;
        return null;
    }

    Tag tagByName(String name) { for (Tag t : tags) if (norm(t.name).equals(norm(name))) return t; return null; }

    Contractor contractorOf(Leaflet l) { return contractor(l.contractorId); }
    Leaflet leafletOf(Offer o) { return leaflet(o.leafletId); }
    Contractor contractorOf(Offer o) { return contractor(leafletOf(o).contractorId); }
    int categoryOf(Leaflet l) { return contractorOf(l).categoryId; }

    List<Offer> offersOn(Leaflet l, int page) {
        List<Offer> out = new ArrayList<>();
        for (Offer o : offers) if (o.leafletId == l.id && (page <= 0 || o.page == page)) out.add(o);
        return out;
    }

    /** A page id is unique over all leaflets: leafletId * 100 + 1-based page number. */
    static int pageId(int leafletId, int page) { return leafletId * 100 + page; }

    // ---- dates ------------------------------------------------------------------------------

    static LocalDate today() { return LocalDate.now(); }
    static LocalDate start(Leaflet l) { return today().plusDays(l.startDays); }
    static LocalDate end(Leaflet l) { return today().plusDays(l.endDays); }
    static boolean active(Leaflet l) { return !end(l).isBefore(today()); }

    /**
     * Resolves one calendar rule for a year: "MM-dd", "EASTER+n" / "EASTER-n", "LAST_SUNDAY:M"
     * (last Sunday of month M), "SUNDAYS_BEFORE:MM-dd:n" (the n Sundays before that day).
     */
    static List<LocalDate> resolve(String rule, int year) {
        List<LocalDate> out = new ArrayList<>();
        if (rule.startsWith("EASTER")) {
            out.add(easter(year).plusDays(Integer.parseInt(rule.substring(6).replace("+", ""))));
        } else if (rule.startsWith("LAST_SUNDAY:")) {
            int month = Integer.parseInt(rule.substring(12));
            out.add(LocalDate.of(year, month, 1).with(TemporalAdjusters.lastInMonth(DayOfWeek.SUNDAY)));
        } else if (rule.startsWith("SUNDAYS_BEFORE:")) {
            String[] p = rule.split(":");
            LocalDate d = monthDay(p[1], year).with(TemporalAdjusters.previous(DayOfWeek.SUNDAY));
            for (int i = 0; i < Integer.parseInt(p[2]); i++) out.add(0, d.minusWeeks(i));
        } else {
            out.add(monthDay(rule, year));
        }
        return out;
    }

    private static LocalDate monthDay(String mmdd, int year) {
        return LocalDate.of(year, Integer.parseInt(mmdd.substring(0, 2)), Integer.parseInt(mmdd.substring(3, 5)));
    }

    /** Easter Sunday of the Gregorian calendar (anonymous Gregorian algorithm). */
    static LocalDate easter(int y) {
        int a = y % 19, b = y / 100, c = y % 100, d = b / 4, e = b % 4, f = (b + 8) / 25, g = (b - f + 1) / 3;
        int h = (19 * a + b - d - g + 15) % 30, i = c / 4, k = c % 4, l = (32 + 2 * e + 2 * i - h - k) % 7;
        int m = (a + 11 * h + 22 * l) / 451, month = (h + l - 7 * m + 114) / 31, day = (h + l - 7 * m + 114) % 31 + 1;
        return LocalDate.of(y, month, day);
    }

    // ---- distance and text ------------------------------------------------------------------

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Lower case without diacritics (ł included), so "Łódź" matches "lodz". */
    static String norm(String s) {
        if (s == null) return "";
        String n = Normalizer.normalize(s.toLowerCase().replace('ł', 'l'), Normalizer.Form.NFD);
        return n.replaceAll("\\p{M}", "");
    }

    /** True when every word of the phrase starts a word of the texts. An empty phrase matches. */
    static boolean matches(String phrase, String... texts) {
        StringBuilder hay = new StringBuilder();
        for (String t : texts) hay.append(' ').append(norm(t).replaceAll("[^\\p{L}\\p{N}]+", " "));
        for (String word : norm(phrase).replaceAll("[^\\p{L}\\p{N}]+", " ").trim().split(" ")) {
            if (!word.isEmpty() && hay.indexOf(" " + word) < 0) return false;
        }
        return true;
    }
}
