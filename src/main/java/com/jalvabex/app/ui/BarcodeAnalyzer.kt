package com.jalvabex.app.ui

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage

/**
 * Camera frame analyzer that feeds every frame into ML Kit BarcodeScanning.
 * Calls back for each processed frame with the raw value of the first detected barcode, or null.
 */
class BarcodeAnalyzer(
    private val scanner: BarcodeScanner,
    private val onResult: (rawValue: String?) -> Unit,
) : ImageAnalysis.Analyzer {

    @androidx.camera.core.ExperimentalGetImage
    override fun analyze(imageProxy: ImageProxy) {
        // A frame without an image is closed at once; an unclosed ImageProxy stalls further
        // analysis frames.
        val mediaImage = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        val input = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        scanner.process(input).addOnSuccessListener { barcodes ->
            // On failure onResult is not called; an empty result reports null.
            onResult(barcodes.firstOrNull()?.rawValue)
        }.addOnCompleteListener {
            // Closing in the complete listener runs on success and failure alike, and only after
            // ML Kit finishes reading the image.
            imageProxy.close()
        }
    }
}
