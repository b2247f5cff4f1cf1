package app.itinerary;

import fr.gallalix.horairestrammontpellier.data.Stop;
import fr.gallalix.horairestrammontpellier.model.Route;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

/**
 * Comparateur choisi selon kind :
 * 0 : clé convertie en entier (les clés non numériques en dernier),
 * 1 : nom court de la ligne comparé à "T",
 * autre : nom d'arrêt.
 */
public final class SortComparator implements Comparator<Object> {
    /**
     * Fixed per instance. Kinds 0 and 1 cast both arguments to Pair, and
     * any other kind casts to Stop; a mismatched type throws ClassCastException.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
                // A key is compared as a number, so "10" counts as 10, not as text. Keys that
                // toIntOrNull rejects become Integer.MAX_VALUE, so they tie with each other and
                // with "2147483647".
                Integer intOrNull = StringsKt.toIntOrNull((String) ((Pair) a).getFirst());
                int intValue = intOrNull != null ? intOrNull.intValue() : Integer.MAX_VALUE;
                Integer intOrNull2 = StringsKt.toIntOrNull((String) ((Pair) b).getFirst());
                return ComparisonsKt.compareValues(Integer.valueOf(intValue), Integer.valueOf(intOrNull2 != null ? intOrNull2.intValue() : Integer.MAX_VALUE));
            case 1:
                return ComparisonsKt.compareValues(Boolean.valueOf(!StringsKt.startsWith(((Route) ((Pair) a).getSecond()).getShortName(), "T", true)), Boolean.valueOf(!StringsKt.startsWith(((Route) ((Pair) b).getSecond()).getShortName(), "T", true)));
            default:
                return ComparisonsKt.compareValues(((Stop) a).getName(), ((Stop) b).getName());
        }
    }

}
