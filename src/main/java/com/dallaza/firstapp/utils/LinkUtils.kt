package com.dallaza.firstapp.utils

import javax.inject.Inject

/** Injected by the about and license screens; no caller uses a member yet. */
class LinkUtils @Inject constructor()
