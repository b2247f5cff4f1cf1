/*
 * Keeps one timestamp in a Preferences DataStore named "message_prefs" and offers it as a Flow, as
 * a blocking read and as a suspending write. Reads yield 0 until a value has been written.
 */
package fr.gallalix.horairestrammontpellier.data

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * The top-level delegate gives every MessageManager the same DataStore for this file name.
 */
private val Context.messageDataStore by preferencesDataStore(name = "message_prefs")

class MessageManager(private val context: Context) {
    private val lastMessageTimestampKey = longPreferencesKey("last_message_timestamp")

    val lastMessageTimestamp: Flow<Long> = context.messageDataStore.data
        .map { preferences -> preferences[lastMessageTimestampKey] ?: 0L }

    // Lecture synchrone (bloquante) de l'horodatage
    fun getLastMessageTimestampSync(): Long {
        // first() takes the current stored value and then stops collecting, so this returns once
        // and does not follow later updates.
        return runBlocking(EmptyCoroutineContext) { lastMessageTimestamp.first() }
    }

    suspend fun updateLastMessageTimestamp(timestamp: Long) {
        context.messageDataStore.edit { preferences ->
            preferences[lastMessageTimestampKey] = timestamp
        }
    }
}
