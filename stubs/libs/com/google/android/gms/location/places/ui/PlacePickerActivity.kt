// Stand-in for Play services' place picker screen (play-services-places is not served): a list of a few named
// places; the pick is returned as PlacePicker.resultIntent. It must be declared in the app's manifest.
package com.google.android.gms.location.places.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

class PlacePickerActivity : Activity() {

    class NamedPlace(val name: String, val latitude: Double, val longitude: Double)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Select a location"
        val pad = (16 * resources.displayMetrics.density).toInt()
        val box = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, pad) }
        box.addView(TextView(this).apply { text = "Select a location" })
        for (p in PLACES) box.addView(Button(this).apply { text = p.name; setOnClickListener { pick(p.name, p.latitude, p.longitude) } })
        setContentView(ScrollView(this).apply { addView(box) })
    }

    private fun pick(name: String, lat: Double, lng: Double) {
        setResult(RESULT_OK, PlacePicker.resultIntent(name, lat, lng))
        finish()
    }

    companion object {
        @JvmField val PLACES = listOf(
            NamedPlace("Brandenburg Gate, Berlin", 52.5163, 13.3777),
            NamedPlace("Eiffel Tower, Paris", 48.8584, 2.2945),
            NamedPlace("Trafalgar Square, London", 51.5080, -0.1281),
            NamedPlace("Times Square, New York", 40.7580, -73.9855))
    }
}
