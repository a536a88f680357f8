package com.jalvabex.app.protocol

import org.json.JSONObject

/**
 * Missing fields become empty strings, never null, because optString is used.
 */
data class IncomingMessage(val type: String, val text: String) {
    companion object {
        /** Null for a frame that is not a JSON object. */
        fun parse(frame: String) = runCatching { JSONObject(frame) }.getOrNull()
            ?.let { IncomingMessage(it.optString("type"), it.optString("text")) }
    }
}
