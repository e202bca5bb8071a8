package app.dealers2.model

import curated.CuratedPoi

/**
 * The dealers-around-me answer: the dealers within the searched distance, nearest first.
 */
class DealersResponse(val items: List<CuratedPoi>?)
