/*
 * A Callable that asks the data source's message DAO for the last message rows of the conversation
 * whose id is in the closure's pair.
 */
package com.zalletor.datingapps.repositories.conversations.datasource

import com.zalletor.datingapps.db.DBMessage
import java.util.concurrent.Callable

internal class ConversationsDataSourceImplConvertToConversationModelClosure1x1(
    private val closure: ConversationsDataSourceImplConvertToConversationModelClosure
) : Callable<List<DBMessage>> {
    override fun call(): List<DBMessage> {
        return closure.dataSource.messageDao.getLastMessageById(closure.pair.first.id)
    }
}
