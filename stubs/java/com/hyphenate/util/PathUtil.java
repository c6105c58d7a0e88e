// Stand-in for the Easemob SDK (com.hyphenate.util.PathUtil): files go to the app's temp directory.
package com.hyphenate.util;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() { return instance; }

    public File getImagePath() { return new File(System.getProperty("java.io.tmpdir")); }
}
