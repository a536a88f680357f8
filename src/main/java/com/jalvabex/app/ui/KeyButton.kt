/*
 * Draws a bordered, clickable text label that acts as a button.
 */
package com.jalvabex.app.ui

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The outer 2 dp padding lies outside the border and click area; the inner 12 dp lies inside both,
 * which enlarges the touch target.
 */
@Composable
fun KeyButton(label: String, modifier: Modifier = Modifier, onClick: () -> Unit) =
    BasicText(label, modifier.padding(2.dp).border(1.dp, Color.Gray).clickable(onClick = onClick).padding(12.dp))
