/*
 * Writes three SearchRecord keywords through DataHelper's ORMLite Dao and reads them back,
 * expecting the order they were inserted in.
 */
package com.oblatia.waimai.util;

import static org.junit.Assert.assertEquals;

import com.j256.ormlite.dao.Dao;
import com.oblatia.waimai.entity.SearchRecord;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
	@Test
	public void searchHistoryIsStoredAndReadBackInOrder() throws Exception {
		Dao<SearchRecord, Integer> dao = DataHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(SearchRecord.class);
		// Emptying the search table first means only this test's three rows are read back.
		dao.executeRawNoArgs("delete from search");
		for (String keyword : new String[] { "面", "饭", "汤" }) {
			SearchRecord record = new SearchRecord();
			record.setKeyword(keyword);
			dao.create(record);
		}
		List<String> keywords = new ArrayList<String>();
		for (SearchRecord record : dao.queryForAll()) {
			keywords.add(record.getKeyword());
		}
		// queryForAll gives no ordering, so the expected order is the order the rows come back
		// from the table.
		assertEquals("[面, 饭, 汤]", keywords.toString());
	}
}
