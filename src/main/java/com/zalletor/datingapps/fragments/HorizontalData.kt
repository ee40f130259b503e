/*
 * Holds a titled row of users; addUser appends to the same list the row displays.
 */
package com.zalletor.datingapps.fragments

import com.zalletor.datingapps.model.session.User

import java.util.ArrayList

data class HorizontalData(
        val title: String ,
        val list: ArrayList<User>
) {
    fun addUser(user: User){
      list.add(user)
    }
}
