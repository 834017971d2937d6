package com.sysalin.tv.domain.model

import android.content.Context
import com.manitux.nuviotv.R

/** Who may see a personal list; apiValue is the name the list service uses. */
enum class LibraryListPrivacy(val apiValue: String, private val labelRes: Int) {
    PRIVATE("private", R.string.library_list_privacy_private),
    FRIENDS("friends", R.string.library_list_privacy_friends),
    PUBLIC("public", R.string.library_list_privacy_public);

    fun label(context: Context): String = context.getString(labelRes)
}
