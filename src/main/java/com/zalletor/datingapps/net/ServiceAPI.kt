/*
 * Declares the Retrofit endpoints of the app's backend for accounts, profiles, tags, likes,
 * reports, user lists, location, device tokens and settings, plus a notification send and a
 * location lookup. Most calls are form-encoded POSTs, while profile updates and chat uploads are
 * multipart. Apart from send, json, register, login and registerFb, every call takes the
 * Authorization header value as its first argument, so a caller needs that value before using
 * them. The five user-list calls share one filter and paging field set, and each method returns an
 * Observable that issues its request on subscription.
 */
package com.zalletor.datingapps.net

import com.zalletor.datingapps.model.session.APIResponse
import com.zalletor.datingapps.model.session.LocationEntity
import com.zalletor.datingapps.model.session.NotifyMessage
import com.zalletor.datingapps.model.session.SearchTagsAPIResponse
import com.zalletor.datingapps.model.session.TagAPIResponse
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UserResponse
import com.zalletor.datingapps.model.session.UsersAPIResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import rx.Observable

interface ServiceAPI {

    /**
     * Both headers are fixed at compile time, so every send request carries the same Authorization
     * value, unlike the other calls, whose Authorization comes in per call.
     */
    @Headers("Content-Type: application/json",
            "Authorization:key=YOUR_SERVER_KEY")
    @POST("send")
    fun send(@Body body: NotifyMessage): Observable<APIResponse>

    /**
     * Takes no arguments, so the LocationEntity returned depends only on what the server answers
     * for this relative path.
     */
    @GET("json")
    fun json(): Observable<LocationEntity>

    @FormUrlEncoded
    @POST("register")
    fun register(@Field("first_name") first_name: String,
                 @Field("last_name") last_name: String,
                 @Field("email") email: String,
                 @Field("password") password: String,
                 @Field("gender") gender: Int,
                 @Field("app") app: String): Observable<UserAPIResponse>

    @FormUrlEncoded
    @POST("login")
    fun login(@Field("email") email: String,
              @Field("password") password: String): Observable<UserAPIResponse>

    /**
     * Sends social_id where register sends a password, alongside the same name, gender and app
     * fields.
     */
    @FormUrlEncoded
    @POST("registerFb")
    fun registerFb(@Field("email") email: String,
                   @Field("social_id") social_id: String,
                   @Field("gender") gender: Int,
                   @Field("first_name") first_name: String,
                   @Field("last_name") last_name: String,
                   @Field("app") app: String): Observable<UserAPIResponse>

    /**
     * Uses POST with a form body even though it only looks a user up; it returns UserResponse,
     * while getUserDetailByUserId returns UserAPIResponse for the same user_id.
     */
    @FormUrlEncoded
    @POST("getUserById")
    fun getUserById(@Header("Authorization") authorization: String,
                    @Field("user_id") user_id: Int): Observable<UserResponse>

    @FormUrlEncoded
    @POST("getUserDetailByUserId")
    fun getUserDetailByUserId(@Header("Authorization") authorization: String,
                              @Field("user_id") user_id: Int): Observable<UserAPIResponse>

    @FormUrlEncoded
    @POST("createTag")
    fun createTag(@Header("Authorization") authorization: String,
                  @Field("tag") tag: String,
                  @Field("user_id") user_id: Int): Observable<TagAPIResponse>

    /**
     * Deletes by tag_id, the id of the tag, not by its text as createTag sends it.
     */
    @FormUrlEncoded
    @POST("deleteTag")
    fun deleteTag(@Header("Authorization") authorization: String,
                  @Field("tag_id") tag_id: Int,
                  @Field("user_id") user_id: Int): Observable<TagAPIResponse>

    @Multipart
    @POST("uploadChatFile")
    fun uploadChatFile(@Header("Authorization") authorization: String,
                       @Part chat_file: MultipartBody.Part?): Observable<APIResponse>

    @FormUrlEncoded
    @POST("deleteUser")
    fun deleteUser(@Header("Authorization") authorization: String,
                   @Field("user_id") user_id: Int): Observable<APIResponse>

    /**
     * type is sent as a plain integer, and user_report_id and user_id are separate form fields.
     */
    @FormUrlEncoded
    @POST("reportUser")
    fun reportUser(@Header("Authorization") authorization: String,
                   @Field("user_report_id") user_report_id: Int,
                   @Field("type") type: Int,
                   @Field("user_id") user_id: Int): Observable<APIResponse>

