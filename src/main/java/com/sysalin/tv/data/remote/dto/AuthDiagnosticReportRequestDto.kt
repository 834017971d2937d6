package com.sysalin.tv.data.remote.dto

/** A sign-in diagnostic report as sent to the backend: its fields by name (no line of the first commit names them). */
data class AuthDiagnosticReportRequestDto(val fields: Map<String, Any?>)
