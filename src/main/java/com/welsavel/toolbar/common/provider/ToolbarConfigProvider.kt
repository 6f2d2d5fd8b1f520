/*
 * Defines the contract between the config source and its users: initialize or fetch, then read the
 * parsed model or the parse error. One listener at a time is told when a config becomes available.
 */
package com.welsavel.toolbar.common.provider

import androidx.lifecycle.LiveData
import com.welsavel.toolbar.common.model.config.ToolbarConfigModel

interface ToolbarConfigProvider {
    fun initialize()
    fun isInitialized(): Boolean
    fun getToolbarConfig(): ToolbarConfigModel
    fun getParseException(): Exception?
    fun fetchConfig()
    fun setOnToolbarConfigAvailableListener(listener: ToolbarConfigAvailableListener)
    fun removeOnToolbarConfigAvailableListener()
    fun getTimeoutSeconds(): Long
    fun getConfigProviderLiveData(): LiveData<ToolbarConfigProvider>
    fun getInitializationLiveData(): LiveData<ToolbarConfigProvider>
}

fun interface ToolbarConfigAvailableListener {
    fun onConfigAvailable()
}
