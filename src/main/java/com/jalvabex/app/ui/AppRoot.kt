/*
 * Shows a screen chosen by the view model's connection state, collecting its flows so the UI
 * recomposes on any change; pairing input goes to connect, and the main screen's edits, keys, send
 * and disconnect go back to the view model.
 */
package com.jalvabex.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jalvabex.app.net.ConnectionState

@Composable
fun AppRoot(viewModel: AppViewModel = viewModel()) {
    // These must be StateFlows, since collectAsState without an initial value exists only for
    // StateFlow.
    val uiState by viewModel.uiState.collectAsState()
    val incoming by viewModel.incoming.collectAsState()
    val lastSent by viewModel.lastSent.collectAsState()
    val inputText by viewModel.inputText.collectAsState()

    when (uiState.connectionState) {
        // A failed attempt lands on the same pairing screen as a clean disconnect, so the user can
        // retry.
        ConnectionState.Disconnected,
        ConnectionState.Error -> PairingScreen(onConnect = { viewModel.connect(it) })
        // Connect requests are ignored while an attempt is already in progress
        ConnectionState.Connecting -> PairingScreen(onConnect = {})
        // The main screen appears only while connected.
        ConnectionState.Connected -> MainScreen(
            serverUrl = uiState.url,
            incoming = incoming,
            lastSent = lastSent,
            inputText = inputText,
            onTextChange = viewModel::onInputChange,
            onSend = viewModel::sendInputNow,
            onKey = viewModel::sendKey,
            onBackspace = viewModel::sendBackspace,
            onDisconnect = viewModel::disconnect
        )
    }
}
