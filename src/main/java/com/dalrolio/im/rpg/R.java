package com.dalrolio.im.rpg;

public final class R {
}
