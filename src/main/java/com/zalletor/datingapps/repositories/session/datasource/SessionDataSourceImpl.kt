/*
 * Implements the session data source on top of a Retrofit REST backend and the Firebase Realtime
 * Database, turning each SessionQuery into an RxJava 1 Observable. REST operations wrap a
 * ServiceAPI call in Observable.create and hand the emitter to a paired OnNext/OnError handler.
 * Nothing is sent until the returned Observable is subscribed, and every new subscription repeats
 * the request. Firebase-backed operations delegate to OnSubscribe classes, and multi-step flows
 * such as adding a contact are chained with flatMap, so each step's emitted value becomes the next
 * step's input. Push notifications go out fire-and-forget through a separate Retrofit client whose
 * base URL, like the Firebase node names, lives in the companion object.
 */
package com.zalletor.datingapps.repositories.session.datasource

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.GsonBuilder
import com.zalletor.datingapps.model.query.SessionQuery
import com.zalletor.datingapps.model.response.AddFriendStatus
import com.zalletor.datingapps.model.response.BlockContactStatus
import com.zalletor.datingapps.model.response.ResponseType
import com.zalletor.datingapps.model.response.UpdateProfileStatus
import com.zalletor.datingapps.model.session.APIResponse
import com.zalletor.datingapps.model.session.LocationEntity
import com.zalletor.datingapps.model.session.NotifyData
import com.zalletor.datingapps.model.session.NotifyMessage
import com.zalletor.datingapps.model.session.RequestEntity
import com.zalletor.datingapps.model.session.SearchTagsAPIResponse
import com.zalletor.datingapps.model.session.TagAPIResponse
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserEntity
import com.zalletor.datingapps.model.session.UsersAPIResponse
import com.zalletor.datingapps.net.ServiceAPI
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The injected retrofit is the main backend client used by almost every REST call here. The three
 * extra Retrofit clients below are built inside this class against the companion's base URLs.
 */
class SessionDataSourceImpl(val retrofit: Retrofit, val firebaseAuth: FirebaseAuth) : SessionDataSource {
    var gson = GsonBuilder()
            .setLenient()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
    /**
     * Same Gson converter and RxJava 1 call adapter as the other built clients, pointed at
     * BASE_URL.
     */
    var retrofit2 = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(BASE_URL)
            .build()
    /**
     * Client for BASE_URL3. getCurrentLocation is the only method here that creates its ServiceAPI
     * from it.
     */
    var retrofit3 = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(BASE_URL3)
            .build()
    /**
     * Client for BASE_URL4. sendPushNotification uses it to post NotifyMessage payloads.
     */
    var retrofit4 = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(BASE_URL4)
            .build()

    /**
     * Registers by email. The caller never sees the raw server response: it is replaced by
     * whatever addUpdateUser emits for it.
     */
    override fun register(query: SessionQuery.Register): Observable<UserAPIResponse> {
        // The OnSubscribe lambda runs once per subscription. `it` is the downstream Subscriber,
        // which RegisterSuccess and RegisterFailure receive so they can forward the result or the
        // error.
        return Observable.create<UserAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            // Arguments are positional and must follow the order of the ServiceAPI.register
            // parameters.
            serviceAPI.register(query.firstName,
                    query.lastName,
                    query.email,
                    query.password,
                    query.gender,
                    "10"
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(RegisterSuccess(it), RegisterFailure(it))
        }.flatMap { userAPIResponse ->
            addUpdateUser(userAPIResponse)
        }
    }

    /**
     * Unlike register and registerFb, the sign-in response goes straight to the caller without
     * passing through addUpdateUser.
     */
    override fun signIn(query: SessionQuery.SignIn): Observable<UserAPIResponse> {
        return Observable.create<UserAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            // subscribeOn(io) runs the HTTP call off the main thread. observeOn(mainThread) then
            // delivers the response to SignInSuccess on the Android main thread.
            serviceAPI.login(query.email,
                    query.password
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(SignInSuccess(it), SignInFailure(it))
        }
    }

    /**
     * Social sign-up. Like register, its response is routed through addUpdateUser before reaching
     * the caller.
     */
    override fun registerFb(query: SessionQuery.RegisterFb): Observable<UserAPIResponse> {
        return Observable.create<UserAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.registerFb(
                    query.email,
                    query.social_id,
                    query.gender,
                    query.first_name,
                    query.last_name,
                    query.app
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(RegisterFbSuccess(it), RegisterFbFailure(it))
        }.flatMap { userAPIResponse ->
            addUpdateUser(userAPIResponse)
        }
    }

