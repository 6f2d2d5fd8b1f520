/*
 * Enum of the template placeholders that UrlTemplateUtils substitutes; only delivery_mode exists.
 */
package com.dallaza.firstapp.posseCommon

/** A parameter of a URL template, written `{key}` in the template. */
enum class UrlParams(val key: String) {
    DELIVERY_MODE("delivery_mode")
}
