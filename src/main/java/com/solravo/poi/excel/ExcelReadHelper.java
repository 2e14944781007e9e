package com.solravo.poi.excel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.NumberToTextConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads .xls and .xlsx sheets as text.
 */
public final class ExcelReadHelper {
    private ExcelReadHelper() {
    }

    /**
     * Returns the rows of the first sheet from startRow on, where startRow is the 0-based row index
     * (1 skips the title row). Each row lists its cells up to its last one, blank ones as "",
     * numbers written in full ("12.5", "3"); a missing row gives an empty list. Returns null when
     * the file cannot be read as a workbook.
     */
    public static List<List<String>> excelRead(File file, int startRow) {
        try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
            if (workbook.getNumberOfSheets() == 0) {
                return new ArrayList<>();
            }
            Sheet sheet = workbook.getSheetAt(0);
            List<List<String>> rows = new ArrayList<>();
            for (int r = Math.max(startRow, 0); r <= sheet.getLastRowNum(); r++) {
                rows.add(readRow(sheet.getRow(r)));
            }
            return rows;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static List<String> readRow(Row row) {
        List<String> cells = new ArrayList<>();
        if (row == null) {
            return cells;
        }
        for (int c = 0; c < row.getLastCellNum(); c++) {
            Cell cell = row.getCell(c);
            cells.add(cell == null ? "" : text(cell, cell.getCellType()));
        }
        return cells;
    }

    private static String text(Cell cell, CellType type) {
        switch (type) {
            case NUMERIC:
                return NumberToTextConverter.toText(cell.getNumericCellValue());
            case STRING:
                return cell.getStringCellValue().trim();
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            case FORMULA:
                return text(cell, cell.getCachedFormulaResultType());
            default:
                return "";
        }
    }

    /**
     * True when every cell is null or blank.
     */
    public static boolean isRowEmpty(List<String> row) {
        for (String cell : row) {
            if (cell != null && !cell.trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
