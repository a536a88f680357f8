/*
 * Keeps a single WebSocket to the server and publishes its phase and the latest parsed frame as
 * state flows. Each connect closes the previous socket and installs a fresh Listener, and only
 * that listener's callbacks may change state. Commands go out as flat JSON objects, and only while
 * Connected.
 */
package com.jalvabex.app.net

import com.jalvabex.app.net.ConnectionState.*
import com.jalvabex.app.protocol.IncomingMessage
import kotlinx.coroutines.flow.*
import okhttp3.*
import org.json.JSONObject

/** WebSocket client of the desktop server. */
class VkbClient {
    private val http = OkHttpClient()
    private val _state = MutableStateFlow(Disconnected)
    val state: StateFlow<ConnectionState> = _state
    /**
     * Equal consecutive frames are emitted once, since StateFlow skips a value equal to the
     * current one.
     */
    private val _incoming = MutableStateFlow<IncomingMessage?>(null)
    val incoming: StateFlow<IncomingMessage?> = _incoming

    // Callbacks of an old socket are dropped.
    @Volatile private var listener: Listener? = null
    private var socket: WebSocket? = null

    fun connect(url: String) {
        disconnect()
        try {
            val request = Request.Builder().url(url).build()
            _state.value = Connecting
            socket = http.newWebSocket(request, Listener().also { listener = it })
        } catch (e: IllegalArgumentException) {
            // A URL string that the request builder rejects ends in Error, and no socket is
            // opened.
            _state.value = Error
        }
    }

    fun disconnect() {
        // Cleared before close so that the old socket's callbacks cannot overwrite later state.
        listener = null
        socket?.close(1000, null)
        _state.value = Disconnected
    }

    fun sendText(text: String) = send("type" to "text", "text" to text)
    fun sendKey(key: String) = send("type" to "key", "key" to key)
    fun sendBackspace(count: Int) = send("type" to "backspace", "count" to count)

    private fun send(vararg frame: Pair<String, Any>) {
        if (_state.value == Connected) socket?.send(JSONObject(mapOf(*frame)).toString())
    }

    private inner class Listener : WebSocketListener() {
        private fun set(s: ConnectionState) {
            if (listener === this) _state.value = s
        }

        override fun onOpen(webSocket: WebSocket, response: Response) = set(Connected)

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (listener === this) IncomingMessage.parse(text)?.let { _incoming.value = it }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            set(Disconnected)
        }

        /**
         * Also reached when the server refuses the upgrade, for example with HTTP 404.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = set(Error)
    }
}
