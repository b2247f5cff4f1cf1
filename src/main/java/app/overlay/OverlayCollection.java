/*
 * Contract for a list of Overlays that also holds one separate tile overlay and passes drawing,
 * lifecycle calls and gestures on to its members. The boolean gesture methods and hitTest report
 * whether some overlay consumed the event; OverlayManager implements it.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import app.map.MapView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface OverlayCollection extends List<Overlay> {

    void setTileOverlay(TileOverlay tileOverlay);

    CopyOnWriteArrayList getOverlays();

    void draw(Canvas canvas, MapView map);

    void onPrepare();

    void onAttach();

    void onDetach(MapView map);

    void onDestroy();

    void onEnable();

    void onDisable();

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void dispose();

    boolean onSingleTapConfirmed(MotionEvent event, MapView map);

    boolean onLongPress(MotionEvent event, MapView map);

    boolean onDoubleTap(MotionEvent event, MapView map);

    boolean hitTest(int x, int y, Point point, MapView map);
}
