// Stand-in for the product's web API (the /V5/ endpoints the app syncs with): in-memory, one Basic-auth account, for runs and tests.
//
// Plain JDK 17, no libraries. Start: java stubs/server/ApiStub.java [port] [user] [password]   (defaults 8089 demo demo)
// Binds 127.0.0.1 only; every request needs HTTP Basic auth of that account (else 401, empty body). Paths are those of the
// app's Retrofit services (repo/api/retrofit/*/*ApiService.kt) under /V5/; the key segment after /JSON/ may be anything
// (8tf40sH, or YOUR_API_KEY / YOUR_APP_ID of the older version), a trailing slash is optional. Nothing is canned: what is
// PUT comes back on GET, what is DELETEd shows up in the Deleted* lists. Like a server's table, a record comes back with
// every column of its kind (the keys the two app versions send), empty ("", or 0 for a number) where none was ever PUT.
// Nothing is kept after the process ends.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.*;

public class ApiStub {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern RESOURCE = Pattern.compile("(?i)resources/([^/]+)/([^/]+)\\.php/json/[^/]+");
    static final Pattern GRAPH = Pattern.compile("(?i)resources/graphs/3mn\\.php");
    // Reference data (MedicationList.Medications is a List<String>), not user data.
    static final List<String> MEDICATIONS = List.of("Ativan", "Clonazepam", "Diastat", "Diazepam", "Keppra",
            "Klonopin", "Lorazepam", "Midazolam", "NAYZILAM", "Other");

    // Keys of the app's own row state (sync flag, origin, selection, old thumbnail), which have no column on the server.
    static final Set<String> LOCAL = Set.of("actionType", "remote", "selected", "tempAWSThumbnail");

    // Number columns, which the older version reads with getInt / getDouble; every other column is text.
    static final Set<String> NUMBERS = Set.of("length_hr", "length_min", "length_sec", "Dose");

