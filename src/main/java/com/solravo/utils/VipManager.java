/*
 * Holds the app's membership and licence state as a process-wide singleton and answers
 * feature-access checks from it. The state comes from a JSON string produced by SdkUtils:
 * sdkRefresh runs SdkUtils.verify on a worker thread, passes SdkUtils.vipInfo() to updateVipInfo,
 * and reports the parsed result code to a listener on the main thread. The same JSON is cached in
 * the app's external documents folder, so getInstance can rebuild the state on start before any
 * refresh. The check methods combine the cached levels, in-date flags and binding flags with
 * SdkUtils.availableTime() and the registration-code checks, picking fields by channel and by
 * whether the locale is zh-CN.
 */
package com.solravo.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import blankj.utilcode.util.ActivityUtils;
import blankj.utilcode.util.AppUtils;
import blankj.utilcode.util.PathUtils;
import blankj.utilcode.util.ServiceUtils;
import blankj.utilcode.util.StringUtils;
import blankj.utilcode.util.ToastUtils;
import blankj.utilcode.util.Utils;

import cn.leancloud.LCUser;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solravo.AppChannel;
import com.solravo.activity.UserCloudFunction;
import com.solravo.appbase.R;
import com.solravo.data.firstpage.configuration.ConfigurationRecord;
import com.solravo.data.sync.SoInitUtilsKt;
import com.solravo.data.sync.utils.LeanCloudConfigLoader;
import com.solravo.device.Device;
import com.solravo.device.enums.DeviceTypeEnum;
import com.solravo.event.CountDownEvent;
import com.solravo.log.BCLog;
import com.solravo.rtk.util.RtkUtil;
import com.solravo.service.CountDownService;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import rtk.Rstring;

/**
 * Singleton whose public fields are overwritten together by setVipInfo; callers read them directly
 * or through the check methods, and every check reads whatever the last successful parse left in
 * place.
 */
public class VipManager {

    /**
     * Levels start at -1 until a record is parsed; after any parse a missing key yields 0 from
     * fastjson's getIntValue, so -1 marks that no record was ever applied.
     */
    public int level = -1;
    public int tunnelAutoScanVipLevel = -1;
    public int subwayAutoScanVipLevel = -1;
    public int singlePersonMeasVipLevel = -1;
    public int eduLevel = -1;
    public int intlLevel = -1;
    public int controlLevel = -1;
    public int oneKeyFixLevel = -1;
    /**
     * Expiry dates are built from epoch milliseconds, so a missing key becomes the epoch itself
     * rather than null once a record has been parsed.
     */
    public Date expireDate;
    public Date tunnelAutoScanExpireDate;
    public Date subwayAutoScanExpireDate;
    public Date singlePersonMeasExpireDate;
    public Date eduExpireDate;
    public Date intlExpireDate;
    public Date controlExpireDate;
    public Date oneKeyFixExpireDate;
    /**
     * In-date flags come straight from the record and are not recomputed from the dates; a missing
     * key reads as false.
     */
    public boolean isInExpireDate;
    public boolean isTunnelAutoScanInExpireDate;
    public boolean isSubwayAutoScanInExpireDate;
    public boolean isSinglePersonMeasInExpireDate;
    public boolean isEduInExpireDate;
    public boolean isIntlInExpireDate;
    public boolean isControlInExpireDate;
    public boolean isOneKeyFixInExpireDate;
    public boolean isBoundDevice;
    public boolean isControlBoundDevice;
    public boolean isCADFree;
    public String boundName;
    public String controlBoundName;

    /**
     * Last raw JSON passed to setVipInfo, kept so save can write it back unchanged.
     */
    private String vipInfo = "";
    private final static String CONFIG_FILE_NAME = "vip_manager.json";
    /**
     * Cleared by destroy so that the next getInstance call reloads from the cache file.
     */
    private static VipManager instance = null;

    /**
     * Set in updateVipInfo after the new state has been applied and saved, so it records when the
     * fields were last replaced.
     */
    public long lastRefreshTime = 0L;

