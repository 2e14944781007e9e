/*
 * Imports survey points from four sources: comma-separated UTF-8 text, five-field CASS-style text,
 * Excel sheets, and a GBK file that holds one number per line. The points are either stored for a
 * job through PointDb or handed to a callback as SurfaceRecord.Point lists. The storing imports
 * gather every row into a PointArray first, then convert it with knownPointRecordsFrom (type 3) or
 * controlPointRecordsFrom (type 4) once the whole file has parsed, so a rejected line leaves the
 * database untouched. The text parsers share one pipeline: skip blank and '#' lines, strip edge
 * whitespace, then split on ASCII or full-width commas. Outcomes go to a callback; under
 * AppUtil.isZhCN() failures carry a Chinese reason, otherwise the import_failed string.
 */
package com.solravo.utils;

import androidx.annotation.WorkerThread;

import blankj.utilcode.util.StringUtils;

import cn.liuyanbing.surveyor.model.base.Point;
import cn.liuyanbing.surveyor.model.base.PointArray;

import com.solravo.appbase.R;
import com.solravo.data.database.PointDb;
import com.solravo.data.surveyor.designdata.surface.SurfaceRecord;
import com.solravo.data.surveyor.surveydata.pointsurvey.PointRecord;
import com.solravo.poi.excel.ExcelReadHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only static methods and callback types and has no fields, so no state carries from one
 * import to the next.
 */
public class PointLibraryUtil {

    /**
     * The second argument is not just a name: the imports pass the absolute path joined to a
     * success or failure message.
     */
    public interface CallBack {
        void onPickedFile(boolean isSuccess, String fileName);
    }

    /**
     * Same contract as CallBack plus the parsed points; the imports below pass null for the list
     * on every failure and the filled list on success.
     */
    public interface CallListBack {
        void onPickedFile(boolean isSuccess, String fileName, List<SurfaceRecord.Point> pointLists);
    }

