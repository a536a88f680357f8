/*
 * Lays out the connected screen: the server URL, an editable text field, Send and Disconnect
 * buttons, three rows of key buttons, the last sent text and, once a frame has arrived, a panel
 * for it. MainScreen reads only its parameters and reports each user action through a callback.
 */
package com.jalvabex.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.text.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.jalvabex.app.protocol.IncomingMessage

@Composable
fun MainScreen(
    serverUrl: String,
    incoming: IncomingMessage?,
    lastSent: String?,
    inputText: String,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onKey: (String) -> Unit,
    onBackspace: (Int) -> Unit,
    onDisconnect: () -> Unit,
) = Column(Modifier.padding(16.dp)) {
    BasicText(serverUrl)
    BasicTextField(inputText, onTextChange, Modifier.background(Color.LightGray).padding(8.dp))
    Row {
        KeyButton("Send", onClick = onSend)
        KeyButton("Disconnect", onClick = onDisconnect)
    }
    Row { with(ArrowKeyRow(onKey)) { Content() } }
    Row { with(ControlKeyRow(onKey)) { Content() } }
    Row { with(BackspaceKeyRow(onBackspace)) { Content() } }
    // Before anything has been sent, orEmpty leaves nothing after the label.
    BasicText("Last sent: ${lastSent.orEmpty()}")
    // key(incoming) ties this part of the composition to the frame's value, so an unequal new
    // frame starts it afresh and drops anything it remembered.
    if (incoming != null) key(incoming) {
        MessagePanel("Server", incoming, "", "", onTextChange, onSend, onTextChange, onKey, {}, 0)
            .invoke(currentComposer, 0)
    }
}

fun mainScreenContent(
    title: String,
    message: IncomingMessage,
    subtitle: String,
    detail: String,
    onSelect: (String) -> Unit,
    onConfirm: () -> Unit,
    onText: (String) -> Unit,
    onKey: (String) -> Unit,
    onBack: () -> Unit,
    index: Int,
    composer: Composer,
    changed: Int,
) {
    val panel: @Composable () -> Unit = { BasicText("$title: ${message.text}") }
    (panel as (Composer, Int) -> Unit)(composer, changed)
}
