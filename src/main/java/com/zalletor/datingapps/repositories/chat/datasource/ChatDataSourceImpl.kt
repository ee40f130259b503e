/*
 * Implements the chat data source with three Retrofit clients and the Firebase Realtime Database,
 * and returns every operation as an RxJava 1 Observable. Sending a message posts it through the
 * first client. Each response then passes to SendMessageAction, and a conversation summary is
 * written under both users. File uploads and user lookups go through the second client, and push
 * notifications through the third. Block status is read and written directly in the database.
 * Reading, deleting and marking messages are delegated to OnSubscribe classes that receive this
 * instance.
 */
package com.zalletor.datingapps.repositories.chat.datasource

import android.util.Log

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zalletor.datingapps.model.TypeMessage
import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.query.ChatQuery
import com.zalletor.datingapps.model.response.BlockContactStatus
import com.zalletor.datingapps.model.response.FirebaseResponse
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.session.APIResponse
import com.zalletor.datingapps.model.session.NotifyData
import com.zalletor.datingapps.model.session.NotifyMessage
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.model.session.UserResponse
import com.zalletor.datingapps.net.FirebaseAPI
import com.zalletor.datingapps.net.ServiceAPI
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl.Companion.kBlocks
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl.Companion.kConversations
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl.Companion.kIsLocked
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl.Companion.kUsers

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The injected firebaseDatabase is also read by the OnSubscribe helpers and listeners through this
 * instance, so it must stay a public property.
 */