    /**
     * 导入txt文件添加放样点
     * //用逗号分隔,每行4到6个元素：
     * //4或5个元素时第2到4列为X,Y,Z
     * //6个元素时第3到5列为X,Y,Z
     * //以#号开头的行都不导入
     * //文件编码：UTF-8
     */
    @WorkerThread
    public static void importStakingJobPointTxt(File file, String projectGuid, String jobGuid, boolean isAppend, CallBack callBack) {
        // The reader chain is declared outside the try so that the finally block can close
        // whatever was opened; each stays null if an earlier constructor threw.
        FileInputStream fileInputStream = null;
        BufferedInputStream bis = null;
        BufferedReader buff = null;
        // Counts every physical line, skipped ones included, so the number in an error message is
        // the 1-based line in the file.
        int line = 0;
        // Rows collect here and reach the database only after the loop ends without an abort.
        PointArray array = new PointArray();
        try {

            fileInputStream = new FileInputStream(file);
            bis = new BufferedInputStream(fileInputStream);
            buff = new BufferedReader(new InputStreamReader(bis,
                    "utf-8"));
            String lineText = null;
            while ((lineText = buff.readLine()) != null) {
                line++;
                // Blank lines and lines starting with '#' are skipped but still counted.
                if ("".equals(lineText.trim()) || lineText.trim().startsWith("#")) {
                    continue;
                }

                // Removes leading and trailing spaces, tabs and full-width spaces; String.trim
                // alone would leave the full-width kind in place.
                lineText = lineText.replaceAll("(^[ \t　]*)|([ \t　]*$)", "");
                // Separators may be ASCII or full-width commas. The negative limit keeps trailing
                // empty fields, so "P1,10,20,30," yields five fields with an empty fifth and takes
                // the five-field branch, not the four-field one.
                String[] arr = lineText.split("(,|，)", -2);

                // A short line aborts the whole file: the callback gets false and nothing parsed
                // so far is stored.
                if (arr.length < 4) {
                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，元素个数不能少于4个");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
                    return;
                } else if (arr.length == 4) {

                    // Four fields: name, then X, Y, Z; the trailing text is empty.
                    array.add(Point.STAKEOUT, arr[0], Double.parseDouble(arr[1]),Double.parseDouble(arr[2]),
                            Double.parseDouble(arr[3]), "");
                } else if (arr.length == 5) {

                    // Five fields: as with four, but the fifth field is kept as the trailing text.
                    array.add(Point.STAKEOUT, arr[0], Double.parseDouble(arr[1]),Double.parseDouble(arr[2]),
                            Double.parseDouble(arr[3]),  arr[4]);
                } else if (arr.length == 6) {
                    // Six fields: the first two stay text and fields three to five are X, Y, Z.
                    // Lines with seven or more fields match no branch and are dropped silently.
                    array.add(Point.STAKEOUT, arr[0], arr[1],Double.parseDouble(arr[2]),
                            Double.parseDouble(arr[3]),Double.parseDouble(arr[4]), arr[5]);
                }
            }
        } catch (NumberFormatException e) {
            // Any field that Double.parseDouble rejects lands here, including an empty one such as
            // the middle of "P1,,20,30". line still holds the offending line's number because the
            // loop stops there.
            if (AppUtil.isZhCN())
                callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
            else
                callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
            return;
        } catch (IOException e) {
            e.printStackTrace();
            // Open and read failures report the same line counter; if the file cannot be opened it
            // is still 0.
            if (AppUtil.isZhCN())
                callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
            else
                callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
            return;
        } finally {
            // A close failure returns from inside finally, which ends the method before the
            // records below are built or stored, even after every line parsed.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();

                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
                    return;
                }
            }if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();

                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
                    return;
                }
            }if (buff != null) {
                try {
                    buff.close();
                } catch (IOException e) {
                    e.printStackTrace();

                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
                    return;
                }
            }
        }

        // Turns the points into type-3 records with staggered creation dates before they are
        // written.
        List<PointRecord> list = knownPointRecordsFrom(projectGuid, jobGuid,array);
        //执行数据追加或者覆盖
        PointDb.getInstance().replaceKnownPoints(jobGuid, list, isAppend);


        // Success is reported only after the database call has returned.
        callBack.onPickedFile(true, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_success));
    }

    /**
     * Imports lines of exactly five fields as stakeout points; isCassXY decides the order of the
     * two plane coordinates. Error reporting and stream closing follow importStakingJobPointTxt.
     */
    @WorkerThread
    public static void importStakingJobPointCassDat(File file, String projectGuid, String jobGuid, boolean isAppend, boolean isCassXY, CallBack callBack) {
        FileInputStream fileInputStream = null;
        BufferedInputStream bis = null;
        BufferedReader buff = null;

        PointArray array = new PointArray();
        // Counts skipped lines too, so messages give the file's own line number.
        int line = 0;
        try {
            fileInputStream = new FileInputStream(file);
            bis = new BufferedInputStream(fileInputStream);
            buff = new BufferedReader(new InputStreamReader(bis, "utf-8"));
            String lineText = null;
            while ((lineText = buff.readLine()) != null) {
                line++;
                if ("".equals(lineText.trim()) || lineText.trim().startsWith("#"))
                    continue;
                lineText = lineText.replaceAll("(^[ \t　]*)|([ \t　]*$)", "");
                String[] arr = lineText.split("(,|，)", -2);
                //点号,编码,x,y,z
                if (arr.length != 5) {
                    // Any field count other than five aborts the whole import. Because of the
                    // negative split limit, a trailing comma counts as an extra empty field, so
                    // "P1,C,100,200,5," fails here.
                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，元素个数不等于5个");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
                    return;
                } else {
                    // When isCassXY is true, fields three and four fill the first two coordinate
                    // slots in file order; when false they are swapped. For "P1,C,100,200,5", true
                    // passes 100, 200, 5 and false passes 200, 100, 5.
                    if (isCassXY)
                        //点号,编码,x,y,z
                        array.add(Point.STAKEOUT, arr[0], arr[1],Double.parseDouble(arr[2]),
                                Double.parseDouble(arr[3]),Double.parseDouble(arr[4]), "");
                    else
                        //点号,编码,y,x,z
                        array.add(Point.STAKEOUT, arr[0], arr[1],Double.parseDouble(arr[3]),
                                Double.parseDouble(arr[2]),Double.parseDouble(arr[4]), "");
                }
            }
        } catch (NumberFormatException e) {
            if (AppUtil.isZhCN())
                callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
            else
                callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
            return;
        } catch (IOException e) {
            e.printStackTrace();
            if (AppUtil.isZhCN())
                callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
            else
                callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
            return;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
                    return;
                }
            }if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
                    return;
                }
            }if (buff != null) {
                try {
                    buff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
                    return;
                }
            }
        }

        //执行数据追加或者覆盖
        List<PointRecord> list = knownPointRecordsFrom(projectGuid, jobGuid,array);
        // Stored as type-3 known points, the same as the comma-separated text import.
        PointDb.getInstance().replaceKnownPoints(jobGuid, list, isAppend);

        callBack.onPickedFile(true, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_success));
    }

    //    放样点
    @WorkerThread
    public static void importStakingJobPointExcel(File file, String projectGuid, String jobGuid, boolean isAppend, CallBack callBack) {
        // Unlike the text imports, rows with too few or too many cells are skipped instead of
        // aborting; only a non-numeric coordinate aborts.
        PointArray points = new PointArray();

        int row = 0;

        try {

            // Each inner list holds one row's cells as strings, so coordinates still go through
            // Double.parseDouble.
            List<List<String>> rows = ExcelReadHelper.excelRead(file, 1);

            // A null or empty result is reported as an empty sheet, and nothing is stored.
            if (rows == null || rows.isEmpty()) {
                if (AppUtil.isZhCN())
                    callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "导入excel为空");
                else
                    callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));

                return;
            }
            // Becomes true once any row of four to six cells is added. If none is added, the
            // import fails even though no single row was rejected.
            boolean isSuccess = false;
            for (int i = 0; i < rows.size(); i++) {
                List<String> arr = rows.get(i);
                // row is the 1-based index within the rows returned by excelRead, and it is used
                // only in the error message.
                row = i + 1;

                // Rows that are empty, or that ExcelReadHelper.isRowEmpty reports as blank, are
                // skipped.
                if (arr.isEmpty() || ExcelReadHelper.isRowEmpty(arr))
                    continue;
                // Short rows are skipped rather than failing, as are rows of seven or more cells,
                // which match no branch below.
                if (arr.size() < 4)
                    continue;
                if (arr.size() == 4) {
                    isSuccess = true;
                    points.add(Point.STAKEOUT, arr.get(0), Double.parseDouble(arr.get(1)),
                            Double.parseDouble(arr.get(2)), Double.parseDouble(arr.get(3)), "");
                } else if (arr.size() == 5) {
                    isSuccess = true;
                    points.add(Point.STAKEOUT, arr.get(0), Double.parseDouble(arr.get(1)),
                            Double.parseDouble(arr.get(2)), Double.parseDouble(arr.get(3)), arr.get(4));
                } else if (arr.size() == 6) {
                    isSuccess = true;
                    points.add(Point.STAKEOUT, arr.get(0), arr.get(1),
                            Double.parseDouble(arr.get(2)), Double.parseDouble(arr.get(3)), Double.parseDouble(arr.get(4)), arr.get(5));
                }
            }

            if (!isSuccess) {
                if (AppUtil.isZhCN())
                    callBack.onPickedFile(false, "导入失败,请检测数据格式");
                else
                    callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
                return;
            }
        } catch (NumberFormatException e) {
            // The loop exits as soon as parseDouble throws, so row still names the row being
            // parsed.
            if (AppUtil.isZhCN())
                callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + row + "行，发现非数字字符串");
            else
                callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
            return;
        } catch (Exception e) {
            // Any other exception, including one thrown while reading the workbook, gets the
            // generic message with no row number.
            e.printStackTrace();
            callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
            return;
        }
        //执行数据追加或者覆盖
        List<PointRecord> list = knownPointRecordsFrom(projectGuid, jobGuid,points);
        // Only reached when at least one row was added, so this method never passes an empty list
        // here.
        PointDb.getInstance().replaceKnownPoints(jobGuid, list, isAppend);

        callBack.onPickedFile(true, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_success));
    }


    //    控制点
    public static void importGlobalControlPointExcel(File file, String projectGuid, String jobGuid, boolean isAppend, CallBack callBack) {

        // Accepts rows from three cells upward, a wider range than the stakeout sheet import;
        // nothing is stored if any coordinate fails to parse.
        PointArray points = new PointArray();

        int row = 0;
        try {
            List<List<String>> rows = ExcelReadHelper.excelRead(file, 1);

            if (rows == null || rows.isEmpty()) {

                if (AppUtil.isZhCN())
                    callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "导入excel为空");
                else
                    callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
                return;
            }

            for (int i = 0; i < rows.size(); i++) {
                List<String> arr = rows.get(i);
                row = i + 1;
                if (arr.isEmpty() || ExcelReadHelper.isRowEmpty(arr))
                    continue;
               // Rows of one or two cells are skipped.
               if (arr.size() < 3)
                    continue;

                //X,Y,Z
                if(arr.size() == 3){
                    // Three cells are X, Y, Z with an empty name: cells "100", "200", "5" give an
                    // unnamed point at 100, 200, 5.
                    points.add(Point.CONTROL, "", Double.parseDouble(arr.get(0)), Double.parseDouble(arr.get(1)), Double.parseDouble(arr.get(2)), "");
                }
                //名称,X,Y,Z
                else if (arr.size() == 4) {
                    points.add(Point.CONTROL, arr.get(0), Double.parseDouble(arr.get(1)), Double.parseDouble(arr.get(2)), Double.parseDouble(arr.get(3)), "");
                }
                //点名,X,Y,Z,标签
                else if (arr.size() == 5) {
                    points.add(Point.CONTROL, arr.get(0), Double.parseDouble(arr.get(1)),  Double.parseDouble(arr.get(2)), Double.parseDouble(arr.get(3)), arr.get(4));
                }
                //第3到5列为X,Y,Z
                else if (arr.size() == 6) {
                    points.add(Point.CONTROL, arr.get(0), arr.get(1),  Double.parseDouble(arr.get(2)), Double.parseDouble(arr.get(3)), Double.parseDouble(arr.get(4)), arr.get(5));
                }
                //第4到6列为X,Y,Z
                else {

                    // For 7 or more cells, the first column is not used. Cells 2 and 3 are passed
                    // as strings, cells 4 to 6 as coordinates, and cells 7 and 8 (when present) as
                    // trailing strings.
                    points.add(Point.CONTROL, arr.get(1), arr.get(2),  Double.parseDouble(arr.get(3)), Double.parseDouble(arr.get(4)), Double.parseDouble(arr.get(5)), arr.get(6), arr.size() > 7 ? arr.get(7) : "");
                }

            }
        } catch (NumberFormatException e) {
            points.clear();

            if (AppUtil.isZhCN())
                callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + row + "行，发现非数字字符串");
            else
                callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
            return;
        } catch (Exception e) {
            // Other exceptions get the generic message without a row number.
            e.printStackTrace();
            callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
            return;
        }
        // Converts and stores in one call. If no row qualified, points is empty,
        // controlPointRecordsFrom returns before writing, and success is still reported below.
        controlPointRecordsFrom(projectGuid, jobGuid,points, isAppend);

        callBack.onPickedFile(true, file.getAbsolutePath() + "，导入成功");
    }

    //    用逗号分隔,每行4到6个元素：
    //    4或5个元素时第2到4列为X,Y,Z
    //    6个元素时第3到5列为X,Y,Z
    //    以#号开头的行都不导入
    //    文件编码：UTF-8
    //    控制点
    @WorkerThread
    public static void importGlobalControlPointTxt(File file, String projectGuid, String jobGuid, boolean isAppend, CallBack callBack) {
        // Same parsing as importStakingJobPointTxt, but points are tagged Point.CONTROL and stored
        // through controlPointRecordsFrom as type-4 records.
        FileInputStream fileInputStream = null;
        BufferedInputStream bis = null;
        BufferedReader buff = null;
        int line = 0;
        PointArray array = new PointArray();

        try {

            fileInputStream = new FileInputStream(file);
            bis = new BufferedInputStream(fileInputStream);
            buff = new BufferedReader(new InputStreamReader(bis,
                    "utf-8"));
            String lineText = null;
            while ((lineText = buff.readLine()) != null) {
                line++;
                if ("".equals(lineText.trim()) || lineText.trim().startsWith("#")) {
                    continue;
                }

                lineText = lineText.replaceAll("(^[ \t　]*)|([ \t　]*$)", "");
                String[] arr = lineText.split("(,|，)", -2);

                // A line under four fields aborts the file; nothing collected so far is stored.
                if (arr.length < 4) {

                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，元素个数不能少于4个");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));

                    return;
                } else if (arr.length == 4) {

                    array.add(Point.CONTROL, arr[0],Double.parseDouble(arr[1]),Double.parseDouble(arr[2]),
                            Double.parseDouble(arr[3]), "");
                } else if (arr.length == 5) {

                    array.add(Point.CONTROL, arr[0],Double.parseDouble(arr[1]),Double.parseDouble(arr[2]),
                            Double.parseDouble(arr[3]),  arr[4]);
                } else if (arr.length == 6) {

                    // Six fields keep the first two as text; lines with seven or more fields match
                    // no branch and are skipped.
                    array.add(Point.CONTROL, arr[0], arr[1],Double.parseDouble(arr[2]),
                            Double.parseDouble(arr[3]),Double.parseDouble(arr[4]), arr[5]);
                }
            }
        } catch (NumberFormatException e) {
            if (AppUtil.isZhCN())
                callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
            else
                callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
            return;
        } catch (IOException e) {
            e.printStackTrace();
            if (AppUtil.isZhCN())
                callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
            else
                callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));

            return;
        } finally {
            // As in the other text imports, a close failure returns from finally and skips the
            // store below.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();

                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));

                    return;
                }
            }if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();

                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));

                    return;
                }
            }if (buff != null) {
                try {
                    buff.close();
                } catch (IOException e) {
                    e.printStackTrace();

                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));
                    return;
                }
            }
        }

        // Conversion and storage happen together. An array that is empty because every line was
        // blank or a comment stores nothing but still reports success.
        controlPointRecordsFrom(projectGuid, jobGuid,array, isAppend);

        callBack.onPickedFile(true, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_success));
    }


    //    控制点
    public static void importGlobalControlPointCassDat(File file, String projectGuid, String jobGuid, boolean isAppend, boolean isCassXY, CallBack callBack) {
        // Five-field lines are stored as control records; coordinate order follows isCassXY, as in
        // importStakingJobPointCassDat.
        FileInputStream fileInputStream = null;
        BufferedInputStream bis = null;
        BufferedReader buff = null;

        PointArray array = new PointArray();
        int line = 0;
        try {
            fileInputStream = new FileInputStream(file);
            bis = new BufferedInputStream(fileInputStream);
            buff = new BufferedReader(new InputStreamReader(bis, "utf-8"));
            String lineText = null;
            while ((lineText = buff.readLine()) != null) {
                line++;
                if ("".equals(lineText.trim()) || lineText.trim().startsWith("#")) {
                    continue;
                }

                lineText = lineText.replaceAll("(^[ \t　]*)|([ \t　]*$)", "");
                String[] arr = lineText.split("(,|，)", -2);
                //点号,编码,x,y,z
                if (arr.length != 5) {
                    // Any other field count aborts the whole import before anything is stored.
                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，元素个数不等于5个");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));

                    return;
                } else {
                    // Points are added with Point.STAKEOUT here. The stored type still comes from
                    // the constant 4 inside controlPointRecordsFrom, which never reads this tag.
                    if (isCassXY)
                        //点号,编码,x,y,z

                            array.add(Point.STAKEOUT, arr[0], arr[1],Double.parseDouble(arr[2]),
                                    Double.parseDouble(arr[3]),Double.parseDouble(arr[4]), "");

                    else
                        //点号,编码,y,x,z
                        array.add(Point.STAKEOUT, arr[0], arr[1],Double.parseDouble(arr[3]),
                                Double.parseDouble(arr[2]),Double.parseDouble(arr[4]), "");
                }
            }
        } catch (NumberFormatException e) {
            if (AppUtil.isZhCN())
                callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
            else
                callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));

            return;
        } catch (IOException e) {
            e.printStackTrace();
            if (AppUtil.isZhCN())
                callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
            else
                callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));

            return;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));

                    return;
                }
            }if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));

                    return;
                }
            }if (buff != null) {
                try {
                    buff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (AppUtil.isZhCN())
                        callBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串");
                    else
                        callBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed));

                    return;
                }
            }
        }

        // A file holding only blank or '#' lines leads to no write but still gets a success
        // callback.
        controlPointRecordsFrom(projectGuid, jobGuid,array, isAppend);

        callBack.onPickedFile(true, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_success));
    }

    /**
     * @param file       文件路径
     * @param callListBack 导入回调
     */
    public static void importReadFilesPointExl(File file, CallListBack callListBack) {

        // Builds SurfaceRecord.Point objects for the callback only; nothing is written to the
        // database.
        List<SurfaceRecord.Point> coordinatorList = new ArrayList<>();
        int row = 0;
        try {
            List<List<String>> rows =ExcelReadHelper.excelRead(file, 1);

            if (rows == null || rows.isEmpty()) {
                // A null or empty sheet fails with a null list.
                callListBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "导入excel为空", null);

                return;
            }

            for (int i = 0; i < rows.size(); i++) {
                List<String> arr = rows.get(i);
                row = i + 1;
                if (arr.isEmpty() || ExcelReadHelper.isRowEmpty(arr))
                    continue;
                // Rows under four cells are skipped here, and rows over six cells match neither
                // branch below, so both are skipped silently.
                if (arr.size() < 4)
                    continue;
                //N x y h
                if (arr.size() == 4 || arr.size() == 5) {
                    // Four or five cells: the name is in cell one and X, Y, Z are in cells two to
                    // four; a fifth cell is ignored.
                    coordinatorList.add(new SurfaceRecord.Point(Double.parseDouble(arr.get(1)),
                            Double.parseDouble(arr.get(2)),
                            Double.parseDouble(arr.get(3)), arr.get(0), true));
                }
                //第3到5列为x y h
                else if (arr.size() == 6) {

                    // Six cells: X, Y, Z come from cells three to five, and cells two and six are
                    // ignored.
                    coordinatorList.add(new SurfaceRecord.Point(Double.parseDouble(arr.get(2)),
                            Double.parseDouble(arr.get(3)),
                            Double.parseDouble(arr.get(4)), arr.get(0), true));
                }
            }

        } catch (Exception e) {
            // Catches every exception, number parsing included; row is 0 if excelRead itself
            // threw, otherwise it is the row being parsed.
            e.printStackTrace();
            if (AppUtil.isZhCN())
                callListBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败.Error:" + "第" + row + "行,数据格式有误.可能存在非数组坐标", null);
            else
                callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed), null);

            return;
        }
        // Reports success even if every row was skipped; the list is then empty but not null.
        callListBack.onPickedFile(true, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_success), coordinatorList);
    }

    /**
     * @param file         文件路径
     * @param callListBack 导入回调
     *                     //用逗号分隔,每行至少4个元素:
     *                     //4或5个元素时第2到4列为X,Y,Z
     *                     //6个元素时第3到5列为X,Y,Z
     *                     //以#号开头的行都不导入
     *                     //文件编码:UTF-8
     */
    public static void importReadFilesPointTxt(File file, CallListBack callListBack) {
        // Parses the same layout as importStakingJobPointTxt into SurfaceRecord.Point objects for
        // the callback, storing nothing.
        FileInputStream fileInputStream = null;
        BufferedInputStream bis = null;
        BufferedReader buff = null;
        int line = 0;
        List<SurfaceRecord.Point> pointLists = new ArrayList<>();
        try {

            fileInputStream = new FileInputStream(file);
            bis = new BufferedInputStream(fileInputStream);
            buff = new BufferedReader(new InputStreamReader(bis, "utf-8"));
            String lineText = null;
            while ((lineText = buff.readLine()) != null) {
                line++;
                if ("".equals(lineText.trim()) || lineText.trim().startsWith("#")) {
                    continue;
                }

                lineText = lineText.replaceAll("(^[ \t　]*)|([ \t　]*$)", "");
                String[] arr = lineText.split("(,|，)", -2);

                // Too few fields fails the whole file; the points gathered so far are discarded
                // and null is passed instead.
                if (arr.length < 4) {
                    if (AppUtil.isZhCN())
                        callListBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，元素个数不能少于4个", null);
                    else
                        callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed), null);
                    return;
                } else if (arr.length == 4 || arr.length == 5) {
                    //点名,X,Y,Z[,...]
                    pointLists.add(new SurfaceRecord.Point(Double.parseDouble(arr[1]),
                            Double.parseDouble(arr[2]),
                            Double.parseDouble(arr[3]), arr[0], true));

                } else if (arr.length == 6) {
                    // Six fields: X, Y, Z come from fields three to five and the name from the
                    // first field; the second and sixth fields are not kept. Lines with seven or
                    // more fields are skipped.
                    pointLists.add(new SurfaceRecord.Point(Double.parseDouble(arr[2]),
                            Double.parseDouble(arr[3]),
                            Double.parseDouble(arr[4]), arr[0], true));

                }


            }
            // Success is reported inside the try, before the finally block closes the streams.
            callListBack.onPickedFile(true, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_success), pointLists);
        } catch (NumberFormatException e) {
            if (AppUtil.isZhCN())
                callListBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串", null);
            else
                callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed), null);
        } catch (IOException e) {
            e.printStackTrace();
            callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed) + e.getMessage(), null);
        } finally {
            // Close failures here report failure without returning, since no work follows the
            // finally block.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed) + "," + e.getMessage(), null);
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed) + "," + e.getMessage(), null);
                }
            }
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed) + "," + e.getMessage(), null);
                }
            }
        }

    }

    /**
     * @param file         文件路径
     * @param isCassXY
     * @param callListBack 导入回调
     */
    public static void importReadFilesPointCassDat(File file, boolean isCassXY, CallListBack callListBack) {
        // Five-field lines become SurfaceRecord.Point objects named by the first field; the second
        // field is not kept and nothing is stored.
        FileInputStream fileInputStream = null;
        BufferedInputStream bis = null;
        BufferedReader buff = null;
        int line = 0;
        List<SurfaceRecord.Point> pointLists = new ArrayList<>();
        try {
            fileInputStream = new FileInputStream(file);
            bis = new BufferedInputStream(fileInputStream);
            buff = new BufferedReader(new InputStreamReader(bis, "utf-8"));
            String lineText = null;
            while ((lineText = buff.readLine()) != null) {
                line++;
                if ("".equals(lineText.trim()) || lineText.trim().startsWith("#"))
                    continue;
                lineText = lineText.replaceAll("(^[ \t　]*)|([ \t　]*$)", "");
                String[] arr = lineText.split("(,|，)", -2);
                //点号,编码,x,y,z
                if (arr.length != 5) {
                    // A wrong field count ends the import with a null list.
                    if (AppUtil.isZhCN())
                        callListBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，元素个数不等于5个", null);
                    else
                        callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed), null);
                    return;
                } else {
                    // Uses the same swap rule as the stored CASS imports: "P1,C,100,200,5" gives
                    // 100, 200 with isCassXY and 200, 100 without.
                    if (isCassXY) {
                        //点号,编码,x,y,z
                        pointLists.add(new SurfaceRecord.Point(Double.parseDouble(arr[2]),
                                Double.parseDouble(arr[3]),
                                Double.parseDouble(arr[4]), arr[0], true));
                    } else {
                        //点号,编码,y,x,z
                        pointLists.add(new SurfaceRecord.Point(Double.parseDouble(arr[3]),
                                Double.parseDouble(arr[2]),
                                Double.parseDouble(arr[4]), arr[0], true));
                    }
                }

            }
            // A file with only blank or '#' lines reaches here with an empty list.
            callListBack.onPickedFile(true, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_success), pointLists);
        } catch (NumberFormatException e) {
            if (AppUtil.isZhCN())
                callListBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串", null);
            else
                callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed), null);
        } catch (IOException e) {
            e.printStackTrace();
            callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed) + e.getMessage(), null);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed) + e.getMessage(), null);
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed) + e.getMessage(), null);
                }
            }
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed) + e.getMessage(), null);
                }
            }
        }

    }

    /**
     * Wraps the parsed list with a flag. The code here builds it only on success; failures pass
     * null instead of an instance with success false.
     */
    public static class ImportSjwResult {
        public final boolean success;
        /**
         * Refers to the list passed to the constructor; it is not copied.
         */
        public final List<SurfaceRecord.Point> pointLists;

        public ImportSjwResult(boolean success, List<SurfaceRecord.Point> pointLists) {
            this.success = success;
            this.pointLists = pointLists;
        }
    }

    /**
     * Failures pass null as result, so receivers must check isSuccess before reading it.
     */
    public interface CallSjwBack {
        void onPickedFile(boolean isSuccess, String fileName, ImportSjwResult result);
    }


    /**
     * Reads a GBK-encoded file that holds one number per line and turns each run of three kept
     * lines into one unnamed point.
     */
    public static void importReadFilesPointSjw(File file, CallSjwBack callListBack) {
        // Holds the kept lines so that grouping into threes can run after reading; blank, '#' and
        // "nil" lines never enter it.
        List<String> lines = new ArrayList<>();
        FileInputStream fileInputStream = null;
        BufferedInputStream bis = null;
        BufferedReader buff = null;
        int line = 0;
        List<SurfaceRecord.Point> pointLists = new ArrayList<>();
        try {
            fileInputStream = new FileInputStream(file);
            bis = new BufferedInputStream(fileInputStream);
            // GBK here, unlike the UTF-8 used by the other text imports.
            buff = new BufferedReader(new InputStreamReader(bis,
                    "GBK"));
            String lineText = null;
            //每行读取文本文件
            while ((lineText = buff.readLine()) != null) {
                line++;
                // A line is kept only if, after trimming, it is non-empty, does not start with '#'
                // and is not exactly "nil".
                if (!"".equals(lineText.trim()) && !lineText.trim().startsWith("#") && !"nil".equals(lineText.trim())) {
                    lineText = lineText.replaceAll("(^[ \t　]*)|([ \t　]*$)", "");
                    lines.add(lineText);
                }
            }
            //每三行为一个坐标组，0->y,1->x,2->z

            for (int i = 0; i < lines.size() - 2; i += 3) {
                // The bound size minus 2 keeps i + 2 in range and drops one or two leftover lines:
                // seven kept lines give i = 0 and 3, so two points, and the seventh line is
                // ignored. In each group the second line fills the first constructor slot and the
                // first line the second; the name is null.
                pointLists.add(new SurfaceRecord.Point(Double.parseDouble(lines.get(i + 1)),
                        Double.parseDouble(lines.get(i)),
                        Double.parseDouble(lines.get(i + 2)), null, true));
            }
            // An empty or fully skipped file still reports success with an empty list.
            callListBack.onPickedFile(true, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_success), new ImportSjwResult(true, pointLists));
        } catch (NumberFormatException e) {
            // Parsing starts only after the read loop, so line holds the count of lines read, not
            // the position of the bad value.
            if (AppUtil.isZhCN())
                callListBack.onPickedFile(false, file.getAbsolutePath() + "，导入失败，原因：" + "第" + line + "行，发现非数字字符串", null);
            else
                callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed), null);
        } catch (IOException e) {
            e.printStackTrace();
            callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed) + e.getMessage(), null);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed) + e.getMessage(), null);
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed) + e.getMessage(), null);
                }
            }
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    callListBack.onPickedFile(false, file.getAbsolutePath() + "," + StringUtils.getString(R.string.import_failed) + e.getMessage(), null);
                }
            }
        }

    }

    /**
     * Converts points to type-3 PointRecords without storing them; callers pass the list to
     * PointDb. Creation dates count down one millisecond apart, so with three points at time T the
     * first gets T+2, the second T+1 and the third T. No two records share a date, and the first
     * point is the newest. A null array yields an empty list.
     */
    public static List<PointRecord> knownPointRecordsFrom(String projectId, String surveyId, PointArray array) {
        List<PointRecord> pointRecords = new ArrayList<>();
        if(array == null){
            return pointRecords;
        }
        // Adding size first lets the decrement at the top of each pass land exactly on the current
        // time for the last point.
        long millis = new Date().getTime() + array.size();
        for (int index = 0; index < array.size(); index++) {
            millis -= 1;
            Point point = array.get(index);
            // Only the name, code, remarks and X, Y, Z come from the point; every other argument
            // is the same for each record.
            PointRecord pointRecord = new PointRecord(projectId, surveyId, "", 3,point.getName(), point.getCode(),
                    point.getRemarks(), point.getX(), point.getY(), point.getZ(), 0, 0, 0, 0, null);
            pointRecord.createDate = new Date(millis);
            pointRecords.add(pointRecord);
        }
        return pointRecords;
    }

    /**
     * Converts control points into records with type constant 4, saves them in place of the job's
     * control points (or beside them when isAppend), and returns the saved list.
     */
    public static List<PointRecord> controlPointRecordsFrom(String projectId, String surveyId, PointArray array, boolean isAppend) {
        // An empty array returns before the database call, so existing control points stay even
        // when isAppend is false.
        List<PointRecord> pointRecords = new ArrayList<>();
        if(array.isEmpty()){
            return pointRecords;
        }
        long millis = new Date().getTime();
        // Walks the array from last to first while the date counts up from now plus 1, so the list
        // comes out reversed and the first point again gets the latest date. For three points at
        // time T, the list holds the third at T+1, the second at T+2 and the first at T+3.
        for (int index = array.size() - 1; index >= 0; index--) {
            millis += 1;
            Point point = array.get(index);
            PointRecord pointRecord = new PointRecord(projectId, surveyId, "", 4, point.getName(), point.getCode(),
                    point.getRemarks(), point.getX(), point.getY(), point.getZ(), 0, 0, 0, 0, null);
            pointRecord.createDate = new Date(millis);
            pointRecords.add(pointRecord);
        }
        // Stores by survey id with type 4; the same list instance is then returned to the caller.
        PointDb.getInstance().replacePoints(surveyId, 4, pointRecords, isAppend);
        return pointRecords;
    }

}
