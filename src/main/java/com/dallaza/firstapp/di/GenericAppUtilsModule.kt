/*
 * Hilt module in the singleton component that maps utility, notification, tracking and review
 * interfaces to their implementations. Each method is a @Binds, so Dagger must be able to build
 * every implementation itself and hands it out under the interface type. All bindings except
 * BarConfigProvider and MarkupProcessor are @Singleton, giving one shared instance per component.
 * Because AppModule sits in the same component, it consumes bindings from here, such as Notifier
 * and EventUtils.
 */
package com.dallaza.firstapp.di

import com.welsavel.softbox.data.util.InterestsLabelUtils
import com.welsavel.softbox.data.util.InterestsLabelUtilsImpl
import com.dallaza.firstapp.PosseApplicationUtils
import com.dallaza.firstapp.PosseApplicationUtilsImpl
import com.dallaza.firstapp.ageCheck.AgeCheckMonitor
import com.dallaza.firstapp.ageCheck.AgeCheckMonitorImpl
import com.dallaza.firstapp.native_content.overlay.OverlayPermissionConfigProvider
import com.dallaza.firstapp.native_content.overlay.OverlayPermissionConfigProviderImpl
import com.dallaza.firstapp.native_content.review.InAppReviewConfigProvider
import com.dallaza.firstapp.native_content.review.InAppReviewConfigProviderImpl
import com.dallaza.firstapp.native_content.review.InAppReviewRepository
import com.dallaza.firstapp.native_content.review.InAppReviewRepositoryImpl
import com.dallaza.firstapp.notifications.NotificationChannelManager
import com.dallaza.firstapp.notifications.NotificationChannelManagerImpl
import com.dallaza.firstapp.notifications.NotificationIdProvider
import com.dallaza.firstapp.notifications.NotificationIdProviderImpl
import com.dallaza.firstapp.notifications.Notifier
import com.dallaza.firstapp.notifications.NotifierImpl
import com.dallaza.firstapp.posseCommon.DiscoverBarUtils
import com.dallaza.firstapp.posseCommon.EmailUtils
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.tracker.PageTracker
import com.dallaza.firstapp.tracker.PageTrackerImpl
import com.dallaza.firstapp.utils.AboutUsLinkBuilder
import com.dallaza.firstapp.utils.AboutUsLinkBuilderImpl
import com.dallaza.firstapp.utils.BarConfigProvider
import com.dallaza.firstapp.utils.BarConfigProviderImpl
import com.dallaza.firstapp.utils.DiscoverBarUtilsImpl
import com.dallaza.firstapp.utils.EmailUtilsImpl
import com.dallaza.firstapp.utils.EventUtilsImpl
import com.dallaza.firstapp.utils.FirebaseEventUtils
import com.dallaza.firstapp.utils.FirebaseEventUtilsImpl
import com.dallaza.firstapp.utils.IntentReader
import com.dallaza.firstapp.utils.IntentReaderImpl
import com.dallaza.firstapp.utils.MarkupProcessor
import com.dallaza.firstapp.utils.MarkupProcessorImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@ExcludeFromJacocoGeneratedReport
@InstallIn(SingletonComponent::class)
@Module
abstract class GenericAppUtilsModule {
    @Binds
    @Singleton
    abstract fun bindDiscoverBarUtils(impl: DiscoverBarUtilsImpl): DiscoverBarUtils

    /**
     * AppModule's providePosseObserver receives this shared Notifier, so every PosseObserver talks
     * to the same NotifierImpl.
     */
    @Binds
    @Singleton
    abstract fun bindNotifier(impl: NotifierImpl): Notifier

    @Binds
    @Singleton
    abstract fun bindNotificationChannelManager(impl: NotificationChannelManagerImpl): NotificationChannelManager

    @Binds
    @Singleton
    abstract fun bindNotificationIdProvider(impl: NotificationIdProviderImpl): NotificationIdProvider

    @Binds
    @Singleton
    abstract fun bindPosseUtils(impl: PosseApplicationUtilsImpl): PosseApplicationUtils

    @Binds
    @Singleton
    abstract fun bindEmailUtils(impl: EmailUtilsImpl): EmailUtils

    /**
     * The single EventUtilsImpl here is also passed by hand into the AdManager that AppModule
     * builds.
     */
    @Binds
    @Singleton
    abstract fun bindEventUtils(impl: EventUtilsImpl): EventUtils

    /**
     * Binds an implementation from the softbox library package, so that class must itself be
     * constructible by Dagger for the graph to compile.
     */
    @Binds
    @Singleton
    abstract fun bindInterestsLabelUtils(impl: InterestsLabelUtilsImpl): InterestsLabelUtils

    @Binds
    @Singleton
    abstract fun bindPageTracker(impl: PageTrackerImpl): PageTracker

    @Binds
    @Singleton
    abstract fun bindAboutUsLinkBuilder(impl: AboutUsLinkBuilderImpl): AboutUsLinkBuilder

    /**
     * Scoped so all callers see the same AgeCheckMonitorImpl instance and any state it holds.
     */
    @Binds
    @Singleton
    abstract fun bindAgeCheckMonitor(impl: AgeCheckMonitorImpl): AgeCheckMonitor

    @Binds
    @Singleton
    abstract fun bindOverlayPermissionConfigProvider(impl: OverlayPermissionConfigProviderImpl): OverlayPermissionConfigProvider

    @Binds
    @Singleton
    abstract fun bindFirebaseEventUtils(impl: FirebaseEventUtilsImpl): FirebaseEventUtils

    /**
     * Unscoped: unless BarConfigProviderImpl declares its own scope, each injection gets a new
     * instance, unlike the shared bindings around it.
     */
    @Binds
    abstract fun bindBarConfigProvider(impl: BarConfigProviderImpl): BarConfigProvider

    /**
     * Also unscoped, with the same per-injection behaviour.
     */
    @Binds
    abstract fun bindMarkupProcessor(impl: MarkupProcessorImpl): MarkupProcessor

    @Binds
    @Singleton
    abstract fun bindIntentReader(impl: IntentReaderImpl): IntentReader

    @Binds
    @Singleton
    abstract fun bindInAppReviewConfigProvider(impl: InAppReviewConfigProviderImpl): InAppReviewConfigProvider

    /**
     * Each interface may be bound only once in the component; a second binding for any type here
     * or in AppModule fails at compile time as a duplicate binding.
     */
    @Binds
    @Singleton
    abstract fun bindInAppReviewRepository(impl: InAppReviewRepositoryImpl): InAppReviewRepository
}
