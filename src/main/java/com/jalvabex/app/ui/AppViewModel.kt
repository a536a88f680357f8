/*
 * Bridges the UI to a VkbClient by exposing its connection state, incoming messages, the last sent
 * text and the current input as StateFlows. A collector started in init copies the client's state
 * into uiState. Text edits land in _inputText; a second collector sends them once typing pauses,
 * or sendInputNow sends at once. Both paths go through sendText, which records lastSent, and then
 * clear the input. onCleared disconnects the client.
 */
package com.jalvabex.app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.jalvabex.app.net.VkbClient
import com.jalvabex.app.protocol.IncomingMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class AppViewModel(app: Application) : AndroidViewModel(app) {

    private val client = VkbClient()

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    val incoming: StateFlow<IncomingMessage?> = client.incoming

    private val _lastSent = MutableStateFlow<String?>(null)
    val lastSent: StateFlow<String?> = _lastSent.asStateFlow()

    // debounced input -- auto-send after typing stops
    private val _inputText = MutableStateFlow("")
    val inputText: StateFlow<String> = _inputText.asStateFlow()

    init {
        // mirror client state into uiState
        viewModelScope.launch {
            client.state.collect { s ->
                _uiState.value = _uiState.value.copy(
                    connectionState = s
                )
            }
        }

        // debounced auto-send: 800ms after typing stops
        viewModelScope.launch {
            // Blank values pass with no delay, so clearing the field replaces a pending send.
            // Because that "" reaches distinctUntilChanged between sends, typing "hi" again after
            // it was sent still differs and is sent.
            _inputText
                .debounce { if (it.isBlank()) 0L else 800L }
                .distinctUntilChanged()
                .filter { it.isNotBlank() }
                .collect { text ->
                    sendText(text)
                    // The cleared value comes back through the pipeline as a blank emission that
                    // the filter drops.
                    _inputText.value = ""
                }
        }
    }

    /** connect to a server URL */
    fun connect(url: String) {
        _uiState.value = _uiState.value.copy(url = url, error = null)
        client.connect(url)
    }

    fun disconnect() {
        client.disconnect()
        _uiState.value = _uiState.value.copy(url = "")
    }

    /** called when the text field changes; triggers auto-send via debounce */
    fun onInputChange(text: String) {
        _inputText.value = text
    }

    /** "Send" button pressed – send immediately */
    fun sendInputNow() {
        val text = _inputText.value
        if (text.isNotBlank()) {
            sendText(text)
            // Clearing within 800ms replaces the pending debounced value with "", so the same text
            // is not sent twice.
            _inputText.value = ""
        }
    }

    /** quick-action buttons */
    fun sendKey(key: String) {
        client.sendKey(key)
    }

    fun sendBackspace(count: Int) {
        client.sendBackspace(count)
    }

    private fun sendText(text: String) {
        // Blank text is never recorded in lastSent or sent.
        if (text.isBlank()) return
        _lastSent.value = text
        client.sendText(text)
    }

    override fun onCleared() {
        super.onCleared()
        client.disconnect()
    }
}
