package com.zalletor.datingapps.model.session

import com.google.gson.reflect.TypeToken

// Gson type token describing a single UserEntity
class UserEntityDeserializerDeserializeClosure internal constructor() : TypeToken<UserEntity>()
