/*
 * Spring REST controller that serves corporate document lists by forwarding each request to a
 * corporate service at a configured base URL. For each record it gets back, it adds a document
 * name and type looked up through dmsFileSaver by DMS file id. Uploaded documents use their own
 * loop, which drops records without a usable id. Every report handler instead builds a URL with a
 * {cid} placeholder and a fixed fileName value, then delegates to the shared
 * getCorporateReportEntity helper, which rebuilds each record from four fields. Every handler
 * catches all exceptions and returns null, and all handlers share only the injected RestTemplate,
 * DmsFileSaver and base URL.
 */
package com.miterex.corporate.corporatepreview;

import com.miterex.base.DmsFileSaver;
import com.miterex.corporate.document.Documents;
import com.miterex.corporate.reportInfo.CorpReportEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/corporate/document")
public class CorporateDocumentPreviewController {

    /**
     * Injected from configuration and joined as-is to paths that begin with "/api", so no
     * separator is added between the two parts.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Used for every outbound call. Each GET passes null as the request entity, so no custom
     * headers or body are sent.
     */
    @Autowired
    private RestTemplate template;

    /**
     * Called twice per record, once for the name and once for the type, so a list of n records
     * costs 2n lookups.
     */
    @Autowired
    private DmsFileSaver dmsFileSaver;

    //CORPORATE UPLOADED DOCUMENT
    @GetMapping("/uploaded-document/list")
    public List<Documents> getUploadedDocList(@RequestParam("cid") String cid) {

        // Any failure here is swallowed without logging and turned into a null result: the HTTP
        // call, a null body or a lookup error.
        try {
            // {cid} is a URI template variable, not string concatenation. RestTemplate expands and
            // encodes it from the trailing cid argument. Note that this upstream path takes it as
            // "id", while the report paths use "gid".
            String url = CORPORATE_BASE_URL + "/api/corporate/file/list?id={cid}";
            // The anonymous ParameterizedTypeReference subclass keeps the generic type at runtime,
            // so the JSON array is read into Documents objects rather than maps. If getBody()
            // returns null, the size() call below throws, and the catch returns null.
            List<Documents> documentsList = template.exchange(
                    url,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<Documents>>() {
                    }, cid).getBody();

            // An index loop is used because elements are removed while iterating. Removing through
            // list.remove inside an enhanced for loop would normally trip the iterator's
            // concurrent-modification check.
            for (int i = 0; i < documentsList.size(); i++) {
                // Both a real null and the four-character text "null" count as missing. Any other
                // value, including an empty string, is kept and looked up.
                if (documentsList.get(i).getDmsFileId() != null && !documentsList.get(i).getDmsFileId().equals("null")) {

                    System.err.println("NOT NULL");
                    // These two calls overwrite any name or type the upstream service supplied,
                    // using the DMS record for the same id.
                    documentsList.get(i).setDocumentName(dmsFileSaver.getDocumentName(documentsList.get(i).getDmsFileId()));
                    documentsList.get(i).setDocumentType(dmsFileSaver.getDocumentType(documentsList.get(i).getDmsFileId()));

                } else {

                    // Removing shifts every later element down one slot. Decrementing i below
                    // makes the loop's i++ land on the same index again. Example: for [A(no id),
                    // B(id)], i=0 removes A, i becomes -1 then 0, and B is checked. Without the
                    // decrement, B would be skipped.
                    documentsList.remove(i);
                    System.err.println("NULL");
                    i--;

                }
            }

            // This is the same list the response produced, changed in place. It holds only records
            // with ids, in their original order.
            return documentsList;
        } catch (Exception e) {
            // A null return from a REST controller method produces an empty response body rather
            // than an error status.
            return null;
        }
    }
 // COPRORATE REPORT
    private List<CorpReportEntity> getCorporateReportEntity(String endpoint) {
        // Passes an explicit empty array, so the endpoint given here must contain no
        // {placeholders}, or expansion fails.
        return getCorporateReportEntity(endpoint, new Object[0]);
    }