    /**
     * Every text field is turned into a text/plain multipart body as soon as this method is
     * called, not at subscription. The query's values are therefore captured at call time, and
     * later changes to query.user are not sent.
     */
    override fun updateProfile(query: SessionQuery.UpdateProfile): Observable<UserAPIResponse> {
        // The API key is passed as a plain value rather than a multipart body.
        val apiKey = query.user.api_key
        // The string template turns every value into text. For example, an age of 25 is sent as
        // "25", and a null field is sent as the literal text "null" rather than being omitted.
        val userId = RequestBody.create(MediaType.parse("text/plain"), "${query.user.id}")
        val firstName = RequestBody.create(MediaType.parse("text/plain"), "${query.user.first_name}")
        val lastName = RequestBody.create(MediaType.parse("text/plain"), "${query.user.last_name}")
        val email = RequestBody.create(MediaType.parse("text/plain"), "${query.user.email}")
        val gender = RequestBody.create(MediaType.parse("text/plain"), "${query.user.gender}")
        val avatar = RequestBody.create(MediaType.parse("text/plain"), "${query.user.avatar}")
        val photo = RequestBody.create(MediaType.parse("text/plain"), "${query.user.photo}")
        val lat = RequestBody.create(MediaType.parse("text/plain"), "${query.user.lat}")
        val lng = RequestBody.create(MediaType.parse("text/plain"), "${query.user.lng}")
        val age = RequestBody.create(MediaType.parse("text/plain"), "${query.user.age}")
        val comment = RequestBody.create(MediaType.parse("text/plain"), "${query.user.comment}")
        val iAmHereTo = RequestBody.create(MediaType.parse("text/plain"), "${query.user.i_am_here_to}")
        val tall = RequestBody.create(MediaType.parse("text/plain"), "${query.user.tall}")
        val salary = RequestBody.create(MediaType.parse("text/plain"), "${query.user.salary}")
        val birthday = RequestBody.create(MediaType.parse("text/plain"), "${query.user.birthday}")
        val relationship = RequestBody.create(MediaType.parse("text/plain"), "${query.user.relationship}")
        val drinking = RequestBody.create(MediaType.parse("text/plain"), "${query.user.drinking}")
        val smoking = RequestBody.create(MediaType.parse("text/plain"), "${query.user.smoking}")
        val living = RequestBody.create(MediaType.parse("text/plain"), "${query.user.living}")
        val kids = RequestBody.create(MediaType.parse("text/plain"), "${query.user.kids}")
        val education = RequestBody.create(MediaType.parse("text/plain"), "${query.user.education}")
        val job = RequestBody.create(MediaType.parse("text/plain"), "${query.user.job}")
        val company = RequestBody.create(MediaType.parse("text/plain"), "${query.user.company}")
        val app = RequestBody.create(MediaType.parse("text/plain"), "${query.user.app}")
        val snapUsername = RequestBody.create(MediaType.parse("text/plain"), "${query.user.snap_username}")
        val kikUsername = RequestBody.create(MediaType.parse("text/plain"), "${query.user.kik_username}")
        val instagramUsername = RequestBody.create(MediaType.parse("text/plain"), "${query.user.instagram_username}")
        val oovooUsername = RequestBody.create(MediaType.parse("text/plain"), "${query.user.oovoo_username}")
        val skypeUsername = RequestBody.create(MediaType.parse("text/plain"), "${query.user.skype_username}")
        val viberUsername = RequestBody.create(MediaType.parse("text/plain"), "${query.user.viber_username}")
        val interestedIn = RequestBody.create(MediaType.parse("text/plain"), "${query.user.interested_in}")
        val displayName = RequestBody.create(MediaType.parse("text/plain"), "${query.user.display_name}")
        val whoCanSeeMe = RequestBody.create(MediaType.parse("text/plain"), "${query.user.who_can_see_me}")
        val ageCanSeeMeFrom = RequestBody.create(MediaType.parse("text/plain"), "${query.user.age_range_can_see_me_from}")
        val ageCanSeeMeTo = RequestBody.create(MediaType.parse("text/plain"), "${query.user.age_range_can_see_me_to}")
        val isUpdated = RequestBody.create(MediaType.parse("text/plain"), "${query.user.is_updated}")
        val countryCode = RequestBody.create(MediaType.parse("text/plain"), "${query.user.country_code}")
        val userTags = RequestBody.create(MediaType.parse("text/plain"), "${query.user.user_tags}")
        // These stay null when the query carries no file. Retrofit then leaves the corresponding
        // optional multipart part out of the request.
        var avatarFile: MultipartBody.Part? = null
        var avatarFileRQ: RequestBody? = null
        var photoFile: MultipartBody.Part? = null
        var photoFileRQ: RequestBody? = null
        // The avatar part is built only when query.avatar is non-null. It always uses the form
        // field name "avatar_file" and media type image/jpeg, whatever the file's real format.
        query.avatar?.let {
            Log.i("Register", "Nombre del archivo " + it.name)
            val existe = it.exists()
            if (existe) {
                print("exist")
            }
            avatarFileRQ = RequestBody.create(MediaType.parse("image/jpeg"), it)
            // The part's filename is the local file's name, taken from the File object.
            avatarFile = MultipartBody.Part.createFormData("avatar_file",
                    it.getName(),
                    avatarFileRQ)
        }
        // Same handling as the avatar, under the form field name "photo_file".
        query.photo?.let {
            Log.i("Register", "Nombre del archivo " + it.name)
            photoFileRQ = RequestBody.create(MediaType.parse("image/jpeg"), it)
            photoFile = MultipartBody.Part.createFormData("photo_file",
                    it.getName(),
                    photoFileRQ)
        }
        // Collects the same text bodies keyed by their form field names, plus the raw file bodies
        // when present.
        val mapOptions: HashMap<String, RequestBody> = hashMapOf()
        mapOptions["user_id"] = userId
        mapOptions["first_name"] = firstName
        mapOptions["last_name"] = lastName
        mapOptions["email"] = email
        mapOptions["gender"] = gender
        mapOptions["lat"] = lat
        mapOptions["lng"] = lng
        mapOptions["age"] = age
        mapOptions["avatar"] = avatar
        mapOptions["photo"] = photo
        mapOptions["comment"] = comment
        mapOptions["i_am_here_to"] = iAmHereTo
        mapOptions["tall"] = tall
        mapOptions["salary"] = salary
        mapOptions["birthday"] = birthday
        mapOptions["relationship"] = relationship
        mapOptions["drinking"] = drinking
        mapOptions["smoking"] = smoking
        mapOptions["living"] = living
        mapOptions["kids"] = kids
        mapOptions["education"] = education
        mapOptions["job"] = job
        mapOptions["company"] = company
        mapOptions["app"] = app
        mapOptions["snap_username"] = snapUsername
        mapOptions["kik_username"] = kikUsername
        mapOptions["instagram_username"] = instagramUsername
        mapOptions["oovoo_username"] = oovooUsername
        mapOptions["skype_username"] = skypeUsername
        mapOptions["viber_username"] = viberUsername
        mapOptions["interested_in"] = interestedIn
        mapOptions["display_name"] = displayName
        mapOptions["who_can_see_me"] = whoCanSeeMe
        mapOptions["age_range_can_see_me_from"] = ageCanSeeMeFrom
        mapOptions["age_range_can_see_me_to"] = ageCanSeeMeTo
        mapOptions["is_updated"] = isUpdated
        mapOptions["country_code"] = countryCode
        mapOptions["user_tags"] = userTags
        avatarFileRQ?.let {
            mapOptions["avatar_file"] = it
        }
        photoFileRQ?.let {
            mapOptions["photo_file"] = it
        }
        val currentTime = System.currentTimeMillis() / 1000
        // The request is sent only when the caller subscribes to the returned Observable, reusing
        // the bodies prepared above.
        return Observable.create<UserAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            // Parameters are matched by position to the ServiceAPI.updateProfile signature, so any
            // reordering here must be mirrored there. avatarFile and photoFile come last and may
            // be null.
            serviceAPI.updateProfile(apiKey,
                    userId, firstName, lastName, email, gender,
                    lat, lng, age, avatar, photo, comment,
                    iAmHereTo, tall, salary, birthday, relationship,
                    drinking, smoking, living, kids, education,
                    job, company, app, snapUsername, kikUsername,
                    instagramUsername, oovooUsername, skypeUsername,
                    viberUsername, interestedIn, displayName, whoCanSeeMe,
                    ageCanSeeMeFrom, ageCanSeeMeTo, isUpdated, countryCode,
                    userTags, avatarFile, photoFile
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(ProfileResponseAction(it), ProfileErrorAction(it))
        }.flatMap { userAPIResponse ->
            addUpdateUser(userAPIResponse)
        }
    }

