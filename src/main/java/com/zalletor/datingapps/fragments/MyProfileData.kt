package com.zalletor.datingapps.fragments

/**
 * One action row of the profile tab: an icon (a drawable id, 0 for none) and its title.
 */
data class MyProfileData(val icon: Int, val title: String)
