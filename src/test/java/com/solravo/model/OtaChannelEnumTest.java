/*
 * Checks OtaChannelEnum's display names, which come from string resources in the order stable, rc,
 * beta, alpha, dev. It also checks the enum's index lookup. valueOf(int) maps 3 to ALPHA. Both 5
 * and -1 fall back to STABLE.
 */
package com.solravo.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solravo.appbase.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OTA channel names from the strings, lookup by index. */
@RunWith(RobolectricTestRunner.class)
public class OtaChannelEnumTest {

    @Test
    public void namesComeFromTheStringsAndAnIndexOutOfRangeGivesStable() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(List.of(context.getString(R.string.ota_channel_stable),
                context.getString(R.string.ota_channel_rc), context.getString(R.string.ota_channel_beta),
                context.getString(R.string.ota_channel_alpha), context.getString(R.string.ota_channel_dev)),
                OtaChannelEnum.getNameList());
        assertEquals(OtaChannelEnum.ALPHA, OtaChannelEnum.valueOf(3));
        // Five channels take indexes 0 to 4, so 5 is the first index past the end.
        assertEquals(OtaChannelEnum.STABLE, OtaChannelEnum.valueOf(5));
        assertEquals(OtaChannelEnum.STABLE, OtaChannelEnum.valueOf(-1));
    }
}
