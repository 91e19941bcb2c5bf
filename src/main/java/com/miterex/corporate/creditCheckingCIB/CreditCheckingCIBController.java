/*
 * Passes CIB credit-check records between the web client and the corporate service over REST, and
 * handles the matching spreadsheet in both directions. Saving stamps each record with the
 * logged-in user's id and the current time, then posts the list with a user-id header. Listing
 * fetches the records for one corporate id. Uploading reads an xlsx whose data starts at its third
 * row, in the nine-column order that createEXCEL writes as its two header rows, so the template
 * and the parser must change together. Errors in save and list are printed and turned into false
 * or an empty list instead of being thrown.
 */
package com.miterex.corporate.creditCheckingCIB;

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
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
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
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/credit/checking/cib/updated")
public class CreditCheckingCIBController {


    /**
     * Base address of the corporate service; save and list append their API paths to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    /**
     * Client that save and list use to call the corporate service.
     */
    @Autowired
    private RestTemplate template;

    /**
     * Builds the headers and the JSON body for the save request.
     */
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Returns the corporate service's boolean answer. Any exception, including a missing
     * authentication or a principal of another type, is printed and reported as false.
     */
    @PostMapping(value = "/save")
    public boolean save(@RequestBody CreditCheckingCIBWrapper wrapper) {
        try {

            String endpoint = this.CORPORATE_BASE_URL + "/api/credit/checking/cib/updated/save";

            // The cast needs the principal to be a UserPrincipal, and its id serves as both the
            // audit stamp and the user-id header.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // Stamps the wrapper's records in place before sending, so an empty list is still
            // posted unchanged.
            for (int i = 0; i < wrapper.getCibList().size(); i++) {

                wrapper.getCibList().get(i).setCreatedBy(String.valueOf(user.getId()));
                // Each record gets its own Date taken inside the loop, so the stamps in one batch
                // can differ by a few milliseconds.
                wrapper.getCibList().get(i).setCreatedDate(new Date());
            }

            HttpHeaders headers = this.jsonHandler.setHeader(
                    Collections.singletonMap("user-id", String.valueOf(user.getId()))
            );
            // Only the record list, not the wrapper around it, is converted and sent as the body.
            HttpEntity<List<String>> req = new HttpEntity(this.jsonHandler.convertToJSON(wrapper.getCibList()), headers);
            // Unboxing the body into a primitive boolean throws if the response has no body, and
            // the catch below then returns false.
            boolean result = this.template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fetches the records for one corporate id. It returns an empty list if the call throws, but
     * on success it returns whatever body came back.
     */
    @GetMapping(value = "/list")
    public List<CreditCheckingCIB> list(
            @RequestParam("gid") int gid
    ) {

        List<CreditCheckingCIB> cibList = new ArrayList<CreditCheckingCIB>();

        try {


            String endPoint = this.CORPORATE_BASE_URL + "/api/credit/checking/cib/updated/list?gid=" + gid;

            // The anonymous ParameterizedTypeReference keeps the generic element type, so the JSON
            // array is mapped to CreditCheckingCIB objects rather than to plain maps.
            cibList = this.template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<CreditCheckingCIB>>() {
            }).getBody();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return cibList;
    }

    /**
     * Parses the first sheet of the upload into child rows and returns them. Nothing is sent to
     * the corporate service here.
     */
    @PostMapping(value = "/excel/upload")
    public List<CreditCheckingCIBChild> cibExcelUpload(
            @RequestParam("gid") int gid,
            @RequestParam("file") MultipartFile multipartFile
    ) {
        List<CreditCheckingCIBChild> cibs = new ArrayList<CreditCheckingCIBChild>();
        try {


            // Only the xlsx format is read here: an older xls file makes this constructor throw,
            // and the caller then gets the IllegalStateException below.
            XSSFWorkbook workbook = new XSSFWorkbook(multipartFile.getInputStream());

            XSSFSheet worksheet = workbook.getSheetAt(0);


            GeneralInfo generalInfo = new GeneralInfo();
            generalInfo.setCorporateId(gid);


            // Rounds each number to at most two decimals and parses it back. For example, 1234.567
            // is formatted as "1234.57" and becomes 1234.57, while 5.0 becomes "5" and then 5.0.
            DecimalFormat decimalFormat = new DecimalFormat("##.##");

            // the first two rows hold the header
            for (int i = 2; i <= worksheet.getLastRowNum(); i++) {

                CreditCheckingCIBChild cib = new CreditCheckingCIBChild();
                // Rows absent from the file are skipped. A row that exists but is blank still adds
                // a record with its fields unset.
                XSSFRow row = worksheet.getRow(i);
                if (row == null) {
                    continue;
                }

                // Cells are read by fixed position to match the template columns. A text cell in a
                // numeric column, or a number in a text column, throws and aborts the whole
                // upload.
                if (row.getCell(0) != null) {
                    cib.setAccountTitle(row.getCell(0).getStringCellValue());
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

                if (row.getCell(7) != null) {
                    cib.setClassification(row.getCell(7).getStringCellValue());
                }

                if (row.getCell(8) != null) {
                    cib.setRemarks(row.getCell(8).getStringCellValue());
                }

                cibs.add(cib);

            }
            System.out.println("cib list : " + cibs);
            workbook.close();
        } catch (Exception e) {

            e.printStackTrace();
            // Rethrowing makes the client see a failure instead of a partial or empty list.
            throw new IllegalStateException("Could not read the uploaded CIB sheet", e);

        }
        return cibs;
    }


    /**
     * Sends the blank two-row template as an attachment named FinancialStatement.xlsx; the
     * octet-stream type makes browsers save the file rather than display it.
     */
    @GetMapping(value = "/download/excel")
    public void downloadCsv(HttpServletResponse response) throws IOException {
        response.setContentType("application/octet-stream");
        String headerKey = "Content-Disposition";
        String headerValue = "attachment; filename=" + "FinancialStatement.xlsx";
        response.setHeader(headerKey, headerValue);

        ByteArrayInputStream stream = createEXCEL();
        IOUtils.copy(stream, response.getOutputStream());

    }

    /**
     * Builds the upload template in memory: a two-row header over nine columns, written to a byte
     * array so the caller can stream it without a temporary file. It returns null if building or
     * writing fails.
     */
    public static ByteArrayInputStream createEXCEL() {
        try {
            Workbook workbook = new XSSFWorkbook();
            Sheet sheet = workbook.createSheet("CIB");

            // Widths are in 1/256ths of a character, so the title column is about 58 characters
            // wide and each of the others about 19.
            sheet.setColumnWidth(0, 15000);
            sheet.setColumnWidth(1, 5000);
            sheet.setColumnWidth(2, 5000);
            sheet.setColumnWidth(3, 5000);
            sheet.setColumnWidth(4, 5000);
            sheet.setColumnWidth(5, 5000);
            sheet.setColumnWidth(6, 5000);
            sheet.setColumnWidth(7, 5000);
            sheet.setColumnWidth(8, 5000);

            // Row 0 groups columns 1 to 3 under Outstanding and columns 4 to 6 under Overdue, and
            // column 0 spans both header rows. Only the top-left cell of a merged region is shown,
            // so the text repeated in the other cells does not appear.
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 1, 3));
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 4, 6));
            sheet.addMergedRegion(new CellRangeAddress(0, 1, 0, 0));

            Row row = sheet.createRow(0);

            CellStyle headerStyle = workbook.createCellStyle();

            // The cast holds because the workbook was created as an XSSFWorkbook just above, which
            // gives an XSSFFont.
            XSSFFont font = ((XSSFWorkbook) workbook).createFont();
            font.setFontName("Arial");
            font.setFontHeightInPoints((short) 11);
            font.setBold(true);
            headerStyle.setFont(font);

            CellStyle styleBOLD = workbook.createCellStyle();

            Font fontBold = workbook.createFont();
            fontBold.setBold(true);

            styleBOLD.setWrapText(true);
            styleBOLD.setFont(fontBold);

            CellStyle styleSL = workbook.createCellStyle();
            styleSL.setWrapText(true);
            styleSL.setAlignment(HorizontalAlignment.CENTER);

            // Left-aligned style for the title column; the sub-headings in the second row use the
            // right-aligned styleYear.
            CellStyle styleITEMS = workbook.createCellStyle();
            styleITEMS.setWrapText(true);
            styleITEMS.setAlignment(HorizontalAlignment.LEFT);

            CellStyle styleAcc = workbook.createCellStyle();
            styleAcc.setWrapText(true);
            styleAcc.setAlignment(HorizontalAlignment.CENTER);
            styleAcc.setVerticalAlignment(VerticalAlignment.CENTER);

            CellStyle styleYear = workbook.createCellStyle();
            styleYear.setWrapText(true);
            styleYear.setAlignment(HorizontalAlignment.RIGHT);

            Row row0 = sheet.createRow(0);
            Cell cell0 = row0.createCell(0);
            cell0.setCellValue("Account Title");
            cell0.setCellStyle(styleITEMS);

            cell0 = row0.createCell(1);
            cell0.setCellValue("Outstanding");
            cell0.setCellStyle(styleSL);

            cell0 = row0.createCell(2);
            cell0.setCellValue("Outstanding");
            cell0.setCellStyle(styleSL);

            cell0 = row0.createCell(3);
            cell0.setCellValue("Outstanding");
            cell0.setCellStyle(styleSL);

            cell0 = row0.createCell(4);
            cell0.setCellValue("Overdue");
            cell0.setCellStyle(styleSL);

            cell0 = row0.createCell(5);
            cell0.setCellValue("Overdue");
            cell0.setCellStyle(styleSL);

            cell0 = row0.createCell(6);
            cell0.setCellValue("Overdue");
            cell0.setCellStyle(styleSL);

            cell0 = row0.createCell(7);
            cell0.setCellValue("");
            cell0.setCellStyle(styleYear);

            cell0 = row0.createCell(8);
            cell0.setCellValue("");
            cell0.setCellStyle(styleYear);


            // second row
            Row row1 = sheet.createRow(1);
            // The second row holds the sub-headings. Data goes below it, from row index 2, which
            // is where cibExcelUpload starts reading.
            Cell cell1 = row1.createCell(0);
            cell1.setCellValue("Account Title");
            cell1.setCellStyle(styleITEMS);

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


            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            workbook.write(outputStream);

            // The whole workbook has been written by this point, so the returned stream holds the
            // complete file.
            return new ByteArrayInputStream(outputStream.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
