/*
 * Holds one screen's data and callbacks as an object that can be invoked like a composable lambda
 * with a Composer and change flags.
 */
package com.jalvabex.app.ui

import androidx.compose.runtime.Composer
import com.jalvabex.app.protocol.IncomingMessage

class MessagePanel(
  private val title: String,
  private val message: IncomingMessage,
  private val subtitle: String,
  private val detail: String,
  private val onSelect: (String) -> Unit,
  private val onConfirm: () -> Unit,
  private val onText: (String) -> Unit,
  private val onKey: (String) -> Unit,
  private val onBack: () -> Unit,
  private val index: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // Passes each stored value in declaration order, then the caller's composer and changed bits
    // as given.
    mainScreenContent(title,message,subtitle,detail,onSelect,onConfirm,onText,onKey,onBack,index,composer,changed)
  }
}
