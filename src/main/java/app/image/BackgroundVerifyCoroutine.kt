/*
 * Checks each path against the directory one after another. It then appends the paths that pass to
 * the existing media list and writes the comma-joined result to the database for entryId. A path
 * whose check throws is logged and counted as invalid, so one failure does not stop the rest.
 * Invalid paths are left out of the new content and only reported by count in the log. A database
 * error is logged, not rethrown.
 */
package app.image

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class BackgroundVerifyCoroutine(
    private val paths: List<String>,
    private val directory: String,
    private val mediaPaths: List<String>,
    private val entryId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val validPaths = mutableListOf<String>()
        val invalidPaths = mutableListOf<String>()

        paths.forEach { path ->
            try {
                val isValid = ImageStorageVerifier.checkImageExistsAsync(directory, path)
                if (isValid) {
                    validPaths.add(path)
                } else {
                    invalidPaths.add(path)
                }
            } catch (e: Exception) {
                Timber.tag("ImageStorageVerifier").e(
                    e,
                    "Error during background verification for: %s",
                    path
                )
                invalidPaths.add(path)
            }
        }

        // Existing entries keep their order and valid paths follow them; mediaPaths [a] with valid
        // [b, c] gives "a, b, c".
        val updatedMediaPaths = mediaPaths.toMutableList()
        updatedMediaPaths.addAll(validPaths)
        val newMediaContent = updatedMediaPaths.joinToString(", ")

        try {
            val databaseHandler = ImageStorageVerifier.getDatabaseHandler()
            // With no handler, nothing is written and nothing is logged.
            if (databaseHandler != null) {
                databaseHandler.updatemediacontent(newMediaContent, entryId)
                Timber.tag("ImageStorageVerifier").d(
                    "Background updated media content for entry %d, removed %d images",
                    entryId,
                    invalidPaths.size
                )
            }
        } catch (e: Exception) {
            Timber.tag("ImageStorageVerifier").e(
                e,
                "Failed to update database after background verification for entry %d",
                entryId
            )
        }
    }
}
