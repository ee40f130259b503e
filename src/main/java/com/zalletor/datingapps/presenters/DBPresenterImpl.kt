/*
 * Runs message reads and writes through DBMessageDao on the io scheduler and hands loaded messages
 * back to an attached DBPresenter view. onCreate must attach the view before loadMessages results
 * arrive, since each callback goes through the nullable presentation. Every subscription is added
 * to one CompositeDisposable, which onDestroy disposes before detaching the view. The write
 * methods rebuild a DBMessage from their arguments, and only addNewMessage reports a successful
 * result, by logging it.
 */
package com.zalletor.datingapps.presenters

import android.util.Log
import com.zalletor.datingapps.db.DBContact
import com.zalletor.datingapps.db.DBMessage
import com.zalletor.datingapps.db.DBMessageDao
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class DBPresenterImpl @Inject constructor(val messageDao: DBMessageDao) {
    var presentation: DBPresenter? = null
    val compositeDisposable = CompositeDisposable()
    /**
     * The same list instance is handed to showMessages on every load, so a view that keeps it sees
     * it cleared and refilled by the next load.
     */
    var messages: ArrayList<DBMessage> = ArrayList()
    var contacts: ArrayList<DBContact> = ArrayList()

    fun onCreate(dBPresenter: DBPresenter) {
        this.presentation = dBPresenter
    }

    fun onDestroy() {
        // Cancels pending DAO work and its callbacks; a disposed CompositeDisposable disposes
        // anything added later at once, so this presenter does no further work after onDestroy.
        compositeDisposable.dispose()
        presentation = null
    }

    /**
     * Queries the DAO off the main thread with conversation_id, updatedAt and limit, then replaces
     * the cached list and notifies the view on the main thread.
     */
    fun loadMessages(conversation_id: String, updatedAt: Long, limit: Int) {
        compositeDisposable.add(Observable.fromCallable {
            messageDao.getAllMessages(conversation_id, updatedAt, limit)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tasks ->
                messages.clear()
                messages.addAll(tasks)
                // Index of the last message, or null when the list is empty
                val index = (messages.size - 1).takeIf { it >= 0 }
                // With three loaded messages, index is 2: the view hears messageAddedAt(2) and
                // scrollTo(2) before showMessages; an empty result skips both calls and only shows
                // the empty list.
                index?.let {
                    presentation?.messageAddedAt(it)
                    presentation?.scrollTo(it)
                }
                presentation?.showMessages(messages)
            })

    }

    fun addNewMessage(
        content: String,
        conversation_id: String,
        message_id: String,
        owner: String,
        type: Int,
        updatedAt: Long
    ) {
        val message = DBMessage(content, conversation_id, message_id, owner, type, updatedAt)
        // The insert runs on io, and trampoline keeps the result and error handlers on that same
        // io thread instead of switching to the main thread.
        compositeDisposable.add(Observable.fromCallable { messageDao.insertMessage(message) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.trampoline())
            .subscribe(
                { rowsCount -> Log.d("Result", "There are $rowsCount Java developers in Lagos") },
                { error ->
                    RxJavaPlugins.onError(error)
                    error.printStackTrace()
                }
            )
        )
    }

    fun updateMessage(
        content: String,
        conversation_id: String,
        message_id: String,
        owner: String,
        type: Int,
        updatedAt: Long
    ) {
        val message = DBMessage(content, conversation_id, message_id, owner, type, updatedAt)
        compositeDisposable.add(
            Observable.fromCallable {
                // The DAO result is discarded; only failures are printed.
                messageDao.updateMessage(message)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { error -> error.printStackTrace() }))

    }

    fun deleteMessage(
        content: String,
        conversation_id: String,
        message_id: String,
        owner: String,
        type: Int,
        updatedAt: Long
    ) {
        val message = DBMessage(content, conversation_id, message_id, owner, type, updatedAt)
        compositeDisposable.add(
            Observable.fromCallable { messageDao.deleteMessage(message) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { error -> error.printStackTrace() }))

    }

    /**
     * Deletes by conversation_id alone, so no DBMessage is built; the result is ignored and errors
     * are printed.
     */
    fun deleteConversations(
        conversation_id: String
    ) {

        compositeDisposable.add(
            Observable.fromCallable { messageDao.deleteConversations(conversation_id) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { error -> error.printStackTrace() }))

    }

}
