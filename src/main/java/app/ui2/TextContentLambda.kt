/*
 * Shows text in one of three ways, chosen by mode. The ways differ only in the semantics modifier,
 * plus an extra textAlign value for modes other than 0 and 1.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class TextContentLambda(
    val text: String,
    val mode: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (mode) {
            0 -> AppText(
                text = text,
                modifier = A0.m_2.a(Modifier, SemanticsBlocks.plainTextBlock),
            )

            1 -> {
                // The properties are rebuilt only when the text changes.
                val properties = remember(text) { A0.o_2(text, 6) }
                AppText(
                    text = text,
                    modifier = A0.m_2.b(Modifier, false, properties),
                )
            }

            else -> AppText(
                text = text,
                modifier = A0.m_2.a(Modifier, SemanticsBlocks.centeredTextBlock),
                textAlign = M0.i_2(3),
            )
        }
    }
}
