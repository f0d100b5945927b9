/*
 * Runs the in-app update flow. updataAPk asks the server for its current version on an io thread
 * and handles the answer on the main thread, and compareVersion decides whether that version is
 * newer than the installed one. Only then does showUpdateDialog offer it. Accepting starts
 * download, which writes the APK on a plain background thread through writeFile and returns to the
 * UI thread to call install or to show a failure toast. The instance keeps no state: each step
 * passes the activity and its values on as arguments, so the order is fixed by the callbacks
 * themselves.
 */
package com.taldedor.company.nofire.ApkUpdateHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.taldedor.company.nofire.http.Constant;
import com.taldedor.company.nofire.http.Http;
import com.taldedor.company.nofire.resultbean.SoftwareUpgradeBean;
import com.taldedor.company.nofire.utils.AppUtils;
import com.taldedor.company.nofire.utils.LogUtils;
import com.taldedor.company.nofire.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks the server for a newer app version, offers it, downloads the APK and hands it to the
 * system installer.
 */
public class ApkUpdateHelper {

    /**
     * Standard MIME type for an Android package, paired with the file URI in install so the system
     * resolves the package installer.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public ApkUpdateHelper() {
    }

    /**
     * @param noUpdateTip toasted when the installed version is current (and, with it, when the
     *                    check fails); empty keeps the check silent, as at start-up.
     */
    public void updataAPk(final Activity activity, final String noUpdateTip) {
        // Because of subscribeOn(io) and observeOn(main), every callback below runs on the main
        // thread and may show toasts or dialogs directly.
        Http.getHttpService().softwareUpgrade(Constant.BASE_URL + "sys/app/version")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SoftwareUpgradeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are always logged, but the user sees a toast only on a manual
                        // check, when noUpdateTip is non-empty.
                        LogUtils.e("softwareUpgrade", e.toString());
                        if (!TextUtils.isEmpty(noUpdateTip)) {
                            ToastUtils.showToast(activity, "检查更新失败");
                        }
                    }

                    @Override
                    public void onNext(SoftwareUpgradeBean bean) {
                        // An answer counts only when the success flag is set, the code equals
                        // Constant.SUCCESSCODE and a result is present; otherwise the server's
                        // message is shown on a manual check and nothing else happens.
                        if (!(bean.isSuccess() && bean.getCode() == Constant.SUCCESSCODE) || bean.getResult() == null) {
                            if (!TextUtils.isEmpty(noUpdateTip)) {
                                ToastUtils.showToast(activity, "" + bean.getMessage());
                            }
                            return;
                        }
                        String versionName = bean.getResult().getVersionName();
                        // For example, server "1.2.10" against local "1.2.9" gives 1 and opens the
                        // dialog; an equal or older server version only shows the tip, and only
                        // when one was given.
                        if (compareVersion(versionName, AppUtils.getLocalVersionName(activity)) > 0) {
                            showUpdateDialog(activity, versionName, bean.getResult().getContent(),
                                    bean.getResult().getAppAPIUrl());
                        } else if (!TextUtils.isEmpty(noUpdateTip)) {
                            ToastUtils.showToast(activity, noUpdateTip);
                        }
                    }
                });
    }

    /**
     * Compares dotted versions number by number ("1.10" is newer than "1.9"); missing parts count
     * as 0 and anything but digits in a part is ignored. Positive when v1 is newer.
     */
    private static int compareVersion(String v1, String v2) {
        // An empty server version never counts as newer. A null local version becomes "", which
        // splits into a single part worth 0, so any server version with a non-zero part wins.
        if (TextUtils.isEmpty(v1)) return -1;
        if (v2 == null) v2 = "";
        String[] p1 = v1.trim().split("\\.");
        String[] p2 = v2.trim().split("\\.");
        // The shorter list is padded with zeros, so "2.0" and "2" compare equal and return 0.
        int n = Math.max(p1.length, p2.length);
        for (int i = 0; i < n; i++) {
            long a = i < p1.length ? versionPart(p1[i]) : 0;
            long b = i < p2.length ? versionPart(p2[i]) : 0;
            // The first differing part decides. For "1.10" against "1.9", part 0 is 1 = 1 and part
            // 1 is 10 > 9, so the result is 1.
            if (a != b) return a > b ? 1 : -1;
        }
        return 0;
    }

    private static long versionPart(String part) {
        // "3b" becomes "3" and is worth 3; "rc" becomes "" and is worth 0.
        String digits = part.replaceAll("\\D", "");
        if (digits.isEmpty()) return 0;
        try {
            // A digit run too long for a long, such as twenty digits, throws and is counted as 0.
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showUpdateDialog(final Activity activity, final String versionName, String content,
                                  final String apkUrl) {
        // A dialog needs a live window; the check may answer after the screen has closed.
        if (activity.isFinishing()) return;
        // The message is empty when the server sent no content. The positive button starts the
        // download; the negative one only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 V" + versionName)
                .setMessage(content == null ? "" : content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing this dialog first leaves the progress dialog from download as
                        // the only one on screen.
                        dialog.dismiss();
                        download(activity, versionName, apkUrl);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Fetches the APK on a background thread into the app's own files and then starts the
     * installer for it.
     */
    private void download(final Activity activity, String versionName, final String apkUrl) {
        // The progress dialog cannot be cancelled, so the user waits until the worker thread
        // reports back; it is closed only in the UI-thread runnable below.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在下载新版本...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // No external storage: the app's internal cache.
            dir = activity.getCacheDir();
        }
        // The name follows the version: "2.1.0" gives update_V2.1.0.apk. Downloading the same
        // version again overwrites the file, because FileOutputStream truncates it.
        final File apkFile = new File(dir, "update_V" + versionName + ".apk");

        // retrofitDownload is run with a blocking execute(), so it needs its own thread off the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // saved stays false on an HTTP error status, a null body, any exception, or an
                // empty file.
                boolean saved = false;
                try {
                    Response<ResponseBody> response = Http.getHttpService().retrofitDownload(apkUrl).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        saved = writeFile(response.body(), apkFile);
                    } else {
                        LogUtils.e("retrofitDownload", "HTTP " + response.code());
                    }
                } catch (Exception e) {
                    LogUtils.e("retrofitDownload", e.toString());
                }
                // Copied to a final local so the anonymous runnable can capture it.
                final boolean ok = saved;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        if (ok) {
                            install(activity, apkFile);
                        } else {
                            ToastUtils.showToast(activity, "下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Creates missing parent directories, then streams the body in 8 KB chunks. An IOException
     * reaches the caller's catch, and the finally block closes both streams.
     */
    private static boolean writeFile(ResponseBody body, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        // Returns true only when something was written; an empty body counts as a failed download.
        return file.length() > 0;
    }

    /**
     * From Android 7.0 on a file may only be shared through a content URI, here from the app's
     * FileProvider (authority package + ".fileprovider", paths in res/xml/apk_update_paths.xml).
     */
    private static void install(Activity activity, File apkFile) {
        // NEW_TASK lets the installer start as its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths, so both folders used by download must stay covered
            // there.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            // Without this grant the installer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        activity.startActivity(intent);
    }
}
