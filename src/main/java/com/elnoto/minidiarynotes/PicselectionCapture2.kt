package com.elnoto.minidiarynotes

/**
 * Create a temporary uri to save a file, launch camera to take this file.
 */
internal fun AccountActivity.launchTmpImageCapture() {
    val tmpFileUri = tmpFileUri
    // Saved before launching so the capture result handler can read the file at this uri.
    latestTmpUri = tmpFileUri
    takeImageResult.launch(tmpFileUri)
}
