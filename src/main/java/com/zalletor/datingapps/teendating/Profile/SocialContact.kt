/*
 * Holds a user's handles for five messaging and social services as mutable strings.
 */
package com.zalletor.datingapps.teendating.Profile

data class SocialContact(var snapchat:String, var kik:String, var instagram:String,
                         var skype:String, var viber:String)
