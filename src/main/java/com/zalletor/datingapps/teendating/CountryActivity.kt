/*
 * Lets the user pick one country from a searchable list read from a bundled JSON asset. When
 * started with a COUNTRY_CODE extra, that code is preselected, and Save returns the chosen code
 * and name as the activity result. Without the extra, the stored filter country is preselected,
 * and Save writes the choice back to preferences. The full list and the filtered search list hold
 * the same CountryData objects, so a selected flag set in one view carries over to the other.
 */
package com.zalletor.datingapps.teendating

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.InverseBindingListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.crushonly.simplesearchfield.SearchField
import com.zalletor.datingapps.App
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.link.RegisterItem
import kotlinx.android.synthetic.main.activity_country.*
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException

class CountryActivity : AppCompatActivity() {

    private val adapter = MoreAdapter()
    /**
     * This is non-null only when the caller passed a COUNTRY_CODE extra. It decides both where the
     * preselection comes from and what Save does.
     */
    var countryCode : String? = null
    var listCountries = ArrayList<CountryData>()

    /**
     * Holds the last filtered result. Click positions index into it while the search text is
     * non-empty.
     */
    var searchArray = arrayListOf<CountryData>()
    var countrySelected: CountryData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country)

        // Read before loadJSONFromAsset runs, because that method uses it to choose which country
        // to preselect.
        countryCode = intent.getStringExtra("COUNTRY_CODE")

        recycler_view_countries.layoutManager = LinearLayoutManager(this)
        adapter.userSoleRegister()
        adapter.register(RegisterItem(R.layout.item_view_filter_gender, CountryViewHolder::class.java, countryClick))
        adapter.renderWithAnimation()
        adapter.attachTo(recycler_view_countries)

        (findViewById<View>(R.id.toolbar) as Toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })

        loadJSONFromAsset()

        searchField.setSearchFieldChangedListener(object : InverseBindingListener{
            override fun onChange() {
                searchFilter(searchField.getSearchText())

            }

        })

        btn_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no country selected, finish runs without setResult, so the caller receives
                // the default cancelled result.
                if (countryCode != null) {
                    if(countrySelected != null){
                        val resultIntent = Intent()
                        resultIntent.putExtra("COUNTRY_CODE", countrySelected!!.code)
                        resultIntent.putExtra("COUNTRY_NAME", countrySelected!!.name)

                        setResult(Activity.RESULT_OK, resultIntent)
                    }
                }else{
                    // Loading does not assign the preselected filter country to countrySelected in
                    // this mode. Preferences are therefore written only after the user taps a row.
                    if(countrySelected != null) {
                        App.prefs!!.filterCountryCode = countrySelected!!.code
                        App.prefs!!.filterCountryName = countrySelected!!.name
                    }
                }

                finish()
            }

        })

    }

    /**
     * Positions refer to whichever list the adapter currently shows: the full list when the search
     * text is empty, otherwise searchArray. The tapped row is marked selected, and any other row
     * that was selected is cleared and redrawn, which keeps exactly one selection.
     */
    private val countryClick =  object : MoreClickListener {

        override fun onItemClick(view: View, position: Int) {

            if(searchField.getSearchText().length == 0 ){
                for ((i, data) in listCountries.withIndex()) {
                    if (i == position) {
                        data.seleted = true
                        adapter.replaceData(i, data)
                        countrySelected = data
                    } else if (data.seleted) {
                        data.seleted = false
                        adapter.replaceData(i, data)
                    }

                }
            }else{
                // The earlier choice may not be in the filtered list, so its flag is cleared
                // directly here. Otherwise it would still show as selected in the full list once
                // the search is cleared.
                countrySelected?.seleted = false
                for ((i, data) in searchArray.withIndex()) {
                    if (i == position) {
                        data.seleted = true
                        adapter.replaceData(i, data)
                        countrySelected = data
                    } else if (data.seleted) {
                        data.seleted = false
                        adapter.replaceData(i, data)
                    }

                }

            }

        }

    }

    fun loadJSONFromAsset(): java.util.ArrayList<Any>? {

        // This local list shadows the field of the same name, which is why countries are added
        // below through this.listCountries.
        val listCountries = java.util.ArrayList<Any>()
        var json: String? = null
        try {
            val inputStream = assets.open("countries.json")
            // Reads the whole asset into one buffer sized by available() and decodes it as UTF-8.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer)
            try {
                val jsonArray = JSONArray(json)
                val length = jsonArray.length()
                for (i in 0..length-1) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    // getString throws JSONException if a key is missing, which ends the loop.
                    // Countries added before that stay in the field but are never loaded into the
                    // adapter.
                    val name = jsonObject.getString("name")
                    val code = jsonObject.getString("code")
                    val countryData = CountryData(name, code)

                    // Preselect the current country code
                    if(countryCode != null) {
                        if(code.equals(countryCode)) {
                            countryData.seleted = true
                            countrySelected = countryData
                        }
                    }else{
                        // Preselect the filter country code
                        if(code.equals(App.prefs!!.filterCountryCode)) {
                            countryData.seleted = true
                        }

                    }
                    this.listCountries.add(countryData)
                }
                adapter.loadData(this.listCountries)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }

        return listCountries

    }


    fun searchFilter(searchText: String){
        if(searchText.length == 0  ){
            adapter.removeAllData()
            adapter.loadData(listCountries)
        }else{
            // Uses a case-insensitive substring match on the name. For example, the text "an"
            // keeps both "Japan" and "France".
            searchArray = listCountries.filter { it.name.toLowerCase().contains(searchText.toLowerCase()) } as ArrayList<CountryData>
            adapter.removeAllData()
            adapter.loadData(searchArray)
        }

    }

}
