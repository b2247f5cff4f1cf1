/*
 * When the first itinerary has at least one section, reads the Section class's declared field
 * names by reflection; a null or empty list does nothing.
 */
package app.itinerary

import androidx.compose.runtime.State
import fr.gallalix.horairestrammontpellier.model.ItineraryResponse
import fr.gallalix.horairestrammontpellier.model.Section

class SectionFieldsLogger(
    private val itinerariesFlow: State<List<ItineraryResponse>?>
) {
    fun log() {
        val first = itinerariesFlow.value?.firstOrNull()
        if (first?.sections?.firstOrNull() != null) {
            val sec = Section::class.java
            val fields = sec.declaredFields.map { it.name }
            // The field list is built but its text is not used
            fields.toString()
        }
    }
}
