/*
 * Renders Enter, Tab and Escape buttons in equal thirds of a Row.
 */
package com.jalvabex.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ControlKeyRow(private val onSendKey: (String) -> Unit) {
  @Composable
  fun RowScope.Content() {
    KeyButton("Enter", Modifier.weight(1f)) { onSendKey("Enter") }
    KeyButton("Tab", Modifier.weight(1f)) { onSendKey("Tab") }
    // The label differs from the name sent: Esc sends "Escape".
    KeyButton("Esc", Modifier.weight(1f)) { onSendKey("Escape") }
  }
}
