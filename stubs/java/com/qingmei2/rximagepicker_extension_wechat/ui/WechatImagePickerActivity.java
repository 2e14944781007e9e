// Stand-in for RxImagePicker's WeChat-style picker screen (not served here; the picker engine is
// not rebuilt): only the class that @Gallery names.
package com.qingmei2.rximagepicker_extension_wechat.ui;

import androidx.appcompat.app.AppCompatActivity;

public class WechatImagePickerActivity extends AppCompatActivity {
}
