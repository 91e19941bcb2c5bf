/*
 * Manages report signature settings stored by the corporate service over REST, combining them with
 * local branch data from BranchService and user records from UserDao. Each REST call sends the
 * logged-in principal's id in a "user-id" header built by JsonHandler. The list handler turns each
 * record's stored branch id into a display name before rendering. Create and edit share one form
 * template and both load the full branch list for it. The last two handlers return users as JSON
 * instead of a view.
 */
package com.miterex.corporate.settings.reportSignature;

import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.user.User;
import com.miterex.user.UserDao;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value="/corporate/reportSignature")
public class ReportSignatureController {
    /**
     * Base URL of the corporate service; every remote endpoint here is built by prefixing it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private BranchService branchService;
    @Autowired
    private JsonHandler jsonHandler;
    @Autowired
    private UserDao userDao;

    @GetMapping(value="/create")
        public String create(Model model) {

         // The create form needs all branches to offer as choices.
         List<Branch> branchList = branchService.getList();
         model.addAttribute("branchList", branchList);
        return "corporate/contents/settings/reportSignature/create";

    }


    /**
     * POST on the same /create path as the GET form; the bound form fields arrive as a
     * ReportSignature.
     */
    @PostMapping(value="/create")
    public String save(Model model,HttpServletRequest request,ReportSignature reportSignature ){

        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/reportSignature/save";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        // Creation fields are stamped on every save, whatever id the form carried.
        reportSignature.setCreatedBy(Long.toString(user.getId()));
        reportSignature.setCreatedDate(new Date());

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(
                jsonHandler.convertToJSON(reportSignature), header);
        // The saved record returned by the service is read, but the handler redirects to the list
        // regardless.
        ReportSignature re = template
                .exchange(entryPoint, HttpMethod.POST, req,
                        ReportSignature.class).getBody();
        return "redirect:/corporate/reportSignature/list";

    }

    /**
     * The request parameter named reportSignature carries the record id; it fills the
     * {reportSignature} placeholder, which is sent to the service as id.
     */
    @GetMapping("/view")
    public String view(Model model,
                       @RequestParam(value = "reportSignature", required = true) String reportSignature) {

        String endPoint = CORPORATE_BASE_URL + "/api/corporate/reportSignature/view?id={reportSignature}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);
        ReportSignature reportSignatureDto =
                template.exchange(endPoint, HttpMethod.GET, req, ReportSignature.class,
                        Collections.singletonMap("reportSignature", reportSignature)).getBody();
        // The branch list is added alongside the record so the view can show branch choices.
        List<Branch> branchList = branchService.getList();
        model.addAttribute("branchList", branchList);
        model.addAttribute("reportSignature", reportSignatureDto);

        return "corporate/contents/settings/reportSignature/view";
    }


    @GetMapping(value="/list")
    public String reportList(Model model){
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/reportSignature/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);
        List<ReportSignature> repList = template.exchange(entryPoint,HttpMethod.GET,req,
                new ParameterizedTypeReference<List<ReportSignature>>() {
                }).getBody();
        // Each record's branchName holds a branch id as text, e.g. "12" is parsed to 12, looked up
        // with findById, and that branch's name is copied into nameOfBranch for display; a
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        repList.stream().forEach(rep -> {
            Branch br = branchService.findById(Integer.parseInt(rep.getBranchName()));
            rep.setNameOfBranch(br.getBranchName());
        });
        List<Branch> branchList = branchService.getList();
        model.addAttribute("branchList", branchList);
        model.addAttribute("repList",repList);
        System.err.println(repList.toString());
        return "corporate/contents/settings/reportSignature/reportSignature";
    }

    @GetMapping("/edit")
    public String edit(Model model,
                       @RequestParam(value = "reportSignature", required = true) String reportSignature) {

        // Same fetch as view, but the record is rendered in the create template under
        // "reportSignature" so the form opens prefilled.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/reportSignature/view?id={reportSignature}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);
        ReportSignature reDto =
                template.exchange(endPoint, HttpMethod.GET, req, ReportSignature.class,
                        Collections.singletonMap("reportSignature", reportSignature)).getBody();
        List<Branch> branchList = branchService.getList();

        model.addAttribute("branchList", branchList);
        model.addAttribute("reportSignature", reDto);

        return "corporate/contents/settings/reportSignature/create";

    }


    @GetMapping("/remove")
    public String remove(@RequestParam(value = "reportSignature", required = true) String reportSignature) {

        // Deletion is requested with a GET, with the id passed through the placeholder.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/reportSignature/remove?id={reportSignature}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);
        // The reply is read as a String and ignored before redirecting.
        template.exchange(endPoint, HttpMethod.GET, req, String.class,
                Collections.singletonMap("reportSignature", reportSignature));

        return "redirect:/corporate/reportSignature/list";
    }

    @GetMapping(value = "/branchWise/user")
    @ResponseBody
    public List<User> findByBranch(@RequestParam(value = "branchId") int branchId) {
        // A Branch carrying only its branchId is built as the query key for UserDao.
        Branch branch = new Branch();
        branch.setBranchId(branchId);
        return userDao.findByBranch(branch);
    }

    /**
     * This overloads findByBranch with a long parameter; it is reached through the /user path and
     * returns one user by id as JSON.
     */
    @GetMapping(value = "/user")
    @ResponseBody
    public User findByBranch(@RequestParam(value = "userId") long userId) {

        return userDao.findById(userId);
    }

}
