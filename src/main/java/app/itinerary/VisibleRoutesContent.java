/*
 * Builds the list handed to TrafficInfoList from two state holders. It collects the route id of
 * each vehicle position, keeps only the entries of the routes map whose key is among those ids,
 * and turns the remaining entries into T2.v_2 key-value pairs in the map's iteration order. The
 * list and the click state then go into a kind-0 TrafficInfoList, which is passed to t.c_2.a.
 */
package app.itinerary;

import fr.gallalix.horairestrammontpellier.model.VehiclePosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VisibleRoutesContent implements l3.p_2 {
    public final O.F0_2 vehicles;
    public final O.F0_2 routes;
    public final O.F0_2 onRouteClick;

    public VisibleRoutesContent(O.F0_2 vehicles, O.F0_2 routes, O.F0_2 onRouteClick) {
        this.vehicles = vehicles;
        this.routes = routes;
        this.onRouteClick = onRouteClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        List list;
        O.s_2 composer = (O.s_2) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
            composer.g();
        } else {
            List positions = (List) this.vehicles.getValue();
            ArrayList arrayList = new ArrayList(kotlin.collections.n_2.S(positions));
            for (VehiclePosition position : (List<VehiclePosition>) positions) {
                arrayList.add(position.getRouteId());
            }
            // Duplicate ids collapse here: vehicles on routes 2, 2 and 4 give the set {2, 4}.
            Set routeIds = kotlin.collections.l_2.w0(arrayList);
            Map map = (Map) this.routes.getValue();
            // Keep only the routes that currently have a vehicle on the map.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // Continuing the example, a map keyed 1, 2 and 4 keeps entries 2 and 4 in map order
            // and drops route 1. Ids that are in the set but absent from the map add nothing.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (routeIds.contains(entry.getKey())) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            // Zero matches give kotlin.collections.t_2.d. One match goes through
            // androidx.core.view.inputmethod.a_2.u with a single pair. Two or more matches fill an
            // ArrayList sized to the match count.
            if (linkedHashMap.size() == 0) {
                list = kotlin.collections.t_2.d;
            } else {
                Iterator iterator = linkedHashMap.entrySet().iterator();
                if (!iterator.hasNext()) {
                    list = kotlin.collections.t_2.d;
                } else {
                    Map.Entry first = (Map.Entry) iterator.next();
                    if (!iterator.hasNext()) {
                        list = androidx.core.view.inputmethod.a_2.u(new T2.v_2(first.getKey(), first.getValue()));
                    } else {
                        ArrayList pairs = new ArrayList(linkedHashMap.size());
                        pairs.add(new T2.v_2(first.getKey(), first.getValue()));
                        while (iterator.hasNext()) {
                            Map.Entry next = (Map.Entry) iterator.next();
                            pairs.add(new T2.v_2(next.getKey(), next.getValue()));
                        }
                        list = pairs;
                    }
                }
            }
            t.c_2.a(null, null, null, false, null, null, null, false, new TrafficInfoList(list, this.onRouteClick, 0), composer, 0, 255);
        }
        return T2.K_2.a;
    }
}
