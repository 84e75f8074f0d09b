package com.dalrolio.im.core;

public final class R {
}
