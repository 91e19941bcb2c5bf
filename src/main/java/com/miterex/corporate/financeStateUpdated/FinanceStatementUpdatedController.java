/*
 * Forwards a financial statement's rows to the corporate service and converts between spreadsheets
 * and statement rows. save stamps each row with the current user's id and the current time, then
 * posts the list as JSON with a user-id header. list fetches the saved rows for a corporate id.
 * readExcel turns an uploaded workbook into child rows tied to that corporate id, reading the
 * second physical row as text and every later row as numbers. createEXCEL builds a template in
 * that same layout: a title row, a caption row, then 41 numbered items across three year columns,
 * some of which are formulas over the rows above them.
 */
package com.miterex.corporate.financeStateUpdated;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.finance.FinanceInfoController;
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
import org.apache.poi.ss.usermodel.Workbook;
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
@RequestMapping("/corporate/financial/statement/updated")
public class FinanceStatementUpdatedController {
	/**
	 * Base URL of the corporate service, resolved from configuration. Every endpoint below appends
	 * a path that starts with a slash, so a trailing slash here would produce a double slash in
	 * each request URL.
	 */
	@Value("${lms.services.module.corporate.api.base-url}")
	private String CORPORATE_BASE_URL;
	/**
	 * Shared client for all outbound calls. save and list both pass a typed list reference to
	 * exchange, so the JSON response is bound straight to List<FinanceStatementUpdated>.
	 */
	@Autowired
	private RestTemplate template;

	@Autowired
	private JsonHandler jsonHandler;

	/**
	 * Returns the corporate service's response body, not the input list, so the caller sees
	 * whatever the service sends back for the saved rows.
	 */
	@PostMapping("/save")
	public List<FinanceStatementUpdated> save(@RequestBody FinanceStatementUpdatedWrapper wrapper) {
		List<FinanceStatementUpdated> updatedList = new ArrayList<>();

		try {
			// The principal is cast to UserPrincipal, so the request must be authenticated with
			// that principal type. A missing authentication or another principal type throws here,
			// and the catch below rethrows it as a RuntimeException.
			UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

			// Each row is changed in place before it is serialized, so the stamps are part of the
			// JSON that is sent. Every row in the batch gets the same creator, and each gets its
			// own Date taken as the loop reaches it. A null list from the wrapper throws and
			// aborts the call.
			for (FinanceStatementUpdated i : wrapper.getUpdatedList()) {
				i.setCreatedBy(String.valueOf(user.getId()));
				i.setCreatedDate(new Date());
			}
			String endPoint = CORPORATE_BASE_URL + "/api/financial/statement/updated/save";

			// The user id is sent twice: inside each row as createdBy, and as the user-id request
			// header built from this single-entry map.
			HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
			// The list is serialized to a JSON string first, and that string becomes the request
			// body, sent with whatever headers setHeader built.
			HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(wrapper.getUpdatedList()), header);
			updatedList = template.exchange(endPoint, HttpMethod.POST, req,
					new ParameterizedTypeReference<List<FinanceStatementUpdated>>() {}).getBody();

		} catch (Exception e) {
			// Both local and remote failures end here. Because the error is rethrown, the caller
			// gets an error response rather than the empty list created above.
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return updatedList;
	}

	/**
	 * Unlike save, this endpoint only logs failures. On error the caller gets an empty list and
	 * cannot tell it apart from a corporate id that has no rows.
	 */
	@GetMapping("/list")
	public List<FinanceStatementUpdated> list(@RequestParam("gid") int gid) {
		List<FinanceStatementUpdated> updatedList = new ArrayList<>();

		try {
			// gid is an int, so concatenating it needs no URL encoding. This call sends no entity
			// or headers, so no user-id header goes with it.
			String endPoint = CORPORATE_BASE_URL + "/api/financial/statement/updated/list?gid=" + gid;
			updatedList = template
					.exchange(endPoint, HttpMethod.GET, null,
							new ParameterizedTypeReference<List<FinanceStatementUpdated>>() {})
					.getBody();
		} catch (Exception e) {
			// The exception is swallowed, and updatedList still holds the empty list from above.
			// If the call succeeds but the response has no body, getBody returns null and that
			// null is returned instead.
			e.printStackTrace();
		}

		return updatedList;
	}

