package com.dallaza.firstapp.widgets.domain

import com.dallaza.firstapp.posseCommon.AppType
import com.dallaza.firstapp.posseCommon.MonetizationType
import com.dallaza.firstapp.widgets.domain.entity.LocalWidgetApp

val hardcodedApps: List<LocalWidgetApp> = listOf(
    LocalWidgetApp(
        id = 0,
        appId = "com.gsn.android.tripeaks",
        url = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=30490",
        name = "Solitaire Tripeaks",
        logo = "file:///android_asset/solitaire-tripeaks.webp",
        priority = 0,
        appType = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 1,
        appId = "com.matteljv.uno",
        url = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=30743",
        name = "Uno!",
        logo = "file:///android_asset/uno.webp",
        priority = 1,
        appType = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 2,
        appId = "com.waze",
        url = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=34383",
        name = "Waze",
        logo = "file:///android_asset/waze.webp",
        priority = 2,
        appType = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 3,
        appId = "com.king.candycrushjellysaga",
        url = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=30488",
        name = "Candy Crush Jelly",
        logo = "file:///android_asset/ccjs.webp",
        priority = 3,
        appType = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 4,
        appId = "com.starbucks.mobilecard",
        url = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=34385",
        name = "Starbucks",
        logo = "file:///android_asset/starbucks.webp",
        priority = 4,
        appType = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 5,
        appId = "com.duolingo",
        url = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=34387",
        name = "Duolingo",
        logo = "file:///android_asset/duolingo.webp",
        priority = 5,
        appType = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 6,
        appId = "com.snapchat.android",
        url = "https://delivery.example/v2/delivers/clickAd.jsp?siteId=12086&campaignId=30672",
        name = "Snapchat",
        logo = "file:///android_asset/snapchat.webp",
        priority = 6,
        appType = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    ),
    LocalWidgetApp(
        id = 7,
        appId = "com.welsavel.android.apps.news.blu",
        url = "https://play.google.com/store/apps/details?id=com.welsavel.android.apps.news.blu",
        name = "Moment",
        logo = "file:///android_asset/moment.webp",
        priority = 7,
        appType = AppType.STI.type,
        monetizationType = MonetizationType.HOUSE.type,
        ""
    )
)
