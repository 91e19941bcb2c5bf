/*
 * Forwards report requests from the corporate screens to a remote corporate service, then sends
 * the user back to a page. Most GET handlers follow the same steps. They build a URI with
 * reportUri from the configured base URL, a backend path, cid and branchName. They make a blocking
 * GET through the shared RestTemplate. Then they redirect to the corporate details page with cid,
 * pid and tc. A few handlers differ: one returns fetched bytes as a .docx download, one posts a
 * JSON payload with the signed-in user's id in a header, and one loads signature images through
 * DmsFileSaver into the view model as Base64 strings. Apart from the injected base URL and
 * collaborators, the class holds no state between requests.
 */
package com.miterex.corporate.reportInfo;

import com.miterex.base.DmsFileSaver;
import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/corporate/report")
public class CorpReportEntityController {

    /**
     * Base URL of the corporate service. Backend paths are appended to it by plain string
     * concatenation, and each of them starts with a slash, so a trailing slash here would double
     * it in every URI.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Used for every outbound call. Each call blocks the handling thread until the remote service
     * answers or fails.
     */
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Gives bpTest the content stream of a stored file, looked up by the keys the service returns.
     */
    @Autowired
    private DmsFileSaver dmsFileSaver;

    /**
     * Adds cid and branchName as query parameters, and encode() then percent-encodes the values
     * after the build. For example, branchName "Main Road" is sent as branchName=Main%20Road.
     * Every handler using this helper therefore sends the same two parameters, whatever else it
     * received.
     */
    private URI reportUri(String path, String cid, String branchName) {
        return UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + path)
                .queryParam("cid", cid)
                .queryParam("branchName", branchName)
                .build().encode().toUri();
    }


    /**
     * Asks the service to produce the sanction letter for cid and branchName. pid and tc are never
     * sent to the service; they only travel into the redirect URL.
     */
    @GetMapping("/sanction/letter")
    public String SNL(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/corpSanctionLetter", cid, branchName);
        // With RestTemplate's default error handling, a 4xx or 5xx answer throws, so the redirect
        // below is reached only after a successful call.
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        // The redirect: prefix makes Spring answer with an HTTP redirect to the details page
        // instead of rendering a view.
        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Same call-then-redirect steps as SNL, aimed at the credit proposal form path.
     */
    @GetMapping("/creditProposalForm")
    public String creditProposalForm(
            @RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/creditProposalForm", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests the combined credit proposal and appraisal form for cid and branchName.
     */
    @GetMapping("/creditProposalAndAppraisalForm")
    public String creditProposalAndAppraisalForm(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/creditProposalAndAppraisalForm", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * The backend path repeats the public mapping name corBranchForwardingFrom, spelled exactly
     * the same.
     */
    @GetMapping("/corBranchForwardingFrom")
    public String branchForwardingFrom(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/corBranchForwardingFrom", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * All four parameters are required, so a request missing any of them gets a 400 from Spring
     * before this body runs and no backend call is made.
     */
    @GetMapping("/corMarketingForwarding")
    public String corMarketingForwarding(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/corMarketingForwarding", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * The public path ends in Report, but the backend path is just commercialNoteSheet.
     */
    @GetMapping("/commercialNoteSheetReport")
    public String commercialNoteSheetReport(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/commercialNoteSheet", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests the agricultural credit appraisal form and then returns to the details page.
     */
    @GetMapping("/agriCreditAppraisalForm")
    public String agriCreditAppraisalForm(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/agriCreditAppraisalForm", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests the lease finance appraisal form and then returns to the details page.
     */
    @GetMapping("/leaseFinanceAppraisalForm")
    public String leaseFinanceAppraisalForm(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/leaseFinanceAppraisalForm", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests the NGO appraisal form and then returns to the details page.
     */
    @GetMapping("/ngoAppraisalForm")
    public String ngoAppraisalForm(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/ngoAppraisalForm", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests the upblAppraisalForm report, whose backend path mirrors the public one.
     */
    @GetMapping("/upblAppraisalForm")
    public String upblAppraisalForm(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/upblAppraisalForm", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests the corporate resolution document for cid and branchName.
     */
    @GetMapping("/corporateResolution")
    public String corporateResolution(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/corporateResolution", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests the commercial board memo and then returns to the details page.
     */
    @GetMapping("/commercialBoardMemo")
    public String commercialBoardMemo(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/commercialBoardMemo", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * The annexure handlers from here to annexureXII differ only in the suffix of the public and
     * backend paths. Each suffix is used identically on both sides.
     */
    @GetMapping("/annexureII")
    public String annexureII(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/annexureII", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests annexure III for cid and branchName.
     */
    @GetMapping("/annexureIII")
    public String annexureIII(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/annexureIII", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests annexure IV for cid and branchName.
     */
    @GetMapping("/annexureIV")
    public String annexureIV(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/annexureIV", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests annexure IX for cid and branchName.
     */
    @GetMapping("/annexureIX")
    public String annexureIX(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/annexureIX", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests annexure VI for cid and branchName.
     */
    @GetMapping("/annexureVI")
    public String annexureVI(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/annexureVI", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests annexure VII for cid and branchName.
     */
    @GetMapping("/annexureVII")
    public String annexureVII(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/annexureVII", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests annexure VIII for cid and branchName.
     */
    @GetMapping("/annexureVIII")
    public String annexureVIII(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/annexureVIII", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests annexure X for cid and branchName.
     */
    @GetMapping("/annexureX")
    public String annexureX(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/annexureX", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests annexure XI for cid and branchName.
     */
    @GetMapping("/annexureXI")
    public String annexureXI(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/annexureXI", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests annexure XII for cid and branchName.
     */
    @GetMapping("/annexureXII")
    public String annexureXII(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/annexureXII", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests the commercial EC memo and then returns to the details page.
     */
    @GetMapping("/commercialECMemo")
    public String commercialECMemo(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/commercialECMemo", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * This handler builds its URI inline rather than through reportUri, because the query it sends
     * carries cid and addressDetails instead of branchName.
     */
    @GetMapping("/sanctionAdviceParty/new")
    public String sanctionAdvicePartyNew(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName
            , @RequestParam("addressDetails") String addressDetails) {
        // encode() percent-encodes addressDetails like any other value, so free text with spaces
        // reaches the service with its original characters after decoding.
        URI endPoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/corporate/report/sanctionAdviceParty/new")
                .queryParam("cid", cid)
                .queryParam("addressDetails", addressDetails)
                .build().encode().toUri();
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests the proposal approval report from the corpProposal backend path.
     */
    @GetMapping("/proposal/approval")
    public String PA(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        System.out.println("branch name ; _-- " + branchName);
        URI endPoint = reportUri("/api/corporate/report/corpProposal", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Requests the commercial sanction letter and then returns to the details page.
     */
    @GetMapping("/commercialSanctionLetter")
    public String commercialSanctionLetter(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/commercialSanctionLetter", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }


    /**
     * The backend path uses the same summery spelling as the public mapping, so changing the
     * spelling here requires the service to match.
     */
    @GetMapping("/summery")
    public String SM(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        System.out.println("branch name ; _-- " + branchName);
        URI endPoint = reportUri("/api/corporate/report/summery", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();
        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    @PostMapping("/branch/proposal")
    public String BPA(BPRPayload bprPayload) {
        System.out.println("branch name ; _-- " + bprPayload);
        return "corporate/report/branchProposal/create";
    }

    /**
     * Renders the branch proposal view with signature images. It asks the service for the file
     * keys linked to loanId as gid, reads each file through DmsFileSaver, and adds each as a
     * Base64 string named signature_ plus its list index.
     */
    @GetMapping("/branch/proposal2")
    public String bpTest(Model model, @RequestParam("branchName") String branchName
            , @RequestParam("reportType") String reportType
            , @RequestParam("loanId") String loanId) {

        // Puts a fixed name attribute into the model for the view.
        model.addAttribute("name", "Alex Morgan");

        // Signature images of the loan's users are added to the model as Base64 JPEGs
        URI endPointForUsr = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/corporate/report/users")
                .queryParam("gid", loanId)
                .build().encode().toUri();
        // The anonymous ParameterizedTypeReference subclass keeps the generic type, so the JSON
        // array is read as List<String> rather than as a raw list.
        List<String> usrs = template.exchange(endPointForUsr, HttpMethod.GET, null
                , new ParameterizedTypeReference<List<String>>() {
        }).getBody();

        System.out.println("users : " + usrs);
        // One try block wraps the whole loop. An exception on any image therefore skips the
        // remaining ones, while attributes already added stay in the model and the view still
        // renders.
        try {
            // Attribute names follow list positions, so null entries leave gaps. For keys [a,
            // null, c], the model gets signature_0 and signature_2 only.
            for (int i = 0; i < usrs.size(); i++) {
                if (usrs.get(i) != null) {
                    // ImageIO.read returns null when no registered reader recognises the stream.
                    // That null goes into getImageAsByte, where ImageIO.write throws. The catch
                    // there returns an empty array, so the attribute becomes an empty string.
                    BufferedImage bf = ImageIO.read(dmsFileSaver.getContentStream(usrs.get(i)));
                    String img = Base64.getEncoder().encodeToString(getImageAsByte(bf));
                    System.out.println("bf : " + bf);
                    model.addAttribute("signature_" + i, img);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "corporate/report/branchProposal/create";
    }

    /**
     * Encodes the image as JPEG into an in-memory buffer. On any exception it prints the stack
     * trace and returns an empty array, so callers get an array, never null.
     */
    public byte[] getImageAsByte(BufferedImage buffer) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(buffer, "jpg", baos);
            baos.flush();
            byte[] imageInByte = baos.toByteArray();
            baos.close();
            return imageInByte;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }


    /**
     * Prints the uploaded part's file name and content type and answers true. The file's contents
     * are not read or stored.
     */
    @GetMapping("/bp")
    @ResponseBody
    public boolean save(@RequestParam("doc") MultipartFile doc) {
        System.out.println("document type : " + doc.getOriginalFilename());
        System.out.println("document type : " + doc.getContentType());
        return true;
    }

    /**
     * Relays the JSON body to the service's head office endpoint, with the signed-in user's id in
     * a user-id header, and returns the service's Boolean. Any failure along the way ends in false
     * instead of an error response.
     */
    @PostMapping("/head/office")
    @ResponseBody
    public boolean HO(@RequestBody BPRPayload bprPayload) {
        System.out.println("branch name ; _-- " + bprPayload.getBranchName());
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/report/head/office";
            // The cast expects the authentication principal to be a UserPrincipal. Without an
            // authentication, or with another principal type, the resulting exception is caught
            // below and false is returned.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                    .getAuthentication()
                    .getPrincipal();

            // String.valueOf turns the user id into the single header value.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(bprPayload), header);
            // If the service answers with no body, result is null. Unboxing it in the boolean
            // return throws NullPointerException inside the try, which the catch turns into false.
            Boolean result = template.exchange(endPoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fetches the memo document from the memo/doc backend path rather than a report path. The
     * bytes are returned with an attachment Content-Disposition, so the browser downloads
     * Head_Office_Memo.docx instead of displaying it.
     */
    @GetMapping("/doc")
    @ResponseBody
    public ResponseEntity<byte[]> doc(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName
            , HttpServletResponse response) throws Exception {
        System.out.println("branch name ; _-- " + branchName);
        URI endPoint = reportUri("/api/corporate/memo/doc", cid, branchName);
        // Reading the body as byte[].class hands over the raw bytes with no text or JSON
        // conversion. Exceptions are not caught here, so a failed call propagates to Spring's
        // error handling.
        byte[] doc = template.exchange(endPoint, HttpMethod.GET, null, byte[].class).getBody();

        return ResponseEntity.ok().header(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=Head_Office_Memo.docx").body(doc);
    }

    /**
     * Requests the executive board report for cid and branchName.
     */
    @GetMapping("/executive/board")
    public String exicutiveBoard(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/executive/board", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();
        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * The public path is branchsanction/letter, while the backend path splits it into
     * branch/sanction/letter.
     */
    @GetMapping("/branchsanction/letter")
    public String branchSanctionLetter(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {
        URI endPoint = reportUri("/api/corporate/report/branch/sanction/letter", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();
        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }

    /**
     * Returns a view name only; no model data is added and no backend call is made.
     */
    @GetMapping("/backgroundOfProposal")
    public String backgroundProposal() {
        return "corporate/contents/report/background";
    }


    /**
     * Requests the commercial zonal office forwarding report and then returns to the details page.
     */
    @GetMapping("/commercialZonalOfficeForwarding")
    public String commercialZonalOfficeForwarding(@RequestParam("cid") String cid
            , @RequestParam("pid") String pid
            , @RequestParam("tc") String tc
            , @RequestParam("branchName") String branchName) {

        URI endPoint = reportUri("/api/corporate/report/commercialZonalOfficeForwarding", cid, branchName);
        String result = template.exchange(endPoint, HttpMethod.GET, null, String.class).getBody();

        return "redirect:/corporate/corporateDetails?cid=" + cid + "&pid=" + pid + "&tc=" + tc;
    }


}
