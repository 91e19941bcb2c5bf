/*
 * Starts the Spring Boot gateway and, once the context is refreshed, probes the rules, workflow,
 * corporate and SEBL base URLs with HEAD requests. The first URL found missing stops the process,
 * so the gateway only keeps running when every dependent service answers or the check is turned
 * off by configuration.
 */
package com.miterex;

import com.miterex.util.MarkerUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

@SpringBootApplication
public class GatewayApplication implements ApplicationListener<ContextRefreshedEvent> {
    private static final Logger log = LoggerFactory.getLogger(GatewayApplication.class);

    @Value("${lms.services.module.rules.api.base-url}")
    private String rulesApiUrl;

    @Value("${lms.services.module.workflow.api.base-url}")
    private String workflowApiUrl;

    @Value("${lms.services.module.corporate.api.base-url}")
    private String corporateApiUrl;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String seblApiUrl;

    /**
     * Turns the dependency probe on or off; when false the services are never contacted at
     * startup.
     */
    @Value("${check.other.applications}")
    private boolean checkOtherApplications;


    public static void main(String[] args) throws Exception {
        SpringApplication.run(GatewayApplication.class, args);
    }

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        if (checkOtherApplications) {
            // Checked in this order; the loop stops at the first failure, so later URLs are not
            // probed.
            String[] urls = {rulesApiUrl, workflowApiUrl, corporateApiUrl, seblApiUrl};

            for (String url : urls) {
                if (!isApplicationRunning(url)) {
                    log.error(MarkerUtil.USL_MARKER, "Application cannot be started. Reason: " + url + " is not accessible.");
                    // Exits the JVM with status 1 instead of throwing, so startup ends at once
                    // rather than continuing without a dependency.
                    System.exit(1);
                }
            }
        } else {
            log.error(MarkerUtil.USL_MARKER, "Skipping the check for other applications as per configuration.");
        }
    }

    /**
     * Only a 404 counts as not running. Other client errors are rethrown, and exceptions of other
     * types, such as a server error or an unreachable host, are not caught here, so they also
     * leave onApplicationEvent.
     */
    private boolean isApplicationRunning(String url) {
        try {
            RestTemplate restTemplate = new RestTemplate();
            restTemplate.headForHeaders(url); // Use HTTP HEAD request to check if the endpoint exists
            return true;
        } catch (HttpClientErrorException e) {
            if (e.getStatusCode() == HttpStatus.NOT_FOUND) {
                return false;
            } else {
                throw e;
            }
        }
    }
}
