package app.account.callbacks

import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Camera choice of the profile-photo dialog: makes a temp file Uri and opens the camera on it.
// The Uri is kept first, because the camera result only reports success.
class CreateTempImageCoroutine(private val fragment: AccountFragment, private val completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getTmpFileUri().let { uri ->
            fragment.latestTmpUri = uri
            fragment.takeImageResult.launch(uri)
        }
    }
}
