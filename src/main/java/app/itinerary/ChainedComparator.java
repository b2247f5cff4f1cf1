/*
 * Orders elements by a wrapped comparator and applies a tie-break, chosen by the kind field, only
 * when that comparator returns 0. Kind 0 expects T2.v_2 elements whose e field holds a Route and
 * passes the two routes' short names to E4.a_2.k. Kind 1 passes the c fields of A0.r_2 elements to
 * androidx.compose.ui.node.c_2.N. Any other kind passes their g fields, boxed as Integer, to
 * E4.a_2.k.
 */
package app.itinerary;

import fr.gallalix.horairestrammontpellier.model.Route;

import java.util.Comparator;

// Compares with the wrapped comparator first and breaks ties with a secondary ordering.
public final class ChainedComparator implements Comparator {
    public final int kind;
    public final Comparator comparator;

    /**
     * The one-argument form always selects kind 1.
     */
    public ChainedComparator(Comparator comparator) {
        this.kind = 1;
        this.comparator = comparator;
    }

    public ChainedComparator(Comparator comparator, int index) {
        this.kind = index;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                int result = this.comparator.compare(obj, obj2);
                return result != 0 ? result : E4.a_2.k(((Route) ((T2.v_2) obj).e).getShortName(), ((Route) ((T2.v_2) obj2).e).getShortName());
            }
            case 1: {
                int result = this.comparator.compare(obj, obj2);
                if (result == 0) {
                    return androidx.compose.ui.node.c_2.N.compare(((A0.r_2) obj).c, ((A0.r_2) obj2).c);
                }
                return result;
            }
            default: {
                int result = this.comparator.compare(obj, obj2);
                if (result == 0) {
                    return E4.a_2.k(Integer.valueOf(((A0.r_2) obj).g), Integer.valueOf(((A0.r_2) obj2).g));
                }
                return result;
            }
        }
    }
}
