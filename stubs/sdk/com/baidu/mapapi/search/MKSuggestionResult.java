// Stand-in for the Baidu map SDK MKSuggestionResult: result type of a search the stand-in never runs.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