    /**
     * Shared by all report handlers. uriVariables fill the endpoint's placeholders in order, so
     * the one-{cid} URLs below each need exactly one value.
     */
    private List<CorpReportEntity> getCorporateReportEntity(String endpoint, Object... uriVariables) {
        try {
            // A new list is built instead of changing the response list, so only the copied fields
            // reach the caller.
            List<CorpReportEntity> reportEntityList = new ArrayList<>();
            List<CorpReportEntity> apiResponseList = template.exchange(
                    endpoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<CorpReportEntity>>() {
                    }, uriVariables).getBody();

            // Unlike the uploaded-document loop, nothing is filtered here. Every record is kept,
            // and its dmsFileId is passed to dmsFileSaver even when it is null.
            for (CorpReportEntity entity : apiResponseList) {
                // A fresh entity receives only the name, type, file id and file name. Any other
                // fields the upstream returned are dropped.
                CorpReportEntity newEntity = new CorpReportEntity();
                newEntity.setDocumentName(dmsFileSaver.getDocumentName(entity.getDmsFileId()));
                newEntity.setDocumentType(dmsFileSaver.getDocumentType(entity.getDmsFileId()));
                newEntity.setDmsFileId(entity.getDmsFileId());
                newEntity.setFileName(entity.getFileName());

                reportEntityList.add(newEntity);
            }

            return reportEntityList;

        } catch (Exception e) {
            // This is the only catch block in the controller that logs before returning null.
            e.printStackTrace();
            return null;
        }
    }
 //CORPORATE DOCUMENTS
    @GetMapping("/credit-proposal/list")
    public List<CorpReportEntity> getCreditProposalDocList(@RequestParam("cid") String cid) {

        // The helper already turns its own failures into null, so this handler passes that null
        // straight through. Its own catch then also returns null.
        try {
            // Only {cid} is a template variable, bound to gid. The fileName value is a fixed
            // literal that differs per endpoint.
            String creditProposalEnd = CORPORATE_BASE_URL + "/api/corporate/report/creditProposalForm/list?gid={cid}&fileName=CPF_";
            return getCorporateReportEntity(creditProposalEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same upstream path that several later handlers reuse with different fileName
     * values.
     */
    @GetMapping("/credit-proposal-appraisal/list")
    public List<CorpReportEntity> getCreditProposalAndAppraisalDocList(@RequestParam("cid") String cid) {

        try {
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/report/creditProposalAndAppraisalForm/list?gid={cid}&fileName=CPAF_";
            return getCorporateReportEntity(endpoint, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/branch-forwarding/list")
    public List<CorpReportEntity> getBranchForwardingDocList(@RequestParam("cid") String cid) {

        try {
            String branchForwardingEnd = CORPORATE_BASE_URL + "/api/corporate/report/corBranchForwardingFrom/list?gid={cid}&fileName=BRF_";
            return getCorporateReportEntity(branchForwardingEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/marketing-forwarding/list")
    public List<CorpReportEntity> getMarketingForwardingDocList(@RequestParam("cid") String cid) {

        try {

            String corMarketingForwardingEnd = CORPORATE_BASE_URL + "/api/corporate/report/corMarketingForwarding/list?gid={cid}&fileName=MKTF_";
            return getCorporateReportEntity(corMarketingForwardingEnd, cid);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same pattern as the handlers above: one upstream path with a fixed fileName value.
     */
    @GetMapping("/agri-credit-appraisal/list")
    public List<CorpReportEntity> getAgriCreditAppraisalDocList(@RequestParam("cid") String cid) {

        try {
            String agriCreditAppraisalFormEnd = CORPORATE_BASE_URL + "/api/corporate/report/agriCreditAppraisalForm/list?gid={cid}&fileName=ACAF_";
            return getCorporateReportEntity(agriCreditAppraisalFormEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }


    @GetMapping("/commercial-note-sheet/list")
    public List<CorpReportEntity> getCommercialNoteSheetDocList(@RequestParam("cid") String cid) {

        try {
            // This handler, the EC memo, sanction letter and sanction advice party handlers all
            // call the creditProposalAndAppraisalForm path. They differ from the
            // credit-proposal-appraisal list only in the fileName value they send.
            String commercialNoteSheetReportFileName = "CORP_NS_";
            // The fileName value is joined into the template before expansion, so it is sent as
            // written, alongside the expanded gid.
            String commercialNoteSheetReportEndpoint = CORPORATE_BASE_URL + "/api/corporate/report/creditProposalAndAppraisalForm/list?gid={cid}&fileName=" + commercialNoteSheetReportFileName;
            return getCorporateReportEntity(commercialNoteSheetReportEndpoint, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/lease-appraisal-finance/list")
    public List<CorpReportEntity> getLeaseAppraisalFinanceDocList(@RequestParam("cid") String cid) {

        try {
            String leaseFinanceAppraisalFormEnd = CORPORATE_BASE_URL + "/api/corporate/report/leaseFinanceAppraisalForm/list?gid={cid}&fileName=LFAF_";
            return getCorporateReportEntity(leaseFinanceAppraisalFormEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/commercial-ec-memo/list")
    public List<CorpReportEntity> getCommercialECMemoDocList(@RequestParam("cid") String cid) {

        try {
            // Sent through the same creditProposalAndAppraisalForm path as above, with its own
            // fileName value.
            String commercialECMemoReportFileName = "COMMER_EC_MEMO_";
            String commercialECMemoReportEndpoint = CORPORATE_BASE_URL + "/api/corporate/report/creditProposalAndAppraisalForm/list?gid={cid}&fileName=" + commercialECMemoReportFileName;
            return getCorporateReportEntity(commercialECMemoReportEndpoint, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/ngo-appraisal-form/list")
    public List<CorpReportEntity> getNgoAppraisalFormDocList(@RequestParam("cid") String cid) {

        try {
            // Same pattern: a dedicated upstream path and a fixed fileName value, with cid bound
            // to gid.
            String ngoAppraisalFormEnd = CORPORATE_BASE_URL + "/api/corporate/report/ngoAppraisalForm/list?gid={cid}&fileName=NAF_";
            return getCorporateReportEntity(ngoAppraisalFormEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/upbl-appraisal-form/list")
    public List<CorpReportEntity> getUpblAppraisalFormDocList(@RequestParam("cid") String cid) {

        try {
            String upblAppraisalFormEnd = CORPORATE_BASE_URL + "/api/corporate/report/upblAppraisalForm/list?gid={cid}&fileName=UAF_";
            return getCorporateReportEntity(upblAppraisalFormEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/corporate-resolution/list")
    public List<CorpReportEntity> getCorporateResolutionDocList(@RequestParam("cid") String cid) {

        try {
            // The fileName value here contains an underscore inside the prefix as well as at its
            // end, and it is sent unchanged.
            String corporateResolutionEnd = CORPORATE_BASE_URL + "/api/corporate/report/corporateResolution/list?gid={cid}&fileName=C_RES_";
            return getCorporateReportEntity(corporateResolutionEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/commercial-sanction-letter/list")
    public List<CorpReportEntity> getCommercialSanctionLetterDocList(@RequestParam("cid") String cid) {

        try {
            // Another fileName value routed through the shared creditProposalAndAppraisalForm
            // path.
            String commercialSanctionLetterFileName = "COMMER_SANCTION_LETTER_";
            String commercialSanctionLetterEndpoint = CORPORATE_BASE_URL + "/api/corporate/report/creditProposalAndAppraisalForm/list?gid={cid}&fileName=" + commercialSanctionLetterFileName;
            return getCorporateReportEntity(commercialSanctionLetterEndpoint, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/commercial-sanction-advice-party/list")
    public List<CorpReportEntity> getCommercialSanctionAdvicePartyDocList(@RequestParam("cid") String cid) {

        try {
            // Lowercase, unlike the other fileName values; it is sent exactly as written.
            String commercialSanctionAdvicePartyFileName = "san_adv_par_";
            String commercialSanctionAdvicePartyEndpoint = CORPORATE_BASE_URL + "/api/corporate/report/creditProposalAndAppraisalForm/list?gid={cid}&fileName=" + commercialSanctionAdvicePartyFileName;
            return getCorporateReportEntity(commercialSanctionAdvicePartyEndpoint, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/commercial-board-memo/list")
    public List<CorpReportEntity> getCommercialBoardMemoDocList(@RequestParam("cid") String cid) {

        try {
            // Dedicated commercialBoardMemo path with its own fileName value.
            String commercialBoardMemoEnd = CORPORATE_BASE_URL + "/api/corporate/report/commercialBoardMemo/list?gid={cid}&fileName=C_BM_";
            return getCorporateReportEntity(commercialBoardMemoEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/zonal-office-forwarding/list")
    public List<CorpReportEntity> getZonalOfficeForwarding(@RequestParam("cid") String cid) {

        try {

            // The two string literals join at compile time into one template:
            // ".../list?gid={cid}&fileName=C_ZOF_".
            String commercialZonalOfficeForwardingEnd = CORPORATE_BASE_URL + "/api/corporate/report/commercialZonalOfficeForwarding/list?gid={cid}" +
                    "&fileName=C_ZOF_";
            return getCorporateReportEntity(commercialZonalOfficeForwardingEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/annexure-ii-forwarding/list")
    public List<CorpReportEntity> getAnnexureIIForwarding(@RequestParam("cid") String cid) {

        try {
            // Same split-literal pattern as the zonal office handler; the pieces join into a
            // single query string.
            String annexureIIForwardingEnd = CORPORATE_BASE_URL + "/api/corporate/report/annexureIIForwarding/list?gid={cid}" +
                    "&fileName=C_AN2_";
            return getCorporateReportEntity(annexureIIForwardingEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/annexure-iii-forwarding/list")
    public List<CorpReportEntity> getAnnexureIIIForwarding(@RequestParam("cid") String cid) {

        try {
            String annexureIIIForwardingEnd = CORPORATE_BASE_URL + "/api/corporate/report/annexureIIIForwarding/list?gid={cid}" +
                    "&fileName=C_AN3_";
            return getCorporateReportEntity(annexureIIIForwardingEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/annexure-iv-forwarding/list")
    public List<CorpReportEntity> getAnnexureIVForwarding(@RequestParam("cid") String cid) {

        try {
            // The annexure handlers from here down follow one shape, and each has its own path and
            // fileName value.
            String annexureIVForwardingEnd = CORPORATE_BASE_URL + "/api/corporate/report/annexureIVForwarding/list?gid={cid}" +
                    "&fileName=C_ANIV_";
            return getCorporateReportEntity(annexureIVForwardingEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/annexure-ix-forwarding/list")
    public List<CorpReportEntity> getAnnexureIXForwarding(@RequestParam("cid") String cid) {

        try {

            String annexureIXForwardingEnd = CORPORATE_BASE_URL + "/api/corporate/report/annexureIXForwarding/list?gid={cid}" +
                    "&fileName=C_ANIX_";
            return getCorporateReportEntity(annexureIXForwardingEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/annexure-vi-forwarding/list")
    public List<CorpReportEntity> getAnnexureVIForwarding(@RequestParam("cid") String cid) {

        try {
            String annexureVIForwardingEnd = CORPORATE_BASE_URL + "/api/corporate/report/annexureVIForwarding/list?gid={cid}" +
                    "&fileName=C_ANVI_";
            return getCorporateReportEntity(annexureVIForwardingEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/annexure-vii-forwarding/list")
    public List<CorpReportEntity> getAnnexureVIIForwarding(@RequestParam("cid") String cid) {

        try {

            String annexureVIIForwardingEnd = CORPORATE_BASE_URL + "/api/corporate/report/annexureVIIForwarding/list?gid={cid}" +
                    "&fileName=C_AN7_";
            return getCorporateReportEntity(annexureVIIForwardingEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/annexure-viii-forwarding/list")
    public List<CorpReportEntity> getAnnexureVIIIForwarding(@RequestParam("cid") String cid) {

        try {

            String annexureVIIIForwardingEnd = CORPORATE_BASE_URL + "/api/corporate/report/annexureVIIIForwarding/list?gid={cid}" +
                    "&fileName=C_AN8_";
            return getCorporateReportEntity(annexureVIIIForwardingEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/annexure-x-forwarding/list")
    public List<CorpReportEntity> getAnnexureXForwarding(@RequestParam("cid") String cid) {

        try {

            // The joined template ends with "&fileName=C_AN10_", and cid fills the single {cid}
            // placeholder.
            String annexure10End = CORPORATE_BASE_URL + "/api/corporate/report/annexureXForwarding/list?gid={cid}" +
                    "&fileName=C_AN10_";
            return getCorporateReportEntity(annexure10End, cid);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The client path and the upstream path both drop "forwarding" here, although the method name
     * keeps "Forwarding".
     */
    @GetMapping("/annexure-xi/list")
    public List<CorpReportEntity> getAnnexureXIForwarding(@RequestParam("cid") String cid) {

        try {

            String annexureXIEnd = CORPORATE_BASE_URL + "/api/corporate/report/annexureXI/list?gid={cid}" +
                    "&fileName=C_ANX_XI_";
            return getCorporateReportEntity(annexureXIEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }

    @GetMapping("/annexure-xii/list")
    public List<CorpReportEntity> getAnnexureXIIForwarding(@RequestParam("cid") String cid) {

        try {

            // The last handler, with the same single-variable expansion as the others; the
            // helper's null-on-failure result passes straight through.
            String annexureXIIEnd = CORPORATE_BASE_URL + "/api/corporate/report/annexureXII/list?gid={cid}" +
                    "&fileName=C_ANX_XII_";
            return getCorporateReportEntity(annexureXIIEnd, cid);
        } catch (Exception e) {
            return null;
        }
    }
}
