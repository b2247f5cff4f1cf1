/*
 * Placement step of a custom layout. It places five lists of already-measured Placeables in a
 * fixed order, so by default later ones draw over earlier ones where they overlap. children and
 * items sit at the origin. footerItems, trailingItems and footers are placed upward from
 * maxHeight, which is not changed, so all items in one list share the same y. footers are placed
 * only when header is non-null.
 */
package app.ui2

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

private class PlaceablesLayout(
    private val children: ArrayList<Placeable>,
    private val items: ArrayList<Placeable>,
    private val footerItems: ArrayList<Placeable>,
    private val trailingItems: ArrayList<Placeable>,
    private val header: HeaderPlacement?,
    private val width: Int,
    private val height: Int,
    private val insets: WindowInsets,
    private val density: MeasureScope,
    private val maxHeight: Int,
    private val spacing: Int,
    private val footerHeight: Int?,
    private val footers: ArrayList<Placeable>,
    private val headerHeight: Int?,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        val each = children.iterator()
        while (each.hasNext()) {
            with(scope) { each.next().place(0, 0) }
        }
        val per = items.iterator()
        while (per.hasNext()) {
            with(scope) { per.next().place(0, 0) }
        }
        var gap = maxHeight
        val every = footerItems.iterator()
        while (every.hasNext()) {
            val next = every.next()
            // Centred horizontally, shifted by the left inset.
            var startX = (width - height) / 2
            val direction = density.layoutDirection
            startX += insets.getLeft(density, direction)
            // Each footer item's top sits at maxHeight minus spacing. For example, width 400,
            // height 100 and a left inset of 16 give x = 150 + 16 = 166.
            with(scope) { next.place(startX, gap - spacing) }
        }
        val these = trailingItems.iterator()
        while (these.hasNext()) {
            val next = these.next()
            // A null footerHeight counts as 0, which puts the item's top exactly at maxHeight.
            val offset = footerHeight
            with(scope) { next.place(0, gap - (offset ?: 0)) }
        }
        val any = header
        if (any != null) {
            val lineup = footers.iterator()
            while (lineup.hasNext()) {
                val next = lineup.next()
                // headerHeight must be non-null whenever header is set and footers is not empty;
                // otherwise !! throws NullPointerException. x comes from header.left.
                val offset = headerHeight
                with(scope) { next.place(any.left, gap - offset!!) }
            }
        }
        return
    }
}
