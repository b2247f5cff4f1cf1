/*
 * Applies a transform gesture's zoom and pan to three state holders. Scale is multiplied by the
 * zoom factor and kept between 1 and 3, and the offsets build up pan only while zoomed in;
 * rotation is ignored.
 */
package app.itinerary

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class ZoomPanLambda : Function3<Float, Offset, Float, Unit> {
    private val scaleState: MutableState<Float>
    private val offsetXState: MutableState<Float>
    private val offsetYState: MutableState<Float>

    constructor(
        scaleState: MutableState<Float>,
        offsetXState: MutableState<Float>,
        offsetYState: MutableState<Float>
    ) {
        this.scaleState = scaleState
        this.offsetXState = offsetXState
        this.offsetYState = offsetYState
    }

    override fun invoke(zoomChange: Float, panChange: Offset, rotationChange: Float) {
        // Scale 2.5 with zoomChange 1.5 gives 3.75, which is clamped to 3; scale 1 with zoomChange
        // 0.5 gives 0.5, which is raised to 1.
        scaleState.value = (scaleState.value * zoomChange).coerceIn(1f, 3f)
        if (scaleState.value > 1f) {
            offsetXState.value = offsetXState.value + panChange.x
            offsetYState.value = offsetYState.value + panChange.y
        } else {
            // Back at scale 1 both offsets reset to 0, so the content re-centres once fully zoomed
            // out.
            offsetXState.value = 0f
            offsetYState.value = 0f
        }
    }
}
