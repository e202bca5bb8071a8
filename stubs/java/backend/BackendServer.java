package backend;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's backend (the remote-config URLs tbtURL, appBaseURL and bctURL, all
 * http://127.0.0.1:8089/ in res/xml/remote_config_defaults.xml). A plain HTTP server on loopback
 * that answers from its own data in stubs/backend/: POIs (Places-style nearby search over the Places
 * stand-in's place file, stubs/data/places.json, so each POI has its details there), places
 * (reverse geocode: the position asked, its id "latlng:LAT,LNG" that the Places stand-in resolves, with
 * the nearest place's address), dealers (by distance), weather derived from the location, a firmware zip
 * built from stubs/backend/firmware with its SHA-256, the More screen's cards, popular and dealer
 * rides; trips, consents, devices and uploaded images are kept
 * in memory; a saved cluster also joins the user's cloud list (the Firestore stand-in's
 * "USER/ClusterInfo", the user being the record's userGUID) and a deleted device leaves it. A request
 * whose Authorization header carries no credentials gets 401.
 *
 * <p>Run: {@code java -cp target/classes:GSON_JAR backend.BackendServer [port] [dataDir]}, or
 * {@code BackendServer.start()} / {@code stop()} from tests and RunApp.
 */
public final class BackendServer {
  public static final int PORT = 8089;
  private static final Gson GSON = new Gson();
  private static BackendServer running;

  private final HttpServer http;
  private final String base;
  private final Path data;
  private final Map<String, JsonObject> trips = new LinkedHashMap<>();
  private final Map<String, String> shareTickets = new HashMap<>();
  private final Map<String, JsonObject> devices = new LinkedHashMap<>();
  private final Map<String, byte[]> files = new HashMap<>();
  private final List<JsonObject> fotaReports = new ArrayList<>();
  private final Map<String, JsonObject> consents = new HashMap<>();
  private int nextId = 1;

  private BackendServer(int port, Path data) throws IOException {
    this.data = data;
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    http.createContext("/", this::handle);
    http.start();
    // the category icon a nearby result names (Places' "icon"): a 1x1 PNG
    files.put("files/icons/poi.png", java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP438AAAAQBAYDFKhhdAAAAAElFTkSuQmCC"));
  }

  /** Starts the server on 127.0.0.1:8089 once (later calls return the running one). */
  public static synchronized BackendServer start() throws IOException {
    if (running == null) {
      running = new BackendServer(PORT, Paths.get(System.getProperty("backend.data", "stubs/backend")));
    }
    return running;
  }

  public static synchronized void stop() {
    if (running != null) {
      running.http.stop(0);
      running = null;
    }
  }

  public String baseUrl() {
    return base;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
    Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/backend");
    BackendServer server = new BackendServer(port, dir);
    System.out.println("backend stand-in on " + server.base + " (data " + dir.toAbsolutePath() + ")");
  }

  // ---- dispatch ----

  private synchronized void handle(HttpExchange ex) throws IOException {
    try {
      String auth = ex.getRequestHeaders().getFirst("Authorization");
      if (auth != null && (auth.isBlank() || auth.trim().matches("(?i)(bearer|basic)( null)?"))) {
        send(ex, 401, error("Unauthorized: no credentials"));
        return;
      }
      String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/(app/)?", "");
      Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
      String m = ex.getRequestMethod();
      Object out = route(ex, m, path, q);
      if (out instanceof byte[]) {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, ((byte[]) out).length);
        try (OutputStream os = ex.getResponseBody()) {
          os.write((byte[]) out);
        }
      } else if (out == null) {
        send(ex, 404, error("Not found: " + m + " " + path));
      }
    } catch (RuntimeException e) {
      send(ex, 400, error(String.valueOf(e.getMessage())));
    }
  }

  /** Returns a body already sent (Boolean), bytes to send, or null for 404. */
  private Object route(HttpExchange ex, String m, String path, Map<String, List<String>> q) throws IOException {
    String[] p = path.split("/");
    if (path.equals("tbt/place/nearbysearch/json")) {
      return send(ex, 200, nearby(q));
    } else if (path.endsWith("geocode/json")) {
      return send(ex, 200, geocode(m.equals("POST") ? body(ex) : null, q));
    } else if (path.equals("core/dealers/dealers-around-me")) {
      return send(ex, 200, dealers(q));
    } else if (path.startsWith("weather/weather/")) {
      JsonElement w = weather(path.substring("weather/weather/".length()), q);
      return w == null ? null : send(ex, 200, w);
    } else if (path.startsWith("otap/otap/") || path.equals("device/provision/updateFotaVersion")) {
      return otap(ex, path, m);
    } else if (path.startsWith("bct/")) {
      return trips(ex, m, path.substring(4), q);
    } else if (p[0].equals("device")) {
      return device(ex, path.substring(7));
    } else if (p[0].equals("rides") && p.length == 2) {
      JsonArray rides = rides(p[1], q);
      return rides == null ? null : send(ex, 200, rides);
    } else if (path.equals("user/consent") && m.equals("POST")) {
      consents.put(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")), body(ex));
      return send(ex, 200, message("Consent updated"));
    } else if (p[0].equals("core") && p.length == 3 && p[1].equals("spare-parts")) {
      return send(ex, 200, sparePart(p[2]));
    } else if (path.equals("more/cards")) {
      return send(ex, 200, readArray("more.json"));
    } else if (path.equals("core/upload/images") && m.equals("POST")) {
      return upload(ex);
    } else if (p[0].equals("files") && files.containsKey(path)) {
      return files.get(path);
    }
    return null;
  }

  // ---- nearby search (Places-style JSON) ----

  private JsonObject nearby(Map<String, List<String>> q) throws IOException {
    // All hits come back in one response, nearest first, and no key parameter is read. Places
    // Nearby Search ranks by prominence unless rankby=distance is asked, and returns at most 20
    // results a page with a next_page_token.
    double[] at = latLng(first(q, "location"));
    String type = first(q, "type");
    String radius = first(q, "radius");
    List<JsonObject> hits = new ArrayList<>();
    for (JsonElement e : places()) {
      JsonObject poi = e.getAsJsonObject();
      double d = meters(at[0], at[1], poi.get("lat").getAsDouble(), poi.get("lng").getAsDouble());
      boolean typeOk = type == null || type.isEmpty() || contains(poi.getAsJsonArray("types"), type);
      if (typeOk && d <= (radius == null ? 50000 : Double.parseDouble(radius))) { // ranked by distance: within 50 km, as Places
        poi.addProperty("_d", d);
        hits.add(poi);
      }
    }
    hits.sort(Comparator.comparingDouble(o -> o.get("_d").getAsDouble()));
    JsonObject root = new JsonObject();
    root.add("html_attributions", new JsonArray());
    JsonArray results = new JsonArray();
    for (JsonObject poi : hits) {
      JsonObject r = new JsonObject();
      r.addProperty("place_id", poi.get("id").getAsString());
      r.addProperty("name", poi.get("name").getAsString());
      r.addProperty("vicinity", poi.get(poi.has("vicinity") ? "vicinity" : "address").getAsString());
      r.add("geometry", geometry(poi.get("lat").getAsDouble(), poi.get("lng").getAsDouble()));
      JsonArray types = new JsonArray();
      poi.getAsJsonArray("types").forEach(t -> types.add(t.getAsString().toLowerCase(Locale.ROOT)));
      r.add("types", types);
      r.addProperty("icon", base + "files/icons/poi.png");
      for (String k : new String[] {"rating", "user_ratings_total"}) {
        if (poi.has(k)) {
          r.add(k, poi.get(k));
        }
      }
      if (poi.has("open_now")) {
        JsonObject hours = new JsonObject();
        hours.add("open_now", poi.get("open_now"));
        r.add("opening_hours", hours);
      }
      results.add(r);
    }
    root.add("results", results);
    root.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
    return root;
  }

  // ---- reverse geocode: the position asked, addressed as the nearest known place ----

  private JsonObject geocode(JsonObject request, Map<String, List<String>> q) throws IOException {
    // Only the single nearest place yields a result, so there is at most one, and no result_type
    // filter is read. A Geocoding API reverse lookup usually returns several, from street address
    // up to country.
    String latlng = first(q, "latlng");
    if (request != null && request.has("parameters")) {
      for (String kv : request.get("parameters").getAsString().split("&")) {
        if (kv.startsWith("latlng=")) {
          latlng = kv.substring(7);
        }
      }
    }
    double[] at = latLng(latlng);
    JsonObject best = null;
    double bestD = Double.MAX_VALUE;
    for (JsonElement e : readArray("places.json")) {
      JsonObject pl = e.getAsJsonObject();
      double d = meters(at[0], at[1], pl.get("lat").getAsDouble(), pl.get("lng").getAsDouble());
      if (d < bestD) {
        bestD = d;
        best = pl;
      }
    }
    JsonObject root = new JsonObject();
    JsonArray results = new JsonArray();
    if (best != null) {
      JsonObject r = new JsonObject();
      r.addProperty("place_id", "latlng:" + at[0] + "," + at[1]);
      r.addProperty("formatted_address", best.get("formatted_address").getAsString());
      r.add("geometry", geometry(at[0], at[1]));
      JsonArray comps = new JsonArray();
      comps.add(component(best, "city", "city", "locality"));
      comps.add(component(best, "state", "state", "administrative_area_level_1"));
      comps.add(component(best, "country", "country_code", "country"));
      comps.add(component(best, "postal_code", "postal_code", "postal_code"));
      r.add("address_components", comps);
      results.add(r);
    }
    root.add("results", results);
    root.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
    return root;
  }

  private static JsonObject component(JsonObject pl, String longKey, String shortKey, String type) {
    JsonObject c = new JsonObject();
    c.addProperty("long_name", pl.get(longKey).getAsString());
    c.addProperty("short_name", pl.get(shortKey).getAsString());
    JsonArray types = new JsonArray();
    types.add(type);
    c.add("types", types);
    return c;
  }

  // ---- dealers within the distance (km), nearest first ----

  private JsonObject dealers(Map<String, List<String>> q) throws IOException {
    double lat = Double.parseDouble(first(q, "latitude"));
    double lng = Double.parseDouble(first(q, "longitude"));
    String km = first(q, "distance");
    double maxKm = km == null ? 50 : Double.parseDouble(km);
    String type = first(q, "searchType");
    List<JsonObject> hits = new ArrayList<>();
    for (JsonElement e : readArray("dealers.json")) {
      JsonObject d = e.getAsJsonObject();
      double dist = meters(lat, lng, d.get("Latitude").getAsDouble(), d.get("Longitude").getAsDouble()) / 1000;
      boolean typeOk = type == null || type.isEmpty() || contains(d.getAsJsonArray("SearchType"), type);
      if (typeOk && dist <= maxKm) {
        d.remove("SearchType");
        d.addProperty("Distance", Math.round(dist * 100) / 100.0);
        hits.add(d);
      }
    }
    hits.sort(Comparator.comparingDouble(o -> o.get("Distance").getAsDouble()));
    JsonObject root = new JsonObject();
    root.add("Items", GSON.toJsonTree(hits));
    return root;
  }

  // ---- rides: popular rides; dealer rides paged (page, size), or near a location (km), nearest first ----

  private JsonArray rides(String kind, Map<String, List<String>> q) throws IOException {
    JsonObject all = readObject("rides.json");
    if (kind.equals("popular-rides")) {
      return all.getAsJsonArray("popular-rides");
    }
    List<JsonObject> list = new ArrayList<>();
    all.getAsJsonArray("dealer-rides").forEach(e -> list.add(e.getAsJsonObject()));
    if (kind.equals("dealer-upcoming-rides")) {
      String today = OffsetDateTime.now(ZoneOffset.UTC).toLocalDate().toString();
      list.removeIf(r -> r.get("startDate").getAsString().compareTo(today) < 0);
      list.sort(Comparator.comparing(r -> r.get("startDate").getAsString()));
    } else if (!kind.equals("dealer-rides")) {
      return null;
    } else if (first(q, "latitude") != null) {
      double lat = Double.parseDouble(first(q, "latitude"));
      double lng = Double.parseDouble(first(q, "longitude"));
      double maxKm = first(q, "distance") == null ? 100 : Double.parseDouble(first(q, "distance"));
      list.removeIf(r -> meters(lat, lng, r.get("latitude").getAsDouble(), r.get("longitude").getAsDouble()) / 1000 > maxKm);
      list.sort(Comparator.comparingDouble(r -> meters(lat, lng, r.get("latitude").getAsDouble(), r.get("longitude").getAsDouble())));
    } else {
      int size = first(q, "size") == null ? 25 : Integer.parseInt(first(q, "size"));
      int from = (first(q, "page") == null ? 0 : Integer.parseInt(first(q, "page"))) * size;
      return GSON.toJsonTree(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))).getAsJsonArray();
    }
    return GSON.toJsonTree(list).getAsJsonArray();
  }

  // ---- weather: location key from lat/lng, conditions derived from the location and hour ----
  // (current conditions in Celsius and Fahrenheit, forecast hours in Fahrenheit)

  private JsonElement weather(String path, Map<String, List<String>> q) {
    if (path.equals("locations/v1/cities/geoposition/search")) {
      double[] at = latLng(first(q, "q"));
      JsonObject o = new JsonObject();
      o.addProperty("Key", Math.round((at[0] + 90) * 100) + "_" + Math.round((at[1] + 180) * 100));
      o.addProperty("LocalizedName", String.format(Locale.ROOT, "%.2f,%.2f", at[0], at[1]));
      return o;
    }
    String[] p = path.split("/");
    if (p.length != 3 && p.length != 5) {
      return null;
    }
    String[] key = p[p.length - 1].split("_");
    double lat = Long.parseLong(key[0]) / 100.0 - 90;
    double lng = Long.parseLong(key[1]) / 100.0 - 180;
    OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS);
    JsonArray list = new JsonArray();
    if (path.startsWith("currentconditions/v1/")) {
      list.add(conditions(lat, lng, now, false));
    } else if (path.startsWith("forecasts/v1/hourly/24hour/")) {
      for (int h = 1; h <= 24; h++) {
        list.add(conditions(lat, lng, now.plusHours(h), true));
      }
    } else {
      return null;
    }
    return list;
  }

  private static JsonObject conditions(double lat, double lng, OffsetDateTime utc, boolean forecast) {
    int localHour = Math.floorMod(utc.getHour() + (int) Math.round(lng / 15), 24);
    boolean day = localHour >= 6 && localHour < 18;
    double temp = 30 - Math.abs(lat) * 0.5 + (day ? 4 : -3) * Math.sin(Math.PI * (localHour - 6) / 12);
    int cloud = (int) Math.floorMod(Math.round(lat * 7 + lng * 3) + localHour, 4);
    int icon = (day ? new int[] {1, 3, 6, 12} : new int[] {33, 35, 38, 40})[cloud];
    String[] phrases = {"Sunny", "Partly sunny", "Mostly cloudy", "Showers"};
    JsonObject o = new JsonObject();
    o.addProperty("DateTime", utc.toString());
    o.addProperty("LocalObservationDateTime", utc.toString());
    o.addProperty("WeatherIcon", icon);
    o.addProperty("WeatherText", day ? phrases[cloud] : phrases[cloud].replace("sunny", "clear").replace("Sunny", "Clear"));
    o.addProperty("IconPhrase", o.get("WeatherText").getAsString());
    o.addProperty("IsDaylight", day);
    o.addProperty("HasPrecipitation", cloud == 3);
    o.addProperty("PrecipitationProbability", cloud * 25);
    double f = Math.round((temp * 1.8 + 32) * 10) / 10.0;
    JsonObject t = new JsonObject();
    if (forecast) {
      t.addProperty("Value", f);
      t.addProperty("Unit", "F");
    } else {
      t.add("Metric", measure(Math.round(temp * 10) / 10.0, "C"));
      t.add("Imperial", measure(f, "F"));
    }
    o.add("Temperature", t);
    return o;
  }

  private static JsonObject measure(double value, String unit) {
    JsonObject m = new JsonObject();
    m.addProperty("Value", value);
    m.addProperty("Unit", unit);
    return m;
  }

  // ---- firmware (OTAP) ----

  private Object otap(HttpExchange ex, String path, String m) throws IOException {
    if (path.equals("otap/otap/firmwaredownload") && m.equals("POST")) {
      JsonObject req = body(ex);
      JsonObject rel = readObject("firmware/release.json");
      if (!contains(rel.getAsJsonArray("devices"), str(req, "firmwareDeviceType"))
          || !contains(rel.getAsJsonArray("regions"), str(req, "region"))
          || !contains(rel.getAsJsonArray("variants"), str(req, "vehicleVariant"))) {
        return send(ex, 404, error("No firmware for this device, region and variant"));
      }
      String name = "files/" + str(req, "firmwareDeviceType") + "_" + rel.get("firmwareVersion").getAsString() + ".zip";
      byte[] zip = firmwareZip();
      files.put(name, zip);
      JsonObject o = new JsonObject();
      o.addProperty("firmwareVersion", rel.get("firmwareVersion").getAsString());
      o.addProperty("campaignName", rel.get("campaignName").getAsString());
      o.addProperty("firmwareUrl", base + name);
      o.addProperty("checkSum", sha256Hex(zip));
      return send(ex, 200, o);
    } else if (path.equals("otap/otap/addFotaReport") && m.equals("POST")) {
      fotaReports.add(body(ex));
      return send(ex, 200, message("Report saved (" + fotaReports.size() + ")"));
    } else if (path.equals("device/provision/updateFotaVersion") && m.equals("POST")) {
      JsonObject req = body(ex);
      JsonObject dev = devices.get("Kdash:" + str(req, "ssid"));
      if (dev != null) {
        dev.addProperty("fotaVersion", str(req, "fotaVersion"));
      }
      return send(ex, 200, message(dev == null ? "No such device" : "Firmware version updated"));
    }
    return null;
  }

  /** A zip of every file in stubs/backend/firmware except release.json, in name order. */
  private byte[] firmwareZip() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> list = Files.list(data.resolve("firmware"))) {
      for (Path f : (Iterable<Path>) list.sorted()::iterator) {
        if (!f.getFileName().toString().equals("release.json")) {
          ZipEntry entry = new ZipEntry(f.getFileName().toString());
          entry.setTime(0);
          zip.putNextEntry(entry);
          zip.write(Files.readAllBytes(f));
          zip.closeEntry();
        }
      }
    }
    return bytes.toByteArray();
  }

  /** Upper-case hex SHA-256, the form the app compares against its own digest. */
  public static String sha256Hex(byte[] bytes) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
        sb.append(String.format("%02X", b));
      }
      return sb.toString();
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  // ---- trips (bctURL = base + "bct/") ----

  private Object trips(HttpExchange ex, String m, String path, Map<String, List<String>> q) throws IOException {
    String[] p = path.split("/");
    if (path.equals("trips") && m.equals("GET")) {
      return send(ex, 200, page(filter(q, null), q));
    } else if (path.equals("trips/search") && m.equals("POST")) {
      return send(ex, 200, page(filter(q, body(ex)), q));
    } else if (path.equals("trips") && m.equals("POST")) {
      JsonObject trip = body(ex);
      String id = "trip-" + nextId++;
      String now = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).toString();
      trip.addProperty("tripId", id);
      trip.addProperty("owner", "rider");
      trip.addProperty("created", now);
      trip.addProperty("modified", now);
      JsonArray links = new JsonArray();
      if (trip.has("images")) {
        for (JsonElement img : trip.remove("images").getAsJsonArray()) {
          JsonObject link = new JsonObject();
          link.addProperty("rel", "image");
          link.add("href", img);
          links.add(link);
        }
      }
      trip.add("links", links);
      trips.put(id, trip);
      JsonObject o = new JsonObject();
      o.addProperty("tripId", id);
      return send(ex, 201, o);
    } else if (path.equals("share-tickets") && m.equals("POST")) {
      JsonObject req = body(ex);
      String tripId = str(req, "tripId");
      if (!trips.containsKey(tripId)) {
        return send(ex, 404, error("No trip " + tripId));
      }
      String code = UUID.randomUUID().toString().substring(0, 8);
      shareTickets.put(code, tripId);
      JsonObject o = new JsonObject();
      o.addProperty("code", code);
      o.addProperty("tripId", tripId);
      return send(ex, 201, o);
    } else if (p.length == 2 && p[0].equals("share-tickets") && m.equals("GET")) {
      if (!shareTickets.containsKey(p[1])) {
        return send(ex, 404, error("No share ticket " + p[1]));
      }
      JsonObject o = new JsonObject();
      o.addProperty("url", base + "bct/shared/" + p[1]);
      return send(ex, 200, o);
    } else if (p.length == 2 && p[0].equals("shared") && shareTickets.containsKey(p[1])) {
      return send(ex, 200, trips.get(shareTickets.get(p[1])));
    } else if (p.length == 2 && p[0].equals("trips")) {
      JsonObject trip = trips.get(p[1]);
      if (trip == null) {
        return send(ex, 404, error("No trip " + p[1]));
      } else if (m.equals("GET")) {
        return send(ex, 200, trip);
      } else if (m.equals("DELETE")) {
        trips.remove(p[1]);
        shareTickets.values().removeIf(p[1]::equals);
        return send(ex, 204, null);
      } else if (m.equals("PATCH")) {
        JsonObject patched = trip.deepCopy();
        for (JsonElement op : JsonParser.parseString(text(ex)).getAsJsonArray()) {
          applyPatch(patched, op.getAsJsonObject());
        }
        patched.addProperty("modified", OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).toString());
        trips.put(p[1], patched);
        return send(ex, 204, null);
      }
    }
    return null;
  }

  /** JSON-patch add/replace/remove on a top-level member or a list element ("/tags/1", "/tags/-"). */
  private static void applyPatch(JsonObject doc, JsonObject op) {
    // This differs from RFC 6902 JSON Patch in five ways. Removing a missing member succeeds
    // silently. Adding under a missing array creates the array. Only the first two path segments
    // are read. ~0 and ~1 escapes are not decoded. move, copy and test are rejected.
    String[] path = op.get("path").getAsString().replaceFirst("^/", "").split("/");
    String kind = op.get("op").getAsString();
    JsonElement value = op.get("value");
    if (path.length == 1) {
      if (kind.equals("remove")) {
        doc.remove(path[0]);
      } else if (kind.equals("add") || kind.equals("replace")) {
        if (kind.equals("replace") && !doc.has(path[0])) {
          throw new IllegalArgumentException("replace of a missing member: " + path[0]);
        }
        doc.add(path[0], value);
      } else {
        throw new IllegalArgumentException("unsupported op " + kind);
      }
      return;
    }
    JsonArray list = doc.getAsJsonArray(path[0]);
    if (list == null) {
      list = new JsonArray();
      doc.add(path[0], list);
    }
    int i = path[1].equals("-") ? list.size() : Integer.parseInt(path[1]);
    if (kind.equals("remove")) {
      list.remove(i);
    } else if (kind.equals("replace")) {
      list.set(i, value);
    } else if (kind.equals("add")) {
      List<JsonElement> items = new ArrayList<>();
      list.forEach(items::add);
      items.add(i, value);
      JsonArray next = new JsonArray();
      items.forEach(next::add);
      doc.add(path[0], next);
    } else {
      throw new IllegalArgumentException("unsupported op " + kind);
    }
  }

  private List<JsonObject> filter(Map<String, List<String>> q, JsonObject search) {
    List<String> vis = q.getOrDefault("visibility", List.of());
    String query = search != null && search.has("query") ? search.get("query").getAsString().toLowerCase(Locale.ROOT) : null;
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject t : trips.values()) {
      if ((vis.isEmpty() || vis.contains(str(t, "visibility")))
          && matches(first(q, "terrain"), str(t, "terrain"))
          && matches(first(q, "difficulty"), str(t, "difficulty"))
          && matches(first(q, "rideCategory"), str(t, "rideCategory"))
          && (query == null || String.valueOf(str(t, "name")).toLowerCase(Locale.ROOT).contains(query))) {
        out.add(t);
      }
    }
    return out;
  }

  private static boolean matches(String wanted, String value) {
    return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase(value);
  }

  /** A page of trip summaries; "next" is the index of the first trip of the following page. */
  private static JsonObject page(List<JsonObject> all, Map<String, List<String>> q) {
    int from = first(q, "next") == null || first(q, "next").isEmpty() ? 0 : Integer.parseInt(first(q, "next"));
    int limit = first(q, "limit") == null ? 20 : Integer.parseInt(first(q, "limit"));
    JsonArray list = new JsonArray();
    for (int i = from; i < Math.min(all.size(), from + limit); i++) {
      JsonObject meta = new JsonObject();
      for (String k : new String[] {"tripId", "visibility", "name", "description", "owner", "created", "modified", "links"}) {
        if (all.get(i).has(k)) {
          meta.add(k, all.get(i).get(k));
        }
      }
      list.add(meta);
    }
    JsonObject o = new JsonObject();
    o.add("trips", list);
    if (from + limit < all.size()) {
      o.addProperty("next", String.valueOf(from + limit));
    }
    return o;
  }

  // ---- devices (appBaseURL + "device/...") ----

  private Object device(HttpExchange ex, String path) throws IOException {
    if (!ex.getRequestMethod().equals("POST")) {
      return null;
    }
    JsonObject req = body(ex);
    switch (path) {
      case "tripper/save":
        req.addProperty("deviceType", "Tripper");
        devices.put("Tripper:" + str(req, "serialNumber"), req);
        return send(ex, 200, message("Device saved"));
      case "cluster/save":
        req.addProperty("deviceType", "Kdash");
        devices.put("Kdash:" + str(req, "ssid"), req);
        addToCloud(str(req, "userGUID"), str(req, "ssid"), str(req, "pin"), str(req, "macAddress"), str(req, "serialNumber"));
        return send(ex, 200, message("Device saved"));
      case "tripper/delete":
      case "infotainment/delete":
        boolean tripper = path.startsWith("tripper");
        String field = tripper ? "serialNumber" : "ssid";
        String key = (tripper ? "Tripper:" : "Kdash:") + str(req, field);
        JsonObject dev = devices.get(key);
        boolean listed = dropFromCloud(str(req, "userGUID"), tripper ? "tripperList" : "clusterInfoList", field, str(req, field));
        if (!listed && (dev == null || (dev.has("userGUID") && !String.valueOf(str(dev, "userGUID")).equals(str(req, "userGUID"))))) {
          return send(ex, 404, error("No such device for this user"));
        }
        devices.remove(key);
        return send(ex, 200, message("Device deleted"));
      case "list":
        JsonArray list = new JsonArray();
        for (JsonObject d : devices.values()) {
          if (String.valueOf(str(d, "userGUID")).equals(str(req, "userGUID"))) {
            list.add(d);
          }
        }
        JsonObject o = new JsonObject();
        o.add("devices", list);
        return send(ex, 200, o);
      default:
        return null;
    }
  }

  /**
   * Takes the device out of the user's cloud list, the Firestore document "USER/ClusterInfo" (the
   * Firestore stand-in's store), as the backend's delete does; whether it was listed there.
   */
  private static boolean dropFromCloud(String user, String list, String field, String value) {
    Map<String, Object> cloud = FirebaseFirestore.getInstance().getDocuments$reprime().get(user + "/ClusterInfo");
    Object entries = cloud == null ? null : cloud.get(list);
    return entries instanceof List && ((List<?>) entries).removeIf(
        e -> e instanceof Map && String.valueOf(((Map<?, ?>) e).get(field)).equals(value));
  }

  /**
   * Puts a saved cluster in the user's cloud list (clusterInfoList of "USER/ClusterInfo") unless one
   * with its SSID is listed, as the backend's save does: its SSID, PIN (the Wi-Fi pass key), MAC (the
   * BSSID) and serial number.
   */
  @SuppressWarnings("unchecked")
  private static void addToCloud(String user, String ssid, String passKey, String bssid, String serialNumber) {
    Map<String, Object> entry = new HashMap<>();
    entry.put("ssid", ssid);
    entry.put("passKey", passKey);
    entry.put("bssid", bssid);
    entry.put("serialNumber", serialNumber);
    Map<String, Object> cloud = FirebaseFirestore.getInstance().getDocuments$reprime()
        .computeIfAbsent(user + "/ClusterInfo", k -> new HashMap<>());
    List<Object> list = (List<Object>) cloud.computeIfAbsent("clusterInfoList", k -> new ArrayList<>());
    if (list.stream().noneMatch(e -> e instanceof Map && String.valueOf(((Map<?, ?>) e).get("ssid")).equals(ssid))) {
      list.add(entry);
    }
  }

  // ---- image upload: raw or multipart bytes stored, their URLs returned ----

  private Object upload(HttpExchange ex) throws IOException {
    byte[] bytes = ex.getRequestBody().readAllBytes();
    String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
    List<String> uris = new ArrayList<>();
    if (type.startsWith("multipart/")) {
      String boundary = "--" + type.replaceFirst(".*boundary=", "").replace("\"", "");
      String all = new String(bytes, StandardCharsets.ISO_8859_1);
      for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
        int head = part.indexOf("\r\n\r\n");
        if (head > 0 && part.contains("filename=")) {
          String content = part.substring(head + 4, part.length() - 2);
          uris.add(store(content.getBytes(StandardCharsets.ISO_8859_1)));
        }
      }
    } else if (bytes.length > 0) {
      uris.add(store(bytes));
    }
    JsonObject payload = message(uris.size() + " image(s) uploaded");
    payload.add("uriList", GSON.toJsonTree(uris));
    JsonObject o = new JsonObject();
    o.addProperty("code", "200");
    o.add("data", payload);
    o.addProperty("error", uris.isEmpty());
    return send(ex, uris.isEmpty() ? 400 : 200, o);
  }

  private String store(byte[] bytes) {
    String name = "files/images/" + UUID.randomUUID() + ".jpg";
    files.put(name, bytes);
    return base + name;
  }

  // ---- helpers ----

  private static double meters(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
    return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  private static double[] latLng(String s) {
    if (s == null || !s.contains(",")) {
      throw new IllegalArgumentException("expected lat,lng but got " + s);
    }
    String[] parts = s.split(",");
    return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
  }

  private static JsonObject geometry(double lat, double lng) {
    JsonObject loc = new JsonObject();
    loc.addProperty("lat", lat);
    loc.addProperty("lng", lng);
    JsonObject g = new JsonObject();
    g.add("location", loc);
    return g;
  }

  private static boolean contains(JsonArray arr, String value) {
    for (JsonElement e : arr) {
      if (e.getAsString().equalsIgnoreCase(value)) {
        return true;
      }
    }
    return false;
  }

  private static String str(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
  }

  private static String first(Map<String, List<String>> q, String key) {
    List<String> v = q.get(key);
    return v == null || v.isEmpty() ? null : v.get(0);
  }

  private static Map<String, List<String>> query(String raw) {
    Map<String, List<String>> q = new HashMap<>();
    if (raw != null) {
      for (String kv : raw.split("&")) {
        int eq = kv.indexOf('=');
        String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
        String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
        q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
      }
    }
    return q;
  }

  // ---- spare parts: a scanned part number is genuine when the parts list holds it ----

  private JsonObject sparePart(String sku) throws IOException {
    JsonObject answer = new JsonObject();
    for (JsonElement part : readArray("spareparts.json")) {
      if (part.getAsJsonObject().get("partCode").getAsString().equals(sku)) {
        answer.addProperty("code", "200");
        answer.addProperty("error", false);
        answer.add("data", part);
        return answer;
      }
    }
    answer.addProperty("code", "404");
    answer.addProperty("error", true);
    answer.addProperty("errorMessage", "Not a genuine part: " + sku);
    return answer;
  }

  /** The places the Places stand-in answers from (stubs/data/places.json, on the class path): POIs are one set for both. */
  private static JsonArray places() throws IOException {
    try (java.io.InputStream in = BackendServer.class.getResourceAsStream("/places.json")) {
      return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
    }
  }

  private JsonArray readArray(String name) throws IOException {
    return JsonParser.parseString(Files.readString(data.resolve(name))).getAsJsonArray();
  }

  private JsonObject readObject(String name) throws IOException {
    return JsonParser.parseString(Files.readString(data.resolve(name))).getAsJsonObject();
  }

  private static String text(HttpExchange ex) throws IOException {
    return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
  }

  private static JsonObject body(HttpExchange ex) throws IOException {
    String s = text(ex);
    return s.isBlank() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
  }

  private static JsonObject error(String msg) {
    JsonObject o = new JsonObject();
    o.addProperty("error", true);
    o.addProperty("message", msg);
    return o;
  }

  private static JsonObject message(String msg) {
    JsonObject o = new JsonObject();
    o.addProperty("message", msg);
    return o;
  }

  private static Boolean send(HttpExchange ex, int code, JsonElement body) throws IOException {
    if (body == null) {
      ex.sendResponseHeaders(code, -1);
      ex.close();
      return Boolean.TRUE;
    }
    byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(code, bytes.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(bytes);
    }
    return Boolean.TRUE;
  }
}
