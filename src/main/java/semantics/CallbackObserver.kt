/*
 * Semantics node whose applySemantics hands each receiver to the block given at construction.
 */
package semantics

import nodes.SemanticsModifierNode
import ui.ModifierNode

class CallbackObserver(val block: (SemanticsPropertyReceiver) -> Unit) : ModifierNode(), SemanticsModifierNode {
    override fun applySemantics(receiver: SemanticsPropertyReceiver) {
        block(receiver)
    }
}
