package app.account.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import com.elnoto.minidiarynotes.introactivities.IntroSigninActivity

/**
 * Task completion listener: kind 0 deletes the cloud data of an
 * [AccountFragment] on success, any other kind forwards the task to
 * [IntroSigninActivity].
 */
class TaskCompleteHandler<T>(
    private val fragment: Any,
    private val kind: Int
) : OnCompleteListener<T> {
    /**
     * Kind 0 ignores a failed task, so cloud data is deleted only after success. Every other kind
     * forwards the task whether it succeeded or not.
     */
    override fun onComplete(task: Task<T>) {
        if (kind == 0) {
            if (task.isSuccessful) {
                (fragment as AccountFragment).deleteCloudData()
            }
        } else {
            IntroSigninActivity.onCredentialSignInComplete(
                fragment as IntroSigninActivity,
                task
            )
        }
    }
}
