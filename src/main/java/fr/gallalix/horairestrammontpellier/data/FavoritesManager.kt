/*
 * Stores the user's favorite stops and a review-shown flag in a Preferences DataStore named
 * "favorites", keeping the stop list as a single JSON string. The read flows are mapped from the
 * store's data, so they emit again after every edit. Writes run inside DataStore edit
 * transactions. Stops are matched only by logicalStop.
 */
package fr.gallalix.horairestrammontpellier.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "favorites")

class FavoritesManager(private val context: Context) {
    private val gson = Gson()
    private val favoritesKey = stringPreferencesKey("favorites")
    private val hasShownReviewKey = stringPreferencesKey("has_shown_review")
    // The TypeToken keeps the generic element type, so Gson decodes Stop objects rather than a raw
    // list.
    private val stopListType: Type = object : TypeToken<List<Stop>>() {}.type

    // A missing key decodes as "[]", so this emits an empty list until a favorite is saved.
    val favorites: Flow<List<Stop>> = context.dataStore.data.map { prefs ->
        gson.fromJson(prefs[favoritesKey] ?: "[]", stopListType)
    }

    fun isFavorite(logicalStop: String): Flow<Boolean> {
        return favorites.map { list -> list.any { it.logicalStop == logicalStop } }
    }

    // Only the key's presence counts; the stored value is never read.
    val hasShownReview: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[hasShownReviewKey] != null
    }

    suspend fun markReviewAsShown() {
        context.dataStore.edit { prefs ->
            prefs[hasShownReviewKey] = "true"
        }
    }

    // Returns true only when the stop is added to an empty list. For example, the first toggle on
    // [] returns true and toggling the same stop again returns false.
    suspend fun toggleFavorite(stop: Stop): Boolean {
        var isFirstFavorite = false
        // Reading and writing in one edit block keeps each toggle atomic against concurrent edits.
        context.dataStore.edit { prefs ->
            val current = prefs[favoritesKey]?.let {
                gson.fromJson<List<Stop>>(it, stopListType)
            } ?: emptyList()

            if (current.any { it.logicalStop == stop.logicalStop }) {
                // Supprimer le favori s’il existe déjà
                val updated = current.filter { it.logicalStop != stop.logicalStop }
                prefs[favoritesKey] = gson.toJson(updated)
            } else {
                // Vérifier si c’était le premier
                isFirstFavorite = current.isEmpty()
                // Ajouter le favori
                prefs[favoritesKey] = gson.toJson(current + stop)
            }
        }
        return isFirstFavorite
    }
}
