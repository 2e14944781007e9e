/*
 * Builds text and Excel files in a temporary folder and runs PointLibraryUtil's import and read
 * methods on them. Each test then checks either the rows written to the app database's point table
 * or the surface points handed to the callback. A single Result object serves as every callback
 * kind, and each call overwrites its fields, so each test reads them right after the call. Store
 * checks go through stored(), which filters by job id, so every test uses its own job names.
 */
package com.solravo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.solravo.data.database.AppDataBase;
import com.solravo.data.surveyor.designdata.surface.SurfaceRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Point import into the points store and surface point reading on files made here.
 */
@RunWith(RobolectricTestRunner.class)
public class PointLibraryUtilTest {

    /**
     * A fresh folder is created for each test and removed after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** What a callback was given. */
    private static class Result implements PointLibraryUtil.CallBack, PointLibraryUtil.CallListBack,
            PointLibraryUtil.CallSjwBack {
        /**
         * Boxed so that null can mean "no callback happened", which the missing-file check relies
         * on.
         */
        Boolean ok;
        String message;
        List<SurfaceRecord.Point> points;

        @Override
        public void onPickedFile(boolean isSuccess, String fileName) {
            ok = isSuccess;
            message = fileName;
        }

        @Override
        public void onPickedFile(boolean isSuccess, String fileName, List<SurfaceRecord.Point> list) {
            // Every callback form goes through the two-argument one, so ok and message are always
            // set. The list forms also replace points, with null if that is what they are given.
            onPickedFile(isSuccess, fileName);
            points = list;
        }

        @Override
        public void onPickedFile(boolean isSuccess, String fileName, PointLibraryUtil.ImportSjwResult r) {
            // The sjw result is reduced to its point list; a null result gives null points.
            onPickedFile(isSuccess, fileName, r == null ? null : r.pointLists);
        }
    }