class ChatDataSourceImpl @Inject constructor(val firebaseDatabase : FirebaseDatabase,
                                             val firebaseAuth: FirebaseAuth) : ChatDataSource {
    /**
     * These are read from JVM system properties when the class loads, with fallbacks when a
     * property is unset. They are vars, but each client captures the value when an instance is
     * built, so later changes affect only instances created afterwards.
     */
    companion object {
        var BASE_URL : String? = System.getProperty("datingapps.url.chatdb", "https://chat-db.example/")
        var BASE_URL2: String = System.getProperty("datingapps.url.api", "https://api-server.example/webservice/v1.1.0/app_android.php/")
        var BASE_URL3 : String? = System.getProperty("datingapps.url.fcm", "https://fcm.googleapis.com/fcm/")
    }

    var gson = GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().create()
    /**
     * Client for the first base URL, used through FirebaseAPI by sendMessage and the private
     * getUserById.
     */
    var retf : Retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(BASE_URL)
            .build()

    var gson2: Gson

    var retf2: Retrofit

    /**
     * Initializers and init blocks run in declaration order, so retf is built before this block
     * and retf3 after it.
     */
    init {
        gson2 = GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().create()
        retf2 = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL2)
                .build()

    }


    ///FIREBASE
    var retf3 : Retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(BASE_URL3)
            .build()


    override fun getChatMessages(query: ChatQuery.GetConversationMessages): Observable<Pair<MessageEntity, ResponseType>> {
        // The cast only retypes the Observable built from GetChatMessagesOnSubscribe. What it
        // emits and when it completes is decided in that class.
        return Observable.create(GetChatMessagesOnSubscribe(this, query)) as Observable<Pair<MessageEntity, ResponseType>>
    }

    override fun sendMessage(query: ChatQuery.SendMessage): Observable<FirebaseResponse> {
        // Width and height are stored as strings, so a width of 320 becomes "320".
        val message = MessageEntity(query.conversationId,
                query.owner,
                query.type,
                query.content,
                query.updatedAt,
                query.isRead,
                query.groupId,
                query.width.toString(),
                query.height.toString())
        // Nothing is sent until the caller subscribes. For each response the two doOnNext steps
        // run in order: SendMessageAction first, then the conversation update. On a request error
        // neither step runs.
        return retf.create(FirebaseAPI::class.java)
                .sendMessage(query.conversationId, message)
                .doOnNext(SendMessageAction(message))
                .doOnNext { response -> (updateConversation(message, query.contactId, query.conversationId)) }
    }

    /**
     * Private overload using the first client. The public getUserById taking a query uses the
     * second client instead.
     */
    private fun getUserById(userId: String): Observable<User> {
        return retf.create(FirebaseAPI::class.java).getUserById(userId)
    }

    /**
     * Writes the same summary for both participants. The sender's entry, keyed by contactId, is
     * marked read; the contact's entry, keyed by the sender, is marked unread. updateChildren
     * merges only these keys and keeps other children. Neither write is awaited, and failures are
     * not reported. messageEntity.id is read after SendMessageAction has already run on the same
     * object.
     */
    private fun updateConversation(messageEntity: MessageEntity, contactId: String, channelId: String) {
        var  convRef = firebaseDatabase.reference
                .child("users")
                .child(messageEntity.owner)
                .child("conversations")
                .child(contactId)
        val map1 = mutableMapOf<String, Any> ("lastMessageId" to messageEntity.id,
                "isRead" to true,
                "location" to channelId,
                "type" to TypeMessage.pychPrivate.value,
                "updatedAt" to messageEntity.updatedAt)

        convRef.updateChildren(map1)

        var  contactConvRef = firebaseDatabase.reference
                .child("users")
                .child(contactId)
                .child("conversations")
                .child(messageEntity.owner);
        val map2 = mutableMapOf<String, Any> ("lastMessageId" to messageEntity.id,
                "isRead" to false,
                "location" to channelId,
                "type" to TypeMessage.pychPrivate.value,
                "updatedAt" to messageEntity.updatedAt)
        contactConvRef.updateChildren(map2)

    }


    override fun deleteMessages(query: ChatQuery.DeleteMessages): Observable<Any> {
        return Observable.create(DeleteMessagesOnSubscribe(this, query))
    }


    override fun sendPushNotification(query: ChatQuery.SendPushNotification): Observable<Any> {
        // Emits no items. onCompleted fires as soon as the request is started, not when it
        // finishes. Delivery failures reach only PushNotificationErrorAction, never this
        // subscriber.
        return Observable.create {
            sendPushNotification(query.title, query.body, query.sound, query.deviceToken)
            it.onCompleted()
        }
    }




    private fun sendPushNotification(title: String, body: String, sound: String, deviceToken: String) {

        // An empty token skips the request, but the outer Observable still completes.
        if (deviceToken.isNotEmpty()) {
            val notifyData = NotifyData(title, body, sound)
            val notifyMessage = NotifyMessage(notifyData, "high", deviceToken)
            // Subscribed here rather than returned: the request runs on the io scheduler, and both
            // result actions run on the main thread.
            retf3.create(ServiceAPI::class.java)
                    .send(notifyMessage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(PushNotificationResponseAction, PushNotificationErrorAction)
        }
    }





    //MARK: MESSAGES
    override fun markMessageRead(query: ChatQuery.MarkMessagesRead): Observable<Any> {
        // All logic is in MarkMessageReadOnSubscribe, which gets this instance for database
        // access.
        return Observable.create(MarkMessageReadOnSubscribe(this, query))
    }

    override fun uploadChatFile(query: ChatQuery.UploadChatFile): Observable<APIResponse> {
        return Observable.create {
            // With no file, a null part is passed, and Retrofit leaves null parts out of the
            // multipart body.
            var chat_file: MultipartBody.Part? = null
            if (query.chat_file != null) {
                Log.i("Register", "Nombre del archivo " + query.chat_file.name)
                // Content is always sent as image/jpeg, whatever the file really is, in the form
                // field chat_file under the file's own name.
                val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), query.chat_file)
                chat_file = MultipartBody.Part.createFormData("chat_file", query.chat_file.name, requestFile)
            }
            // Schedulers.immediate() means the results are handled on the io thread that ran the
            // request. Both actions receive the outer subscriber.
            retf2.create(ServiceAPI::class.java).uploadChatFile(query.apiKey, chat_file)
                    .observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(UploadChatFileSuccessAction(it), UploadChatFileErrorAction(it))
        }
    }

    override fun getUserById(query: ChatQuery.GetUserById): Observable<UserResponse> {
        // Same pattern as uploadChatFile: the second client does the request on io, and the two
        // actions receive the outer subscriber.
        return Observable.create<UserResponse> {
            retf2.create(ServiceAPI::class.java).getUserById(query.apiKey, query.userId)
                    .observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(UserByIdSuccessAction(it), UserByIdErrorAction(it))
        }
    }




    /**
     * One-shot read of the contact's key under kUsers/userId/kBlocks. Any stored value means
     * BLOCKED and absence means NO_BLOCK; either way one item is emitted, then completion. A
     * cancelled read becomes onError.
     */
    override fun checkBlockContact(query: ChatQuery.CheckBlockContact): Observable<BlockContactStatus> {
        return Observable.create<BlockContactStatus> {
            val database = FirebaseDatabase.getInstance()
            val userRef = database.reference.child(kUsers).child(query.userId).child(kBlocks)
            userRef.child(query.contactId).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        it.onNext(BlockContactStatus.BLOCKED)
                        it.onCompleted()
                    } else {
                        it.onNext(BlockContactStatus.NO_BLOCK)
                        it.onCompleted()
                    }
                }

                override fun onCancelled(p0: DatabaseError) {
                    it.onError(p0.toException())
                }
            })
        }
    }

    /**
     * The block flag is written or removed first without waiting. Then the user's kConversations
     * node is read once. If it has a child for the contact, that child's kIsLocked is set to
     * isBlock. The emitted status always mirrors query.isBlock: for example, isBlock=false emits
     * NO_BLOCK even when no conversation exists.
     */
    override fun blockContact(query: ChatQuery.BlockContact): Observable<BlockContactStatus> {
        return Observable.create<BlockContactStatus> {
            if (query.isBlock) {
                val database = FirebaseDatabase.getInstance()
                val userRef = database.reference.child(kUsers).child(query.userId).child(kBlocks)
                // The stored value is true, but checkBlockContact tests only that the key exists.
                userRef.child(query.contactId).setValue(true)
            } else {
                val database = FirebaseDatabase.getInstance()
                val userRef = database.reference.child(kUsers).child(query.userId).child(kBlocks)
                // Removing the key makes checkBlockContact report NO_BLOCK.
                userRef.child(query.contactId).removeValue()
            }

            val database = FirebaseDatabase.getInstance()
            val userRef = database.reference.child(kUsers).child(query.userId).child(kConversations)
            userRef.addListenerForSingleValueEvent(object : ValueEventListener{
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.hasChild(query.contactId)){
                        userRef.child(query.contactId).child(kIsLocked).setValue(query.isBlock)
                        if (query.isBlock) {
                            it.onNext(BlockContactStatus.BLOCKED)
                        } else {
                            it.onNext(BlockContactStatus.NO_BLOCK)
                        }
                        it.onCompleted()
                    } else{
                        if (query.isBlock) {
                            it.onNext(BlockContactStatus.BLOCKED)
                        } else {
                            it.onNext(BlockContactStatus.NO_BLOCK)
                        }
                        it.onCompleted()
                    }
                }

                override fun onCancelled(p0: DatabaseError) {
                    it.onError(p0.toException())
                }

            })

        }
    }
}
