/*
 * Holds a transit network's static feed data (routes, stops, trips and stop times) and its
 * realtime vehicle positions as read-only state flows backed by writable ones. Construction makes
 * the gtfs cache directory, then starts two coroutines in viewModelScope: ReloadIfStale and a
 * RealtimePoller. refresh starts a StaticDataLoader. Each parse method reads one CSV feed file: it
 * takes the header line, finds the needed columns by name, builds an id-keyed map from the
 * remaining lines and publishes it with a single setValue.
 */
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
    /**
     * Private SharedPreferences file named transport_prefs; mode 0 is Context.MODE_PRIVATE.
     */
    public final SharedPreferences prefs;
    /**
     * The gtfs subdirectory of the app cache directory, created in the constructor when it is
     * missing.
     */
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
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; this fits an int, whose limit is about 2.1
     * billion.
     */
    public final int maxCacheAgeMillis;

    /**
     * All fields are assigned before the two launches at the end, so the coroutines, which receive
     * this, start with every flow in place.
     */
    public TransitViewModel(Application application) {
        this.cacheDir = new File(application.getCacheDir(), "gtfs");
        this.prefs = application.getSharedPreferences("transport_prefs", 0);
        this.lastUpdateKey = "last_static_data_update";
        this.maxCacheAgeMillis = 24 * 60 * 60 * 1000;
        // Lists and maps start empty, loading and staticDataLoaded start false, and errorMessage
        // starts null.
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
        // The directory is made before the loaders below are launched.
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
        // viewModelScope ties both coroutines to this ViewModel, so they are cancelled when it is
        // cleared. DEFAULT start schedules them immediately.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadIfStale(this, null));
        // The poller runs in its own coroutine, so it proceeds alongside the stale-data check
        // instead of after it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new RealtimePoller(this).run(continuation));
    }

    /**
     * Each call launches a new StaticDataLoader coroutine. Calls are not merged, so two quick
     * calls run two loaders side by side. force is passed to the loader unchanged.
     */
    public static final void refresh(TransitViewModel viewModel, boolean force) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new StaticDataLoader(viewModel, force).run(continuation));
    }

    /** The static data loader under the name GTFSLineDataSource calls: loads the cached feed files. */
    public final void loadStaticGtfsData() {
        // Passes force = false to refresh, so this returns at once while loading goes on in
        // viewModelScope.
        refresh(this, false);
    }

    /** Reads the cached feed files; the body is LoadFeedFiles, which does not suspend. */
    public final void loadFeedFiles() {
        // Calling invokeSuspend directly runs the whole read on the caller's thread and returns
        // only when it is done.
        new LoadFeedFiles(this, null).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * One CSV line's fields: split on the commas outside double quotes, the quotes removed and a
     * doubled quote read as one, as GTFS files quote names that hold commas.
     */
    public static List<String> splitCsvLine(String line) {
        // Example: a,"b,c","d""e" gives three fields: a, then b,c with its inner comma kept, then
        // d"e with the doubled quote read as one.
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // The doubled-quote check applies only while quoted is true; outside quotes a " opens
            // a quoted part instead and is itself dropped.
            if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                field.append(c);
                i++;
            } else if (c == '"') {
                // An unclosed quote leaves quoted true to the end, so the rest of the line, commas
                // included, lands in the last field.
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        // The last field is added after the loop, so n unquoted commas give n + 1 fields. A
        // trailing comma gives an empty last field, and an empty line gives one empty field.
        fields.add(field.toString());
        return fields;
    }

    /**
     * Columns are found by header name, so their order in the file does not matter. Fields are
     * split on the commas outside quotes and trimmed.
     */
    public static final void parseRoutes(TransitViewModel viewModel, InputStream inputStream) throws IOException {
        // Decoded as UTF-8 with an 8192-char buffer; the header and the data lines below share
        // this one reader.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
        // An empty stream gives null here, so header stays null and every column index below is
        // -1.
        String readLine = bufferedReader.readLine();
        ArrayList header = null;
        if (readLine != null) {
            Iterable columns = splitCsvLine(readLine);
            header = new ArrayList(CollectionsKt.collectionSizeOrDefault(columns, 10));
            for (String column : (Iterable<String>) columns) {
                // Header names are trimmed, so route_id with stray spaces around it still matches.
                header.add(StringsKt.trim((CharSequence) column).toString());
            }
        }
        int idColumn = header != null ? header.indexOf("route_id") : -1;
        int shortNameColumn = header != null ? header.indexOf("route_short_name") : -1;
        int longNameColumn = header != null ? header.indexOf("route_long_name") : -1;
        int typeColumn = header != null ? header.indexOf("route_type") : -1;
        int colorColumn = header != null ? header.indexOf("route_color") : -1;
        // route_color is optional. If any of the other four columns is missing, the method returns
        // without touching _routes, which keeps its previous value.
        if (idColumn < 0 || shortNameColumn < 0 || longNameColumn < 0 || typeColumn < 0) {
            return;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // lineSequence reads the rest of the file lazily, one line per step; constrainOnce allows
        // only a single pass.
        Iterator lines = SequencesKt.constrainOnce(TextStreamsKt.lineSequence(bufferedReader)).iterator();
        while (lines.hasNext()) {
            String line = (String) lines.next();
            try {
                Iterable fields = splitCsvLine(line);
                ArrayList row = new ArrayList(CollectionsKt.collectionSizeOrDefault(fields, 10));
                for (String field : (Iterable<String>) fields) {
                    row.add(StringsKt.trim((CharSequence) field).toString());
                }
                // A row must reach the largest required index: with those columns at 0 to 3 it
                // needs at least 4 fields. Shorter rows, blank lines among them, are dropped with
                // no log.
                if (row.size() > ComparisonsKt.maxOf(idColumn, new int[]{shortNameColumn, longNameColumn, typeColumn})) {
                    String routeId = (String) row.get(idColumn);
                    String shortName = (String) row.get(shortNameColumn);
                    String longName = (String) row.get(longNameColumn);
                    Integer type = StringsKt.toIntOrNull((String) row.get(typeColumn));
                    // A missing or non-numeric route_type becomes 0.
                    int routeType = type != null ? type.intValue() : 0;
                    // Color falls back to 000000 only when the column is absent or the row is too
                    // short for it; an empty color field stays empty.
                    Route route = new Route(routeId, shortName, longName, routeType, (colorColumn < 0 || row.size() <= colorColumn) ? "000000" : (String) row.get(colorColumn));
                    // A repeated route_id replaces the earlier route but keeps its first place in
                    // the map's order.
                    linkedHashMap.put(routeId, route);
                }
            } catch (Exception e) {
                // A failing line is printed and skipped; later lines are still read.
                e.printStackTrace();
            }
        }
        // The map is published in one step after the whole file is read, so collectors never see a
        // half-filled map.
        viewModel._routes.setValue(linkedHashMap);
    }

    /**
     * Reads the file the same way as parseRoutes, except that missing columns are an error here
     * rather than a silent return.
     */
    public static final void parseStops(TransitViewModel viewModel, InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
        String readLine = bufferedReader.readLine();
        ArrayList header = null;
        if (readLine != null) {
            Iterable columns = splitCsvLine(readLine);
            header = new ArrayList(CollectionsKt.collectionSizeOrDefault(columns, 10));
            for (String column : (Iterable<String>) columns) {
                header.add(StringsKt.trim((CharSequence) column).toString());
            }
        }
        int lonColumn = -1;
        int idColumn = header != null ? header.indexOf("stop_id") : -1;
        int nameColumn = header != null ? header.indexOf("stop_name") : -1;
        int latColumn = header != null ? header.indexOf("stop_lat") : -1;
        if (header != null) {
            lonColumn = header.indexOf("stop_lon");
        }
        if (idColumn < 0 || nameColumn < 0 || latColumn < 0 || lonColumn < 0) {
            // This also fires for an empty stream, since header is then null; _stops keeps its old
            // value.
            throw new IllegalStateException("Required columns not found in stops.txt");
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator lines = SequencesKt.constrainOnce(TextStreamsKt.lineSequence(bufferedReader)).iterator();
        while (lines.hasNext()) {
            String line = (String) lines.next();
            try {
                Iterable fields = splitCsvLine(line);
                ArrayList row = new ArrayList(CollectionsKt.collectionSizeOrDefault(fields, 10));
                for (String field : (Iterable<String>) fields) {
                    row.add(StringsKt.trim((CharSequence) field).toString());
                }
                if (row.size() > ComparisonsKt.maxOf(idColumn, new int[]{nameColumn, latColumn, lonColumn})) {
                    Double latitude;
                    Double longitude;
                    // Stops are keyed and ordered by stop_id. An unparseable latitude or longitude
                    // becomes 0.0 rather than dropping the stop.
                    linkedHashMap.put(row.get(idColumn),
                            new Stop((String) row.get(idColumn), (String) row.get(nameColumn),
                            (latitude = StringsKt.toDoubleOrNull((String) row.get(latColumn))) != null ? latitude.doubleValue() : 0.0,
                            (longitude = StringsKt.toDoubleOrNull((String) row.get(lonColumn))) != null ? longitude.doubleValue() : 0.0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewModel._stops.setValue(linkedHashMap);
    }

    /**
     * Reads the file the same way as parseRoutes. All four columns are required, and a missing one
     * returns silently with _trips unchanged.
     */
    public static final void parseTrips(TransitViewModel viewModel, InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
        String readLine = bufferedReader.readLine();
        ArrayList header = null;
        if (readLine != null) {
            Iterable columns = splitCsvLine(readLine);
            header = new ArrayList(CollectionsKt.collectionSizeOrDefault(columns, 10));
            for (String column : (Iterable<String>) columns) {
                header.add(StringsKt.trim((CharSequence) column).toString());
            }
        }
        int directionColumn = -1;
        int idColumn = header != null ? header.indexOf("trip_id") : -1;
        int routeColumn = header != null ? header.indexOf("route_id") : -1;
        int headsignColumn = header != null ? header.indexOf("trip_headsign") : -1;
        if (header != null) {
            directionColumn = header.indexOf("direction_id");
        }
        if (idColumn < 0 || routeColumn < 0 || headsignColumn < 0 || directionColumn < 0) {
            return;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator lines = SequencesKt.constrainOnce(TextStreamsKt.lineSequence(bufferedReader)).iterator();
        while (lines.hasNext()) {
            String line = (String) lines.next();
            try {
                Iterable fields = splitCsvLine(line);
                ArrayList row = new ArrayList(CollectionsKt.collectionSizeOrDefault(fields, 10));
                for (String field : (Iterable<String>) fields) {
                    row.add(StringsKt.trim((CharSequence) field).toString());
                }
                // Rows too short for the largest of the four indices are skipped.
                if (row.size() > ComparisonsKt.maxOf(idColumn, new int[]{routeColumn, headsignColumn, directionColumn})) {
                    String routeId = (String) row.get(routeColumn);
                    Integer direction = StringsKt.toIntOrNull((String) row.get(directionColumn));
                    // A missing or non-numeric direction_id becomes 0.
                    int directionId = direction != null ? direction.intValue() : 0;
                    linkedHashMap.put(row.get(idColumn), new Trip((String) row.get(idColumn), routeId, (String) row.get(headsignColumn), directionId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Replaces the whole trips map in one step once every line has been read.
        viewModel._trips.setValue(linkedHashMap);
    }

    /**
     * Left empty: the coroutines launched in viewModelScope are cancelled by the framework when
     * the ViewModel is cleared, not here.
     */
    @Override
    protected final void onCleared() {
    }
}
