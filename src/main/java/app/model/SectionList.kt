package app.model

import app.home.HeroCarouselRow

/** The classic layout's catalog rows, one lazy item each (app.home.LazyColumnContent). */
class SectionList(val sections: List<HeroCarouselRow>)
