// TEMP (foundation): stands in for cc.zenrirex.app.util.FileUtil until its owner lands it.
package cc.zenrirex.app.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static File getFilesDirectory(Context context, boolean preferExternal) {
        return context.getFilesDir();
    }

    public static String unZip(File zipFile, File targetDir, boolean deleteZip) {
        return null;
    }

    public static boolean isFileExist(String pathName) {
        return pathName != null && new File(pathName).isFile();
    }
}
