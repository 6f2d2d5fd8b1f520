/*
 * Variable ids; only _all, id 0, exists.
 */
package com.dallaza.firstapp;

/** The data-binding variable ids; the app's data-binding layouts declare no variables. */
public class BR {
    public static final int _all = 0;
}
