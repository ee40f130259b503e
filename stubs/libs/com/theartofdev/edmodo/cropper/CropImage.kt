// Stand-in for Android-Image-Cropper's CropImage (com.theartofdev.edmodo.cropper, not served from Maven): the
// request/result codes and the reading of a crop result (uri and error) from the result intent's extras.
package com.theartofdev.edmodo.cropper

import android.content.Intent
import android.net.Uri

object CropImage {
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204
    const val EXTRA_URI = "CROP_IMAGE_EXTRA_URI"
    const val EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR"

    class ActivityResult(val uri: Uri, val error: Exception?) {
        val isSuccessful: Boolean get() = error == null
    }

    @JvmStatic fun getActivityResult(data: Intent?): ActivityResult {
        val uri = data?.getParcelableExtra<Uri>(EXTRA_URI) ?: data?.data ?: Uri.EMPTY
        return ActivityResult(uri, data?.getSerializableExtra(EXTRA_ERROR) as? Exception)
    }
}
