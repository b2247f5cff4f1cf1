package fr.gallalix.horairestrammontpellier

import org.junit.rules.ExternalResource
import stubs.StubServer

/**
 * Starts the stand-in server of stubs/ on a free loopback port, once per test JVM, and points the
 * app's base URLs at it (the `horaires.server` setting). Order it before the rule that launches
 * the activity, whose services read the setting when they are built.
 */
class StandInRule : ExternalResource() {
    override fun before() {
        url
    }

    companion object {
        val url: String by lazy {
            val server = StubServer.start(0)
            "http://127.0.0.1:${server.address.port}".also { System.setProperty("horaires.server", it) }
        }
    }
}
