/*
 * Chained after a storage upload task to request the download URL from the same storage reference
 * once the upload ends.
 */
package com.zalletor.datingapps.teendating

import android.net.Uri
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask.TaskSnapshot

internal class ChatActivitySendFileFirebaseUrlTaskClosure(private val imageGalleryRef: StorageReference) : Continuation<TaskSnapshot, Task<Uri>> {


    override fun then(task: Task<TaskSnapshot>): Task<Uri> {
        // A failed upload rethrows its exception so the chained task fails. A failure with no
        // exception still falls through to the URL request.
        if (!task.isSuccessful) {
            val error = task.exception
            if (error != null) throw error
        }
        // Continue with the task to get the download URL
        return imageGalleryRef.downloadUrl
    }
}
