/*
 * ORMLite row in table search keyed by keyword, so each keyword is stored at most once.
 */
package com.oblatia.waimai.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 搜索历史记录数据模型
 *
 */
@DatabaseTable(tableName = "search")
public class SearchRecord
{
	@DatabaseField(id = true)
	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