    /**
     * Fetches one user's details from the backend. The result is delivered on the io thread.
     */
    override fun getUserDetailByUserId(query: SessionQuery.GetUserDetailByUserId): Observable<UserAPIResponse> {
        return Observable.create<UserAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.getUserDetailByUserId(query.apiKey,
                    query.userId
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(GetUserDetailOnNext(it), GetUserDetailOnError(it))
        }
    }

    /**
     * Paged search of nearby users. Position, age range, gender, photo and country filters, plus
     * the page number, are forwarded unchanged to the server.
     */
    override fun getNearbyUsers(query: SessionQuery.GetNearbyUsers): Observable<UsersAPIResponse> {
        return Observable.create<UsersAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.getNearbyUsers(query.apiKey,
                    query.user_id,
                    query.lat,
                    query.lng,
                    query.filter_age_range_from,
                    query.filter_age_range_to,
                    query.gender,
                    query.filter_photo,
                    query.filter_country_code,
                    query.page
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(GetNearbyUsersOnNext(it), GetNearbyUsersOnError(it))
        }
    }

    /**
     * Takes the same filter and paging parameters as getNearbyUsers but calls the getGlobalbyUsers
     * endpoint.
     */
    override fun getGlobalbyUsers(query: SessionQuery.GetGlobalbyUsers): Observable<UsersAPIResponse> {
        return Observable.create<UsersAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.getGlobalbyUsers(query.apiKey,
                    query.user_id,
                    query.lat,
                    query.lng,
                    query.filter_age_range_from,
                    query.filter_age_range_to,
                    query.gender,
                    query.filter_photo,
                    query.filter_country_code,
                    query.page
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(GetGlobalbyUsersOnNext(it), GetGlobalbyUsersOnError(it))
        }
    }

