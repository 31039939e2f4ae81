// Stand-in for Baidu's map SDK (stubs/, see README): only what the app calls.
package com.baidu.mapapi.search.sug;

import java.util.List;

public class SuggestionResult {
	public static class SuggestionInfo {
		public String key;
		public String city;
	}

	private final List<SuggestionInfo> allSuggestions;

	public SuggestionResult(List<SuggestionInfo> allSuggestions) {
		this.allSuggestions = allSuggestions;
	}

	/** null when nothing matched. */
	public List<SuggestionInfo> getAllSuggestions() {
		return allSuggestions;
	}
}
