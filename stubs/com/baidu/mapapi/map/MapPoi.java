// Stand-in for Baidu's map SDK (stubs/, see README): only what the app calls.
package com.baidu.mapapi.map;

/** A labelled place of the base map; the stand-in's plain map has none. */
public class MapPoi {
}
