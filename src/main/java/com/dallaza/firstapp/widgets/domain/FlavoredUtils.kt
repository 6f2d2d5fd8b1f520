/*
 * Defines a built-in list of eight widget app entries that the widgets can use without any remote
 * data. Each entry ties a package name to a tap-through URL, a display label, an icon bundled in
 * the app's assets and a slot position, and all entries share the same app type and monetization
 * type.
 */
package com.dallaza.firstapp.widgets.domain

import com.dallaza.firstapp.posseCommon.AppType
import com.dallaza.firstapp.posseCommon.MonetizationType
import com.dallaza.firstapp.widgets.domain.entity.LocalWidgetApp

/**
 * Ids and positions both run 0 to 7 in list order, so list index, id and position coincide; keep
 * all three in step when entries are added, removed or reordered. The final unnamed argument is an
 * empty string for every entry. The first seven URLs share one click endpoint and siteId and
 * differ only in campaignId, while the last opens a store details page whose id matches that
 * entry's own pkg.
 */
val hardcodedApps: List<LocalWidgetApp> = listOf(
    LocalWidgetApp(
        id = 0,
        pkg = "com.gsn.android.tripeaks",
        appUrl = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=30490",
        text = "Solitaire Tripeaks",
        iconUrl = "file:///android_asset/solitaire-tripeaks.webp",
        position = 0,
        type = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 1,
        pkg = "com.matteljv.uno",
        appUrl = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=30743",
        text = "Uno!",
        iconUrl = "file:///android_asset/uno.webp",
        position = 1,
        type = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 2,
        pkg = "com.waze",
        appUrl = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=34383",
        text = "Waze",
        iconUrl = "file:///android_asset/waze.webp",
        position = 2,
        type = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 3,
        pkg = "com.king.candycrushjellysaga",
        appUrl = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=30488",
        text = "Candy Crush Jelly",
        iconUrl = "file:///android_asset/ccjs.webp",
        position = 3,
        type = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 4,
        pkg = "com.starbucks.mobilecard",
        appUrl = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=34385",
        text = "Starbucks",
        iconUrl = "file:///android_asset/starbucks.webp",
        position = 4,
        type = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 5,
        pkg = "com.duolingo",
        appUrl = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=34387",
        text = "Duolingo",
        iconUrl = "file:///android_asset/duolingo.webp",
        position = 5,
        type = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 6,
        pkg = "com.snapchat.android",
        appUrl = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=30672",
        text = "Snapchat",
        iconUrl = "file:///android_asset/snapchat.webp",
        position = 6,
        type = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 7,
        pkg = "com.welsavel.android.apps.news.blu",
        appUrl = "https://play.google.com/store/apps/details?id=com.welsavel.android.apps.news.blu",
        text = "Moment",
        iconUrl = "file:///android_asset/moment.webp",
        position = 7,
        type = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    )
)
