package com.elnoto.minidiarynotes

import kotlin.jvm.internal.Ref

/**
 * The count lives in a shared IntRef so each delete adds to one total. deleteUser runs once, when
 * the count equals totalFiles.
 */
internal class DeleteFileCountListener(
    private val deletedFiles: Ref.IntRef,
    private val totalFiles: Int,
    private val accountActivity: AccountActivity
) : (Void?) -> Unit {

    override fun invoke(p1: Void?) {

        // Every time a file is deleted, deleted file count is increased by 1
        deletedFiles.element++

        // If all files are deleted, then go to delete user method
        if (deletedFiles.element == totalFiles) {

            // Every file that was stored in cloud is deleted, now delete the current user
            accountActivity.deleteUser()
        }
    }

}
