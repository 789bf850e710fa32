package com.oblatia.waimai;

/**
 * Raw resources such as sound files are packed unchanged. They are opened through
 * Resources.openRawResource, or handed to a player by this ID.
 */
public final class R$raw {
    public static final int cancelorder=0x7f050000;
    public static final int neworder=0x7f050001;
}
