package app.itinerary2;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.S_2;
import androidx.lifecycle.X_2;

import fr.gallalix.horairestrammontpellier.model.Route;
import fr.gallalix.horairestrammontpellier.model.Stop;
import fr.gallalix.horairestrammontpellier.model.Trip;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import w3.M_2;

import z3.N_2;
import z3.T_2;
import z3.e0_2;

/**
 * Each underscored field is the writable holder behind the field of the same name without the
 * underscore. _stopGroups has no such pair.
 */
public final class TransitViewModel extends X_2 {
    public final SharedPreferences prefs;
    public final File cacheDir;
    public final N_2 routeGroups;
    public final e0_2 _routeGroups;
    public final e0_2 _stopGroups;
    public final N_2 loading;
    public final e0_2 _loading;
    public final N_2 selectedRoute;
    public final e0_2 _selectedRoute;
    public final N_2 routes;
    public final e0_2 _routes;
    public final N_2 stops;
    public final e0_2 _stops;
    public final N_2 trips;
    public final e0_2 _trips;
    public final N_2 recentRoutes;
    public final e0_2 _recentRoutes;
    public final N_2 refreshing;
    public final e0_2 _refreshing;
    public final String lastUpdateKey;
    public final int maxCacheAgeMillis;

    public TransitViewModel(Application application) {
        // Static feed files live in a "gtfs" subdirectory of the app cache. It is created below if
        // missing, before any loader starts.
        this.cacheDir = new File(application.getCacheDir(), "gtfs");
        this.prefs = application.getSharedPreferences("transport_prefs", 0);
        this.lastUpdateKey = "last_static_data_update";
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day and fits in an int.
        this.maxCacheAgeMillis = 24 * 60 * 60 * 1000;
        this._routeGroups = T_2.b(kotlin.collections.t_2.d);
        this.routeGroups = T_2.e(this._routeGroups);
        this._stopGroups = T_2.b(kotlin.collections.t_2.d);
        this._loading = T_2.b(Boolean.FALSE);
        this.loading = T_2.e(this._loading);
        this._selectedRoute = T_2.b(null);
        this.selectedRoute = T_2.e(this._selectedRoute);
        this._routes = T_2.b(kotlin.collections.u_2.d);
        this.routes = T_2.e(this._routes);
        this._stops = T_2.b(kotlin.collections.u_2.d);
        this.stops = T_2.e(this._stops);
        this._trips = T_2.b(kotlin.collections.u_2.d);
        this.trips = T_2.e(this._trips);
        this._recentRoutes = T_2.b(kotlin.collections.u_2.d);
        this.recentRoutes = T_2.e(this._recentRoutes);
        this._refreshing = T_2.b(Boolean.FALSE);
        this.refreshing = T_2.e(this._refreshing);
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
        // Both jobs are launched only after every holder is assigned, so neither can observe an
        // unset field.
        M_2.j(S_2.h(this), null, 0, new ReloadIfStale(this, null), 3);
        M_2.j(S_2.h(this), null, 0, new RealtimePoller(this, null), 3);
    }

    public static final void refresh(TransitViewModel viewModel, boolean force) {
        // force is passed through unchanged to the loader.
        M_2.j(S_2.h(viewModel), null, 0, new StaticDataLoader(viewModel, force, null), 3);
    }

