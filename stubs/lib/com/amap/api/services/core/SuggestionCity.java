// Stand-in for AMap search SDK's SuggestionCity: a type only, the callers read no member of it.
package com.amap.api.services.core;

public class SuggestionCity {
}
