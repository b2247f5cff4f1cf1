/*
 * Registers the app's two custom deserializers on a Gson instance and feeds them hand-written
 * JSON. Schedules read the same from a list of one-key objects as from one object with several
 * keys, and a single bad element empties the whole schedule response. Stops given as an object are
 * sorted by numeric key with other keys last, and stops given as an array yield none.
 */
package fr.gallalix.horairestrammontpellier.data

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Gson set-up of app/ui/MainContent.kt, reading both JSON shapes that the server may send. */
class DeserializersTest {
    private val gson = GsonBuilder()
        .registerTypeAdapter(StopsResponse::class.java, StopsResponseDeserializer())
        .registerTypeAdapter(ScheduleResponse::class.java, ScheduleResponseDeserializer())
        .create()

    /**
     * delay and time carry the same value, so each case can be told apart by either one.
     */
    private fun schedule(time: String) =
        """{"trip_headsign":"Odysseum","direction":"0","delay":"$time","time":"$time","ligne":"1","direction_name":"Odysseum"}"""

    @Test
    fun schedulesReadFromArrayAndObjectShapes() {
        val array = gson.fromJson("""{"1":[{"A":[${schedule("2")}]},{"B":[${schedule("5")}]}]}""", ScheduleResponse::class.java)
        // Both shapes end up as a list of one-key maps for each line, in source order.
        assertEquals(listOf("A", "B"), array.schedules["1"]!!.map { it.keys.single() })
        assertEquals("2", array.schedules["1"]!![0]["A"]!![0].delay)

        val obj = gson.fromJson("""{"1":{"A":[${schedule("3")}],"B":[${schedule("7")}]}}""", ScheduleResponse::class.java)
        assertEquals(listOf("A", "B"), obj.schedules["1"]!!.map { it.keys.single() })
        assertEquals("7", obj.schedules["1"]!![1]["B"]!![0].time)
    }

    @Test
    fun malformedScheduleElementGivesTheEmptyResponse() {
        val response = gson.fromJson("""{"1":[{"A":[${schedule("2")}]}],"2":[42]}""", ScheduleResponse::class.java)
        assertTrue(response.schedules.isEmpty())
    }

    private fun stop(id: String) =
        """{"id":"$id","type":"stop","nom":"Stop $id","lat":"43.6","lng":"3.8","accessible":true,"logical_stop":"L$id","isEdit":false,"lignes":[1]}"""

    @Test
    fun stopsAreOrderedByNumericKeyWithOtherKeysLast() {
        // Keys 10, x, 2 and 1: numeric order 1, 2, 10 gives a, b, c rather than the string order
        // 1, 10, 2, and the non-numeric x comes last with d.
        val response = gson.fromJson("""{"stops":{"10":${stop("c")},"x":${stop("d")},"2":${stop("b")},"1":${stop("a")}}}""", StopsResponse::class.java)
        assertEquals(listOf("a", "b", "c", "d"), response.stops.map { it.id })
    }

    @Test
    fun stopsAsAnArrayGiveNoStops() {
        val response = gson.fromJson("""{"stops":[${stop("a")}]}""", StopsResponse::class.java)
        assertTrue(response.stops.isEmpty())
    }
}
