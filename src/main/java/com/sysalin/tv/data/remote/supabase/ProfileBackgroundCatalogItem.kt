package com.sysalin.tv.data.remote.supabase

import java.io.File

/**
 * A profile background that a profile can pick: its name, the version of its image (a new version
 * is a new image to load), and its image once downloaded (null until then).
 */
data class ProfileBackgroundCatalogItem(
    val id: String,
    val displayName: String,
    val assetVersion: Int = 1,
    val imageFile: File? = null,
    val imageUrl: String? = null,
)
