/*
 * Common lifecycle contract: every presenter extending it must implement onDestroy teardown.
 */
package com.zalletor.datingapps.presenters

interface BasePresenter {
    fun onDestroy()
}
