/*
 * Numbers the profile attributes 0 to 12 and resolves a stored number back to its attribute.
 */
package com.zalletor.datingapps.model

enum class ProfileOptionType(val value: Int) {
    TALL(0),
    SALARY(1),
    INTERESTED_IN(2),
    I_AM_HERE_TO(3),
    RELATIONSHIP(4),
    DRINKING(5),
    SMOKING(6),
    LIVING(7),
    KIDS(8),
    EDUCATION(9),
    JOB(10),
    COUNTRY(11),
    BIRTH_OF_DATE(12);

    companion object {
        /**
         * Linear search; a number outside 0..12 throws NoSuchElementException.
         */
        fun from(findValue: Int): ProfileOptionType = ProfileOptionType.values().first { it.value == findValue }
    }
}
