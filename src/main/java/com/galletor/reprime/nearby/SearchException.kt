package com.galletor.reprime.nearby

import nearby.search.SearchStatus

/**
 * A failed place search with the status it maps to (UNAUTHORIZED for a 401 ...).
 */
class SearchException(val status: SearchStatus, message: String?) : Exception(message)
