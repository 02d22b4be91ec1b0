/*
 * Asks the model server for a verdict: the entity is serialized to JSON and POSTed to the URL in
 * the mapped config. That URL is read on each call, so a reload applies to the next request. The
 * reply is parsed into a Response and passed to the callback on the HTTP client's threads. A send
 * failure, a null parse or an exception from the callback is only logged as a warning.
 */
package me.selmero.medved.base.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

import me.selmero.medved.Medved
import me.selmero.medved.base.entity.Entity

object ModelService {

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val client = HttpClient.newHttpClient()

    fun test(entity: Entity, callback: (Response) -> Unit) {
        // Written now: the caller clears the frames as soon as this returns.
        val body = this.moshi.adapter(Entity::class.java).toJson(entity)
        val request = HttpRequest.newBuilder(URI(Medved.mappedConfig.modelUrl))
            .POST(HttpRequest.BodyPublishers.ofString(body))
            .build()

        this.client.sendAsync(request, HttpResponse.BodyHandlers.ofString()).thenAccept {
            callback(this.moshi.adapter(Response::class.java).fromJson(it.body())!!)
        }.exceptionally {
            Medved.plugin.logger.warning("Model request for ${entity.name} failed: $it")
            null
        }
    }
}
