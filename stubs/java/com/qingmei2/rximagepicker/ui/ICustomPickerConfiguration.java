// Stand-in for RxImagePicker's ICustomPickerConfiguration (not served here): a picker screen's
// settings.
package com.qingmei2.rximagepicker.ui;

public interface ICustomPickerConfiguration {
}
