/*
 * Returns true only for a LayoutNode whose non-null configuration merges descendant semantics; any
 * other argument type throws ClassCastException.
 */
package semantics

import androidx.compose.ui.node.LayoutNode

object ExpandedNodeCheck : (Any?) -> Any? {
    override fun invoke(receiverArg: Any?): Any? {
        val element = receiverArg as LayoutNode
        val configuration = element.r()
        return if (configuration != null && configuration.isMergingSemanticsOfDescendants) {
            true
        } else {
            false
        }
    }
}
