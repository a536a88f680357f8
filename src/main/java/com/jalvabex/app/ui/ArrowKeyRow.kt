/*
 * Lays out four equal arrow buttons, each passing its key name to the supplied callback.
 */
package com.jalvabex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ArrowKeyRow(private val onSendKey: (String) -> Unit) {
  @Composable
  fun RowScope.Content() {
    // Weight needs RowScope, so Content must run inside a Row; equal weights give quarters.
    KeyButton("←", Modifier.weight(1f)) { onSendKey("ArrowLeft") }
    KeyButton("↑", Modifier.weight(1f)) { onSendKey("ArrowUp") }
    KeyButton("→", Modifier.weight(1f)) { onSendKey("ArrowRight") }
    KeyButton("↓", Modifier.weight(1f)) { onSendKey("ArrowDown") }
  }
}
