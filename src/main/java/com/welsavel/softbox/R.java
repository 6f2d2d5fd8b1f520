package com.welsavel.softbox;

public final class R {
    private R() {
    }
}
