package app.itinerary2;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import fr.gallalix.horairestrammontpellier.model.Route;
import fr.gallalix.horairestrammontpellier.model.Stop;
import fr.gallalix.horairestrammontpellier.model.StopTime;
import fr.gallalix.horairestrammontpellier.model.Trip;
import fr.gallalix.horairestrammontpellier.model.TripUpdate;
import fr.gallalix.horairestrammontpellier.model.VehiclePosition;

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

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.TextStreamsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Each underscored field is the writable holder behind the field of the same name without the
 * underscore. _tripUpdates has no such pair.
 */
public final class TransitViewModel extends ViewModel {
    public final SharedPreferences prefs;
    public final File cacheDir;
    public final StateFlow<List<VehiclePosition>> vehiclePositions;
    public final MutableStateFlow<List<VehiclePosition>> _vehiclePositions;
    public final MutableStateFlow<List<TripUpdate>> _tripUpdates;
    public final StateFlow<Boolean> loading;
    public final MutableStateFlow<Boolean> _loading;
    public final StateFlow<String> errorMessage;
    public final MutableStateFlow<String> _errorMessage;
    public final StateFlow<Map<String, Route>> routes;
    public final MutableStateFlow<Map<String, Route>> _routes;
    public final StateFlow<Map<String, Stop>> stops;
    public final MutableStateFlow<Map<String, Stop>> _stops;
    public final StateFlow<Map<String, Trip>> trips;
    public final MutableStateFlow<Map<String, Trip>> _trips;
    public final StateFlow<Map<String, List<StopTime>>> stopTimes;
    public final MutableStateFlow<Map<String, List<StopTime>>> _stopTimes;
    public final StateFlow<Boolean> staticDataLoaded;
    public final MutableStateFlow<Boolean> _staticDataLoaded;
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
        this._vehiclePositions = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.vehiclePositions = FlowKt.asStateFlow(this._vehiclePositions);
        this._tripUpdates = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this._loading = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.loading = FlowKt.asStateFlow(this._loading);
        this._errorMessage = StateFlowKt.MutableStateFlow(null);
        this.errorMessage = FlowKt.asStateFlow(this._errorMessage);
        this._routes = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
        this.routes = FlowKt.asStateFlow(this._routes);
        this._stops = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
        this.stops = FlowKt.asStateFlow(this._stops);
        this._trips = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
        this.trips = FlowKt.asStateFlow(this._trips);
        this._stopTimes = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
        this.stopTimes = FlowKt.asStateFlow(this._stopTimes);
        this._staticDataLoaded = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.staticDataLoaded = FlowKt.asStateFlow(this._staticDataLoaded);
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
        // Both jobs are launched only after every holder is assigned, so neither can observe an
        // unset field.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadIfStale(this, null));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new RealtimePoller(this).run(continuation));
    }

    public static final void refresh(TransitViewModel viewModel, boolean force) {
        // force is passed through unchanged to the loader.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new StaticDataLoader(viewModel, force).run(continuation));
    }

    /** The static data loader under the name GTFSLineDataSource calls: loads the cached feed files. */
    public final void loadStaticGtfsData() {
        refresh(this, false);
    }

    /** Reads the cached feed files; the body is LoadFeedFiles, which does not suspend. */
    public final void loadFeedFiles() {
        new LoadFeedFiles(this, null).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * One CSV line's fields: split on the commas outside double quotes, the quotes removed and a
     * doubled quote read as one, as GTFS files quote names that hold commas.
     */
    public static List<String> splitCsvLine(String line) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                field.append(c);
                i++;
            } else if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields;
    }

    /**
     * Columns are found by header name, so their order in the file does not matter. Fields are
     * split on the commas outside quotes and trimmed.
     */
    public static final void parseRoutes(TransitViewModel viewModel, InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
        String readLine = bufferedReader.readLine();
        System.out.getClass();
        ArrayList header = null;
        if (readLine != null) {
            Iterable columns = splitCsvLine(readLine);
            header = new ArrayList(CollectionsKt.collectionSizeOrDefault(columns, 10));
            for (String column : (Iterable<String>) columns) {
                header.add(StringsKt.trim((CharSequence) column).toString());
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
        Iterator lines = SequencesKt.constrainOnce(TextStreamsKt.lineSequence(bufferedReader)).iterator();
        while (lines.hasNext()) {
            String str = (String) lines.next();
            try {
                Iterable fields = splitCsvLine(str);
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(fields, 10));
                for (String field : (Iterable<String>) fields) {
                    arrayList.add(StringsKt.trim((CharSequence) field).toString());
                }
                List list = arrayList;
                int[] iArr = new int[3];
                iArr[0] = indexOf2;
                iArr[1] = indexOf3;
                iArr[2] = indexOf4;
                // Rows that fail this length check are skipped silently.
                if (arrayList.size() > ComparisonsKt.maxOf(indexOf, iArr)) {
                    String str2 = (String) list.get(indexOf);
                    String str3 = (String) list.get(indexOf2);
                    String str4 = (String) list.get(indexOf3);
                    Integer type = StringsKt.toIntOrNull((String) list.get(indexOf4));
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
        Map routeIdsByType = new LinkedHashMap(MapsKt.mapCapacity(routesByType.size()));
        for (Object item : routesByType.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Object key = entry.getKey();
            Iterable iterable = (Iterable) entry.getValue();
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Route route : (Iterable<Route>) iterable) {
                arrayList2.add(route.getId());
            }
            routeIdsByType.put(key, arrayList2);
        }
        routeIdsByType.toString();
        System.out.getClass();
        // The map is published only after every row is read, so observers never see a partial set.
        // It is keyed by route_id in file order.
        viewModel._routes.setValue(linkedHashMap);
    }

    public static final void parseStops(TransitViewModel viewModel, InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
        String readLine = bufferedReader.readLine();
        System.out.getClass();
        ArrayList header = null;
        if (readLine != null) {
            Iterable columns = splitCsvLine(readLine);
            header = new ArrayList(CollectionsKt.collectionSizeOrDefault(columns, 10));
            for (String column : (Iterable<String>) columns) {
                header.add(StringsKt.trim((CharSequence) column).toString());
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
        Iterator lines = SequencesKt.constrainOnce(TextStreamsKt.lineSequence(bufferedReader)).iterator();
        while (lines.hasNext()) {
            String str = (String) lines.next();
            try {
                Iterable fields = splitCsvLine(str);
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(fields, 10));
                for (String field : (Iterable<String>) fields) {
                    arrayList.add(StringsKt.trim((CharSequence) field).toString());
                }
                List list = arrayList;
                if (arrayList.size() > ComparisonsKt.maxOf(indexOf, new int[]{indexOf2, indexOf3, i})) {
                    Double latitude;
                    Double longitude;
                    // A latitude or longitude that cannot be parsed becomes 0.0. When a stop_id
                    // repeats, the later row wins.
                    linkedHashMap.put(list.get(indexOf),
                            new Stop((String) list.get(indexOf), (String) list.get(indexOf2),
                            (latitude = StringsKt.toDoubleOrNull((String) list.get(indexOf3))) != null ? latitude.doubleValue() : 0.0,
                            (longitude = StringsKt.toDoubleOrNull((String) list.get(i))) != null ? longitude.doubleValue() : 0.0));
                }
            } catch (Exception e) {
                System.out.getClass();
                e.printStackTrace();
            }
        }
        viewModel._stops.setValue(linkedHashMap);
        linkedHashMap.size();
        System.out.getClass();
    }

    public static final void parseTrips(TransitViewModel viewModel, InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
        String readLine = bufferedReader.readLine();
        System.out.getClass();
        ArrayList header = null;
        if (readLine != null) {
            Iterable columns = splitCsvLine(readLine);
            header = new ArrayList(CollectionsKt.collectionSizeOrDefault(columns, 10));
            for (String column : (Iterable<String>) columns) {
                header.add(StringsKt.trim((CharSequence) column).toString());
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
        Iterator lines = SequencesKt.constrainOnce(TextStreamsKt.lineSequence(bufferedReader)).iterator();
        while (lines.hasNext()) {
            String str = (String) lines.next();
            try {
                Iterable fields = splitCsvLine(str);
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(fields, 10));
                for (String field : (Iterable<String>) fields) {
                    arrayList.add(StringsKt.trim((CharSequence) field).toString());
                }
                List list = arrayList;
                if (arrayList.size() > ComparisonsKt.maxOf(indexOf, new int[]{indexOf2, indexOf3, i})) {
                    String str2 = (String) list.get(indexOf2);
                    Integer direction = StringsKt.toIntOrNull((String) list.get(i));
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
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
        for (Trip trip : (Iterable<Trip>) values) {
            arrayList2.add(trip.getRouteId());
        }
        CollectionsKt.joinToString(CollectionsKt.take(CollectionsKt.sorted(CollectionsKt.distinct(arrayList2)),
                10), ", ", "", "", -1, "...", null);
        System.out.getClass();
        // Trips are published keyed by trip_id, in file order.
        viewModel._trips.setValue(linkedHashMap);
    }

    @Override
    protected final void onCleared() {
    }
}
