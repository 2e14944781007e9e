/*
 * Checks the generated view bindings by reflection. The test invokes each class's static
 * inflate(LayoutInflater) with the inflater of a set-up AppCompatActivity. It then requires every
 * public, non-static, View-typed field on the result to be non-null. A null field means the layout
 * no longer holds a view that the binding still names, and the failure message gives the class and
 * the field.
 */
package com.solravo.appbase.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each view binding inflates its layout and binds every view it names. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void eachBindingInflatesAndBindsEveryView() throws Exception {
        // The inflater comes from a fully set-up activity, so layouts are inflated with that
        // activity's context.
        LayoutInflater inflater = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();
        Class<?>[] bindings = {ActivityCollectCrashLogLayoutBinding.class, ActivityDataSyncPolicyBinding.class,
                ActivityScanQrLayoutBinding.class, ActivityUserAgreementPrivacyPolicyBinding.class,
                ActivityViewRecentCrashLogBinding.class, BgaPpItemNinePhotoBinding.class,
                DialogMachineCodeQrCodeBinding.class, LayoutPrivacyDialogBinding.class,
                MetreFootMaterialEditTextLayoutBinding.class};
        for (Class<?> type : bindings) {
            // inflate is static, hence the null receiver passed to invoke.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(type.getSimpleName(), binding.getRoot());
            for (Field field : type.getFields()) {
                // Only instance fields belong to a binding object; static fields are skipped
                // because they say nothing about this inflation.
                if (View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
