/*
 * Subclasses each provider base class and points it at a Robolectric AppCompatActivity showing the
 * privacy dialog layout. The test checks that inherited resource, view, inflater and
 * activity-start helpers give the same results as calling the activity directly. Providers are
 * lambdas that read a one-element array, so replacing the array's element changes what an
 * already-built helper reaches.
 */
package com.solravo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.solravo.activity.PrivacyPolicyActivity;
import com.solravo.appbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A subclass of each provider base class works through its provider. */
@RunWith(RobolectricTestRunner.class)
public class ProviderUtilsTest {

    /**
     * IProvider is given as a lambda in the test, so it has a single abstract method that returns
     * the current value.
     */
    static class Resources extends ContextProviderUtils {
        Resources(IProvider<Context> provider) {
            super(provider);
        }

        void check(Context context) {
            // Compared with the default English string values.
            assertEquals("Confirm", getString(R.string.confirm));
            // The expected color is taken from the context rather than written out, so any value
            // in the color resource passes.
            assertEquals(context.getColor(R.color.md_blue_800), getColor(R.color.md_blue_800));
            assertNotNull(getDrawable(R.drawable.surveyor_logo));
            assertSame(context.getResources(), getResources());
        }
    }

    static class Screen extends ActivityProviderUtils {
        Screen(IProvider<FragmentActivity> provider) {
            super(provider);
        }

        View title() {
            return findViewById(R.id.tv_title);
        }

        void open(Intent intent) {
            startActivity(intent);
            // One plain start, then a start for result with request code 7, which the test reads
            // back in that order.
            startActivityForResult(intent, 7);
        }
    }

    static class CompatScreen extends AppCompatActivityProviderUtils {
        CompatScreen(IProvider<AppCompatActivity> provider) {
            super(provider);
        }

        void check(AppCompatActivity activity, Intent intent) {
            assertEquals("Cancel", getString(R.string.cancel));
            assertSame(activity.findViewById(R.id.tv_title), findViewById(R.id.tv_title));
            assertSame(activity.getLayoutInflater(), getLayoutInflater());
            startActivity(intent);
            startActivityForResult(intent, 8);
        }
    }

    /**
     * Unlike the others, this one is given the context itself instead of a provider.
     */
    static class Base extends BaseContextUtils {
        Base(Context context) {
            super(context);
        }

        void check(AppCompatActivity activity) {
            assertEquals("Quit", getString(R.string.quit));
            assertSame(activity.getResources(), getResources());
            assertSame(activity.getApplication(), getApplication());
        }
    }

    private static AppCompatActivity screen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // This layout supplies the tv_title view that the findViewById checks look up.
        activity.setContentView(R.layout.layout_privacy_dialog);
        return activity;
    }

    @Test
    public void eachBaseClassReachesResourcesViewsAndActivitiesThroughItsProvider() {
        // Lambdas can capture only effectively final variables, so the activity is held in an
        // array whose element can later be replaced.
        AppCompatActivity[] current = {screen()};
        Intent intent = new Intent(current[0], PrivacyPolicyActivity.class);
        new Resources(() -> current[0]).check(current[0]);
        new CompatScreen(() -> current[0]).check(current[0], intent);
        // getNextStartedActivity takes the plain start first, and the following call takes the
        // start for result with code 8.
        assertEquals(intent, shadowOf(current[0]).getNextStartedActivity());
        assertEquals(8, shadowOf(current[0]).getNextStartedActivityForResult().requestCode);
        new Base(current[0]).check(current[0]);

        Screen screen = new Screen(() -> current[0]);
        // The helper was built before the activity was swapped. title() finds the view in the new
        // activity, which shows that the provider is asked on each call and not just once at
        // construction.
        current[0] = screen();
        assertSame(current[0].findViewById(R.id.tv_title), screen.title());
        screen.open(intent);
        assertEquals(intent, shadowOf(current[0]).getNextStartedActivity());
        assertEquals(7, shadowOf(current[0]).getNextStartedActivityForResult().requestCode);
    }
}
