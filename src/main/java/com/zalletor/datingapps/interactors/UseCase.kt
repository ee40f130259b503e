package com.zalletor.datingapps.interactors

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

/**
 * A marker annotation for a use case class.
 */
@Retention(RetentionPolicy.RUNTIME)
annotation class UseCase
