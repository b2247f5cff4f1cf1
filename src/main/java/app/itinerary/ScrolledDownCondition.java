/*
 * Reads the list state anew on every call, so the answer follows scrolling instead of being fixed
 * when the object is built.
 */
package app.itinerary;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

/**
 * Vrai lorsque la valeur renvoyée par la source est strictement positive.
 */
public final class ScrolledDownCondition implements Function0<Boolean> {
    public final int kind;
    public final LazyListState source;

    public ScrolledDownCondition(LazyListState source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Boolean invoke() {
        // Both branches compute the same test, so kind never changes the result: index 0 gives
        // false and index 3 gives true.
        switch (this.kind) {
            case 0:
                return this.source.getFirstVisibleItemIndex() > 0;
            default:
                return this.source.getFirstVisibleItemIndex() > 0;
        }

    }

}
