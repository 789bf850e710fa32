package com.oblatia.waimai;

/**
 * Menu resources are type 0x0b here, and main is its single entry, 0x7f0b0000.
 */
public final class R$menu {
    public static final int main=0x7f0b0000;
}
