/*
 * Holds a required label and a no-argument action that returns a Boolean.
 */
package semantics

data class CustomAccessibilityAction(
    val label: String,
    val action: () -> Boolean
)
