package app.itinerary;

import kotlin.jvm.functions.Function0;

import t.F_2;

/**
 * Vrai lorsque la valeur renvoyée par la source est strictement positive.
 */
public final class HasItemsCondition implements Function0 {
    public final int kind;
    public final F_2 source;

    /**
     * Callers pass the source first and the kind second.
     */
    public HasItemsCondition(F_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Returns a boxed Boolean, and a zero or negative value gives false.
                return this.source.h() > 0;
            default:
                return this.source.h() > 0;
        }

    }

}
