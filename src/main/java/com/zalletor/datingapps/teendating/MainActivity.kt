package com.zalletor.datingapps.teendating

/** The tab screen under its older name: MainActivity_MembersInjector and the count-messages closure match TabbarActivity's. */
class MainActivity : TabbarActivity()
