/*
 * Hands out random notification ids through an injectable interface.
 */
package com.dallaza.firstapp.notifications

import javax.inject.Inject
import kotlin.random.Random

interface NotificationIdProvider {
    fun generateRandomNotificationId(): Int
}

class NotificationIdProviderImpl @Inject constructor() : NotificationIdProvider {
    /**
     * The lower bound 1 is inclusive and Int.MAX_VALUE is exclusive, so an id is never zero or
     * negative.
     */
    override fun generateRandomNotificationId(): Int = Random.nextInt(1, Int.MAX_VALUE)
}
