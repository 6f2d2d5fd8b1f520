/*
 * WorkManager background refresh for every essentials widget, built by Hilt. doWork merges the
 * remote config over the defaults, caches app icons and news images through cache, then replaces
 * the stored EssentialsWidgetInfo in one DataStore update. The news widgets are redrawn only after
 * that write, so they read the new items. enqueue is how the widget receivers start it.
 */
package com.dallaza.firstapp.widgets.essentials.worker

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.dallaza.firstapp.posseCommon.Log
import com.dallaza.firstapp.posseCommon.NetworkConnectivityManager
import com.dallaza.firstapp.widgets.data.AppRepository
import com.dallaza.firstapp.widgets.domain.RemoteConfigManager
import com.dallaza.firstapp.widgets.essentials.imageprovider.CachedImageProvider
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetConfig
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfo
import com.dallaza.firstapp.widgets.essentials.info.EssentialsWidgetInfoStore.essentialsWidgetInfoDataStore
import com.welsavel.android.apps.widget_presentation.NewsPopWidgetProvider
import com.welsavel.softbox.data.repository.ContentRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Builds the widgets' EssentialsWidgetInfo from the remote config, the apps and the news content,
 * caches their images for the launchers, stores it and redraws the news widgets. The featured-app
 * widget follows the store by itself.
 */
@HiltWorker
class EssentialsWidgetWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val imageLoader: ImageLoader,
    private val contentRepository: ContentRepository,
    private val remoteConfigManager: RemoteConfigManager,
    private val appRepository: AppRepository,
    private val networkConnectivityManager: NetworkConnectivityManager,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // With no network, retry makes WorkManager run the work again later instead of storing
        // empty results.
        if (!networkConnectivityManager.isNetworkConnected) return Result.retry()
        // Starting from the defaults means a null or empty remote badge, icon or animation value
        // keeps the default.
        val base = EssentialsWidgetConfig()
        val config = with(remoteConfigManager) {
            base.copy(
                settingsButtonConfig = getSettingsButtonConfig(),
                marqueeButtonsConfigHolder = getMarqueeButtonsConfig(),
                settingsButtonDeepLink = getSettingsButtonDeepLink(),
                settingsToAboutUs = getSettingsToAboutUs(),
                widgetMarqueeAspectRatio = getWidgetMarqueeAspectRatio(),
                widgetMarqueeMinAspectRatio = getWidgetMarqueeMinAspectRatio(),
                widgetShowTwoAppRows = getWidgetShowTwoAppRows(),
                widgetBadgeConfig = getWidgetBadgeConfig() ?: base.widgetBadgeConfig,
                widgetIconConfig = getWidgetIconConfig() ?: base.widgetIconConfig,
                flipperAnimationStyle = getWidgetFlipperAnimationStyleConfig().ifEmpty { base.flipperAnimationStyle },
            )
        }
        // An app gets an iconFile path only when its icon was cached in this run. Otherwise it is
        // stored as the repository returned it.
        val apps = appRepository.getApps().map { app ->
            if (app.iconUrl != null && cache(app.iconUrl)) app.copy(iconFile = CachedImageProvider.file(context, app.iconUrl).path) else app
        }
        // The returned Reason is ignored. The rows already in the database are read next, whether
        // or not new content arrived.
        contentRepository.loadContent()
        // onEach caches each image but keeps every event, including those whose image failed to
        // load.
        val events = contentRepository.getWidgetContent().onEach { cache(it.image) }
        context.essentialsWidgetInfoDataStore.updateData {
            // Featured keys are app positions plus 100, so position 3 becomes key 103, matching
            // leftoverApps and provideFeaturedAppId. If two apps share a position, associateBy
            // keeps the last one.
            EssentialsWidgetInfo(config, apps, events, apps.associateBy { it.position + 100 })
        }
        Log.debug("[EssentialsWidgetWorker] stored ${apps.size} apps, ${events.size} events")
        // This redraw comes after the write, because NewsPopWidgetProvider builds its views from
        // the store.
        NewsPopWidgetProvider.drawAll(context)
        return Result.success()
    }

    /** Writes the image at url to its CachedImageProvider file; false when it can't be loaded. */
    private suspend fun cache(url: String): Boolean {
        val result = imageLoader.execute(ImageRequest.Builder(context).data(url).size(IMAGE_SIZE).build())
        if (result !is SuccessResult) return false
        val file = CachedImageProvider.file(context, url)
        file.parentFile?.mkdirs()
        // PNG ignores the quality value. The file path is derived from the url, so the same url
        // always overwrites the same file.
        file.outputStream().use { result.drawable.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        return true
    }

    companion object {
        private const val IMAGE_SIZE = 512

        fun enqueue(context: Context) {
            // KEEP drops a new request while one with this name is pending or running, so a burst
            // of widget updates starts a single refresh.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "EssentialsWidgetWorker", ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<EssentialsWidgetWorker>().build()
            )
        }
    }
}
