package app.ui

// The detail screen's events without a payload that ActionDispatchLambda sends to MetaDetailsViewModel.onEvent (its
// index picks one; any other index sends ProgressSyncJob). No caller tells what they change: onEvent leaves them alone.
// OverlayTarget and PanelTarget are also the focus targets that MultiActionLambda moves to, with CommentsTarget.

data object ForceMode
data object CombineSignalLambda
data object PrivaViaWatchedRecordSerializer
data object OverlayTarget
data object CombineTransformer
data object StatusFlowCollector
data object PanelTarget
data object CommentsTarget
data object ServerConfigurationStore
data object ProviderRuleSet
data object SyncBatchLambda
data object LibrarySyncJob
data object WatchHistoryEntry
data object ResumeInput
data object NoActionMode
data object SectionTarget
data object PageTarget
data object ProgressSyncJob