    /**
     * Builds the instance lazily on first use and seeds it from the cached file; the check and
     * creation are not guarded by a lock.
     */
    public static VipManager getInstance() {
        if (null == instance) {
            instance = new VipManager();
            // The cache lives on external storage, so it is only read when that storage is
            // mounted; otherwise a toast is shown and the instance keeps its -1 defaults.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) // 判断sd卡是否存在
            {
                String config_file = PathUtils.getExternalAppDocumentsPath() + "/" + CONFIG_FILE_NAME;
                File f = new File(config_file);
                // A missing path, or a directory with that name, leaves the instance with its
                // defaults.
                if (!f.exists() || f.isDirectory()) {
                } else {
                    String infor = RtkUtil.readString(f, "UTF-8");
                    instance.setVipInfo(infor);
                }
            } else {
                ToastUtils.showShort(StringUtils.getString(Rstring.not_found_storage()));
            }
        }
        return instance;
    }

    /**
     * Empty input returns early and keeps the previous state, so a blank result from the SDK does
     * not wipe a cached membership.
     */
    public void setVipInfo(String vipInfo) {
        if (StringUtils.isEmpty(vipInfo)) {
            return;
        }
        // The raw string is stored before parsing, so save writes it even if parsing then throws.
        this.vipInfo = vipInfo;
        try {
            // Fields are assigned one by one, so an exception part-way through leaves earlier
            // fields updated and later ones holding their old values.
            JSONObject record = JSON.parseObject(vipInfo);
            if (record != null) {
                this.level = record.getIntValue("level");
                this.tunnelAutoScanVipLevel = record.getIntValue("tunnelAutoScanVipLevel");
                this.subwayAutoScanVipLevel = record.getIntValue("subwayAutoScanVipLevel");
                this.singlePersonMeasVipLevel = record.getIntValue("singlePersonMeasVipLevel");
                this.eduLevel = record.getIntValue("eduLevel");
                this.intlLevel = record.getIntValue("intlLevel");
                this.controlLevel = record.getIntValue("controlLevel");
                this.oneKeyFixLevel = record.getIntValue("oneKeyFixLevel");

                this.expireDate = new Date(record.getLongValue("expireDate"));
                this.tunnelAutoScanExpireDate = new Date(record.getLongValue("tunnelAutoScanExpireDate"));
                this.subwayAutoScanExpireDate = new Date(record.getLongValue("subwayAutoScanExpireDate"));
                this.singlePersonMeasExpireDate = new Date(record.getLongValue("singlePersonMeasExpireDate"));
                this.eduExpireDate = new Date(record.getLongValue("eduExpireDate"));
                this.intlExpireDate = new Date(record.getLongValue("intlExpireDate"));
                this.controlExpireDate = new Date(record.getLongValue("controlExpireDate"));
                this.oneKeyFixExpireDate = new Date(record.getLongValue("oneKeyFixExpireDate"));

                this.isInExpireDate = record.getBooleanValue("isInExpireDate");
                this.isTunnelAutoScanInExpireDate = record.getBooleanValue("isTunnelAutoScanInExpireDate");
                this.isSubwayAutoScanInExpireDate = record.getBooleanValue("isSubwayAutoScanInExpireDate");
                this.isSinglePersonMeasInExpireDate = record.getBooleanValue("isSinglePersonMeasInExpireDate");
                this.isEduInExpireDate = record.getBooleanValue("isEduInExpireDate");
                this.isIntlInExpireDate = record.getBooleanValue("isIntlInExpireDate");
                this.isControlInExpireDate = record.getBooleanValue("isControlInExpireDate");
                this.isOneKeyFixInExpireDate = record.getBooleanValue("isOneKeyFixInExpireDate");
                this.isCADFree = record.getBooleanValue("isCADFree");
                this.isBoundDevice = record.getBooleanValue("isBoundDevice");
                this.isControlBoundDevice = record.getBooleanValue("isControlBoundDevice");
                this.boundName = record.getString("boundName");
                this.controlBoundName = record.getString("controlBoundName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: the fields are parsed first, then persisted, then stamped, and only then
     * is the countdown service started, using SdkUtils' own view of validity and remaining time
     * rather than the fields just parsed.
     */
    public void updateVipInfo(String vipInfo) {
        setVipInfo(vipInfo);
        save();
        lastRefreshTime = System.currentTimeMillis();
        // The service starts only when SdkUtils reports a valid membership and availableTime() is
        // above zero; for example, availableTime() of 0 leaves it stopped even with a valid
        // membership.
        if (null != instance && SdkUtils.isVipValidate() && SdkUtils.availableTime() > 0) {
            ServiceUtils.startService(CountDownService.class);
        }
    }

    /**
     * Writes to the same path getInstance reads, overwriting any previous cache.
     */
    public void save() {
        if (null == vipInfo) {
            return;
        }
        String config_file = PathUtils.getExternalAppDocumentsPath() + "/" + CONFIG_FILE_NAME;
        RtkUtil.writeString(vipInfo, new File(config_file), "UTF-8");
    }

    /**
     * Calls SdkUtils.tick() before dropping the singleton; code still holding the old object can
     * use it, but getInstance will build a new one.
     */
    public void destroy() {
        SdkUtils.tick();
        instance = null;
    }

    /**
     * The surveyor and pad variants pass showInitError as false, so a failure reaches only the
     * listener; the control and dimap variants also show a blocking dialog.
     */
    public void surveyorSdkRefresh(final Context context, final String registerCodeV2, @Nullable final OnSdkRefreshListener sdkRefreshListener) {
        sdkRefresh(context, "surveyor", registerCodeV2, "", false, sdkRefreshListener);
    }

    public void controlSdkRefresh(final Context context, final String registerCodeV2, @Nullable final OnSdkRefreshListener sdkRefreshListener) {
        sdkRefresh(context, "controlnetwork", registerCodeV2, "", true, sdkRefreshListener);
    }

    /**
     * Sends empty registration and international codes.
     */
    public void dimapSdkRefresh(final Context context, @Nullable final OnSdkRefreshListener sdkRefreshListener) {
        sdkRefresh(context, "dimap", "", "", true, sdkRefreshListener);
    }

    public void padSdkRefresh(final Context context, final String registerCodeV2, final String intlCode, @Nullable final OnSdkRefreshListener sdkRefreshListener) {
        sdkRefresh(context, "pad", registerCodeV2, intlCode, false, sdkRefreshListener);
    }

    /**
     * Skips everything, including the listener callbacks, when SoInitUtilsKt.tryRefreshSdk()
     * returns false, so a listener may never be called.
     */
    public void sdkRefresh(final Context context, final String appType, final String registerCodeV2, final String intlCode, final boolean showInitError, @Nullable final OnSdkRefreshListener sdkRefreshListener) {
        if (!SoInitUtilsKt.tryRefreshSdk()) {
            return;
        }
        BCLog.VipBug.log(() -> "sref:" + appType);

        // verify is run off the main thread; the session token is sent as an empty string when no
        // LeanCloud user is logged in.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                String resultStr = SdkUtils.verify(context,
                        appType,
                        AppUtil.getLanguage(),
                        AppUtils.getAppVersionCode(),
                        AppChannel.customChannel,
                        RegisterUtil.getOriginalMachineCode(),
                        RegisterUtil.getDeviceBoundID(),
                        registerCodeV2,
                        intlCode,
                        LCUser.getCurrentUser() == null ? "" : LCUser.getCurrentUser().getSessionToken(),
                        "");
                // Diagnostic toast for test or debug builds only, summarising the SDK's validity,
                // code and time checks.
                if (Utils.isTest || AppUtils.isAppDebug()) {
                    ToastUtils.showLong("soresult1："
                            + "[v=" + SdkUtils.isVipValidate()
                            + ",c=" + SdkUtils.isRegCodeValidate()
                            + ",i=" + SdkUtils.isIntlCodeValidate()
                            + ",a=" + SdkUtils.availableTime()
                            + ",trialTimes=" + SdkUtils.remainingTrialTimes()

                    );
                }

                // The membership state is replaced and a CountDownEvent is posted whatever verify
                // returned, before the result code is even looked at.
                updateVipInfo(SdkUtils.vipInfo());
                EventBus.getDefault().post(new CountDownEvent());

                BaseSoInitUtils.Result result = BaseSoInitUtils.convertFromInitResult(resultStr);

                // An unparsable or null result is treated as code 1, so it gets the same listener
                // call and dialog as that code.
                if (null == result) {
                    result = new BaseSoInitUtils.Result(1);
                }

                BaseSoInitUtils.Result finalResult = result;
                // Listener callbacks and dialogs run on the main thread because they touch UI;
                // exactly one of onRefreshSuccess or onRefreshFailed fires per refresh that gets
                // this far.
                ThreadPoolUtil.executeInMain(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 0 counts as success; any other value, including negative ones,
                        // goes to onRefreshFailed with that code.
                        if (finalResult.code == 0) {
                            if (null != sdkRefreshListener) {
                                sdkRefreshListener.onRefreshSuccess();
                            }
                        } else {
                            if (null != sdkRefreshListener) {
                                sdkRefreshListener.onRefreshFailed(finalResult.code);
                            }
                            // Every dialog below is non-cancelable and its button either closes
                            // the top activity or starts a download, so the user cannot dismiss it
                            // and carry on.
                            if (showInitError) {
                                // This dialog keeps the default auto-dismiss, unlike the others,
                                // which stay open after their button is tapped.
                                if (finalResult.code == 1) {
                                    new MaterialDialog.Builder(context)
                                            .title(R.string.warning)
                                            .content(context.getString(R.string.so_init_failure_need_network))
                                            .positiveText(context.getString(R.string.quit))
                                            .cancelable(false)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    ActivityUtils.getTopActivity().finish();
                                                }
                                            })
                                            .show();
                                } else if (finalResult.code == 4) {
                                    // With autoDismiss off the dialog stays open while the APK
                                    // downloads; the download URL comes from the result's content,
                                    // and an empty content closes the top activity instead.
                                    new MaterialDialog.Builder(context)
                                            .title(R.string.warning)
                                            .content(R.string.so_init_failure_need_upgrade)
                                            .positiveText(context.getString(R.string.upgrade))
                                            .cancelable(false)
                                            .autoDismiss(false)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    if (StringUtil.isNotEmpty(finalResult.content)) {
                                                        UpdateUtils.getInstance().downLoadApk(context, finalResult.content);
                                                    } else {
                                                        ActivityUtils.getTopActivity().finish();
                                                    }
                                                }
                                            })
                                            .show();
                                } else if (finalResult.code == -3) {
                                    new MaterialDialog.Builder(context)
                                            .title(R.string.warning)
                                            .content(R.string.so_init_failure_wrong_system_time)
                                            .positiveText(context.getString(R.string.quit))
                                            .cancelable(false)
                                            .autoDismiss(false)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    ActivityUtils.getTopActivity().finish();
                                                }
                                            })
                                            .show();
                                } else {
                                    // Any other failure code is appended to the message, for
                                    // example an error string followed by 7 for code 7.
                                    new MaterialDialog.Builder(context)
                                            .title(R.string.warning)
                                            .content(context.getString(R.string.so_init_failure_error) + finalResult.code)
                                            .positiveText(context.getString(R.string.quit))
                                            .cancelable(false)
                                            .autoDismiss(false)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    ActivityUtils.getTopActivity().finish();
                                                }
                                            })
                                            .show();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Offers a free trial only to a logged-in user whose level and intlLevel are both exactly 0; a
     * user never refreshed still has -1 and gets the upgrade toast.
     */
    public void tryVipForFree(final Context context) {
        if (LCUser.getCurrentUser() == null) {
            ToastUtils.showShort(R.string.not_log_in);
        } else if (level == 0 && intlLevel == 0) {
            // The offer is switched on remotely: value must be the string "true" and value2 a
            // positive whole number of hours; a null record shows nothing at all.
            LeanCloudConfigLoader.findInBackground("android_vip_try_it_for_free", loaded -> {
                ConfigurationRecord record = (ConfigurationRecord) loaded;
                if (record != null) {
                    final boolean open = "true".equals(record.value);
                    int hour = 0;
                    // A non-numeric value2 leaves hour at 0, which turns the offer off; for
                    // example value2 "24" gives 24, while "24h" gives 0 and the upgrade toast.
                    try {
                        hour = Integer.parseInt(record.value2);
                    } catch (NumberFormatException e) {
                    }
                    final int finalHour = hour;
                    if (open && finalHour > 0) {
                        new MaterialDialog.Builder(context)
                                .title(R.string.try_it_for_free)
                                .content(String.format(context.getString(R.string.try_it_for_free_detail), finalHour))
                                .positiveText(R.string.try_now)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // After the server grants the trial, a surveyor refresh
                                        // with an empty registration code pulls the new membership
                                        // into this object before the success dialog shows the
                                        // returned expiry date.
                                        UserCloudFunction.requestTrial(LCUser.getCurrentUser().getSessionToken(), AppChannel.customChannel, new UserCloudFunction.OnRequestTrialListener() {
                                            @Override
                                            public void onRequestTrialSuccess(final Date newExpireDate) {
                                                surveyorSdkRefresh(context, "", new OnSdkRefreshListener() {
                                                    @Override
                                                    public void onRefreshSuccess() {
                                                        new MaterialDialog.Builder(context)
                                                                .title(R.string.request_success)
                                                                .content(context.getString(R.string.expire_date) + ":" + DateUtils.toFull(newExpireDate))
                                                                .positiveText(R.string.confirm)
                                                                .show();
                                                    }

                                                    @Override
                                                    public void onRefreshFailed(int errorCode) {
                                                        ToastUtils.showShort("errorCode:" + errorCode);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onRequestTrialFailed(String errorMsg) {
                                                ToastUtils.showShort(errorMsg);
                                            }
                                        });
                                    }
                                })
                                .negativeText(R.string.cancel)
                                .show();
                    } else {
                        // The upgrade prompt is suppressed in test builds.
                        if (!Utils.isTest) {
                            ToastUtils.showShort(R.string.please_upgrade_to_a_premium_membership);
                        }
                    }
                }
            });
        } else {
            if (!Utils.isTest) {
                ToastUtils.showShort(R.string.please_upgrade_to_a_premium_membership);
            }
        }
    }

    /**
     * In test builds the first failing condition is toasted before the check, in the order time,
     * level, then binding, so only one reason shows at a time.
     */
    public boolean checkVipLevel() {
        if (Utils.isTest) {
            if (SdkUtils.availableTime() <= 0) {
                ToastUtils.showShort("无可用时间");
            } else if (level <= 0) {
                ToastUtils.showShort("level非会员");
            } else if (!isBoundDevice) {
                ToastUtils.showShort("isBoundDevice未绑定设备");
            }
        }
        // Chinese-locale users are judged on the general level and expiry flag, all others on
        // intlLevel and the international flag; both need remaining time and a bound device, so
        // level 2 with isBoundDevice false still returns false.
        if (AppUtil.isZhCN()) {
            if (Utils.isTest && !isInExpireDate) {
                ToastUtils.showShort("isInExpireDate过期");
            }
            return SdkUtils.availableTime() > 0 && level > 0 && isInExpireDate && isBoundDevice;
        } else {
            if (Utils.isTest && !isIntlInExpireDate) {
                ToastUtils.showShort("isIntlInExpireDate过期");
            }
            return SdkUtils.availableTime() > 0 && intlLevel > 0 && isIntlInExpireDate && isBoundDevice;
        }
    }

    /**
     * Each product check needs remaining SDK time, a positive product level, that product's
     * in-date flag and the general device binding.
     */
    public boolean checkTunnelAutoScanVip() {
        return SdkUtils.availableTime() > 0 && tunnelAutoScanVipLevel > 0 && isTunnelAutoScanInExpireDate && isBoundDevice;
    }

    public boolean checkSubwayAutoScanVip() {
        return SdkUtils.availableTime() > 0 && subwayAutoScanVipLevel > 0 && isSubwayAutoScanInExpireDate && isBoundDevice;
    }

    public boolean checkSinglePersonMeasVip() {
        return SdkUtils.availableTime() > 0 && singlePersonMeasVipLevel > 0 && isSinglePersonMeasInExpireDate && isBoundDevice;
    }

    public boolean checkEduVip() {
        return SdkUtils.availableTime() > 0 && eduLevel > 0 && isEduInExpireDate && isBoundDevice;
    }

    /**
     * Uses the general level and expiry flag but the control-specific binding, so a general
     * membership counts here only when the control binding is set.
     */
    public boolean checkControlLevel() {
        return SdkUtils.availableTime() > 0 && level > 0 && isInExpireDate && isControlBoundDevice;
    }

    /**
     * Needs the control level and control expiry, together with the control binding.
     */
    public boolean checkControlProLevel() {
        return SdkUtils.availableTime() > 0 && controlLevel > 0 && isControlInExpireDate && isControlBoundDevice;
    }

    /**
     * An RTK device that reports oneKeyFixValid passes without any membership or registration
     * check.
     */
    public boolean checkVipRegFix() {
        if (Device.getInstance().deviceType == DeviceTypeEnum.DEVICE_TYPE_RTK && Device.getInstance().oneKeyFixValid) {
            return true;
        }
        return checkVipReg();
    }

    /**
     * Passes if either a membership or a valid registration code applies.
     */
    public boolean checkVipReg() {
        return checkVip() || checkReg();
    }

    /**
     * The channel picks which membership counts: 27 uses the education check, 100 and 103 accept
     * either control check, 101 and 104 accept only the control pro check, and every other channel
     * uses checkVipLevel.
     */
    public boolean checkVip() {
        switch (AppChannel.customChannel) {
            case 27:
                if (checkEduVip()) {
                    return true;
                }
                break;
            case 100:
            case 103:
                if (checkControlLevel() || checkControlProLevel()) {
                    return true;
                }
                break;
            case 101:
            case 104:
                if (checkControlProLevel()) {
                    return true;
                }
                break;
            default:
                if (checkVipLevel()) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Outside zh-CN both the registration code and the international code must be valid.
     */
    public boolean checkReg() {
        if (AppUtil.isZhCN()) {
            return SdkUtils.isRegCodeValidate();
        } else {
            return SdkUtils.isRegCodeValidate() && SdkUtils.isIntlCodeValidate();
        }
    }

    /**
     * Needs remaining SDK time as well as the parsed flag.
     */
    public boolean checkCADFree() {
        return SdkUtils.availableTime() > 0 && isCADFree;
    }


    /**
     * True if any of the five products covered here has a positive level and its in-date flag set;
     * unlike the check methods it ignores remaining time and device binding.
     */
    public boolean isCnLevelExpireValid() {
        return (level > 0 && isInExpireDate)
                || (tunnelAutoScanVipLevel > 0 && isTunnelAutoScanInExpireDate)
                || (subwayAutoScanVipLevel > 0 && isSubwayAutoScanInExpireDate)
                || (eduLevel > 0 && isEduInExpireDate)
                || (singlePersonMeasVipLevel > 0 && isSinglePersonMeasInExpireDate);
    }

    /**
     * Looks only at the international level and its expiry flag, with no time or binding
     * condition.
     */
    public boolean isIntlLevelExpireValid() {
        return (intlLevel > 0 && isIntlInExpireDate);
    }

    /**
     * Called on the main thread once per refresh that passes the SDK gate; onRefreshFailed
     * receives the non-zero result code, which is 1 when the result could not be parsed.
     */
    public interface OnSdkRefreshListener {
        void onRefreshSuccess();

        void onRefreshFailed(int errorCode);
    }

}
