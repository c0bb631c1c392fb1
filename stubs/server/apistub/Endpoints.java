// Stand-in of the app's API server for tests and local runs (not the real server): the endpoints
// of app/api/ApiService.java. Every answer is computed from the request, the data file and what
// clients sent before; JSON shapes follow the app's entity classes named at each shape below.
package apistub;

import apistub.Data.Article;
import apistub.Data.Category;
import apistub.Data.City;
import apistub.Data.Contractor;
import apistub.Data.Leaflet;
import apistub.Data.Notification;
import apistub.Data.Offer;
import apistub.Data.Shop;
import apistub.Data.Tag;
import apistub.State.Item;
import apistub.State.Progress;
import apistub.State.User;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

final class Endpoints {

    /** search-results pages by offset with this many items (the app's search listings page by 6). */
    static final int SEARCH_PAGE = 6;
    /** A store (contractor) serves a point when one of its shops is this close (or it has none). */
    static final double RADIUS_M = 50_000;
    /** Error codes of the app's ErrorApiResponse / ErrorResponseParser. */
    static final int WRONG_PASSWORD = 600, BAD_TOKEN = 601, INACTIVE = 603, EMAIL_TAKEN = 604, NO_USER = 401;
    static final int NEW = 0, READ = 2;

    static final class Request {
        final String method, path, authorization;
        final Map<String, String> params;
        final JsonElement json;
        User user;

        Request(String method, String path, String authorization, Map<String, String> params, JsonElement json) {
            this.method = method; this.path = path; this.authorization = authorization; this.params = params; this.json = json;
        }

        String p(String name) { return params.get(name); }
        String p(String name, String def) { String v = params.get(name); return v == null || v.isEmpty() ? def : v; }
        String required(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError(400, 400, "Brak parametru " + name);
            return v;
        }
        Integer iOrNull(String name) {
            String v = params.get(name);
            try { return v == null || v.isEmpty() ? null : Integer.valueOf(v.trim()); }
            catch (NumberFormatException e) { throw new ApiError(400, 400, "Parametr " + name + " nie jest liczbą"); }
        }
        int i(String name, int def) { Integer v = iOrNull(name); return v == null ? def : v; }
        int requiredInt(String name) { required(name); return iOrNull(name); }
        Double dOrNull(String name) {
            String v = params.get(name);
            try { return v == null || v.isEmpty() ? null : Double.valueOf(v.trim()); }
            catch (NumberFormatException e) { throw new ApiError(400, 400, "Parametr " + name + " nie jest liczbą"); }
        }
        double d(String name) { Double v = dOrNull(name); return v == null ? 0 : v; }
        boolean b(String name) { return Boolean.parseBoolean(params.get(name)); }
        int limit(int def) { return Math.max(1, Math.min(500, i("limit", def))); }
        JsonObject body() {
            if (json == null || !json.isJsonObject()) throw new ApiError(400, 400, "Oczekiwano obiektu JSON");
            return json.getAsJsonObject();
        }
    }

    static final class Reply {
        final int status; final JsonElement body;
        Reply(int status, JsonElement body) { this.status = status; this.body = body; }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status, code;
        ApiError(int status, int code, String message) { super(message); this.status = status; this.code = code; }
        JsonObject body() { return obj("code", code, "message", getMessage()); }
    }

    private final Data data;
    private final State state;
    private final String root;
    private final Gson gson = new Gson();

    Endpoints(Data data, State state, String root) { this.data = data; this.state = state; this.root = root; }

    // ---- routing ------------------------------------------------------------------------------

    synchronized Reply dispatch(Request r) {
        String key = r.method + " " + r.path;
        switch (key) {   // the calls the app makes without a token
            case "POST user/register-anonymous": return ok(registerAnonymous(r));
            case "GET messages": return ok(messages(r));
            case "GET app-version": return ok(data.appVersion);
            // Logging out a token that no longer holds (e.g. after deleting the account) has
            // nothing left to end: it succeeds, as the app's delete-then-logout expects.
            case "POST user/logout": state.revoke(r.authorization); return done();
            default: break;
        }
        if (r.method.equals("GET") && r.path.matches("app/[^/]+/v1\\.0/message")) return ok(boardMessage(r));
        if (r.method.equals("GET") && r.path.matches("api/[^/]+/v1\\.0/tcf")) return ok(boardTcf(r));
        r.user = state.verify(r.authorization);
        if (r.user == null) throw new ApiError(401, BAD_TOKEN, "Brak tokenu lub token nieważny");
        if (r.method.equals("PUT") && r.path.startsWith("user/notifications/status/")) {
            return notificationRead(r, r.path.substring("user/notifications/status/".length()));
        }
        switch (key) {
            case "POST user/update-jwt-token": r.user.locale = r.p("currentLocale", r.user.locale); return ok(token(r.user));
            case "POST user/login": return ok(login(r));
            case "POST user/login-social": return ok(loginSocial(r));
            case "POST user/register": return register(r);
            case "POST user/register-social": return ok(registerSocial(r));
            case "DELETE user/delete": return deleteUser(r);
            case "POST user/change-password": return changePassword(r);
            case "PUT user/lang": r.user.locale = r.required("currentLocale"); return done();
            case "POST user/update-notification-token":
                r.user.fcmToken = r.required("fcmToken");
                r.user.locale = r.p("currentLocale", r.user.locale);
                r.user.appVersion = r.p("appVersion", r.user.appVersion);
                return done();
            case "PUT user/favourites": return updateFavourite(r);
            case "GET user/favourites/tags": return ok(favouriteTags(r.user));
            case "GET user/notifications": return ok(notifications(r));
            case "PUT user/notifications/status": return notificationStatus(r);
            case "GET user/notifications/count": return ok(notificationCount(r.user));
            case "PUT user/leaflets": return setLeafletPage(r);
            case "GET user/leaflet-progress": return ok(leafletProgress(r));
            case "POST contact-us": return contactUs(r);
            case "GET calendar": return ok(calendar());
            case "GET location/cities": return ok(cities(r));
            case "GET location/coordinates": return ok(cityAt(r));
            case "GET contractors": return ok(contractors(r));
            case "GET contractor": return ok(cwf(contractorOr404(r.requiredInt("id")), r.user, 0, 0));
            case "GET stores": return ok(stores(r));
            case "GET stores-all": return ok(storesAll(r));
            case "GET leaflets": return ok(leaflets(r));
            case "GET leaflet": return ok(leafletViewer(r));
            case "GET products": return ok(products(r));
            case "GET product": return ok(offerFullJson(offerOr404(r.requiredInt("id")), r.user));
            case "GET articles": return ok(articles(r));
            case "GET article": return ok(articleFull(r));
            case "GET filters": return ok(filters(r));
            case "GET search": return ok(suggestions(r));
            case "GET search-results": return ok(searchResults(r));
            case "GET search-contractors-filter": return ok(contractorsFilter(r));
            case "GET tags": return ok(tags(r));
            case "GET tags-tips": return ok(tagTips(r));
            case "GET shopping-list": return ok(shoppingList(r.user));
            case "DELETE shopping-list": r.user.items.clear(); return done();
            case "POST shopping-list/item": return ok(addItem(r));
            case "PATCH shopping-list/item": return ok(updateItem(r));
            case "DELETE shopping-list/item": return deleteItem(r);
            case "PATCH shopping-list/reorder-items": return reorder(r);
            case "GET shopping-list/tag-results": return ok(tagResults(r));
            case "POST shopping-list/item-from-leaflet": return ok(addItemFromLeaflet(r));
            default: throw new ApiError(404, 404, "Nieznany adres: " + key);
        }
    }

    private static Reply ok(JsonElement body) { return new Reply(200, body); }
    private static Reply done() { return new Reply(204, null); }

    // ---- accounts -----------------------------------------------------------------------------

    private JsonObject token(User u) { return obj("token", state.issue(u)); }

