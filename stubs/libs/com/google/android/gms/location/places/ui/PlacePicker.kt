// Stand-in for Play services' PlacePicker (com.google.android.gms.location.places.ui; play-services-places is
// not served): the intent for PlacePickerActivity (declare it in the manifest) and the reading of its result.
package com.google.android.gms.location.places.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.places.Place
import com.google.android.gms.maps.model.LatLng

class PlacePicker {

    class IntentBuilder {
        fun build(activity: Activity): Intent = Intent(activity, PlacePickerActivity::class.java)
    }

    companion object {
        const val EXTRA_NAME = "com.google.android.gms.location.places.ui.NAME"
        const val EXTRA_LATITUDE = "com.google.android.gms.location.places.ui.LATITUDE"
        const val EXTRA_LONGITUDE = "com.google.android.gms.location.places.ui.LONGITUDE"

        /** The result intent PlacePickerActivity returns for a place. */
        @JvmStatic fun resultIntent(name: String, latitude: Double, longitude: Double): Intent =
            Intent().putExtra(EXTRA_NAME, name).putExtra(EXTRA_LATITUDE, latitude).putExtra(EXTRA_LONGITUDE, longitude)

        @JvmStatic fun getPlace(context: Context, intent: Intent?): Place? {
            if (intent == null || !intent.hasExtra(EXTRA_LATITUDE) || !intent.hasExtra(EXTRA_LONGITUDE)) return null
            val lat = intent.getDoubleExtra(EXTRA_LATITUDE, 0.0)
            val lng = intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0)
            val name = intent.getStringExtra(EXTRA_NAME) ?: "$lat,$lng"
            return Place("$lat,$lng", name, LatLng(lat, lng))
        }
    }
}
