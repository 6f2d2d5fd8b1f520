package com.welsavel.ignite;

public final class R {
  private R() {
  }
}
