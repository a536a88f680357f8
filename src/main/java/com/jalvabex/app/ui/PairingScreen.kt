/*
 * Gets a server URL from a text field or from a QR code read by the back camera, and passes it to
 * onConnect. Tapping Scan requests the camera permission, and the result sets scanning. While
 * scanning is true, a DisposableEffect binds an image analysis use case to the lifecycle owner and
 * unbinds it when scanning ends or the screen leaves composition.
 */
package com.jalvabex.app.ui

import android.Manifest.permission.CAMERA
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.camera.core.*
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.text.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanning

/** Pairs by a typed URL or a QR code. */
@Composable
fun PairingScreen(onConnect: (String) -> Unit) {
    var url by remember { mutableStateOf("") }
    var scanning by remember { mutableStateOf(false) }
    val permission = rememberLauncherForActivityResult(RequestPermission()) { scanning = it }
    Column(Modifier.padding(16.dp)) {
        BasicText("Server URL")
        BasicTextField(url, { url = it }, Modifier.background(Color.LightGray).padding(8.dp))
        // Blank or whitespace-only input is ignored, so an empty field does nothing.
        KeyButton("Connect") { if (url.isNotBlank()) onConnect(url) }
        KeyButton("Scan QR code") { permission.launch(CAMERA) }
    }
    if (scanning) {
        val context = LocalContext.current
        val owner = LocalLifecycleOwner.current
        DisposableEffect(Unit) {
            val executor = ContextCompat.getMainExecutor(context)
            val analysis = ImageAnalysis.Builder().build()
            analysis.setAnalyzer(executor, BarcodeAnalyzer(BarcodeScanning.getClient()) { raw ->
                if (raw != null && scanning) {
                    scanning = false
                    onConnect(raw)
                }
            })
            val provider = ProcessCameraProvider.getInstance(context)
            // The provider future completes asynchronously, so binding waits for it on the main
            // executor.
            provider.addListener({
                provider.get().bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, analysis)
            }, executor)
            // Runs after the bind, on the same executor.
            onDispose { provider.addListener({ provider.get().unbind(analysis) }, executor) }
        }
    }
}
