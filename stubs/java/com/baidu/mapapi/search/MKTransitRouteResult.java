package com.baidu.mapapi.search;

/*
 * Stand-in for the map SDK's MKTransitRouteResult: a search result the app's listener receives but never
 * reads; the stand-in search never produces one.
 */
public class MKTransitRouteResult {
}