    /**
     * Deletes a user on the backend. The APIResponse is delivered on the io thread.
     */
    override fun deleteUser(query: SessionQuery.DeleteUser): Observable<APIResponse> {
        return Observable.create<APIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.deleteUser(query.apiKey,
                    query.userId
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(DeleteUserOnNext(it), DeleteUserOnError(it))
        }
    }

    /**
     * Also passes query.country_code alongside filter_country_code, which the other user-list
     * queries do not send.
     */
    override fun getInteredUsers(query: SessionQuery.GetInteredUsers): Observable<UsersAPIResponse> {
        return Observable.create<UsersAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.getInteredUsers(query.apiKey,
                    query.user_id,
                    query.lat,
                    query.lng,
                    query.filter_age_range_from,
                    query.filter_age_range_to,
                    query.gender,
                    query.filter_photo,
                    query.filter_country_code,
                    query.country_code,
                    query.page
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(GetInteredUsersOnNext(it), GetInteredUsersOnError(it))
        }
    }

    /**
     * User-list query that calls the getUsersLikeMe endpoint with the same filter set as
     * getNearbyUsers.
     */
    override fun getUsersLikeMe(query: SessionQuery.GetUsersLikeMe): Observable<UsersAPIResponse> {
        return Observable.create<UsersAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.getUsersLikeMe(query.apiKey,
                    query.user_id,
                    query.lat,
                    query.lng,
                    query.filter_age_range_from,
                    query.filter_age_range_to,
                    query.gender,
                    query.filter_photo,
                    query.filter_country_code,
                    query.page
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(GetUsersLikeMeSuccess(it), GetUsersLikeMeFailure(it))
        }
    }

    /**
     * User-list query that calls the getVisitorUsers endpoint with the same filter set as
     * getNearbyUsers.
     */
    override fun getVisitorUsers(query: SessionQuery.GetVisitorUsers): Observable<UsersAPIResponse> {
        return Observable.create<UsersAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.getVisitorUsers(query.apiKey,
                    query.user_id,
                    query.lat,
                    query.lng,
                    query.filter_age_range_from,
                    query.filter_age_range_to,
                    query.gender,
                    query.filter_photo,
                    query.filter_country_code,
                    query.page
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(GetVisitorUsersSuccess(it), GetVisitorUsersFailure(it))
        }
    }

    /**
     * Sends a report against user_report_id, tagged with query.type, on behalf of query.user_id.
     */
    override fun reportUser(query: SessionQuery.ReportUser): Observable<APIResponse> {
        return Observable.create<APIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.reportUser(query.apiKey,
                    query.user_report_id,
                    query.type,
                    query.user_id
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(ReportUserSuccess(it), ReportUserFailure(it))
        }
    }

