package com.lanvivex.app;

public final class R {
    private R() {}
}
