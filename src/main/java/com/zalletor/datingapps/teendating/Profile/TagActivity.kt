/*
 * Lets the user edit their profile tags as chips in tagGroup. The chips start from the session
 * user's stored tags. Text typed in txtTag drives a server tag search whose results fill the
 * tagList suggestions. Tags are created, picked or deleted through the login presenter, whose
 * results come back through the LoginView callbacks, mainly sucessfullProgress, which branches on
 * the TypeProgress. Pressing btnDone returns the remaining chip texts to the calling activity as
 * one comma-joined string.
 */
package com.zalletor.datingapps.teendating.Profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cunoraz.tagview.Tag
import com.cunoraz.tagview.TagView
import com.zalletor.datingapps.App
import com.zalletor.datingapps.model.TypeProgress
import com.zalletor.datingapps.model.session.SearchTagsAPIResponse
import com.zalletor.datingapps.model.session.TagAPIResponse
import com.zalletor.datingapps.model.session.TagEntity
import com.zalletor.datingapps.model.session.UserAPIResponse
import com.zalletor.datingapps.model.session.UsersManager
import com.zalletor.datingapps.presenters.LoginPresenterImpl
import com.zalletor.datingapps.teendating.LoginView
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.utils.toast
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.link.RegisterItem
import kotlinx.android.synthetic.main.activity_tag.*
import javax.inject.Inject

class TagActivity : AppCompatActivity(), LoginView {

    /**
     * Both lateinit fields are filled by the session component in onCreate, and reading either one
     * before that throws.
     */
    @Inject
    lateinit var loginPresenter: LoginPresenterImpl

    @Inject
    lateinit var usersManager: UsersManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag)

        (application as App).addSessionComponent().inject(this)
        // Registers this activity as the LoginView that receives the presenter's create, search
        // and delete results.
        loginPresenter.attachView(this)

        tagList.setLayoutManager(LinearLayoutManager(this));
        // Each suggestion row uses item_view_tag with SearchTagViewHolder, and taps go to
        // oneClick, which reads animDataList at the same position.
        adapter.register(
            RegisterItem(
                R.layout.item_view_tag,
                SearchTagViewHolder::class.java,
                oneClick
            )
        )
        adapter.startAnimPosition(1)

        txtTag.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The Done action only asks the server to create the tag. The chip appears later,
                // in sucessfullProgress, once CREATE_TAG succeeds.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginPresenter.createTag(
                        usersManager.user!!.api_key, txtTag.text.toString(),
                        usersManager.user!!.id
                    )
                    // Clearing the field also fires onTextChanged with empty text, which hides the
                    // suggestion list.
                    txtTag.setText("")
                    return true
                }
                return false
            }
        })

        txtTag.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Checking ACTION_DOWN means one Enter press adds a single chip, not one for each
                // key event. This chip is added only locally, with no server call and no id.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN) {
                    val tag = Tag(txtTag.text.toString())
                    tag.isDeletable = true
                    tagGroup.addTag(tag)
                    txtTag.setText("")
                    return true
                }
                return false
            }
        })

        // Here and in every listener below, usersManager.user must be non-null, because each read
        // uses !!.
        if (usersManager.user!!.tags != null) {
            (usersManager.user!!.tags as List<TagEntity>).forEach { i ->
                val tag = Tag(i.name)
                // Keeping the server id lets the delete listener pass it to deleteTag.
                tag.id = i.id
                tag.isDeletable = true
                tagGroup.addTag(tag)
            }
        }

        tagGroup.setOnTagDeleteListener(object : TagView.OnTagDeleteListener {
            override fun onTagDeleted(view: TagView?, tag: Tag?, position: Int) {
                // The chip is removed locally right after the request, without waiting for a
                // DELETE_TAG result, which sucessfullProgress ignores.
                loginPresenter.deleteTag(usersManager.user!!.api_key, tag!!.id, usersManager.user!!.id)
                tagGroup.remove(position)
            }
        })

        txtTag.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(arg0: Editable) {
            }

            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int, arg2: Int, arg3: Int
            ) {
            }

            override fun onTextChanged(
                arg0: CharSequence,
                arg1: Int, arg2: Int, arg3: Int
            ) {
                // Every change to non-empty text sends a new search, and its results replace the
                // previous suggestions in sucessfullProgress.
                if (txtTag.text.toString().isNotEmpty()) {
                    loginPresenter.searchTags(usersManager.user!!.api_key, txtTag.text.toString())
                } else {
                    tagList.visibility = View.GONE
                }
            }
        })

        btnDone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var tagsText: String = ""
                // For example, chips "music" and "art" give "music,art", and no chips give an
                // empty string.
                tagGroup.getTags().forEach { i ->
                    if (tagsText.isEmpty()) {
                        tagsText = i.text
                    } else {
                        tagsText = tagsText + "," + i.text
                    }
                }
                val returnIntent = Intent()
                returnIntent.putExtra("PROFILE_USER_TAGS", tagsText)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        })

    }

    override fun showProgress(progress: String) {
    }

    override fun sucessfullProgress(data: Any?, type: TypeProgress) {
        // For CREATE_TAG, a deletable chip is added only when the response carries data.
        if (type == TypeProgress.CREATE_TAG) {
           (data as TagAPIResponse).data?.let { response ->
            val tag = Tag(response.name)
            tag.id = response.id
            tag.isDeletable = true
            tagGroup.addTag(tag) }
        } else if (type == TypeProgress.SEARCH_TAG) {
            // The list is cleared and refilled so the positions oneClick receives match the rows
            // the adapter shows.
            animDataList.clear()
            val result = data as SearchTagsAPIResponse
            result.tags?.let { animDataList.addAll(it) }
            if (animDataList.size > 0) {
                tagList.visibility = View.VISIBLE
            } else {
                tagList.visibility = View.GONE
            }
            // The adapter's data is replaced as a whole and then attached to tagList again.
            adapter.removeAllData()
            adapter.loadData(animDataList)
            adapter.attachTo(tagList)
        } else if (type == TypeProgress.DELETE_TAG) {

        }
    }

    override fun showToast(message: String) {
        toast(message)
    }

    override fun onError(throwable: Throwable?) {
        // A null throwable shows nothing, and any other shows its class name and message.
        if (throwable != null) {
            toast("${throwable.javaClass.name}: ${throwable.message}")
        }
    }

    override fun added(data: Any?) {
    }

    override fun removed(data: Any?) {
    }

    override fun changed(data: Any?) {

    }

    override fun hideProgress() {
    }

    override fun openActivity(data: UserAPIResponse?, type: TypeProgress) {
    }

    override fun showSnackbar(message: String) {
    }

    /**
     * Holds the current search results. Its order defines the row positions that oneClick indexes.
     */
    val animDataList = ArrayList<Any>()
    private val adapter = MoreAdapter()

    private val oneClick = object : MoreClickListener {
        override fun onItemClick(v: View, position: Int) {
            // Each result is cast to TagEntity, and the picked tag is added only locally with its
            // id, without a create request.
            val entity = animDataList[position] as TagEntity
            val tag = Tag(entity.name)
            tag.id=entity.id
            tag.isDeletable = true
            tagGroup.addTag(tag)

            // After a pick, the suggestion list is hidden. Clearing the text then fires
            // onTextChanged with empty text, which keeps the list hidden.
            var resultsList = findViewById<RecyclerView>(R.id.tagList)
            resultsList.visibility=View.GONE

            txtTag.setText("")

        }
    }
}