    private File text(String name, String... lines) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // Lines are joined with "\n" and there is no trailing newline.
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A workbook (.xls or .xlsx by name) whose first sheet holds rows; numbers go in as numbers. */
    private File excel(String name, Object[]... rows) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // The name picks the format: names ending in ".xls" get HSSF, and every other name gets
        // XSSF.
        try (Workbook wb = name.endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook();
             FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = wb.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    // Numbers become numeric cells holding doubles, so 1 is written as 1.0. Every
                    // other value is cast to String, so only Number and String cells are
                    // supported.
                    if (rows[r][c] instanceof Number) {
                        row.createCell(c).setCellValue(((Number) rows[r][c]).doubleValue());
                    } else {
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    }
                }
            }
            wb.write(out);
        }
        return file;
    }

    /** The stored points of a job, newest first: "type,name,code,remarks,x,y,z". */
    private static List<String> stored(String job) {
        List<String> rows = new ArrayList<>();
        // Rows are ordered by type and then by create_date descending, so staking rows (type 3)
        // come before control rows (type 4), as the Excel test expects.
        try (Cursor c = AppDataBase.getInstance().getReadableDatabase().rawQuery(
                "SELECT type, name, code, remarks, x, y, z FROM point WHERE survey_id = ?"
                        + " ORDER BY type, create_date DESC", new String[]{job})) {
            while (c.moveToNext()) {
                // x, y and z come back through getDouble, so 1 prints as "1.0". An empty code or
                // remarks appears as nothing between the commas.
                rows.add(c.getInt(0) + "," + c.getString(1) + "," + c.getString(2) + ","
                        + c.getString(3) + "," + c.getDouble(4) + "," + c.getDouble(5) + "," + c.getDouble(6));
            }
        }
        return rows;
    }

    private static String surface(List<SurfaceRecord.Point> points) {
        StringBuilder sb = new StringBuilder();
        for (SurfaceRecord.Point p : points) {
            sb.append(p.name).append(' ').append(p.x).append(' ').append(p.y).append(' ').append(p.z).append(';');
        }
        return sb.toString();
    }

    @Test
    public void stakeoutTxtReplacesOrAddsToTheKnownPointsOfTheJob() throws Exception {
        Result r = new Result();
        // Seeds an "OLD" point in the job. The next import runs with append false and replaces it,
        // so "OLD" is absent from the expected rows.
        PointLibraryUtil.importStakingJobPointTxt(text("old.txt", "OLD,9,9,9"), "prj", "job", false, r);
        // The '#' header line and the blank line are skipped. The full-width commas in the P2 line
        // work as separators, and the leading full-width space and trailing space in the P3 line
        // are trimmed. Four fields are name,x,y,z; five add remarks (P2's "lbl"); six are
        // name,code,x,y,z,remarks.
        PointLibraryUtil.importStakingJobPointTxt(text("a.txt", "# name,x,y,z", "", "P1,1,2,3",
                "P2，10，20，30，lbl", "　P3,C3,100,200,300,rm "), "prj", "job", false, r);
        assertTrue(r.message, r.ok);
        assertEquals(List.of("3,P1,,,1.0,2.0,3.0", "3,P2,,lbl,10.0,20.0,30.0",
                "3,P3,C3,rm,100.0,200.0,300.0"), stored("job"));

        // With append true, the three rows are kept and P4 is added, giving 4.
        PointLibraryUtil.importStakingJobPointTxt(text("b.txt", "P4,4,5,6"), "prj", "job", true, r);
        assertTrue(r.ok);
        assertEquals(4, stored("job").size());
    }

    @Test
    public void controlDatStoresControlPointsWithXAndYSwappedUnlessCassXY() throws Exception {
        Result r = new Result();
        File dat = text("k.dat", "K1,C1,100,200,5", "K2,,300,400,6");
        // With the last flag false, the third and fourth values of each row are stored swapped:
        // K1's 100,200 becomes x 200, y 100. With the flag true, they are stored as written.
        PointLibraryUtil.importGlobalControlPointCassDat(dat, "prj", "swapped", false, false, r);
        assertTrue(r.message, r.ok);
        assertEquals(List.of("4,K1,C1,,200.0,100.0,5.0", "4,K2,,,400.0,300.0,6.0"), stored("swapped"));

        PointLibraryUtil.importGlobalControlPointCassDat(dat, "prj", "cass", false, true, r);
        assertEquals(List.of("4,K1,C1,,100.0,200.0,5.0", "4,K2,,,300.0,400.0,6.0"), stored("cass"));

        // Overwriting replaces the job's control points; appending adds to them.
        PointLibraryUtil.importGlobalControlPointCassDat(dat, "prj", "cass", false, true, r);
        assertEquals(2, stored("cass").size());
        PointLibraryUtil.importGlobalControlPointCassDat(dat, "prj", "cass", true, true, r);
        assertEquals(4, stored("cass").size());
    }

    @Test
    public void excelImportSkipsTheTitleRowForXlsxAndXls() throws Exception {
        Result r = new Result();
        // The title row and the empty row are skipped. {"S1",1,2.5,3} is name,x,y,z. The
        // six-column rows are name,code,x,y,z,remarks, and an empty remarks cell is stored as
        // empty.
        File xlsx = excel("s.xlsx", new Object[]{"Name", "X", "Y", "Z"},
                new Object[]{"S1", 1, 2.5, 3}, new Object[]{}, new Object[]{"S2", "C2", 4, 5, 6, "rm"},
                new Object[]{"S3", "C3", 7, 8, 9, ""});
        PointLibraryUtil.importStakingJobPointExcel(xlsx, "prj", "xl", false, r);
        assertTrue(r.message, r.ok);

        // Title row skipped. The three-column row {7,8,9} becomes x,y,z with no name. The
        // seven-column row follows the title: No,Name,Code,X,Y,Z,Remarks, and the leading number
        // is not stored.
        File xls = excel("c.xls", new Object[]{"No", "Name", "Code", "X", "Y", "Z", "Remarks"},
                new Object[]{7, 8, 9}, new Object[]{1, "K1", "C1", 10, 20, 30, "rm"});
        PointLibraryUtil.importGlobalControlPointExcel(xls, "prj", "xl", false, r);
        assertTrue(r.message, r.ok);
        // The control import ran with append false into the same job, yet the staking rows remain,
        // so overwriting replaces only points of the type being imported.
        assertEquals(List.of("3,S1,,,1.0,2.5,3.0", "3,S2,C2,rm,4.0,5.0,6.0", "3,S3,C3,,7.0,8.0,9.0",
                "4,,,,7.0,8.0,9.0", "4,K1,C1,rm,10.0,20.0,30.0"), stored("xl"));
    }

    @Test
    public void txtAndSjwReadsGiveSurfacePoints() throws Exception {
        Result r = new Result();
        // The read form applies the same column rules as the import but only hands the points to
        // the callback. "B,4,5,6,x" is read as name,x,y,z plus a fifth field, and "C,c,7,8,9,r" as
        // name,code,x,y,z,remarks.
        PointLibraryUtil.importReadFilesPointTxt(text("s.txt", "#n,x,y,z", "A,1,2,3", "B,4,5,6,x",
                "C,c,7,8,9,r"), r);
        assertTrue(r.message, r.ok);
        assertEquals("A 1.0 2.0 3.0;B 4.0 5.0 6.0;C 7.0 8.0 9.0;", surface(r.points));

        // y, x, z per group of three lines; "nil", "#" and blank lines are left out
        PointLibraryUtil.importReadFilesPointSjw(text("s.sjw", "100", "nil", "200", "#", "5", "",
                "300", "400", "6"), r);
        assertTrue(r.message, r.ok);
        assertEquals("null 200.0 100.0 5.0;null 400.0 300.0 6.0;", surface(r.points));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aBadFileFailsNamingTheLineAndStoresNothing() throws Exception {
        Result r = new Result();
        // Seeds one point so the test can show that none of the failing imports below touches the
        // store.
        PointLibraryUtil.importStakingJobPointTxt(text("old.txt", "OLD,9,9,9"), "prj", "bad", false, r);

        PointLibraryUtil.importStakingJobPointTxt(text("short.txt", "P1,1,2,3", "#", "P2,1,2"),
                "prj", "bad", false, r);
        assertFalse(r.ok);
        assertTrue(r.message, r.message.endsWith("第3行，元素个数不能少于4个"));

        PointLibraryUtil.importGlobalControlPointTxt(text("nan.txt", "P1,1,2,3", "P2,1,y,3"),
                "prj", "bad", false, r);
        assertFalse(r.ok);
        assertTrue(r.message, r.message.endsWith("第2行，发现非数字字符串"));

        // The dat read requires exactly five fields; the six-field second line fails, and the
        // callback receives null points.
        PointLibraryUtil.importReadFilesPointCassDat(text("six.dat", "K1,,1,2,3", "K2,,1,2,3,4"), true, r);
        assertFalse(r.ok);
        assertNull(r.points);
        assertTrue(r.message, r.message.endsWith("第2行，元素个数不等于5个"));

        // A workbook with no rows (it still has one empty sheet) fails with the empty-Excel
        // message.
        PointLibraryUtil.importStakingJobPointExcel(excel("empty.xlsx"), "prj", "bad", false, r);
        assertFalse(r.ok);
        assertTrue(r.message, r.message.endsWith("导入excel为空"));

        // ok is cleared first, so the assertion proves that reading the missing file itself
        // reported failure rather than leaving the false from the last call.
        r.ok = null;
        PointLibraryUtil.importReadFilesPointTxt(new File(tmp.getRoot(), "missing.txt"), r);
        assertFalse(r.ok);

        // After every failed call, only the seeded "OLD" row remains in the job.
        assertEquals(List.of("3,OLD,,,9.0,9.0,9.0"), stored("bad"));
    }
}
