/*
 * Drives CadUtilsViewModel's background DXF export and PNG rendering, polling for their callbacks
 * from the test thread. The test inserts a road row straight into the road table, exports it and
 * checks the DXF text. It then renders that file to a PNG and checks the PNG's first bytes. One
 * viewModel serves a whole test, and it refuses a second export while one is running. An unknown
 * road id gives an empty path and name, plus a save-failed toast.
 */
package com.solravo.cad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.solravo.appbase.R;
import com.solravo.data.database.AppDataBase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A road from the user's store exported to DWG/DXF through the CAD engine, and a PNG. */
@RunWith(RobolectricTestRunner.class)
public class CadUtilsViewModelTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CadUtilsViewModel viewModel = new CadUtilsViewModel();

    /**
     * Polls at most 500 rounds of a main-looper idle and a 20 ms sleep, about 10 s in all.
     * Main-thread callbacks only run while the looper idles. The final assert fails the test if
     * the condition never became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the {path, name} pair handed to the export callback. The first request must be
     * accepted, that is, return true.
     */
    private String[] export(String roadId, boolean dwg) throws InterruptedException {
        AtomicReference<String[]> result = new AtomicReference<>();
        assertTrue(viewModel.exportCurrentRoadHorAttribute(context, roadId, dwg,
                (path, name) -> result.set(new String[]{path, name})));
        // A second export while this one runs is refused.
        assertFalse(viewModel.exportCurrentRoadHorAttribute(context, roadId, dwg,
                (path, name) -> result.set(new String[]{"second"})));
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void exportsTheRoadAndSavesItAsPng() throws Exception {
        ContentValues road = new ContentValues();
        road.put("id", "r1");
        road.put("user_id", ""); // nobody has logged in
        road.put("name", "K 1");
        road.put("hor_attribute", "JD1 100 200");
        // Written through the raw writable database, so the export reads a row whose fields the
        // test sets.
        AppDataBase.getInstance().getWritableDatabase().insert("road", null, road);

        String[] result = export("r1", false);
        // The expected name is the road name with the space turned into an underscore, then a
        // yyyy-MM-dd_HH_mm_ss stamp, then .dxf because dwg is false: K_1_ followed by the stamp.
        assertTrue(result[1], result[1].matches("K_1_\\d{4}-\\d\\d-\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.dxf"));
        String text = new String(Files.readAllBytes(new File(result[0]).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("road name: K 1") && text.contains("hor: JD1 100 200"));

        AtomicReference<String> png = new AtomicReference<>();
        viewModel.save2Bitmap(context, result[0], png::set);
        await(() -> png.get() != null);
        byte[] head = Arrays.copyOf(Files.readAllBytes(new File(png.get()).toPath()), 4);
        // 0x89 followed by the letters P, N and G opens the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);

        // A drawing that can't be opened gives an empty path, on the main thread like a success.
        AtomicReference<Thread> failedOn = new AtomicReference<>();
        // Cleared, so that the wait below only sees the result of the failing call.
        png.set(null);
        viewModel.save2Bitmap(context, new File(context.getCacheDir(), "missing.dwg").getPath(), path -> {
            png.set(path);
            failedOn.set(Thread.currentThread());
        });
        await(() -> png.get() != null);
        assertEquals("", png.get());
        assertSame(Looper.getMainLooper().getThread(), failedOn.get());
    }

    @Test
    public void anUnknownRoadGivesEmptyResultAndSaveFailedToast() throws Exception {
        // dwg is true here. Both strings are empty because no row has this id.
        assertArrayEquals(new String[]{"", ""}, export("missing", true));
        // utilcode's toast shows its text in its own view.
        await(() -> ShadowToast.getLatestToast() != null && context.getString(R.string.save_failed).equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message))
                        .getText().toString()));
    }
}
