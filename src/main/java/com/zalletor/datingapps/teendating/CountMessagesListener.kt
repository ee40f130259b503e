/*
 * Firebase value listener that, when the watched snapshot exists, reads its number of direct
 * children; cancellation is ignored.
 */
package com.zalletor.datingapps.teendating

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class CountMessagesListener : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {


        if (snapshot.exists()) {
            snapshot.childrenCount
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {

    }
}
