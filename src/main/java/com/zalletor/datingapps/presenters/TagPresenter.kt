/*
 * Narrower tag contract that attaches a DatingView to search tags by name and create them.
 */
package com.zalletor.datingapps.presenters

import com.zalletor.datingapps.teendating.DatingView

interface TagPresenter : BasePresenter {
    fun attachView(loginView: DatingView)
    fun searchTags(apiKey: String, name:String)
    fun createTag(apiKey: String, name:String, user_id:Int)
}
