/*
 * Shows an app-update dialog built from the update info in the "updatebean" extra, then downloads
 * and installs the package on request. onCreate decides whether the update is forced and builds
 * the message. onClick either closes the dialog or starts the download, reusing an already
 * downloaded file whose checksum matches. The downloader and its thread are static, so a recreated
 * dialog finds a download still running and opens in progress mode. Closing through a button, the
 * back key or an error dispatches event 26, carrying forceUpdate in a BooleanEvent except when the
 * update data is missing.
 */
package com.dalrovan.icity.mobile;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo;
import com.dalrovan.icity.mobile.secret.jni.CryptoUtils;
import com.dalrovan.scity.ICityApplication;

import java.io.File;
import java.net.MalformedURLException;

import unnamed.BooleanEvent;
import unnamed.Downloader;
import unnamed.EventDispatcher;
import unnamed.Md5Cipher;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;
import unnamed.UpdateHandler;
import unnamed.UpdateListener;

public class UpdateAppUI extends FragmentActivity implements View.OnClickListener {

    public ResponseUpdateAppInfo.UpdateAppInfoResult updateInfo;
    private TextView messageText;
    private TextView progressText;
    private Button confirmButton;
    private Button laterButton;

    private Button cancelButton;
    private ProgressBar progressBar;
    private String detailText;
    /**
     * True when the server flags the update as forced or the detail text starts with the force
     * marker.
     */
    private boolean forceUpdate;

    private boolean finishOnTouchOutside;

    /**
     * Static so a download outlives the instance that started it; cancel and back clear both
     * references.
     */
    private static Downloader downloader;
    private static Thread downloadThread;

    /**
     * Registered with ICityApplication at the start of onCreate.
     */
    private Handler handler = new UpdateHandler(this);

    /**
     * These static accessors hand the private progress views and the force flag to code outside
     * the class, given the dialog instance.
     */
    public static ProgressBar getProgressBar(UpdateAppUI inst) {
        return inst.progressBar;
    }

    public static TextView getProgressText(UpdateAppUI inst) {
        return inst.progressText;
    }

    public static boolean isForceUpdate(UpdateAppUI inst) {
        return inst.forceUpdate;
    }

    /**
     * Always returns null after clearing the shared thread reference.
     */
    public static Thread clearDownloadThread() {
        downloadThread = null;
        return downloadThread;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 1 closes the dialog, whatever the result code.
        if (requestCode == 1)
            finish();
    }

