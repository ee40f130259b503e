/*
 * Checks the camera and storage permissions that photo picking needs and asks only for the missing
 * group. Each group has its own request code, so the activity can tell the answers apart. Also
 * wraps a short toast.
 */
package com.zalletor.datingapps.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class UiHelper {

    /**
     * True when camera and storage access are granted. Otherwise asks for the missing ones, with
     * request code 611 (camera + storage: results [camera, write, read]), 612 (camera) or 613
     * (storage: results [write, read]); the activity gets the answer in onRequestPermissionsResult.
     */
    fun checkSelfPermissions(activity: Activity): Boolean {
        val camera = isGranted(activity, Manifest.permission.CAMERA)
        // Storage counts as granted only when both write and read are, so if either is missing,
        // both are asked for again.
        val storage = isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (camera && storage) {
            return true
        }
        // Example: camera granted and read denied give camera true and storage false, so the last
        // branch asks for write and read with code 613.
        if (!camera && !storage) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    REQUEST_CAMERA_AND_STORAGE)
        } else if (!camera) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_STORAGE)
        }
        // Reached on every path where something was missing, so a caller goes on only after a true
        // result.
        return false
    }

    fun toast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Compares against PERMISSION_GRANTED, so a denied permission and one never asked for both
     * give false.
     */
    private fun isGranted(context: Context, permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        const val REQUEST_CAMERA_AND_STORAGE = 611
        const val REQUEST_CAMERA = 612
        const val REQUEST_STORAGE = 613
    }
}
