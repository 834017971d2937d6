package app.collections

import app.data.MetaRepository

/** Loads the meta of a collection's titles ahead of their previews (CollectionImportLambda variant 3). */
class MetaPreviewLoader(val metaSource: MetaRepository)
