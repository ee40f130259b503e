/*
 * Shows the bundled privacy policy page and finishes with RESULT_OK once the box is ticked and OK
 * is pressed.
 */
package com.zalletor.datingapps.teendating

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import kotlinx.android.synthetic.main.activity_privacy.*

class PrivacyActivity: AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        web_view.loadUrl("file:///android_asset/privacy_policy.html")
        check_privacy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                // Runs on each tap, so unticking the box disables OK again.
                if(check_privacy.isChecked)
                     btn_ok.isEnabled = true
                else btn_ok.isEnabled = false
            }

        })
    }
    // Takes a View, the signature a layout click attribute needs.
    fun btnOkClicked(view: View){

        setResult(RESULT_OK)
        finish()
    }
}
