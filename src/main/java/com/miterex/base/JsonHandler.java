package com.miterex.base;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

@Component
public class JsonHandler {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static HttpHeaders setHeader(Map<String, String> values) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.setAll(values);
		return headers;
	}

	public static String convertToJSON(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The raw JSON of a top-level key of a JSON object. */
	public String exposeJsonDataContaines(String key, String json) throws IOException {
		JsonNode node = MAPPER.readTree(json).get(key);
		return node == null ? null : node.toString();
	}

	/** The raw JSON of each of the keys of a JSON object that it holds. */
	public Map<String, String> exposeJsonDataContaines(List<String> keys, String json) throws IOException {
		JsonNode root = MAPPER.readTree(json);
		Map<String, String> values = new LinkedHashMap<>();
		for (String key : keys) {
			if (root.has(key)) {
				values.put(key, root.get(key).toString());
			}
		}
		return values;
	}

	/** A JSON document that was stored as a JSON string, read back as the document itself. */
	public String unwrapJson(String json) throws IOException {
		if (json == null) {
			return null;
		}
		JsonNode node = MAPPER.readTree(json);
		return node.isTextual() ? node.asText() : node.toString();
	}
}
