/*
 * Flow that wraps each downstream collector in a MappingCollector and collects upstream through
 * it. Mode 0 passes 2 to the wrapper, and any other mode passes 3.
 */
package app.itinerary2;

import T2.K_2;

import flow.MappingCollector;

public final class TransformingFlow implements z3.h_2 {
    public final int mode;
    public final z3.h_2 upstream;

    public TransformingFlow(z3.h_2 upstream, int i) {
        this.mode = i;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(z3.i_2 collector, Y2.e_2 continuation) {
        Z2.a_2 suspended = Z2.a_2.COROUTINE_SUSPENDED;
        switch (this.mode) {
            case 0:
                Object collect = this.upstream.collect(new MappingCollector(collector, 2), continuation);
                // A suspension marker is returned as it is; a completed collect is reported as
                // K_2.a.
                return collect == suspended ? collect : K_2.a;
            default:
                Object collect2 = this.upstream.collect(new MappingCollector(collector, 3), continuation);
                return collect2 == suspended ? collect2 : K_2.a;
        }
    }
}