    @Multipart
    @POST("updateProfile")
    fun updateProfile(@Header("Authorization") authorization: String,
                      @Part("user_id") user_id: RequestBody,
                      @Part("first_name") first_name: RequestBody,
                      @Part("last_name") last_name: RequestBody,
                      @Part("email") email: RequestBody,
                      @Part("gender") gender: RequestBody,
                      @Part("lat") lat: RequestBody,
                      @Part("lng") lng: RequestBody,
                      @Part("age") age: RequestBody,
                      @Part("avatar") avatar: RequestBody,
                      @Part("photo") photo: RequestBody,
                      @Part("comment") comment: RequestBody,
                      @Part("i_am_here_to") i_am_here_to: RequestBody,
                      @Part("tall") tall: RequestBody,
                      @Part("salary") salary: RequestBody,
                      @Part("birthday") birthday: RequestBody,
                      @Part("relationship") relationship: RequestBody,
                      @Part("drinking") drinking: RequestBody,
                      @Part("smoking") smoking: RequestBody,
                      @Part("living") living: RequestBody,
                      @Part("kids") kids: RequestBody,
                      @Part("education") education: RequestBody,
                      @Part("job") job: RequestBody,
                      @Part("company") company: RequestBody,
                      @Part("app") app: RequestBody,
                      @Part("snap_username") snap_username: RequestBody,
                      @Part("kik_username") kik_username: RequestBody,
                      @Part("instagram_username") instagram_username: RequestBody,
                      @Part("oovoo_username") oovoo_username: RequestBody,
                      @Part("skype_username") skype_username: RequestBody,
                      @Part("viber_username") viber_username: RequestBody,
                      @Part("interested_in") interested_in: RequestBody,
                      @Part("display_name") display_name: RequestBody,
                      @Part("who_can_see_me") who_can_see_me: RequestBody,
                      @Part("age_range_can_see_me_from") age_range_can_see_me_from: RequestBody,
                      @Part("age_range_can_see_me_to") age_range_can_see_me_to: RequestBody,
                      @Part("is_updated") is_updated: RequestBody,
                      @Part("country_code") country_code: RequestBody,
                      @Part("user_tags") user_tags: RequestBody,
                      @Part avatar_file: MultipartBody.Part?,
                      @Part photo_file: MultipartBody.Part?): Observable<UserAPIResponse>

    /**
     * The name field is sent exactly as given; any matching or paging is left to the server.
     */
    @FormUrlEncoded
    @POST("searchTags")
    fun searchTags(@Header("Authorization") authorization: String, @Field("name") name: String): Observable<SearchTagsAPIResponse>

    @FormUrlEncoded
    @POST("updateLikeUser")
    fun updateLikeUser(@Header("Authorization") authorization: String,
                       @Field("user_like_id") user_like_id: Int,
                       @Field("user_id") user_id: Int): Observable<APIResponse>

    /**
     * Uses the same user_like_id field name as updateLikeUser; only the path tells the two actions
     * apart.
     */
    @FormUrlEncoded
    @POST("updateDislikeUser")
    fun updateDislikeUser(@Header("Authorization") authorization: String,
                          @Field("user_like_id") user_like_id: Int,
                          @Field("user_id") user_id: Int): Observable<APIResponse>

    /**
     * The request goes to getGlobalUsers, whatever the Kotlin method is called; lat and lng
     * Doubles are sent as their text form, so 48.85 is sent as lat=48.85, and page picks one page
     * of results.
     */
    @FormUrlEncoded
    @POST("getGlobalUsers")
    fun getGlobalbyUsers(@Header("Authorization") authorization: String,
                         @Field("user_id") user_id: Int,
                         @Field("lat") lat: Double,
                         @Field("lng") lng: Double,
                         @Field("filter_age_range_from") filter_age_range_from: Int,
                         @Field("filter_age_range_to") filter_age_range_to: Int,
                         @Field("gender") gender: Int,
                         @Field("filter_photo") filter_photo: Int,
                         @Field("filter_country_code") filter_country_code: String,
                         @Field("page") page: Int): Observable<UsersAPIResponse>

