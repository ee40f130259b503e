package com.zalletor.datingapps.teendating.Subscriptions

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.zalletor.datingapps.teendating.R

import kotlinx.android.synthetic.main.activity_term_and_privacy.*

/**
 * The terms of the VIP subscription chosen on ActivateSubscriptionsActivity, with its price
 * (extra "price"). Closed with OK or Back.
 */
class TermAndPrivacyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_term_and_privacy)
        setTitle(R.string.terms_conditions)

        val price = intent.getStringExtra("price")
        txt_term_price.text = getString(R.string.term_price, price)
        txt_term_content.text = getString(R.string.term_subscription_content, price)

        btn_term_ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }
}
