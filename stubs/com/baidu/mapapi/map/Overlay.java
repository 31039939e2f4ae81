// Stand-in for Baidu's map SDK (stubs/, see README): only what the app calls.
package com.baidu.mapapi.map;

/** What the map shows: a Marker or a Polyline. */
public abstract class Overlay {
}