    /**
     * Creates a tag by name for the given user. The result is emitted as a TagAPIResponse.
     */
    override fun createTag(query: SessionQuery.CreateTag): Observable<TagAPIResponse> {
        return Observable.create<TagAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.createTag(query.apiKey,
                    query.name,
                    query.user_id
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(CreateTagSuccessAction(it), CreateTagErrorAction(it))
        }
    }

    /**
     * Searches tags by name. The response type differs from the single-tag calls.
     */
    override fun searchTags(query: SessionQuery.SearchTags): Observable<SearchTagsAPIResponse> {
        return Observable.create<SearchTagsAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.searchTags(query.apiKey,
                    query.name
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(SearchTagsSuccess(it), SearchTagsFailure(it))
        }
    }

    /**
     * Removes the tag identified by tag_id for the given user.
     */
    override fun deleteTag(query: SessionQuery.DeleteTag): Observable<TagAPIResponse> {
        return Observable.create<TagAPIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.deleteTag(query.apiKey,
                    query.tag_id,
                    query.user_id
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(DeleteTagOnNext(it), DeleteTagOnError(it))
        }
    }

    /**
     * The query is not consumed: SignOutOnSubscribe is a single OnSubscribe object shared by every
     * call and subscription.
     */
    override fun signOut(query: SessionQuery.SignOut): Observable<UserAPIResponse> {
        return Observable.create(SignOutOnSubscribe)
    }

    /**
     * Private overload used after register, registerFb and updateProfile. Each call creates a
     * fresh AddUpdateUserOnSubscribe around the response it receives.
     */
    private fun addUpdateUser(userAPIResponse: UserAPIResponse): Observable<UserAPIResponse> {
        return Observable.create(AddUpdateUserOnSubscribe(userAPIResponse))
    }

    /**
     * Entry point of a four-step contact flow: AddUpdateContactOnSubscribe, then checkExistRequest,
     * sendRequestContact, acceptContact and finally deleteRequest. Each step's emitted value is
     * handed to the next via flatMap, and only deleteRequest's output reaches the caller.
     */
    override fun addUpdateContact(query: SessionQuery.AddUpdateContact): Observable<AddFriendStatus> {
        return Observable.create(
                AddUpdateContactOnSubscribe(query)
        ).flatMap { contact ->
            checkExistRequest(contact, query)
        }
    }

    /**
     * This overload is chosen because query is an AddUpdateContact. The contact value from the
     * previous step is typed Any? and is interpreted by CheckExistRequestOnSubscribe.
     */
    fun checkExistRequest(contact: Any?, query: SessionQuery.AddUpdateContact): Observable<AddFriendStatus> {
        return Observable.create(
                CheckExistRequestOnSubscribe(contact, query)
        ).flatMap { status ->
            sendRequestContact(status, query)
        }
    }

    /**
     * Third step of the add-contact chain. Whatever ContactStatusOnSubscribe emits is
     * forwarded to acceptContact.
     */
    fun sendRequestContact(contact: Any?, query: SessionQuery.AddUpdateContact): Observable<AddFriendStatus> {
        return Observable.create(
                ContactStatusOnSubscribe(contact, query)
        ).flatMap { status ->
            acceptContact(status, query)
        }
    }

    /**
     * Fourth step. Its emitted status must be an AddFriendStatus, because deleteRequest casts it
     * without a check.
     */
    fun acceptContact(status: Any?, query: SessionQuery.AddUpdateContact): Observable<AddFriendStatus> {
        return Observable.create(
                AcceptContactWithStatusOnSubscribe(status, query)
        ).flatMap { status ->
            deleteRequest(status, query)
        }
    }

