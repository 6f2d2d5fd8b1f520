package com.welsavel.ignite;

public final class BuildConfig {
}
