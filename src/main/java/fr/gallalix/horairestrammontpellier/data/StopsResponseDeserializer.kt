/*
 * Reads the "stops" object from the JSON root and deserializes each entry into a Stop through
 * Gson's context, keeping the entry's key as the map key. Any failure makes it print the stack
 * trace and return an empty StopsResponse. This includes a missing or non-object "stops" field,
 * which makes the cast throw.
 */
package fr.gallalix.horairestrammontpellier.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class StopsResponseDeserializer : JsonDeserializer<StopsResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StopsResponse {
        return try {
            val stopsJson = json.asJsonObject.get("stops") as JsonObject
            val stopsMap = mutableMapOf<String, Stop>()

            stopsJson.entrySet().forEach { (id, stopEl) ->
                stopsMap[id] = context.deserialize(stopEl, Stop::class.java)
            }

            StopsResponse(stopsMap)
        } catch (e: Exception) {
            e.printStackTrace()
            StopsResponse()
        }
    }
}
