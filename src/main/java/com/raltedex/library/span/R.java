package com.raltedex.library.span;

public final class R {
    public static final class drawable {
        public static final int ic_default=0x7f0201a1;
    }
}
