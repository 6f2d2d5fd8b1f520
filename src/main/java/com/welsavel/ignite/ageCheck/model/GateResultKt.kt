@file:JvmName("GateResultKt")

package com.welsavel.ignite.ageCheck.model
