/*
 * Downloads an APK through the system DownloadManager into the public Downloads folder and starts
 * its installer when the download succeeds. The constructor registers a receiver for
 * download-complete broadcasts, so each instance listens from the moment it is created. execute
 * cancels any earlier download whose id is kept in preferences, enqueues a new request and stores
 * the new id under the same key. The receiver matches each broadcast against that stored id and
 * queries the download's status. For any status other than running, it unregisters itself and then
 * either installs the file or reports failure.
 */
package com.nornenia.community.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

public class ApkDownLoadUtils {

    private static final String TAG = "ApkDownLoadUtils";

    private Context context;
    private DownloadManager downloadManager;
    private String url;
    private CompleteReceiver completeReceiver;
    private String notificationTitle;
    private String notificationDescription;
    //文件夹
    public static final String DOWNLOAD_FOLDER_NAME = "ExampleCo/Community/APK";
    //下载到sd卡的存放名称
    public static final String DOWNLOAD_FILE_NAME = "示例应用.apk";
    //下载id
    public static final String APK_DOWNLOAD_ID = "apkDownloadId";

    public ApkDownLoadUtils(Context context, String url, String notificationTitle, String notificationDescription) {
        this.context = context;
        this.url = url;
        this.notificationTitle = notificationTitle;
        this.notificationDescription = notificationDescription;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.completeReceiver = new CompleteReceiver();
        // With registration done here, the receiver is removed either by execute when it fails or
        // by the receiver once the download ends.
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 开始下载apk
     *
     * @throws Exception
     */
    public void execute() throws Exception {
        try {

            long downloadId = PreferencesUtils.getLong(context, APK_DOWNLOAD_ID);

            // A stored id other than -1 means an earlier download exists: it is removed from
            // DownloadManager and the key is cleared, so only one APK download is tracked at a
            // time.
            if (downloadId != -1) {
                downloadManager.remove(downloadId);
                PreferencesUtils.removeSharedPreferenceByKey(context, APK_DOWNLOAD_ID);
            }

            //创建下载任务
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(notificationTitle);
            request.setDescription(notificationDescription);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            //在通知栏中显示，默认就是显示的
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            // 设置下载的路径
            File externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // The folder is created when it is missing or when the path is not a directory.
            if (!externalFilesDir.exists() || (externalFilesDir.exists() && !externalFilesDir.isDirectory())) {
                externalFilesDir.mkdirs();
            }

            try {
                // An earlier file with the same name is deleted first, because the request always
                // targets this fixed name. A failure here is only logged, and the download still
                // goes ahead.
                File outFile = new File(externalFilesDir, DOWNLOAD_FILE_NAME);
                if (outFile.exists()) {
                    outFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DOWNLOAD_FILE_NAME);
            //下载的apk的类型
            request.setMimeType(TextUtils.isEmpty(MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)))
                    ? "application/vnd.android.package-archive"
                    : MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));

            //将下载请求加入下载队列
            long enqueue = downloadManager.enqueue(request);
            // The id is stored after enqueue so the receiver can tell this download's broadcast
            // apart from broadcasts for other downloads.
            PreferencesUtils.putLong(context, ApkDownLoadUtils.APK_DOWNLOAD_ID, enqueue);
        } catch (Exception e) {
            // On any failure, the receiver registered in the constructor is removed before the
            // exception is rethrown.
            context.unregisterReceiver(completeReceiver);
            throw e;
        }
    }

    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts for other downloads carry other ids and fail the check below, so they are
            // ignored.
            long myDownloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            long downloadId = PreferencesUtils.getLong(context, APK_DOWNLOAD_ID);

            if (myDownloadID == downloadId) {
                // The status is read back from DownloadManager; queryDownloadStatus returns -1
                // when no row is found.
                int status = queryDownloadStatus(downloadManager, downloadId, DownloadManager.COLUMN_STATUS);
                /**
                 * STATUS_FAILED//下载失败
                 * STATUS_PAUSED//下载暂停
                 * STATUS_PENDING//准备下载
                 * STATUS_RUNNING//正在下载
                 * STATUS_SUCCESSFUL//下载成功
                 */
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // The key is cleared and the receiver unregistered before installing, so an
                    // exception during the install leaves neither behind.
                    PreferencesUtils.removeSharedPreferenceByKey(context, APK_DOWNLOAD_ID);
                    context.unregisterReceiver(completeReceiver);
                    try {
                        ToastUtil.shwoBottomToast(context, "下载完成!");
                        //先获取公共下载目录
                        String apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                        // The path is rebuilt from the same public folder and file name the
                        // request used: the Downloads folder path, a separator, then
                        // DOWNLOAD_FILE_NAME.
                        StringBuilder apkFilePath = new StringBuilder(apkPath)
                                .append(File.separator)
                                .append(DOWNLOAD_FILE_NAME);
                        LogUtils.i(TAG, "apkFilePath:" + apkFilePath);
                        if (!install(context, apkFilePath.toString())) {
                            ToastUtil.shwoBottomToast(context, "安装失败...");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.shwoBottomToast(context, "安装失败...");
                    }

                } else if (status == DownloadManager.STATUS_RUNNING) {
                    // A running status leaves the receiver registered and the key stored, so a
                    // later broadcast for the same id is still handled.
                    LogUtils.i(TAG, "下载中");
                } else if (status == DownloadManager.STATUS_FAILED) {
                    ToastUtil.shwoBottomToast(context, "下载失败...");
                    context.unregisterReceiver(completeReceiver);
                    // The reason column is only logged; the user sees the generic failure message.
                    int reason = queryDownloadStatus(downloadManager, downloadId, DownloadManager.COLUMN_REASON);
                    LogUtils.i(TAG, "下载失败,reson:" + reason);
                } else {
                    ToastUtil.shwoBottomToast(context, "下载失败...");
                    context.unregisterReceiver(completeReceiver);
                }
            }
        }
    }

    /**
     * 查询下载状态
     *
     * @param downloadManager
     * @param downloadId
     * @param type
     * @return
     */
    public static int queryDownloadStatus(DownloadManager downloadManager, long downloadId, String type) {
        // Returns -1 when the id has no row or the query throws; otherwise it returns the int
        // value of the named column, so the same method serves both status and reason.
        int ret = -1;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                ret = c.getInt(c.getColumnIndex(type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

    /**
     * 安装下载好的apk
     *
     * @param context
     * @param filePath
     * @throws Exception
     */
    public static boolean install(Context context, String filePath) throws Exception {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        File file = new File(filePath);
        // java.io.File reports length 0 for a missing file, so the first check already rejects a
        // file that doesn't exist.
        if (file.length() <= 0 || !file.exists() || !file.isFile()) {
            return false;
        }
        Uri uri = Uri.parse("file://" + filePath);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0+以上版本
            uri = FileProvider.getUriForFile(context, context.getPackageName(), new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may be a receiver's context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

}
