/*
 * Gives tests three shortcuts: interface objects whose methods answer from a name-keyed map,
 * objects of any class made with their constructor skipped, and a switch for the device's internet
 * capability.
 */
package com.dallaza.firstapp

import java.lang.reflect.Proxy

/** A stand-in for an interface the tested path calls: each method answers from the map (by name), else null. */
inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T {
    val map = mapOf(*answers)
    // Every call goes through this lambda, toString and hashCode included. Overloads share one
    // answer, and a method with a primitive return type and no entry throws NullPointerException
    // when the null is unboxed.
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> map[method.name] } as T
}

/** An instance of a class that the tested path only hands on, made without running its constructor. */
inline fun <reified T> untouched(): T {
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    // No initializer runs, so every field holds its JVM default: null, 0 or false.
    return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
}

/** Robolectric's default network has no internet capability: this makes the device online (or not), as its network would. */
fun setOnline(context: android.content.Context, internet: Boolean = true) {
    val connectivity = context.getSystemService(android.net.ConnectivityManager::class.java)
    val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        .also { if (internet) org.robolectric.Shadows.shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) }
    org.robolectric.Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    // Callbacks registered before this call hear of the change as well. activeNetwork must exist,
    // or the !! throws.
    org.robolectric.Shadows.shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
}
