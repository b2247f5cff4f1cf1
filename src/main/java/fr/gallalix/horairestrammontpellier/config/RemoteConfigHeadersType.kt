/*
 * Captures the nullable string map type at runtime for Gson parsing.
 */
package fr.gallalix.horairestrammontpellier.config

import com.google.gson.reflect.TypeToken

class RemoteConfigHeadersType : TypeToken<Map<String, String?>?>()
