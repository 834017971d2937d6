package carousel

import app.home.HeroCarouselRow

/** The hero carousel's rows, in the order the carousel pages through them. */
class HeroCarouselSection(val items: List<HeroCarouselRow?>)
