/*
 * A chat screen for one conversation with one contact. It first shows locally stored messages one
 * page at a time through the DB presenter. After the first page it asks the chat presenter for
 * remote messages, then merges add, change and remove callbacks into the adapter list and mirrors
 * each one into the local store. Two Firebase Realtime Database listeners follow the
 * conversation's typing indicator and the flag on the contact's conversation entry for the current
 * user; that flag blocks every send path. Text, stickers, picked places and cropped photos
 * uploaded to Firebase Storage all go out through chatPresenter.sendMessage, and isSentMessage
 * ties each send to the push notification raised when the echoed message arrives in addMessage.
 */
package com.zalletor.datingapps.teendating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.hadcn.keyboard.ChatKeyboardLayout
import cn.hadcn.keyboard.RecordingLayout
import cn.hadcn.keyboard.media.MediaBean

import com.baoyz.actionsheet.ActionSheet
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.location.places.ui.PlacePicker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.zalletor.datingapps.App
import com.zalletor.datingapps.adapter.ChatAdapter
import com.zalletor.datingapps.db.DBContact
import com.zalletor.datingapps.db.DBMessage
import com.zalletor.datingapps.model.MessageType
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.chat.MessageEntity
import com.zalletor.datingapps.model.chat.MessageModel
import com.zalletor.datingapps.model.response.BlockContactStatus
import com.zalletor.datingapps.model.session.APIResponse
import com.zalletor.datingapps.model.session.User
import com.zalletor.datingapps.model.session.UserResponse
import com.zalletor.datingapps.model.session.UserSettingEntity
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.DBPresenter
import com.zalletor.datingapps.presenters.DBPresenterImpl
import com.zalletor.datingapps.presenters.chat.ChatPresenterImpl
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl
import com.zalletor.datingapps.teendating.Profile.PhotoViewActivity
import com.zalletor.datingapps.teendating.Profile.UserDetailActivity
import com.zalletor.datingapps.utils.toast
import com.zalletor.datingapps.utils.UiHelper
import com.theartofdev.edmodo.cropper.CropImage
import com.yalantis.ucrop.UCrop

import kotlinx.android.synthetic.main.activity_chat.*

import java.io.File
import java.io.IOException
import java.util.UUID

import javax.inject.Inject

/**
 * Serves as the view for both presenters and as the listener for the chat keyboard, its media
 * buttons and the options action sheet, so callbacks from all of these end up in this one class
 * and share its fields.
 */
