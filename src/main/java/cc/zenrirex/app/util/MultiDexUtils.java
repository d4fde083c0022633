/*
 * Lists the class names packed into the app's secondary dex files and, optionally, which of them
 * the app's class loader has already loaded. getSourcePaths builds an ordered path list: the APK
 * at sourceDir first, then the extracted secondary zips numbered 2 up to the count stored in the
 * multidex shared preferences. getExternalDexClasses drops the first path and opens each remaining
 * file with DexFile to collect its entry names. getLoadedExternalDexClasses filters those names
 * through ClassLoader.findLoadedClass and returns them as resource-style paths.
 */
package cc.zenrirex.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class MultiDexUtils {
    private static final String EXTRACTED_NAME_EXT = ".classes";
    private static final String EXTRACTED_SUFFIX = ".zip";
    private static final String KEY_DEX_NUMBER = "dex.number";
    private static final String PREFS_FILE = "multidex.version";
    private static final String SECONDARY_FOLDER_NAME = "code_cache" + File.separator + "secondary-dexes";

    private SharedPreferences getMultiDexPreferences(Context context) {
        // Below Honeycomb MODE_PRIVATE is used; from Honeycomb on MODE_MULTI_PROCESS makes reads
        // pick up values that another process wrote to the file.
        return context.getSharedPreferences(PREFS_FILE, Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
    }

    public List<String> getExternalDexClasses(Context context) throws PackageManager.NameNotFoundException, IOException {
        List<String> sourcePathList = getSourcePaths(context);
        // A list holding only the APK means no secondary dex files, and the result is null rather
        // than an empty list, so callers must check for null.
        if (sourcePathList.size() <= 1) {
            return null;
        }
        // Removes sourceDir, the APK, so only the extracted secondary files are scanned.
        sourcePathList.remove(0);
        List<String> allClasses = new ArrayList();
        Iterator it = sourcePathList.iterator();
        while (it.hasNext()) {
            String sourcePath = (String) it.next();
            try {
                DexFile dex;
                // Extracted .zip files go through loadDex with an optimized output file at
                // "<path>.tmp"; other paths are opened directly as a DexFile.
                if (sourcePath.endsWith(EXTRACTED_SUFFIX)) {
                    dex = DexFile.loadDex(sourcePath, sourcePath + ".tmp", 0);
                } else {
                    dex = new DexFile(sourcePath);
                }
                Enumeration<String> classesInDex = dex.entries();
                while (classesInDex.hasMoreElements()) {
                    allClasses.add(classesInDex.nextElement());
                }
                dex.close();
            } catch (IOException e) {
                // The first file that fails ends the whole scan, and the new exception carries
                // only the path.
                throw new IOException("Error at loading dex file '" + sourcePath + "'");
            }
        }
        return allClasses;
    }

    public List<String> getLoadedExternalDexClasses(Context context) {
        try {
            List<String> dexClasses = getExternalDexClasses(context);
            if (!(dexClasses == null || dexClasses.isEmpty())) {
                ArrayList<String> loadedClasses = new ArrayList<>();
                // findLoadedClass is protected on ClassLoader, so it is reached by reflection with
                // setAccessible; it returns a class only if this loader has already loaded it, and
                // it does not load anything itself.
                Method findLoadedClass = ClassLoader.class.getDeclaredMethod("findLoadedClass", new Class[]{String.class});
                findLoadedClass.setAccessible(true);
                ClassLoader classLoader = context.getClassLoader();
                for (String str : dexClasses) {
                    if (findLoadedClass.invoke(classLoader, new Object[]{str}) != null) {
                        // In the regex "$" matches the end of the string, so ".class" is appended:
                        // "a.b.C" becomes "a/b/C.class".
                        loadedClasses.add(str.replaceAll("\\.", "/").replaceAll("$", ".class"));
                    }
                }
                return loadedClasses;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<String> getSourcePaths(Context context) throws PackageManager.NameNotFoundException, IOException {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        File sourceApk = new File(applicationInfo.sourceDir);
        File dexDir = new File(applicationInfo.dataDir, SECONDARY_FOLDER_NAME);
        List<String> sourcePaths = new ArrayList();
        sourcePaths.add(applicationInfo.sourceDir);
        String extractedFilePrefix = sourceApk.getName() + EXTRACTED_NAME_EXT;
        // When the key is absent the default of 1 makes the loop below run zero times, so the list
        // holds only the APK.
        int totalDexNumber = getMultiDexPreferences(context).getInt(KEY_DEX_NUMBER, 1);
        for (int secondaryNumber = 2; secondaryNumber <= totalDexNumber; secondaryNumber++) {
            // For example, sourceDir ".../base.apk" and number 2 give "base.apk.classes2.zip"
            // inside dataDir/code_cache/secondary-dexes; a missing file throws instead of being
            // skipped.
            String extractedFileName = extractedFilePrefix + secondaryNumber + EXTRACTED_SUFFIX;
            File extractedFile = new File(dexDir, extractedFileName);
            if (extractedFile.isFile()) {
                sourcePaths.add(extractedFile.getAbsolutePath());
            } else {
                throw new IOException("Missing extracted secondary dex file '" + extractedFile.getPath() + "'");
            }
        }
        return sourcePaths;
    }
}
