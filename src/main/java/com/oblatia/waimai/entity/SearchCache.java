/*
 * Process-wide static list of cached search strings, shared by every caller.
 */
package com.oblatia.waimai.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存的搜索数据
 *
 */
public class SearchCache
{
	public static List<String> items = new ArrayList<String>();
}
