package com.dallaza.firstapp.utils

/** The top bar a native content screen shows. */
enum class TopBarMode { NONE, HOME, REGULAR, BACK, BACK_WITH_SECRET_PAGE }
