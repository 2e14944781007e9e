/*
 * Declares annotated picker methods for the rximagepicker library, each returning an Observable of
 * the picked Result.
 */
package com.solravo.ui;

import android.content.Context;

import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.entity.sources.Camera;
import com.qingmei2.rximagepicker.entity.sources.Gallery;
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;
import com.qingmei2.rximagepicker_extension_wechat.ui.WechatImagePickerActivity;

import io.reactivex.Observable;

public interface WechatImagePicker {

    /**
     * Opens the library's picker as an activity, not a fragment, with the given configuration.
     */
    @Gallery(
            componentClazz = WechatImagePickerActivity.class,
            openAsFragment = false
    )
    Observable<Result> openGallery(
            Context context,
            ICustomPickerConfiguration config
    );

    /**
     * Takes a photo with the camera.
     */
    @Camera
    Observable<Result> openCamera(Context context);

}
