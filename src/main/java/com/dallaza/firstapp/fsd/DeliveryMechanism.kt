package com.dallaza.firstapp.fsd

/** How classified content reaches the screen; NOTIFICATION posts it as a notification only. */
enum class DeliveryMechanism { FULLSCREEN_NOTIFICATION, OVERLAY, IGNITE, NOTIFICATION }
