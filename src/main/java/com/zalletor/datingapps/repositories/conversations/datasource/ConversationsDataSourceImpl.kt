/*
 * Reads and writes conversation, match and contact data by combining direct Firebase Realtime
 * Database calls, a Retrofit-built FirebaseAPI and the local message DAO. Every public operation
 * returns an RxJava 1 Observable. Several of them build an outer Observable that emits ids or
 * pairs, then flatMap each emission into a second Observable whose subscribe logic lives in a
 * separate closure class that is handed this instance. Those closures reach back into the public
 * fields and the internal getUserById, so these members act as shared state for them.
 * checkAndCreateChanel first reads the user's conversation node and creates and links a new
 * channel only when that node has no location.
 */
package com.zalletor.datingapps.repositories.conversations.datasource

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.GsonBuilder
import com.zalletor.datingapps.db.DBMessageDao
import com.zalletor.datingapps.model.TypeMessage
import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.conversation.ConversationEntity
import com.zalletor.datingapps.model.conversation.ConversationModel
import com.zalletor.datingapps.model.query.ConversationsQuery
import com.zalletor.datingapps.model.response.FirebaseResponse
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.net.FirebaseAPI
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl.Companion.kChannels
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl.Companion.kConversations
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl.Companion.kLocation
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl.Companion.kType
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl.Companion.kUsers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable
import rx.Subscriber

/**
 * Both dependencies are public, so closure classes holding this instance can use them; for
 * example, the convert closure's Callable queries messageDao.
 */
