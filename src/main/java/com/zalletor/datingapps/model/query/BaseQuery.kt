/*
 * Marker type for request objects; Handle accepts only its subtypes.
 */
package com.zalletor.datingapps.model.query

interface BaseQuery
