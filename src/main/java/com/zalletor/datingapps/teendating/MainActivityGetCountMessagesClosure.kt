/*
 * A Firebase value listener that reads the child count only when the snapshot exists and does
 * nothing on cancellation.
 */
package com.zalletor.datingapps.teendating

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class MainActivityGetCountMessagesClosure : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.exists()) snapshot.childrenCount
    }

    override fun onCancelled(p0: DatabaseError) {

    }

}
