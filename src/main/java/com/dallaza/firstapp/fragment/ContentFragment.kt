/*
 * Hosts a web view in an activity and loads the URL that the activity-scoped
 * ContentFragmentViewModel publishes. onCreateView builds the PosseWebView and its
 * ContentWebViewClient from the injected services and the activity intent. onViewCreated then
 * watches both contentUrl and isConnected, and every change runs load. load goes on only once a
 * URL is set and the connection flag is true. Because the view model is shared with the activity,
 * anything in that activity that writes contentUrl changes what this fragment shows.
 */
package com.dallaza.firstapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dallaza.firstapp.di.ViewedPreferences
import com.dallaza.firstapp.posseCommon.CommonDevice
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.PosseConfigHolder
import com.dallaza.firstapp.posseCommon.PossePreferences
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.posseCommon.getFcmId
import com.dallaza.firstapp.viewmodels.ContentFragmentViewModel
import com.dallaza.firstapp.views.ContentWebViewClient
import com.dallaza.firstapp.views.PosseWebView
import com.dallaza.firstapp.views.loadUrlIfChanged
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The web content of FsdViewActivity and MainWebActivity: loads the activity's
 * ContentFragmentViewModel.contentUrl in a PosseWebView while the network is connected.
 */
@AndroidEntryPoint(Fragment::class)
class ContentFragment : Hilt_ContentFragment() {
    @Inject lateinit var eventUtils: EventUtils
    @Inject @ViewedPreferences lateinit var viewedPreferences: PossePreferences
    @Inject lateinit var device: CommonDevice
    @Inject lateinit var posseConfigHolder: PosseConfigHolder

    private val contentViewModel: ContentFragmentViewModel by activityViewModels()
    private lateinit var webView: PosseWebView
    private lateinit var client: ContentWebViewClient

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = PosseWebView(requireContext())
        webView.addPosseInterface(lifecycle)
        // The intent is passed as a lambda, so the client can read the activity's intent when it
        // runs it. The source extra is read only once, here. Both are null when no activity is
        // attached.
        client = ContentWebViewClient({ activity?.intent }, activity?.intent?.getStringExtra(KEY_SOURCE),
            eventUtils, viewedPreferences, device, posseConfigHolder)
        webView.webViewClient = client
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Either value can arrive first, so both trigger load, and load checks the other one.
        contentViewModel.contentUrl.observe(viewLifecycleOwner) { load() }
        contentViewModel.isConnected.observe(viewLifecycleOwner) { load() }
    }

    private fun load() {
        val url = contentViewModel.contentUrl.value ?: return
        if (contentViewModel.isConnected.value != true) return
        // Set before every load, so the client carries the getFcmId value of the intent current at
        // load time. It is null when the intent has none.
        client.messageId = activity?.intent?.getFcmId()
        Log.debug("[ContentFragment] load $url")
        webView.loadUrlIfChanged(url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView.destroy()
    }

    companion object {
        private const val KEY_SOURCE = "source"
    }
}
