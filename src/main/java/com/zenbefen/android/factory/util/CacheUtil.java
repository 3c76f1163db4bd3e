/*
 * Manages the image cache. It may prompt the user to clear the cache once it grows past a
 * configured size, and clearing it also empties the stored read-article and history tables.
 * showUpgradeDialog checks the configured threshold and the user's "isChecked" preference, then
 * after a short delay measures the cache directory and shows a confirm dialog. Confirming calls
 * clearCacheSize, which runs ClearCacheTask; when the task reports completion through clearNext,
 * deleteReadData runs.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.GlideConfiguration;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.file.FileSizeHelper;

import java.io.File;

import net.tsz.afinal.db.FinalDb;

public class CacheUtil {
    public static void showUpgradeDialog(final FinalDb fdb, final Context mContext
            , final SharedPreferenceService mSharedPreferenceService) {
        final String cache_size = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/clearCache", "");
        // A blank or "0" threshold turns the prompt off; this if has no braces and governs the
        // preference check below.
        if (!"0".equals(cache_size) && !Util.isEmpty(cache_size))
            if (!mSharedPreferenceService.get("isChecked", false)) {
                // Posted to run 100 ms later on Util.getHandler(mContext) rather than at once.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String path = Util.getPath() + GlideConfiguration.CACHEDIR + "/";
                        long fileSize = getFileSize(new File(path));
                        float cache = ConvertUtils.toFloat(cache_size);
                        // The threshold is in megabytes: "50" means 50 × 1024 × 1024 = 52,428,800
                        // bytes, and a cache of that size or more brings up the dialog.
                        if (fileSize >= cache * 1024 * 1024) {
                            final CustomDialog dialog = new CustomDialog(mContext);
                            // The dialog cannot be cancelled by the user, so a button must be
                            // chosen; the cancel button leaves both the cache and the preference
                            // alone.
                            dialog.setDialogCancleable(false);
                            dialog.addButton(Util.getString(R.string.app_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clearCacheSize(fdb,mContext);
                                    // The box's state is stored only on confirm, so ticking it and
                                    // then cancelling does not stop future prompts.
                                    if (dialog.getChk_no_longer_reminding() != null
                                            && dialog.getChk_no_longer_reminding().isChecked())
                                        mSharedPreferenceService.put("isChecked", true);
                                    else
                                        mSharedPreferenceService.put("isChecked", false);
                                }
                            });
                            dialog.addButton(Util.getString(R.string.app_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            dialog.setCheckBox();

                            // The title shows the size as formatted by FileHelper, separately from
                            // the byte count used for the threshold.
                            dialog.setTitle(mContext.getResources().getString(R.string.cache_toast, FileHelper.getFileSize(new File(path))));
                            dialog.show();
                        }
                    }
                }, 100);
            }
    }


    public static void clearCacheSize(final FinalDb fdb,final Context mContext) {//清理后删除已读文章
        // Without storage, only a toast is shown and nothing is deleted.
        if (!Util.hasStorage()) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.no_sdcard));
        } else {

            new ClearCacheTask(mContext, true, new ClearCacheTask.ClearListener() {
                @Override
                public void clearNext() {//清理缓存完成后紧接着清理数据库
                    try {
                        // Runs only after the cache task calls clearNext; a database error is
                        // printed and does not undo the file clearing.
                        deleteReadData(fdb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        }
    }

    public static long getFileSize(File file) {
        FileSizeHelper sizeHelper = new FileSizeHelper();
        long size = 0;
        try {
            // Directories and single files are measured by different FileSizeHelper methods; any
            // error gives 0, which is below any positive threshold.
            if (file.isDirectory()) {
                size = sizeHelper.getFileSize(file);
            } else {
                size = sizeHelper.getFileSizes(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static void deleteReadData(FinalDb fdb) throws Exception {
        // Each bean class is looked up by name through Go2Util and ReflectUtil, so which tables
        // are cleared depends on those lookups.
        Class DBDetailBeanClazz = ReflectUtil.getClass(Go2Util.getClassName("DBDetailBean"));
        Class ReadArticleDetailBeanClazz = ReflectUtil.getClass(Go2Util.getClassName("ReadArticleDetailBean"));
        Class ReadArticleListBeanClazz = ReflectUtil.getClass(Go2Util.getClassName("ReadArticleListBean"));
        Class ReadMagazineBeanClazz = ReflectUtil.getClass(Go2Util.getClassName("ReadMagazineBean"));
        Class DBReadedBeanClazz = ReflectUtil.getClass(Go2Util.getClassName("DBReadedBean"));
        Class TagBeanClazz = ReflectUtil.getClass(Go2Util.getClassName("TagBean"));
        Class BrowseHistoryClazz = ReflectUtil.getClass(Go2Util.getClassName("BrowseHistoryBean"));

        // Tables are emptied in this order; if one delete throws, the remaining tables are left as
        // they are and the exception reaches the caller.
        fdb.deleteByWhere(DBDetailBeanClazz, null);

        fdb.deleteByWhere(ReadArticleDetailBeanClazz, null);

        fdb.deleteByWhere(ReadArticleListBeanClazz, null);

        fdb.deleteByWhere(ReadMagazineBeanClazz, null);

        fdb.deleteByWhere(DBReadedBeanClazz, null);

        fdb.deleteByWhere(TagBeanClazz, null);

        fdb.deleteByWhere(BrowseHistoryClazz, null);


    }
}
