// Stand-in for the softbox content server, which cannot be had: a small HTTP server on the loopback address
// that serves the files of one local folder (GET only). The softbox URL setting (softbox_interests_url)
// points at it. Run it alone with: LocalContentServerKt <folder> <port>.
package com.welsavel.softbox.server

import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

class LocalContentServer(private val root: File, port: Int = 0) : AutoCloseable {
    private val socket = ServerSocket(port, 16, InetAddress.getLoopbackAddress())
    val port: Int get() = socket.localPort

    fun start(): LocalContentServer = apply {
        thread(isDaemon = true, name = "softbox-content-server") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: Exception) { break }
                client.use { serve(it.getInputStream().bufferedReader().readLine(), it.getOutputStream()) }
            }
        }
    }

    private fun serve(requestLine: String?, out: java.io.OutputStream) {
        val parts = requestLine?.split(" ").orEmpty()
        val path = parts.getOrNull(1)?.substringBefore('?')?.trimStart('/').orEmpty()
        val file = File(root, path).canonicalFile
        val found = parts.firstOrNull() == "GET" && file.isFile && file.path.startsWith(root.canonicalPath)
        val body = if (found) file.readBytes() else "not found".toByteArray()
        val type = if (path.endsWith(".json")) "application/json" else if (path.endsWith(".png")) "image/png" else "text/plain"
        out.write(("HTTP/1.1 ${if (found) "200 OK" else "404 Not Found"}\r\nContent-Type: $type\r\n" +
            "Content-Length: ${body.size}\r\nConnection: close\r\n\r\n").toByteArray())
        out.write(body)
        out.flush()
    }

    override fun close() = socket.close()
}

fun main(args: Array<String>) {
    val server = LocalContentServer(File(args.getOrElse(0) { "stubs/softbox" }), args.getOrElse(1) { "8765" }.toInt()).start()
    println("softbox content server on http://127.0.0.1:${server.port}/")
    Thread.currentThread().join()
}
