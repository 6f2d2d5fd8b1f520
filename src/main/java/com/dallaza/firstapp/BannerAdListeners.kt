package com.dallaza.firstapp

import android.app.Activity
import com.dallaza.firstapp.advertising.BannerContainerListener
import com.dallaza.firstapp.databinding.ActivityFsdViewBinding
import com.dallaza.firstapp.databinding.ActivityMainBinding

/** MainWebActivity's banner listener: shows binding.adContainer when the ad loads, hides it when it fails. */
class BannerAdListener(binding: ActivityMainBinding, @Suppress("UNUSED_PARAMETER") activity: Activity) :
    BannerContainerListener(binding.adContainer)

/** FsdViewActivity's banner callback: shows binding.adContainer when the ad loads, hides it when it fails. */
class ShowBannerAdCallback(binding: ActivityFsdViewBinding, @Suppress("UNUSED_PARAMETER") activity: Activity) :
    BannerContainerListener(binding.adContainer)
