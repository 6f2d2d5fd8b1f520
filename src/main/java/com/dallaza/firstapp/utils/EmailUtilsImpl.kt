/*
 * Provides an injectable EmailUtils that relies entirely on the interface's own default members.
 */
package com.dallaza.firstapp.utils

import com.dallaza.firstapp.posseCommon.EmailUtils
import javax.inject.Inject

class EmailUtilsImpl @Inject constructor() : EmailUtils
