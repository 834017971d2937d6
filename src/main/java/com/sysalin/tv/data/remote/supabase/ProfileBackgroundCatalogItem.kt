package com.sysalin.tv.data.remote.supabase

import java.io.File

/** A profile background that a profile can pick: its name, and its image once downloaded (null until then). */
data class ProfileBackgroundCatalogItem(
    val id: String,
    val displayName: String,
    val imageFile: File? = null,
)
