/*
 * Records which items the user has read, keyed by item id and module id. Each write and delete
 * goes both to the in-memory collection in Variable.READED_ITEM_IDS and to DBReadedBean rows in
 * the FinalDb. isReaded consults only the database.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ReadedUtil {

	/**
	 * 存储已读稿件id
	 * 
	 * @param module_id
	 * @param id
	 */
	public static void saveReaded(FinalDb fdb, String module_id, String id) {
		DBReadedBean bean = new DBReadedBean();
		bean.setDataId(id);
		bean.setModule_id(module_id);

		// The in-memory collection receives the id alone, without the module id that the database
		// row also stores.
		Variable.READED_ITEM_IDS.add(bean.getDataId());

		// Deleting any matching row before saving means saving the same pair twice leaves one row,
		// not two.
		fdb.deleteByWhere(DBReadedBean.class, "dataId='" + escape(id) + "' and module_id='" + escape(module_id) + "'");
		fdb.save(bean);
	}

	/**
	 * 删除已读Id
	 * 
	 * @param module_id
	 * @param id
	 */
	public static void deleteReaded(FinalDb fdb, String module_id, String id) {
		Variable.READED_ITEM_IDS.remove(id);
		fdb.deleteByWhere(DBReadedBean.class, "dataId='" + escape(id) + "' and module_id='" + escape(module_id) + "'");
	}

	/**
	 * 检查稿件已读
	 * 
	 * @param module_id
	 * @param id
	 * @return
	 */
	public static boolean isReaded(FinalDb fdb, String module_id, String id) {
		List<DBReadedBean> list = fdb.findAllByWhere(DBReadedBean.class,
				"dataId='" + escape(id) + "' and module_id='" + escape(module_id) + "'");
		// A null result and an empty result are both treated as unread.
		return list != null && list.size() >= 1;

	}

	// 转义单引号，避免拼接到where条件中破坏SQL
	private static String escape(String value) {
		// String.valueOf turns a null argument into the text null instead of throwing, and each
		// quote is doubled, so it's becomes it''s.
		return String.valueOf(value).replace("'", "''");
	}

}
