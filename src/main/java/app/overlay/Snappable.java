/*
 * Hit-test contract; OverlayManager.hitTest stops at the first overlay whose contains returns
 * true.
 */
package app.overlay;

import android.graphics.Point;

public interface Snappable {
    boolean contains(int x, int y, Point point);
}
