package app.util

import com.sysalin.tv.data.remote.dto.SysalinTrCatalogDto
import com.sysalin.tv.data.remote.dto.SysalinTrCollectionDto
import com.sysalin.tv.data.remote.dto.SysalinTrPluginDto
import com.sysalin.tv.data.remote.dto.SysalinTrRepositoriesDto
import com.sysalin.tv.domain.model.SysalinTrCatalog
import com.sysalin.tv.domain.model.SysalinTrCollection
import com.sysalin.tv.domain.model.SysalinTrPlugin
import com.sysalin.tv.domain.model.SysalinTrPluginSupports
import com.sysalin.tv.domain.model.SysalinTrRepositories

/**
 * Each list is mapped in order, so the domain lists keep the DTO's lengths and order, and an empty
 * list stays empty.
 */
fun SysalinTrRepositoriesDto.toDomain(): SysalinTrRepositories = SysalinTrRepositories(
    catalogs = catalogs.map { it.toDomain() },
    collections = collections.map { it.toDomain() },
    plugins = plugins.map { it.toDomain() }
)

private fun SysalinTrCatalogDto.toDomain(): SysalinTrCatalog = SysalinTrCatalog(
    id = id,
    name = name,
    authors = authors,
    description = description,
    repoUrl = repoUrl,
    iconUrl = iconUrl,
    manifestUrl = manifestUrl,
    dependencies = dependencies
)

/**
 * A collection carries collectionUrl where catalogs and plugins carry manifestUrl, and it has no
 * dependencies.
 */
private fun SysalinTrCollectionDto.toDomain(): SysalinTrCollection = SysalinTrCollection(
    id = id,
    name = name,
    authors = authors,
    description = description,
    repoUrl = repoUrl,
    iconUrl = iconUrl,
    collectionUrl = collectionUrl
)

/**
 * A plugin adds origin and its supports flags, rebuilt as a domain SysalinTrPluginSupports.
 * Catalogs alone carry dependencies.
 */
private fun SysalinTrPluginDto.toDomain(): SysalinTrPlugin = SysalinTrPlugin(
    id = id,
    name = name,
    authors = authors,
    description = description,
    repoUrl = repoUrl,
    iconUrl = iconUrl,
    manifestUrl = manifestUrl,
    origin = origin,
    supports = SysalinTrPluginSupports(
        catalog = supports.catalog,
        stream = supports.stream,
        search = supports.search,
        comments = supports.comments
    )
)