    /** One synced record kind: live records by GUID, and the ones deleted through DELETE. */
    static final class Table {
        final String listKey, dateKey, stampKey; final List<String> columns, copyKeys;
        final Map<String, Map<String, Object>> live = new LinkedHashMap<>(), deleted = new LinkedHashMap<>();
        Table(String listKey, String dateKey, String stampKey, String columns, String... copyKeys) {
            this.listKey = listKey; this.dateKey = dateKey; this.stampKey = stampKey;
            this.columns = List.of(columns.trim().split("\\s+")); this.copyKeys = List.of(copyKeys);
        }
        /** Records whose date (dateKey) passes the test; a null test keeps all, undated ones included. */
        synchronized List<Map<String, Object>> select(Predicate<LocalDateTime> test) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : live.values()) { LocalDateTime t = date(r.get(dateKey)); if (test == null || (t != null && test.test(t))) out.add(r); }
            return out;
        }
        /** GET ?Length=N: records dated within the last N months (no or non-numeric Length = all). */
        List<Map<String, Object>> list(Integer months) {
            LocalDateTime cutoff = months == null ? null : LocalDateTime.now().minusMonths(months);
            return select(cutoff == null ? null : t -> !t.isBefore(cutoff));
        }
        List<Map<String, Object>> inMonth(YearMonth ym) { return select(t -> YearMonth.from(t).equals(ym)); }
        /** PUT: stores each object by GUID, without the app's local bookkeeping (LOCAL); a re-PUT GUID leaves the deleted list.
         *  The keys sent replace those columns of the stored record; a new record starts with all columns empty. */
        synchronized int upsert(List<Map<String, Object>> items) {
            for (Map<String, Object> it : items) {
                it.keySet().removeAll(LOCAL);
                // the server's sync stamps, for an app that sends none (the older version's RM and VNS uploads)
                if (stampKey.startsWith("Last_Synced")) {
                    it.putIfAbsent("Last_Synced_GMT", LocalDateTime.now(ZoneOffset.UTC).format(TS));
                    it.putIfAbsent("LastUpdated_SourceApp_GMT", "");
                }
                String g = guid(it);
                Map<String, Object> row = new LinkedHashMap<>();
                if (live.containsKey(g)) row.putAll(live.get(g));
                else for (String c : columns) row.put(c, NUMBERS.contains(c) ? (Object) 0 : "");
                row.putAll(it);
                live.put(g, row); deleted.remove(g);
            }
            return items.size();
        }
        /** DELETE: removes each by GUID and records it as deleted (fields from the stored copy, else from the body). */
        synchronized int delete(List<Map<String, Object>> items) {
            for (Map<String, Object> it : items) {
                String g = guid(it); Map<String, Object> old = live.remove(g), src = old != null ? old : it;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("GUID", g);
                for (String k : copyKeys) d.put(k, src.get(k) == null ? "" : String.valueOf(src.get(k)));
                d.put(stampKey, LocalDateTime.now(ZoneOffset.UTC).format(TS));
                deleted.put(g, d);
            }
            return items.size();
        }
        synchronized List<Object> deletedList() { return new ArrayList<>(deleted.values()); }
    }

    // Columns: the keys of a record as the older version's toJson (models/*.java) and the current version's model
    // (repo/api/retrofit/*/model, through Gson) send it, less LOCAL.
    static final Table EVENTS = new Table("Seizures", "Date_Time", "DateTimeDeleted", """
            GUID Created_At_GMT Date_Time DateTimeEntered LastUpdated Event_UTC_DateTime type type_ISSpasmNum type_ISSeverity
            MyoClusterCount triggermood length_hr length_min length_sec MarkedTimeA youtubeurl youtubeThumbnail
            AWSHighResolutionVideoUrl AWSLowResolutionVideoUrl AWSThumbnail VNSProfileDate_Active VNS_MagnetUsed VNS_UsedBy
            VNS_StoppedSeizure VNS_NumTimesUsed VNS_DecreasedIntensity VNS_DecreasedAfterEffects EnteredPlatform EnteredOS
            EnteredDevice EventLocationLAT EventLocationLNG triggerchangeinmed triggertired triggerdiet triggerAlcDruguse
            triggerlight triggerstress triggeroverheated triggerhormonal triggersick triggerother triggersickdescript
            triggerothervalue triggernotes PersonalDescriptNum PersonalDescriptLabel descriptaura descripturinebowel
            descriptawareness descriptautomove descriptlosscomm descriptmusstiff descriptmustwitch descriptother
            descriptmuscstiffvalue descriptmustwitval descriptothervalue descriptnotes postlosscommuni posteventrecalection
            postmusweakness postsleepy postother postothervalue postnotes postDescriptions flagged OTCM LogTriggers
            DescriptType LogPostDescript rmsGUIDs vnsGUIDs""", "Date_Time");
    static final Table RESCUE = new Table("RescueMedAdmin", "Date_Time_Administered", "Last_Synced_GMT_Deleted", """
            GUID Created_At_GMT Date_Time_Administered Med_Name Dose Units Notes Associated_Event_GUID
            LastUpdated_SourceApp_GMT Last_Synced_GMT""",
            "Associated_Event_GUID", "Date_Time_Administered", "LastUpdated_SourceApp_GMT");
    static final Table VNS = new Table("VNSMagnetSwipe", "Date_Time_Administered", "Last_Synced_GMT_Deleted", """
            GUID Created_At_GMT Date_Time_Administered Magnet_Used_By Notes Associated_Event_GUID LastUpdated_SourceApp_GMT
            Last_Synced_GMT""",
            "Associated_Event_GUID", "Date_Time_Administered", "LastUpdated_SourceApp_GMT");
    static final Map<String, Table> TABLES = Map.of("events/events", EVENTS, "rescuemeds/rmadmin", RESCUE, "vnsmagnetusage/msadmin", VNS);
    // Deleted lists: endpoint -> table and the list key of its answer (DeletedSeizures, DeletedRMS, DeletedVNS models).
    static final Map<String, Map.Entry<Table, String>> DELETED = Map.of(
            "events/deletedevents", Map.entry(EVENTS, "DeletedSeizures"),
            "rescuemeds/deletedrmadmin", Map.entry(RESCUE, "DeletedRescueMedAdmin"),
            "vnsmagnetusage/deletedmsadmin", Map.entry(VNS, "VNSMagnetSwipe"));
    static final Map<String, Object> SETTINGS = new LinkedHashMap<>();
    static {
        SETTINGS.put("Log_Rescue_Medications", "No"); SETTINGS.put("Log_VNS", "No");
        SETTINGS.put("Rescue_Medications_Alert_Time", "5"); SETTINGS.put("VNS_Alert_Time", "5");
    }
    static final Map<String, byte[]> VIDEOS = Collections.synchronizedMap(new HashMap<>());
    static String user, password; static int port;

    public static void main(String[] args) throws IOException {
        port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        user = args.length > 1 ? args[1] : "demo";
        password = args.length > 2 ? args[2] : "demo";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiStub::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("ApiStub listening on http://127.0.0.1:" + port + "/V5/ as " + user);
    }

    @SuppressWarnings("serial")
    static final class BadRequest extends RuntimeException { BadRequest(String m) { super(m); } }

    static void handle(HttpExchange ex) {
        try (ex) {
            try { route(ex); }
            catch (BadRequest e) { send(ex, 400, "text/plain; charset=utf-8", e.getMessage()); }
            catch (Exception e) { e.printStackTrace(); send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e)); }
        } catch (IOException ignored) { }
    }

    static void route(HttpExchange ex) throws IOException {
        if (!authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"ApiStub\"");
            ex.sendResponseHeaders(401, -1);
            return;
        }
        // From the raw request target: URI would read "//resources/..." (the older version's graph URL) as an authority.
        String target = ex.getRequestURI().toString(), method = ex.getRequestMethod();
        int qi = target.indexOf('?');
        String path = URI.create((qi < 0 ? target : target.substring(0, qi)).replaceAll("/{2,}", "/")).getPath();
        boolean v5 = path.startsWith("/V5/");
        String rest = path.substring(v5 ? 4 : 1).replaceAll("/+$", "");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        // The graphs page lives on another host in the app (https://api.charts.example/resources/Graphs/3MN.php): with or without /V5/.
        if (GRAPH.matcher(rest).matches()) { if (need(ex, method, "GET")) send(ex, 200, "text/html; charset=utf-8", graphPage(q)); return; }
        if (!v5) { send(ex, 404, "text/plain", "Not found: " + path); return; }
        Matcher m = RESOURCE.matcher(rest);
        if (m.matches()) {
            String key = (m.group(1) + "/" + m.group(2)).toLowerCase(Locale.ROOT);
            if (key.equals("accounts/settings")) {
                if (method.equals("PUT")) {
                    List<Map<String, Object>> given = items(body(ex), "AccountSettings", false);
                    if (given.isEmpty()) throw new BadRequest("Expected {\"AccountSettings\":[{...}]}");
                    synchronized (SETTINGS) { SETTINGS.putAll(given.get(0)); } // the app sends one entry; later fields of it replace stored ones
                    send(ex, 200, "text/plain; charset=utf-8", "Success");
                } else if (need(ex, method, "GET, PUT")) {
                    String json; synchronized (SETTINGS) { json = Json.write(Map.of("AccountSettings", List.of(SETTINGS))); }
                    send(ex, 200, "application/json", json);
                }
            } else if (key.equals("medications/dbmeds")) {
                if (need(ex, method, "GET")) sendJson(ex, Map.of("Medications", MEDICATIONS));
            } else if (TABLES.containsKey(key)) {
                Table t = TABLES.get(key);
                switch (method) {
                    case "GET" -> sendJson(ex, Map.of(t.listKey, t.list(months(q.get("Length")))));
                    case "PUT" -> { t.upsert(items(body(ex), t.listKey, true)); send(ex, 200, "text/plain; charset=utf-8", "Success"); }
                    case "DELETE" -> { t.delete(items(body(ex), t.listKey, true)); send(ex, 200, "text/plain; charset=utf-8", "Success"); }
                    default -> need(ex, method, "GET, PUT, DELETE");
                }
            } else if (DELETED.containsKey(key)) {
                var d = DELETED.get(key);
                if (need(ex, method, "GET")) sendJson(ex, Map.of(d.getValue(), d.getKey().deletedList()));
            } else send(ex, 404, "text/plain", "Unknown resource: " + rest);
        } else if (rest.equals("Video-api/VideoUpload.php")) {
            if (need(ex, method, "POST")) upload(ex);
        } else if (rest.equals("Video-api/VideoUploadStatus.php")) {
            String g = q.getOrDefault("ST-guid", "").trim();
            if (!need(ex, method, "GET")) return;
            // The real API answers with S3 URLs (https://s3...), which the app (SyncViewModel.isLocalUrl) treats as remote.
            // This stand-in's URLs are http://127.0.0.1 ones, served below, so the app sees them as not-yet-uploaded paths.
            if (VIDEOS.containsKey(g)) { String u = videoUrl(g); sendJson(ex, 201, Map.of("AWSHighResolutionVideoUrl", u, "AWSLowResolutionVideoUrl", u)); }
            else sendJson(ex, 404, Map.of("error", "No upload for ST-guid " + g));
        } else if (rest.startsWith("Video-api/files/") && rest.endsWith(".mp4")) {
            byte[] v = VIDEOS.get(rest.substring(16, rest.length() - 4));
            if (need(ex, method, "GET")) { if (v != null) send(ex, 200, "video/mp4", v); else send(ex, 404, "text/plain", "No such video"); }
        } else send(ex, 404, "text/plain", "Not found: " + path);
    }

    /** Video-api/VideoUpload.php: multipart form (ST-title, Device_type, ST-description, ST-guid, ST-resolution, ST-date, file ST-video). */
    static void upload(HttpExchange ex) throws IOException {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(ct);
        if (!ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || !b.find()) throw new BadRequest("Expected multipart/form-data with a boundary");
        Map<String, Object> parts = multipart(ex.getRequestBody().readAllBytes(), b.group(1) != null ? b.group(1) : b.group(2));
        String g = parts.get("ST-guid") instanceof String s ? s.trim() : "";
        if (g.isEmpty() || !(parts.get("ST-video") instanceof byte[] video)) throw new BadRequest("Missing ST-guid or ST-video file part");
        VIDEOS.put(g, video);
        Map<String, Object> ans = new LinkedHashMap<>();
        ans.put("Status", "Accepted"); ans.put("ST-guid", g); ans.put("Bytes", video.length);
        for (String k : List.of("ST-title", "ST-resolution", "ST-date", "Device_type")) if (parts.get(k) instanceof String s) ans.put(k, s);
        sendJson(ex, 202, ans);
    }

    /** Text parts as String (trimmed), parts with a filename as byte[]; parts without headers are skipped, and the
     *  "--boundary--" line ends the body. */
    static Map<String, Object> multipart(byte[] body, String boundary) {
        byte[] d = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> at = new ArrayList<>();
        for (int i = indexOf(body, d, 0, body.length); i >= 0; i = indexOf(body, d, i + d.length, body.length)) at.add(i);
        Map<String, Object> parts = new LinkedHashMap<>();
        for (int k = 0; k < at.size(); k++) {
            int start = at.get(k) + d.length, end = k + 1 < at.size() ? at.get(k + 1) : body.length;
            if (start + 1 < end && body[start] == '-' && body[start + 1] == '-') break;
            while (start < end && (body[start] == ' ' || body[start] == '\t')) start++;
            if (start < end && body[start] == '\r') start++;
            if (start < end && body[start] == '\n') start++;
            if (k + 1 < at.size() && end - start >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int h = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start, end);
            if (h < 0) continue;
            String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
            String name = param(headers, "name"), file = param(headers, "filename");
            if (name == null) continue;
            byte[] data = Arrays.copyOfRange(body, h + 4, end);
            parts.put(name, file != null ? data : new String(data, StandardCharsets.UTF_8).trim());
        }
        return parts;
    }

    static String param(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "\\s*=\\s*(?:\"([^\"]*)\"|([^;\\r\\n]*))").matcher(headers);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2).trim()) : null;
    }

    static int indexOf(byte[] a, byte[] n, int from, int to) {
        outer: for (int i = from; i + n.length <= to; i++) {
            for (int j = 0; j < n.length; j++) if (a[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Resources/Graphs/3MN.php?SMU=&STMU=&TOD=&M=&Y=: the account's events of that month, from the store. */
    static String graphPage(Map<String, String> q) {
        YearMonth now = YearMonth.now();
        int month = intOr(q.get("M"), now.getMonthValue()), year = intOr(q.get("Y"), now.getYear());
        YearMonth ym = month >= 1 && month <= 12 && year > 0 ? YearMonth.of(year, month) : now;
        boolean tod = "Y".equalsIgnoreCase(q.get("TOD")), types = intOr(q.get("STMU"), 0) > 0;
        String title = tod ? "Seizure Time of Day" : types ? "Seizure Types and Medication" : "Seizure and Medication";
        List<Map<String, Object>> events = EVENTS.inMonth(ym);
        Map<String, Integer> rows = new TreeMap<>();
        for (Map<String, Object> e : events) {
            LocalDateTime t = date(e.get("Date_Time"));
            String k = tod ? String.format("%02d:00-%02d:59", t.getHour() / 6 * 6, t.getHour() / 6 * 6 + 5)
                    : types ? String.valueOf(e.get("type") == null || "".equals(e.get("type")) ? "Unspecified" : e.get("type"))
                    : t.toLocalDate().toString();
            rows.merge(k, 1, Integer::sum);
        }
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(title).append("</title></head><body><h3>").append(title).append("</h3>")
                .append(String.format("<p id=\"month\">%02d/%d</p>", ym.getMonthValue(), ym.getYear()))
                .append("<p id=\"event-count\">Events: ").append(events.size()).append("</p>")
                .append("<p id=\"rescue-count\">Rescue medications given: ").append(RESCUE.inMonth(ym).size()).append("</p>")
                .append("<p id=\"vns-count\">VNS magnet swipes: ").append(VNS.inMonth(ym).size()).append("</p><table>");
        rows.forEach((k, n) -> h.append("<tr><td>").append(html(k)).append("</td><td>").append(n).append("</td></tr>"));
        return h.append("</table></body></html>").toString();
    }

    // ---- helpers ----
    static boolean authorized(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) return false;
        try { return (user + ":" + password).equals(new String(Base64.getMimeDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8)); }
        catch (IllegalArgumentException e) { return false; }
    }

    static boolean need(HttpExchange ex, String method, String allowed) throws IOException {
        if (Arrays.asList(allowed.split(", ")).contains(method)) return true;
        ex.getResponseHeaders().set("Allow", allowed);
        ex.sendResponseHeaders(405, -1);
        return false;
    }

    static Object body(HttpExchange ex) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try { return Json.parse(s); } catch (RuntimeException e) { throw new BadRequest("Bad JSON: " + e.getMessage()); }
    }

    /** The objects of body[key] (may be empty); with needGuid, each must carry a non-empty "GUID". */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> items(Object body, String key, boolean needGuid) {
        if (!(body instanceof Map<?, ?> m) || !(m.get(key) instanceof List<?> list)) throw new BadRequest("Expected {\"" + key + "\":[...]}");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list) {
            if (!(o instanceof Map)) throw new BadRequest("Every " + key + " entry must be an object");
            if (needGuid && guid((Map<String, Object>) o).isEmpty()) throw new BadRequest("Every " + key + " entry needs a GUID");
            out.add((Map<String, Object>) o);
        }
        return out;
    }

    static String guid(Map<String, Object> o) { return o.get("GUID") == null ? "" : String.valueOf(o.get("GUID")); }

    static LocalDateTime date(Object v) {
        if (!(v instanceof String s) || s.length() < 10) return null;
        try { return s.length() >= 19 ? LocalDateTime.parse(s.substring(0, 19).replace('T', ' '), TS) : LocalDate.parse(s.substring(0, 10)).atStartOfDay(); }
        catch (RuntimeException e) { return null; }
    }

    static Integer months(String v) { try { return v == null || v.isBlank() ? null : Integer.valueOf(v.trim()); } catch (NumberFormatException e) { return null; } }
    static int intOr(String v, int dflt) { Integer i = months(v); return i == null ? dflt : i; }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            int e = p.indexOf('=');
            q.put(URLDecoder.decode(e < 0 ? p : p.substring(0, e), StandardCharsets.UTF_8), e < 0 ? "" : URLDecoder.decode(p.substring(e + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static String videoUrl(String g) { return "http://127.0.0.1:" + port + "/V5/Video-api/files/" + URLEncoder.encode(g, StandardCharsets.UTF_8).replace("+", "%20") + ".mp4"; }
    static String html(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
    static void sendJson(HttpExchange ex, Object v) throws IOException { sendJson(ex, 200, v); }
    static void sendJson(HttpExchange ex, int code, Object v) throws IOException { send(ex, code, "application/json; charset=utf-8", Json.write(v)); }
    static void send(HttpExchange ex, int code, String type, String body) throws IOException { send(ex, code, type, body.getBytes(StandardCharsets.UTF_8)); }
    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    /** Minimal JSON: objects -> LinkedHashMap, arrays -> ArrayList, numbers -> BigDecimal, plus String, Boolean, null. */
    static final class Json {
        final String s; int i;
        Json(String s) { this.s = s; }
        static Object parse(String s) { Json j = new Json(s); Object v = j.value(); j.ws(); if (j.i < s.length()) throw j.err("trailing data"); return v; }
        RuntimeException err(String m) { return new IllegalArgumentException(m + " at " + i); }
        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
        char peek() { ws(); if (i >= s.length()) throw err("unexpected end"); return s.charAt(i); }
        void expect(char c) { if (peek() != c) throw err("expected '" + c + "'"); i++; }
        Object value() {
            char c = peek();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>(); i++;
                if (peek() == '}') { i++; return m; }
                do { if (peek() != '"') throw err("expected key"); String k = string(); expect(':'); m.put(k, value()); } while (comma());
                expect('}'); return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>(); i++;
                if (peek() == ']') { i++; return l; }
                do l.add(value()); while (comma());
                expect(']'); return l;
            }
            if (c == '"') return string();
            for (String lit : new String[]{"true", "false", "null"}) if (s.startsWith(lit, i)) { i += lit.length(); return lit.equals("null") ? null : Boolean.valueOf(lit); }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            try { return new java.math.BigDecimal(s.substring(st, i)); } catch (NumberFormatException e) { i = st; throw err("unexpected character"); }
        }
        boolean comma() { if (peek() == ',') { i++; return true; } return false; }
        String string() {
            StringBuilder b = new StringBuilder(); i++;
            while (true) {
                if (i >= s.length()) throw err("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                if (i >= s.length()) throw err("bad escape");
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> b.append('\n'); case 't' -> b.append('\t'); case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b'); case 'f' -> b.append('\f'); case '"', '\\', '/' -> b.append(e);
                    case 'u' -> { if (i + 4 > s.length()) throw err("bad \\u escape"); b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> throw err("bad escape");
                }
            }
        }
        static String write(Object v) { StringBuilder b = new StringBuilder(); write(v, b); return b.toString(); }
        static void write(Object v, StringBuilder b) {
            if (v == null) b.append("null");
            else if (v instanceof String str) quote(str, b);
            else if (v instanceof Map<?, ?> m) {
                b.append('{'); String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) { b.append(sep); quote(String.valueOf(e.getKey()), b); b.append(':'); write(e.getValue(), b); sep = ","; }
                b.append('}');
            } else if (v instanceof Collection<?> c) {
                b.append('['); String sep = "";
                for (Object o : c) { b.append(sep); write(o, b); sep = ","; }
                b.append(']');
            } else b.append(v); // Number, Boolean
        }
        static void quote(String str, StringBuilder b) {
            b.append('"');
            for (char c : str.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
