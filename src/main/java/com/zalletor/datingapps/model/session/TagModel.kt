/*
 * Mutable tag holder whose id is a String, unlike TagEntity's Int.
 */
package com.zalletor.datingapps.model.session

data class TagModel (var id: String,
                            var name: String = "",
                            var users_count: Int = 0){}
