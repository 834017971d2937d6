/*
 * Holds the text pieces that error screens combine into an issue line and a possible fix. Some
 * entries are prefixes, formats or templates, not full sentences.
 */
package app.ui5

/**
 * As a data class, two instances with the same strings are equal.
 */
internal data class ErrorStateStrings(
    val genericIssue: String,
    val possibleFixFormat: String,
    val retrySoonFix: String,
    val noMetadataAnyAddonIssue: String,
    val noMetadataAnyAddonFix: String,
    val noSupportedMetadataPrefix: String,
    val noAddonForIdPrefix: String,
    val noSupportedMetadataFix: String,
    val triedMetaAddonsPrefix: String,
    val triedMetaAddonsFix: String,
    val missingMetadataForIdIssue: String,
    val missingMetadataForIdFix: String,
    val addonUnreachableIssue: String,
    val addonUnreachableFix: String,
    val addonConnectionFailedIssue: String,
    val addonConnectionFailedFix: String,
    val addonTimeoutIssue: String,
    val addonTimeoutFix: String,
    val addonCleartextIssue: String,
    val addonCleartextFix: String,
    val addonGenericFix: String,
    val addonIssueTemplate: String,
    val metaNotFound: String
)