class ConversationsDataSourceImpl @Inject constructor(
    val firebaseDatabase: FirebaseDatabase,
    val messageDao: DBMessageDao
) : ConversationsDataSource {

    var gson =
        GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().create()

    /**
     * The RxJava 1 call adapter makes FirebaseAPI methods return rx Observables.
     * createConversation and getUserById both build their API from this client each time they are
     * called.
     */
    var retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .baseUrl(BASE_URL)
        .build()


    /**
     * Uses the same converter and call adapter as retrofit, but points at BASE_URL2.
     */
    var retrofit2 = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .baseUrl(BASE_URL2)
        .build()

    /**
     * This is an RxJava 2 container, separate from the RxJava 1 Observables used elsewhere in this
     * class.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Once disposed, the container immediately disposes anything added to it later, so call this
     * only at teardown.
     */
    fun onDestroy() {
        compositeDisposable.dispose()
    }

    /**
     * convertToConversationModel expands each pair from the initialize closure into its own
     * Observable. Because flatMap is used, results for different conversations arrive in
     * completion order rather than emission order.
     */
    override fun initialize(query: ConversationsQuery.GetConversations): Observable<Pair<ConversationModel, ResponseType>> {
        return Observable.create<Pair<ConversationModel, ResponseType>>(
            ConversationsDataSourceImplInitializeClosure(this, query)
        ).flatMap { response -> convertToConversationModel(response) }
    }

    /**
     * Only the name goes into the new entity. The Retrofit Observable is cold, so nothing is sent
     * until someone subscribes.
     */
    override fun createConversation(query: ConversationsQuery.CreateConversation): Observable<FirebaseResponse> {

        val conversationEntity = ConversationEntity(query.conversationName)

        return retrofit.create(FirebaseAPI::class.java).createConversation(conversationEntity)
    }

    private fun convertToConversationModel(
        pair: Pair<ConversationModel, ResponseType>
    ): Observable<Pair<ConversationModel, ResponseType>> {

        return Observable.create<Pair<ConversationModel, ResponseType>>(
            ConversationsDataSourceImplConvertToConversationModelClosure(this, pair)
        )
    }

    /**
     * Removes only the requesting user's entry, users/userId/conversations/contactId. It emits no
     * items: success calls onCompleted, and failure passes the Firebase exception to onError.
     */
    override fun deleteConversation(query: ConversationsQuery.DeleteConversation): Observable<Any> {

        return Observable.create<Any> { subscribe ->
            firebaseDatabase.reference
                .child(kUsers)
                .child(query.userId)
                .child(kConversations)
                .child(query.contactId)
                .removeValue()
                .addOnSuccessListener { subscribe.onCompleted() }
                .addOnFailureListener { error -> subscribe.onError(error) }
        }
    }

    /**
     * Mutates the given entity and returns that same object.
     */
    private fun setIdToConversation(
        conversationEntity: ConversationEntity,
        id: String
    ): ConversationEntity {
        conversationEntity.id = id
        return conversationEntity
    }

    /**
     * Each (id, ResponseType) pair that the child-event closure passes to the subscriber is
     * resolved to a User by getUserMatch. The listener is attached here and never removed here.
     */
    override fun getUsersMatch(query: ConversationsQuery.GetUsersMatch): Observable<Pair<User, ResponseType>> {
        return Observable.create<Pair<String, ResponseType>> { subscribe ->

            val userId = query.userId

            // limitToLast(10) restricts the query to the last ten children of users/userId/matchs
            // in key order.
            firebaseDatabase.reference
                .child("users")
                .child(userId)
                .child("matchs")
                .limitToLast(10)
                .addChildEventListener(ConversationsDataSourceImplGetUsersMatchClosure1x1(subscribe as Subscriber<in Pair<String?, ResponseType>>))

        }.flatMap { pair ->
            getUserMatch(pair.first, pair.second)
        }
    }

    private fun getUserMatch(
        userId: String,
        responseType: ResponseType
    ): Observable<Pair<User, ResponseType>> {
        return Observable.create<Pair<User, ResponseType>>(
            ConversationsDataSourceImplGetUserMatchClosure(this, userId, responseType)
        )
    }

    /**
     * Follows the same two-stage shape as getUsersMatch, but reads contacts/userId ordered by key
     * and applies no limit.
     */
    override fun getContacts(query: ConversationsQuery.GetContacts): Observable<Pair<User, ResponseType>> {
        return Observable.create<Pair<String, ResponseType>> { subscribe ->

            val userId = query.userId

            val firebaseRef = firebaseDatabase.reference
                .child("contacts")
                .child(userId)
                .orderByKey()

            // keepSynced(true) keeps this location mirrored in Firebase's local cache even when no
            // listener is active.
            firebaseRef.keepSynced(true)

            firebaseRef.addChildEventListener(ConversationsDataSourceImplGetContactsClosure1x1(subscribe as Subscriber<in Pair<String?, ResponseType>>))

        }.flatMap { pair ->
            getUserContact(pair.first, pair.second)
        }
    }

    private fun getUserContact(
        userId: String,
        responseType: ResponseType
    ): Observable<Pair<User, ResponseType>> {
        return Observable.create<Pair<User, ResponseType>>(
            ConversationsDataSourceImplGetUserContactClosure(this, userId, responseType)
        )
    }


    /**
     * Each message emitted by the last-message closure is passed, together with the same
     * channelId, to getMessageFromLocal.
     */
    private fun getLastMessage(channelId: String, lastMessageId: String): Observable<MessageEntity> {
        return Observable.create<MessageEntity>(
            ConversationsDataSourceImplGetLastMessageClosure(lastMessageId, channelId)
        ).flatMap { getMessageFromLocal(it, channelId) }
    }

    /**
     * Delegates to a closure that receives this data source, the message and the channel id.
     */
    fun getMessageFromLocal(
        message: MessageEntity,
        channelId: String
    ): Observable<MessageEntity> {
        return Observable.create<MessageEntity>(
            ConversationsDataSourceImplGetMessageFromLocalClosure(this, message, channelId)
        )
    }

    /**
     * A null id becomes an empty string before the request is built. The convert closures call
     * this method with the conversation id.
     */
    internal fun getUserById(userId: String?): Observable<User> {
        return retrofit.create(FirebaseAPI::class.java).getUserById(userId ?: "")
    }

    /**
     * Does a single read of users/userId/conversations/contactId. If the node exists, it emits the
     * stored location, or null when the entity lacks one; if it does not exist, it emits null. The
     * flatMap overload then decides whether to create a channel. Database cancellation goes to
     * onError.
     */
    override fun checkAndCreateChanel(query: ConversationsQuery.CheckAndCreateConversionChanel): Observable<String> {

        return Observable.create<String> { subscriber ->

            val firebaseDatabase = FirebaseDatabase.getInstance()
            // This local val shadows the injected firebaseDatabase, so the read goes to the
            // default FirebaseDatabase instance.
            firebaseDatabase
                .reference
                .child(kUsers)
                .child(query.userId)
                .child(kConversations)
                .child(query.contactId)
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        if (dataSnapshot.exists()) {
                            val conversation =
                                dataSnapshot.getValue(ConversationEntity::class.java)

                            // The key is the contactId segment of the path read. The id is set,
                            // but only location is emitted.
                            conversation?.id = dataSnapshot.key.toString()

                            subscriber.onNext(conversation?.location)
                            subscriber.onCompleted()
                        } else {
                            subscriber.onNext(null)
                            subscriber.onCompleted()
                        }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        subscriber.onError(databaseError.toException())
                    }
                })


        }.flatMap { checkAndCreateChanel(it, query) }

    }

    /**
     * A non-null channel is passed straight through. When channel is null, push() generates a new
     * unique, time-ordered key under kChannels without writing anything there. Both users'
     * conversation nodes then receive kLocation set to that key and kType set to the private type,
     * so each side points at the same channel.
     */
    fun checkAndCreateChanel(
        channel: String?,
        query: ConversationsQuery.CheckAndCreateConversionChanel
    ): Observable<String> {

        return Observable.create<String> { subscriber ->

            if (channel == null) {

                val firebaseDatabase = FirebaseDatabase.getInstance()
                val reference = firebaseDatabase
                    .reference
                    .child(kChannels)
                    .push()

                val value = HashMap<String, Any>()
                value[kLocation] = reference.key.toString()

                value[kType] = TypeMessage.pychPrivate.value


                val mDatabase = FirebaseDatabase.getInstance()
                mDatabase
                    .reference
                    .child(kUsers)
                    .child(query.userId)
                    .child(kConversations)
                    .child(query.contactId)
                    .updateChildren(value)


                // Writes the mirror entry with userId and contactId swapped, under the contact's
                // node.
                val mDatabase2 = FirebaseDatabase.getInstance()
                mDatabase2
                    .reference
                    .child(kUsers)
                    .child(query.contactId)
                    .child(kConversations)
                    .child(query.userId)
                    .updateChildren(value)


                // Emits the new key before either updateChildren task has completed; those tasks
                // are not observed here.
                subscriber.onNext(reference.key)
                subscriber.onCompleted()
            } else {
                subscriber.onNext(channel)
                subscriber.onCompleted()
            }
        }

    }

    companion object {
        /**
         * Each URL can be overridden by a JVM system property and otherwise uses the built-in
         * default. The values are read once, when the companion object is initialized.
         */
        val BASE_URL = System.getProperty("datingapps.url.chatdb", "https://chat-db.example/")
        val BASE_URL2 = System.getProperty("datingapps.url.api2", "http://api.example/webservice/v1.1.0/dating_android.php/")
    }

}
