/*
 * Turns a CSV table read from the caller's zip stream into per-trip lists of StopTime and
 * publishes the result on the owner's stopTimes. The header row locates the four needed columns by
 * name, so their order in the file does not matter; if any of them is absent, nothing is
 * published. Each later row is split, trimmed and turned into a stop id, an arrival instant in
 * epoch seconds and a sequence number, then appended to its trip's list. After the last row, each
 * list is sorted by stop sequence and the whole map replaces the previous value in one setValue
 * call.
 */
package app.itinerary2;

import fr.gallalix.horairestrammontpellier.model.StopTime;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipInputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Parses stop-time rows from the current zip entry into a map from trip id to StopTime lists, then
 * publishes it to stopTimes.
 */
public final class ParseStopTimes extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TransitViewModel owner;
    public final ZipInputStream zipStream;

    public ParseStopTimes(ZipInputStream zipInputStream, TransitViewModel transitViewModel, Continuation continuation) {
        super(2, continuation);
        this.zipStream = zipInputStream;
        this.owner = transitViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ParseStopTimes(this.zipStream, this.owner, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((ParseStopTimes) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            // The reader stays open: it wraps the caller's zip stream
            BufferedReader reader = new BufferedReader(new InputStreamReader(this.zipStream, Charsets.UTF_8), 8192);
            // The first line is the header; on an empty stream every index stays -1, so nothing is
            // parsed and stopTimes is left unchanged.
            String line = reader.readLine();
            List header;
            if (line != null) {
                Iterable columns = TransitViewModel.splitCsvLine(line);
                // Presized to the column count; collectionSizeOrDefault falls back to 10 only when
                // the Iterable is not a Collection.
                header = new ArrayList(CollectionsKt.collectionSizeOrDefault(columns, 10));
                for (Object column : columns) {
                    // Trimming lets header names padded with spaces still match the exact names
                    // looked up below.
                    header.add(StringsKt.trim((CharSequence) column).toString());
                }
            } else {
                header = null;
            }
            // indexOf gives -1 for an absent name, the same value used when there is no header, so
            // one check covers both cases; a duplicated name resolves to its first column.
            int tripIdColumn = header != null ? header.indexOf("trip_id") : -1;
            int stopIdColumn = header != null ? header.indexOf("stop_id") : -1;
            int arrivalColumn = header != null ? header.indexOf("arrival_time") : -1;
            int sequenceColumn = header != null ? header.indexOf("stop_sequence") : -1;
            if (tripIdColumn >= 0 && stopIdColumn >= 0 && arrivalColumn >= 0 && sequenceColumn >= 0) {
                // Stop times grouped by trip id
                LinkedHashMap map = new LinkedHashMap();
                // lineSequence continues from the reader's current position, so the header already
                // consumed is not read again; constrainOnce makes a second iteration throw.
                Iterator it = SequencesKt.constrainOnce(TextStreamsKt.lineSequence(reader)).iterator();
                while (it.hasNext()) {
                    Iterable fields = TransitViewModel.splitCsvLine((String) it.next());
                    List row = new ArrayList(CollectionsKt.collectionSizeOrDefault(fields, 10));
                    for (Object field : fields) {
                        row.add(StringsKt.trim((CharSequence) field).toString());
                    }
                    // Rows too short to reach the highest needed column are dropped; with columns
                    // at 0, 1, 2 and 4, a row needs at least 5 fields.
                    if (row.size() > ComparisonsKt.maxOf(tripIdColumn, new int[]{stopIdColumn, arrivalColumn, sequenceColumn})) {
                        String tripId = (String) row.get(tripIdColumn);
                        String stopId = (String) row.get(stopIdColumn);
                        String arrivalTime = (String) row.get(arrivalColumn);
                        Integer sequence = StringsKt.toIntOrNull((String) row.get(sequenceColumn));
                        // A blank or non-numeric stop_sequence becomes 0 instead of dropping the
                        // row.
                        int stopSequence = sequence != null ? sequence.intValue() : 0;
                        // Splits on every colon; unless there are exactly three parts, arrival
                        // stays 0.
                        List timeParts = StringsKt.split(arrivalTime, new String[]{":"}, false, 0);
                        // Arrival time "HH:MM:SS" as seconds since the epoch, counted from today's midnight
                        long arrival = 0;
                        if (timeParts.size() == 3) {
                            Integer parsedHours = StringsKt.toIntOrNull((String) timeParts.get(0));
                            // Each part that fails to parse counts as 0, so "08:xx:30" becomes
                            // 08:00:30.
                            int hours = parsedHours != null ? parsedHours.intValue() : 0;
                            Integer parsedMinutes = StringsKt.toIntOrNull((String) timeParts.get(1));
                            int minutes = parsedMinutes != null ? parsedMinutes.intValue() : 0;
                            Integer parsedSeconds = StringsKt.toIntOrNull((String) timeParts.get(2));
                            int seconds = parsedSeconds != null ? parsedSeconds.intValue() : 0;
                            // Calendar.getInstance uses the default time zone and the current
                            // date, so the same file yields different instants on different days.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            // Adding rather than setting lets hours of 24 or more roll into the
                            // next day: "25:10:00" becomes 01:10 tomorrow.
                            calendar.add(Calendar.HOUR_OF_DAY, hours);
                            calendar.add(Calendar.MINUTE, minutes);
                            calendar.add(Calendar.SECOND, seconds);
                            // Milliseconds are truncated to whole seconds; 08:05:00 lands 29100
                            // seconds after today's midnight.
                            arrival = calendar.getTimeInMillis() / 1000;
                        }
                        // Within a trip, rows keep file order until the sort below.
                        List tripStopTimes = (List) map.get(tripId);
                        if (tripStopTimes == null) {
                            tripStopTimes = new ArrayList();
                            map.put(tripId, tripStopTimes);
                        }
                        tripStopTimes.add(new StopTime(stopId, arrival, stopSequence));
                    }
                }
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    List list = (List) entry.getValue();
                    // Lists of one element need no sort; sortWith is stable, so stops with equal
                    // sequence numbers keep their file order.
                    if (list.size() > 1) {
                        CollectionsKt.sortWith(list, Comparator.comparingInt(StopTime::getStopSequence));
                    }
                }
                // Published only when all four columns were found; a header with no data rows
                // still publishes an empty map.
                this.owner._stopTimes.setValue(map);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // An I/O error from the reader reaches the caller unchanged, and stopTimes is not
            // touched.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
