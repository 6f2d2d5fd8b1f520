package com.dallaza.firstapp.native_content

import android.os.Bundle
import com.dallaza.firstapp.utils.FirebaseEventUtils

/** Reports a native page view to analytics, with the extra parameters, if any. */
fun pageViewed(firebaseEventUtils: FirebaseEventUtils, params: Bundle?, pageView: String, tab: String, firstPage: Boolean) =
    firebaseEventUtils.sendPageView(pageView, tab, firstPage, params)
