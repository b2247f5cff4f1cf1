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
    public final TransitViewModel loader;
    public final ZipInputStream zipStream;

    public ParseStopTimes(ZipInputStream zipInputStream, TransitViewModel transitViewModel, Continuation continuation) {
        super(2, continuation);
        this.zipStream = zipInputStream;
        this.loader = transitViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ParseStopTimes(this.zipStream, this.loader, continuation);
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
            List splitCsvLine;
            if (line != null) {
                Iterable columns = TransitViewModel.splitCsvLine(line);
                splitCsvLine = new ArrayList(CollectionsKt.collectionSizeOrDefault(columns, 10));
                for (Object column : columns) {
                    splitCsvLine.add(StringsKt.trim((CharSequence) (String) column).toString());
                }
            } else {
                splitCsvLine = null;
            }
            // Columns are found by header name, so their order in the file may vary.
            int iIndexOf = splitCsvLine != null ? splitCsvLine.indexOf("trip_id") : -1;
            int iIndexOf2 = splitCsvLine != null ? splitCsvLine.indexOf("stop_id") : -1;
            int iIndexOf3 = splitCsvLine != null ? splitCsvLine.indexOf("arrival_time") : -1;
            int iIndexOf4 = splitCsvLine != null ? splitCsvLine.indexOf("stop_sequence") : -1;
            // All four columns are required; otherwise the whole body is skipped.
            if (iIndexOf >= 0 && iIndexOf2 >= 0 && iIndexOf3 >= 0 && iIndexOf4 >= 0) {
                // Stop times grouped by trip id
                LinkedHashMap map = new LinkedHashMap();
                // The remaining lines after the header can be iterated only once.
                Iterator it = SequencesKt.constrainOnce(TextStreamsKt.lineSequence(reader)).iterator();
                while (it.hasNext()) {
                    Iterable fields = TransitViewModel.splitCsvLine((String) it.next());
                    List splitCsvLine2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(fields, 10));
                    for (Object field : fields) {
                        splitCsvLine2.add(StringsKt.trim((CharSequence) (String) field).toString());
                    }
                    // Rows too short for the indexes in use are skipped, not reported.
                    if (splitCsvLine2.size() > ComparisonsKt.maxOf(iIndexOf, new int[]{iIndexOf2, iIndexOf3, iIndexOf4})) {
                        String str = (String) splitCsvLine2.get(iIndexOf);
                        String str2 = (String) splitCsvLine2.get(iIndexOf2);
                        String str3 = (String) splitCsvLine2.get(iIndexOf3);
                        Integer numX = StringsKt.toIntOrNull((String) splitCsvLine2.get(iIndexOf4));
                        // A stop_sequence whose parse gives null becomes 0.
                        int iIntValue = numX != null ? numX.intValue() : 0;
                        List listS0 = StringsKt.split(str3, new String[]{":"}, false, 0);
                        // Arrival time "HH:MM:SS" as seconds since the epoch, counted from today's midnight
                        long j2 = 0;
                        // Times that do not have exactly three colon-separated parts keep 0; an
                        // unparsable part counts as 0.
                        if (listS0.size() == 3) {
                            Integer numX2 = StringsKt.toIntOrNull((String) listS0.get(0));
                            int iIntValue2 = numX2 != null ? numX2.intValue() : 0;
                            Integer numX3 = StringsKt.toIntOrNull((String) listS0.get(1));
                            int iIntValue3 = numX3 != null ? numX3.intValue() : 0;
                            Integer numX4 = StringsKt.toIntOrNull((String) listS0.get(2));
                            int iIntValue4 = numX4 != null ? numX4.intValue() : 0;
                            // The result depends on the default time zone and on the day of
                            // parsing.
                            Calendar calendar = Calendar.getInstance();
                            // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so
                            // the calendar starts at midnight.
                            calendar.set(11, 0);
                            calendar.set(12, 0);
                            calendar.set(13, 0);
                            calendar.set(14, 0);
                            // add() carries past midnight, so "25:10:00" becomes 01:10 on the next
                            // day.
                            calendar.add(11, iIntValue2);
                            calendar.add(12, iIntValue3);
                            calendar.add(13, iIntValue4);
                            j2 = calendar.getTimeInMillis() / 1000;
                        }
                        // The LinkedHashMap keeps trips in first-seen order; rows of one trip need
                        // not be adjacent.
                        Object obj2 = map.get(str);
                        if (obj2 == null) {
                            obj2 = new ArrayList();
                            map.put(str, obj2);
                        }
                        ((List) obj2).add(new StopTime(str2, j2, iIntValue));
                    }
                }
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    List list = (List) entry.getValue();
                    // Lists with a single element are not sorted.
                    if (list.size() > 1) {
                        CollectionsKt.sortWith(list, Comparator.comparingInt(StopTime::getStopSequence));
                    }
                }
                // The map is published only after every row has been read and sorted.
                this.loader._stopTimes.setValue(map);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Lets checked I/O exceptions leave invokeSuspend, which declares none.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
