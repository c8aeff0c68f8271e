package app.account.callbacks

import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Create a temporary uri to save a file, launch camera to take this file.
 */
class CreateTempImageCoroutine(private val fragment: AccountFragment, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = AccountFragment.launchCamera(fragment)
}
