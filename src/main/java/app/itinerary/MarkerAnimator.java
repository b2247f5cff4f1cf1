/*
 * Runnable that moves a map marker between two points, one frame per run. Each run derives
 * progress from the time elapsed since startTime, places a newly built point on the marker,
 * updates the marker through its d animation and j when h() is true, invalidates the view, and
 * posts itself again while progress is below 1.
 */
package app.itinerary;

import android.view.View;

import L4.a_2;
import L4.d_2;
import N4.n_2;
import P4.k_2;
import T4.b_2;

// Moves the marker linearly from the start to the end point over one second.
public final class MarkerAnimator implements Runnable {
    public final long startTime;
    public final d_2 startPoint;
    public final d_2 endPoint;
    public final k_2 marker;
    public final n_2 view;

    public MarkerAnimator(long startTime, d_2 startPoint, d_2 endPoint, k_2 marker, n_2 mapView) {
        this.startTime = startTime;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.marker = marker;
        this.view = mapView;
    }

    @Override
    public final void run() {
        // Elapsed milliseconds are turned into seconds, so 400 ms gives 0.4, and then passed to
        // d_2.m with bounds 0 and 1.
        float millis = (float) (System.currentTimeMillis() - this.startTime);
        float progress = androidx.emoji2.text.d_2.m(millis / 1000.0f, 0.0f, 1.0f);
        d_2 geoPoint = this.startPoint;
        double d = geoPoint.e;
        double d2 = progress;
        // Each coordinate is start + (end - start) * progress; for example, start 10, end 20 and
        // progress 0.25 give 12.5.
        double d3 = ((this.endPoint.e - d) * d2) + d;
        double d4 = geoPoint.d;
        double d5 = ((this.endPoint.d - d4) * d2) + d4;
        k_2 marker = this.marker;
        // A new point is built each frame instead of changing the marker's current one; its f
        // field is set to 0.
        d_2 geoPoint2 = new d_2();
        geoPoint2.e = d3;
        geoPoint2.d = d5;
        geoPoint2.f = 0.0d;
        marker.g = geoPoint2;
        if (marker.h()) {
            b_2 animation = marker.d;
            if (animation != null) {
                animation.a();
            }
            marker.j();
        }
        new a_2(d3, d5, d3, d5);
        View mapView = this.view;
        mapView.invalidate();
        // Redraw about every 16 ms until the animation is complete.
        if (progress < 1.0f) {
            mapView.postDelayed(this, 16L);
        }
    }
}
