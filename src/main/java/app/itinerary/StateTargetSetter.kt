package app.itinerary

import androidx.compose.runtime.MutableState

// kind 0 stores an image URL in the state; otherwise the flag is forwarded to the target, if any.
internal class StateTargetSetter private constructor(private val kind: Int) : Function1<Any?, Unit> {
    /**
     * With the no-argument constructor, target starts null, and calls do nothing until it is
     * assigned.
     */
    var target: Any? = null

    constructor() : this(1)

    constructor(target: MutableState<String>) : this(0) {
        this.target = target
    }

    /**
     * value must be a String for kind 0 and a Boolean otherwise, or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val imageUrl = value as String
                (target as MutableState<String>).value = imageUrl
            }
            else -> {
                val flag = value as Boolean
                val filter = target as q0.z_2?
                if (filter != null) {
                    filter.f = flag
                }
            }
        }
    }
}
