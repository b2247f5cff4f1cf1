/*
 * Places a child or draws a selection outline, depending on mode. start and end mean width and
 * height in mode 0, x and y in mode 1, and text offsets in any other mode.
 */
package app.ui2

import android.graphics.Matrix
import android.graphics.Path

class SelectionPathDrawer(
    val target: Any,
    val start: Int,
    val end: Int,
    val mode: Int,
) : (Any) -> Unit {

    /**
     * Always uses mode 0, so the placeable is centered.
     */
    constructor(start: Int, end: Int, placeable: t0.e0_2) : this(placeable, start, end, 0)

    override fun invoke(accepted: Any) {
        when (mode) {
            0 -> {
                // Centers the placeable within a box of start x end.
                val scope = accepted as t0.d0_2
                val placeable = target as t0.e0_2
                // Example: a box 100 wide and a placeable 60 wide give (100 - 60) / 2 = 20.
                val x = n3.a_2.E((start - placeable.d) / 2f)
                t0.d0_2.d(scope, placeable, x, n3.a_2.E((end - placeable.e) / 2f))
            }

            1 -> t0.d0_2.d(accepted as t0.d0_2, target as t0.e0_2, start, end)

            else -> {
                val info = accepted as C0.q_2
                val paragraph = info.a
                val localStart = info.a(start)
                val localEnd = info.a(end)
                val text = paragraph.e
                // The offsets are checked after mapping through info.a, so the limits apply to the
                // local values against this paragraph's text.
                if (localStart < 0 || localStart > localEnd || localEnd > text.length) {
                    throw IllegalArgumentException(
                        "start($localStart) or end($localEnd) is out of range [0..${text.length}], or start > end!"
                    )
                }
                val path = Path()
                val layout = paragraph.d
                layout.d.getSelectionPath(localStart, localEnd, path)
                val topPadding = layout.f
                if (topPadding != 0 && !path.isEmpty) {
                    path.offset(0f, topPadding.toFloat())
                }
                // The path is then translated by (0, info.f) and added to the destination at the
                // origin point.
                val offset = androidx.emoji2.text.m_2.d(0f, info.f)
                val matrix = Matrix()
                matrix.setTranslate(f0.c_2.d(offset), f0.c_2.e(offset))
                path.transform(matrix)
                val origin = f0.c_2.b
                val destination = target as g0.h_2
                val x = f0.c_2.d(origin)
                val y = f0.c_2.e(origin)
                destination.a.addPath(path, x, y)
            }
        }
    }
}
