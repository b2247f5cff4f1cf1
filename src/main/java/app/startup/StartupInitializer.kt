package app.startup

import android.content.Context
import fr.gallalix.horairestrammontpellier.R
import org.osmdroid.config.Configuration

/**
 * Loads osmdroid's settings from the "osmdroid" preferences (osmdroid's own loader, which writes
 * its defaults when none are stored) and sets the map's user agent. Safe to run again.
 */
object StartupInitializer {
    fun initialize(context: Context) {
        val configuration = Configuration.getInstance()
        configuration.load(context, context.getSharedPreferences("osmdroid", Context.MODE_PRIVATE))
        configuration.userAgentValue = context.getString(R.string.osmdroid_user_agent)
    }
}
