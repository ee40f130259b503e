package com.zalletor.datingapps.model.session

import com.google.gson.reflect.TypeToken

// Gson type token describing a single UserSettingEntity
class UserSettingEntityDeserializerDeserializeClosure internal constructor() : TypeToken<UserSettingEntity>()
