/*
 * Retrofit interface fetching one AppMessage from the message endpoint.
 */
package fr.gallalix.horairestrammontpellier.network

import fr.gallalix.horairestrammontpellier.data.AppMessage
import retrofit2.http.GET

interface MessageService {
    @GET("message")
    suspend fun getMessage(): AppMessage
}
