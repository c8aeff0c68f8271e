package listeners

/**
 * Runs when the notification permission is denied from the reminder entry (AppSettingsActivity):
 * nothing changes, the reminder dialog opens all the same.
 */
class PermissionResultCollector : () -> Unit {
    override fun invoke() {}
}
