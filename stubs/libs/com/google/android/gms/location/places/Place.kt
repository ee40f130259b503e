// Stand-in for Play services' Place (com.google.android.gms.location.places; play-services-places is not
// served): a picked place's name and position.
package com.google.android.gms.location.places

import com.google.android.gms.maps.model.LatLng

class Place(val id: String, val name: CharSequence, val latLng: LatLng, val address: CharSequence? = null) {
    override fun toString() = "Place($name, ${latLng.latitude}, ${latLng.longitude})"
}