    /**
     * Columns are found by header name, so their order in the file does not matter. Fields are
     * split on every comma and trimmed.
     */
    public static final void parseRoutes(TransitViewModel viewModel, InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, kotlin.text.a_2.a), 8192);
        String readLine = bufferedReader.readLine();
        System.out.getClass();
        ArrayList header = null;
        if (readLine != null) {
            Iterable columns = (Iterable) kotlin.text.l_2.s0(readLine, new String[]{","});
            header = new ArrayList(kotlin.collections.n_2.S(columns));
            for (String column : (Iterable<String>) columns) {
                header.add(kotlin.text.l_2.y0(column).toString());
            }
        }
        // If the stream is empty, the header stays null and every index is -1.
        int indexOf = header != null ? header.indexOf("route_id") : -1;
        int indexOf2 = header != null ? header.indexOf("route_short_name") : -1;
        int indexOf3 = header != null ? header.indexOf("route_long_name") : -1;
        int indexOf4 = header != null ? header.indexOf("route_type") : -1;
        int indexOf5 = header != null ? header.indexOf("route_color") : -1;
        System.out.getClass();
        // If any required column is missing, the method returns without touching _routes.
        // route_color is optional.
        if (indexOf < 0 || indexOf2 < 0 || indexOf3 < 0 || indexOf4 < 0) {
            return;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator lines = ((s3.a_2) s3.i_2.K(new g3.c_2(bufferedReader, 0))).iterator();
        while (lines.hasNext()) {
            String str = (String) lines.next();
            try {
                Iterable fields = (Iterable) kotlin.text.l_2.s0(str, new String[]{","});
                ArrayList arrayList = new ArrayList(kotlin.collections.n_2.S(fields));
                for (String field : (Iterable<String>) fields) {
                    arrayList.add(kotlin.text.l_2.y0(field).toString());
                }
                List list = arrayList;
                int[] iArr = new int[3];
                iArr[0] = indexOf2;
                iArr[1] = indexOf3;
                iArr[2] = indexOf4;
                // Rows that fail this length check are skipped silently.
                if (arrayList.size() > E4.a_2.B(iArr, indexOf)) {
                    String str2 = (String) list.get(indexOf);
                    String str3 = (String) list.get(indexOf2);
                    String str4 = (String) list.get(indexOf3);
                    Integer type = kotlin.text.s_2.W((String) list.get(indexOf4));
                    // A route_type that cannot be parsed becomes 0.
                    int intValue = type != null ? type.intValue() : 0;
                    System.out.getClass();
                    // A missing or absent color falls back to "000000".
                    Route route = new Route(str2, str3, str4, intValue, (indexOf5 < 0 || list.size() <= indexOf5) ? "000000" : (String) list.get(indexOf5));
                    // When a route_id repeats, the later row replaces the earlier one but keeps
                    // the position where that id first appeared.
                    linkedHashMap.put(str2, route);
                }
            } catch (Exception e) {
                System.out.getClass();
                e.printStackTrace();
            }
        }
        linkedHashMap.size();
        System.out.getClass();
        LinkedHashMap routesByType = new LinkedHashMap();
        for (Object value : linkedHashMap.values()) {
            Route route = (Route) value;
            Integer routeType = route.getType();
            Object obj = routesByType.get(routeType);
            if (obj == null) {
                obj = new ArrayList();
                routesByType.put(routeType, obj);
            }
            ((List) obj).add(route);
        }
        Map routeIdsByType = new LinkedHashMap(kotlin.collections.y_2.P(routesByType.size()));
        for (Object item : routesByType.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Object key = entry.getKey();
            Iterable iterable = (Iterable) entry.getValue();
            ArrayList arrayList2 = new ArrayList(kotlin.collections.n_2.S(iterable));
            for (Route route : (Iterable<Route>) iterable) {
                arrayList2.add(route.getId());
            }
            routeIdsByType.put(key, arrayList2);
        }
        routeIdsByType.toString();
        System.out.getClass();
        // The map is published only after every row is read, so observers never see a partial set.
        // It is keyed by route_id in file order.
        viewModel._routes.e(null, linkedHashMap);
    }

    public static final void parseStops(TransitViewModel viewModel, InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, kotlin.text.a_2.a), 8192);
        String readLine = bufferedReader.readLine();
        System.out.getClass();
        ArrayList header = null;
        if (readLine != null) {
            Iterable columns = (Iterable) kotlin.text.l_2.s0(readLine, new String[]{","});
            header = new ArrayList(kotlin.collections.n_2.S(columns));
            for (String column : (Iterable<String>) columns) {
                header.add(kotlin.text.l_2.y0(column).toString());
            }
        }
        int i = -1;
        int indexOf = header != null ? header.indexOf("stop_id") : -1;
        int indexOf2 = header != null ? header.indexOf("stop_name") : -1;
        int indexOf3 = header != null ? header.indexOf("stop_lat") : -1;
        if (header != null) {
            i = header.indexOf("stop_lon");
        }
        System.out.getClass();
        // Unlike routes and trips, missing stop columns are an error, and this also covers an
        // empty stream.
        if (indexOf < 0 || indexOf2 < 0 || indexOf3 < 0 || i < 0) {
            throw new IllegalStateException("Required columns not found in stops.txt");
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator lines = ((s3.a_2) s3.i_2.K(new g3.c_2(bufferedReader, 0))).iterator();
        while (lines.hasNext()) {
            String str = (String) lines.next();
            try {
                Iterable fields = (Iterable) kotlin.text.l_2.s0(str, new String[]{","});
                ArrayList arrayList = new ArrayList(kotlin.collections.n_2.S(fields));
                for (String field : (Iterable<String>) fields) {
                    arrayList.add(kotlin.text.l_2.y0(field).toString());
                }
                List list = arrayList;
                if (arrayList.size() > E4.a_2.B(new int[]{indexOf2, indexOf3, i}, indexOf)) {
                    Double latitude;
                    Double longitude;
                    // A latitude or longitude that cannot be parsed becomes 0.0. When a stop_id
                    // repeats, the later row wins.
                    linkedHashMap.put(list.get(indexOf),
                            new Stop((String) list.get(indexOf), (String) list.get(indexOf2),
                            (latitude = kotlin.text.r_2.M((String) list.get(indexOf3))) != null ? latitude.doubleValue() : 0.0,
                            (longitude = kotlin.text.r_2.M((String) list.get(i))) != null ? longitude.doubleValue() : 0.0));
                }
            } catch (Exception e) {
                System.out.getClass();
                e.printStackTrace();
            }
        }
        viewModel._stops.e(null, linkedHashMap);
        linkedHashMap.size();
        System.out.getClass();
    }

    public static final void parseTrips(TransitViewModel viewModel, InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, kotlin.text.a_2.a), 8192);
        String readLine = bufferedReader.readLine();
        System.out.getClass();
        ArrayList header = null;
        if (readLine != null) {
            Iterable columns = (Iterable) kotlin.text.l_2.s0(readLine, new String[]{","});
            header = new ArrayList(kotlin.collections.n_2.S(columns));
            for (String column : (Iterable<String>) columns) {
                header.add(kotlin.text.l_2.y0(column).toString());
            }
        }
        int i = -1;
        int indexOf = header != null ? header.indexOf("trip_id") : -1;
        int indexOf2 = header != null ? header.indexOf("route_id") : -1;
        int indexOf3 = header != null ? header.indexOf("trip_headsign") : -1;
        if (header != null) {
            i = header.indexOf("direction_id");
        }
        System.out.getClass();
        // If any required trip column is missing, the method returns silently and _trips keeps its
        // previous value.
        if (indexOf < 0 || indexOf2 < 0 || indexOf3 < 0 || i < 0) {
            return;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator lines = ((s3.a_2) s3.i_2.K(new g3.c_2(bufferedReader, 0))).iterator();
        while (lines.hasNext()) {
            String str = (String) lines.next();
            try {
                Iterable fields = (Iterable) kotlin.text.l_2.s0(str, new String[]{","});
                ArrayList arrayList = new ArrayList(kotlin.collections.n_2.S(fields));
                for (String field : (Iterable<String>) fields) {
                    arrayList.add(kotlin.text.l_2.y0(field).toString());
                }
                List list = arrayList;
                if (arrayList.size() > E4.a_2.B(new int[]{indexOf2, indexOf3, i}, indexOf)) {
                    String str2 = (String) list.get(indexOf2);
                    Integer direction = kotlin.text.s_2.W((String) list.get(i));
                    // A direction_id that cannot be parsed becomes 0.
                    int intValue = direction != null ? direction.intValue() : 0;
                    linkedHashMap.put(list.get(indexOf), new Trip((String) list.get(indexOf), str2, (String) list.get(indexOf3), intValue));
                }
            } catch (Exception e) {
                System.out.getClass();
                e.printStackTrace();
            }
        }
        linkedHashMap.size();
        System.out.getClass();
        Iterable values = (Iterable) linkedHashMap.values();
        ArrayList arrayList2 = new ArrayList(kotlin.collections.n_2.S(values));
        for (Trip trip : (Iterable<Trip>) values) {
            arrayList2.add(trip.getRouteId());
        }
        kotlin.collections.l_2.i0((Iterable) kotlin.collections.l_2.p0((Iterable) kotlin.collections.l_2.n0((Iterable) kotlin.collections.l_2.Z(arrayList2)),
                10), null, null, null, null, 63);
        System.out.getClass();
        // Trips are published keyed by trip_id, in file order.
        viewModel._trips.e(null, linkedHashMap);
    }

    @Override
    public final void d() {
    }
}
