package fr.gallalix.horairestrammontpellier.network

import java.net.URI

/**
 * The one setting that points every base URL at another server, such as a local stand-in. The
 * URLs in the code stay the defaults.
 */
object ServerSetting {
    private const val PROPERTY = "horaires.server"

    /**
     * Returns default unchanged unless the system property horaires.server is set, e.g.
     * "http://127.0.0.1:8080"; then the default's scheme, host and port give way to that value and
     * its path is kept: "https://host/gtfs/" becomes "http://127.0.0.1:8080/gtfs/".
     */
    fun baseUrl(default: String): String {
        val server = System.getProperty(PROPERTY)?.trim()?.trimEnd('/')
        if (server.isNullOrEmpty()) return default
        return server + URI(default).rawPath
    }
}
