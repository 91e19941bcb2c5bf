/*
 * Accepts a multipart upload of several files for one consumer and pairs each file with the
 * document id at the same position. Each file is stored in the document store first. A record
 * holding the consumer id, document id, stored-file id and creator is then posted to the retail
 * service. Files are handled strictly one after another, so the uploads are not atomic.
 */
package com.miterex.retail.consumerDocument;

import com.miterex.base.DmsFileSaver;
import com.miterex.base.JsonHandler;
import com.miterex.cryptography.CryptoException;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/consumer/file")
public class ConsumerDocumentsController {

    /**
     * Base URL of the retail service that receives each document record.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;
    @Autowired
    private DmsFileSaver fileSaver;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler ;


    @PostMapping(value = "/create")
    @ResponseBody
    public ConsumerDocuments postUploadedFile(@RequestParam("file") List<MultipartFile> multipartFile,
                                     @RequestParam("document") List<String> documentIds, @RequestParam("consumerId") String consumerId) throws IOException, CryptoException {
        // The signed-in user supplies the creator id and the user-id header sent on every call.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            // The loop is driven by the file count, so documentIds needs at least as many entries
            // as there are files. With two files and one id, the first record is stored and
            // posted, and then documentIds.get(1) throws, so the request fails partway.
            for (int i = 0; i < multipartFile.size(); i++) {
                ConsumerDocuments documents = new ConsumerDocuments();
                documents.setConsumerId(consumerId);
                documents.setCreatedBy(Long.toString(user.getId()));
                documents.setCreatedDate(new Date());
                documents.setDocumentationId(documentIds.get(i));
                // Stores the file under the "u_consumer_doc" category keyed by consumer, and the
                // id it returns links the record to the stored bytes.
                documents.setDmsFileId(fileSaver.saveFiletoDms(multipartFile.get(i), "u_consumer_doc", consumerId));
                // The header map carries only the user id, and a fresh header and request are
                // built for every file.
                HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
                HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(documents), header);
                // Each record is posted separately, so N files produce N store saves and N POST
                // calls.
                ResponseEntity<ConsumerDocuments> res = template.exchange(RETAIL_BASE_URL + "/api/consumer/file/create", HttpMethod.POST, req, ConsumerDocuments.class);
                res.getBody();
            }
        } catch (Exception e) {
            // Any failure, whether from storage, the remote call or the index lookup, is printed
            // and rethrown unchecked, so the client sees an error response.
            e.printStackTrace();
            throw new IllegalStateException("Consumer document upload failed", e);
        }
        // The reply is a new, empty object, not any record returned by the retail service.
        return new ConsumerDocuments();
    }
}
