/*
 * Runs the real activity under Robolectric against a MockWebServer whose WebSocket peer puts each
 * opened socket and each received frame into blocking queues. The tests drive the UI by node text,
 * read the phase from the activity's AppViewModel, and use the queues to check outgoing frames and
 * to push or close from the server.
 */
package com.jalvabex.app

import android.os.Looper.getMainLooper
import androidx.activity.viewModels
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.jalvabex.app.net.ConnectionState.*
import com.jalvabex.app.ui.AppViewModel
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.*
import okhttp3.*
import okhttp3.mockwebserver.*
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val server = MockWebServer()
    private val peers = LinkedBlockingQueue<WebSocket>()
    private val frames = LinkedBlockingQueue<String>()
    private val peer = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) = peers.put(webSocket)
        override fun onMessage(webSocket: WebSocket, text: String) = frames.put(text)
    }

    private fun state() = rule.activity.viewModels<AppViewModel>().value.uiState.value.connectionState
    private fun waitFor(text: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().any() }
    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    /**
     * Replaces the field's whole text; the argument is turned into a string, so a server HttpUrl
     * can be typed directly.
     */
    private fun type(text: Any) = rule.onNode(hasSetTextAction()).performTextReplacement("$text")
    private fun idle(ms: Long) = shadowOf(getMainLooper()).idleFor(ms, MILLISECONDS)
    /**
     * A null expectation asserts that no frame arrives within two seconds, since poll returns null
     * on timeout.
     */
    private fun sent(frame: String?) = assertEquals(frame, frames.poll(2, SECONDS))

    private fun connect(response: MockResponse = MockResponse().withWebSocketUpgrade(peer)) {
        server.enqueue(response)
        type(server.url("/"))
        click("Connect")
        rule.waitUntil(5000) { state() != Connecting }
    }

    @Test fun pairingIgnoresBlankAndRetriesAfterRefusalOrBadUrl() {
        click("Connect")
        assertEquals(Disconnected, state())
        // A 404 in place of the upgrade leaves Error, and the same screen still accepts another
        // attempt.
        connect(MockResponse().setResponseCode(404))
        assertEquals(Error, state())
        type("not a url")
        click("Connect")
        assertEquals(Error, state())
        connect()
        assertEquals(Connected, state())
    }

    @Test fun textKeysAndBackspacesReachTheServer() {
        connect()
        type("hi")
        click("Send")
        sent("""{"type":"text","text":"hi"}""")
        idle(800)
        repeat(2) {
            // Typing y and then yo at once must produce one frame carrying only the final text
            // after exactly 800 ms of main-looper time: nothing at 799 ms, the frame one
            // millisecond later.
            type("y")
            type("yo")
            idle(799)
            sent(null)
            idle(1)
            sent("""{"type":"text","text":"yo"}""")
        }
        waitFor("Last sent: yo")
        rule.onNode(hasSetTextAction()).assertTextEquals("")
        listOf("←", "Esc", "⌫ ×3").forEach(::click)
        sent("""{"type":"key","key":"ArrowLeft"}""")
        sent("""{"type":"key","key":"Escape"}""")
        sent("""{"type":"backspace","count":3}""")
    }

    @Test fun serverFrameShowsAndDisconnectOrServerCloseReturnsToPairing() {
        connect()
        peers.take().send("""{"type":"typed","text":"abc"}""")
        waitFor("Server: abc")
        click("Disconnect")
        waitFor("Scan QR code")
        connect()
        // A close started by the server must also bring back the pairing screen.
        peers.take().close(1000, null)
        waitFor("Scan QR code")
    }
}
