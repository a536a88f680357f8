/*
 * Each button reports its fixed count through the single callback.
 */
package com.jalvabex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Row of backspace quick-send buttons: 1, 3, 5 characters. */
class BackspaceKeyRow(private val onSendBackspace: (Int) -> Unit) {
  @Composable
  fun RowScope.Content() {
    // Content must run inside a Row, where equal weights give each button a third of the width.
    KeyButton("⌫ ×1", Modifier.weight(1f)) { onSendBackspace(1) }
    KeyButton("⌫ ×3", Modifier.weight(1f)) { onSendBackspace(3) }
    KeyButton("⌫ ×5", Modifier.weight(1f)) { onSendBackspace(5) }
  }
}
