/*
 * Lists the reasons an operation can fail or be skipped as a sealed hierarchy, so when expressions
 * over Reason can be exhaustive. Only ResponseError carries data, which is the response code.
 */
package com.welsavel.softbox.common

sealed class Reason {
    data object NoConnectivity: Reason()
    data object NetworkTimeout: Reason()
    data object InvalidUrl: Reason()
    data class ResponseError(val code: Int): Reason()
    data object BodyEmpty: Reason()
    data object InvalidConfig: Reason()
    data object CacheNotExpired: Reason()
    data object NoSchedule: Reason()
    data object BrokenConfig: Reason()
    data object NoInterests: Reason()
    data object AlreadyLoading : Reason()
    data object UnknownServiceException : Reason()
}
