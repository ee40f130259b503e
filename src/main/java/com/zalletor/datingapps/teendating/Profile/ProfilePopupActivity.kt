/*
 * Shows the choices for one profile field and returns the chosen index to the screen that opened
 * it. onCreate registers a title row and an option row that is wired to the click listener.
 * receivingValue then reads PROFILE_TYPE from the launching intent, loads the matching list from
 * UpdateProfileData and attaches the adapter. Tapping an option returns PROFILE_TYPE and
 * PROFILE_VALUE with RESULT_OK and closes the activity.
 */
package com.zalletor.datingapps.teendating.Profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalletor.datingapps.model.ProfileOptionType
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.extension.ScaleInAnimation
import com.werb.library.link.RegisterItem

class ProfilePopupActivity : AppCompatActivity() {

    /**
     * Set in receivingValue before any row is shown, and sent back by the click handler so the
     * caller knows which field the index belongs to.
     */
    var typeProfile: Int = 0
    private val adapter = MoreAdapter()
    private val oneClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            print("Test")
            // For example, tapping the row at position 2 returns PROFILE_VALUE 1.
            val returnIntent = Intent()
            returnIntent.putExtra("PROFILE_TYPE", typeProfile)
            // the first row is the title, so option indexes start one row later
            returnIntent.putExtra("PROFILE_VALUE", position - 1)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_popup)
        val profileList = findViewById<RecyclerView>(R.id.profileList)
        profileList.layoutManager = LinearLayoutManager(this)
        adapter.register(RegisterItem(R.layout.item_view_title, TitleViewHolder::class.java))
        adapter.register(
            RegisterItem(
                R.layout.item_view_pop_profile,
                PopUpProfileViewHolder::class.java, oneClick
            ))
        // Uses the same offset of 1 that the click handler subtracts for the title row.
        adapter.startAnimPosition(1)
        receivingValue()
    }

    private fun receivingValue() {
        var intent = getIntent()
        this.typeProfile = intent.getIntExtra("PROFILE_TYPE", 0)
        // Clears earlier rows first, so a repeat call does not append a second list.
        adapter.removeAllData()
        adapter.renderWithAnimation(ScaleInAnimation())
        // A missing PROFILE_TYPE defaults to 0; if no option value matches, nothing is loaded and
        // the list stays empty.
        if (typeProfile == ProfileOptionType.SALARY.value) {
            adapter.loadData(UpdateProfileData.getSalarys(this))
        } else if (typeProfile == ProfileOptionType.TALL.value) {
            adapter.loadData(UpdateProfileData.getTalls(this))
        } else if (typeProfile == ProfileOptionType.INTERESTED_IN.value) {
            adapter.loadData(UpdateProfileData.getInterestIn(this))
        } else if (typeProfile == ProfileOptionType.I_AM_HERE_TO.value) {
            adapter.loadData(UpdateProfileData.getIAmHereTo(this))
        } else if (typeProfile == ProfileOptionType.RELATIONSHIP.value) {
            adapter.loadData(UpdateProfileData.getRelationships(this))
        } else if (typeProfile == ProfileOptionType.DRINKING.value) {
            adapter.loadData(UpdateProfileData.getDrinkings(this))
        } else if (typeProfile == ProfileOptionType.SMOKING.value) {
            adapter.loadData(UpdateProfileData.getSmokings(this))
        } else if (typeProfile == ProfileOptionType.LIVING.value) {
            adapter.loadData(UpdateProfileData.getLiving(this))
        } else if (typeProfile == ProfileOptionType.KIDS.value) {
            adapter.loadData(UpdateProfileData.getKids(this))
        } else if (typeProfile == ProfileOptionType.EDUCATION.value) {
            adapter.loadData(UpdateProfileData.getEducation(this))
        }
        // Attached only after the data is chosen, to the same RecyclerView that onCreate
        // configured.
        adapter.attachTo(findViewById<RecyclerView>(R.id.profileList))
    }
}
