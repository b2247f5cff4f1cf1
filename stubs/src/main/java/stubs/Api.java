/*
 * Stands in for the operator's JSON web API: lines, stops, a line's stops with next passages, a
 * stop's schedules, traffic messages, autocomplete and itineraries, each computed from the GTFS data
 * set, the places, alerts and message files, and the clock. Field names are those of the app's
 * models in fr/.../data and fr/.../model.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubs.Gtfs.Route;
import stubs.Gtfs.Run;
import stubs.Gtfs.Stop;
import stubs.Gtfs.Trip;

final class Api {
    private static final int WALK_LIMIT = 1000; // metres of walking to or from a place
    private static final double WALK_SPEED = 75; // metres a minute
    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** A point of an itinerary or a suggestion: a stop (pointType 4) or a place (pointType 2). */
    record Point(String id, String name, double lat, double lon, String insee, Stop stop) {}

    private final Gtfs gtfs;
    private final Gson gson;
    private final List<Point> places = new ArrayList<>();
    private final Map<String, String> localities = new LinkedHashMap<>();

    Api(Gtfs gtfs, Gson gson) {
        this.gtfs = gtfs;
        this.gson = gson;
        for (Map<String, String> r : Gtfs.csv("places.txt")) {
            places.add(new Point(r.get("place_id"), r.get("place_name"), Double.parseDouble(r.get("place_lat")),
                    Double.parseDouble(r.get("place_lon")), r.get("insee_code"), null));
            localities.put(r.get("insee_code"), r.get("locality_name"));
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    List<Object> lines() {
        List<Object> out = new ArrayList<>();
        for (Route r : gtfs.routes.values()) {
            String type = r.type() == 0 ? "tramway" : "bus";
            double[] b = {90, 180, -90, -180};
            for (Trip t : List.of(gtfs.pattern(r, 0), gtfs.pattern(r, 1))) {
                for (Stop s : t.stops()) {
                    b = new double[] {Math.min(b[0], s.lat()), Math.min(b[1], s.lon()), Math.max(b[2], s.lat()), Math.max(b[3], s.lon())};
                }
            }
            out.add(obj("id", r.lineId(), "type", type, "nom", r.longName(), "numero", "" + r.lineId(),
                    "couleur", "#" + r.color(), "couleur_text", "#" + r.textColor(),
                    "ligne_param", obj("ordre", out.size() + 1, "isVisible", true,
                            "bounds", List.of("" + b[0], "" + b[1], "" + b[2], "" + b[3]),
                            "ligne_params", params(r), "externalCode", r.id(), "type", type, "name", r.shortName(),
                            "ligneBackgroundColor", "#" + r.color(), "ligneTextColor", "#" + r.textColor(),
                            "nom_aller", gtfs.pattern(r, 0).headsign(), "nom_retour", gtfs.pattern(r, 1).headsign(),
                            "commercialId", r.shortName())));
        }
        return out;
    }

    private String params(Route r) {
        return gson.toJson(obj("couleur_ligne", "#" + r.color()));
    }

    private Map<String, Object> stop(Stop s, int order, Object nextPass, boolean terminus) {
        List<Integer> lines = new ArrayList<>();
        for (Route r : gtfs.routes.values()) {
            if (gtfs.pattern(r, 0).stops().contains(s) || gtfs.pattern(r, 1).stops().contains(s)) lines.add(r.lineId());
        }
        return obj("id", s.id(), "type", "arret", "nom", s.name(), "lat", "" + s.lat(), "lng", "" + s.lon(),
                "accessible", s.accessible(), "logical_stop", s.id(), "isEdit", false, "lignes", lines,
                "order", order, "next_pass", nextPass, "isTerminus", terminus);
    }

    List<Object> allStops() {
        return gtfs.stops.values().stream().map(s -> (Object) stop(s, 0, null, false)).toList();
    }

    private Route route(int lineId) {
        return gtfs.routes.values().stream().filter(r -> r.lineId() == lineId).findFirst().orElse(null);
    }

    /** The stops of one direction keyed by their order (1, 2, ...), each with its next passage. */
    Object lineStops(int lineId, int direction, long now) {
        Route route = route(lineId);
        Trip pattern = route == null ? null : gtfs.pattern(route, direction);
        if (pattern == null) return null;
        Map<String, Object> stops = new LinkedHashMap<>();
        for (int i = 0; i <= pattern.last(); i++) {
            Stop s = pattern.stops().get(i);
            List<Long> next = departures(route, direction, s, now, true);
            Object pass = next.isEmpty() ? null : obj("delay", delay(next.get(0), now), "time", hhmm(next.get(0)));
            stops.put("" + (i + 1), stop(s, i + 1, pass, i == 0 || i == pattern.last()));
        }
        return obj("stops", stops);
    }

    /** Times at stop s of the route's runs in one direction in the next two hours, soonest first. */
    private List<Long> departures(Route route, int direction, Stop s, long now, boolean withLast) {
        List<Long> out = new ArrayList<>();
        for (Run r : gtfs.runs(now, now + 7200)) {
            Trip t = r.trip();
            int i = t.stops().indexOf(s);
            if (t.route() == route && t.direction() == direction && i >= 0 && (withLast || i < t.last())) {
                long time = i == t.last() ? r.arr(i) : r.dep(i);
                if (time >= now && time <= now + 7200) out.add(time);
            }
        }
        out.sort(null);
        return out;
    }

    /** { line id: [ { headsign: [next three schedules] } per direction ] }, the array shape. */
    Object schedules(String stopId, long now) {
        Stop s = gtfs.stops.get(stopId);
        if (s == null) return null;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Route r : gtfs.routes.values()) {
            List<Object> directions = new ArrayList<>();
            for (int d = 0; d <= 1; d++) {
                String headsign = gtfs.pattern(r, d).headsign();
                List<Object> list = new ArrayList<>();
                for (long t : departures(r, d, s, now, false).stream().limit(3).toList()) {
                    list.add(obj("trip_headsign", headsign, "direction", "" + d, "delay", delay(t, now),
                            "time", hhmm(t), "ligne", "" + r.lineId(), "direction_name", headsign));
                }
                if (!list.isEmpty()) directions.add(obj(headsign, list));
            }
            if (!directions.isEmpty()) out.put("" + r.lineId(), directions);
        }
        return out;
    }

    /** The messages of a line whose period holds today; relative img sources made absolute. */
    List<Object> traffic(String commercialId, long now, String server) {
        LocalDate today = Instant.ofEpochSecond(now).atZone(gtfs.zone).toLocalDate();
        List<Object> out = new ArrayList<>();
        JsonObject file = JsonParser.parseString(new String(Gtfs.read("alerts.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : file.getAsJsonArray("alerts")) {
            JsonObject a = e.getAsJsonObject();
            String start = a.get("startAt").getAsString(), end = a.get("endAt").getAsString();
            if (a.get("line").getAsString().equals(commercialId) && !today.isBefore(LocalDate.parse(start, DAY))
                    && !today.isAfter(LocalDate.parse(end, DAY))) {
                String content = a.get("content").getAsString()
                        .replaceAll("(<img[^>]+src\\s*=\\s*['\"])(?!https?:)", "$1" + server + "/gtfs/");
                out.add(obj("title", a.get("title").getAsString(), "content", content, "startAt", start, "endAt", end));
            }
        }
        return out;
    }

    Object message() {
        JsonObject m = JsonParser.parseString(new String(Gtfs.read("message.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        m.remove("_about");
        return m;
    }

    private List<Point> points() {
        List<Point> all = new ArrayList<>();
        for (Stop s : gtfs.stops.values()) all.add(new Point(s.id(), s.name(), s.lat(), s.lon(), s.zone(), s));
        all.addAll(places);
        return all;
    }

    private static String norm(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
    }

    /** Stops, then places, whose name holds the query (case and accents ignored), ten at most. */
    Object autocomplete(String query) {
        String q = norm(query == null ? "" : query);
        List<Object> data = new ArrayList<>();
        for (Point p : points()) {
            if (q.isEmpty() || !norm(p.name()).contains(q) || data.size() == 10) continue;
            // The locality sits at the mean of its places.
            List<Point> in = places.stream().filter(o -> o.insee().equals(p.insee())).toList();
            double lat = in.stream().mapToDouble(Point::lat).average().orElse(p.lat());
            double lon = in.stream().mapToDouble(Point::lon).average().orElse(p.lon());
            data.add(obj("__type", p.stop() != null ? "LogicalStop" : "Place", "Id", p.id(), "Name", p.name(),
                    "Latitude", p.lat(), "Longitude", p.lon(),
                    "Locality", obj("Id", Integer.parseInt(p.insee()), "Name", localities.getOrDefault(p.insee(), ""),
                            "InseeCode", p.insee(), "Latitude", lat, "Longitude", lon),
                    "PointType", p.stop() != null ? 4 : 2));
        }
        return obj("Data", data);
    }

    /** A point by id, else by name; pointType 4 looks among stops, 2 among places, others in both. */
    private Point resolve(String key, String type) {
        if (key == null) return null;
        for (Point p : points()) {
            boolean kind = type == null || !(type.equals("4") || type.equals("2"))
                    || type.equals("4") == (p.stop() != null);
            if (kind && (p.id().equals(key) || norm(p.name()).equals(norm(key)))) return p;
        }
        return null;
    }

    /** The stops to board or leave at, with the metres walked: the stop itself or those near a place. */
    private Map<Stop, Integer> access(Point p) {
        Map<Stop, Integer> out = new LinkedHashMap<>();
        if (p.stop() != null) {
            out.put(p.stop(), 0);
        } else {
            for (Stop s : gtfs.stops.values()) {
                int m = (int) Math.round(1.25 * Gtfs.meters(p.lat(), p.lon(), s.lat(), s.lon()));
                if (m <= WALK_LIMIT) out.put(s, m);
            }
        }
        return out;
    }

    private static long walk(int meters) {
        return (long) Math.ceil(meters / WALK_SPEED) * 60;
    }

    /**
     * The next three direct journeys leaving within three hours of the date and time: each trip
     * that serves a stop near the origin and then one near the destination, with the walks.
     * Returns null when a point is unknown or the date or time unreadable; an empty list when no
     * trip serves both.
     */
    Object itinerary(Map<String, String> q, long now) {
        Point from = resolve(q.get("from"), q.get("fromType")), to = resolve(q.get("to"), q.get("toType"));
        if (from == null || to == null) return null;
        String date = q.getOrDefault("date", ""), time = q.getOrDefault("time", "");
        long t0;
        try {
            t0 = LocalDate.parse(date).atTime(LocalTime.parse(time)).atZone(gtfs.zone).toEpochSecond();
        } catch (RuntimeException e) {
            return null; // a date or time the API can't read: a bad request
        }
        Map<Stop, Integer> board = access(from), alight = access(to);
        List<Object[]> found = new ArrayList<>(); // run, board index, alight index, start, end
        for (Run r : gtfs.runs(t0, t0 + 3 * 3600)) {
            Object[] best = null;
            List<Stop> stops = r.trip().stops();
            for (int i = 0; i < stops.size(); i++) {
                Integer wb = board.get(stops.get(i));
                if (wb == null || r.dep(i) - walk(wb) < t0 || r.dep(i) > t0 + 3 * 3600) continue;
                for (int j = i + 1; j < stops.size(); j++) {
                    Integer wa = alight.get(stops.get(j));
                    if (wa == null) continue;
                    Object[] c = {r, i, j, r.dep(i) - walk(wb), r.arr(j) + walk(wa)};
                    if (best == null || (long) c[4] < (long) best[4]
                            || (long) c[4] == (long) best[4] && (long) c[3] > (long) best[3]) best = c;
                }
            }
            if (best != null) found.add(best);
        }
        found.sort(Comparator.comparingLong((Object[] c) -> (long) c[4]).thenComparingLong(c -> -(long) c[3]));
        return found.stream().limit(3)
                .map(c -> journey(from, to, (Run) c[0], (int) c[1], (int) c[2], board, alight)).toList();
    }

    private Map<String, Object> journey(Point from, Point to, Run r, int i, int j,
                                        Map<Stop, Integer> board, Map<Stop, Integer> alight) {
        Trip t = r.trip();
        Stop b = t.stops().get(i), a = t.stops().get(j);
        List<Object> sections = new ArrayList<>(), steps = new ArrayList<>();
        int walked = board.get(b) + alight.get(a);
        long start = r.dep(i) - walk(board.get(b)), end = r.arr(j) + walk(alight.get(a));
        if (from.stop() == null) {
            walkSection(sections, steps, from.name(), from.id(), b.name(), b.id(), start, r.dep(i), board.get(b));
        }
        int ride = 0;
        for (int k = i; k < j; k++) {
            ride += (int) Math.round(Gtfs.meters(t.stops().get(k).lat(), t.stops().get(k).lon(),
                    t.stops().get(k + 1).lat(), t.stops().get(k + 1).lon()));
        }
        List<Object> hops = new ArrayList<>();
        for (int k = i; k < j; k++) {
            hops.add(obj("Departure", point(t.stops().get(k)), "Arrival", point(t.stops().get(k + 1))));
        }
        Route route = t.route();
        Object line = obj("name", "" + route.lineId(), "external_code", route.id(), "params", params(route));
        String mode = route.type() == 0 ? "TRAMWAY" : "BUS";
        sections.add(obj("duration", minutes(r.arr(j) - r.dep(i)), "startAt", hhmm(r.dep(i)), "endAt", hhmm(r.arr(j)),
                "distance", ride, "line", line,
                "api", obj("PTRide", obj("steps", obj("Step", hops), "Departure", point(b), "Arrival", point(a),
                        "Direction", obj("Id", "" + t.direction(), "Name", t.headsign()), "Line", line,
                        "TransportMode", mode))));
        steps.add(step(r.dep(i), r.arr(j), b.name(), a.name(), mode, "" + route.lineId(), route.shortName()));
        if (to.stop() == null) {
            walkSection(sections, steps, a.name(), a.id(), to.name(), to.id(), r.arr(j), end, alight.get(a));
        }
        return obj("steps", steps, "totalDuration", (int) ((end - start) / 60), "walkingDistance", walked,
                "startAt", hhmm(start), "endAt", hhmm(end), "duration", minutes(end - start), "distance", ride + walked,
                "api", obj("ArrivalTime", format(end, ISO), "DepartureTime", format(start, ISO), "Distance", ride + walked,
                        "Duration", "PT" + (end - start) / 60 + "M", "InterchangeNumber", 0,
                        "Arrival", obj("Site", site(to.name(), to.id()))),
                "sections", sections);
    }

    private void walkSection(List<Object> sections, List<Object> steps, String fromName, String fromId,
                             String toName, String toId, long start, long end, int meters) {
        sections.add(obj("duration", minutes(end - start), "startAt", hhmm(start), "endAt", hhmm(end), "distance", meters,
                "api", obj("Leg", obj("pathLinks", obj("PathLink", List.of(
                        obj("Departure", obj("Site", site(fromName, fromId)), "Arrival", obj("Site", site(toName, toId)))))))));
        steps.add(step(start, end, fromName, toName, "WALK", null, null));
    }

    private Object step(long start, long end, String from, String to, String type, String lineId, String lineName) {
        return obj("departure", obj("dateTime", format(start, ISO), "stopName", from),
                "arrival", obj("dateTime", format(end, ISO), "stopName", to),
                "type", type, "lineId", lineId, "lineName", lineName, "fromStop", from, "toStop", to);
    }

    private static Object site(String name, String id) {
        return obj("Name", name, "LogicalId", id);
    }

    private static Object point(Stop s) {
        return obj("Site", site(s.name(), s.id()), "StopPlace", site(s.name(), s.id()));
    }

    /** Whole minutes as text; the app's format strings add the unit. */
    private static String minutes(long seconds) {
        return "" + seconds / 60;
    }

    /** Minutes to wait as the app shows them: "N min", the first word a whole number. */
    private static String delay(long time, long now) {
        return (time - now) / 60 + " min";
    }

    private String hhmm(long epoch) {
        return format(epoch, HH_MM);
    }

    private String format(long epoch, DateTimeFormatter pattern) {
        return Instant.ofEpochSecond(epoch).atZone(gtfs.zone).format(pattern);
    }
}
