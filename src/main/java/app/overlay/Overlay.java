/*
 * Base class for map layers whose draw and onDetach do nothing and whose three gesture hooks all
 * return false. Subclasses override only what they handle, and OverlayManager reads a false result
 * as not consumed.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.base.Layer;
import app.geo.BoundingBox;
import app.map.MapView;
import app.map.Projection;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Overlay implements Layer {

    public static final AtomicInteger nextId = new AtomicInteger();

    static {
        new Rect();
    }

    public Overlay() {
        MapView.getTileSystem();
        new BoundingBox(85.05112877980658, 180.0, -85.05112877980658, -180.0);
    }

    public void draw(Canvas canvas, Projection projection) {
    }

    public void onDetach() {
    }

    /**
     * Returning false lets OverlayManager offer the same event to the next overlay down the list.
     */
    public boolean onLongPress(MotionEvent event, MapView map) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent event, MapView map) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }
}
