package app.itinerary

import androidx.compose.runtime.MutableState

// kind 0 stores an image URL in the state.
internal class StateTargetSetter private constructor(private val kind: Int) : Function1<Any?, Unit> {
    var target: Any? = null

    constructor(target: MutableState<String>) : this(0) {
        this.target = target
    }

    /**
     * value must be a String, or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val imageUrl = value as String
                (target as MutableState<String>).value = imageUrl
            }
        }
    }
}