    /**
     * Final step of the add-contact chain. It either tears down the accepted request or reports
     * that a request was sent, and notifies the contact by push in both cases.
     */
    fun deleteRequest(status: Any?, query: SessionQuery.AddUpdateContact): Observable<AddFriendStatus> {
        return Observable.create(object : Observable.OnSubscribe<AddFriendStatus> {
            override fun call(observer: Subscriber<in AddFriendStatus>) {
                // Precondition: status must be a non-null AddFriendStatus, otherwise this cast
                // throws inside the subscription.
                val friendStatus = status as AddFriendStatus
                if (friendStatus == AddFriendStatus.ACCEPT_CONTACT) {
                    // Remove the pending request on both sides once it has been accepted
                    val firebase = FirebaseDatabase.getInstance()
                    // For example, with userId "a" and contactId "b" this removes
                    // users/a/requests/b, and the next block removes users/b/requests/a. The
                    // removeValue tasks are not awaited.
                    val users = firebase.reference.child(SessionDataSourceImpl.kUsers)
                            .child(query.userId)
                            .child(SessionDataSourceImpl.kRequests)
                            .child(query.contactId)
                            .removeValue()
                    val firebase2 = FirebaseDatabase.getInstance()
                    val users2 = firebase2.reference.child(SessionDataSourceImpl.kUsers)
                            .child(query.contactId)
                            .child(SessionDataSourceImpl.kRequests)
                            .child(query.userId)
                            .removeValue()
                    // Emitted right after the removals are issued, so subscribers may see
                    // DELETED_REQUEST before Firebase has confirmed the deletes.
                    observer.onNext(AddFriendStatus.DELETED_REQUEST)
                    observer.onCompleted()
                    // The push is sent only when the contact's device token is non-null and
                    // non-empty. The "Confirmed" message names the sender via query.myName.
                    if (query.token != null && query.token!!.isEmpty().not()) {
                        sendPushNotification("Confirmed", "${query.myName} accepted your request", "sound1", query.token!!)
                    }
                } else {
                    // Any status other than ACCEPT_CONTACT takes this branch and is reported as
                    // SENT_REQUEST.
                    observer.onNext(AddFriendStatus.SENT_REQUEST)
                    observer.onCompleted()
                    // Fired after completion. The notification's outcome never affects what the
                    // caller received.
                    if (query.token != null && query.token!!.isEmpty().not()) {
                        sendPushNotification("Add friend", "${query.myName} has sent request", "sound1", query.token!!)
                    }
                }
            }
        })
    }

    /**
     * Read-only counterpart of addUpdateContact. CheckExistContactOnSubscribe's result goes to the
     * CheckExistContact overload of checkExistRequest, and the chain stops there.
     */
    override fun checkExistContact(query: SessionQuery.CheckExistContact): Observable<AddFriendStatus> {
        return Observable.create(
                CheckExistContactOnSubscribe(query)
        ).flatMap { contact ->
            checkExistRequest(contact, query)
        }
    }

    /**
     * Overload chosen by the CheckExistContact query type. It ends the chain with
     * CheckExistRequestFromContactOnSubscribe's status and sends no request.
     */
    fun checkExistRequest(contact: Any?, query: SessionQuery.CheckExistContact): Observable<AddFriendStatus> {
        return Observable.create(
                CheckExistRequestFromContactOnSubscribe(contact, query)
        )
    }

    /**
     * Public variant taking its own query type. It runs CheckExistRequestQueryOnSubscribe alone,
     * outside any chain.
     */
    override fun checkExistRequest(query: SessionQuery.CheckExistRequest): Observable<AddFriendStatus> {
        return Observable.create(
                CheckExistRequestQueryOnSubscribe(query)
        )
    }

    /**
     * Standalone request sending without the existence checks or acceptance step of
     * addUpdateContact.
     */
    override fun sendRequestContact(query: SessionQuery.SendRequestContact): Observable<AddFriendStatus> {
        return Observable.create(
                SendRequestOnSubscribe(query)
        )
    }

    /**
     * Standalone acceptance. Unlike the chained acceptContact, no request cleanup or push follows
     * it here.
     */
    override fun acceptContact(query: SessionQuery.AcceptContact): Observable<AddFriendStatus> {
        return Observable.create(
                AcceptContactOnSubscribe(query)
        )
    }

    /**
     * Emits whatever AddFriendStatus DeleteContactOnSubscribe produces for the query.
     */
    override fun deleteContact(query: SessionQuery.DeleteContact): Observable<AddFriendStatus> {
        return Observable.create(
                DeleteContactOnSubscribe(query)
        )
    }

    /**
     * Standalone request removal driven by DeleteRequestOnSubscribe, separate from the chained
     * deleteRequest that cleans up after acceptance.
     */
    override fun deleteRequest(query: SessionQuery.DeleteRequest): Observable<AddFriendStatus> {
        return Observable.create(
                DeleteRequestOnSubscribe(query)
        )
    }

    /**
     * Two steps: CheckUpdateProfileOnSubscribe emits a value typed Any, which is then paired with
     * query.userEntity in the private addUpdateUser overload.
     */
    override fun checkUpdateProfile(query: SessionQuery.CheckUpdateProfile): Observable<UpdateProfileStatus> {
        return Observable.create(
                CheckUpdateProfileOnSubscribe(query)
        ).flatMap { isUpdate: Any ->
            addUpdateUser(isUpdate, query.userEntity)
        }
    }

