/*
 * Turns a ListIterator into an Iterator that steps backwards, so one started at a list's end
 * yields elements from last to first, each cast to Overlay.
 */
package app.overlay;

import java.util.Iterator;
import java.util.ListIterator;

public final class ReverseIterator implements Iterator {

    public final ListIterator listIterator;

    public ReverseIterator(ListIterator listIterator) {
        super();
        this.listIterator = listIterator;
    }

    @Override
    public boolean hasNext() {
        return listIterator.hasPrevious();
    }

    @Override
    public Object next() {
        return ((Overlay) listIterator.previous());
    }

    @Override
    public void remove() {
        listIterator.remove();
    }
}
