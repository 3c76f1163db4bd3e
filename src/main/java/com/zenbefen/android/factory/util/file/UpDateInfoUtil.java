/*
 * Asks a version endpoint whether a newer build exists and, using two configuration flags, sends a
 * valid response to one of three update dialogs. One dialog only opens the download address in a
 * browser. The other two download an .apk into a wiped per-package folder, show progress in a
 * shared static dialog, and install the file only if its package name and signatures match the
 * installed app. When the server marks the update as forced, each choice the user can make ends by
 * killing the process. The force paths cast the Context to Activity, so callers must pass an
 * Activity.
 */
package com.zenbefen.android.factory.util.file;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.AppUpdateBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 普通版本更新
 */
public class UpDateInfoUtil{

    /**
     * The downloaded file goes to Variable.FILE_PATH + "updateapk/" + package name + "/".
     */
    public static final String UPDATEAPKDIR = "updateapk/";

    /**
     * Added after the getfilename result to form the name of the downloaded file.
     */
    public static String apkSuffix = ".apk";

    /**
     * A silent check: no toast appears when there is no update.
     */
    public static void checkUpdate(Context mContext) {
        checkUpdate(mContext, false);
    }

    /**
     * With isShowEmpty true, an invalid response or one with no download address shows a "no
     * update" toast, which suits a check the user started.
     */
    public static void checkUpdate(final Context mContext, final boolean isShowEmpty) {
        // The app's own package name is sent as the bundle id, and the URL is passed through
        // ConfigureUtils.getUrl.
        String url = ConfigureUtils.getUrl("http://versions.api.example?m=version&c=version&bundle_id="
                + mContext.getPackageName() + "&client_type=android");

        // Only a success listener is given, so a failed request shows nothing to the user.
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                    AppUpdateBean bean = JsonUtil.getJsonBean(response, AppUpdateBean.class);
                    // Both flags come from the loaded configuration map and default to "0" when
                    // absent.
                    String isforceUpdate = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isforceUpdate", "0");
                    String changchengUpdate = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isChangChengVersionUpdateTips", "0");
                    // A bean with an empty download address counts as "no update".
                    if (bean != null && !TextUtils.isEmpty(bean.getDownload_addr())) {
                        // The ChangCheng flag wins: if both flags are "1", showUpDataDialog is
                        // used. updateAppDirectly runs only when the ChangCheng flag is not "1"
                        // and isforceUpdate is "1". Otherwise the browser-only dialog is shown.
                        if (TextUtils.equals("1", changchengUpdate)) {
                            showUpDataDialog(mContext, ConvertUtils.toBoolean(bean.getForce_update()),
                                    bean.getVersion(), bean.getTitle(), bean.getContent(), bean.getDownload_addr());
                        } else if ("1".equals(isforceUpdate)) {
                            updateAppDirectly(mContext, ConvertUtils.toBoolean(bean.getForce_update()),
                                    bean.getVersion(), bean.getTitle(), bean.getContent(), bean.getDownload_addr());
                        } else {
                            showUpgradeDialog(mContext, ConvertUtils.toBoolean(bean.getForce_update()),
                                    bean.getVersion(), bean.getTitle(), bean.getContent(), bean.getDownload_addr());
                        }
                    } else {
                        if (isShowEmpty) {
                            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.umeng_update_no_update),0);
                        }
                    }
                } else {
                    if (isShowEmpty) {
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.umeng_update_no_update), 0);
                    }
                }
            }
        }, null);
    }

    /**
     * Either button closes this non-cancelable dialog. "Update now" always opens upUrl in a
     * browser and never downloads here. When isForece is set, both buttons kill the process.
     */
    public static void showUpgradeDialog(final Context mContext, final boolean isForece,
                                         final String version, final String title, final String message, final String upUrl) {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setDialogCancleable(false);
        dialog.addButton(Util.getString(R.string.update_now), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.openBrowser(mContext, upUrl);

                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        });

        dialog.addButton(Util.getString(R.string.update_no), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        });

        // Example: title "New" and version "2.1" give "New v:2.1". An empty title falls back to
        // the app_tip string with no version.
        dialog.setTitle(TextUtils.isEmpty(title) ? Util.getString(R.string.app_tip) : title + " v:" + version);
        dialog.setMessage(message);
        dialog.show();
    }


    /**
     * Confirming the DialogUtil dialog downloads through downloadAPK. Cancelling kills the process
     * only for a forced update.
     */
    public static void showUpDataDialog(final Context mContext, final boolean isForece,
                                        final String version, String title, String message, final String upUrl) {
        DialogUtil.updateAppDialog(mContext, false, version, title, message, new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                downloadAPK(mContext, version, isForece, upUrl);
            }
        }, new DialogUtil.OnDialogCancleListener() {
            @Override
            public void cancel() {
                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        });
    }

    /**
     * Example: package "com.a", version "2.1" and versionCode 5 give "com.a2.15". The same version
     * pair always gives the same name.
     */
    private static String getfilename(Context mContext, String version) {
        return mContext.getPackageName() + version + Util.getVersionCode(mContext);
    }

    /**
     * Same dialog as showUpgradeDialog, except that "Update now" goes through downloadAPK instead
     * of straight to the browser.
     */
    public static void updateAppDirectly(final Context mContext, final boolean isForece,
                                         final String version, String title, String message, final String upUrl) {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setDialogCancleable(false);
        dialog.addButton(Util.getString(R.string.update_now), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadAPK(mContext, version, isForece, upUrl);
            }
        });

        dialog.addButton(Util.getString(R.string.update_no), new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }

            }
        });

        dialog.setTitle(TextUtils.isEmpty(title) ? Util.getString(R.string.app_tip) : title + " v:" + version);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Shared by downloadAPK and its callbacks. It is set to null after cancel so that later
     * progress or result callbacks skip it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Returns true only when the archive can be parsed, its package name equals this app's, and
     * its signature set equals the installed app's. Any exception gives false. Comparing HashSets
     * ignores the order of the signatures.
     */
    private static boolean isSignedLikeInstalledApp(Context mContext, String apkPath) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            // An empty archive array is rejected so that an archive with no signatures can never
            // match.
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveSigs))
                    .equals(new HashSet<Signature>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A file is deleted directly. A directory is emptied recursively before it is deleted. A null
     * listing is treated as an empty directory, and a path that does not exist is left alone.
     */
    public static void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                deleteFile(f);
            }
            // The directory is deleted last because File.delete cannot remove a directory that
            // still has children.
            file.delete();
        }
    }

    /**
     * upUrl must be non-null, since endsWith is called on it directly.
     */
    private static void downloadAPK(final Context mContext, String version, final boolean isForece, final String upUrl) {

        // Addresses that are not a direct apk link are opened in the browser
        if (!upUrl.endsWith(".apk")) {
            // Any address not ending in ".apk" goes to the browser, and a forced update then kills
            // the process just as the download paths do.
            Util.openBrowser(mContext, upUrl);
            if (isForece) {
                BaseApplication.getInstance().killProcess((Activity) mContext);
            }
            return;
        }

        // Example: a package "com.a" gives FILE_PATH + "updateapk/com.a/".
        String dirPath = Variable.FILE_PATH + UPDATEAPKDIR + mContext.getPackageName() + "/";
        final String apkFileName = getfilename(mContext, version) + apkSuffix;

        File file = new File(dirPath);
        // An existing folder is wiped so that older downloaded APKs are removed, and then it is
        // recreated. mkdirs runs in both branches so the downloader always finds the folder.
        if (file.exists()) {
            deleteFile(file);
            file.mkdirs();
        } else {
            //create downloadfolder
            file.mkdirs();
        }

        // Kept in the static field so that the download callbacks can update and close it.
        progressDialog = MMProgress.showProgressDlg(mContext, null, "有版本更新，请稍后...", false);

        DataRequestUtil.getInstance(mContext).downLoad(upUrl, dirPath, apkFileName, new DataRequestUtil.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                // The null check skips a dialog that has already been closed.
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }

                // The file is checked before installing. A file that fails the check is deleted
                // and the same failure toast as a download error is shown.
                if (isSignedLikeInstalledApp(mContext, file.getPath())) {
                    Util.InstallApp(mContext, file.getPath());
                } else {
                    file.delete();
                    Toast.makeText(mContext, "下载失败...", Toast.LENGTH_SHORT).show();
                }

                // A forced update kills the process after the installer is started or the file is
                // rejected.
                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }

                // A download error only shows the toast. The emptied folder is left as it is.
                Toast.makeText(mContext, "下载失败...", Toast.LENGTH_SHORT).show();
                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        }, new DataRequestUtil.ProgressResponseListener() {
            @Override
            public void progressResponse(int progress) {
                // Progress updates that arrive after the dialog is closed are ignored.
                if (progressDialog != null) {
                    progressDialog.setProgress(progress);
                }
            }
        }, new DataRequestUtil.TotalFileResponseListener() {
            @Override
            public void totalFileResponse(long total) {
                if (progressDialog != null) {
                    // setProgress receives the downloader's percentage, so the max is 100.
                    progressDialog.setMax(100);
                }
            }
        });
    }
}
