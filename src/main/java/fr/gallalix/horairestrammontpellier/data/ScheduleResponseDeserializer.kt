/*
 * Turns a JSON object into a ScheduleResponse by walking each top-level entry and normalising its
 * value into a list of direction maps. Each schedule array is passed to Gson's context with a
 * List<Schedule> type token. Entries whose value is neither an array nor an object are dropped.
 * Any exception anywhere discards every entry parsed so far and returns an empty response.
 */
package fr.gallalix.horairestrammontpellier.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Each top-level value may be an array of objects or an object of schedule arrays; both become the
 * same list-of-maps shape.
 */
class ScheduleResponseDeserializer : JsonDeserializer<ScheduleResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ScheduleResponse {
        return try {
            // asJsonObject throws if the root is not an object, and the catch below turns that
            // into an empty response.
            val jsonObject = json.asJsonObject
            val schedulesMap = mutableMapOf<String, List<Map<String, List<Schedule>>>>()

            jsonObject.entrySet().forEach { (key, value) ->
                val mapList = mutableListOf<Map<String, List<Schedule>>>()

                when {
                    value.isJsonArray -> {
                        // Cas des tableaux : [{ "1": [...] }, { "2": [...] }]
                        value.asJsonArray.forEach { mapElement ->
                            val map = mutableMapOf<String, List<Schedule>>()
                            // Each array element must be an object. Its direction keys stay
                            // grouped in one map, so one element may hold several directions.
                            mapElement.asJsonObject.entrySet().forEach { (directionKey, directionValue) ->
                                map[directionKey] = context.deserialize(
                                    directionValue,
                                    object : TypeToken<List<Schedule>>() {}.type
                                )
                            }
                            mapList.add(map)
                        }
                    }
                    value.isJsonObject -> {
                        // Cas des objets : { "1": [...], "2": [...] }
                        value.asJsonObject.entrySet().forEach { (directionKey, directionValue) ->
                            val map = mutableMapOf<String, List<Schedule>>()
                            // Each direction becomes its own map, as one element of the array case.
                            map[directionKey] = context.deserialize(
                                directionValue,
                                object : TypeToken<List<Schedule>>() {}.type
                            )
                            mapList.add(map)
                        }
                    }
                }

                // An empty array or object adds no maps, so the key is left out. An array holding
                // a single {} still yields one empty map, so that key is kept.
                if (mapList.isNotEmpty()) {
                    schedulesMap[key] = mapList
                }
            }
            ScheduleResponse(schedulesMap)
        } catch (e: Exception) {
            // Printing and returning a default means callers cannot tell a parse failure from a
            // response that has no schedules.
            e.printStackTrace()
            ScheduleResponse()
        }
    }
}
