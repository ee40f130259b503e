/*
 * Supplies a channel's last message to an RxJava 1 subscriber. It uses the message passed in when
 * there is one; otherwise it reads the newest stored row from the local database through
 * dataSource.messageDao. That read runs as an RxJava 2 callable on an io thread, delivers on the
 * Android main thread, and keeps its disposable in the data source's compositeDisposable.
 */
package com.zalletor.datingapps.repositories.conversations.datasource

import com.zalletor.datingapps.db.DBMessage
import com.zalletor.datingapps.model.chat.MessageEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

import rx.Observable
import rx.Subscriber

class ConversationsDataSourceImplGetMessageFromLocalClosure(private val dataSource: ConversationsDataSourceImpl, private val message:MessageEntity?, private val channelId:String?) : Observable.OnSubscribe<MessageEntity> {
    override fun call(subscriber: Subscriber<in MessageEntity>) {
            if(message == null){
                dataSource.compositeDisposable.add(io.reactivex.Observable.fromCallable(object : Callable<MutableList<DBMessage>>{
                    override fun call(): MutableList<DBMessage> {
                        val dao = dataSource.messageDao
                        return dao.getLastMessageById(channelId!!).toMutableList()
                    }
                }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<MutableList<DBMessage>> {
                        override fun accept(list: MutableList<DBMessage>) {
                            // Only the first row is used. An empty result completes without
                            // emitting, so subscribers must handle getting no item at all.
                            if (list.size > 0) {
                                val curMsg = list[0]
                                // The row's fields are copied into a MessageEntity in constructor
                                // order, with true passed as the last argument.
                                val msg = MessageEntity(
                                    curMsg.message_id, curMsg.owner, curMsg.type, curMsg.content, curMsg.updatedAt, true)
                                subscriber.onNext(msg)
                                subscriber.onCompleted()
                            } else {
                                subscriber.onCompleted()
                            }
                        }
                    }))
            }else{
                // A message already in hand is emitted once, with no database access.
                subscriber.onNext(message)
                subscriber.onCompleted()
            }
    }
}
