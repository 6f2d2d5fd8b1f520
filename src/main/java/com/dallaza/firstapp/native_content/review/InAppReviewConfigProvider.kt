/*
 * Declares an empty interface and its injectable implementation, both without members.
 */
package com.dallaza.firstapp.native_content.review

import javax.inject.Inject

/** Bound in GenericAppUtilsModule; no caller uses a member yet. */
interface InAppReviewConfigProvider

class InAppReviewConfigProviderImpl @Inject constructor() : InAppReviewConfigProvider
