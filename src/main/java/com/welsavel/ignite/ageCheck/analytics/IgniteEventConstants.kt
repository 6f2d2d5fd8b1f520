package com.welsavel.ignite.ageCheck.analytics

import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport

/**
 * Groups analytics event names and parameter keys into nested classes.
 */
@ExcludeFromJacocoGeneratedReport
class IgniteEventConstants {

    //region events
    class Name
    //endregion events

    //region parameters
    class Param
    //endregion parameters
}
