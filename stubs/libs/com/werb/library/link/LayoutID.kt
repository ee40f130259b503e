// Stand-in for MoreType's @LayoutID (com.werb.library, not served from Maven): the layout of a holder class.
package com.werb.library.link

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class LayoutID(val layoutId: Int)