	/**
	 * Parses the upload without saving anything; the rows come back to the caller, in sheet order,
	 * with rowSL set to each row's sheet index.
	 */
	@PostMapping("/readExcel")
	public List<FinanceStatementUpdatedChild> readExcel(@RequestParam("file") MultipartFile reapExcelDataFile,
			@RequestParam("gid") int gid) {
		System.out.println("imported ...");
		List<FinanceStatementUpdatedChild> financeInfos = new ArrayList<FinanceStatementUpdatedChild>();
		try {

			// Only the first sheet is read, and the whole file is parsed in memory as an .xlsx
			// workbook. Any other format fails here and reaches the caller as a RuntimeException.
			XSSFWorkbook workbook = new XSSFWorkbook(reapExcelDataFile.getInputStream());
			XSSFSheet worksheet = workbook.getSheetAt(0);
			// One GeneralInfo instance, holding only the corporate id, is shared by every returned
			// row, so a change made through one row shows up in all of them.
			GeneralInfo generalInfo = new GeneralInfo();
			generalInfo.setCorporateId(gid);
			// Index 0 is skipped; in the template that row holds only the title. The bound is the
			// count of physical rows, so the loop assumes the rows are contiguous from the top.
			// With a blank row in between, getRow returns null for some index in range, the
			// resulting exception aborts the import, and the last rows are never reached.
			for (int i = 1; i < worksheet.getPhysicalNumberOfRows(); i++) {
				FinanceStatementUpdatedChild financeInfo = new FinanceStatementUpdatedChild();
				financeInfo.setGeneralInfo(generalInfo); ;
				XSSFRow row = worksheet.getRow(i);
				// Index 1 is the caption row and is read as text. It comes back as the first
				// element, holding labels such as SL, ITEMS and the year captions rather than
				// numbers.
				if (i == 1) {
					// Columns A to E must all exist in this row, or getCell returns null and the
					// import fails. getStringCellValue throws on a numeric cell, so all five cells
					// must hold text.
					if (row.getCell(0).getStringCellValue() != null) {
						financeInfo.setSl(row.getCell(0).getStringCellValue());
					}

					if (row.getCell(1).getStringCellValue() != null) {
						financeInfo.setItems(row.getCell(1).getStringCellValue());
					}

					if (row.getCell(2).getStringCellValue() != null) {
						financeInfo.setFirstYear(String.valueOf(row.getCell(2).getStringCellValue()));
					}
					if (row.getCell(3).getStringCellValue() != null) {
						financeInfo.setSecondYear(row.getCell(3).getStringCellValue());
					}
					if (row.getCell(4).getStringCellValue() != null) {
						financeInfo.setThirdYear(row.getCell(4).getStringCellValue());
					}

					// rowSL is the zero-based sheet index. The caption row gets 1, and the item
					// numbered 1 in column A gets 2.
					financeInfo.setRowSL(i);
					financeInfos.add(financeInfo);

				} else {
					// Data rows read every column except B as numbers. Text in A, C, D or E throws
					// and rejects the whole file, while a blank cell reads as 0. A value of
					// exactly 0 leaves the field unset, so a zero entry and an empty cell look the
					// same to the caller.
					if (row.getCell(0).getNumericCellValue() != 0) {
						// String.valueOf on a double keeps the fraction, so serial 1 becomes "1.0"
						// and serial 12 becomes "12.0".
						financeInfo.setSl(String.valueOf(row.getCell(0).getNumericCellValue()));
					}

					// Column B is read as text even on data rows, so an item label stored as a
					// number throws.
					if (row.getCell(1).getStringCellValue() != null) {
						financeInfo.setItems(row.getCell(1).getStringCellValue());
					}

					// For a formula cell, getNumericCellValue returns the result cached by the
					// application that last saved the file. DecimalFormat("##.##") rounds to at
					// most two decimals, drops trailing zeros and adds no grouping: 1234.567
					// becomes "1234.57", 5.0 becomes "5", and 0.004 passes the zero check but
					// formats as "0". The pattern uses the default locale's symbols, so the
					// decimal separator may be a comma.
					if (row.getCell(2).getNumericCellValue() != 0) {
						financeInfo.setFirstYear(
								String.valueOf(new DecimalFormat("##.##").format(row.getCell(2).getNumericCellValue())));
					}
					// Same rule for the second year in column D; column E below is handled the
					// same way for the third year.
					if (row.getCell(3).getNumericCellValue() != 0) {
						financeInfo.setSecondYear(
								String.valueOf(new DecimalFormat("##.##").format(row.getCell(3).getNumericCellValue())));
					}
					if (row.getCell(4).getNumericCellValue() != 0) {
						financeInfo.setThirdYear(
								String.valueOf(new DecimalFormat("##.##").format(row.getCell(4).getNumericCellValue())));
					}

					financeInfo.setRowSL(i);
					System.out.println("row 0 : " + row.getCell(0).getNumericCellValue());
					financeInfos.add(financeInfo);
				}
			}

			workbook.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure is logged and rethrown wrapped, so one bad row rejects the whole
			// file and no partial list is returned.
			throw new RuntimeException(e);
		}

		return financeInfos;
	}

	@GetMapping("/download/excel")
	public void downloadCsv(HttpServletResponse response) throws IOException {
		// The generic binary type together with an attachment disposition makes browsers save the
		// response as FinancialStatement.xlsx instead of displaying it. The filename has no
		// spaces, so it needs no quotes.
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition", "attachment; filename=" + "FinancialStatement.xlsx");
		// The workbook bytes come from FinanceInfoController.createEXCEL and are copied to the
		// response output unchanged.
		ByteArrayInputStream stream = FinanceInfoController.createEXCEL();
		IOUtils.copy(stream, response.getOutputStream());
	}

