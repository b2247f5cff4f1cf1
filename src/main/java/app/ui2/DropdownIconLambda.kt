/*
 * Serves two roles, chosen by mode. With mode 0 it draws the content followed by a dropdown arrow
 * that turns over when expanded. With any other mode it treats the receiver as a Modifier and
 * returns it with a drawing step added. The return type is Any so that both the Unit result and
 * the Modifier result fit one signature.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class DropdownIconLambda(
    val content: Function<*>,
    val expanded: Boolean,
    val mode: Int,
) : @Composable (Any) -> Any {
    @Composable
    override fun invoke(receiver: Any): Any {
        when (mode) {
            0 -> {
                (content as W.b_2).invoke(currentComposer, 0)
                androidx.compose.foundation.layout.j_2.b(
                    currentComposer,
                    androidx.compose.foundation.layout.e0_2.j(Modifier, ButtonSizes.iconSpacing),
                )
                // The arrow icon is built once and cached for later use.
                var dropdownIcon = n3.a_2.b
                if (dropdownIcon == null) {
                    // The builder is sized 24 by 24. The nodes and fill are handed to it, and the
                    // built vector is stored before it is used.
                    val builder = k0.e_2("Filled.ArrowDropDown", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                    val fill = g0.T_2(g0.r_2.b)
                    val nodes = ArrayList<Any>(32)
                    nodes.add(k0.n_2(7f, 10f))
                    nodes.add(k0.u_2(5f, 5f))
                    nodes.add(k0.u_2(5f, -5f))
                    nodes.add(k0.j_2.c)
                    k0.e_2.a(builder, nodes, fill)
                    dropdownIcon = builder.b()
                    n3.a_2.b = dropdownIcon
                }
                // The description names the action a tap would take: collapse when expanded,
                // expand otherwise.
                val description =
                    if (expanded) {
                        localizedString(R.string.expandable_collapse_action)
                    } else {
                        localizedString(R.string.expandable_expand_action)
                    }
                val rotation = if (expanded) 180f else 0f
                IconImage(
                    imageVector = dropdownIcon,
                    contentDescription = description,
                    modifier =
                        if (rotation == 0f) {
                            Modifier
                        } else {
                            androidx.compose.ui.graphics.a_2.b(
                                Modifier, 0f, 0f, 0f, 0f, 0f, 0f, rotation, null, false, 130815
                            )
                        },
                )
                return Unit
            }

            else -> {
                val modifier = receiver as Modifier
                val handleColor = androidx.compose.foundation.text.selection.W_2.a.current.a
                val handle = content as B.H
                // The draw block is recreated only when the colour, the handle or expanded
                // changes.
                val drawBlock = remember(handleColor, handle, expanded) {
                    androidx.compose.foundation.text.selection.e_2(handleColor, handle, expanded)
                }
                return androidx.compose.ui.draw.a_2.b(modifier, drawBlock)
            }
        }
    }
}
