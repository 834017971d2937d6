package com.sysalin.tv.domain.model

/** What a plugin repository holds: JavaScript scrapers, or external DEX providers. */
enum class RepositoryType { SYSALIN_JS, EXTERNAL_DEX }
