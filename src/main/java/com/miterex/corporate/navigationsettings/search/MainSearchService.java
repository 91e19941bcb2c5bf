/*
 * Passes a search request straight to MainSearchRepository and returns its result unchanged,
 * including null when the repository's search fails.
 */
package com.miterex.corporate.navigationsettings.search;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class MainSearchService {

    private final MainSearchRepository searchRepository;

    public List<ResponseSearchModal> getSearchData(RequestSearchModal searchModal) {

        return searchRepository.getSearchData(searchModal);
    }
}
