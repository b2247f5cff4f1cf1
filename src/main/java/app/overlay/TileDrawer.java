/*
 * Draws map tiles for one TileOverlay and tallies each request in that overlay's TileStats.
 * resetStats sizes the source cache for the visible grid and zeroes the counters that drawTile
 * then raises, one per tile by its state; drawTile also paints the tile, or the overlay's
 * fallback, into canvas under reference counting and can add debug labels. onTilesLoaded sets
 * ready and runs the stats listeners.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.t0_2;

import app.analytics.AnalyticsHelper;
import app.analytics.DebugSettings;
import app.geo.TileDrawerBase;
import app.geo.TileUtils;
import app.tiles.RefCountedDrawable;
import app.tiles.TileCache;
import app.tiles.TileSource;
import app.tiles.TileStats;

import java.util.LinkedHashSet;

public final class TileDrawer extends TileDrawerBase {

    /**
     * While null, drawTile still counts the tile but returns before any drawing, debug labels
     * included.
     */
    public Canvas canvas;
    public final TileOverlay overlay;

    public TileDrawer(TileOverlay overlay) {
        super();
        this.overlay = overlay;
    }

    @Override
    public void onTilesLoaded() {
        TileOverlay overlay = this.overlay;
        TileStats stats = overlay.stats;
        stats.ready = true;
        // Listeners run in the set's insertion order, and null entries are skipped.
        for (Runnable runnable : (LinkedHashSet<Runnable>) stats.listeners) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Override // app.geo.TileDrawerBase
    public void resetStats() {
        Rect area = this.area;
        // The area edges are inclusive, hence the +1: tiles from left 2 to right 4 make a width of
        // 3.
        int width = area.right - area.left + 1;
        int height = area.bottom - area.top + 1;
        TileOverlay overlay = this.overlay;
        TileSource source = overlay.source;
        int tileCount = width * height;
        int capacity = ((DebugSettings) AnalyticsHelper.getSettings()).extraHeight + tileCount;
        TileCache cache = source.cache;
        // The cache only grows: a 3 by 2 grid with extraHeight 4 needs 10 slots, so a capacity of
        // 12 stays 12 while a capacity of 8 becomes 10.
        if (cache.capacity < capacity) {
            cache.capacity = capacity;
        }
        TileStats stats = overlay.stats;
        stats.ready = false;
        stats.requested = 0;
        stats.loaded = 0;
        stats.expired = 0;
        stats.stale = 0;
        stats.missing = 0;
    }

    @Override
    public void drawTile(int tileX, int tileY, long key) {
        Drawable tile = this.overlay.source.getTile(key);
        TileOverlay overlay = this.overlay;
        TileStats stats = overlay.stats;
        stats.requested++;
        // Counting comes before the canvas check, so the stats cover every request even when
        // nothing is drawn.
        if (tile == null) {
            overlay.stats.missing++;
        } else {
            int state = RefCountedDrawable.stateOf(tile);
            // States -1, -2, -3 and -4 feed loaded, expired, stale and missing; any other value
            // throws after requested has already been counted.
            if (state != -4) {
                if (state != -3) {
                    if (state != -2) {
                        if (state != -1) {
                            throw new IllegalArgumentException(t0_2.j(state, "Unknown state: "));
                        }
                        overlay.stats.loaded++;
                    } else {
                        overlay.stats.expired++;
                    }
                } else {
                    overlay.stats.stale++;
                }
            } else {
                overlay.stats.missing++;
            }
        }
        if (this.canvas == null) {
            return;
        }
        // Only a RefCountedDrawable coming from the source is counted and released; a fallback
        // drawable is not.
        boolean shouldRelease = tile instanceof RefCountedDrawable;
        RefCountedDrawable refCountedDrawable = null;
        if (shouldRelease) {
            refCountedDrawable = (RefCountedDrawable) tile;
        }
        if (tile == null) {
            tile = TileOverlay.loadFallback(this.overlay);
        }
        if (tile != null) {
            overlay.mapper.prepare(tileX, tileY, overlay.bounds);
            // This increment pairs with release in the finally block, which runs even if draw
            // throws.
            if (shouldRelease) {
                synchronized (refCountedDrawable) {
                    refCountedDrawable.refCount++;
                }
            }
            try {
                if (shouldRelease) {
                    boolean recycled;
                    synchronized (refCountedDrawable) {
                        recycled = refCountedDrawable.recycled;
                    }
                    // A drawable already recycled is swapped for the overlay's fallback before
                    // drawing.
                    if (recycled) {
                        tile = TileOverlay.loadFallback(this.overlay);
                        shouldRelease = false;
                    }
                }
                Canvas target = this.canvas;
                Rect rect = overlay.bounds;
                tile.setColorFilter(null);
                tile.setBounds(rect.left, rect.top, rect.right, rect.bottom);
                tile.draw(target);
            } finally {
                if (shouldRelease) {
                    refCountedDrawable.release();
                }
            }
        }
        if (((DebugSettings) AnalyticsHelper.getSettings()).showDebug) {
            overlay.mapper.prepare(tileX, tileY, overlay.bounds);
            String formatKey = TileUtils.formatKey(key);
            Rect textRect = overlay.bounds;
            // The label sits one pixel in and one text height down: bounds at left 256, top 512
            // with text size 20 put it at 257, 532; the two lines then trace the tile's top and
            // left edges.
            float x = textRect.left + 1;
            float y = textRect.top + overlay.paint.getTextSize();
            this.canvas.drawText(formatKey, x, y, overlay.paint);
            Rect topRect = overlay.bounds;
            this.canvas.drawLine(topRect.left, topRect.top, topRect.right, topRect.top, overlay.paint);
            Rect leftRect = overlay.bounds;
            this.canvas.drawLine(leftRect.left, leftRect.top, leftRect.left, leftRect.bottom, overlay.paint);
        }
    }
}
