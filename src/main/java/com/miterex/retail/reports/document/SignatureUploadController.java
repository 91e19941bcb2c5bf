/*
 * Saves an uploaded signature image under the configured signature folder, registers it with the
 * retail API and then redirects to loan details. If no file or an empty file name is sent, nothing
 * is saved or sent and only the redirect happens.
 */
package com.miterex.retail.reports.document;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class SignatureUploadController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Value("${signatureurl}")
    private String signatureurl;

    @PostMapping("/signature/upload")
    public String signature(@RequestParam(value = "file") MultipartFile multipartFile, @RequestParam(value = "fileName") String fileName,
                            @RequestParam(value = "fileId") String fileId, @RequestParam(value = "rdi") String rdi,
                            @RequestParam(value = "pid") String pid, @RequestParam(value = "tc") String tc,
                            @RequestParam(value = "foldername") String foldername) throws IOException, ServletException {

        if (multipartFile != null && (multipartFile.getOriginalFilename() != null && multipartFile.getOriginalFilename().length() > 0)) {

            // getName drops any directory part of the client's file name. The extension starts at
            // the first dot, so "sig.v2.png" gives ".v2.png", and a name without a dot gives an
            // empty extension.
            String originalName = new File(multipartFile.getOriginalFilename()).getName();
            int dot = originalName.indexOf('.');
            String imagename = dot >= 0 ? originalName.substring(dot) : "";

            // The stored name is always "1" plus the extension, so a later upload with the same
            // extension replaces the earlier file. mkdirs creates the folder if it does not exist.
            File file = new File(signatureurl, "1" + imagename).getAbsoluteFile();
            file.getParentFile().mkdirs();
            multipartFile.transferTo(file);

            String endpoint = RETAIL_BASE_URL + "/api/report/add/signature/add?lid={lid}&fileName={fileName}&fileId={fileId}&imageEx={imageEx}&foldername={foldername}&tc={tc}";

            // The URI variables are bound in order: rdi fills lid, and the extension, dot
            // included, fills imageEx.
            ResponseEntity<Boolean> result = template.exchange(endpoint, HttpMethod.GET, null, Boolean.class, rdi, fileName, fileId, imagename, foldername, tc);

            result.getBody();
        }
        return "redirect:/loan/loanDetails?rdi=" + rdi + "&pid=" + pid + "&tc=" + tc;

    }
}