class ChatActivity : AppCompatActivity(),ChatView,DBPresenter,
    ChatKeyboardLayout.OnChatKeyBoardListener, MediaBean.MediaListener,
    ActionSheet.ActionSheetListener {

    /**
     * The index is the id given to each MediaBean in initKeyboard: 0 opens the camera, 1 opens the
     * image picker and 2 opens the place picker. Camera and picker run only on API 23 and above,
     * and only when checkSelfPermissions returns true; below API 23 these two indexes do nothing.
     */
    override fun onMediaClick(index: Int) {
        if (index == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (uiHelper.checkSelfPermissions(this)) {
                    photoCameraIntent()
                }
            }
        } else if (index == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (uiHelper.checkSelfPermissions(this)) {
                    openImagesDocument()
                }
            }
        } else if (index == 2) {
            locationPlacesIntent()
        }
    }

    override fun onInputTextChanged(text: String?) {

    }


    /**
     * Handles the permission checks and toasts used by the media and permission callbacks.
     */
    private val uiHelper = UiHelper()
    private lateinit var mEditingMessage: MessageModel
    private var STATE_NORMAL = 0
    private val STATE_EDIT = 1
    private var mCurrentState = STATE_NORMAL
    private var mChannelUrl: String? = null
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * Local copy of the value last written to this user's typing node; observeTyping also reads it
     * to tell whether a single typing entry is the current user's own.
     */
    private var mIsTyping: Boolean = false
    private lateinit var mVoicePath: String
    private var mIMM: InputMethodManager? = null
    /**
     * Makes showMessages request the remote messages only once, after the first local page
     * arrives, and not on every pull-to-refresh page.
     */
    private var isFirstLoad = true
    @Inject
    lateinit var chatPresenter: ChatPresenterImpl
    lateinit var chatAdapter: ChatAdapter
    private var rlRecordArea: RecordingLayout? = null

    /**
     * Request codes that let onActivityResult tell the gallery, camera and place-picker results
     * apart.
     */
    private val IMAGE_GALLERY_REQUEST = 1
    private val IMAGE_CAMERA_REQUEST = 2
    private val PLACE_PICKER_REQUEST = 3
    private var filePathImageCamera: File? = null
    private val CHANNEL_HANDLER_ID = "CHANNEL_HANDLER_OPEN_CHAT"
    private val CONNECTION_HANDLER_ID = "CONNECTION_HANDLER_OPEN_CHAT"
    internal val EXTRA_CHANNEL_URL = "CHANNEL_URL"
    var myUser: UserSettingEntity? = null
    /**
     * Read once in onCreate and force-unwrapped in every load, send and Firebase path, so the
     * launching intent must supply CONVERSATION_ID.
     */
    private var conversationId: String? = null
    @Inject
    lateinit var presenter: DBPresenterImpl
    /**
     * Whether the current user has blocked the contact, as last reported by the
     * CHECK_BLOCK_CONTACT or BLOCK_CONTACT result; it picks the menu label and the value that the
     * block toggle sends.
     */
    var iHaveBlocked = false
    /**
     * Mirrors the Boolean stored under the contact's conversation entry for this user (see
     * observeBlocked); every send path checks it and shows a toast instead of sending.
     */
    var isBlocked = false
    /**
     * Stops repeated avatar taps from opening more than one detail screen; onResume clears it.
     */
    var isItemClicked = false
    /**
     * Set after each send request and cleared by addMessage when the first own message comes back,
     * so that one send triggers one push notification.
     */
    var isSentMessage  =false
    @Inject
    lateinit var usersManager: UsersManager


    var contact : User? = null
    /**
     * The query, references and listeners are kept in fields so that onDestroy can detach the same
     * listener objects from the same locations.
     */
    private var usersTypingQuery : Query? = null
    private var eventListener : ValueEventListener? = null
    private var blockedEventListener:ValueEventListener? = null
    private var userIsTypingRef : DatabaseReference? = null
    private var usersBlockedRef : DatabaseReference? = null

    /**
     * The order of setup matters: injection has to run before usersManager and the presenters are
     * touched, myUser has to be set before the adapter gets its own-user id, the adapter has to
     * exist before setUpRecyclerView attaches it, and observeTyping needs both conversationId and
     * myUser.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        (application as App).addChatComponent().inject(this)
        // A missing extras bundle or USER_CONTACT entry throws here, before any other setup runs.
        contact = intent.extras!!.get("USER_CONTACT") as User
        conversationId = intent.getStringExtra("CONVERSATION_ID")
        myUser = usersManager.user
        presenter.onCreate(this)
        chatPresenter.attachView(this)
        chatPresenter.initialize(conversationId!!)
        val context : Context = this@ChatActivity
        // Starts with an empty list; local pages are appended to its end and live messages are
        // inserted at index 0.
        chatAdapter = ChatAdapter(context, ArrayList<MessageEntity>())
        chatAdapter.setMyUserId(myUser!!.id.toString())
        chatAdapter.setUser(contact)
        mRecyclerView.setAdapter(chatAdapter)
        chatAdapter.setContext(context)
        (findViewById<View>(R.id.toolbar) as Toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        // Loads the first local page of 20, passing a large constant as the starting cursor.
        presenter.loadMessages(conversationId!!, 99999999999999L, 20)
        // Pulling to refresh loads the next 20 older messages, using the updatedAt of the last
        // item as the cursor. Because new messages are inserted at index 0, the last item is the
        // oldest one shown. On an empty list nothing is requested, so the refresh indicator stays
        // on until some other showMessages call turns it off.
        swipeContainer.setOnRefreshListener {
            if (chatAdapter.items.size > 0) {
                presenter.loadMessages(conversationId!!,chatAdapter.items.last().updatedAt,20)
            }
        }
        mIsTyping = false
        // Writes true to the typing node on the first non-empty text and false once the field is
        // emptied by a deletion. For example, typing "h" into an empty field (mIsTyping false)
        // writes true; deleting that "h" gives an empty s with before = 1 and writes false.
        // Further keystrokes while mIsTyping is true cause no writes.
        keyboardLayout.etInputArea.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!mIsTyping && s.isNotEmpty())
                    setTypingStatus(true)
                if (s.isEmpty() && before > 0)
                    setTypingStatus(false)
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        swipeContainer.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )

        btn_more.setOnClickListener { showMenu() }
        setUpRecyclerView()

        initKeyboard()
        observeTyping()
        observeBlocked()
        initUI()
        chatPresenter.checkBlockContact(myUser!!.id.toString(), contact!!.id.toString())
    }
    /**
     * The blocked listener was added on the kIsLocked child, so it has to be removed from that
     * same child and not from usersBlockedRef itself. Both listeners are set only when their
     * references are set, which is what the null checks follow.
     */
    override fun onDestroy() {
        super.onDestroy()
        (application as App).clearChatComponent()
        chatPresenter.onDestroy()
        if (usersTypingQuery != null && eventListener != null) {
              usersTypingQuery!!.removeEventListener(eventListener!!)
        }
        if(usersBlockedRef != null ) {
            usersBlockedRef!!.child(SessionDataSourceImpl.kIsLocked).removeEventListener(blockedEventListener!!)
        }
    }

    /**
     * Returning from the detail screen clears the guard, so a later avatar tap can open it again.
     */
    override fun onResume() {
        super.onResume()
        isItemClicked = false

    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * The avatar tap only requests the user; the detail screen opens later from sucessfullProgress
     * with GET_USER_DETAIL. Integer.parseInt throws if the contact id is not numeric.
     */
    fun initUI() {
        if(contact != null) {
            avatarPhoto.setImageURI(contact!!.avatar)
            txtFullName.setText(contact!!.firstName + " " +contact!!.lastName)
            avatarPhoto.setOnClickListener(View.OnClickListener {
                chatPresenter.getUserById(myUser!!.api_key, Integer.parseInt(contact!!.id))
            })
        }

    }
    /**
     * An empty grantResults array (an interrupted request) is ignored. For the combined request,
     * index 0 is read as camera and index 1 as storage. Granted results only end the flow, so the
     * user has to tap the media button again; denials show a toast that names what is missing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isEmpty()) return
        if(requestCode == UiHelper.REQUEST_CAMERA_AND_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            {
            }
            else if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_DENIED )
            {
                uiHelper.toast(this,"ImageCropper needs Storage access in order to store your profile picture.")
            }
            else if (grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            {
                uiHelper.toast(this,"ImageCropper needs Camera access in order to take profile picture.")
            }
            else if(grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_DENIED)
            {
                uiHelper.toast(this,"ImageCropper needs Camera and Storage access in order to take profile picture.")
            }

        }
        else if(requestCode == UiHelper.REQUEST_CAMERA) {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
            else
            {
                uiHelper.toast(this,"ImageCropper needs Camera access in order to take profile picture.")
            }
        }
        else if(requestCode == UiHelper.REQUEST_STORAGE) {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
            }
            else
            {
                uiHelper.toast(this,"ImageCropper needs Storage access in order to store your profile picture.")
            }
        }
    }


    /**
     * The ids 0, 1 and 2 given here are the index values that onMediaClick dispatches on.
     */
    fun initKeyboard() {

        val medias = ArrayList<MediaBean>()
        medias.add(MediaBean(0, R.drawable.icon_camera, "Camera", this))
        medias.add(MediaBean(1, R.drawable.icon_photo, "Photos", this))
        medias.add(MediaBean(2, R.drawable.icon_map, "Location", this))

        keyboardLayout.initMediaContents(medias)
        keyboardLayout.setOnChatKeyBoardListener(this)
        keyboardLayout.setShowRightIcon(false)

    }
    /**
     * Before observeTyping has set userIsTypingRef, only the local flag changes and nothing is
     * written.
     */
    private fun setTypingStatus(typing: Boolean) {
        if (typing)
        {
            mIsTyping = true
        }
        else
            mIsTyping = false

        userIsTypingRef?.setValue(mIsTyping)
    }
    /**
     * Listens on users/<contact id>/conversations/<my id>/kIsLocked, which is the contact's entry
     * for this conversation. A missing or non-Boolean value counts as not blocked. If contact is
     * null, no listener is added and isBlocked stays false.
     */
    fun observeBlocked()
    {
        if(contact != null) {
            val rootRef = FirebaseDatabase.getInstance().getReference()
            val usersRef = rootRef.child(SessionDataSourceImpl.kUsers)
            val userToRef = usersRef.child(contact!!.id).child(SessionDataSourceImpl.kConversations)
            usersBlockedRef = userToRef.child(myUser!!.id.toString())
            blockedEventListener = usersBlockedRef!!.child(SessionDataSourceImpl.kIsLocked).addValueEventListener(object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {

                }
                override fun onDataChange(snapshot: DataSnapshot) {
                    val value = snapshot.value
                    if(value is Boolean  ) {
                        isBlocked = value

                    } else {
                        isBlocked = false
                    }
                }
            })
        }
    }
    /**
     * This user's flag lives at channels/<conversationId>/typingIndicator/<my id>.
     * onDisconnect().removeValue() asks the server to delete it if the connection drops, so a
     * crashed client does not stay shown as typing. The query keeps only the children whose value
     * is true.
     */
    fun observeTyping() {
        /**
         * observer usertyping
         */
        val rootRef = FirebaseDatabase.getInstance().getReference()
        val channelRef = rootRef.child(SessionDataSourceImpl.kChannels)
        val userTypingRefPath = channelRef.child(conversationId!!).child("typingIndicator")
        userIsTypingRef = userTypingRefPath.child(myUser!!.id.toString())
        userIsTypingRef?.onDisconnect()!!.removeValue()
        usersTypingQuery = userTypingRefPath.orderByValue().equalTo(true)
        eventListener = usersTypingQuery?.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // One true entry while this user is typing is taken to be this user's own, so
                // nothing is shown. If both users are typing, the count is 2 and the contact's
                // name is shown.
                if ((dataSnapshot.childrenCount.toInt() == 1 && mIsTyping)) {
                    mCurrentEventLayout.setVisibility(View.GONE)
                    return;
                }
                if ((dataSnapshot.childrenCount.toInt() > 0)) {
                    mCurrentEventLayout.setVisibility(View.VISIBLE)
                    // When there are entries but none under the contact's id, the generic text is
                    // used.
                    if (!dataSnapshot.hasChild(contact!!.id))
                        mCurrentEventText.setText("Typing")
                    else
                        mCurrentEventText.setText(contact!!.firstName + " is typing")
                } else {
                    mCurrentEventLayout.setVisibility(View.GONE)
                }
            }
            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }
    /**
     * The action sheet's item indexes are fixed: 0 deletes the conversation and 1 toggles
     * blocking, with a label that follows iHaveBlocked.
     */
    fun showMenu() {
            val cancelButtonTitle = "Cancel"
            val block = resources.getString(R.string.menu_block)
        val unBlock = "Unblock"
        val otherButtonTitles = if (iHaveBlocked) {
            arrayOf( resources.getString(R.string.delete_conversations),unBlock )
        } else {
            arrayOf( resources.getString(R.string.delete_conversations),block )
        }
        // Create a new ActionSheet
        val actionSheetDialog = ActionSheet.createBuilder(this, supportFragmentManager)
                .setCancelButtonTitle(cancelButtonTitle) // String |  the title of Cancel button
                .setOtherButtonTitles(*otherButtonTitles)
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show()
    }



    /**
     * Index 0 deletes the local conversation and, if any messages are shown, asks the chat
     * presenter to delete messages using the id and owner of the newest item (index 0), then
     * empties the list. Index 1 sends the negation of iHaveBlocked; the new state comes back
     * through BLOCK_CONTACT in sucessfullProgress.
     */
    override fun onOtherButtonClick(actionSheet: ActionSheet?, index: Int) {
        if(index < 1)
        {
            presenter.deleteConversations(conversationId!!)

            if(chatAdapter.items.size > 0) {
                val first_id = chatAdapter.items.first().id
                val owner_id = chatAdapter.items.first().owner
                chatPresenter.deleteMessages(first_id,owner_id,myUser!!.id.toString(),conversationId!!)
                chatAdapter.items.clear()
                chatAdapter.notifyDataSetChanged()
            }
        }
        else if(index == 1)
        {
            chatPresenter.blockContact(myUser!!.id.toString(), contact!!.id.toString(),!iHaveBlocked)
        }
    }

    override fun onDismiss(actionSheet: ActionSheet?, isCancel: Boolean) {

    }

    /**
     * A null throwable is ignored; otherwise the class name and message are toasted.
     */
    override fun onError(throwable: Throwable?) {
        if (throwable != null) {
            toast(throwable.javaClass.name + ": " + throwable.message)
        }
    }

    override fun showToast(message: String) {
        toast(message)
    }

    override fun showProgress(message: String) {

    }

    override fun hideProgress() {

    }
    override fun showSnackbar(s: String) {
        TODO("not implemented")
    }

    override fun setMessages(messageEntities: MutableList<MessageEntity>) {
        TODO("not implemented")
    }
    /**
     * Duplicates are caught only against the current newest item, so a repeat of an older message
     * would be inserted again. Each new message goes to index 0, is saved locally and is scrolled
     * into view. A message from the contact is marked read; an own message triggers a push only
     * while isSentMessage is set. The content must be a String, because every cast here throws
     * otherwise.
     */
    override fun addMessage(message: MessageEntity) {

        Log.i("Chat " + (message.content as String),"Chat" + (message.content as String))
        if (!chatAdapter.getItems().isEmpty()) {
            if (message.id == chatAdapter.getItems().first().id) {
                return
            }
        }
        chatAdapter.getItems().add(0,message)
        chatAdapter.notifyItemInserted(0)
        presenter.addNewMessage(message.content as String,conversationId!!,message.id,message.owner,message.type,message.updatedAt)
        //scroll a bit
        mRecyclerView.smoothScrollToPosition(0)
        if (message.owner != myUser!!.id.toString()) {
            chatPresenter.markMessagesRead(message.id,message.owner,myUser!!.id.toString(),conversationId!!)
        } else if(isSentMessage)
        {
            isSentMessage = false
            sendPush(message.type)
        }
    }
    /**
     * Picks the notification text from the message type, and any other type falls back to the
     * generic text. For example, a STICKER message from a user with first_name "Ana" gives "Ana
     * has sent a sticker!". The notification is addressed to the contact's device token.
     */
    fun sendPush(type:Int) {
         val part2 = if(type ==  MessageType.PHOTO.value) {
            " has sent a photo!"
        } else if(type ==  MessageType.STICKER.value) {
             " has sent a sticker!"
         } else if(type ==  MessageType.LOCATION.value){
             " has shared location!"
        } else {
             " has sent a message!"
        }
        val msg = myUser!!.first_name + part2
        val title = "New message"
        chatPresenter.sendPushNotification(title,
            msg,"sound1",contact!!.deviceToken)
    }
    /**
     * Finds the message by a linear search on id, replaces it in place and updates the local row.
     * An id that is not in the list is ignored, so nothing is stored for it.
     */
    override fun changeMessage(message: MessageEntity) {
        var index = -1
        for ((position, value) in chatAdapter.getItems().withIndex()) {
            if (value.id == message.id ) {
                index = position
                break
            }
        }
        if (index >= 0) {
            chatAdapter.getItems().set(index,message)
            chatAdapter.notifyItemChanged(index)
            presenter.updateMessage(message.content as String,conversationId!!,message.id,message.owner,message.type,message.updatedAt)

        }
    }

    /**
     * Uses the same id search as changeMessage. The local row is deleted only when the message is
     * currently in the list.
     */
    override fun removeMessage(message: MessageEntity) {
        var index = -1
        for ((position, value) in chatAdapter.getItems().withIndex()) {
            if (value.id == message.id ) {
                index = position
                break
            }
        }
        if (index >= 0) {
            chatAdapter.getItems().removeAt(index)
            chatAdapter.notifyItemRemoved(index)
            presenter.deleteMessage(message.content as String,conversationId!!,message.id,message.owner,message.type,message.updatedAt)
        }
    }

    override fun messageAddedAt(position: Int) {

    }

    override fun scrollTo(position: Int) {

    }

    /**
     * Each stored row is appended to the end of the list, which is the older side, with one insert
     * notification per row; this also stops the refresh spinner. On the first call only, remote
     * messages are requested after the first row of the page, which sits at index 0 on that load,
     * or from null when nothing is stored yet.
     */
    override fun showMessages(tasks: List<DBMessage>) {
        System.out.print("sdadsa")
        swipeContainer.isRefreshing = false
        for (dbMessage in tasks) {
            val model = MessageEntity(dbMessage.message_id,dbMessage.owner,dbMessage.type,dbMessage.content,dbMessage.updatedAt,true,dbMessage.conversation_id,"","")
            chatAdapter.items.add(model)
            chatAdapter.notifyItemInserted(chatAdapter.items.size - 1)
        }
        if (isFirstLoad) {
            isFirstLoad = false
            if(tasks.size > 0)
            {
                val last_id = tasks.first().message_id
                chatPresenter.getAllMessages(last_id,myUser!!.id.toString())
            }
            else
            {
                chatPresenter.getAllMessages(null,myUser!!.id.toString())
            }
        }
    }
    /**
     * File messages that failed or are still temporary do not respond to taps; all other file
     * messages go to onFileMessageClicked.
     */
    private fun setUpChatListAdapter() {
        chatAdapter.setItemClickListener(object : ChatAdapter.OnItemClickListener {

            override fun onUserMessageItemClick(message: MessageEntity) {

            }

            override fun onFileMessageItemClick(message: MessageEntity) {
                if (chatAdapter.isFailedMessage(message)) {
                    return
                } else if (chatAdapter.isTempMessage(message)) {

                    // Cannot click until message is sent
                    return
                }
                onFileMessageClicked(message)
            }

        })
        chatAdapter.setItemLongClickListener(ChatActivitySetUpChatListAdapterClosure2())

    }

    /**
     * Only LOCATION and PHOTO contents are opened; taps on other types do nothing.
     */
    fun onFileMessageClicked(message: MessageEntity) {
        if (message.type == MessageType.LOCATION.value) {
            showMap(message.content as String)
        }  else if (message.type == MessageType.PHOTO.value) {
            showPhoto(message.content as String)
        }
    }
    fun showPhoto(url: String) {
        val intent = Intent(this, PhotoViewActivity::class.java)
        intent.putExtra("PHOTO_URL", url)
        startActivity(intent)
    }
    /**
     * Location content is "lat:lng", as built in onActivityResult. For example, "12.5:-3.25"
     * becomes geo:12.5,-3.25. The intent is limited to the Maps app, so if that app cannot handle
     * it, or the content has no colon, nothing happens.
     */
    fun showMap(content: String) {
        val latLong = content.split(":")
        if (latLong.size > 1) {
            val gmmIntentUri = Uri.parse("geo:" + latLong[0] + "," + latLong[1])
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
// Attempt to start an activity that can handle the Intent
            if (mapIntent.resolveActivity(packageManager) != null) {
                startActivity(mapIntent)
            }
        }
    }

    /**
     * A reverse layout puts index 0 at the bottom. This fits addMessage inserting the newest
     * message at 0 and showMessages appending older messages at the end, and
     * smoothScrollToPosition(0) shows the latest message. The touch listener returns false so the
     * list still scrolls after the keyboard is hidden.
     */
    private fun setUpRecyclerView() {
        mLayoutManager = LinearLayoutManager(this)
        mLayoutManager?.setReverseLayout(true)
        mRecyclerView.setLayoutManager(mLayoutManager)
        mRecyclerView.setAdapter(chatAdapter)
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                if (mLayoutManager != null && mLayoutManager?.findLastVisibleItemPosition() == chatAdapter.getItemCount() - 1) {
                }
            }
        })
        mRecyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                keyboardLayout!!.hideKeyboard()
                return false
            }
        })

        setUpChatListAdapter()
    }
    override fun onKeyboardHeightChanged(height: Int) {

    }
    /**
     * Gallery and camera images first go through UCrop, and its result is uploaded in the
     * REQUEST_CROP branch. A picked place is sent as a LOCATION message. A CropImage result is
     * uploaded directly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IMAGE_GALLERY_REQUEST)
        {
            if (resultCode == RESULT_OK)
            {
                try
                {
                    val imageUri = data?.data
                    // The gallery image is cropped into a new file in DCIM/Camera. A null result
                    // Uri or a file-creation failure lands in the catch and asks for another
                    // image.
                    val destinationUri = Uri.fromFile(getImageFile())
                    openCropActivity(imageUri!!, destinationUri)
                }
                catch (e:Exception)
                {
                    showToast("Please select another image")
                }
            }
        } else if (requestCode == IMAGE_CAMERA_REQUEST)
        {
            if (resultCode == RESULT_OK)
            {
                    // currentPhotoPath was set by getImageFile when the camera was launched and
                    // carries a "file:" prefix, so the parsed Uri points at the captured file,
                    // which the crop then overwrites.
                    val imageUri : Uri = Uri.parse(currentPhotoPath)
                    openCropActivity(imageUri, imageUri)

            }
        }  else if(requestCode == PLACE_PICKER_REQUEST) {
            if ((resultCode === RESULT_OK)) {
                val place = PlacePicker.getPlace(this, data)
                if (place == null) {
                    return
                }
                val location = place.latLng
                val content = location.latitude.toString() + ":" + location.longitude.toString()

                // The blocked check comes after the place is read, so a blocked user still goes
                // through the picker and only sees the toast at the end.
                if(isBlocked) {
                    showToast(resources.getString(R.string.dont_want_chat))
                    return
                }
                chatPresenter.sendMessage(content,MessageType.LOCATION.value,
                    myUser!!.id.toString(),200.0,200.0,false,conversationId!!,contact!!.id,
                    myUser!!.first_name,contact!!.deviceToken
                )
                isSentMessage = true
            }
        }
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                if(isBlocked) {
                    showToast(resources.getString(R.string.dont_want_chat))
                    return
                }
                val fileUri = result.uri
                val storage: FirebaseStorage = FirebaseStorage.getInstance()
                val storageRef =  storage.reference
                sendFileFirebase(storageRef,fileUri)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            val resultUri = UCrop.getOutput(data!!)
            if (resultUri != null) {

                sentImage(resultUri)
            }

        }
    }
    /**
     * Only exceptions thrown while starting the upload reach this catch; upload failures are
     * reported later through onError by the completion listener.
     */
    private fun sentImage(imageUri: Uri) {
        try {
            val storage: FirebaseStorage = FirebaseStorage.getInstance()
            val storageRef =  storage.reference
            sendFileFirebase(storageRef, imageUri)
        } catch ( e : Exception) {
            uiHelper.toast(this,"Please select different profile picture.")
        }
    }

    /**
     * When Play services is missing or needs repair, the exception is only printed and no picker
     * opens.
     */
    private fun locationPlacesIntent() {
        val intentBuilder = PlacePicker.IntentBuilder()
        try {
            startActivityForResult(intentBuilder.build(this), PLACE_PICKER_REQUEST)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }
    }

    var currentPhotoPath : String = ""
    private fun photoCameraIntent() {
        val intentCaptureImage = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If the file cannot be created, the error is toasted and the camera is not launched.
        val file = try { getImageFile() } catch (e: IOException) { onError(e); return }
        val photoURI = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "com.zalletor.datingapps.teendating.provider", file)
        } else {
            Uri.fromFile(file)
        }
        intentCaptureImage.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        intentCaptureImage.putExtra("android.intent.extras.CAMERA_FACING", 1)
        intentCaptureImage.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
        intentCaptureImage.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
        startActivityForResult(intentCaptureImage, IMAGE_CAMERA_REQUEST)
    }

    /**
     * Creates DCIM/Camera if it is missing. createTempFile adds random characters, giving names
     * like JPEG_<millis>_<random>.jpg. As a side effect it stores "file:" plus the path in
     * currentPhotoPath, which the camera result branch reads.
     */
    private fun getImageFile(): File {
        val imageFileName = "JPEG_" + System.currentTimeMillis() + "_"
        val storageDir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ), "Camera"
        )
        if (storageDir.exists())
            println("File exists")
        else {
            println("File not exists")
            storageDir.mkdirs()
        }
        val file = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        )
        currentPhotoPath = "file:" + file.absolutePath
        return file
    }

    private fun openImagesDocument() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // For latest versions API LEVEL 19+
            val mimeTypes = arrayOf("image/jpeg", "image/png")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }

        startActivityForResult(Intent.createChooser(intent, "Select Picture"), IMAGE_GALLERY_REQUEST)
    }

    /**
     * The crop saves at compression quality 50 and at most 800×800. Because it is started with
     * this activity, its result comes back to onActivityResult under UCrop.REQUEST_CROP.
     */
    private fun openCropActivity(sourceUri: Uri, destinationUri: Uri) {
        val options = UCrop.Options()
        options.setCircleDimmedLayer(true)
        options.setCompressionQuality(50)
        options.setCropFrameColor(ContextCompat.getColor(this, R.color.colorAccent))


        UCrop.of(sourceUri, destinationUri)
            .withOptions(options)
            .withMaxResultSize(800, 800)
            .start(this)
    }

    /**
     * Each upload goes to messagePics/<random UUID>, so names never collide with earlier uploads.
     * The continuation built from ref yields a Uri, and its string form is sent as a PHOTO
     * message. A failed task goes to onError, and a null storageReference does nothing.
     */
    private fun sendFileFirebase(storageReference: StorageReference?, file: Uri) {

        if(isBlocked) {
            showToast(resources.getString(R.string.dont_want_chat))
            return
        }
        if (storageReference != null) {

            val name =  UUID.randomUUID().toString()
            val ref = storageReference.child("messagePics").child(name)
            val uploadTask = ref.putFile(file)
            uploadTask.continueWithTask(ChatActivitySendFileFirebaseUrlTaskClosure(ref)).addOnCompleteListener(OnCompleteListener<Uri> { task ->
                if (task.isSuccessful) {
                    val downloadUri = task.result
                    System.out.print(downloadUri)
                    chatPresenter.sendMessage(downloadUri.toString(),MessageType.PHOTO.value,
                        myUser!!.id.toString(),200.0,200.0,false,conversationId!!,contact!!.id,
                        myUser!!.first_name,contact!!.deviceToken)
                    isSentMessage = true
                } else {
                    onError(task.exception)
                }
            })


        }
    }

    /**
     * Text messages pass null for the two numeric arguments that photo and location messages fill
     * in.
     */
    private fun sendUserMessage(text: String) {
        chatPresenter.sendMessage(text,MessageType.TEXT.value,
            myUser!!.id.toString(),null,null,false,conversationId!!,contact!!.id,
            myUser!!.first_name,contact!!.deviceToken)
        isSentMessage = true
    }
    private fun sendUserMessageWithUrl(text: String?, url: String?) {

    }

    /**
     * When blocked, it returns before clearing, so the typed text stays in the field.
     * Whitespace-only text is not sent but is still cleared.
     */
    override fun onSendButtonClicked(text: String?) {
        if(isBlocked) {
            showToast(resources.getString(R.string.dont_want_chat))
            return
        }
        if (text != null && text.trim().length > 0) {
            sendUserMessage(text)
        }
        keyboardLayout.clearInputContent()
    }

    override fun onLeftIconClicked(v: View?): Boolean {
        return false
    }

    override fun onRightIconClicked(v: View?): Boolean {
        return false
    }

    /**
     * Stickers are sent with their drawable path as the content; a null path sends nothing.
     */
    override fun onUserDefEmoticonClicked(s: String?, drawablePath: String?) {
        System.out.print(drawablePath)
        if(isBlocked) {
            showToast(resources.getString(R.string.dont_want_chat))
            return
        }
        if(drawablePath != null) {
            chatPresenter.sendMessage(drawablePath,MessageType.STICKER.value,
                myUser!!.id.toString(),null,null,false,conversationId!!,contact!!.id,
                myUser!!.first_name,contact!!.deviceToken)
            isSentMessage = true
        }

    }

    override fun showContacts(tasks: List<DBContact>) {
    }

    override fun onRecordingAction(action: ChatKeyboardLayout.RecordingAction?) {
    }

    /**
     * The type says how to cast data, and each branch assumes the matching response class.
     * UPLOAD_CHAT_PHOTO sends the returned link as a photo. GET_USER_DETAIL opens the detail
     * screen once per isItemClicked cycle. Both block results set iHaveBlocked, where any status
     * other than BLOCKED counts as not blocked.
     */
    override fun sucessfullProgress(data: Any?, type: TypeProgress) {

        if(type == TypeProgress.UPLOAD_CHAT_PHOTO) {
            if(isBlocked) {
                showToast(resources.getString(R.string.dont_want_chat))
                return
            }
            val resp  = data as APIResponse
            val link = resp.data as String
            chatPresenter.sendMessage(link,MessageType.PHOTO.value,
                myUser!!.id.toString(),200.0,200.0,false,conversationId!!,contact!!.id,
                myUser!!.first_name,contact!!.deviceToken)
            isSentMessage = true
        } else if(type == TypeProgress.GET_USER_DETAIL) {

            val resp  = data as UserResponse
            val user = resp.data
            if(user != null) {
                if(isItemClicked) {
                    return
                }
                isItemClicked = true
                val intent = Intent(this, UserDetailActivity::class.java)
                intent.putExtra("USER_ENTITY", user)
                startActivity(intent)

            }
        } else if(type == TypeProgress.CHECK_BLOCK_CONTACT) {
            val data  = data as BlockContactStatus
            if(data == BlockContactStatus.BLOCKED) {
                iHaveBlocked = true
            } else {
                iHaveBlocked = false
            }
        } else if(type == TypeProgress.BLOCK_CONTACT) {
            val data  = data as BlockContactStatus
            if(data == BlockContactStatus.BLOCKED) {
                iHaveBlocked = true
            } else {
                iHaveBlocked = false
            }
        }
    }
}
