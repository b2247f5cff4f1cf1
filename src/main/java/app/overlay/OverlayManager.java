/*
 * Keeps map overlays in a copy-on-write list plus one separate tile overlay, and passes drawing,
 * lifecycle calls and gestures on to them. Drawing runs in list order after every tile overlay is
 * projected, so the last overlay added paints on top; gestures and hitTest walk from the end, so
 * that same top overlay hears events first and the first true result stops the walk. The held tile
 * overlay never sits in the list: it is projected, drawn and detached first and sees no gestures.
 * Each walk runs over a snapshot, so other threads may add or remove overlays meanwhile.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import app.map.MapView;
import app.map.Projection;

import java.util.AbstractList;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OverlayManager extends AbstractList<Overlay> implements OverlayCollection {

    /**
     * Backing store for the List view; being copy-on-write, any walk over it sees a fixed snapshot
     * and never throws ConcurrentModificationException when another thread adds or removes an
     * overlay.
     */
    public final CopyOnWriteArrayList overlays;
    /**
     * May be null; draw and onDetach check it before use. It is held apart from overlays, so size,
     * get and the gesture walks never include it.
     */
    public TileOverlay tileOverlay;

    public OverlayManager(TileOverlay tileOverlay) {
        super();
        this.tileOverlay = tileOverlay;
        CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
        overlays = copyOnWriteArrayList;
    }

    @Override
    public CopyOnWriteArrayList getOverlays() {
        return overlays;
    }

    @Override
    public void setTileOverlay(TileOverlay tileOverlay) {
        this.tileOverlay = tileOverlay;
    }

    @Override
    public void draw(Canvas canvas, MapView map) {
        // This projection serves the projection pass only; the drawing pass asks the map for its
        // projection again on each draw call.
        Projection projection = map.getProjection();
        // Every TileOverlay, the held one and any in the list, is projected before anything is
        // drawn, so no draw call runs ahead of a projection.
        TileOverlay tileOverlay = this.tileOverlay;
        if (tileOverlay != null) {
            tileOverlay.project(projection);
        }
        for (Overlay overlay : (CopyOnWriteArrayList<Overlay>) overlays) {
            if (overlay != null && overlay instanceof TileOverlay) {
                ((TileOverlay) overlay).project(projection);
            }
        }
        // Reread into the local so the null check and the draw call use one reference even if
        // setTileOverlay changes the field meanwhile.
        tileOverlay = this.tileOverlay;
        if (tileOverlay != null) {
            tileOverlay.draw(canvas, map.getProjection());
        }
        // Index 0 paints first and the last overlay paints over all the others, the reverse of the
        // order in which gestures are offered.
        for (Overlay overlay : (CopyOnWriteArrayList<Overlay>) overlays) {
            if (overlay != null) {
                overlay.draw(canvas, map.getProjection());
            }
        }
    }

    @Override
    public void onPrepare() {
        while (true) {
            ListIterator listIterator;
            try {
                // Starting at size() and stepping back through ReverseIterator visits the newest
                // overlay first. The iterator reads a snapshot array: if size() gives 3 and a
                // removal lands before listIterator(3), the 2-element snapshot rejects index 3,
                // and the next pass starts again with size 2.
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                // the list shrank between size() and listIterator(); try again
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                iterator.next();
            }
            return;
        }
    }

    /**
     * Walks a snapshot from the last overlay to the first, with the same retry on a shrinking list
     * as onPrepare.
     */
    @Override
    public void onAttach() {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                iterator.next();
            }
            return;
        }
    }

    /**
     * Detaches the held tile overlay first, then every listed overlay newest first, then empties
     * the list; the tileOverlay field itself stays set.
     */
    @Override
    public void onDetach(MapView map) {
        TileOverlay tileOverlay = this.tileOverlay;
        if (tileOverlay != null) {
            tileOverlay.onDetach();
        }
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                ((Overlay) iterator.next()).onDetach();
            }
            // AbstractList.clear goes through removeRange and this class's remove(int), so
            // overlays ends empty; the snapshot walk above has already finished and is not
            // disturbed.
            clear();
            return;
        }
    }

    /**
     * onDestroy, onEnable, onDisable, onStart, onStop, onResume, onPause and dispose each repeat
     * this same snapshot walk, so a change to the walk must be made in every copy.
     */
    @Override
    public void onDestroy() {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                iterator.next();
            }
            return;
        }
    }

    @Override
    public void onEnable() {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                iterator.next();
            }
            return;
        }
    }

    @Override
    public void onDisable() {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                iterator.next();
            }
            return;
        }
    }

    @Override
    public void onStart() {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                iterator.next();
            }
            return;
        }
    }

    @Override
    public void onStop() {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                iterator.next();
            }
            return;
        }
    }

    @Override
    public void onResume() {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                iterator.next();
            }
            return;
        }
    }

    @Override
    public void onPause() {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                iterator.next();
            }
            return;
        }
    }

    @Override
    public void dispose() {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                iterator.next();
            }
            return;
        }
    }

    /**
     * Offers the tap to the newest overlay first; the first one returning true consumes it and
     * older overlays are not asked. An empty list, or all false, gives false.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView map) {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                if (((Overlay) iterator.next()).onSingleTapConfirmed(event, map)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Same newest-first, first-true-wins order as onSingleTapConfirmed.
     */
    @Override
    public boolean onLongPress(MotionEvent event, MapView map) {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                if (((Overlay) iterator.next()).onLongPress(event, map)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Same order again, but Overlay.onDoubleTap takes only the event, so the map argument is not
     * passed on.
     */
    @Override
    public boolean onDoubleTap(MotionEvent event, MapView map) {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                if (((Overlay) iterator.next()).onDoubleTap(event)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Only overlays implementing Snappable are asked, others are skipped; the first whose
     * contains(x, y, point) is true ends the walk with true.
     */
    @Override
    public boolean hitTest(int x, int y, Point point, MapView map) {
        while (true) {
            ListIterator listIterator;
            try {
                listIterator = overlays.listIterator(overlays.size());
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
            ReverseIterator iterator = new ReverseIterator(listIterator);
            while (iterator.hasNext()) {
                Overlay overlay = (Overlay) iterator.next();
                if (overlay instanceof Snappable && ((Snappable) overlay).contains(x, y, point)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * get, size, add, remove and set all act on overlays, so the List methods inherited from
     * AbstractList, such as iterator, indexOf and clear, see the same elements.
     */
    @Override
    public Overlay get(int i) {
        return (Overlay) overlays.get(i);
    }

    @Override
    public int size() {
        return overlays.size();
    }

    /**
     * A null overlay leaves the list unchanged and the call returns quietly; otherwise the overlay
     * goes in at index i and draws beneath the overlays now after it.
     */
    @Override
    public void add(int i, Overlay overlay) {
        if (overlay == null) {
            new Exception();
            return;
        }
        overlays.add(i, overlay);
    }

    @Override
    public Overlay remove(int i) {
        return (Overlay) overlays.remove(i);
    }

    /**
     * A null overlay returns null and keeps the current element; otherwise the element that was
     * replaced is returned.
     */
    @Override
    public Overlay set(int i, Overlay overlay) {
        if (overlay == null) {
            new Exception();
            return null;
        }
        return (Overlay) overlays.set(i, overlay);
    }
}
