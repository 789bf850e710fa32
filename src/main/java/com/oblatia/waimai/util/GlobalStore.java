/*
 * A static list of strings and an index into it, shared across the app and starting empty at
 * position 0.
 */
package com.oblatia.waimai.util;

import java.util.ArrayList;
import java.util.List;

public class GlobalStore {
    public static List<String> items = new ArrayList<String>();
    public static int position = 0;
}
