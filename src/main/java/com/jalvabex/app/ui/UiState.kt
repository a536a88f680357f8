/*
 * Holds the connection phase, the server URL and an optional error message.
 */
package com.jalvabex.app.ui

import com.jalvabex.app.net.ConnectionState

data class UiState(
    val connectionState: ConnectionState = ConnectionState.Disconnected,
    val url: String = "",
    val error: String? = null,
)
