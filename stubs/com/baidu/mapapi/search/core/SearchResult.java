// Stand-in for the Baidu search SDK's SearchResult: the outcome of a route search.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public ERRORNO error;

	public enum ERRORNO {
		NO_ERROR,
		/** The start or end is ambiguous (the straight-line stand-in never answers this). */
		AMBIGUOUS_ROURE_ADDR
	}
}
