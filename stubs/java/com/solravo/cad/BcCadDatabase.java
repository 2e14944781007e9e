// Stand-in for the CAD engine BcCadDatabase (a native library, not served here): it writes a
// small text placeholder in place of a real drawing, and a PNG of the drawing file's text lines.
package com.solravo.cad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.solravo.data.database.Road;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class BcCadDatabase {
    private final File dbFile;

    /**
     * Opens the drawing at path.
     */
    public BcCadDatabase(String path) {
        dbFile = new File(path);
    }

    /**
     * Writes the road's horizontal alignment to outPath as a minimal text DXF whose 999 comment
     * lines carry the road's id, name and alignment data (also for dwg). False when the opened
     * drawing is missing or the write fails.
     */
    public boolean exportHorAttribute(Road road, String outPath, boolean dwg) {
        if (road == null || !dbFile.isFile()) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("999\nplaceholder ").append(dwg ? "DWG" : "DXF").append(" from ")
                .append(dbFile.getName()).append('\n');
        sb.append("999\nroad id: ").append(road.id).append('\n');
        sb.append("999\nroad name: ").append(String.valueOf(road.name).replace('\n', ' '))
                .append('\n');
        String hor = road.horAttribute == null ? "" : road.horAttribute;
        for (String line : hor.split("\r?\n")) {
            sb.append("999\nhor: ").append(line).append('\n');
        }
        sb.append("0\nSECTION\n2\nENTITIES\n0\nENDSEC\n0\nEOF\n");
        try (OutputStream out = new FileOutputStream(outPath)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Saves a size x size PNG to pngPath: white, with the drawing file's text lines in black.
     * The window (x1, y1)-(x2, y2) is ignored; the whole drawing is drawn. False when the drawing
     * is missing or the write fails.
     */
    public boolean saveAsBitmap(String pngPath, int size, int x1, int y1, int x2, int y2) {
        if (size <= 0 || !dbFile.isFile()) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(Math.max(8, size / 50f));
        Canvas canvas = new Canvas(bitmap);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                new FileInputStream(dbFile), StandardCharsets.ISO_8859_1));
             OutputStream out = new FileOutputStream(pngPath)) {
            float y = paint.getTextSize();
            String line;
            while (y <= size && (line = in.readLine()) != null) {
                canvas.drawText(line, 0, y, paint);
                y += paint.getTextSize() * 1.2f;
            }
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
