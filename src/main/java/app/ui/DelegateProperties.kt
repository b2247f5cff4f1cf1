/*
 * Exposes, as a static field, a one-element array of property references for this class.
 */
package app.ui

import kotlin.reflect.KProperty

class DelegateProperties {
    companion object {
        @JvmField
        val properties: Array<KProperty<*>> = arrayOf(kotlin.jvm.internal.x_2(DelegateProperties::class.java))
    }
}