	// excel file creation
	public static ByteArrayInputStream createEXCEL() {

		// Builds the whole template in memory and returns a stream over its bytes. On any failure
		// it logs and returns null, so callers must check for null.
		try {
			Workbook workbook = new XSSFWorkbook();
			Sheet sheet = workbook.createSheet("Financial");

			// Column widths are in 1/256ths of a character. 2000 gives about 7.8 characters for
			// the serial column, 15000 about 58 for item names, and 5000 about 19.5 for each year
			// column.
			sheet.setColumnWidth(0, 2000);
			sheet.setColumnWidth(1, 15000);
			sheet.setColumnWidth(2, 5000);
			sheet.setColumnWidth(3, 5000);
			sheet.setColumnWidth(4, 5000);

            // Row 0 holds only the title in A1. readExcel skips this index, so its content is
            // never parsed.
            Row header = sheet.createRow(0);
			CellStyle headerStyle = workbook.createCellStyle();

			// The cast is needed to get an XSSFFont back from createFont. It always succeeds
			// because the workbook was created as an XSSFWorkbook a few lines above.
			XSSFFont font = ((XSSFWorkbook) workbook).createFont();
			font.setFontName("Arial");
			font.setFontHeightInPoints((short) 11);
			font.setBold(true);
			headerStyle.setFont(font);
			Cell headerCell = header.createCell(0);
			headerCell.setCellValue("Financial Information");
			headerCell.setCellStyle(headerStyle);

			// These styles are created once and shared by every cell. A workbook has a limited
			// number of cell styles, so reusing them keeps the file small and within that limit.
			CellStyle styleBOLD = workbook.createCellStyle();
			Font fontBold = workbook.createFont();
			fontBold.setBold(true);
			styleBOLD.setWrapText(true);
			styleBOLD.setFont(fontBold);

			// Serial numbers are centred, item names are left-aligned and year values are
			// right-aligned; all three styles wrap long text.
			CellStyle styleSL = workbook.createCellStyle();
			styleSL.setWrapText(true);
			styleSL.setAlignment(HorizontalAlignment.CENTER);

			CellStyle styleITEMS = workbook.createCellStyle();
			styleITEMS.setWrapText(true);
			styleITEMS.setAlignment(HorizontalAlignment.LEFT);

			CellStyle styleYear = workbook.createCellStyle();
			styleYear.setWrapText(true);
			styleYear.setAlignment(HorizontalAlignment.RIGHT);

			// Row 1 holds the column captions as text. readExcel reads exactly this index with
			// getStringCellValue, so these five cells must stay strings.
			Row row = sheet.createRow(1);
				Cell cell= row.createCell(0);
				cell.setCellValue("SL");
				cell.setCellStyle(styleSL);

				cell= row.createCell(1);
				cell.setCellValue("ITEMS");
				cell.setCellStyle(styleITEMS);

				cell= row.createCell(2);
				cell.setCellValue("1st year(dd.mm.yyyy)");
				cell.setCellStyle(styleYear);

				cell= row.createCell(3);
				cell.setCellValue("2nd year(dd.mm.yyyy)");
				cell.setCellStyle(styleYear);

				cell= row.createCell(4);
				cell.setCellValue("3rd year(dd.mm.yyyy)");
				cell.setCellStyle(styleYear);

			// Data rows start at sheet index 2, which is spreadsheet row 3. The formulas below use
			// 1-based row numbers, so the item at sheet index k is referred to as row k+1; Gross
			// Sales here is C3.
			Row row2 = sheet.createRow(2);
				Cell cell2= row2.createCell(0);
				// Serials are written as numbers because readExcel reads column A of data rows
				// numerically; this 1 comes back as "1.0".
				cell2.setCellValue(1);
				cell2.setCellStyle(styleSL);

				cell2= row2.createCell(1);
				cell2.setCellValue("Gross Sales");
				cell2.setCellStyle(styleITEMS);

				cell2= row2.createCell(2);
				// Every year input starts as numeric 0. readExcel treats 0 as no value, so inputs
				// the user leaves untouched come back unset.
				cell2.setCellValue(0);
				cell2.setCellStyle(styleYear);

				cell2= row2.createCell(3);
				cell2.setCellValue(0);
				cell2.setCellStyle(styleYear);

				cell2= row2.createCell(4);
				cell2.setCellValue(0);
				cell2.setCellStyle(styleYear);

			Row row3 = sheet.createRow(3);
				Cell cell3= row3.createCell(0);
				cell3.setCellValue(2);
				cell3.setCellStyle(styleSL);

				cell3= row3.createCell(1);
				cell3.setCellValue("Cost of goods sold");
				cell3.setCellStyle(styleITEMS);

				cell3= row3.createCell(2);
				cell3.setCellValue(0);
				cell3.setCellStyle(styleYear);

				cell3= row3.createCell(3);
				cell3.setCellValue(0);
				cell3.setCellStyle(styleYear);

				cell3= row3.createCell(4);
				cell3.setCellValue(0);
				cell3.setCellStyle(styleYear);

			Row row4 = sheet.createRow(4);
				row4.setRowStyle(styleBOLD);
				Cell cell4= row4.createCell(0);
				cell4.setCellValue(3);
				cell4.setCellStyle(styleSL);

				cell4= row4.createCell(1);
				cell4.setCellValue("Gross Profit");
				cell4.setCellStyle(styleITEMS);

				cell4= row4.createCell(2);
				cell4.setCellValue(0);
				// Gross Profit equals Gross Sales (C3) minus Cost of goods sold (C4); with 1000
				// and 600 entered in column C, this cell shows 400. This code never evaluates
				// formulas. Results appear when a spreadsheet application recalculates them, and
				// readExcel receives whatever result was cached when the file was saved.
				cell4.setCellFormula("(C3-C4)");
				cell4.setCellStyle(styleYear);

				cell4= row4.createCell(3);
				cell4.setCellValue(0);
				// The same formula shifted to column D for the second year; the next cell does the
				// same in E for the third year.
				cell4.setCellFormula("(D3-D4)");
				cell4.setCellStyle(styleYear);

				cell4= row4.createCell(4);
				cell4.setCellValue(0);
				cell4.setCellFormula("(E3-E4)");
				cell4.setCellStyle(styleYear);

			Row row5 = sheet.createRow(5);
				Cell cell5= row5.createCell(0);
				cell5.setCellValue(4);
				cell5.setCellStyle(styleSL);


				cell5= row5.createCell(1);
				cell5.setCellValue("General and administrative expenses");
				cell5.setCellStyle(styleITEMS);

				cell5= row5.createCell(2);
				cell5.setCellValue(0);
				cell5.setCellStyle(styleYear);

				cell5= row5.createCell(3);
				cell5.setCellValue(0);
				cell5.setCellStyle(styleYear);

				cell5= row5.createCell(4);
				cell5.setCellValue(0);
				cell5.setCellStyle(styleYear);

			Row row6 = sheet.createRow(6);
				Cell cell6= row6.createCell(0);
				cell6.setCellValue(5);
				cell6.setCellStyle(styleSL);

				cell6= row6.createCell(1);
				cell6.setCellValue("Selling expenses");
				cell6.setCellStyle(styleITEMS);

				cell6= row6.createCell(2);
				cell6.setCellValue(0);
				cell6.setCellStyle(styleYear);

				cell6= row6.createCell(3);
				cell6.setCellValue(0);
				cell6.setCellStyle(styleYear);

				cell6= row6.createCell(4);
				cell6.setCellValue(0);
				cell6.setCellStyle(styleYear);

			Row row7 = sheet.createRow(7);
				Cell cell7= row7.createCell(0);
				cell7.setCellValue(6);
				cell7.setCellStyle(styleSL);

				cell7= row7.createCell(1);
				cell7.setCellValue("Operating profit");
				cell7.setCellStyle(styleITEMS);

				cell7= row7.createCell(2);
				cell7.setCellValue(0);
				// Operating profit equals Gross Profit (C5) minus the sum of G&A (C6) and selling
				// expenses (C7). SUM around a single addition just returns that total, so 400 −
				// (100 + 50) gives 250.
				cell7.setCellFormula("(C5-(SUM(C6+C7)))");
				cell7.setCellStyle(styleYear);

				cell7= row7.createCell(3);
				cell7.setCellValue(0);
				cell7.setCellFormula("(D5-(SUM(D6+D7)))");
				cell7.setCellStyle(styleYear);

				cell7= row7.createCell(4);
				cell7.setCellValue(0);
				cell7.setCellFormula("(E5-(SUM(E6+E7)))");
				cell7.setCellStyle(styleYear);

			Row row8 = sheet.createRow(8);
				Cell cell8= row8.createCell(0);
				cell8.setCellValue(7);
				cell8.setCellStyle(styleSL);

				cell8= row8.createCell(1);
				cell8.setCellValue("Other income");
				cell8.setCellStyle(styleITEMS);

				cell8= row8.createCell(2);
				cell8.setCellValue(0);
				cell8.setCellStyle(styleYear);

				cell8= row8.createCell(3);
				cell8.setCellValue(0);
				cell8.setCellStyle(styleYear);

				cell8= row8.createCell(4);
				cell8.setCellValue(0);
				cell8.setCellStyle(styleYear);

			Row row9 = sheet.createRow(9);
				Cell cell9= row9.createCell(0);
				cell9.setCellValue(8);
				cell9.setCellStyle(styleSL);


				cell9= row9.createCell(1);
				// Other expenses at C10 is an input that the pre-tax formula subtracts.
				cell9.setCellValue("Other expenses/depreciation");
				cell9.setCellStyle(styleITEMS);

				cell9= row9.createCell(2);
				cell9.setCellValue(0);
				cell9.setCellStyle(styleYear);

				cell9= row9.createCell(3);
				cell9.setCellValue(0);
				cell9.setCellStyle(styleYear);

				cell9= row9.createCell(4);
				cell9.setCellValue(0);
				cell9.setCellStyle(styleYear);

			Row row10 = sheet.createRow(10);
				Cell cell10= row10.createCell(0);
				cell10.setCellValue(9);
				cell10.setCellStyle(styleSL);

				cell10= row10.createCell(1);
				cell10.setCellValue("Interest expenses");
				cell10.setCellStyle(styleITEMS);

				cell10= row10.createCell(2);
				cell10.setCellValue(0);
				cell10.setCellStyle(styleYear);

				cell10= row10.createCell(3);
				cell10.setCellValue(0);
				cell10.setCellStyle(styleYear);

				cell10= row10.createCell(4);
				cell10.setCellValue(0);
				cell10.setCellStyle(styleYear);

			Row row11 = sheet.createRow(11);
				Cell cell11= row11.createCell(0);
				cell11.setCellValue(10);
				cell11.setCellStyle(styleSL);


				cell11= row11.createCell(1);
				cell11.setCellValue("Pre Tax Net profit/loss");
				cell11.setCellStyle(styleITEMS);

				cell11= row11.createCell(2);
				cell11.setCellValue(0);
				// Pre-tax profit equals operating profit (C8) plus other income (C9), minus other
				// expenses (C10) and interest (C11). For example, 250 + 30 − (20 + 10) gives 250.
				cell11.setCellFormula("(SUM(C8:C9))-(C10+C11)");
				cell11.setCellStyle(styleYear);

				cell11= row11.createCell(3);
				cell11.setCellValue(0);
				cell11.setCellFormula("(SUM(D8:D9))-(D10+D11)");
				cell11.setCellStyle(styleYear);

				cell11= row11.createCell(4);
				cell11.setCellValue(0);
				cell11.setCellFormula("(SUM(E8:E9))-(E10+E11)");
				cell11.setCellStyle(styleYear);

			Row row12 = sheet.createRow(12);
				Cell cell12= row12.createCell(0);
				cell12.setCellValue(11);
				cell12.setCellStyle(styleSL);

				cell12= row12.createCell(1);
				cell12.setCellValue("Tax");
				cell12.setCellStyle(styleITEMS);

				cell12= row12.createCell(2);
				cell12.setCellValue(0);
				cell12.setCellStyle(styleYear);

				cell12= row12.createCell(3);
				cell12.setCellValue(0);
				cell12.setCellStyle(styleYear);

				cell12= row12.createCell(4);
				cell12.setCellValue(0);
				cell12.setCellStyle(styleYear);


			Row row13 = sheet.createRow(13);
				Cell cell13= row13.createCell(0);
				cell13.setCellValue(12);
				cell13.setCellStyle(styleSL);

				cell13= row13.createCell(1);
				cell13.setCellValue("Profit after tax/Net Profit");
				cell13.setCellStyle(styleITEMS);

				cell13= row13.createCell(2);
				cell13.setCellValue(0);
				// Net profit equals pre-tax profit (C12) minus Tax (C13), so 250 − 75 gives 175.
				cell13.setCellFormula("(C12-C13)");
				cell13.setCellStyle(styleYear);

				cell13= row13.createCell(3);
				cell13.setCellValue(0);
				cell13.setCellFormula("(D12-D13)");
				cell13.setCellStyle(styleYear);

				cell13= row13.createCell(4);
				cell13.setCellValue(0);
				cell13.setCellFormula("(E12-E13)");
				cell13.setCellStyle(styleYear);

			Row row14 = sheet.createRow(14);
				Cell cell14= row14.createCell(0);
				cell14.setCellValue(13);
				cell14.setCellStyle(styleSL);

				cell14= row14.createCell(1);
				cell14.setCellValue("Cash & Bank Balance");
				cell14.setCellStyle(styleITEMS);

				cell14= row14.createCell(2);
				cell14.setCellValue(0);
				cell14.setCellStyle(styleYear);

				cell14= row14.createCell(3);
				cell14.setCellValue(0);
				cell14.setCellStyle(styleYear);

				cell14= row14.createCell(4);
				cell14.setCellValue(0);
				cell14.setCellStyle(styleYear);

			Row row15 = sheet.createRow(15);
				Cell cell15= row15.createCell(0);
				cell15.setCellValue(14);
				cell15.setCellStyle(styleSL);

				cell15= row15.createCell(1);
				cell15.setCellValue("A/C receivable");
				cell15.setCellStyle(styleITEMS);

				cell15= row15.createCell(2);
				cell15.setCellValue(0);
				cell15.setCellStyle(styleYear);

				cell15= row15.createCell(3);
				cell15.setCellValue(0);
				cell15.setCellStyle(styleYear);

				cell15= row15.createCell(4);
				cell15.setCellValue(0);
				cell15.setCellStyle(styleYear);

			Row row16 = sheet.createRow(16);
				Cell cell16= row16.createCell(0);
				cell16.setCellValue(15);
				cell16.setCellStyle(styleSL);


				cell16= row16.createCell(1);
				cell16.setCellValue("Inventory");
				cell16.setCellStyle(styleITEMS);

				cell16= row16.createCell(2);
				cell16.setCellValue(0);
				cell16.setCellStyle(styleYear);

				cell16= row16.createCell(3);
				cell16.setCellValue(0);
				cell16.setCellStyle(styleYear);

				cell16= row16.createCell(4);
				cell16.setCellValue(0);
				cell16.setCellStyle(styleYear);

			Row row17 = sheet.createRow(17);
				Cell cell17= row17.createCell(0);
				cell17.setCellValue(16);
				cell17.setCellStyle(styleSL);

				cell17= row17.createCell(1);
				cell17.setCellValue("Other current assets/FDR etc");
				cell17.setCellStyle(styleITEMS);

				cell17= row17.createCell(2);
				cell17.setCellValue(0);
				cell17.setCellStyle(styleYear);

				cell17= row17.createCell(3);
				cell17.setCellValue(0);
				cell17.setCellStyle(styleYear);

				cell17= row17.createCell(4);
				cell17.setCellValue(0);
				cell17.setCellStyle(styleYear);

			Row row18 = sheet.createRow(18);
				Cell cell18= row18.createCell(0);
				cell18.setCellValue(17);
				cell18.setCellStyle(styleSL);

				cell18= row18.createCell(1);
				cell18.setCellValue("Total Current Asset");
				cell18.setCellStyle(styleITEMS);

				cell18= row18.createCell(2);
				cell18.setCellValue(0);
				// Total current asset adds cash, receivables, inventory and other current assets
				// at C15 to C18, the four rows directly above it.
				cell18.setCellFormula("(SUM(C15+C16+C17+C18))");
				cell18.setCellStyle(styleYear);

				cell18= row18.createCell(3);
				cell18.setCellValue(0);
				cell18.setCellFormula("(SUM(D15+D16+D17+D18))");
				cell18.setCellStyle(styleYear);

				cell18= row18.createCell(4);
				cell18.setCellValue(0);
				cell18.setCellFormula("(SUM(E15+E16+E17+E18))");
				cell18.setCellStyle(styleYear);

			Row row19 = sheet.createRow(19);
				Cell cell19= row19.createCell(0);
				cell19.setCellValue(18);
				cell19.setCellStyle(styleSL);

				cell19= row19.createCell(1);
				cell19.setCellValue("Land & building");
				cell19.setCellStyle(styleITEMS);

				cell19= row19.createCell(2);
				cell19.setCellValue(0);
				cell19.setCellStyle(styleYear);

				cell19= row19.createCell(3);
				cell19.setCellValue(0);
				cell19.setCellStyle(styleYear);

				cell19= row19.createCell(4);
				cell19.setCellValue(0);
				cell19.setCellStyle(styleYear);

			Row row20 = sheet.createRow(20);
				Cell cell20= row20.createCell(0);
				cell20.setCellValue(19);
				cell20.setCellStyle(styleSL);

				cell20= row20.createCell(1);
				cell20.setCellValue("Property, Plant & Equipment");
				cell20.setCellStyle(styleITEMS);

				cell20= row20.createCell(2);
				cell20.setCellValue(0);
				cell20.setCellStyle(styleYear);

				cell20= row20.createCell(3);
				cell20.setCellValue(0);
				cell20.setCellStyle(styleYear);

				cell20= row20.createCell(4);
				cell20.setCellValue(0);
				cell20.setCellStyle(styleYear);

			Row row21 = sheet.createRow(21);
				Cell cell21= row21.createCell(0);
				cell21.setCellValue(20);
				cell21.setCellStyle(styleSL);

				cell21= row21.createCell(1);
				// This year's depreciation at C22 is an input only; none of the formulas in this
				// sheet read it.
				cell21.setCellValue("Depreciation for the year on plant & machinery");
				cell21.setCellStyle(styleITEMS);

				cell21= row21.createCell(2);
				cell21.setCellValue(0);
				cell21.setCellStyle(styleYear);

				cell21= row21.createCell(3);
				cell21.setCellValue(0);
				cell21.setCellStyle(styleYear);

				cell21= row21.createCell(4);
				cell21.setCellValue(0);
				cell21.setCellStyle(styleYear);

			Row row22 = sheet.createRow(22);
				Cell cell22= row22.createCell(0);
				cell22.setCellValue(21);
				cell22.setCellStyle(styleSL);

				cell22= row22.createCell(1);
				cell22.setCellValue("Cumulative depreciation on plant & machinery");
				cell22.setCellStyle(styleITEMS);

				cell22= row22.createCell(2);
				cell22.setCellValue(0);
				cell22.setCellStyle(styleYear);

				cell22= row22.createCell(3);
				cell22.setCellValue(0);
				cell22.setCellStyle(styleYear);

				cell22= row22.createCell(4);
				cell22.setCellValue(0);
				cell22.setCellStyle(styleYear);

			Row row23 = sheet.createRow(23);
				Cell cell23= row23.createCell(0);
				cell23.setCellValue(22);
				cell23.setCellStyle(styleSL);

				cell23= row23.createCell(1);
				cell23.setCellValue("Net plant & machinery");
				cell23.setCellStyle(styleITEMS);

				cell23= row23.createCell(2);
				cell23.setCellValue(0);
				// Net plant & machinery equals Property, Plant & Equipment (C21) minus cumulative
				// depreciation (C23); for example, 5000 − 1200 gives 3800.
				cell23.setCellFormula("C21-C23");
				cell23.setCellStyle(styleYear);

				cell23= row23.createCell(3);
				cell23.setCellValue(0);
				cell23.setCellFormula("D21-D23");
				cell23.setCellStyle(styleYear);

				cell23= row23.createCell(4);
				cell23.setCellValue(0);
				cell23.setCellFormula("E21-E23");
				cell23.setCellStyle(styleYear);

			Row row24 = sheet.createRow(24);
				Cell cell24= row24.createCell(0);
				cell24.setCellValue(23);
				cell24.setCellStyle(styleSL);

				cell24= row24.createCell(1);
				cell24.setCellValue("Furniture / fixture & others");
				cell24.setCellStyle(styleITEMS);

				cell24= row24.createCell(2);
				cell24.setCellValue(0);
				cell24.setCellStyle(styleYear);

				cell24= row24.createCell(3);
				cell24.setCellValue(0);
				cell24.setCellStyle(styleYear);

				cell24= row24.createCell(4);
				cell24.setCellValue(0);
				cell24.setCellStyle(styleYear);

			Row row25 = sheet.createRow(25);
				Cell cell25= row25.createCell(0);
				cell25.setCellValue(24);
				cell25.setCellStyle(styleSL);

				cell25= row25.createCell(1);
				cell25.setCellValue("Others (Non-Current asset)");
				cell25.setCellStyle(styleITEMS);

				cell25= row25.createCell(2);
				cell25.setCellValue(0);
				cell25.setCellStyle(styleYear);

				cell25= row25.createCell(3);
				cell25.setCellValue(0);
				cell25.setCellStyle(styleYear);

				cell25= row25.createCell(4);
				cell25.setCellValue(0);
				cell25.setCellStyle(styleYear);

			Row row26 = sheet.createRow(26);
            Cell cell26= row26.createCell(0);
                cell26.setCellValue(25);
                cell26.setCellStyle(styleSL);

                cell26= row26.createCell(1);
                cell26.setCellValue("Total fixed asset");
                cell26.setCellStyle(styleITEMS);

                cell26= row26.createCell(2);
                cell26.setCellValue(0);
                // Total fixed asset adds land & building (C20), net plant (C24), furniture (C25)
                // and other non-current assets (C26). PPE and cumulative depreciation count only
                // through C24.
                cell26.setCellFormula("(SUM(C20+C24+C25+C26))");
                cell26.setCellStyle(styleYear);

                cell26= row26.createCell(3);
                cell26.setCellValue(0);
                cell26.setCellFormula("(SUM(D20+D24+D25+D26))");
                cell26.setCellStyle(styleYear);

                cell26= row26.createCell(4);
                cell26.setCellValue(0);
                cell26.setCellFormula("(SUM(E20+E24+E25+E26))");
                cell26.setCellStyle(styleYear);

            Row row27 = sheet.createRow(27);
                Cell cell27= row27.createCell(0);
                cell27.setCellValue(26);
                cell27.setCellStyle(styleSL);

                cell27= row27.createCell(1);
                cell27.setCellValue("Total Assets");
                cell27.setCellStyle(styleITEMS);

                cell27= row27.createCell(2);
                cell27.setCellValue(0);
                // Total assets equals total current asset (C19) plus total fixed asset (C27).
                cell27.setCellFormula("SUM(C19+C27)");
                cell27.setCellStyle(styleYear);

                cell27= row27.createCell(3);
                cell27.setCellValue(0);
                cell27.setCellFormula("SUM(D19+D27)");
                cell27.setCellStyle(styleYear);

                cell27= row27.createCell(4);
                cell27.setCellValue(0);
                cell27.setCellFormula("SUM(E19+E27)");
                cell27.setCellStyle(styleYear);

            Row row28 = sheet.createRow(28);
                Cell cell28= row28.createCell(0);
                cell28.setCellValue(27);
                cell28.setCellStyle(styleSL);

                cell28= row28.createCell(1);
                cell28.setCellValue("Accounts payable / Pay able to IATA");
                cell28.setCellStyle(styleITEMS);

                cell28= row28.createCell(2);
                cell28.setCellValue(0);
                cell28.setCellStyle(styleYear);

                cell28= row28.createCell(3);
                cell28.setCellValue(0);
                cell28.setCellStyle(styleYear);

                cell28= row28.createCell(4);
                cell28.setCellValue(0);
                cell28.setCellStyle(styleYear);

            Row row29 = sheet.createRow(29);
                Cell cell29= row29.createCell(0);
                cell29.setCellValue(28);
                cell29.setCellStyle(styleSL);


                cell29= row29.createCell(1);
                cell29.setCellValue("Loan payable within 1 year");
                cell29.setCellStyle(styleITEMS);

                cell29= row29.createCell(2);
                cell29.setCellValue(0);
                cell29.setCellStyle(styleYear);

                cell29= row29.createCell(3);
                cell29.setCellValue(0);
                cell29.setCellStyle(styleYear);

                cell29= row29.createCell(4);
                cell29.setCellValue(0);
                cell29.setCellStyle(styleYear);

            Row row30 = sheet.createRow(30);
                Cell cell30= row30.createCell(0);
                cell30.setCellValue(29);
                cell30.setCellStyle(styleSL);

                cell30= row30.createCell(1);
                cell30.setCellValue("Other Current Liability");
                cell30.setCellStyle(styleITEMS);

                cell30= row30.createCell(2);
                cell30.setCellValue(0);
                cell30.setCellStyle(styleYear);

                cell30= row30.createCell(3);
                cell30.setCellValue(0);
                cell30.setCellStyle(styleYear);

                cell30= row30.createCell(4);
                cell30.setCellValue(0);
                cell30.setCellStyle(styleYear);

            Row row31 = sheet.createRow(31);
                Cell cell31= row31.createCell(0);
                cell31.setCellValue(30);
                cell31.setCellStyle(styleSL);

                cell31= row31.createCell(1);
                cell31.setCellValue("Provision for tax");
                cell31.setCellStyle(styleITEMS);

                cell31= row31.createCell(2);
                cell31.setCellValue(0);
                cell31.setCellStyle(styleYear);

                cell31= row31.createCell(3);
                cell31.setCellValue(0);
                cell31.setCellStyle(styleYear);

                cell31= row31.createCell(4);
                cell31.setCellValue(0);
                cell31.setCellStyle(styleYear);

            Row row32 = sheet.createRow(32);
                Cell cell32= row32.createCell(0);
                cell32.setCellValue(31);
                cell32.setCellStyle(styleSL);

                cell32= row32.createCell(1);
                cell32.setCellValue("Total current liability");
                cell32.setCellStyle(styleITEMS);

                cell32= row32.createCell(2);
                cell32.setCellValue(0);
                // The lowercase function name still works because spreadsheet function names are
                // case-insensitive. It adds the four current liability inputs at C29 to C32.
                cell32.setCellFormula("sum(C29+C30+C31+C32)");
                cell32.setCellStyle(styleYear);

                cell32= row32.createCell(3);
                cell32.setCellValue(0);
                cell32.setCellFormula("sum(D29+D30+D31+D32)");
                cell32.setCellStyle(styleYear);

                cell32= row32.createCell(4);
                cell32.setCellValue(0);
                cell32.setCellFormula("sum(E29+E30+E31+E32)");
                cell32.setCellStyle(styleYear);

            Row row33 = sheet.createRow(33);
                Cell cell33= row33.createCell(0);
                cell33.setCellValue(32);
                cell33.setCellStyle(styleSL);

                cell33= row33.createCell(1);
                cell33.setCellValue("Portion of Term Loan not due in 1 year");
                cell33.setCellStyle(styleITEMS);

                cell33= row33.createCell(2);
                cell33.setCellValue(0);
                cell33.setCellStyle(styleYear);

                cell33= row33.createCell(3);
                cell33.setCellValue(0);
                cell33.setCellStyle(styleYear);

                cell33= row33.createCell(4);
                cell33.setCellValue(0);
                cell33.setCellStyle(styleYear);

            Row row34 = sheet.createRow(34);
                Cell cell34= row34.createCell(0);
                cell34.setCellValue(33);
                cell34.setCellStyle(styleSL);

                cell34= row34.createCell(1);
                cell34.setCellValue("Other Non-current liability");
                cell34.setCellStyle(styleITEMS);

                cell34= row34.createCell(2);
                cell34.setCellValue(0);
                cell34.setCellStyle(styleYear);

                cell34= row34.createCell(3);
                cell34.setCellValue(0);
                cell34.setCellStyle(styleYear);

                cell34= row34.createCell(4);
                cell34.setCellValue(0);
                cell34.setCellStyle(styleYear);

            Row row35 = sheet.createRow(35);
                Cell cell35= row35.createCell(0);
                cell35.setCellValue(34);
                cell35.setCellStyle(styleSL);

                cell35= row35.createCell(1);
                cell35.setCellValue("Total non-current liability");
                cell35.setCellStyle(styleITEMS);

                cell35= row35.createCell(2);
                // This total is a plain input cell starting at 0, like the items, not a formula.
                cell35.setCellValue(0);
                cell35.setCellStyle(styleYear);

                cell35= row35.createCell(3);
                cell35.setCellValue(0);
                cell35.setCellStyle(styleYear);

                cell35= row35.createCell(4);
                cell35.setCellValue(0);
                cell35.setCellStyle(styleYear);

            Row row36 = sheet.createRow(36);
                Cell cell36= row36.createCell(0);
                cell36.setCellValue(35);
                cell36.setCellStyle(styleSL);

                cell36= row36.createCell(1);
                cell36.setCellValue("Total liabilities");
                cell36.setCellStyle(styleITEMS);

                cell36= row36.createCell(2);
                cell36.setCellValue(0);
                // Total liabilities adds total current liability (C33) to the term loan (C34) and
                // other non-current liability (C35) directly. It does not read the total in row
                // 36.
                cell36.setCellFormula("SUM(C33+C34+C35)");
                cell36.setCellStyle(styleYear);

                cell36= row36.createCell(3);
                cell36.setCellValue(0);
                cell36.setCellFormula("SUM(D33+D34+D35)");
                cell36.setCellStyle(styleYear);

                cell36= row36.createCell(4);
                cell36.setCellValue(0);
                cell36.setCellFormula("SUM(E33+E34+E35)");
                cell36.setCellStyle(styleYear);

            Row row37 = sheet.createRow(37);
                Cell cell37= row37.createCell(0);
                cell37.setCellValue(36);
                cell37.setCellStyle(styleSL);

                cell37= row37.createCell(1);
                cell37.setCellValue("Paid up capital");
                cell37.setCellStyle(styleITEMS);

                cell37= row37.createCell(2);
                cell37.setCellValue(0);
                cell37.setCellStyle(styleYear);

                cell37= row37.createCell(3);
                cell37.setCellValue(0);
                cell37.setCellStyle(styleYear);

                cell37= row37.createCell(4);
                cell37.setCellValue(0);
                cell37.setCellStyle(styleYear);

            Row row38 = sheet.createRow(38);
                Cell cell38= row38.createCell(0);
                cell38.setCellValue(37);
                cell38.setCellStyle(styleSL);

                cell38= row38.createCell(1);
                cell38.setCellValue("Retained earnings and reserve");
                cell38.setCellStyle(styleITEMS);

                cell38= row38.createCell(2);
                cell38.setCellValue(0);
                cell38.setCellStyle(styleYear);

                cell38= row38.createCell(3);
                cell38.setCellValue(0);
                cell38.setCellStyle(styleYear);

                cell38= row38.createCell(4);
                cell38.setCellValue(0);
                cell38.setCellStyle(styleYear);

            Row row39 = sheet.createRow(39);
                Cell cell39= row39.createCell(0);
                cell39.setCellValue(38);
                cell39.setCellStyle(styleSL);

                cell39= row39.createCell(1);
                cell39.setCellValue("Quasi equity");
                cell39.setCellStyle(styleITEMS);

                cell39= row39.createCell(2);
                cell39.setCellValue(0);
                cell39.setCellStyle(styleYear);

                cell39= row39.createCell(3);
                cell39.setCellValue(0);
                cell39.setCellStyle(styleYear);

                cell39= row39.createCell(4);
                cell39.setCellValue(0);
                cell39.setCellStyle(styleYear);

            Row row40 = sheet.createRow(40);
                Cell cell40= row40.createCell(0);
                cell40.setCellValue(39);
                cell40.setCellStyle(styleSL);

                cell40= row40.createCell(1);
                cell40.setCellValue("Others");
                cell40.setCellStyle(styleITEMS);

                cell40= row40.createCell(2);
                cell40.setCellValue(0);
                cell40.setCellStyle(styleYear);

                cell40= row40.createCell(3);
                cell40.setCellValue(0);
                cell40.setCellStyle(styleYear);

                cell40= row40.createCell(4);
                cell40.setCellValue(0);
                cell40.setCellStyle(styleYear);

            Row row41 = sheet.createRow(41);
                Cell cell41= row41.createCell(0);
                cell41.setCellValue(40);
                cell41.setCellStyle(styleSL);

                cell41= row41.createCell(1);
                cell41.setCellValue("Total equity");
                cell41.setCellStyle(styleITEMS);

                cell41= row41.createCell(2);
                cell41.setCellValue(0);
                // Total equity adds paid-up capital, retained earnings, quasi equity and others at
                // C38 to C41.
                cell41.setCellFormula("SUM(C38+C39+C40+C41)");
                cell41.setCellStyle(styleYear);

                cell41= row41.createCell(3);
                cell41.setCellValue(0);
                cell41.setCellFormula("SUM(D38+D39+D40+D41)");
                cell41.setCellStyle(styleYear);

                cell41= row41.createCell(4);
                cell41.setCellValue(0);
                cell41.setCellFormula("SUM(E38+E39+E40+E41)");
                cell41.setCellStyle(styleYear);

            Row row42 = sheet.createRow(42);
                Cell cell42= row42.createCell(0);
                cell42.setCellValue(41);
                cell42.setCellStyle(styleSL);


                cell42= row42.createCell(1);
                cell42.setCellValue("Total liabilities & Equity");
                cell42.setCellStyle(styleITEMS);

                cell42= row42.createCell(2);
                cell42.setCellValue(0);
                // Total liabilities & equity equals total liabilities (C37) plus total equity
                // (C42). For example, 3000 and 2000 give 5000, which can be compared with Total
                // Assets in row 28.
                cell42.setCellFormula("SUM(C37+C42)");
                cell42.setCellStyle(styleYear);

                cell42= row42.createCell(3);
                cell42.setCellValue(0);
                cell42.setCellFormula("SUM(D37+D42)");
                cell42.setCellStyle(styleYear);

                cell42= row42.createCell(4);
                cell42.setCellValue(0);
                cell42.setCellFormula("SUM(E37+E42)");
                cell42.setCellStyle(styleYear);


			// The workbook is written to a byte array before it is closed, so the returned stream
			// stays readable after the close. The whole file is held in memory.
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			workbook.write(outputStream);

			workbook.close();

			return new ByteArrayInputStream(outputStream.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception; null is the only failure signal callers get.
		return null;
	}
}
