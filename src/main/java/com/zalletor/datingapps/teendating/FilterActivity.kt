/*
 * onCreate copies the saved prefs into fields and an AgeData, registers four row types, builds the
 * choice rows, sets their ticks from the fields and loads everything in a fixed order. A click
 * changes a field, then updateSelection and refreshRows redraw the ticks. Choosing a country
 * leaves for CountryActivity; onResume re-reads the country from prefs only after that trip. Save
 * copies the fields and the age range into prefs and closes the screen. Leaving with the back
 * arrow or the back key skips saveFilter, so gender, photo and age changes are dropped.
 */
package com.zalletor.datingapps.teendating

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalletor.datingapps.App
import com.zalletor.datingapps.utils.Prefs
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.link.RegisterItem
import kotlinx.android.synthetic.main.activity_filter.*

/**
 * The filter of the user lists: gender, age range, photo and country. Save writes them to App.prefs
 * (UsersFragment reloads when they changed); the country is picked in CountryActivity, which, started
 * without COUNTRY_CODE, writes filterCountryCode/filterCountryName itself.
 */
class FilterActivity : AppCompatActivity() {

    private val adapter = MoreAdapter()

    // Rows in the order of the gender values 0 (women), 1 (men), 2 (everyone)
    private val genderRows = ArrayList<GenderData>()
    // Rows in the order of the photo values 0 (all users), 1 (only with a photo)
    private val photoRows = ArrayList<GenderData>()
    // Shared with AgeViewHolder, which changes from and to in place as the sliders move;
    // saveFilter reads it from here.
    private lateinit var ageData: AgeData
    // Ticked when no country code is set; countryRow is ticked otherwise and shows the chosen
    // country.
    private lateinit var allCountriesRow: CountryData
    private lateinit var countryRow: CountryData

    var filterGender = Prefs.DEFAULT_FILTER_GENDER
    var filterPhoto = Prefs.DEFAULT_FILTER_PHOTO
    // An empty code means all countries.
    var filterCountryCode = ""
    var filterCountryName = ""
    // Set just before CountryActivity starts, so onResume re-reads the country only on return from
    // it and not on every resume.
    private var isChoosingCountry = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)

        val prefs = App.prefs!!
        filterGender = prefs.filterGender
        filterPhoto = prefs.filterPhoto
        filterCountryCode = prefs.filterCountryCode
        filterCountryName = prefs.filterCountryName
        ageData = AgeData(prefs.filterAgeFrom, prefs.filterAgeTo)

        recycler_view_filter.layoutManager = LinearLayoutManager(this)
        adapter.userSoleRegister()
        adapter.register(RegisterItem(R.layout.item_view_filter_title, FilterTitleViewType::class.java))
        adapter.register(RegisterItem(R.layout.item_view_filter_gender, GenderViewHolder::class.java, optionClick))
        adapter.register(RegisterItem(R.layout.item_view_filter_age, AgeViewHolder::class.java))
        adapter.register(RegisterItem(R.layout.item_view_filter_gender, CountryViewHolder::class.java, countryClick))
        adapter.attachTo(recycler_view_filter)

        genderRows.add(GenderData(getString(R.string.filter_women), false))
        genderRows.add(GenderData(getString(R.string.filter_men), false))
        genderRows.add(GenderData(getString(R.string.filter_everyone), false))
        photoRows.add(GenderData(getString(R.string.filter_all_users), false))
        photoRows.add(GenderData(getString(R.string.filter_with_photo), false))
        allCountriesRow = CountryData(getString(R.string.filter_all_countries), "")
        countryRow = CountryData(getString(R.string.filter_choose_country), "")
        // Runs after the rows exist and before they are loaded, so the first draw already shows
        // the right ticks.
        updateSelection()

        // optionClick takes its values from the positions inside genderRows and photoRows, not
        // from adapter positions, so headings can be added or moved here without changing the
        // stored values.
        adapter.loadData(getString(R.string.filter_show_me))
        adapter.loadData(genderRows)
        adapter.loadData(getString(R.string.filter_age))
        adapter.loadData(ageData)
        adapter.loadData(getString(R.string.filter_photos))
        adapter.loadData(photoRows)
        adapter.loadData(getString(R.string.filter_country))
        adapter.loadData(allCountriesRow)
        adapter.loadData(countryRow)

        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // Only this button saves; the toolbar arrow above finishes without writing prefs.
        btn_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                saveFilter()
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (isChoosingCountry) {
            // CountryActivity stores the chosen country in the prefs (nothing when it was left without saving)
            isChoosingCountry = false
            // This overwrites the in-memory country. For example, after tapping all countries (not
            // yet saved) and then leaving CountryActivity without a choice, the previously saved
            // country comes back.
            filterCountryCode = App.prefs!!.filterCountryCode
            filterCountryName = App.prefs!!.filterCountryName
            updateSelection()
            refreshRows()
        }
    }

    fun saveFilter() {
        val prefs = App.prefs!!
        prefs.filterGender = filterGender
        prefs.filterAgeFrom = ageData.from
        prefs.filterAgeTo = ageData.to
        prefs.filterPhoto = filterPhoto
        prefs.filterCountryCode = filterCountryCode
        prefs.filterCountryName = filterCountryName
    }

    private val optionClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            // The match uses identity (===), not equals: GenderData is a data class, so equals
            // compares titles and ticks. The index found is the stored value; for example, tapping
            // the men row gives 1, so filterGender becomes 1.
            val data = adapter.getData(position)
            val genderIndex = genderRows.indexOfFirst { it === data }
            val photoIndex = photoRows.indexOfFirst { it === data }
            // A row that is in neither list changes no field, and the rows are only redrawn.
            if (genderIndex >= 0) {
                filterGender = genderIndex
            } else if (photoIndex >= 0) {
                filterPhoto = photoIndex
            }
            updateSelection()
            refreshRows()
        }
    }

    private val countryClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            val data = adapter.getData(position)
            // Matched by identity, because CountryData's equals compares only name and code, and
            // both country rows have an empty code until a country is chosen.
            if (data === allCountriesRow) {
                filterCountryCode = ""
                filterCountryName = ""
                updateSelection()
                refreshRows()
            } else {
                // The flag must be set before starting, since onResume runs when this screen comes
                // back.
                isChoosingCountry = true
                startActivity(Intent(this@FilterActivity, CountryActivity::class.java))
            }
        }
    }

    // All ticks come from the fields, so for valid values exactly one gender row and one photo row
    // are ticked; a value outside the list, such as 5, ticks none.
    private fun updateSelection() {
        for ((i, row) in genderRows.withIndex()) {
            row.selected = i == filterGender
        }
        for ((i, row) in photoRows.withIndex()) {
            row.selected = i == filterPhoto
        }
        allCountriesRow.seleted = filterCountryCode.isEmpty()
        countryRow.seleted = filterCountryCode.isNotEmpty()
        countryRow.code = filterCountryCode
        // The label is chosen in this order: the placeholder when there is no code, else the
        // stored name, else the code itself. For example, code "" shows the choose-country text.
        countryRow.name = if (filterCountryCode.isEmpty()) {
            getString(R.string.filter_choose_country)
        } else if (filterCountryName.isNotEmpty()) {
            filterCountryName
        } else {
            filterCountryCode
        }
    }

    // Puts each choice row back at its own position so the adapter binds it again with the new
    // ticks. Headings and the age row are skipped, so the sliders are not reset.
    private fun refreshRows() {
        for (i in 0 until adapter.itemCount) {
            val data = adapter.getData(i)
            if (data is GenderData || data is CountryData) {
                adapter.replaceData(i, data)
            }
        }
    }
}
