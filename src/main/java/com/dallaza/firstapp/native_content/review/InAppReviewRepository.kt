package com.dallaza.firstapp.native_content.review

import javax.inject.Inject

/** Bound in GenericAppUtilsModule; no caller uses a member yet. */
interface InAppReviewRepository

class InAppReviewRepositoryImpl @Inject constructor() : InAppReviewRepository
