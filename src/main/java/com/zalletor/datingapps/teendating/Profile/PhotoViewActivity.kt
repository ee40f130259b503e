package com.zalletor.datingapps.teendating.Profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalletor.datingapps.teendating.R
import kotlinx.android.synthetic.main.activity_photo_view.*

/** Shows the picture at the "PHOTO_URL" extra full screen; a tap closes it. */
class PhotoViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)

        photo_view.setImageURI(intent.getStringExtra(PHOTO_URL))
        photo_view.setOnClickListener { finish() }
    }

    companion object {
        const val PHOTO_URL = "PHOTO_URL"
    }
}
