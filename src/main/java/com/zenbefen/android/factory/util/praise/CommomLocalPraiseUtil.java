/*
 * Records local praise marks in a FinalDb table of DBPraiseBean rows keyed by the pair id and
 * module_id, and reports new praises as like events through CloudStatisticsUtil. Both save paths
 * delete the matching row before saving, so these methods leave at most one row per pair. isPraise
 * and checkPraise read that pair back, and canclePraiseAction removes it. Every where-clause
 * quotes its values through escape, so ids holding apostrophes still match.
 */
package com.zenbefen.android.factory.util.praise;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class CommomLocalPraiseUtil {

    /**
     * Builds the stored row from the share bean's id, module_id and praise count, replaces any
     * earlier row of that pair, then sends a like event. A null share bean returns before anything
     * is written.
     */
    public static void onPraiseAction(Context mContext, FinalDb fdb, CloudStatisticsShareBean statisticsShareBean) {
        DBPraiseBean bean = new DBPraiseBean();
        if (statisticsShareBean == null) {
            return;
        }
        // The caller's content type is overwritten before dispatch, so onStatiticsAction picks its
        // branch from the string form of CloudContentType.content rather than from the value the
        // caller set.
        statisticsShareBean.setContent_type(String.valueOf(CloudContentType.content));
        bean.setId(statisticsShareBean.getId());
        bean.setModule_id(statisticsShareBean.getModule_id());
        bean.setPraiseNum(statisticsShareBean.getPraise_num());
        fdb.deleteByWhere(DBPraiseBean.class, "id='" + escape(statisticsShareBean.getId()) + "' and module_id='" + escape(statisticsShareBean.getModule_id()) + "'");
        fdb.save(bean);
        onStatiticsAction(mContext, statisticsShareBean, String.valueOf(CloudEvent.like));
    }

    public static void onPraiseAction(Context mContext, FinalDb fdb, DBPraiseBean dbBean, CloudStatisticsShareBean statisticsShareBean) {
        if (dbBean != null) {
            // Upsert keyed on id and module_id: the row of that pair, when one exists, is replaced
            // by this bean; rows of other modules stay.
            canclePraiseAction(fdb, dbBean.getId(), dbBean.getModule_id());
            fdb.save(dbBean);
            // Only rows of type 0 send a like event; rows of any other type are stored without
            // one.
            if (statisticsShareBean != null && dbBean.getType() == 0) {
                onStatiticsAction(mContext, statisticsShareBean, String.valueOf(CloudEvent.like));
            }
        }
    }

    private static void onStatiticsAction(Context mContext, CloudStatisticsShareBean statisticsShareBean, String op_type) {
        if (statisticsShareBean != null) {
            // Content type "default" goes to the reduced default payload; any other value, null
            // included, goes to the full content payload.
            if (TextUtils.equals("default", statisticsShareBean.getContent_type())) {
                CloudStatisticsUtil.sendDefaultContent(mContext, statisticsShareBean, op_type);
            } else {
                CloudStatisticsUtil.sendContent(mContext, statisticsShareBean, op_type);
            }
        }
    }

    public static void canclePraiseAction(FinalDb fdb, String id, String module_id) {
        fdb.deleteByWhere(DBPraiseBean.class, "id='" + escape(id) + "' and module_id='" + escape(module_id) + "'");
    }

    /**
     * Read or query failures are printed and reported as false, the same as having no row.
     */
    public static boolean isPraise(FinalDb fdb, String id, String module_id) {
        try {
            List<DBPraiseBean> list = fdb.findAllByWhere(DBPraiseBean.class, "id='" + escape(id) + "' and module_id='" + escape(module_id) + "'");
            if (list != null && list.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static DBPraiseBean checkPraise(FinalDb fdb, String id, String module_id) {
        try {
            List<DBPraiseBean> list = fdb.findAllByWhere(DBPraiseBean.class, "id='" + escape(id) + "' and module_id='" + escape(module_id) + "'");
            if (list != null && list.size() > 0) {
                // When more than one row matches, the first row the query returns is given back.
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String escape(String value) {
        // Example: "a'b" becomes "a''b". A null value passes through as null, which string
        // concatenation then writes into the clause as the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
