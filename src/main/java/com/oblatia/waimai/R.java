package com.oblatia.waimai;

public final class R {
}
