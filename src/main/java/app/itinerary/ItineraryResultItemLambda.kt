/*
 * Bundles three four-argument behaviours, chosen by kind. Kind 0 draws one itinerary card in a
 * lazy list from a captured list of responses. Kind 1 resolves a typeface for paragraph
 * intrinsics. Any other kind forwards a lazy item to a captured composable lambda. Both list
 * branches work out change flags for their arguments and skip their body when nothing changed and
 * the composer can skip.
 */
package app.itinerary

import android.graphics.Typeface
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.compose.ui.text.platform.TypefaceDirtyTrackerLinkedList
import androidx.compose.ui.unit.dp
import fr.gallalix.horairestrammontpellier.model.ItineraryResponse

/**
 * What captured holds depends on kind: a List of ItineraryResponse, an AndroidParagraphIntrinsics,
 * or a ComposableLambda.
 */
class ItineraryResultItemLambda(val captured: Any?, val kind: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (kind) {
        0 -> {
            val item = p1 as LazyItemScope
            val index = (p2 as Number).toInt()
            val composer = p3 as Composer
            val changed = (p4 as Number).toInt()
            var dirty = changed
            // A zero 3-bit slot means the caller gave no change information, so the composer is
            // asked: 4 means changed and 2 means unchanged. Index works the same way with 32 and
            // 16.
            if (changed and 0xe == 0) {
                dirty = dirty or if (composer.changed(item)) 4 else 2
            }
            if (changed and 0x70 == 0) {
                dirty = dirty or if (composer.changed(index)) 32 else 16
            }
            // The body is skipped only when the masked flags equal 146 (item slot 2, index slot
            // 16, plus bit 128), so neither argument changed.
            if (dirty and 0x2db == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                @Suppress("UNCHECKED_CAST")
                val itinerary = (captured as List<ItineraryResponse>)[index]
                composer.startReplaceableGroup(1624422309)
                // Called with this item's composer: compiled, a composable lambda takes
                // (Composer, changed flags).
                val card: @Composable () -> Unit = {
                    Card(
                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                        content = {
                            ItineraryCard(itinerary = itinerary)
                        }
                    )
                }
                @Suppress("UNCHECKED_CAST")
                (card as (Composer, Int) -> Unit)(composer, 0)
                composer.endReplaceableGroup()
            }
            Unit
        }
        1 -> {
            // Resolves the typeface and keeps track of results that may still change
            val intrinsics = captured as AndroidParagraphIntrinsics
            val result = intrinsics.fontFamilyResolver.resolve(
                p1 as FontFamily?,
                p2 as FontWeight,
                p3 as FontStyle,
                p4 as FontSynthesis
            )
            if (result !is TypefaceResult.Immutable) {
                // The new tracker links to the previous head, so resolvedTypefaces grows by one
                // for each mutable result.
                val tracker = TypefaceDirtyTrackerLinkedList(result, intrinsics.resolvedTypefaces)
                intrinsics.resolvedTypefaces = tracker
                tracker.typeface as Typeface
            } else {
                // Immutable results are returned without being tracked.
                result.value as Typeface
            }
        }
        else -> {
            val item = p1 as LazyItemScope
            (p2 as Number).toInt()
            val composer = p3 as Composer
            var changed = (p4 as Number).toInt()
            if (changed and 0xe == 0) {
                changed = changed or if (composer.changed(item)) 4 else 2
            }
            // Only the item slot is checked (130 = 2 + 128); the index is read and then ignored.
            if (changed and 0x28b == 130 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                (captured as ComposableLambda).invoke(item, composer, changed and 0xe)
            }
            Unit
        }
    }
}