    private JsonObject registerAnonymous(Request r) {
        String uuid = r.required("uuid");
        User u = state.byUuid(uuid);
        if (u == null) {
            u = state.newUser(State.ANONYMOUS);
            u.uuid = uuid;
        }
        if (r.p("fcmToken") != null) u.fcmToken = r.p("fcmToken");
        u.locale = r.p("currentLocale", u.locale);
        return token(u);
    }

    /** The session the app saves after a login: the token plus the account's favourites and list. */
    private JsonObject session(User u) {
        JsonArray contractors = new JsonArray();
        for (int id : u.favouriteContractors) contractors.add(cwf(data.contractor(id), u, 0, 0));
        return obj("token", state.issue(u), "userId", u.id, "email", u.email, "kind", u.kind,
                "contractors", contractors, "tags", favouriteTags(u), "shoppingItems", items(u));
    }

    private JsonObject login(Request r) {
        User u = state.byEmail(r.required("email"));
        if (u == null || !State.EMAIL.equals(u.kind) || !u.password.equals(r.p("pass"))) {
            throw new ApiError(401, WRONG_PASSWORD, "Nieprawidłowy e-mail lub hasło");
        }
        if (!u.confirmed) throw new ApiError(403, INACTIVE, "Konto nie zostało aktywowane");
        u.locale = r.p("currentLocale", u.locale);
        return session(u);
    }

    private static String socialKey(Request r) {
        return r.required("provider").toUpperCase() + ":" + r.required("accessToken");
    }

    private JsonObject loginSocial(Request r) {
        User u = state.bySocialKey(socialKey(r));
        if (u == null) throw new ApiError(401, NO_USER, "Brak konta powiązanego z tym logowaniem");
        u.locale = r.p("currentLocale", u.locale);
        return session(u);
    }

    private Reply register(Request r) {
        String email = r.required("email").trim(), password = r.required("password");
        if (!email.matches("^[_a-zA-Z0-9-]+(\\.[_a-zA-Z0-9-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]{1,6}$")) {
            throw new ApiError(400, 400, "Nieprawidłowy adres e-mail");
        }
        if (password.length() < 5 || password.length() > 32 || !password.matches("^(?=.*[a-zA-Z])(?=.*[\\d$@!%*?&]).*$")) {
            throw new ApiError(400, 400, "Hasło: 5-32 znaki, litera oraz cyfra lub symbol");
        }
        if (state.byEmail(email) != null) throw new ApiError(400, EMAIL_TAKEN, "Adres " + email + " jest już zajęty");
        User u = state.newUser(State.EMAIL);
        u.email = email;
        u.password = password;
        u.confirmed = true;   // no e-mail goes out here, so the account is active at once
        u.acceptedPersonalData = r.b("acceptedPersonalData");
        u.locale = r.p("currentLocale", r.user.locale);
        state.link(r.user, u);
        return done();
    }

    private JsonObject registerSocial(Request r) {
        String key = socialKey(r);
        if (state.bySocialKey(key) != null) throw new ApiError(400, EMAIL_TAKEN, "To konto jest już zarejestrowane");
        User u = state.newUser(r.required("provider").toUpperCase());
        u.socialKey = key;
        u.confirmed = true;
        u.acceptedPersonalData = r.b("acceptedPersonalData");
        u.locale = r.p("currentLocale", r.user.locale);
        state.link(r.user, u);
        return session(u);
    }

    private Reply deleteUser(Request r) {
        User u = r.user;
        if (State.ANONYMOUS.equals(u.kind)) throw new ApiError(400, 400, "Konto anonimowe nie może być usunięte");
        if (State.EMAIL.equals(u.kind) && !u.password.equals(r.p("password"))) {
            throw new ApiError(401, WRONG_PASSWORD, "Nieprawidłowe hasło");
        }
        state.delete(u);
        return done();
    }

    private Reply changePassword(Request r) {
        User u = r.user;
        if (!State.EMAIL.equals(u.kind)) throw new ApiError(400, 400, "Konto nie ma hasła");
        if (!u.password.equals(r.p("oldPassword"))) throw new ApiError(401, WRONG_PASSWORD, "Nieprawidłowe hasło");
        String next = r.required("newPassword");
        if (next.length() < 5 || next.length() > 32) throw new ApiError(400, 400, "Hasło: 5-32 znaki");
        u.password = next;
        return done();
    }

    private Reply contactUs(Request r) {
        state.addContact(r.user, r.required("type"), r.required("content"), r.p("email"));
        return done();
    }

    private JsonObject messages(Request r) {
        String locale = r.p("currentLocale", "pl");
        Data.Messages m = data.messages.get(locale.substring(0, Math.min(2, locale.length())).toLowerCase());
        if (m == null) m = data.messages.get("pl");
        int known = r.i("version", 0);
        JsonObject out = new JsonObject();
        for (Data.Message s : m.strings) if (s.since > known) out.addProperty(s.key, s.value);
        out.addProperty("version", String.valueOf(m.version));
        return out;
    }

    /**
     * The consent board's dynamic message (api/MessageApi; the board's own server, no token): the
     * board's version and its address for the app (package) and language, with the company details
     * of the client named in the path (DynamicMessageData / Data / KeywordsData).
     */
    private JsonObject boardMessage(Request r) {
        String client = r.path.split("/")[1], pkg = r.required("package"), lang = r.p("lang", "pl");
        JsonObject keywords = data.consentBoard.clients.get(client);
        if (keywords == null) throw new ApiError(404, 404, "Nieznany klient " + client);
        if (!data.consentBoard.languages.contains(lang)) throw new ApiError(400, 400, "Nieobsługiwany język " + lang);
        String url = root + "app/" + client + "/v1.0/board?package=" + pkg + "&app=" + r.p("app", "android") + "&lang=" + lang;
        long timestamp = Data.today().minusDays(data.consentBoard.daysAgo).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        return obj("status", "ok", "code", 200, "data", obj("msgVersion", data.consentBoard.version, "msgUrl", url,
                "msgTimestamp", timestamp, "keywords", keywords));
    }

    /**
     * The consent board's TCF answer (app/tcf/TcfConsentApi; no token): the IABTCF_* keys to store
     * when the user agrees to all (consent_yes) or not (consent_no), each with a TC string (the IAB
     * TCF v2 core segment) made now from the board's CMP, versions, purposes and vendors
     * (TcfConsentData / RawData / ConsentItem).
     */
    private JsonObject boardTcf(Request r) {
        String client = r.path.split("/")[1];
        if (!data.consentBoard.clients.containsKey(client)) throw new ApiError(404, 404, "Nieznany klient " + client);
        return obj("status", "ok", "code", 200, "data", obj("updated", Data.today().minusDays(data.consentBoard.daysAgo),
                "consent_yes", tcfKeys(true), "consent_no", tcfKeys(false)));
    }

