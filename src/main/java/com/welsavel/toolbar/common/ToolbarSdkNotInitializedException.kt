/*
 * A plain Exception subclass that carries only its message.
 */
package com.welsavel.toolbar.common

class ToolbarSdkNotInitializedException(message: String) : Exception(message)
