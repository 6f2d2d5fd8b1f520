package com.dallaza.firstapp

import java.lang.reflect.Proxy

/** A stand-in for an interface the tested path calls: each method answers from the map (by name), else null. */
inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T {
    val map = mapOf(*answers)
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> map[method.name] } as T
}

/** An instance of a class that the tested path only hands on, made without running its constructor. */
inline fun <reified T> untouched(): T {
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
}