    private List<JsonObject> tcfKeys(boolean agreed) {
        Data.Tcf t = data.consentBoard.tcf;
        int maxVendor = t.vendors.stream().max(Integer::compare).orElse(0);
        StringBuilder purposes = new StringBuilder(), vendors = new StringBuilder(), core = new StringBuilder();
        for (int p = 1; p <= t.purposes; p++) purposes.append(agreed ? '1' : '0');
        for (int v = 1; v <= maxVendor; v++) vendors.append(agreed && t.vendors.contains(v) ? '1' : '0');
        long now = System.currentTimeMillis() / 100;   // deciseconds
        bits(core, 2, 6); bits(core, now, 36); bits(core, now, 36); bits(core, t.cmpId, 12); bits(core, t.cmpVersion, 12);
        bits(core, 1, 6); letters(core, t.language); bits(core, t.vendorListVersion, 12); bits(core, t.policyVersion, 6);
        bits(core, 0, 14);   // not service-specific, standard texts, no special features
        core.append(purposes); bits(core, 0, 24 - t.purposes + 24 + 1);   // purposes' consents; no legitimate interests
        letters(core, t.publisherCC);
        bits(core, maxVendor, 16); core.append('0').append(vendors);
        bits(core, maxVendor, 16); bits(core, 0, 1 + maxVendor + 12);   // no legitimate interests, no restrictions
        while (core.length() % 8 != 0) core.append('0');
        byte[] bytes = new byte[core.length() / 8];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(core.substring(i * 8, i * 8 + 8), 2);
        return List.of(obj("key", "IABTCF_CmpSdkID", "type", "Number", "value", t.cmpId),
                obj("key", "IABTCF_PolicyVersion", "type", "Number", "value", t.policyVersion),
                obj("key", "IABTCF_gdprApplies", "type", "Number", "value", 1),
                obj("key", "IABTCF_TCString", "type", "String", "value", java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)),
                obj("key", "IABTCF_PurposeConsents", "type", "String", "value", purposes.toString()),
                obj("key", "IABTCF_VendorConsents", "type", "String", "value", vendors.toString()));
    }

    /** Appends value as n bits, the highest first. */
    private static void bits(StringBuilder out, long value, int n) {
        for (int i = n - 1; i >= 0; i--) out.append((value >> i & 1) == 1 ? '1' : '0');
    }

    /** Appends two letters as 6 bits each (A = 0). */
    private static void letters(StringBuilder out, String two) {
        for (char c : two.toCharArray()) bits(out, c - 'A', 6);
    }

    // ---- favourites ---------------------------------------------------------------------------

    private Reply updateFavourite(Request r) {
        String type = r.required("type"), name = r.required("name");
        boolean on = r.b("isFavourite");
        Set<Integer> set;
        int id;
        if (type.equals("contractor")) {
            Contractor c = data.contractorByName(name);
            if (c == null) throw new ApiError(404, 404, "Nie ma sklepu " + name);
            set = r.user.favouriteContractors; id = c.id;
        } else if (type.equals("tag")) {
            Tag t = data.tagByName(name);
            if (t == null) throw new ApiError(404, 404, "Nie ma produktu " + name);
            set = r.user.favouriteTags; id = t.id;
        } else {
            throw new ApiError(400, 400, "Nieznany typ " + type);
        }
        if (on) set.add(id); else set.remove(id);
        return done();
    }

    private JsonArray favouriteTags(User u) {
        JsonArray out = new JsonArray();
        for (int id : u.favouriteTags) out.add(tagJson(data.tag(id), u));
        return out;
    }

    private JsonArray tags(Request r) {
        String key = r.p("key", "");
        JsonArray out = new JsonArray();
        for (Tag t : data.tags) if (Data.matches(key, t.name)) out.add(tagJson(t, r.user));
        return out;
    }

    private JsonArray tagTips(Request r) {
        String key = Data.norm(r.p("key", "")).trim();
        List<JsonObject> all = new ArrayList<>();
        for (Tag t : data.tags) {
            if (!Data.norm(t.name).startsWith(key)) continue;
            all.add(obj("id", t.id, "name", t.name, "offerCount", offersWithTag(t.id).size(),
                    "leafletPagesCount", pagesWithTag(t.id).size()));
        }
        return array(page(all, r.i("page", 1), r.limit(20)));
    }

    private List<Offer> offersWithTag(int tagId) {
        List<Offer> out = new ArrayList<>();
        for (Offer o : data.offers) if (o.tags.contains(tagId) && Data.active(data.leafletOf(o))) out.add(o);
        return out;
    }

    private Set<Integer> pagesWithTag(int tagId) {
        Set<Integer> pages = new LinkedHashSet<>();
        for (Offer o : offersWithTag(tagId)) pages.add(Data.pageId(o.leafletId, o.page));
        return pages;
    }

    // ---- notifications ------------------------------------------------------------------------

    private boolean fromFavourite(Notification n, User u) {
        Offer o = n.offerId == null ? null : data.offer(n.offerId);
        return o != null && u.favouriteContractors.contains(data.contractorOf(o).id);
    }

    private int stateOf(Notification n, User u) { return u.notificationStates.getOrDefault(n.id, NEW); }

    private JsonArray notifications(Request r) {
        String folder = r.p("type"), sub = r.p("subType");
        List<Notification> list = new ArrayList<>();
        for (Notification n : data.notifications) {
            if (folder != null && !folder.equals(n.folder)) continue;
            if ("product".equals(n.folder) && sub != null && (sub.equals("contractor") != fromFavourite(n, r.user))) continue;
            list.add(n);
        }
        list.sort(Comparator.comparingInt(n -> n.hoursAgo));
        JsonArray out = new JsonArray();
        for (Notification n : page(list, r.i("page", 1), r.limit(10))) out.add(notificationJson(n, r.user));
        return out;
    }

    private Reply notificationRead(Request r, String id) {
        int nid;
        try { nid = Integer.parseInt(id); } catch (NumberFormatException e) { throw new ApiError(400, 400, "Zły numer"); }
        boolean known = data.notifications.stream().anyMatch(n -> n.id == nid);
        if (!known) throw new ApiError(404, 404, "Nie ma powiadomienia " + nid);
        r.user.notificationStates.put(nid, READ);
        return done();
    }

    /** Sets the state of every notification, or of those of one list when "type" is sent. */
    private Reply notificationStatus(Request r) {
        int st = r.requiredInt("state");
        if (st < 0 || st > 2) throw new ApiError(400, 400, "Nieznany stan " + st);
        String folder = r.p("type");
        for (Notification n : data.notifications) {
            if (folder == null || folder.equals(n.folder)) r.user.notificationStates.put(n.id, st);
        }
        return done();
    }

    private JsonObject notificationCount(User u) {
        int[] c = new int[8];   // leaflets, unread, products, unread, other, unread, favourite, unread
        for (Notification n : data.notifications) {
            int unread = stateOf(n, u) != READ ? 1 : 0;
            if (n.folder.equals("leaflet")) { c[0]++; c[1] += unread; }
            if (n.folder.equals("product")) {
                c[2]++; c[3] += unread;
                int k = fromFavourite(n, u) ? 6 : 4;
                c[k]++; c[k + 1] += unread;
            }
        }
        return obj("leaflets", c[0], "unreadedLeaflets", c[1], "products", c[2], "unreadedProducts", c[3],
                "productsOtherContractor", c[4], "unreadedProductsOtherContractor", c[5],
                "productsFavouriteContractor", c[6], "unreadedProductsFavouriteContractor", c[7]);
    }

    // ---- leaflets -----------------------------------------------------------------------------

    private Reply setLeafletPage(Request r) {
        Leaflet l = leafletOr404(r.requiredInt("leafletId"));
        int page = r.requiredInt("pageNumber");
        if (page < 0 || page > l.pages) throw new ApiError(400, 400, "Gazetka ma " + l.pages + " stron");
        Progress p = r.user.progress.computeIfAbsent(l.id, k -> new Progress());
        p.pages.add(Math.max(1, page));
        p.lastPage = page;
        return done();
    }

    private JsonObject leafletProgress(Request r) {
        Leaflet l = leafletOr404(r.requiredInt("leafletId"));
        Progress p = r.user.progress.get(l.id);
        return obj("leafletId", l.id, "progress", progress(l, r.user), "lastPageViewed", p == null ? 0 : p.lastPage);
    }

    /** Per cent of the leaflet reached: the furthest page seen over the page count. */
    private static int progress(Leaflet l, User u) {
        Progress p = u.progress.get(l.id);
        if (p == null || p.pages.isEmpty()) return 0;
        return Math.round(100f * p.pages.stream().max(Integer::compare).get() / l.pages);
    }

    private JsonArray leaflets(Request r) {
        String filter = r.p("filter", "new");
        Integer filterId = r.iOrNull("filterId");
        double lat = r.d("lat"), lon = r.d("lon");
        User u = r.user;
        List<Leaflet> list = new ArrayList<>();
        for (Leaflet l : data.leaflets) {
            if (Data.active(l) && near(data.contractorOf(l), lat, lon)) list.add(l);
        }
        Comparator<Leaflet> newest = Comparator.comparing(Data::start).reversed().thenComparingInt(l -> l.id);
        Comparator<Leaflet> order = newest;
        Predicate<Leaflet> keep = l -> true;
        switch (filter) {
            case "favourite": keep = l -> u.favouriteContractors.contains(l.contractorId); break;
            case "recommended": order = Comparator.comparing((Leaflet l) -> !l.recommended).thenComparing(newest); break;
            case "promoted": keep = l -> l.promoted; break;
            case "category": keep = l -> filterId == null || data.categoryOf(l) == filterId; break;
            case "contractor": keep = l -> filterId == null || l.contractorId == filterId; break;
            case "tag": keep = l -> filterId != null && firstPageWithTag(l, filterId) > 0; break;
            case "notseen": keep = l -> !u.seenLeaflets.contains(l.id) && !u.progress.containsKey(l.id); break;
            case "leaflet": {
                Leaflet base = filterId == null ? null : data.leaflet(filterId);
                keep = l -> base != null && l.id != base.id && l.contractorId == base.contractorId;
                break;
            }
            default: break;   // "new"
        }
        list.removeIf(keep.negate());
        list.sort(order);
        JsonArray out = new JsonArray();
        for (Leaflet l : page(list, r.i("page", 1), r.limit(20))) {
            Integer searched = "tag".equals(filter) ? firstPageWithTag(l, filterId) - 1 : null;
            out.add(leafletJson(l, u, searched));
        }
        return out;
    }

    private int firstPageWithTag(Leaflet l, int tagId) {
        for (Offer o : data.offersOn(l, 0)) if (o.tags.contains(tagId)) return o.page;
        return 0;
    }

    private JsonObject leafletViewer(Request r) {
        Leaflet l = leafletOr404(r.requiredInt("id"));
        User u = r.user;
        u.seenLeaflets.add(l.id);
        Set<String> shown = new HashSet<>(List.of(r.p("showedLeafletsIdsList", "").split("[,; ]+")));
        shown.add(String.valueOf(l.id));
        int next = data.leaflets.stream().filter(Data::active).filter(x -> !shown.contains(String.valueOf(x.id)))
                .sorted(Comparator.comparing(Data::start).reversed()).mapToInt(x -> x.id).findFirst().orElse(-1);
        Contractor c = data.contractorOf(l);
        JsonArray pages = new JsonArray();
        for (int p = 1; p <= l.pages; p++) pages.add(pageJson(l, p, u));
        Progress pr = u.progress.get(l.id);
        boolean others = data.leaflets.stream().anyMatch(x -> x.id != l.id && x.contractorId == l.contractorId && Data.active(x));
        return obj("id", l.id, "title", l.title, "contractor", cwf(c, u, 0, 0), "pages", pages,
                "categories", List.of(categoryJson(data.category(c.categoryId))),
                "startDate", Data.start(l), "endDate", Data.end(l), "progress", progress(l, u),
                "lastPageViewed", pr == null ? 0 : pr.lastPage, "isArchived", !Data.active(l),
                "tracking", obj("ppv", new JsonArray(), "rpv", new JsonArray()), "nextLeafletId", next,
                "isOffers", !data.offersOn(l, 0).isEmpty(), "isStores", !c.shops.isEmpty(), "isOtherLeaflets", others);
    }

    // ---- offers -------------------------------------------------------------------------------

    private JsonArray products(Request r) {
        String filter = r.p("filter"), sort = r.p("sort", "new");
        Integer filterId = r.iOrNull("filterId");
        double lat = r.d("lat"), lon = r.d("lon");
        User u = r.user;
        Set<Integer> tagIds = tagIds(r.p("tags"));
        if ("tags".equals(filter) && tagIds.isEmpty() && filterId != null) tagIds.add(filterId);
        Offer base = "product".equals(filter) && filterId != null ? data.offer(filterId) : null;
        List<Offer> list = new ArrayList<>();
        for (Offer o : data.offers) {
            Leaflet l = data.leafletOf(o);
            Contractor c = data.contractorOf(o);
            if (!Data.active(l) || !near(c, lat, lon)) continue;
            if (!tagIds.isEmpty() && o.tags.stream().noneMatch(tagIds::contains)) continue;
            if (filter != null) {
                boolean keep;
                switch (filter) {
                    case "favourite": keep = u.favouriteContractors.contains(c.id) || o.tags.stream().anyMatch(u.favouriteTags::contains); break;
                    case "leaflet": keep = filterId == null || o.leafletId == filterId; break;
                    case "contractor": keep = filterId == null || c.id == filterId; break;
                    case "category": keep = filterId == null || c.categoryId == filterId; break;
                    case "product": keep = base != null && o.id != base.id && (c.categoryId == data.contractorOf(base).categoryId
                            || o.tags.stream().anyMatch(base.tags::contains)); break;
                    default: keep = true;
                }
                if (!keep) continue;
            }
            list.add(o);
        }
        Comparator<Offer> order;
        switch (sort) {
            case "popular": order = Comparator.comparingInt((Offer o) -> -o.popularity); break;
            case "ending": order = Comparator.comparing((Offer o) -> Data.end(data.leafletOf(o))); break;
            default: order = Comparator.comparing((Offer o) -> Data.start(data.leafletOf(o))).reversed();
        }
        list.sort(order.thenComparingInt(o -> o.id));
        JsonArray out = new JsonArray();
        for (Offer o : page(list, r.i("page", 1), r.limit(20))) out.add(offerJson(o, u));
        return out;
    }

    /** Tag ids from a comma-separated list of ids or names. */
    private Set<Integer> tagIds(String tags) {
        Set<Integer> out = new LinkedHashSet<>();
        if (tags == null) return out;
        for (String s : tags.split(",")) {
            s = s.trim();
            if (s.isEmpty()) continue;
            if (s.matches("\\d+")) out.add(Integer.parseInt(s));
            else if (data.tagByName(s) != null) out.add(data.tagByName(s).id);
            else out.add(-1);   // an unknown name matches nothing
        }
        return out;
    }

    // ---- stores -------------------------------------------------------------------------------

    private boolean near(Contractor c, double lat, double lon) {
        return (lat == 0 && lon == 0) || c.shops.isEmpty() || nearest(c, lat, lon) <= RADIUS_M;
    }

    private static double nearest(Contractor c, double lat, double lon) {
        double best = Double.MAX_VALUE;
        for (Shop s : c.shops) best = Math.min(best, Data.metres(lat, lon, s.lat, s.lon));
        return best;
    }

    private JsonArray contractors(Request r) {
        String filter = r.p("filter", "all");
        Integer categoryId = r.iOrNull("categoryId");
        double lat = r.d("lat"), lon = r.d("lon");
        List<Contractor> list = new ArrayList<>();
        for (Contractor c : data.contractors) {
            if (!near(c, lat, lon)) continue;
            if (filter.equals("favourite") && !r.user.favouriteContractors.contains(c.id)) continue;
            if (filter.equals("category") && categoryId != null && c.categoryId != categoryId) continue;
            list.add(c);
        }
        if (filter.equals("closest") && !(lat == 0 && lon == 0)) list.sort(Comparator.comparingDouble(c -> nearest(c, lat, lon)));
        else list.sort(Comparator.comparing(c -> Data.norm(c.name)));
        JsonArray out = new JsonArray();
        for (Contractor c : page(list, r.i("page", 1), r.limit(20))) out.add(cwf(c, r.user, lat, lon));
        return out;
    }

    private JsonArray stores(Request r) {
        double lat = r.d("lat"), lon = r.d("lon");
        int contractorId = r.i("contractorId", 0);
        List<Shop> shops = new ArrayList<>();
        for (Contractor c : data.contractors) if (contractorId <= 0 || c.id == contractorId) shops.addAll(c.shops);
        shops.sort(Comparator.comparingDouble(s -> Data.metres(lat, lon, s.lat, s.lon)));
        JsonArray out = new JsonArray();
        for (Shop s : page(shops, r.i("page", 1), r.limit(20))) out.add(storeJson(s, lat, lon));
        return out;
    }

    private JsonArray storesAll(Request r) {
        int contractorId = r.i("contractorId", 0);
        JsonArray out = new JsonArray();
        for (Contractor c : data.contractors) {
            if (contractorId > 0 && c.id != contractorId) continue;
            for (Shop s : c.shops) out.add(obj("id", s.id, "lat", s.lat, "lon", s.lon));
        }
        return out;
    }

    private Contractor shopOwner(Shop s) {
        for (Contractor c : data.contractors) if (c.shops.contains(s)) return c;
        throw new IllegalStateException("shop without contractor " + s.id);
    }

    // ---- cities -------------------------------------------------------------------------------

    private JsonArray cities(Request r) {
        String key = Data.norm(r.p("key", "")).trim();
        Double lat = r.dOrNull("lat"), lon = r.dOrNull("lon");
        List<City> list = new ArrayList<>();
        for (City c : data.cities) if (Data.norm(c.name).contains(key)) list.add(c);
        if (lat != null && lon != null) list.sort(Comparator.comparingDouble(c -> Data.metres(lat, lon, c.lat, c.lon)));
        else list.sort(Comparator.comparing((City c) -> !Data.norm(c.name).startsWith(key)).thenComparing(c -> Data.norm(c.name)));
        JsonArray out = new JsonArray();
        for (City c : page(list, r.i("page", 1), r.limit(20))) out.add(cityJson(c));
        return out;
    }

    private JsonObject cityAt(Request r) {
        double lat = r.d("lat"), lon = r.d("lon");
        City best = data.cities.stream().min(Comparator.comparingDouble(c -> Data.metres(lat, lon, c.lat, c.lon))).get();
        return cityJson(best);
    }

    // ---- articles, filters, calendar ------------------------------------------------------------

    private JsonArray articles(Request r) {
        List<Article> list = new ArrayList<>(data.articles);
        list.sort(Comparator.comparingInt((Article a) -> a.daysAgo).thenComparingInt(a -> a.id));
        JsonArray out = new JsonArray();
        for (Article a : page(list, r.i("page", 1), r.limit(20))) out.add(articleJson(a));
        return out;
    }

    private JsonObject articleFull(Request r) {
        Article a = data.article(r.requiredInt("id"));
        if (a == null) throw new ApiError(404, 404, "Nie ma artykułu");
        JsonArray content = new JsonArray();
        for (JsonObject block : a.content) {
            JsonObject b = block.deepCopy();
            if (b.has("leaflet")) {   // ArticleContent's ArticleLeaflet reads pageNo, LeafletPageRef reads page_no
                JsonObject l = b.getAsJsonObject("leaflet");
                l.add("page_no", l.get("pageNo"));
            }
            if (b.has("articleIds")) {
                JsonArray linked = new JsonArray();
                for (JsonElement id : b.remove("articleIds").getAsJsonArray()) linked.add(articleJson(data.article(id.getAsInt())));
                b.add("articles", linked);
            }
            content.add(b);
        }
        return obj("id", a.id, "title", a.title, "author", a.author,
                "date", articleDate(a).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                "lead", a.lead, "cover", img("article-" + a.id + "-cover", 640, 360), "content", content);
    }

    private static LocalDateTime articleDate(Article a) { return Data.today().minusDays(a.daysAgo).atTime(10, 0); }

    /** Categories or stores that have something on the tab asked for ("filter": leaflet, product, contractor). */
    private JsonArray filters(Request r) {
        String tab = r.p("filter", "leaflet"), type = r.p("type", "category"), phrase = r.p("searchString", "");
        List<JsonObject> all = new ArrayList<>();
        if (type.equals("contractor")) {
            for (Contractor c : data.contractors) {
                if (Data.matches(phrase, c.name) && count(tab, x -> x.id == c.id) > 0) {
                    all.add(obj("id", c.id, "name", c.name, "trafficName", Data.norm(c.name).replace(' ', '_')));
                }
            }
        } else {
            for (Category cat : data.categories) {
                if (Data.matches(phrase, cat.name) && count(tab, x -> x.categoryId == cat.id) > 0) {
                    all.add(obj("id", cat.id, "name", cat.name, "trafficName", cat.trafficName));
                }
            }
        }
        return array(page(all, r.i("page", 1), r.limit(300)));
    }

    private long count(String tab, Predicate<Contractor> which) {
        switch (tab) {
            case "product": return data.offers.stream().filter(o -> Data.active(data.leafletOf(o)) && which.test(data.contractorOf(o))).count();
            case "contractor": return data.contractors.stream().filter(which).count();
            default: return data.leaflets.stream().filter(l -> Data.active(l) && which.test(data.contractorOf(l))).count();
        }
    }

    /** Every Sunday and holiday from the start of this month for a year, in date order. */
    private JsonArray calendar() {
        LocalDate from = Data.today().withDayOfMonth(1), to = from.plusYears(1);
        Set<LocalDate> trading = new HashSet<>();
        Map<LocalDate, String> holidays = new TreeMap<>();
        for (int y = from.getYear(); y <= to.getYear(); y++) {
            for (String rule : data.calendar.tradingSundays) trading.addAll(Data.resolve(rule, y));
            for (Data.Holiday h : data.calendar.holidays) for (LocalDate d : Data.resolve(h.date, y)) holidays.put(d, h.description);
        }
        JsonArray out = new JsonArray();
        for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) {
            if (holidays.containsKey(d)) out.add(obj("description", holidays.get(d), "date", d, "type", "HOLIDAY"));
            else if (d.getDayOfWeek() == DayOfWeek.SUNDAY && trading.contains(d)) {
                out.add(obj("description", "Niedziela handlowa", "date", d, "type", "TRADING_SUNDAY"));
            } else if (d.getDayOfWeek() == DayOfWeek.SUNDAY) {
                out.add(obj("description", "Niedziela bez handlu", "date", d, "type", "NON_TRADING_SUNDAY"));
            }
        }
        return out;
    }

    /** The next trading Sunday from today: the day a calendar notification is about. */
    private LocalDate nextTradingSunday() {
        for (JsonElement d : calendar()) {
            JsonObject day = d.getAsJsonObject();
            LocalDate date = LocalDate.parse(day.get("date").getAsString());
            if (day.get("type").getAsString().equals("TRADING_SUNDAY") && !date.isBefore(Data.today())) return date;
        }
        return null;
    }

    // ---- search -------------------------------------------------------------------------------

    static final String[] KINDS = {"CONTRACTORS", "LEAFLETS", "PRODUCTS", "PRODUCTSINLEAFLETS", "ARTICLES"};

    private static String listName(String kind) {
        switch (kind) {
            case "CONTRACTORS": return "contractors";
            case "LEAFLETS": return "leaflets";
            case "PRODUCTS": return "products";
            case "PRODUCTSINLEAFLETS": return "productsInLeaflets";
            case "ARTICLES": return "articles";
            default: throw new ApiError(400, 400, "Nieznany rodzaj wyszukiwania " + kind);
        }
    }

    /**
     * Everything of one kind that matches the phrase, near the point, limited to the given stores
     * (empty: all) and, when favouriteOnly, to the user's favourite stores.
     */
    private List<JsonObject> search(String kind, String key, Set<Integer> storeIds, boolean favouriteOnly,
                                    double lat, double lon, User u) {
        listName(kind);
        Predicate<Contractor> store = c -> near(c, lat, lon) && (storeIds.isEmpty() || storeIds.contains(c.id))
                && (!favouriteOnly || u.favouriteContractors.contains(c.id));
        List<JsonObject> out = new ArrayList<>();
        switch (kind) {
            case "CONTRACTORS":
                for (Contractor c : data.contractors) {
                    if (store.test(c) && Data.matches(key, c.name, data.category(c.categoryId).name)) out.add(cwf(c, u, lat, lon));
                }
                break;
            case "LEAFLETS":
                for (Leaflet l : data.leaflets) {
                    if (!Data.active(l) || !store.test(data.contractorOf(l))) continue;
                    if (Data.matches(key, l.title, l.subtitle, data.contractorOf(l).name, offerText(data.offersOn(l, 0)))) {
                        out.add(leafletJson(l, u, null));
                    }
                }
                break;
            case "PRODUCTS":
                for (Offer o : data.offers) {
                    if (Data.active(data.leafletOf(o)) && store.test(data.contractorOf(o))
                            && Data.matches(key, offerText(List.of(o)), data.contractorOf(o).name)) out.add(offerJson(o, u));
                }
                break;
            case "PRODUCTSINLEAFLETS":
                for (Leaflet l : data.leaflets) {
                    if (!Data.active(l) || !store.test(data.contractorOf(l))) continue;
                    for (int p = 1; p <= l.pages; p++) {
                        if (!data.offersOn(l, p).isEmpty() && Data.matches(key, offerText(data.offersOn(l, p)))) {
                            out.add(leafletJson(l, u, p - 1));
                            break;
                        }
                    }
                }
                break;
            default:   // ARTICLES: not tied to a store
                for (Article a : data.articles) if (Data.matches(key, a.title, a.lead, a.author, articleText(a))) out.add(articleJson(a));
        }
        return out;
    }

    private static String articleText(Article a) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject b : a.content) if (b.has("content")) sb.append(' ').append(b.get("content").getAsString().replaceAll("<[^>]*>", " "));
        return sb.toString();
    }

    private String offerText(List<Offer> offers) {
        StringBuilder sb = new StringBuilder();
        for (Offer o : offers) {
            sb.append(' ').append(o.title).append(' ').append(o.subtitle).append(' ').append(o.description);
            for (int t : o.tags) sb.append(' ').append(data.tag(t).name);
        }
        return sb.toString();
    }

    private static Set<Integer> ids(String csv) {
        Set<Integer> out = new HashSet<>();
        if (csv != null) for (String s : csv.split("[,; ]+")) if (s.matches("\\d+")) out.add(Integer.parseInt(s));
        return out;
    }

    /** One page (by offset) of one kind, with the total of that kind and the totals of every kind. */
    private JsonObject searchResults(Request r) {
        String kind = r.required("kind").toUpperCase(), key = r.p("key", "");
        Set<Integer> storeIds = ids(r.p("contractorsId"));
        boolean fav = r.b("isFavourite");
        double lat = r.d("lat"), lon = r.d("lon");
        JsonObject counts = new JsonObject();
        List<JsonObject> hits = null;
        for (String k : KINDS) {
            List<JsonObject> found = search(k, key, storeIds, fav, lat, lon, r.user);
            counts.addProperty(k, found.size());
            if (k.equals(kind)) hits = found;
        }
        if (hits == null) listName(kind);   // unknown kind: 400
        return obj("totalItems", hits.size(), "total", hits.size(), "counts", counts,
                listName(kind), array(slice(hits, r.i("offset", 0), SEARCH_PAGE)));
    }

    private JsonArray contractorsFilter(Request r) {
        String kind = r.required("kind").toUpperCase(), key = r.p("key", ""), storeKey = r.p("contractorKey", "");
        double lat = r.d("lat"), lon = r.d("lon");
        List<Contractor> list = new ArrayList<>();
        Map<Integer, Integer> counts = new TreeMap<>();
        for (Contractor c : data.contractors) {
            if (!Data.matches(storeKey, c.name)) continue;
            int n = search(kind, key, Set.of(c.id), false, lat, lon, r.user).size();
            if (n > 0 && !kind.equals("ARTICLES")) { counts.put(c.id, n); list.add(c); }
        }
        list.sort(Comparator.comparingInt((Contractor c) -> -counts.get(c.id)).thenComparing(c -> Data.norm(c.name)));
        JsonArray out = new JsonArray();
        for (Contractor c : list) out.add(obj("contractorItem", cwf(c, r.user, lat, lon), "itemsCount", counts.get(c.id)));
        return out;
    }

    /** Suggestions while typing: stores, tags and products whose names match. */
    private JsonArray suggestions(Request r) {
        String key = r.p("key", "");
        JsonArray out = new JsonArray();
        if (key.trim().isEmpty()) return out;
        data.contractors.stream().filter(c -> Data.matches(key, c.name)).limit(5)
                .forEach(c -> out.add(obj("contractor", cwf(c, r.user, 0, 0))));
        data.tags.stream().filter(t -> Data.matches(key, t.name)).limit(10)
                .forEach(t -> out.add(obj("tag", tagJson(t, r.user))));
        data.offers.stream().filter(o -> Data.active(data.leafletOf(o)) && Data.matches(key, o.title)).limit(5)
                .forEach(o -> out.add(obj("product", offerJson(o, r.user))));
        return out;
    }

    // ---- shopping list ------------------------------------------------------------------------

    private JsonArray items(User u) {
        u.items.sort(Comparator.comparingInt(i -> i.position));
        JsonArray out = new JsonArray();
        for (Item i : u.items) out.add(gson.toJsonTree(i));
        return out;
    }

    private JsonArray shoppingList(User u) {
        JsonArray out = new JsonArray();
        out.add(obj("id", u.id, "name", "Lista zakupów", "items", items(u)));
        return out;
    }

    private Item newItem(User u) {
        Item i = new Item();
        i.id = state.nextItemId();
        i.position = u.items.stream().mapToInt(x -> x.position + 1).max().orElse(0);
        i.createdAt = dateTime(LocalDateTime.now());
        return i;
    }

    private void fillFromOffer(Item i, Offer o) {
        Leaflet l = data.leafletOf(o);
        Contractor c = data.contractorOf(o);
        i.type = "PRODUCT";
        if (i.name == null || i.name.trim().isEmpty()) i.name = o.title;
        i.price = o.price;
        i.imageUrl = img("offer-" + o.id, 300, 300);
        i.contractorName = c.name; i.contractorId = c.id; i.categoryId = c.categoryId;
        i.expireDate = Data.end(l).toString();
        i.isSuperOffer = o.superOffer;
        i.productId = o.id; i.leafletId = l.id; i.leafletPage = o.page;
        i.x = o.rect.x; i.y = o.rect.y; i.w = o.rect.w; i.h = o.rect.h;
    }

    /** Body: the app's ShoppingListItemDto (type, name, price, quantity, contractorName, productId, ...). */
    private JsonElement addItem(Request r) {
        JsonObject b = r.body();
        User u = r.user;
        int productId = intOf(b, "productId", -1), tagId = intOf(b, "tagId", -1), quantity = Math.max(1, intOf(b, "quantity", 1));
        if (productId > 0) {
            Offer o = offerOr404(productId);
            for (Item i : u.items) {
                if (i.productId == productId && !i.done) { i.quantity += quantity; return gson.toJsonTree(i); }
            }
            Item i = newItem(u);
            i.name = strOf(b, "name");
            fillFromOffer(i, o);
            i.quantity = quantity;
            u.items.add(i);
            return gson.toJsonTree(i);
        }
        String name = strOf(b, "name");
        Tag t = tagId > 0 ? data.tag(tagId) : null;
        if (tagId > 0 && t == null) throw new ApiError(404, 404, "Nie ma produktu " + tagId);
        if (t == null && (name == null || name.trim().isEmpty())) throw new ApiError(400, 400, "Podaj nazwę produktu");
        Item i = newItem(u);
        i.name = name;
        i.quantity = quantity;
        i.price = b.has("price") && !b.get("price").isJsonNull() ? b.get("price").getAsDouble() : 0;
        if (t != null) {
            i.type = "TAG"; i.tagId = t.id; i.tagName = t.name;
            if (i.name == null || i.name.trim().isEmpty()) i.name = t.name;
            i.productsCount = offersWithTag(t.id).size();
            i.leafletPagesCount = pagesWithTag(t.id).size();
        } else {
            i.type = "CUSTOM";
            i.contractorName = strOf(b, "contractorName");
            i.contractorId = intOf(b, "contractorId", -1);
        }
        u.items.add(i);
        return gson.toJsonTree(i);
    }

    private Item itemOr404(User u, int id) {
        for (Item i : u.items) if (i.id == id) return i;
        throw new ApiError(404, 404, "Nie ma pozycji " + id + " na liście");
    }

    /** Body: the app's ListEntry (id, name, price, quantity, done, position). */
    private JsonElement updateItem(Request r) {
        JsonObject b = r.body();
        Item i = itemOr404(r.user, intOf(b, "id", -1));
        if (b.has("name") && !b.get("name").isJsonNull()) i.name = b.get("name").getAsString();
        if (b.has("price") && !b.get("price").isJsonNull()) i.price = b.get("price").getAsDouble();
        if (b.has("quantity") && !b.get("quantity").isJsonNull()) i.quantity = Math.max(1, b.get("quantity").getAsInt());
        if (b.has("done") && !b.get("done").isJsonNull()) i.done = b.get("done").getAsBoolean();
        if (b.has("position") && !b.get("position").isJsonNull()) move(r.user, i, b.get("position").getAsInt());
        return gson.toJsonTree(i);
    }

    private static void move(User u, Item item, int position) {
        u.items.sort(Comparator.comparingInt(i -> i.position));
        u.items.remove(item);
        u.items.add(Math.max(0, Math.min(position, u.items.size())), item);
        for (int k = 0; k < u.items.size(); k++) u.items.get(k).position = k;
    }

    private Reply deleteItem(Request r) {
        r.user.items.remove(itemOr404(r.user, r.requiredInt("itemId")));
        return done();
    }

    /** Body: {"itemId": position, ...}. Items not named keep their order after the named ones. */
    private Reply reorder(Request r) {
        JsonObject b = r.body();
        User u = r.user;
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            int id;
            try { id = Integer.parseInt(e.getKey()); } catch (NumberFormatException ex) { throw new ApiError(400, 400, "Zły numer " + e.getKey()); }
            itemOr404(u, id);
        }
        Map<Integer, Integer> wanted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) wanted.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
        u.items.sort(Comparator.comparingInt((Item i) -> wanted.getOrDefault(i.id, Integer.MAX_VALUE)).thenComparingInt(i -> i.position));
        for (int k = 0; k < u.items.size(); k++) u.items.get(k).position = k;
        return done();
    }

    /** Offers (kind PRODUCT) or leaflet pages (kind LEAFLET) matching a phrase, by offset. */
    private JsonArray tagResults(Request r) {
        String kind = r.p("kind", "PRODUCT").toUpperCase(), phrase = r.p("phrase", "");
        double lat = r.d("lat"), lon = r.d("lon");
        List<JsonObject> all = new ArrayList<>();
        if (kind.equals("PRODUCT") || kind.equals("ALL")) {
            for (Offer o : data.offers) {
                if (Data.active(data.leafletOf(o)) && near(data.contractorOf(o), lat, lon) && Data.matches(phrase, offerText(List.of(o)))) {
                    all.add(obj("product", offerJson(o, r.user)));
                }
            }
        }
        if (kind.equals("LEAFLET") || kind.equals("ALL")) {
            for (Leaflet l : data.leaflets) {
                if (!Data.active(l) || !near(data.contractorOf(l), lat, lon)) continue;
                for (int p = 1; p <= l.pages; p++) {
                    List<Offer> on = data.offersOn(l, p);
                    if (!on.isEmpty() && Data.matches(phrase, offerText(on))) all.add(obj("leafletPage", leafletJson(l, r.user, p - 1)));
                }
            }
        }
        return array(slice(all, r.i("offset", 0), r.limit(10)));
    }

    /** A region of a leaflet page (rect is the app's ActiveRect as JSON: h, w, x, y). */
    private JsonElement addItemFromLeaflet(Request r) {
        int pageId = r.requiredInt("pageId");
        Leaflet l = data.leaflet(pageId / 100);
        int page = pageId % 100;
        if (l == null || page < 1 || page > l.pages) throw new ApiError(404, 404, "Nie ma strony " + pageId);
        JsonObject rect;
        try { rect = JsonParser.parseString(r.required("rect")).getAsJsonObject(); }
        catch (RuntimeException e) { throw new ApiError(400, 400, "Zły prostokąt"); }
        Integer productId = r.iOrNull("productId"), moduleId = r.iOrNull("moduleId");
        Offer o = productId != null ? data.offer(productId) : moduleId != null ? data.offer(moduleId) : null;
        if ((productId != null || moduleId != null) && (o == null || o.leafletId != l.id)) {
            throw new ApiError(404, 404, "Nie ma tego produktu na stronie");
        }
        User u = r.user;
        Item i = newItem(u);
        i.name = r.p("name");
        if (o != null) fillFromOffer(i, o);
        else if (i.name == null || i.name.trim().isEmpty()) i.name = l.title + " - strona " + page;
        Contractor c = data.contractorOf(l);
        i.type = r.p("kind", o != null ? "PRODUCT" : "CUSTOM").toUpperCase();
        if (r.dOrNull("price") != null) i.price = r.d("price");
        i.quantity = Math.max(1, r.i("quantity", 1));
        i.contractorName = c.name; i.contractorId = c.id; i.categoryId = c.categoryId;
        i.leafletId = l.id; i.leafletPage = page; i.expireDate = Data.end(l).toString();
        i.imageUrl = img("leaflet-" + l.id + "-" + page, 600, 840);
        i.x = dbl(rect, "x"); i.y = dbl(rect, "y"); i.w = dbl(rect, "w"); i.h = dbl(rect, "h");
        u.items.add(i);
        return gson.toJsonTree(i);
    }

    // ---- JSON shapes: the wire names of the app's entity classes --------------------------------

    private String img(String name, int w, int h) { return root + "img/" + name + ".png?w=" + w + "&h=" + h; }

    private JsonObject categoryJson(Category c) {
        long count = data.leaflets.stream().filter(l -> Data.active(l) && data.categoryOf(l) == c.id).count();
        return obj("id", c.id, "name", c.name, "trafficName", c.trafficName, "leafletCount", count);
    }

    private JsonObject contractorJson(Contractor c) {
        return obj("id", c.id, "name", c.name, "logo", img("logo-" + c.id, 160, 160), "category", categoryJson(data.category(c.categoryId)));
    }

    /** ContractorWithFavouriteEntity; distance in whole metres to the nearest shop when a point is given. */
    private JsonObject cwf(Contractor c, User u, double lat, double lon) {
        long leaflets = data.leaflets.stream().filter(l -> l.contractorId == c.id && Data.active(l)).count();
        Integer distance = (lat == 0 && lon == 0) || c.shops.isEmpty() ? null : (int) Math.round(nearest(c, lat, lon));
        return obj("contractor", contractorJson(c), "leafletsCount", leaflets,
                "isFavourite", u.favouriteContractors.contains(c.id), "distance", distance);
    }

    private JsonObject storeJson(Shop s, double lat, double lon) {
        Contractor c = shopOwner(s);
        return obj("id", s.id, "name", c.name, "lat", s.lat, "lon", s.lon, "distance", (double) Math.round(Data.metres(lat, lon, s.lat, s.lon)),
                "city", s.city, "streetName", s.streetName, "streetNumber", s.streetNumber,
                "workweekHours", s.workweekHours, "satHours", s.satHours, "sunHours", s.sunHours);
    }

    private static JsonObject cityJson(City c) {
        return obj("name", c.name, "lat", c.lat, "lon", c.lon, "province", c.province, "street", null, "streetNumber", null);
    }

    private JsonObject tagJson(Tag t, User u) { return obj("id", t.id, "name", t.name, "isFavourite", u.favouriteTags.contains(t.id)); }

    private boolean onList(User u, Offer o) { return u.items.stream().anyMatch(i -> i.productId == o.id); }

    /** LeafletEntity; searchedPageIndex is the 0-based page a search hit is on. */
    private JsonObject leafletJson(Leaflet l, User u, Integer searchedPageIndex) {
        Contractor c = data.contractorOf(l);
        return obj("id", l.id, "thumbnailUrl", img("leaflet-" + l.id + "-1", 150, 210), "contractorLogoUrl", img("logo-" + c.id, 160, 160),
                "expireDate", Data.end(l), "publicationDate", Data.start(l).atTime(6, 0), "title", l.title, "subtitle", l.subtitle,
                "isAdultContent", l.adult, "dingAppPromoted", l.promoted, "searchedPageIndex", searchedPageIndex,
                "progress", progress(l, u), "categoryId", c.categoryId, "contractorId", c.id, "contractorName", c.name);
    }

    private JsonObject offerJson(Offer o, User u) {
        Leaflet l = data.leafletOf(o);
        Contractor c = data.contractorOf(o);
        return obj("id", o.id, "matureContent", l.adult, "link", root + "share/product/" + o.id, "title", o.title,
                "subtitle", o.subtitle, "price", o.price, "superOffer", o.superOffer, "discount", o.discount,
                "expireDate", Data.end(l), "imageUrl", o.noImage ? null : img("offer-" + o.id, 300, 300), "leafletId", l.id,
                "categoryId", c.categoryId, "isAddedToShoppingList", onList(u, o), "contractor", contractorJson(c));
    }

    private JsonObject offerFullJson(Offer o, User u) {
        Leaflet l = data.leafletOf(o);
        Contractor c = data.contractorOf(o);
        JsonArray tags = new JsonArray();
        for (int t : o.tags) tags.add(tagJson(data.tag(t), u));
        return obj("id", o.id, "imageUrl", o.noImage ? null : img("offer-" + o.id, 600, 600), "price", o.price, "superOffer", o.superOffer,
                "discount", o.discount, "name", o.title, "description", o.description, "link", root + "share/product/" + o.id,
                "linkInternal", "hbgazetki://gazetki/product/" + o.id, "displayTitle", l.title, "displaySubtitle", o.subtitle,
                "productExpiration", Data.end(l), "leafletId", l.id, "leafletPageIndex", o.page - 1,
                "categoryId", c.categoryId, "contractor", contractorJson(c), "tags", tags);
    }

    /** LeafletPageEntity: its offers become active modules; tags are OfferTag (id, name, isLikedTag). */
    private JsonObject pageJson(Leaflet l, int p, User u) {
        JsonArray tags = new JsonArray(), modules = new JsonArray();
        Set<Integer> tagIds = new LinkedHashSet<>();
        for (Offer o : data.offersOn(l, p)) {
            tagIds.addAll(o.tags);
            JsonObject module = obj("moduleId", o.id, "linkUrl", root + "share/product/" + o.id, "offer", offerJson(o, u),
                    "label", o.title, "rect", obj("h", o.rect.h, "w", o.rect.w, "x", o.rect.x, "y", o.rect.y),
                    "isAddedToShoppingList", onList(u, o), "redirOnClick", false);
            if (o.video != null) module.addProperty("videoUrl", root + o.video);
            modules.add(module);
        }
        for (int t : tagIds) tags.add(obj("id", t, "name", data.tag(t).name, "isLikedTag", u.favouriteTags.contains(t)));
        return obj("id", Data.pageId(l.id, p), "shareUrl", root + "share/leaflet/" + l.id + "/" + p,
                "imageUrl", img("leaflet-" + l.id + "-" + p, 600, 840), "thumbnail", img("leaflet-" + l.id + "-" + p, 150, 210),
                "isMatureContent", l.adult, "tags", tags, "modules", modules, "inserts", new JsonArray());
    }

    private JsonObject articleJson(Article a) {
        return obj("id", a.id, "title", a.title, "logo", img("article-" + a.id, 320, 180), "url", root + "blog/article/" + a.id);
    }

    /**
     * DingSystemNotificationEntity (url, validFrom, trafficType) and DingNotificationsEntity (imageUrl,
     * validFromDate, traffic_type) name some fields differently: both names are sent. isChecked,
     * auxType and displaySection are the names MockLeafletApi uses.
     */
    private JsonObject notificationJson(Notification n, User u) {
        Offer o = n.offerId == null ? null : data.offer(n.offerId);
        Leaflet l = o != null ? data.leafletOf(o) : n.leafletId == null ? null : data.leaflet(n.leafletId);
        Contractor c = l == null ? null : data.contractorOf(l);
        JsonArray tags = new JsonArray();
        for (int t : n.tags) tags.add(obj("name", data.tag(t).name, "id", t));
        String pushType = n.folder.equals("calendar") ? "calendar" : n.folder.equals("leaflet") ? "leaflet"
                : fromFavourite(n, u) ? "offerFromFavouriteContractor" : "offerFromOtherContractor";
        int st = stateOf(n, u);
        String image = o != null ? img("offer-" + o.id, 300, 300) : l != null ? img("leaflet-" + l.id + "-1", 150, 210) : null;
        LocalDate validFrom = l == null ? null : Data.start(l);
        return obj("id", n.id, "type", n.type, "title", n.title, "message", n.message, "url", image, "imageUrl", image,
                "leafletId", l == null ? null : l.id, "contractorId", c == null ? null : c.id,
                "contractorName", c == null ? null : c.name, "contractorLogo", c == null ? null : img("logo-" + c.id, 160, 160),
                "offerId", n.offerId, "offerTitle", o == null ? null : o.title, "offerPrice", o == null ? null : o.price,
                "categoryId", c == null ? null : c.categoryId, "tags", tags,
                "validFrom", validFrom, "validFromDate", validFrom, "expiration", l != null ? Data.end(l) : n.folder.equals("calendar") ? nextTradingSunday() : null,
                "addedTime", LocalDateTime.now().minusHours(n.hoursAgo).withNano(0), "state", st, "typeName", n.typeName,
                "trafficType", "SYSTEM", "traffic_type", "SYSTEM", "pushType", pushType,
                "isChecked", st, "auxType", n.folder, "displaySection", pushType);
    }

    // ---- helpers ------------------------------------------------------------------------------

    private Leaflet leafletOr404(int id) {
        Leaflet l = data.leaflet(id);
        if (l == null) throw new ApiError(404, 404, "Nie ma gazetki " + id);
        return l;
    }

    private Offer offerOr404(int id) {
        Offer o = data.offer(id);
        if (o == null) throw new ApiError(404, 404, "Nie ma produktu " + id);
        return o;
    }

    private Contractor contractorOr404(int id) {
        Contractor c = data.contractor(id);
        if (c == null) throw new ApiError(404, 404, "Nie ma sklepu " + id);
        return c;
    }

    private static int intOf(JsonObject o, String k, int def) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : def;
    }

    private static String strOf(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    private static Double dbl(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : null; }

    static <T> List<T> page(List<T> all, int page, int limit) { return slice(all, (Math.max(page, 1) - 1) * limit, limit); }

    static <T> List<T> slice(List<T> all, int offset, int limit) {
        int from = Math.max(0, offset);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static String dateTime(LocalDateTime t) { return t.withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME); }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** A JSON object from name/value pairs; null values are left out when written. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], el(kv[k + 1]));
        return o;
    }

    private static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof LocalDateTime) return new JsonPrimitive(dateTime((LocalDateTime) v));
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(v.toString());   // String; LocalDate as yyyy-MM-dd
    }
}
