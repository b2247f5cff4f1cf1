/*
 * Shared DataStore keys: a boolean review flag and a string entry holding itinerary history.
 */
package fr.gallalix.horairestrammontpellier.data

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Clés centralisées pour DataStore
 */
object PreferencesKeys {
    val ITINERARY_REVIEW_SHOWN = booleanPreferencesKey("itinerary_review_shown")
    val ITINERARY_HISTORY = stringPreferencesKey("itinerary_history")
}
