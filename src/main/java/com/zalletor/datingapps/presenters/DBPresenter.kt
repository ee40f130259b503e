/*
 * Callbacks a view implements so DBPresenterImpl can push loaded messages and contacts and scroll
 * positions.
 */
package com.zalletor.datingapps.presenters

import com.zalletor.datingapps.db.DBContact
import com.zalletor.datingapps.db.DBMessage

interface DBPresenter {
    fun showMessages(tasks: List<DBMessage>)

    fun showContacts(tasks: List<DBContact>)

    fun scrollTo(position: Int)

    fun messageAddedAt(position: Int)
}