    /**
     * Overload selected by its (Any, UserEntity) arguments. It emits an UpdateProfileStatus rather
     * than a UserAPIResponse.
     */
    private fun addUpdateUser(isUpdate: Any, user: UserEntity): Observable<UpdateProfileStatus> {
        return Observable.create(
                AddUpdateUserWithStatusOnSubscribe(isUpdate, user)
        )
    }

    /**
     * Emits the BlockContactStatus produced by CheckBlockContactOnSubscribe for the query.
     */
    override fun checkBlockContact(query: SessionQuery.CheckBlockContact): Observable<BlockContactStatus> {
        return Observable.create(
                CheckBlockContactOnSubscribe(query)
        )
    }

    /**
     * Emits the BlockContactStatus produced by BlockContactOnSubscribe for the query.
     */
    override fun blockContact(query: SessionQuery.BlockContact): Observable<BlockContactStatus> {
        return Observable.create(
                BlockContactOnSubscribe(query)
        )
    }

    /**
     * Records a dislike of contactId by userId. The result is delivered on the Android main
     * thread, unlike the io-thread delivery of most other calls.
     */
    override fun updateDislikeUser(query: SessionQuery.UpdateDislikeUser): Observable<APIResponse> {
        return Observable.create<APIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.updateDislikeUser(query.apiKey,
                    query.userId,
                    query.contactId
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(UpdateDislikeSuccess(it), DislikeUserErrorAction(it))
        }
    }

    /**
     * Records a like of contactId by userId, with main-thread delivery like updateDislikeUser.
     */
    override fun updateLikeUser(query: SessionQuery.UpdateLikeUser): Observable<APIResponse> {
        return Observable.create<APIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.updateLikeUser(query.apiKey,
                    query.userId,
                    query.contactId
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(LikeUserResponseAction(it), LikeUserErrorAction(it))
        }
    }

    /**
     * Sends the push-notification switches, the visibility age range and the sound choice in one
     * request. Results are delivered on the main thread.
     */
    override fun updateSetting(query: SessionQuery.UpdateSetting): Observable<APIResponse> {
        return Observable.create<APIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.updateSetting(query.apiKey,
                    query.user_id,
                    query.push_notification_chat,
                    query.push_notification_visitor,
                    query.push_notification_like,
                    query.age_range_can_see_me_from,
                    query.age_range_can_see_me_to,
                    query.sound
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(SettingResponseAction(it), SettingErrorAction(it))
        }
    }

    /**
     * Two steps: CheckAndCreateChanelOnSubscribe emits a channel id, which may be null, and the
     * overload below turns it into the final String.
     */
    override fun checkAndCreateChanel(query: SessionQuery.CheckAndCreateChanel): Observable<String> {
        return Observable.create(
                CheckAndCreateChanelOnSubscribe(query)
        ).flatMap { channelId: String? ->
            checkAndCreateChanel(channelId, query)
        }
    }

    /**
     * Overload receiving the possibly null id from the first step. CreateChanelOnSubscribe
     * decides what to emit for it.
     */
    fun checkAndCreateChanel(channelId: String?, query: SessionQuery.CheckAndCreateChanel): Observable<String> {
        return Observable.create(
                CreateChanelOnSubscribe(channelId, query)
        )
    }

    /**
     * The query is not used. The location comes from a parameterless json() call.
     */
    override fun getCurrentLocation(query: SessionQuery.GetCurrentLocation): Observable<LocationEntity> {
        return Observable.create<LocationEntity> {
            // Uses retrofit3, so the request goes to BASE_URL3 rather than the main backend.
            val serviceAPI = retrofit3.create(ServiceAPI::class.java)
            serviceAPI.json()
                    .observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(GetCurrentLocationOnNext(it), GetCurrentLocationOnError(it))
        }
    }

    /**
     * Sends the given latitude and longitude for user_id to the main backend.
     */
    override fun updateLocation(query: SessionQuery.UpdateLocation): Observable<APIResponse> {
        return Observable.create<APIResponse> {
            val serviceAPI = retrofit.create(ServiceAPI::class.java)
            serviceAPI.updateLocation(query.apiKey,
                    query.user_id,
                    query.lat,
                    query.lng
            ).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(LocationResponseAction(it), LocationErrorAction(it))
        }
    }

