/*
 * Uploads collected crash logs to a LeanCloud table and marks the ones the server accepted. It
 * reads the last login user id from the local config database, then CrashCollectUtils hands a
 * callback the table name, the field keys and the pending crash items. The callback saves one
 * LCObject per item in a single batch. Only items whose response entry carries an objectId are
 * reported as uploaded.
 */
package com.solravo.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.WorkerThread;

import base.BuildConfigs;

import cn.leancloud.LCObject;
import cn.leancloud.json.JSONArray;
import cn.leancloud.json.JSONObject;

import com.solravo.crash.CrashCollectUtils;
import com.solravo.data.base.config.LocalConfig;
import com.solravo.data.database.AppDataBase;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CrashCollector {

    /**
     * Label values a caller can pass as appLabel; the chosen label is stored on every record of
     * that call.
     */
    public static final String APP_LABEL_ALPHA = "alpha";
    public static final String APP_LABEL_SURVEYOR = "surveyor";
    public static final String APP_LABEL_CONTROL = "control";

    /**
     * Runs the database query synchronously, so it must stay off the main thread. Above API 21 it
     * always tries to upload; on API 21 and below it uploads only when NetworkUtil reports a
     * network.
     */
    @WorkerThread
    public static void tryUploadCrashLogInWorkerThread(Context appContext, final String appLabel){

        // 5.0及以下的版本，没网络的话，就别上传了
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP || NetworkUtil.isNetworkAvailable(appContext)) {
                LocalConfig localConfig = AppDataBase.getInstance().localConfigDao()
                        .findData("LAST_LOGIN_USER_ID_DFA2341241SDFKLA;SFASKDF@#@#$#@\uff01$A");
                // A missing config row leaves the id empty, so records are still uploaded but with
                // an empty user field.
                final String lastOrCurrentLoginLeanCloudUserId = localConfig == null ? "" : localConfig.value;

                CrashCollectUtils.collectCrashLogInWorkerThread(
                        (
                                cloudTable,
                                appLabelKey,
                                fileNameKey,
                                contentKey,
                                uuidKey,
                                crashItems) -> {


                            // Each record pairs one crash item with the shared label and user id,
                            // under key names supplied by CrashCollectUtils.
                            List<LCObject> lcObjectList = new ArrayList<>();
                            for (CrashCollectUtils.CrashItem crashItem : crashItems) {
                                LCObject lcObject = new LCObject(cloudTable);
                                lcObject.put(contentKey, crashItem.content);
                                lcObject.put(fileNameKey, crashItem.file.getName());
                                lcObject.put(appLabelKey, appLabel);
                                lcObject.put(uuidKey, lastOrCurrentLoginLeanCloudUserId);
                                lcObjectList.add(lcObject);
                            }

                            // observeOn(Schedulers.io()) delivers the result callbacks on an IO
                            // thread.
                            LCObject.saveAllInBackground(lcObjectList)
                                    .observeOn(Schedulers.io())
                                    .subscribe(new Observer<JSONArray>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(JSONArray objects) {

                                            // Entries are matched to crashItems by position. With
                                            // three items answered success, error, success, items
                                            // 0 and 2 are marked and item 1 is not.
                                            int size = objects.size();

                                            for ( int i = 0; i < size; i++){

                                                JSONObject jsonObject = objects.getJSONObject(i);
                                                if (jsonObject == null) {
                                                    continue;
                                                }

                                                if (jsonObject.containsKey("success")) {
                                                    JSONObject json =  jsonObject.getJSONObject("success");
                                                    if (json != null && json.containsKey("objectId")) {
                                                        // The size check stops a longer response array from
                                                        // indexing past the item list.
                                                        if (crashItems.size() > i) {
                                                            CrashCollectUtils.onCrashLogUploadSuccess(crashItems.get(i));
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed batch marks no item and is logged only in
                                            // debug builds.
                                            if (BuildConfigs.DEBUG()) {
                                                Log.d("_test_upload_crash" , e.toString());
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                );
            }
    }
}
