@file:JvmName("FavoritesManagerKt")

package fr.gallalix.horairestrammontpellier.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one store per process, which also holds the review flag.
 */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "favorites")
