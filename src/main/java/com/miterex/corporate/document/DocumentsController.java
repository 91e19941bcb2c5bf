/*
 * Handles corporate document uploads and the checklist of document types. An upload stores each
 * file through DmsFileSaver, then registers the returned file id with the corporate service, one
 * POST per file. The listing fetches the active CONSUMER document types and the documents already
 * filed under a given id. It then flags each type that has a matching upload, so the caller can
 * see which types are still outstanding.
 */
package com.miterex.corporate.document;

import com.miterex.base.DmsFileSaver;
import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.documentation.Documentation;
import com.miterex.cryptography.CryptoException;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/corporate/file")
public class DocumentsController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private DmsFileSaver fileSaver;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/create")
    @ResponseBody
    public Documents postUploadedFile(@RequestParam("file") List<MultipartFile> multipartFile,
                                      @RequestParam("document") List<String> documentIds,
                                      @RequestParam("corporateId") String corporateId) throws IOException, CryptoException {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        try {
            for (int i = 0 ; i < multipartFile.size(); i ++) {
                Documents documents = new Documents();
                documents.setCorporateId(corporateId);
                documents.setCreatedBy(Long.toString(user.getId()));
                documents.setCreatedDate(new Date());

                Documentation documentation = new Documentation();
                // Only the id is filled on this Documentation; a non-numeric id throws
                // NumberFormatException and stops the loop.
                documentation.setId(Integer.valueOf((documentIds.get(i))));
                documents.setDocumentation(documentation);
                documents.getDocumentation().setDocUpLoadStatus(true);
                // The file is stored first, with the fixed "u_corporate_doc" argument and the
                // corporate id. The id that comes back is what links the record to the stored
                // file.
                documents.setDmsFileId(fileSaver.saveFiletoDms(multipartFile.get(i), "u_corporate_doc", corporateId));


                HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(documents), header);

                // The response body is discarded, and an exception ends the loop with earlier
                // files already registered. For example, with three files where the second POST
                // fails, the first is registered and the third is never tried.
                template
                        .exchange(CORPORATE_BASE_URL + "/api/corporate/file/create", HttpMethod.POST, req, Documents.class)
                        .getBody();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        // On success the caller gets an empty Documents, not the records that were created.
        return new Documents();
    }

    @GetMapping("/get/{gid}")
    @ResponseBody
    public List<Documentation> getListOfDocuments(@PathVariable("gid") Long gid) {

        try {
            // The type filter is fixed to CONSUMER, so the checklist holds no other document
            // types.
            String endpoint = CORPORATE_BASE_URL
                    + "/api/corporate/setting/document/active/type?type=CONSUMER";

            List<Documentation> documentationList = new LinkedList<>();

            // A failure here is only printed. documentationList stays empty, so unless the next
            // call fails, the method returns an empty checklist.
            try {
                documentationList = template
                        .exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<Documentation>>() {})
                        .getBody();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String url = CORPORATE_BASE_URL + "/api/corporate/file/list?id=" + gid;

            List<Documents> documentsList = template
                    .exchange(url, HttpMethod.GET, null, new ParameterizedTypeReference<List<Documents>>() {}).getBody();

            // Collecting ids into a Set collapses repeated uploads of one type. For example,
            // uploads with type ids 3, 3 and 7 give {3, 7}, so types 3 and 7 are flagged and the
            // others keep the status the service sent.
            Set<Integer> uploadedDocumentationIds = documentsList.stream().map(d -> d.getDocumentation().getId()).collect(Collectors.toSet());
            for (Documentation doc : documentationList) {
                if (uploadedDocumentationIds.contains(doc.getId())) {
                    doc.setDocUpLoadStatus(true);
                }
            }

            return documentationList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
