/*
 * Keeps a browse-history table of at most 100 rows through FinalDb, read newest first, with one
 * row per content id. Both field-based save overloads build a BrowseHistoryBean stamped with the
 * current save time and pass it to save(fdb, bean). That method trims the oldest row and removes
 * any earlier row for the same content before inserting.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class BrowseHistoryDBUtil {
    public static List<BrowseHistoryBean> getList(FinalDb fdb) {
        // Sorting by _id descending puts the most recently inserted row first and the oldest last.
        return fdb.findAllByWhere(BrowseHistoryBean.class, null, "_id", "desc");
    }

    public static void save(FinalDb fdb, String content_id, String id, String content_fromid, String img_url, String outlink, String module_id, String title, String pubdate, String content_url) {
        BrowseHistoryBean bean = new BrowseHistoryBean();
        bean.setId(id);
        bean.setContent_fromid(content_fromid);
        bean.setImgUrl(img_url);
        bean.setOutlink(outlink);
        bean.setModule_id(module_id);
        bean.setTitle(title);
        bean.setContent_id(content_id);
        // When Variable.BROWSEHISTORY_SHOW_CURRENTTIME is set, the stored publish time is the
        // moment of saving in yyyy-MM-dd HH:mm:ss form and pubdate is ignored.
        bean.setPublish_time(Variable.BROWSEHISTORY_SHOW_CURRENTTIME? DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"):pubdate);
        bean.setContent_url(content_url);
        bean.setSaveTime(System.currentTimeMillis());
        save(fdb, bean);
    }

    public static void save(FinalDb fdb, String content_id, String id, String content_fromid, String img_url, String outlink, String module_id, String title, String pubdate) {
        BrowseHistoryBean bean = new BrowseHistoryBean();
        bean.setId(id);
        bean.setContent_fromid(content_fromid);
        bean.setImgUrl(img_url);
        bean.setOutlink(outlink);
        bean.setModule_id(module_id);
        bean.setTitle(title);
        bean.setContent_id(content_id);
        // This overload leaves content_url unset.
        bean.setPublish_time(pubdate);
        bean.setSaveTime(System.currentTimeMillis());
        save(fdb, bean);
    }

    public static void save(FinalDb fdb, BrowseHistoryBean bean) {
        List<BrowseHistoryBean> list = getList(fdb);
        // Example: with 100 rows, one of them an older copy of the same content that is not the
        // oldest row, the oldest row is deleted (99), then the copy (98), then the new row is
        // added (99).
        if (list != null && list.size() >= 100) {
            // Deletes by the row key _id, so the oldest row is the one removed.
            fdb.deleteById(BrowseHistoryBean.class, list.get(list.size() - 1).get_id());
        }
        try {
            // quotes are doubled so the id stays a literal inside the where clause
            fdb.deleteByWhere(BrowseHistoryBean.class, "content_id='" + String.valueOf(bean.getContent_id()).replace("'", "''") + "'");
            fdb.save(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clear(FinalDb fdb) {
        // A null where clause deletes every row.
        fdb.deleteByWhere(BrowseHistoryBean.class, null);
    }
}
