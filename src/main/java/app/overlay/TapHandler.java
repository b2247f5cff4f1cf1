/*
 * Overlay that answers a confirmed single tap by clearing the overlays OverlayUtils finds on the
 * handler's map, consuming the tap only when there was something to clear; long presses are never
 * consumed.
 */
package app.overlay;

import android.view.MotionEvent;

import app.gesture.MapHandler;
import app.map.MapView;
import app.map.Projection;
import app.util.OverlayUtils;

/**
 * Tap overlay that works on the map held by its MapHandler. The handler field must be set before
 * any gesture arrives.
 */
public final class TapHandler extends Overlay {
    public MapHandler handler;

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView map) {
        final Projection projection = map.getProjection();
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean found = false;
        projection.toPixels(x, y, null, false);
        // The map comes from the handler rather than from the map argument, so the two need not be
        // the same view.
        final MapView mapView = (MapView) handler.map;
        if (!OverlayUtils.findOverlays(mapView).isEmpty()) {
            OverlayUtils.clearOverlays(mapView);
            found = true;
        }
        return found;
    }

    @Override
    public boolean onLongPress(MotionEvent event, MapView map) {
        Projection projection = map.getProjection();
        projection.toPixels((int) event.getX(), (int) event.getY(), null, false);
        handler.getClass();
        return false;
    }
}
