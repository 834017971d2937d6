package com.sysalin.tv.data.local

/** The check of a collections import before it is applied (CollectionManagementUiState holds it): whether it may be applied; nothing makes one yet. */
class ImportValidationResult(val isValid: Boolean)
