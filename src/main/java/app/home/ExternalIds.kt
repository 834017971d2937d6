package app.home

import com.sysalin.tv.domain.model.MetaPreview

/** The id under which the addons serve a home item's meta: the id its catalog gave it. */
fun resolveExternalId(viewModel: HomeViewModel, preview: MetaPreview): String = preview.id
