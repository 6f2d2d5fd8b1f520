package com.dallaza.firstapp.posseCommon

/** E-mail helpers handed to the web bridge; no caller uses a member yet. */
interface EmailUtils
