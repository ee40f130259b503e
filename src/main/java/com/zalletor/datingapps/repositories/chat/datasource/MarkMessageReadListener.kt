/*
 * Handles the single read of a message node started by MarkMessageReadOnSubscribe. If the message
 * exists, it sets the read flag to true on the message itself and on the current user's
 * conversation entry for the message's owner. The subscriber then completes whether or not
 * anything was written.
 */
package com.zalletor.datingapps.repositories.chat.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl
import rx.Subscriber

class MarkMessageReadListener(private val outer: MarkMessageReadOnSubscribe, private val subscriber: Subscriber<in Any>) : ValueEventListener {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.exists()) {

            outer.dataSource.firebaseDatabase.reference
                .child(SessionDataSourceImpl.kChannels)
                .child(outer.query.channelId)
                .child(SessionDataSourceImpl.kMessages)
                .child(outer.query.messageId)
                .child(SessionDataSourceImpl.kIsRead)
                .setValue(true)

            outer.dataSource.firebaseDatabase.reference
                .child(SessionDataSourceImpl.kUsers)
                .child(outer.query.myUserId)
                .child(SessionDataSourceImpl.kConversations)
                .child(outer.query.owner)
                .child(SessionDataSourceImpl.kIsRead)
                .setValue(true)

        } else {
            // Entry not found
        }
        // Completion comes right after the two writes are issued, without waiting for the database
        // to confirm them.
        subscriber.onCompleted()
    }

    override fun onCancelled(databaseError: DatabaseError) {
        subscriber.onError(databaseError.toException())
    }
}