    /**
     * TokenUpdateOnSubscribe receives this instance along with the query, so it can call back into
     * this data source.
     */
    override fun updateToken(query: SessionQuery.UpdateToken): Observable<APIResponse> {
        return Observable.create(TokenUpdateOnSubscribe(this, query))
    }

    /**
     * GetRequestsOnSubscribe may emit several (RequestEntity, ResponseType) pairs. Each is expanded
     * into a user lookup, and flatMap merges the lookups, so results can arrive in a different
     * order than the requests.
     */
    override fun getRequests(query: SessionQuery.GetRequests): Observable<Pair<User, ResponseType>> {
        return Observable.create(
                GetRequestsOnSubscribe(query)
        ).flatMap { request: Pair<RequestEntity, ResponseType> ->
            getUserRequest(request.first, request.second)
        }
    }

    /**
     * Each emitted pair's first value is a user id. A null id throws at the !! before the lookup
     * starts.
     */
    override fun getBlockedUsers(query: SessionQuery.GetBlockedUsers): Observable<Pair<User, ResponseType>> {
        return Observable.create(
                GetBlockedUsersOnSubscribe(query)
        ).flatMap { pair ->
            getUserBlocked(pair.first!!, pair.second)
        }
    }

    /**
     * Receives this instance so GetUserBlockedOnSubscribe can use the data source for the lookup.
     * The responseType is carried through to the emitted pair.
     */
    private fun getUserBlocked(userId: String, responseType: ResponseType): Observable<Pair<User, ResponseType>> {
        return Observable.create(GetUserBlockedOnSubscribe(this, userId, responseType))
    }

    /**
     * Like getUserBlocked, but resolves the user behind a RequestEntity.
     */
    private fun getUserRequest(request: RequestEntity, responseType: ResponseType): Observable<Pair<User, ResponseType>> {
        return Observable.create(GetUserRequestOnSubscribe(this, request, responseType))
    }

    /**
     * Fire-and-forget: nothing is returned to the caller, and the outcome is only seen by
     * SendPushNotificationSuccess and SendPushNotificationFailure.
     */
    private fun sendPushNotification(title: String, body: String, sound: String, deviceToken: String) {
        // An empty token means no notification is built and no request is made.
        if (deviceToken.isEmpty().not()) {
            val notiData = NotifyData(title, body, sound)
            // The message is always sent with priority "high" to the single device token given.
            val notimessage = NotifyMessage(notiData, "high", deviceToken)
            val serviceAPI = retrofit4.create(ServiceAPI::class.java)
            // Created from retrofit4, so the send call goes to BASE_URL4.
            serviceAPI.send(notimessage).observeOn(Schedulers.immediate())
                    .subscribeOn(Schedulers.io())
                    .subscribe(SendPushNotificationSuccess, SendPushNotificationFailure)
        }
    }

    /**
     * The values are readable everywhere but can only be reassigned inside this class.
     */
    companion object {
        /**
         * Base URL of the main backend client injected as retrofit. The built retrofit2 client
         * uses it too.
         */
        var BASE_URL = System.getProperty("datingapps.url.sessiondb", "https://datingapps-db.example/")
            private set
        /**
         * Base URL of retrofit3, used only for getCurrentLocation.
         */
        var BASE_URL3 = System.getProperty("datingapps.url.geoip", "https://freegeoip.net/")
            private set
        /**
         * Base URL of retrofit4, used only for push sends.
         */
        var BASE_URL4 = System.getProperty("datingapps.url.fcm", "https://fcm.googleapis.com/fcm/")
            private set
        /**
         * The k-prefixed values are child-node names in the Firebase tree. Paths here are built as
         * kUsers/{userId}/kRequests/{contactId}, so renaming one changes which nodes are read or
         * removed.
         */
        var kUsers = "users"
            private set
        var kContacts = "contacts"
            private set
        var kInformation = "information"
            private set
        var kRequests = "requests"
            private set
        var kName = "name"
            private set
        var kCreatedAt = "createdAt"
            private set
        var kMessage = "message"
            private set
        var kConversations = "conversations"
            private set
        var kBlocks = "blocks"
            private set
        var kDeviceToken = "deviceToken"
            private set
        var kIsLocked = "isLocked"
            private set
        var kChannels = "channels"
            private set
        var kLocation = "location"
            private set
        var kType = "type"
            private set
        var kIsRead = "isRead"
            private set
        var kMessages = "messages"
            private set
        var kIsPrivate = "isPrivate"
            private set
        var kIsNotification = "isNotification"
            private set
    }
}
