/* Stand-in for the map SDK's native library: the Java stand-ins do the work, so it is empty. */
