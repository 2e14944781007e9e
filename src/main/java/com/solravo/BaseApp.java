package com.solravo;

import android.app.Application;

import blankj.utilcode.util.Utils;

import cn.leancloud.cache.InMemorySetting;
import cn.leancloud.core.AppConfiguration;
import cn.leancloud.core.LeanCloud;

import com.solravo.appbase.R;
import com.solravo.crash.CrashCollectUtils;
import com.solravo.file.FileOperator;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import rxhttp.RxHttp;

/**
 * The application: starts utilcode, LeanCloud, RxHttp, the crash-file writer and the CAD
 * template; the WeChat API is made on first use. The backend address comes from the system
 * property "solravo.server", else the environment variable SOLRAVO_SERVER (e.g.
 * http://127.0.0.1:8080); when both are unset the request addresses stay as written.
 */
public class BaseApp extends Application {
    private static final String DEFAULT_LEANCLOUD_SERVER = "https://leancloud.app-backend.example";
    private static boolean crashWriterInstalled;

    private IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        installCrashWriter();

        String server = System.getProperty("solravo.server", System.getenv("SOLRAVO_SERVER"));
        boolean serverSet = server != null && !server.isEmpty();
        String leanCloudDir = new File(getFilesDir(), "leancloud").getAbsolutePath() + "/";
        AppConfiguration.configCacheSettings(leanCloudDir + "persistFiles/", leanCloudDir + "data/",
                leanCloudDir + "file/", leanCloudDir + "PaasKeyValueCache", leanCloudDir + "command/",
                leanCloudDir + "stats/", new InMemorySetting());
        LeanCloud.initialize(getString(R.string.leancloud_app_id), getString(R.string.leancloud_app_key),
                serverSet ? server : DEFAULT_LEANCLOUD_SERVER);
        if (serverSet) {
            RxHttp.setBaseUrlOverride(server);
        }

        copyCadTemplate();
    }

    public boolean isLandscape() {
        return false;
    }

    /**
     * The WeChat API, created and registered with the app id on first use.
     */
    public synchronized IWXAPI getWxApi() {
        if (wxApi == null) {
            String wxAppId = getString(R.string.wx_app_id);
            wxApi = WXAPIFactory.createWXAPI(this, wxAppId);
            wxApi.registerApp(wxAppId);
        }
        return wxApi;
    }

    /**
     * Writes every uncaught exception into a crash file, then hands it to the previous handler.
     * Installed once per process.
     */
    private static synchronized void installCrashWriter() {
        if (crashWriterInstalled) {
            return;
        }
        crashWriterInstalled = true;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            CrashCollectUtils.saveCrash(throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    /**
     * Copies the empty.dwg asset to cacheDir/CadWorkFolder/empty.dwg, where the CAD export opens
     * it from.
     */
    private void copyCadTemplate() {
        try (InputStream in = getAssets().open("empty.dwg")) {
            FileOperator.copy(in, new File(new File(getCacheDir(), "CadWorkFolder"), "empty.dwg"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
