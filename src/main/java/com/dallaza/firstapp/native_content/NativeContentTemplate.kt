package com.dallaza.firstapp.native_content

/** What a bottom bar tab shows: a web page or one of the native content screens. */
enum class NativeContentTemplate { WEB_PAGE, READ, WATCH, PLAY }
