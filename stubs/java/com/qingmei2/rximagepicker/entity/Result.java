// Stand-in for RxImagePicker's Result (not served here; the picker engine is not rebuilt): the
// type a picker method emits.
package com.qingmei2.rximagepicker.entity;

public class Result {
}
