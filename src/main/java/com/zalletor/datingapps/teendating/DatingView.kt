/*
 * Declares no members, so implementing it adds no methods.
 */
package com.zalletor.datingapps.teendating

interface DatingView
