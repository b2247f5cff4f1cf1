/*
 * Stands in for the operator's GTFS data: loads the small data set in stubs/data (a classpath
 * resource), expands frequencies.txt into explicit trips, and answers the timetable questions the
 * stand-in's API, static zip and GTFS-realtime feeds are computed from.
 */
package stubs;

import com.google.transit.realtime.GtfsRealtime.FeedEntity;
import com.google.transit.realtime.GtfsRealtime.FeedHeader;
import com.google.transit.realtime.GtfsRealtime.FeedMessage;
import com.google.transit.realtime.GtfsRealtime.Position;
import com.google.transit.realtime.GtfsRealtime.TripDescriptor;
import com.google.transit.realtime.GtfsRealtime.TripUpdate;
import com.google.transit.realtime.GtfsRealtime.VehicleDescriptor;
import com.google.transit.realtime.GtfsRealtime.VehiclePosition;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Gtfs {
    record Stop(String id, String name, double lat, double lon, String zone, boolean accessible) {}

    record Route(String id, String shortName, String longName, int type, String color, String textColor) {
        /** The line id the API uses: the part of route_id after the dash ("6-1" gives 1). */
        int lineId() {
            return Integer.parseInt(id.substring(id.indexOf('-') + 1));
        }
    }

    /** One trip; times are seconds from the service day's midnight and may pass 24:00. */
    record Trip(String id, Route route, String serviceId, int direction, String headsign,
                List<Stop> stops, int[] arr, int[] dep) {
        int last() {
            return stops.size() - 1;
        }
    }

    /** A trip on one service day; base is that day's midnight in epoch seconds. */
    record Run(Trip trip, LocalDate day, long base) {
        long arr(int i) {
            return base + trip.arr[i];
        }

        long dep(int i) {
            return base + trip.dep[i];
        }

        String id() {
            return trip.id + "-" + day.format(DateTimeFormatter.BASIC_ISO_DATE);
        }
    }

    final ZoneId zone;
    final Map<String, Stop> stops = new LinkedHashMap<>();
    final Map<String, Route> routes = new LinkedHashMap<>();
    final Map<String, Trip> templates = new LinkedHashMap<>();
    final List<Trip> trips = new ArrayList<>();
    private final Map<String, Map<String, String>> calendar = new HashMap<>();

    Gtfs() {
        zone = ZoneId.of(csv("agency.txt").get(0).get("agency_timezone"));
        for (Map<String, String> r : csv("stops.txt")) {
            stops.put(r.get("stop_id"), new Stop(r.get("stop_id"), r.get("stop_name"),
                    Double.parseDouble(r.get("stop_lat")), Double.parseDouble(r.get("stop_lon")),
                    r.get("zone_id"), "1".equals(r.get("wheelchair_boarding"))));
        }
        for (Map<String, String> r : csv("routes.txt")) {
            routes.put(r.get("route_id"), new Route(r.get("route_id"), r.get("route_short_name"),
                    r.get("route_long_name"), Integer.parseInt(r.get("route_type")),
                    r.get("route_color"), r.get("route_text_color")));
        }
        for (Map<String, String> r : csv("calendar.txt")) {
            calendar.put(r.get("service_id"), r);
        }
        Map<String, List<Map<String, String>>> times = new LinkedHashMap<>();
        for (Map<String, String> r : csv("stop_times.txt")) {
            times.computeIfAbsent(r.get("trip_id"), k -> new ArrayList<>()).add(r);
        }
        for (Map<String, String> r : csv("trips.txt")) {
            List<Map<String, String>> st = times.get(r.get("trip_id"));
            st.sort(Comparator.comparingInt(s -> Integer.parseInt(s.get("stop_sequence"))));
            int[] arr = new int[st.size()];
            int[] dep = new int[st.size()];
            List<Stop> on = new ArrayList<>();
            for (int i = 0; i < st.size(); i++) {
                arr[i] = seconds(st.get(i).get("arrival_time"));
                dep[i] = seconds(st.get(i).get("departure_time"));
                on.add(stops.get(st.get(i).get("stop_id")));
            }
            templates.put(r.get("trip_id"), new Trip(r.get("trip_id"), routes.get(r.get("route_id")),
                    r.get("service_id"), Integer.parseInt(r.get("direction_id")), r.get("trip_headsign"),
                    on, arr, dep));
        }
        // Each frequencies.txt row becomes explicit trips "<template>-<HHMM>"; others stay as they are.
        Map<String, Trip> repeated = new HashMap<>();
        // Each frequencies.txt row is turned into trips with fixed times, whatever its exact_times
        // value; in GTFS an exact_times of 0 or empty means service is run by headway, without
        // exact times.
        for (Map<String, String> f : csv("frequencies.txt")) {
            Trip t = templates.get(f.get("trip_id"));
            repeated.put(t.id, t);
            int headway = Integer.parseInt(f.get("headway_secs"));
            for (int s = seconds(f.get("start_time")); s < seconds(f.get("end_time")); s += headway) {
                int shift = s - t.dep[0];
                int[] arr = t.arr.clone();
                int[] dep = t.dep.clone();
                for (int i = 0; i < arr.length; i++) {
                    arr[i] += shift;
                    dep[i] += shift;
                }
                trips.add(new Trip(t.id + "-" + clock(s).replace(":", "").substring(0, 4), t.route,
                        t.serviceId, t.direction, t.headsign, t.stops, arr, dep));
            }
        }
        templates.values().stream().filter(t -> !repeated.containsKey(t.id)).forEach(trips::add);
    }

    /** The trips running on any service day at some time in [from, to], sorted by departure. */
    List<Run> runs(long from, long to) {
        List<Run> out = new ArrayList<>();
        LocalDate last = Instant.ofEpochSecond(to).atZone(zone).toLocalDate();
        for (LocalDate d = Instant.ofEpochSecond(from).atZone(zone).toLocalDate().minusDays(1);
             !d.isAfter(last); d = d.plusDays(1)) {
            // GTFS times count from noon minus 12 h, which is midnight but on clock-change days.
            long base = d.atTime(12, 0).atZone(zone).toEpochSecond() - 43200;
            for (Trip t : trips) {
                if (runsOn(t.serviceId, d) && base + t.dep[0] <= to && base + t.arr[t.last()] >= from) {
                    out.add(new Run(t, d, base));
                }
            }
        }
        out.sort(Comparator.comparingLong(r -> r.dep(0)));
        return out;
    }

    private boolean runsOn(String serviceId, LocalDate d) {
        Map<String, String> c = calendar.get(serviceId);
        String day = d.getDayOfWeek().name();
        String ymd = d.format(DateTimeFormatter.BASIC_ISO_DATE);
        // Service days come only from calendar.txt; GTFS also lets calendar_dates.txt add or
        // remove single days, and this stub never reads that file.
        return c != null && "1".equals(c.get(day.toLowerCase(Locale.ROOT)))
                && ymd.compareTo(c.get("start_date")) >= 0 && ymd.compareTo(c.get("end_date")) <= 0;
    }

    /** The first trip of a route in one direction, whose stops give the line's order. */
    Trip pattern(Route route, int direction) {
        return templates.values().stream().filter(t -> t.route == route && t.direction == direction)
                .findFirst().orElse(null);
    }

    /**
     * Trip updates: the coming stop times of the trips running now or starting within 30 minutes,
     * latest-starting first, so a trip not yet started (all its stops) comes before those under way.
     */
    FeedMessage tripUpdates(long now) {
        FeedMessage.Builder feed = FeedMessage.newBuilder().setHeader(header(now));
        List<Run> runs = runs(now, now + 1800);
        Collections.reverse(runs);
        for (Run r : runs) {
            TripUpdate.Builder tu = TripUpdate.newBuilder().setTrip(descriptor(r)).setTimestamp(now);
            for (int i = 0; i <= r.trip.last(); i++) {
                if (r.dep(i) >= now) {
                    tu.addStopTimeUpdate(TripUpdate.StopTimeUpdate.newBuilder()
                            .setStopSequence(i + 1).setStopId(r.trip.stops.get(i).id)
                            .setArrival(TripUpdate.StopTimeEvent.newBuilder().setTime(r.arr(i)).setDelay(0))
                            .setDeparture(TripUpdate.StopTimeEvent.newBuilder().setTime(r.dep(i)).setDelay(0)));
                }
            }
            feed.addEntity(FeedEntity.newBuilder().setId(r.id()).setTripUpdate(tu));
        }
        return feed.build();
    }

    /** Vehicle positions: each running trip placed between its last and next stop by the clock. */
    FeedMessage vehiclePositions(long now) {
        FeedMessage.Builder feed = FeedMessage.newBuilder().setHeader(header(now));
        for (Run r : runs(now, now)) {
            int next = 0;
            while (next < r.trip.last() && r.dep(next) < now) next++;
            Stop to = r.trip.stops.get(next);
            Stop from = r.trip.stops.get(Math.max(next - 1, 0));
            boolean atStop = next == 0 || r.arr(next) <= now;
            double f = atStop ? 1 : (double) (now - r.dep(next - 1)) / (r.arr(next) - r.dep(next - 1));
            VehiclePosition.Builder vp = VehiclePosition.newBuilder()
                    .setTrip(descriptor(r))
                    .setVehicle(VehicleDescriptor.newBuilder().setId("V" + r.id()).setLabel(r.trip.route.shortName))
                    .setPosition(Position.newBuilder()
                            .setLatitude((float) (from.lat + f * (to.lat - from.lat)))
                            .setLongitude((float) (from.lon + f * (to.lon - from.lon)))
                            .setBearing((float) bearing(from, to)))
                    .setCurrentStopSequence(next + 1).setStopId(to.id)
                    .setCurrentStatus(atStop ? VehiclePosition.VehicleStopStatus.STOPPED_AT
                            : VehiclePosition.VehicleStopStatus.IN_TRANSIT_TO)
                    .setTimestamp(now);
            feed.addEntity(FeedEntity.newBuilder().setId(r.id()).setVehicle(vp));
        }
        return feed.build();
    }

    private TripDescriptor descriptor(Run r) {
        return TripDescriptor.newBuilder().setTripId(r.trip.id).setRouteId(r.trip.route.id)
                .setDirectionId(r.trip.direction).setStartTime(clock(r.trip.dep[0]))
                .setStartDate(r.day.format(DateTimeFormatter.BASIC_ISO_DATE)).build();
    }

    private static FeedHeader header(long now) {
        return FeedHeader.newBuilder().setGtfsRealtimeVersion("2.0")
                .setIncrementality(FeedHeader.Incrementality.FULL_DATASET).setTimestamp(now).build();
    }

    /** The static feed: the data set's files, with trips.txt and stop_times.txt expanded. */
    byte[] zip() {
        StringBuilder trips = new StringBuilder("route_id,service_id,trip_id,trip_headsign,direction_id\n");
        StringBuilder times = new StringBuilder("trip_id,arrival_time,departure_time,stop_id,stop_sequence\n");
        for (Trip t : this.trips) {
            trips.append(String.join(",", t.route.id, t.serviceId, t.id, t.headsign, "" + t.direction)).append('\n');
            for (int i = 0; i <= t.last(); i++) {
                times.append(String.join(",", t.id, clock(t.arr[i]), clock(t.dep[i]), t.stops.get(i).id, "" + (i + 1)))
                        .append('\n');
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : List.of("agency.txt", "routes.txt", "stops.txt", "calendar.txt", "trips.txt", "stop_times.txt")) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.equals("trips.txt") ? bytes(trips) : name.equals("stop_times.txt") ? bytes(times) : read(name));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double p = Math.toRadians(lat2 - lat1) / 2, q = Math.toRadians(lon2 - lon1) / 2;
        double a = Math.sin(p) * Math.sin(p)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(q) * Math.sin(q);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static double bearing(Stop a, Stop b) {
        double y = (b.lon - a.lon) * Math.cos(Math.toRadians(a.lat));
        return (Math.toDegrees(Math.atan2(y, b.lat - a.lat)) + 360) % 360;
    }

    static int seconds(String hms) {
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    static String clock(int s) {
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static byte[] bytes(CharSequence s) {
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A data file of the set, from the class path. */
    static byte[] read(String name) {
        try (InputStream in = Gtfs.class.getResourceAsStream("/stubs/data/" + name)) {
            if (in == null) throw new IllegalStateException("stubs/data/" + name + " is not on the class path");
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A CSV file as rows keyed by header; values hold no commas or quotes, as the app's parsers split on ",". */
    static List<Map<String, String>> csv(String name) {
        String[] lines = new String(read(name), StandardCharsets.UTF_8).split("\r?\n");
        String[] head = lines[0].split(",");
        List<Map<String, String>> rows = new ArrayList<>();
        for (int l = 1; l < lines.length; l++) {
            if (lines[l].isBlank()) continue;
            String[] v = lines[l].split(",", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i].trim(), i < v.length ? v[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }
}