    /**
     * Takes the same ten arguments in the same order as getGlobalbyUsers, so callers can share the
     * code that builds them and only the path changes.
     */
    @FormUrlEncoded
    @POST("getNearbyUsers")
    fun getNearbyUsers(@Header("Authorization") authorization: String,
                         @Field("user_id") user_id: Int,
                         @Field("lat") lat: Double,
                         @Field("lng") lng: Double,
                         @Field("filter_age_range_from") filter_age_range_from: Int,
                         @Field("filter_age_range_to") filter_age_range_to: Int,
                         @Field("gender") gender: Int,
                         @Field("filter_photo") filter_photo: Int,
                         @Field("filter_country_code") filter_country_code: String,
                         @Field("page") page: Int): Observable<UsersAPIResponse>

    @FormUrlEncoded
    @POST("getUsersLikeMe")
    fun getUsersLikeMe(@Header("Authorization") authorization: String,
                       @Field("user_id") user_id: Int,
                       @Field("lat") lat: Double,
                       @Field("lng") lng: Double,
                       @Field("filter_age_range_from") filter_age_range_from: Int,
                       @Field("filter_age_range_to") filter_age_range_to: Int,
                       @Field("gender") gender: Int,
                       @Field("filter_photo") filter_photo: Int,
                       @Field("filter_country_code") filter_country_code: String,
                       @Field("page") page: Int): Observable<UsersAPIResponse>

    /**
     * Unlike the other list calls, this one sends country_code as well as filter_country_code, so
     * it takes one more String before page.
     */
    @FormUrlEncoded
    @POST("getInteredUsers")
    fun getInteredUsers(@Header("Authorization") authorization: String,
                        @Field("user_id") user_id: Int,
                        @Field("lat") lat: Double,
                        @Field("lng") lng: Double,
                        @Field("filter_age_range_from") filter_age_range_from: Int,
                        @Field("filter_age_range_to") filter_age_range_to: Int,
                        @Field("gender") gender: Int,
                        @Field("filter_photo") filter_photo: Int,
                        @Field("filter_country_code") filter_country_code: String,
                        @Field("country_code") country_code: String,
                        @Field("page") page: Int) : Observable<UsersAPIResponse>

    /**
     * Same filter and paging fields as getUsersLikeMe, sent to the visitor list path.
     */
    @FormUrlEncoded
    @POST("getVisitorUsers")
    fun getVisitorUsers(@Header("Authorization") authorization: String,
                        @Field("user_id") user_id: Int,
                        @Field("lat") lat: Double,
                        @Field("lng") lng: Double,
                        @Field("filter_age_range_from") filter_age_range_from: Int,
                        @Field("filter_age_range_to") filter_age_range_to: Int,
                        @Field("gender") gender: Int,
                        @Field("filter_photo") filter_photo: Int,
                        @Field("filter_country_code") filter_country_code: String,
                        @Field("page") page: Int): Observable<UsersAPIResponse>

    /**
     * Sends only the id and the coordinates; a failure reaches the subscriber through the
     * Observable.
     */
    @FormUrlEncoded
    @POST("updateLocation")
    fun updateLocation(@Header("Authorization") authorization: String,
                       @Field("user_id") user_id: Int,
                       @Field("lat") lat: Double,
                       @Field("lng") lng: Double): Observable<APIResponse>

    /**
     * The device_token string is sent as given for the user_id.
     */
    @FormUrlEncoded
    @POST("updateToken")
    fun updateToken(@Header("Authorization") authorization: String,
                       @Field("user_id") user_id: Int,
                       @Field("device_token") device_token: String): Observable<APIResponse>

    /**
     * Each push_notification field and sound is sent as an Int, and the two age_range fields give
     * the lower and upper bound of who can see this user.
     */
    @FormUrlEncoded
    @POST("updateSetting")
    fun updateSetting(@Header("Authorization") authorization: String,
                      @Field("user_id") user_id: Int,
                      @Field("push_notification_chat") push_notification_chat: Int,
                      @Field("push_notification_visitor") push_notification_visitor: Int,
                      @Field("push_notification_like") push_notification_like: Int,
                      @Field("age_range_can_see_me_from") age_range_can_see_me_from: Int,
                      @Field("age_range_can_see_me_to") age_range_can_see_me_to: Int,
                      @Field("sound") sound: Int): Observable<APIResponse>
}
