/*
 * Relays browser requests for CIB account rows and CIB remarks to a corporate service whose base
 * URL comes from configuration, sending every call through one shared RestTemplate. Saves and
 * uploads stamp each row with the logged-in user's id and the current time, then post the rows as
 * JSON with a user-id header to the same remote save endpoint. The spreadsheet upload expects the
 * layout that createEXCEL produces: two header rows, then one account per row in nine fixed
 * columns. Remote failures in save, listing and upload saving are printed and answered with an
 * empty or unsaved list, while remarks saving and sheet parsing rethrow.
 */
package com.miterex.corporate.cibUpdated;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/credit/checking/cib")
public class CIBController {

    /**
     * Every remote path below begins with a slash, so this value is joined to them as is and is
     * expected without a trailing slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public List<CIB> save(@RequestBody CIBWrapper cibWrapper) {
        List<CIB> cibs = new ArrayList<>();
        try {

            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // An empty rows list is still posted; a null one throws here and ends in the empty
            // result.
            for (CIB cib : cibWrapper.getRows()) {
                cib.setCreatedBy(String.valueOf(user.getId()));
                cib.setCreatedDate(new Date());
            }
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            String endpoint = CORPORATE_BASE_URL + "/api/credit/checking/cib/save";
            // The body is the JSON text of the rows from JsonHandler.convertToJSON, sent with the
            // user-id header built above.
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(cibWrapper.getRows()), header);
            // The anonymous type reference keeps the generic element type, so the reply
            // deserializes into CIB objects rather than plain maps.
            cibs = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<CIB>>() {
            }).getBody();
        }  catch (Exception e) {
            e.printStackTrace();
        }

        return cibs;
    }


    @PostMapping("/save/remarks")
    public CibRemarks saveRemarks(@RequestBody CibRemarks cibRemarks) {
        System.out.println("cib re : " + cibRemarks);
        // The principal is read outside the try block, so a missing principal or another principal
        // type surfaces as its own exception rather than the wrapped one below.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/cibInfoRemarks/save";
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(cibRemarks), header);
            CibRemarks body = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<CibRemarks>() {
            }).getBody();

        } catch (Exception e) {
            // Unlike save, a remote failure here is rethrown, so the client gets an error instead
            // of a quiet result.
            throw new IllegalStateException("Failed to save CIB remarks", e);
        }
        return cibRemarks;

    }

    @GetMapping("/view/remarks")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "gid", required = true) String id) throws IOException {

        String endPoint = CORPORATE_BASE_URL + "/api/corporate/cibInfoRemarks/view?id={id}";
        CibRemarks obj = template.exchange(endPoint, HttpMethod.GET, null, CibRemarks.class, Collections.singletonMap("id", id)).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("cibRemarks", obj);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


    @GetMapping("/listByGenInfo")
    public List<CIB> listByGenInfo(@RequestParam("gid") int gid) {
        List<CIB> cibs = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/credit/checking/cib/listByGenInfo" + "?gid=" + gid;
            cibs = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<CIB>>() {
            }).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cibs;
    }



    @PostMapping("/excel/upload")
    public List<CIB> cibExcelUpload(@RequestParam("gid") int gid, @RequestParam("file") MultipartFile multipartFile) {
        List<CIB> cibs = new ArrayList<>();
        try {
            // XSSFWorkbook reads only the OOXML .xlsx format, so an older .xls upload fails here
            // and ends in the wrapped exception below.
            XSSFWorkbook workbook = new XSSFWorkbook(multipartFile.getInputStream());
            XSSFSheet worksheet = workbook.getSheetAt(0);

            // One GeneralInfo carrying only the corporate id is shared by every parsed row; none
            // of its other fields are filled.
            GeneralInfo generalInfo = new GeneralInfo();
            generalInfo.setCorporateId(gid);
            System.out.println("rows : " + worksheet.getPhysicalNumberOfRows());
            // The pattern ##.## rounds amounts to at most two decimals with the formatter's
            // default half-even rounding; for example 1500.678 formats as 1500.68 and is parsed
            // back to 1500.68.
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            // Starts at row index 2 to skip the two header rows of the createEXCEL template.
            // getLastRowNum is the last index, hence the <=, and a sheet holding only headers
            // yields no rows.
            for (int i = 2; i <= worksheet.getLastRowNum(); i++) {
                CIB cib = new CIB();
                cib.setGeneralInfo(generalInfo);
                XSSFRow row = worksheet.getRow(i);
                // Rows never written in the sheet come back null and are skipped, so gaps do not
                // produce blank records.
                if (row == null) {
                    continue;
                }
                // Each column is read only when its cell exists, and a missing cell leaves the
                // text field null or the amount at 0.0. A cell of the wrong type, such as a number
                // in column 0, makes POI throw and aborts the whole upload.
                if (row.getCell(0) != null) {
                    cib.setAccountTitle(row.getCell(0).getStringCellValue());
                }
                if (row.getCell(1) != null) {
                    System.out.println("value : " + decimalFormat.format(row.getCell(1).getNumericCellValue()));
                }
                if (row.getCell(1) != null) {
                    cib.setOsFunded(Double.parseDouble(decimalFormat.format(row.getCell(1).getNumericCellValue())));
                }
                if (row.getCell(2) != null) {
                    cib.setOsNonFunded(Double.parseDouble(decimalFormat.format(row.getCell(2).getNumericCellValue())));
                }
                if (row.getCell(3) != null) {
                    cib.setOsTotal(Double.parseDouble(decimalFormat.format(row.getCell(3).getNumericCellValue())));
                }
                if (row.getCell(4) != null) {
                    cib.setOverDueFunded(Double.parseDouble(decimalFormat.format(row.getCell(4).getNumericCellValue())));
                }
                if (row.getCell(5) != null) {
                    cib.setOverDueNonFunded(Double.parseDouble(decimalFormat.format(row.getCell(5).getNumericCellValue())));
                }
                if (row.getCell(6) != null) {
                    cib.setOverDueTotal(Double.parseDouble(decimalFormat.format(row.getCell(6).getNumericCellValue())));
                }
                // Columns 7 and 8 hold classification and remarks as text, matching the template's
                // second header row.
                if (row.getCell(7) != null) {
                    cib.setClassification(row.getCell(7).getStringCellValue());
                }
                if (row.getCell(8) != null) {
                    cib.setRemarks(row.getCell(8).getStringCellValue());
                }

                // A row is kept even if all its cells were missing, as long as the row itself
                // exists.
                cibs.add(cib);
                }

            System.out.println("cib list : " + cibs);
        } catch (Exception e) {
            e.printStackTrace();
            // Reading errors are rethrown before the save step, so nothing from a partly read
            // sheet is sent.
            throw new IllegalStateException("Failed to read uploaded CIB sheet", e);
        }
        try {
            // Stamping and saving mirror save(); if this part fails the error is only printed and
            // the parsed rows are returned unsaved.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            for (CIB cib : cibs) {
                cib.setCreatedBy(String.valueOf(user.getId()));
                cib.setCreatedDate(new Date());
            }
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            String endpoint = CORPORATE_BASE_URL + "/api/credit/checking/cib/save";
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(cibs), header);
            // On success the parsed list is replaced by the rows the remote service returns.
            cibs = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<CIB>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cibs;
    }



    @GetMapping("/download/excel")
    public void downloadCsv(HttpServletResponse response) throws IOException {

        // A generic binary content type with an attachment disposition makes browsers save the
        // file rather than display it.
        response.setContentType("application/octet-stream");
        String headerKey = "Content-Disposition";
        String headerValue = "attachment; filename=FinancialStatement.xlsx";
        response.setHeader(headerKey, headerValue);

        ByteArrayInputStream stream = createEXCEL();

        IOUtils.copy(stream, response.getOutputStream());
    }




    /**
     * Builds a one-sheet workbook named CIB holding only the two header rows, in the column order
     * cibExcelUpload reads, and returns it as an in-memory stream. On any exception it prints the
     * trace and returns null.
     */
    public static ByteArrayInputStream createEXCEL() {

        try {
            // Creating XSSFWorkbook for Excel .xlsx file format
            org.apache.poi.ss.usermodel.Workbook workbook = new XSSFWorkbook();
            Sheet sheet = workbook.createSheet("CIB");

            int currentRow = 0;

            // Widths are in 1/256ths of a character: 15000 gives about 58 characters for the
            // account title and 5000 about 19 for each of the other columns.
            sheet.setColumnWidth(0, 15000);
            sheet.setColumnWidth(1, 5000);
            sheet.setColumnWidth(2, 5000);
            sheet.setColumnWidth(3, 5000);
            sheet.setColumnWidth(4, 5000);
            sheet.setColumnWidth(5, 5000);
            sheet.setColumnWidth(6, 5000);
            sheet.setColumnWidth(7, 5000);
            sheet.setColumnWidth(8, 5000);



            //CellRangeAddress(firstRow, lastRow, firstCol, lastCol)
            CellRangeAddress region1 = new CellRangeAddress(0, 0, 1, 3);        //Merged Header Outstanding
            // The merges form a grouped header: Outstanding spans columns 1 to 3 and Overdue
            // columns 4 to 6 in row 0, while Account Title spans rows 0 and 1 in column 0.
            sheet.addMergedRegion(region1);

            CellRangeAddress region2 = new CellRangeAddress(0, 0, 4, 6);        //Merged Header Overdue
            sheet.addMergedRegion(region2);


            CellRangeAddress region3 = new CellRangeAddress(0, 1, 0, 0);        //Merged Header Account Title
            sheet.addMergedRegion(region3);



            Row row0 = sheet.createRow(currentRow++);



            org.apache.poi.ss.usermodel.CellStyle headerStyle = workbook.createCellStyle();


            XSSFFont font = ((XSSFWorkbook) workbook).createFont();
            font.setFontName("Arial");
            font.setFontHeightInPoints((short) 11);
            font.setBold(true);

            headerStyle.setFont(font);

            org.apache.poi.ss.usermodel.CellStyle styleBOLD = workbook.createCellStyle();

            Font fontBold = workbook.createFont();
            fontBold.setBold(true);
            styleBOLD.setWrapText(true);
            styleBOLD.setFont(fontBold);


            // Centered style for the group labels over the merged spans of row 0.
            org.apache.poi.ss.usermodel.CellStyle styleSL = workbook.createCellStyle();
            styleSL.setWrapText(true);
            styleSL.setAlignment(HorizontalAlignment.CENTER);

            org.apache.poi.ss.usermodel.CellStyle styleITEMS = workbook.createCellStyle();
            styleITEMS.setWrapText(true);
            styleITEMS.setAlignment(HorizontalAlignment.LEFT);

            org.apache.poi.ss.usermodel.CellStyle styleAcc = workbook.createCellStyle();
            styleAcc.setWrapText(true);
            styleAcc.setAlignment(HorizontalAlignment.CENTER);
            styleAcc.setVerticalAlignment(VerticalAlignment.CENTER);

            org.apache.poi.ss.usermodel.CellStyle styleYear = workbook.createCellStyle();
            styleYear.setWrapText(true);
            styleYear.setAlignment(HorizontalAlignment.RIGHT);



            row0 = sheet.createRow(0);       //First Row

            // Every cell under a merge gets the same label, but a merged region shows only its
            // top-left cell, so each group label appears once.
            Cell cell0 = row0.createCell(0);        //1st Column
            cell0.setCellValue("Account Title");
            cell0.setCellStyle(styleITEMS);

            cell0 = row0.createCell(1);        //2nd Column
            cell0.setCellValue("Outstanding");
            cell0.setCellStyle(styleSL);

            cell0 = row0.createCell(2);        //3rd Column
            cell0.setCellValue("Outstanding");
            cell0.setCellStyle(styleSL);

            cell0 = row0.createCell(3);        //4th Column
            cell0.setCellValue("Outstanding");
            cell0.setCellStyle(styleSL);

            cell0 = row0.createCell(4);        //5th Column
            cell0.setCellValue("Overdue");
            cell0.setCellStyle(styleSL);

            cell0 = row0.createCell(5);        //6th Column
            cell0.setCellValue("Overdue");
            cell0.setCellStyle(styleSL);

            cell0 = row0.createCell(6);        //7th Column
            cell0.setCellValue("Overdue");
            cell0.setCellStyle(styleSL);

            // Columns 7 and 8 carry no group label; their headings sit in row 1.
            cell0 = row0.createCell(7);        //8th Column
            cell0.setCellValue("");
            cell0.setCellStyle(styleYear);

            cell0 = row0.createCell(8);        //9th Column
            cell0.setCellValue("");
            cell0.setCellStyle(styleYear);



            Row row1 = sheet.createRow(1);

            // Row 1 column 0 lies inside the Account Title merge, so this text stays hidden behind
            // row 0's cell.
            Cell cell1 = row1.createCell(0);

            cell1.setCellValue("Account Title");
            cell1.setCellStyle(styleITEMS);

            // Subheadings in columns 1 to 8 give the order cibExcelUpload expects: funded,
            // non-funded and total for outstanding, the same three for overdue, then
            // classification and remarks.
            cell1 = row1.createCell(1);
            cell1.setCellValue("Funded");
            cell1.setCellStyle(styleYear);

            cell1 = row1.createCell(2);
            cell1.setCellValue("Non-Funded");
            cell1.setCellStyle(styleYear);

            cell1 = row1.createCell(3);
            cell1.setCellValue("Total");
            cell1.setCellStyle(styleYear);

            cell1 = row1.createCell(4);
            cell1.setCellValue("Funded");
            cell1.setCellStyle(styleYear);

            cell1 = row1.createCell(5);
            cell1.setCellValue("Non-Funded");
            cell1.setCellStyle(styleYear);

            cell1 = row1.createCell(6);
            cell1.setCellValue("Total");
            cell1.setCellStyle(styleYear);

            cell1 = row1.createCell(7);
            cell1.setCellValue("Classification");
            cell1.setCellStyle(styleYear);


            cell1 = row1.createCell(8);
            cell1.setCellValue("Remarks");
            cell1.setCellStyle(styleYear);


            // The workbook is written whole into a byte array and handed back as an input stream
            // positioned at its first byte.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            workbook.write(outputStream);

            return new ByteArrayInputStream(outputStream.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }




}
