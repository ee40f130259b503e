/*
 * Decides how one (ConversationModel, ResponseType) change is completed before it reaches an
 * RxJava 1 subscriber. Removals pass straight through. Otherwise the model's location picks the
 * next step: an RxJava 2 background callable, or a user lookup by the conversation's id. Both run
 * on an io scheduler and deliver on the Android main thread to helper subscribers, which receive
 * this closure and the downstream subscriber.
 */
package com.zalletor.datingapps.repositories.conversations.datasource

import com.zalletor.datingapps.model.conversation.ConversationModel
import com.zalletor.datingapps.model.response.ResponseType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.Pair

import rx.Observable
import rx.Subscriber
import rx.functions.Action1

class ConversationsDataSourceImplConvertToConversationModelClosure (val dataSource: ConversationsDataSourceImpl, val pair: Pair<ConversationModel, ResponseType>) : Observable.OnSubscribe<Pair<ConversationModel, ResponseType>> {
    override fun call(subscriber: Subscriber<in Pair<ConversationModel, ResponseType>>) {
        // A removed conversation is emitted as it is, with no lookup.
        if(pair.second == ResponseType.REMOVED){
            subscriber.onNext(pair)
        }else {
            if(pair.first.location.length == 0){
                // Adding the disposable to the data source's compositeDisposable ties this
                // background work to the data source's other subscriptions, so they can be
                // disposed together.
                dataSource.compositeDisposable.add(io.reactivex.Observable.fromCallable(ConversationsDataSourceImplConvertToConversationModelClosure1x1(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ConversationsDataSourceImplConvertToConversationModelClosure1x2(this, subscriber)))
            }else{
                dataSource.getUserById(pair.first.id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(ConversationsDataSourceImplConvertToConversationModelClosure1x3(this, subscriber), object :
                        Action1<Throwable> {
                        override fun call(t: Throwable?) {
                            subscriber.onError(t)
                            t!!.printStackTrace()
                        }
                    })
            }
        }
    }
}
