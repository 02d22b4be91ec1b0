// Stand-in for the aim model server: sus when over half of the frames repeat the one before.
@file:JvmName("ModelServer")

package model

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import me.selmero.medved.base.entity.Entity
import me.selmero.medved.base.model.Response

fun main(args: Array<String>) {
    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", args[0].toInt()), 0)
    server.createContext("/") { exchange ->
        val entity = moshi.adapter(Entity::class.java).fromJson(exchange.requestBody.reader().readText())!!
        val frames = entity.frames
        val sus = (1 until frames.size).count { frames[it] == frames[it - 1] } * 2 > frames.size
        println("${entity.name}: ${frames.size} frames, sus $sus")
        val body = moshi.adapter(Response::class.java).toJson(Response(sus)).toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
    server.start()
}
