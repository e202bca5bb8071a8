/*
 * Keeps the generic type ArrayList<ImageItem> at runtime for Gson list parsing.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import com.google.gson.reflect.TypeToken
import app.welnovel.ImageItem

class ArgumentTrailTypeToken : TypeToken<ArrayList<ImageItem>>()
