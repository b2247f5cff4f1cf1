/*
 * Declares a scope type that adds nothing beyond its parent interface.
 */
package app.ui2

interface MenuScope : androidx.compose.foundation.layout.b0_2
