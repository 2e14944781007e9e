/*
 * Runs a rate-limited verification through SdkUtils and publishes the outcome to app-wide state.
 * refreshSdk first asks tryRefreshSdk for permission, which shares the file-level lastTimeRefresh
 * timestamp. It then reads the app version code, calls SdkUtils.verify and converts the result.
 * The final updates to VipManager, EventBus and GlobalFlowCenter run on the main dispatcher, so
 * callers may use any coroutine context.
 */
package com.solravo.data.sync

import android.content.pm.PackageManager
import android.os.Build
import blankj.utilcode.util.ToastUtils
import blankj.utilcode.util.Utils
import com.solravo.AppChannel
import com.solravo.event.CountDownEvent
import com.solravo.log.BCLog
import com.solravo.utils.BaseSoInitUtils
import com.solravo.utils.SdkUtils
import com.solravo.utils.VipManager
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Epoch milliseconds of the last accepted refresh; starting at zero lets the first call through.
 */
private var lastTimeRefresh:Long = 0
fun tryRefreshSdk(): Boolean {
    // A call 1500 ms after the last accepted one returns false; abs also blocks calls after a
    // small backwards clock jump.
    if (abs(Date().time - lastTimeRefresh)<2000){
        return false
    }
    lastTimeRefresh = Date().time
    return true
}

/**
 * 执行验证
 */
suspend fun refreshSdk(
    appType :String,
    machineCode :String?,
    deviceBoundId: String?,
    registerCode :String?,
    intlCode: String?,
    sessionToken: String?
) {
    if (!tryRefreshSdk()){
        return
    }
    // The version code falls back to 0 when the context is null, package info is null or the
    // package name is not found.
    val code :Long= try {
        val applicationContext = Utils.getApp().getApplicationContext()
        if (applicationContext == null) {
            0L
        } else {
            val pi = applicationContext.packageManager.getPackageInfo(
                applicationContext.getPackageName(), PackageManager.GET_PERMISSIONS
            )
            if(pi!=null){
                // longVersionCode exists only from API 28; older releases expose the int
                // versionCode.
                if(Build.VERSION.SDK_INT >= 28){
                    pi.longVersionCode
                }else{
                    pi.versionCode.toLong()
                }
            }else{
                0L
            }
        }
    } catch (e1: PackageManager.NameNotFoundException) {
        0L
    }
    BCLog.MemoryLog.log { "sdk版本: isOffline=false" }
    // Passes the first configured locale's language and an empty JSON object along with the
    // identifiers.
    val initResult =SdkUtils.verify(
        Utils.getApp().getApplicationContext(),
        appType,
        Utils.getApp().resources.configuration.locales[0].language,
        code,
        AppChannel.customChannel,
        machineCode,
        deviceBoundId,
        registerCode,
        intlCode,
        sessionToken,
        "{}",
    )
    if (Utils.isTest){
        ToastUtils.showLong(
            ("soresult2："
                    + "[v=" + SdkUtils.isVipValidate()
                    + ",c=" + SdkUtils.isRegCodeValidate()
                    + ",a=" + SdkUtils.availableTime()
                    ))
        BCLog.SdkLog.log {
            ("soresult2："
                    + "[v=" + SdkUtils.isVipValidate()
                    + ",c=" + SdkUtils.isRegCodeValidate()
                    + ",a=" + SdkUtils.availableTime()
                    )
        }
    }
    BCLog.SdkLog.log {
        "完成init，remainingTrialTimes:${SdkUtils.remainingTrialTimes()}"
    }
    // A null conversion becomes Result(1).
    val srRet = BaseSoInitUtils.convertFromInitResult(initResult)?:BaseSoInitUtils.Result(1)
    withContext(Dispatchers.Main) {
        VipManager.getInstance().updateVipInfo(SdkUtils.vipInfo())
        EventBus.getDefault().post(CountDownEvent())
        GlobalFlowCenter.getInstance().updateSoInitResult(srRet)
        GlobalFlowCenter.getInstance().updateVipInfo(SdkUtils.vipInfo())
    }
}
