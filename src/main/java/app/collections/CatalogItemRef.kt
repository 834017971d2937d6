package app.collections

/** The folder editor's sections (CollectionEditorSections) take the editor's view model under this name. */
typealias CatalogItemRef = CollectionEditorViewModel
