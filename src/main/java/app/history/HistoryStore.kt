package app.history

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The app's preferences DataStore (MainActivity's `settingsDataStore`), where the itinerary history
 * and the review flag live under the keys of PreferencesKeys.
 */
typealias HistoryStore = DataStore<Preferences>
