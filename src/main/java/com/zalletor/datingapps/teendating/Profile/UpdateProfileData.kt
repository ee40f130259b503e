/*
 * Builds the option lists used for editing profile fields, each drawn from a string-array
 * resource. Every getter returns a List<Any> whose first element is a PQuestion header, built from
 * a string resource and a ProfileOptionType, followed by each string of the matching array in
 * resource order. Callers must therefore tell the header apart from the plain String options by
 * type. getValueByType returns the same arrays without the header, keyed by ProfileOptionType, so
 * an option at index i there sits at index i + 1 in the getter's list. Nothing is cached: each
 * call reads the resources again through the given Context.
 */
package com.zalletor.datingapps.teendating.Profile

import android.content.Context
import com.zalletor.datingapps.model.ProfileOptionType
import com.zalletor.datingapps.teendating.R

/**
 * Stateless singleton; all methods depend only on their Context argument and the app's resources.
 */
object UpdateProfileData {

    /**
     * Example: if R.array.talls holds three strings, the result has four elements, with index 0
     * the TALL header and indices 1 to 3 the strings. An empty array yields a list holding only
     * the header.
     */
    fun getTalls(context: Context): List<Any> {
        // Typed as Any because the list mixes one PQuestion with String entries.
        val modelList = ArrayList<Any>()
        modelList.add(
            PQuestion(
                context.getString(R.string.your_tall),
                "",
                ProfileOptionType.TALL
            )
        )
        // Strings are resolved for the Context's current configuration, so the options follow its
        // locale.
        val values = context.resources.getStringArray(R.array.talls)
        for (item in values) {
            modelList.add(item)
        }
        return modelList
    }

    /**
     * Pairs R.array.salarys with SALARY; getValueByType must read the same array for that type, or
     * the index offset between the two lists breaks.
     */
    fun getSalarys(context: Context): List<Any> {
        val modelList = ArrayList<Any>()
        modelList.add(
            PQuestion(
                context.getString(R.string.your_salary),
                "",
               ProfileOptionType.SALARY
            )
        )

        val values = context.resources.getStringArray(R.array.salarys)
        for (item in values) {
            modelList.add(item)
        }

        return modelList
    }


    fun getRelationships(context: Context): List<Any> {
        val modelList = ArrayList<Any>()
        modelList.add(
            PQuestion(
                context.getString(R.string.relationship),
                "",
                ProfileOptionType.RELATIONSHIP
            )
        )

        val values =
            context.resources.getStringArray(R.array.relationship)
        for (item in values) {
            modelList.add(item)
        }

        return modelList
    }

    fun getDrinkings(context: Context): List<Any> {
        val modelList = ArrayList<Any>()
        modelList.add(
            PQuestion(
                context.getString(R.string.drinking),
                "",
                ProfileOptionType.DRINKING
            )
        )

        val values =
            context.resources.getStringArray(R.array.drinking)
        for (item in values) {
            modelList.add(item)
        }

        return modelList
    }

    fun getSmokings(context: Context): List<Any> {
        val modelList = ArrayList<Any>()
        modelList.add(
            PQuestion(
                context.getString(R.string.smoking),
                "",
                ProfileOptionType.SMOKING
            )
        )
        val values = context.resources.getStringArray(R.array.smoking)
        for (item in values) {
            modelList.add(item)
        }

        return modelList
    }

    /**
     * The getter name and the array (jobs) differ in form from the type JOB; keep this pairing in
     * step with the JOB branch of getValueByType.
     */
    fun getJobs(context: Context): List<Any> {

        val modelList = ArrayList<Any>()
        modelList.add(
            PQuestion(
                context.getString(R.string.job),
                "",
                ProfileOptionType.JOB
            )
        )
        val values = context.resources.getStringArray(R.array.jobs)
        for (item in values) {
            modelList.add(item)
        }

        return modelList
    }

    fun getInterestIn(context: Context): List<Any> {
        val modelList = ArrayList<Any>()
        modelList.add(
            PQuestion(
                context.getString(R.string.interested_in),
                "",
                ProfileOptionType.INTERESTED_IN
            )
        )
        val values = context.resources.getStringArray(R.array.interestedIn)
        for (item in values) {
            modelList.add(item)
        }

        return modelList
    }

    fun getIAmHereTo(context: Context): List<Any> {
        val modelList = ArrayList<Any>()
        modelList.add(
            PQuestion(
                context.getString(R.string.i_am_here_to),
                "",
                ProfileOptionType.I_AM_HERE_TO
            )
        )
        val values = context.resources.getStringArray(R.array.iAmHereTo)
        for (item in values) {
            modelList.add(item)
        }

        return modelList
    }

    fun getLiving(context: Context): List<Any> {
        val modelList = ArrayList<Any>()
        modelList.add(
            PQuestion(
                context.getString(R.string.living),
                "",
                ProfileOptionType.LIVING
            )
        )
        val values = context.resources.getStringArray(R.array.living)
        for (item in values) {
            modelList.add(item)
        }

        return modelList
    }

    fun getKids(context: Context): List<Any> {
        val modelList = ArrayList<Any>()
        modelList.add(
            PQuestion(
                context.getString(R.string.kid),
                "",
               ProfileOptionType.KIDS
            )
        )
        val values = context.resources.getStringArray(R.array.kids)
        for (item in values) {
            modelList.add(item)
        }

        return modelList
    }

    fun getEducation(context: Context): List<Any> {
        val modelList = ArrayList<Any>()
        modelList.add(
            PQuestion(
                context.getString(R.string.education),
                "",
               ProfileOptionType.EDUCATION
            )
        )
        val values =
            context.resources.getStringArray(R.array.education)
        for (item in values) {
            modelList.add(item)
        }

        return modelList
    }


    /**
     * Returns the raw option strings for the eleven types the getters above cover, with no header,
     * and null for any other ProfileOptionType, so callers need a null check. Example: for TALL it
     * returns R.array.talls, whose first string is element 1 of the list from getTalls.
     */
    fun getValueByType(type: ProfileOptionType, context: Context): Array<String>? {

        // A chain of equality checks; the order does not matter, since each type matches at most
        // one branch.
        if (type == ProfileOptionType.SALARY)
            return context.resources.getStringArray(R.array.salarys)
        else if (type == ProfileOptionType.TALL) {
            return context.resources.getStringArray(R.array.talls)

        } else if (type == ProfileOptionType.INTERESTED_IN) {
            return context.resources.getStringArray(R.array.interestedIn)

        } else if (type == ProfileOptionType.I_AM_HERE_TO) {
            return context.resources.getStringArray(R.array.iAmHereTo)

        } else if (type == ProfileOptionType.RELATIONSHIP) {
            return context.resources.getStringArray(R.array.relationship)


        } else if (type == ProfileOptionType.DRINKING) {
            return context.resources.getStringArray(R.array.drinking)

        } else if (type == ProfileOptionType.SMOKING) {
            return context.resources.getStringArray(R.array.smoking)

        } else if (type == ProfileOptionType.LIVING) {
            return context.resources.getStringArray(R.array.living)

        } else if (type == ProfileOptionType.KIDS) {
            return context.resources.getStringArray(R.array.kids)

        } else if (type == ProfileOptionType.EDUCATION) {
            return context.resources.getStringArray(R.array.education)

        } else if (type == ProfileOptionType.JOB) {
            // Adding a type means adding both a getter and a branch here; a type with a getter but
            // no branch falls through to null.
            return context.resources.getStringArray(R.array.jobs)

        } else return null
    }

}