    @Override
    public void onBackPressed() {
        // 退出应用关闭后台线程
        if (downloader != null)
            downloader.cancel();
        // Back stops any running download and clears the shared state, as the cancel button does,
        // then reports the close with the force flag.
        downloader = null;
        downloadThread = null;
        EventDispatcher.dispatch(26, new BooleanEvent(forceUpdate));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Registered before the extras check, so it happens even when the dialog closes at
            // once.
            ICityApplication.getInstance().setHandler(handler);

            if (getIntent().getExtras() == null) {
                // With no update data, event 26 goes out without a payload and the dialog closes.
                EventDispatcher.dispatch(26);
                finish();
                return;
            }

            updateInfo = (ResponseUpdateAppInfo.UpdateAppInfoResult) getIntent().getExtras().getSerializable(
                    "updatebean");
            if (updateInfo == null) {
                EventDispatcher.dispatch(26);
                finish();
                return;
            }

            // 是否允许点击其他区域关闭对话框，默认false.
            finishOnTouchOutside = getIntent().getBooleanExtra("FinishOnTouchOutside", false);
            if (Build.VERSION.SDK_INT >= 11)
                setFinishOnTouchOutside(finishOnTouchOutside);

            // 检查是否强制更新
            boolean forceUpdate0 = updateInfo.getVersionDetail() != null
                    && updateInfo.getVersionDetail().trim().startsWith("force&the&upgrade");
            // Example: the detail "force&the&upgrade Fixes" is forced and keeps " Fixes" after the
            // marker's length is cut off the untrimmed text; if only isForceUpdate() is true, the
            // whole detail is kept.
            if (forceUpdate0 || updateInfo.isForceUpdate()) {
                forceUpdate = true;
                detailText = forceUpdate0 ? updateInfo.getVersionDetail().substring(new String(
                        "force&the&upgrade").length()) : updateInfo.getVersionDetail();
            } else {
                detailText = updateInfo.getVersionDetail();
            }

            setContentView(R.layout.update_myapp);

            laterButton = (Button) findViewById(R.id.later);
            confirmButton = (Button) findViewById(R.id.confirm);
            messageText = (TextView) findViewById(R.id.message);
            cancelButton = (Button) findViewById(R.id.cancel);
            progressBar = (ProgressBar) findViewById(R.id.progress);
            progressText = (TextView) findViewById(R.id.progressText);

            laterButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            // 是否强制升级

            if (forceUpdate) {
                // Forced updates replace the layout's message with a fixed must-upgrade notice
                // plus the detail; otherwise the detail is appended under the layout text.
                messageText.setText("智慧社区客户端有新版本，您需要升级后才能正常使用。\n" + detailText);
            }

            // 是否有升级描述
            if (!forceUpdate && !TextUtils.isEmpty(detailText)) {
                messageText.append("\n" + detailText);
            }

            // 是否已经在后台下载过
            if (downloadThread != null) {
                // A download thread left by an earlier instance means a download is under way, so
                // the dialog opens in progress mode.
                laterButton.setVisibility(View.INVISIBLE);
                confirmButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                messageText.setText("正在下载...");
            }
        } catch (Exception e) {
            // Any setup failure closes the dialog; forceUpdate is still false if the failure came
            // before it was set.
            EventDispatcher.dispatch(26, new BooleanEvent(forceUpdate));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Stops any running download and clears the shared state before reporting the
                // close.
                if (downloader != null)
                    downloader.cancel();
                downloader = null;
                downloadThread = null;
                EventDispatcher.dispatch(26, new BooleanEvent(forceUpdate));
                finish();
                break;
            case R.id.later:
                // Leaves any download untouched and only reports the close.
                EventDispatcher.dispatch(26, new BooleanEvent(forceUpdate));
                finish();
                break;
            // 立即更新
            case R.id.confirm:
                findViewById(R.id.later).setVisibility(View.INVISIBLE);
                findViewById(R.id.confirm).setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                messageText.setText("        正在下载.....        ");
                cancelButton.setVisibility(View.VISIBLE);

                // The address needs a slash to yield a file name; otherwise the user is told the
                // update data is bad and the dialog closes.
                if (TextUtils.isEmpty(updateInfo.getDownloadAddr())
                        || updateInfo.getDownloadAddr().lastIndexOf('/') == -1) {
                    ToastUtil.makeText(getBaseContext(), "更新数据异常，请稍后再试!", Toast.LENGTH_SHORT).show();
                    EventDispatcher.dispatch(26, new BooleanEvent(forceUpdate));
                    finish();
                    break;
                }
                // The name keeps its leading slash: for ".../files/app.apk" it is "/app.apk",
                // which File still resolves inside the storage directory.
                String fileName = updateInfo.getDownloadAddr().substring(
                        updateInfo.getDownloadAddr().lastIndexOf('/'));
                File file = new File(NetworkUtils.getStorageDir(), fileName);
                if (file.exists()) {
                    new Md5Cipher();
                    // The CryptoUtils result is compared case-insensitively with getMd5(); a match
                    // installs the file without downloading it again.
                    String result = CryptoUtils.encrypt(3, file.getAbsolutePath(), null);
                    // 确认md5没问题开始更新

                    if (result.equalsIgnoreCase(updateInfo.getMd5())) {
                        downloadThread = null;
                        startActivity(NetworkUtils.getInstallIntent(file.getAbsolutePath()));
                        // Only this close passes the extra byte argument to BooleanEvent.
                        EventDispatcher.dispatch(26, new BooleanEvent(forceUpdate, (byte) 0));
                        finish();
                        break;
                    } else {
                        // 校验时失败了
                        file.delete();
                    }
                }

                try {
                    // A mismatched file was deleted above, so the download targets the same path
                    // afresh; progress reaches the dialog through UpdateListener.
                    downloader = new Downloader(updateInfo.getDownloadAddr(), file);
                    downloader.setListener(new UpdateListener(this));
                    downloadThread = new Thread(downloader);
                    downloadThread.start();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    downloadThread = null;
                    ToastUtil.makeText(this, "下载更新失败,下次运行启动更新", Toast.LENGTH_SHORT).show();
                    EventDispatcher.dispatch(26, new BooleanEvent(forceUpdate));
                    finish();
                }

                break;
            default:
                break;
        }
    }

}
