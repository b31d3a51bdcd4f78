package com.baidu.mapapi.map;

/*
 * Stand-in for the map SDK's Overlay: the base of what a MapView keeps in getOverlays().
 */
public class Overlay {
}
