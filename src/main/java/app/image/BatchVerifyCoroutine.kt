/*
 * Checks every path in entryFolder in sequence, then passes the valid and invalid lists to
 * onComplete on the main dispatcher. An exception from a check is not caught here, so it ends the
 * run before onComplete is called.
 */
package app.image

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BatchVerifyCoroutine(
    private val paths: List<String>,
    private val entryFolder: String,
    private val onComplete: (List<String>, List<String>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val validPaths = mutableListOf<String>()
        val invalidPaths = mutableListOf<String>()

        paths.forEach { path ->
            val isValid = ImageStorageVerifier.checkImageExistsAsync(entryFolder, path)
            if (isValid) validPaths.add(path) else invalidPaths.add(path)
        }

        withContext(Dispatchers.Main) {
            onComplete(validPaths, invalidPaths)
        }
    }
}
