/*
 * Static helpers for the app's files on Android: fixed picture paths under the public DCIM folder,
 * per-feature folders under one app files root, recursive create/copy/move/delete, media helpers
 * for EXIF, watermarks, thumbnails and song metadata, zip extraction, and checks on cached spine
 * assets. The folder getters all start from getFilesDirectory, which prefers <external
 * storage>/Android/data/<package>/files when storage is mounted and write permission is granted,
 * else the internal files folder. The path-taking file operations first turn backslashes into
 * slashes with separatorReplace and validate through getFile or getFolder. Moves are a copy
 * followed by a delete, so an exception from the copy leaves the source in place. Many methods log
 * exceptions and return null, "" or nothing instead of throwing.
 */
package cc.zenrirex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.video.Song;
import cc.zenrirex.core.common.utils.MyMediaScanner;

import com.nostra13.universalimageloader.utils.L;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    /**
     * Public, non-final and evaluated once when the class loads; it ends with "/" so file names
     * can be appended directly, as FILE_TEMP, FILE_CROP and getFileTakePicture do.
     */
    public static String FILE_Picture = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/ZenriRex/";
    /**
     * Gallery camera folder that copyFileToGallery copies into and then hands to the media
     * scanner.
     */
    public static String FILE_CAMERA = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
    public static String FILE_TEMP = FILE_Picture + "temp.jpg";
    public static String FILE_CROP = FILE_Picture + "crop.jpg";
    /** Folder of the camera's shots before they are edited. */
    public static String DIR_TEMP = FILE_Picture + "temp/";
    /**
     * Permission checked by hasExternalStoragePermission, which getFilesDirectory requires before
     * it uses external storage.
     */
    private final static String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Writes the current time into the DateTime tag in EXIF's "yyyy:MM:dd HH:mm:ss" form. An
     * IOException is only logged.
     */
    public static void savePicExif(Context context, String url) {
        try {
            ExifInterface exifInterface = new ExifInterface(url);
            // Locale.US keeps the digits and separators in plain ASCII whatever the device locale
            // is.
            exifInterface.setAttribute(ExifInterface.TAG_DATETIME,new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date()));
            // The tag change only reaches the image file when saveAttributes rewrites its
            // metadata.
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes tag into a ".meta" file in directory, replacing older content. An error is only
     * logged.
     */
    public static void createVerTag(final File directory, final String tag) {
        try {
            // Create token.
            final File fileToken = new File(directory, ".meta");
            // The returned flag is not checked; FileWriter below creates or truncates the file
            // either way, so an existing .meta ends up holding only the new tag.
            fileToken.createNewFile();

            // Write token.
            final FileWriter writer = new FileWriter(fileToken);
            try {
                writer.write(tag);
                writer.flush();
            } finally {
                writer.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount or a removed card gives false.
     */
    public static boolean checkSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Resolves a media content Uri to a File by reading the "_data" column of the first row; null
     * when the query returns no rows. getColumnIndexOrThrow throws IllegalArgumentException when
     * the provider has no such column, and the finally block closes the cursor on every path.
     */
    public static File convertImageUriToFile(Uri uri, Activity activity) {
        Cursor cursor = null;
        try {
            String[] projection = {"_data", "_id", "orientation"};
            cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            int dataColumn = cursor.getColumnIndexOrThrow("_data");
            int orientationColumn = cursor.getColumnIndexOrThrow("orientation");
            if (cursor.moveToFirst()) {
                cursor.getString(orientationColumn);
                return new File(cursor.getString(dataColumn));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // 得到文件的扩展名
    public static String getExtensionName(String filename)
            throws FileNotFoundException {
        // Returns the text after the last dot, e.g. "a.tar.gz" gives "gz". When there is no dot or
        // the dot is the last character, the input comes back unchanged: "readme" gives "readme",
        // "file." gives "file.", and null or "" are returned as is.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * Free space on the external storage root in whole MiB, rounded down by integer division. Both
     * factors are long, so the product cannot overflow int; e.g. 262144 free blocks of 4096 bytes
     * give 1073741824 bytes, which is 1024.
     */
    public static long getAvailaleSize() {
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        @SuppressWarnings("deprecation")
        long blockSize = stat.getBlockSize();
        @SuppressWarnings("deprecation")
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize / 1024/1024;
    }

    /**
     * Always yields a new empty file: an existing file is deleted, an existing folder is removed
     * with all its contents, then createFile(File) makes the parents and the file. Unlike
     * createFile(String), existing content is never kept.
     */
    public static File createNewFile(final String representedFileAbsolutePath)
            throws Exception {

        final String pathToFile = separatorReplace(representedFileAbsolutePath);

        final File representedFile = new File(pathToFile);

        if (representedFile.isFile()) {
            deleteFile(pathToFile);
        } else if (representedFile.isDirectory()) {
            deleteFolder(pathToFile);
        }

        return createFile(representedFile);

    }

    /**
     * Leaves an empty folder at the path by removing an existing folder recursively, or a file of
     * the same name, before mkdirs; the mkdirs result is not checked.
     */
    public static void createNewFolder(final String representedFolderAbsolutePath)
            throws Exception {

        final String pathToFolder = separatorReplace(representedFolderAbsolutePath);

        final File representedFolder = new File(pathToFolder);

        if (representedFolder.isDirectory()) {
            deleteFolder(pathToFolder);
        } else if (representedFolder.isFile()) {
            deleteFile(pathToFolder);
        }

        representedFolder.mkdirs();
    }

    /**
     * File.createNewFile returns false when anything already exists at the path, which makes this
     * throw, so callers clear the path first when it may be taken.
     */
    public static File createFile(final File representedFile) throws Exception {

        createParentFolder(representedFile);

        if (representedFile.createNewFile()) {
            return representedFile;
        } else {
            throw new Exception("create file failure!");
        }
    }

    /**
     * Keeps an existing regular file untouched and returns it; only a folder at the path is
     * removed and replaced by a new empty file.
     */
    public static File createFile(final String r)
            throws Exception {

        final String pathToFile = separatorReplace(r);

        final File representedFile = new File(pathToFile);

        if (representedFile.isFile()) {
            return representedFile;
        } else if (representedFile.isDirectory()) {
            deleteFolder(pathToFile);
        }

        return createFile(representedFile);

    }

    /**
     * Creates the folder if needed but not the file itself; the returned File may not exist on
     * disk.
     */
    public static File createFile(String folderPath, String fileName) {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folderPath, fileName);
    }

    /**
     * Does nothing when the folder already exists, so its contents stay, unlike createNewFolder; a
     * file at the path is deleted so the folder can take its place. A failed mkdirs is not
     * reported.
     */
    public static void createFolder(final String folderRegEx)
            throws Exception {

        final String pathToFolder = separatorReplace(folderRegEx);
        final File folder = new File(pathToFolder);

        if (folder.isDirectory()) {
            return;
        } else if (folder.isFile()) {
            deleteFile(pathToFolder);
        }

        folder.mkdirs();
    }

    private static void createParentFolder(final File representedFile)
            throws Exception {
        // The parent is created together with all missing ancestors, and a failure to make it
        // surfaces as an Exception instead of the later createNewFile failing.
        final File parentFile = representedFile.getParentFile();
        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                throw new Exception(
                        "create parent directory failure!");
            }
        }
    }

    /**
     * Deletes regular files directly inside the folder whose names start with the first criterion
     * and end with the second; subfolders are not searched. For ("/x", "IMG_", ".jpg") it removes
     * /x/IMG_1.jpg but leaves /x/a.jpg and /x/sub/IMG_2.jpg. A failed delete throws and stops the
     * loop, leaving later matches in place.
     */
    public static void deleteFile(final String folderAbsolutePath,
                                  final String filterCriteria1, final String filterCriteria2) throws Exception {
        final String pathToFolder = separatorReplace(folderAbsolutePath);
        final File representedFolder = getFolder(pathToFolder);
        final File[] files = representedFolder.listFiles();
        for (File f : files) {
            if (f.isFile()) {
                String filename = f.getName();
                boolean prefixMatches = filename.startsWith(filterCriteria1);
                boolean suffixMatches = filename.endsWith(filterCriteria2);

                if (prefixMatches && suffixMatches) {
                    deleteFile(f.getAbsolutePath());
                }
            }
        }
    }

    /**
     * getFile throws FileNotFoundException when the path is missing or is a folder; a delete that
     * File.delete reports as failed throws a plain Exception.
     */
    public static void deleteFile(final String relativePathToFile)
            throws Exception {
        final String pathToFile = separatorReplace(relativePathToFile);
        final File representedFile = getFile(pathToFile);
        if (!representedFile.delete()) {
            throw new Exception(
                    "delete file failure");
        }
    }

    /**
     * Removes a tree depth-first: children go before their parent because File.delete cannot
     * remove a folder that still has entries. The final delete's result is not checked, and
     * entries that are neither files nor folders are skipped.
     */
    public static void deleteFolder(final String folderAbsolutePath)
            throws Exception {
        final String pathToFolder = separatorReplace(folderAbsolutePath);
        final File representedFolder = getFolder(pathToFolder);
        final File[] files = representedFolder.listFiles();
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFolder(f.getAbsolutePath());
            } else if (f.isFile()) {
                deleteFile(f.getAbsolutePath());
            }
        }

        representedFolder.delete();
    }


    /**
     * Copies the file into FILE_CAMERA under the same name, overwriting any file there, then
     * passes the new path and its extension (e.g. "jpg" for IMG_1.jpg) to MyMediaScanner. A copy
     * failure is only logged and the scan call still runs; a missing source does nothing.
     */
    public static void copyFileToGallery(Context context, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            try {
                createFolder(FILE_CAMERA);
                copyAndReplaceFile(filePath, FILE_CAMERA + file.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new MyMediaScanner(context).scan(FILE_CAMERA + file.getName(), MimeTypeMap.getFileExtensionFromUrl(FILE_CAMERA + file.getName()));
        }
    }

    /**
     * Merges the source tree into the target: missing folders are created, new files are copied,
     * and files already present in the target keep their content because copyAndNotReplaceFile
     * skips them.
     */
    public static void copyAndMergerFolder(final String sourceFolderRegEx,
                                           final String targetFolderRegEx) throws Exception {

        final String sourcePath = separatorReplace(sourceFolderRegEx);
        final String targetPath = separatorReplace(targetFolderRegEx);

        final File sourceFolder = getFolder(sourcePath);

        createFolder(targetPath);

        for (File f : sourceFolder.listFiles()) {

            String path = f.getAbsolutePath();
            // The child path is built from the normalized target plus the source entry's name, so
            // the recursion mirrors the source layout under the target.
            String tempPath = targetPath + File.separator + f.getName();

            if (f.isFile()) {
                copyAndNotReplaceFile(path, tempPath);
            } else if (f.isDirectory()) {
                copyAndMergerFolder(path, tempPath);
            }

        }

    }

    /**
     * Throws when the source is not a regular file; returns without copying when the target
     * already exists as a file.
     */
    public static void copyAndNotReplaceFile(final String sourcePathToFile,
                                             final String targetPathToFile) throws Exception {

        final File sourceFile = new File(
                separatorReplace(sourcePathToFile));
        final File targetFile = new File(
                separatorReplace(targetPathToFile));

        if (sourceFile.isFile() == false) {
            throw new Exception(
                    "source file not found!");
        }
        if (targetFile.isFile() == true) {
            return;
        }

        copyFile(separatorReplace(sourcePathToFile),
                separatorReplace(targetPathToFile));
    }

    /**
     * Overwrites the target through copyFile; the target's parent folder must already exist, since
     * FileOutputStream does not create folders and copyFile turns that IOException into a
     * RuntimeException.
     */
    public static void copyAndReplaceFile(final String sourcePathToFile,
                                          final String targetPathToFile) throws Exception {

        final String pathToSourceFile = separatorReplace(sourcePathToFile);

        if (new File(pathToSourceFile).isFile()) {
            copyFile(pathToSourceFile,
                    separatorReplace(targetPathToFile));
        } else {
            throw new Exception("source file not found!");
        }

    }

    /**
     * Produces an exact mirror: createNewFolder first empties the target, so anything there that
     * the source lacks is removed, then every file is copied with replacement.
     */
    public static void copyAndReplaceFolder(final String sourceFolder,
                                            final String targetFolder)
            throws Exception {

        final String fSourcePath = separatorReplace(sourceFolder);
        final String fTargetPath = separatorReplace(targetFolder);

        final File representedSourceFolder = getFolder(fSourcePath);

        createNewFolder(fTargetPath);

        for (File f : representedSourceFolder.listFiles()) {

            String path = f.getAbsolutePath();
            String tempPath = fTargetPath + File.separator
                    + f.getName();

            if (f.isFile()) {
                copyAndReplaceFile(path, tempPath);
            } else if (f.isDirectory()) {
                copyAndReplaceFolder(path, tempPath);
            }

        }

    }

    /**
     * Copies in 1 KB chunks, and FileOutputStream creates or truncates the target. An IOException
     * is logged and rethrown unchecked.
     */
    private static void copyFile(String sourcePath, String targetPath) {
        // The try-with-resources block closes both streams even when a read or write throws.
        try (InputStream fosfrom = new FileInputStream(sourcePath);
             OutputStream fosto = new FileOutputStream(targetPath)) {
            byte bt[] = new byte[1024];
            int c;
            // read returns -1 at end of stream, which ends the loop; the buffer is never empty, so
            // a blocking read returns at least one byte before that.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    /**
     * Copies with merge and then deletes the whole source tree; files that already existed in the
     * target keep their content, while the source versions are removed.
     */
    public static void moveAndMergerFolder(final String sourceFolderRegEx,
                                           final String targetFolderRegEx) throws Exception {

        final String pathToSourceFolder = separatorReplace(sourceFolderRegEx);
        final String pathToTargetFolder = separatorReplace(targetFolderRegEx);

        copyAndMergerFolder(pathToSourceFolder, pathToTargetFolder);

        deleteFolder(pathToSourceFolder);

    }

    /**
     * Runs the delete even when copyAndNotReplaceFile skipped the copy because the target already
     * existed.
     */
    public static void moveAndNotReplaceFile(final String pathToSourceFile,
                                             final String pathToTargetFile) throws Exception {

        final String fSourcePath = separatorReplace(pathToSourceFile);
        final String fTargetPath = separatorReplace(pathToTargetFile);

        copyAndNotReplaceFile(fSourcePath, fTargetPath);

        deleteFile(fSourcePath);

    }

    /**
     * If the copy throws, for a missing source or an I/O error, the delete is never reached and
     * the source stays.
     */
    public static void moveAndReplaceFile(final String pathToSourceFile,
                                          final String pathToTargetFile) throws Exception {

        final String fSourcePath = separatorReplace(pathToSourceFile);
        final String fTargetPath = separatorReplace(pathToTargetFile);

        copyAndReplaceFile(fSourcePath, fTargetPath);

        deleteFile(fSourcePath);

    }

    /**
     * The target is emptied and rebuilt from the source, then the source tree is deleted.
     */
    public static void moveAndReplaceFolder(final String folderPathA,
                                            final String targetPathB) throws Exception {

        final String fSourcePath = separatorReplace(folderPathA);
        final String fTargetPath = separatorReplace(targetPathB);

        copyAndReplaceFolder(fSourcePath, fTargetPath);

        deleteFolder(fSourcePath);

    }

    /**
     * Depth-first search for the first regular file with exactly this name; a subfolder is
     * searched completely before later entries of its parent. Which match wins among several
     * depends on listFiles order, which is not sorted. Returns null when nothing matches.
     */
    public static File searchFile(final String absolutePathToFolder,
                                  final String fileName) throws FileNotFoundException {

        final String pathToFolder = separatorReplace(absolutePathToFolder);
        final File representedFolder = getFolder(pathToFolder);

        File targetFile = null;

        for (File f : representedFolder.listFiles()) {

            if (f.isDirectory()) {

                targetFile = searchFile(f.getAbsolutePath(), fileName);

                if (targetFile != null) {
                    break;
                }

            } else if (f.isFile()) {
                String filename = f.getName();
                if (filename.equals(fileName)) {
                    targetFile = f;
                    break;
                }
            }
        }

        return targetFile;
    }

    /**
     * Accepts only regular files; a missing path or a folder throws FileNotFoundException.
     */
    public static File getFile(String r) throws FileNotFoundException {

        final String pathToFile = separatorReplace(r);
        final File representedFile = new File(pathToFile);

        if (representedFile.isFile()) {
            return representedFile;
        } else {
            throw new FileNotFoundException("file not found!");
        }

    }

    public static long getFileSize(final String relativePathToFile)
            throws FileNotFoundException {

        final String pathToFile = separatorReplace(relativePathToFile);

        // Size in bytes.
        return getFile(pathToFile).length();
    }

    public static Date getFileLastModified(final String relativePathToFile)
            throws FileNotFoundException {

        final String pathToFile = separatorReplace(relativePathToFile);

        final File representedFile = getFile(pathToFile);

        return new Date(representedFile.lastModified());
    }


    /**
     * Returns the part after the last dot: "a.tar.gz" gives "gz" and ".hidden" gives "hidden".
     * split drops trailing empty strings, so "file." yields ["file"], which like "readme" returns
     * "unknownType".
     */
    public static String getFileType(final String relativePathToFile)
            throws FileNotFoundException {
        final String pathToFile = separatorReplace(relativePathToFile);
        final File representedFile = getFile(pathToFile);
        String[] name = representedFile.getName().split("\\.");
        if (name.length < 2) {
            return "unknownType";
        }
        return name[name.length - 1];
    }

    /**
     * Accepts only folders; a missing path or a regular file throws FileNotFoundException.
     */
    public static File getFolder(String r)
            throws FileNotFoundException {
        final String pathToFolder = separatorReplace(r);

        final File representedFolder = new File(pathToFolder);

        if (representedFolder.isDirectory()) {
            return representedFolder;
        } else {
            throw new FileNotFoundException(
                    "folder not found!");
        }
    }

    /**
     * Sum in bytes of every regular file below the folder, recursing into subfolders; the folder
     * entries themselves add nothing.
     */
    public static long getFolderSize(final String absolutePathToFolder)
            throws FileNotFoundException {

        final String pathToFolder = separatorReplace(absolutePathToFolder);
        final File representedFolder = getFolder(pathToFolder);

        long folderSize = 0;

        for (File f : representedFolder.listFiles()) {

            if (f.isDirectory()) {
                folderSize += getFolderSize(f.getAbsolutePath());
            } else if (f.isFile()) {
                folderSize += f.length();
            }

        }

        return folderSize;
    }

    public static Date getFolderLastModified(
            final String absolutePathToFolder) throws FileNotFoundException {
        final String pathToFolder = separatorReplace(absolutePathToFolder);

        final File representedFolder = getFolder(pathToFolder);

        return new Date(representedFolder.lastModified());
    }

    /**
     * Turns every backslash into a slash, so "a\\b/c" becomes "a/b/c". A null path throws
     * NullPointerException, which then comes out of every method that normalizes its path first.
     */
    public static String separatorReplace(final String pathToFolderOrFile) {

        return pathToFolderOrFile.replace(
                "\\", "/");
    }

    /**
     * Same total as getFolderSize but takes a File without validating it; anything that is not a
     * regular file is treated as a folder and recursed into. The argument must be a listable
     * folder, because listFiles returns null for anything else.
     */
    public static long folderSize(File directory) {
        long length = 0;
        for (File file : directory.listFiles()) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length;
    }

    //缓存图片
    public static String getImageFile(Context context) {
        // "image" subfolder of the app files root, created on first use; null when it cannot be
        // created.
        File root = getFilesDirectory(context, true);
        File image = new File(root, "image");
        if (!image.exists()) {
            if (!image.mkdirs()) {
                return null;
            }
        }
        return image.getAbsolutePath();
    }

    //相机的UI
    public static String getCameraThemeFile(Context context) {
        // "cameraTheme" subfolder of the app files root, created on first use; null when mkdirs
        // fails.
        File root = getFilesDirectory(context, true);
        File cameraTheme = new File(root, "cameraTheme");
        if (!cameraTheme.exists()) {
            if (!cameraTheme.mkdirs()) {
                return null;
            }
        }
        return cameraTheme.getAbsolutePath();
    }


    //缓存贴纸
    public static String getStickerFile(Context context) {
        // "sticker" subfolder of the app files root, created on first use; null when mkdirs fails.
        File root = getFilesDirectory(context, true);
        File folder = new File(root, "sticker");
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                return null;
            }
        }
        return folder.getAbsolutePath();
    }

    //缓存音乐
    /** Where the downloaded splash image is kept. */
    public static String getSplish(Context context) {
        // Only builds the path; the file is not created or checked here.
        return new File(getFilesDirectory(context, true), "splash.jpg").getAbsolutePath();
    }

    /** Where the downloaded splash video is kept. */
    public static String getSplishVideo(Context context) {
        // Only builds the path in the same root as the splash image; nothing is created.
        return new File(getFilesDirectory(context, true), "splash.mp4").getAbsolutePath();
    }

    public static String getMusicFile(Context context) {
        // "music" subfolder of the app files root, created on first use; null when mkdirs fails.
        // It differs from getFilePath, which asks Context for an external "music" folder.
        File root = getFilesDirectory(context, true);
        File music = new File(root, "music");
        if (!music.exists()) {
            if (!music.mkdirs()) {
                return null;
            }
        }
        return music.getAbsolutePath();
    }

    //缓存apk文件
    public static String getAPKFile(Context context) {
        // "apk" subfolder of the app files root; unlike the sibling getters it returns "" rather
        // than null when it cannot be created.
        File root = getFilesDirectory(context, true);
        File apk = new File(root, "apk");
        if (!apk.exists()) {
            if (!apk.mkdirs()) {
                return "";
            }
        }
        return apk.getAbsolutePath();
    }


    public static boolean hasExternalStoragePermission(Context context) {
        // checkCallingOrSelfPermission checks the permission for this app or for a process calling
        // into it through IPC.
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds <external root>/Android/data/<package>/files by hand and creates it; a null return
     * after the log tells getFilesDirectory to fall back to internal storage.
     */
    private static File getExternalFilesDir(Context context) {
        File dataFile = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File externalCacheDir = new File(new File(dataFile, context.getPackageName()), "files");
        if (!externalCacheDir.exists()) {
            if (!externalCacheDir.mkdirs()) {
                L.w("Unable to create external cache directory");
                return null;
            }
        }
        return externalCacheDir;
    }

    /**
     * Draws the watermark into src itself and returns that same object, so src must be a mutable
     * bitmap for the Canvas. The watermark sits at the top-right corner with an 8 dp margin: at
     * density 3 that is 24 px from the top and from the right edge.
     */
    public static Bitmap addWaterMark(Bitmap src, Context context) {
        if (src == null) {
            return null;
        }

        float density = context.getResources().getDisplayMetrics().density;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Equal inDensity and inTargetDensity stop BitmapFactory from scaling the resource for the
        // screen density, so the watermark is decoded at its native pixel size before the matrix
        // below scales it.
        options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        options.inDensity = context.getResources().getDisplayMetrics().densityDpi;
        Bitmap watermarkBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_watermark, options);

        Matrix m = new Matrix();
        // Scale grows with the source width but never drops below 1: a 1500 px wide source gives
        // 1500 / 750 * 0.7 = 1.4, while a 750 px source gives 0.7, clamped to 1.0. Enlargement
        // starts only above about 1071 px.
        float scale = Math.max((float) src.getWidth() / (float) 750 * 0.70f, 1.0f);
        m.setScale(scale, scale);
        // Filtering set to true smooths the scaled copy, which replaces the decoded bitmap.
        watermarkBitmap = Bitmap.createBitmap(watermarkBitmap, 0, 0, watermarkBitmap.getWidth(), watermarkBitmap.getHeight(), m, true);

        int w = src.getWidth();
        Canvas canvas = new Canvas(src);
        // x is the source width minus the margin minus the scaled watermark width, which
        // right-aligns the mark; y is the margin alone.
        canvas.drawBitmap(watermarkBitmap, w - 8 * density - watermarkBitmap.getWidth(), 8 * density, new Paint());

        return src;
    }

    /**
     * Chooses the root that the folder getters build on, in order: the external
     * Android/data/<package>/files folder when preferExternal is set, storage is mounted and write
     * permission is granted; otherwise Context.getFilesDir; and when that is null, a path
     * assembled as /data/data/<package>/files/.
     */
    public static File getFilesDirectory(Context context, boolean preferExternal) {
        File appFilesDir = null;
        String externalStorageState;
        try {
            // If getExternalStorageState throws either of the caught errors, the state becomes "",
            // which never equals MEDIA_MOUNTED, so the external branch is skipped.
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) { // (sh)it happens
            externalStorageState = "";
        } catch (IncompatibleClassChangeError e) { // (sh)it happens
            externalStorageState = "";
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState) && hasExternalStoragePermission(context)) {
            appFilesDir = getExternalFilesDir(context);
        }
        if (appFilesDir == null) {
            appFilesDir = context.getFilesDir();
        }
        if (appFilesDir == null) {
            String filesPath = "/data/data/" + context.getPackageName() + "/files/";
            L.w("Can't define system cache directory! '%s' will be used.", filesPath);
            appFilesDir = new File(filesPath);
        }
        return appFilesDir;
    }

    /**
     * Returns the application's external cache directory. On older Android versions the directory
     * <i>("/Android/data/[app_package_name]/cache")</i> is built under the external storage root and created.
     *
     * @param context Application context
     * @return Cache {@link File directory}.
     */
    public static File getExternalCacheDir(Context context) {
        if (hasExternalCacheDir()) {
            return context.getExternalCacheDir();
        }
        // Before Froyo we need to construct the external cache dir ourselves
        final String dataDir = "/Android/data/" + context.getPackageName() + "/cache/";
        // createFile(String, String) makes the cache folder and its missing parents under the
        // external storage root.
        return createFile(Environment.getExternalStorageDirectory().getPath() + dataDir, "");
    }

    public static boolean hasExternalCacheDir() {
        // API level 8 is the first where Context.getExternalCacheDir is used directly.
        return Build.VERSION.SDK_INT >= 8;
    }

    public static String getFileTakePicture() {
        try {
            // Makes sure the picture folder exists; a failure is logged and the path is still
            // returned.
            FileUtil.createFolder(FileUtil.FILE_Picture);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a name is made, no file: "IMG_" plus the current millisecond count plus ".jpg", so
        // two calls in the same millisecond return the same path.
        return FileUtil.FILE_Picture +
                "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 读取raw资源内容
     *
     * @param context
     * @param resourceId
     * @return
     */
    public static String readRawResource(Context context, int resourceId) {
        // The whole resource is read into memory and decoded with the platform default charset; on
        // an IOException the result is null.
        InputStream inputStream = null;
        String content = null;
        try {
            inputStream = context.getResources().openRawResource(resourceId);
            if (inputStream != null) {
                byte[] buffer = new byte[1024];
                int len = -1;
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                //关闭输入流
                inputStream.close();
                //关闭输出流
                outStream.close();
                content = new String(outStream.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * Copies the stream into fileName only when that file does not exist yet, so an existing file
     * is never overwritten. The parent folder must exist; a FileNotFoundException or IOException
     * is only logged.
     */
    public static void readInputStream(String fileName, InputStream inputStream) {
        FileOutputStream fos = null;
        File desFile = new File(fileName);
        try {
            if (desFile.exists() == false) {
                fos = new FileOutputStream(desFile);

                byte[] buffer = new byte[1024];//读取字节
                int lenght = 0;
                while ((lenght = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, lenght);
                }

                fos.flush();
                //关闭输出流
                fos.close();
                //关闭输入流
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Existence is checked before openRawResource, so the resource is opened only when the copy is
     * actually needed; storagePath must already be a folder.
     */
    public static void copyFilesFromRaw(Context context, int id, String fileName, String storagePath) {
        File file = new File(storagePath + File.separator + fileName);
        if (file.exists() == false) {
            InputStream inputStream = context.getResources().openRawResource(id);
            readInputStream(file.getAbsolutePath(), inputStream);
        }
    }

    /**
     * Returns at once unless zipPath is an existing regular file. Extraction runs on a new
     * background thread and deletes the zip when it succeeds; the caller gets no signal when it
     * ends, and the folder name from unZip is discarded.
     */
    public static void releaseZip(String zipPath, final String releasePath) {
        File folderFile = new File(zipPath);
        if (!folderFile.exists()) {
            return;
        }
        if (!folderFile.isFile()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // folderFile is captured by the anonymous Runnable, which Java allows because it
                // is never reassigned.
                FileUtil.unZip(folderFile, new File(releasePath), true);
            }
        }).start();
    }

    /**
     * Writes the bitmap as PNG, which is lossless, so the quality value 100 has no effect. An old
     * file is deleted first and the parent folder must exist; errors are only logged.
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts every entry below targetDir, or next to the zip when targetDir is null, and returns
     * the name of the first directory entry seen, e.g. "assets/". It returns null when the zip has
     * no directory entries, when the target folder cannot be created, or when opening the zip
     * fails.
     */
    public static String unZip(File zipFile, File targetDir, boolean deleteZip) {
        int BUFFEREDSIZE = 1024;
        String result = null;// 解压后的文件夹名称
        if (targetDir == null) {
            targetDir = zipFile.getParentFile();
        }
        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                return result;
            }
        }
        byte[] buffer = new byte[BUFFEREDSIZE];
        try {
            FileInputStream fis = new FileInputStream(zipFile);
            ZipInputStream Zin = new ZipInputStream(
                    new BufferedInputStream(fis));// 输入源zip路径
            // Data is read through this buffered wrapper of Zin; at the end of the current entry
            // it returns -1, which ends the copy loop for that entry.
            BufferedInputStream Bin = new BufferedInputStream(Zin);
            String Parent = targetDir.getAbsolutePath(); // 输出路径（文件夹目录）
            // The canonical root ends with a separator so that a sibling such as /data/out2 does
            // not pass the prefix test for /data/out.
            String targetRoot = targetDir.getCanonicalPath() + File.separator;
            File Fout = null;
            BufferedOutputStream Bout = null;
            ZipEntry entry;
            try {
                while ((entry = Zin.getNextEntry()) != null) {
                    String strEntry = entry.getName();
                    if (entry.isDirectory()) {
                        if (result == null) {
                            result = entry.getName();
                        }
                        Fout = new File(targetDir, entry.getName());
                        // skip entries that would land outside the target folder
                        if (!Fout.getCanonicalPath().startsWith(targetRoot)) {
                            continue;
                        }
                        Fout.mkdirs();
                        continue;
                    }
                    Fout = new File(Parent, strEntry);
                    // skip entries that would land outside the target folder
                    if (!Fout.getCanonicalPath().startsWith(targetRoot)) {
                        continue;
                    }
                    File fileParent = Fout.getParentFile();
                    if (!fileParent.exists()) {
                        // Parents are created here because a zip may list a file before, or
                        // without, its directory entry.
                        fileParent.mkdirs();
                    }
                    FileOutputStream out = new FileOutputStream(Fout);
                    Bout = new BufferedOutputStream(out);
                    int b = 0;
                    while ((b = Bin.read(buffer)) > 0) {
                        Bout.write(buffer, 0, b);
                    }

                    Bout.close();
                    out.close();
                    Bout = null;
                    // Closing the entry moves Zin to the next one before getNextEntry is called
                    // again.
                    Zin.closeEntry();

                }
                Zin.close();
                // The zip is deleted only after every entry was handled without an IOException,
                // since an exception jumps straight to the catch.
                if (deleteZip) {
                    zipFile.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (Bout != null) {
                    try {
                        Bout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Zin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * "spine" subfolder of the app files root, the base for all the spine getters below; null when
     * mkdirs fails.
     */
    public static String getSpineRootFile(Context context) {//本机

        File root = getFilesDirectory(context, true);

        File spineFile = new File(root, "spine");
        if (!spineFile.exists()) {
            if (!spineFile.mkdirs()) {
                return null;
            }
        }
        return spineFile.getAbsolutePath();
    }


    public static String getSpineCaptureRootFile(Context context) {//本机
        // Builds on the spine root; returns "" rather than null when "spineCapture" cannot be
        // made.
        String fileStr = getSpineRootFile(context);
        File capture = new File(fileStr, "spineCapture");
        if (!capture.exists()) {
            if (!capture.mkdirs()) {
                return "";
            }
        }
        return capture.getAbsolutePath();
    }

    public static String getSpineSignUpRootFile(Context context) {//本机
        // "signUp" subfolder of the spine root; "" when it cannot be created.
        String fileStr = getSpineRootFile(context);
        File signUp = new File(fileStr, "signUp");
        if (!signUp.exists()) {
            if (!signUp.mkdirs()) {
                return "";
            }
        }
        return signUp.getAbsolutePath();
    }


    /**
     * 根据userId获取分享出去的图片
     *
     * @param context
     * @param userId
     * @return
     */
    public static String getSpineShareForPost(Context context, String userId) {//本机
        // Looks in the capture folder for a name containing "<skin id>_<user id>_post", e.g.
        // "7_42_post.png" for skin 7 and user 42; containment also matches "17_42_post_a.png". The
        // skin id is read from preferences for each file examined. Only the first match in
        // listFiles order is checked, and if it is empty, "" is returned.
        String path = getSpineCaptureRootFile(context);
        File spineFile = new File(path);
        if (spineFile.exists()) {
            File[] existFiles = spineFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String userBgSkinId = PreferencesHelper.getUserBgSkinId(context);
                    if (pathname.getName().contains(userBgSkinId + "_" + userId + "_" + "post")) {
                        return true;
                    }
                    return false;
                }
            });
            if (existFiles.length > 0 && existFiles[0].length() > 0) {
                return existFiles[0].getAbsolutePath();
            }
        }
        return "";
    }


    /**
     * 根据userId获取分享出去的图片
     *
     * @param context
     * @param userId
     * @return
     */
    public static String getSpineShare(Context context, String userId) {//本机
        // Same lookup as getSpineShareForPost with "share" in place of "post".
        String path = getSpineCaptureRootFile(context);
        File spineFile = new File(path);
        if (spineFile.exists()) {
            File[] existFiles = spineFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String userBgSkinId = PreferencesHelper.getUserBgSkinId(context);
                    if (pathname.getName().contains(userBgSkinId + "_" + userId + "_" + "share")) {
                        return true;
                    }
                    return false;
                }
            });
            if (existFiles.length > 0 && existFiles[0].length() > 0) {
                return existFiles[0].getAbsolutePath();
            }
        }
        return "";
    }


    public static String getShareAlbumImage(Context context) {
        // Fixed name, so each share overwrites the previous image; the file is not created here.
        // The same holds for the three getters below.
        return getFilesDirectory(context, true).getAbsolutePath() + "/temp_share.jpg";
    }

    public static String getSharePostImage(Context context) {
        return getFilesDirectory(context, true).getAbsolutePath() + "/temp_post_share.jpg";
    }

    public static String getShareUserImage(Context context) {
        return getFilesDirectory(context, true).getAbsolutePath() + "/temp_share_user.jpg";
    }

    public static String getShareVideoImage(Context context) {
        return getFilesDirectory(context, true).getAbsolutePath() + "/temp_share_video_image.jpg";
    }

    /**
     * 系统换肤背景
     *
     * @param context
     * @return
     */
    public static String getSpineBackgroundFile(Context context) {
        // "spineBackground" subfolder of the spine root; null when mkdirs fails.
        String root = getSpineRootFile(context);
        File spineQuality = new File(root, "spineBackground");
        if (!spineQuality.exists()) {
            if (!spineQuality.mkdirs()) {
                return null;
            }
        }
        return spineQuality.getAbsolutePath();
    }


    public static String getSpineStickerRootFile(Context context) {
        // "spineSticker" subfolder of the spine root; "" when it cannot be created.
        File spineFile = new File(getSpineRootFile(context), "spineSticker");
        if (!spineFile.exists()) {
            if (!spineFile.mkdirs()) {
                return "";
            }
        }
        return spineFile.getAbsolutePath();
    }


    public static String getSpineStickerImageRootFile(Context context, String unionId) {
        // Builds spine/spineStickerImage/<unionId>; createFolder makes every missing level, and
        // the path becomes "" only when createFolder throws.
        String path = getSpineRootFile(context) + File.separator + "spineStickerImage" + File.separator + unionId;
        File file = new File(path);
        if (!file.exists()) {
            try {
                FileUtil.createFolder(path);
            } catch (Exception e) {
                e.printStackTrace();
                path = "";
            }
        }
        return path;
    }

    public static String getSpineFile(Context context) {
        // "avatar" subfolder of the spine root, whose contents isDownloadSpine inspects.
        String root = getSpineRootFile(context);
        File spineQuality = new File(root, "avatar");
        if (!spineQuality.exists()) {
            if (!spineQuality.mkdirs()) {
                return null;
            }
        }
        return spineQuality.getAbsolutePath();
    }


    /**
     * "post" subfolder of the spine root; null when mkdirs fails.
     */
    public static String getSpinePost(Context context) {
        String root = getSpineRootFile(context);
        File spineQuality = new File(root, "post");
        if (!spineQuality.exists()) {
            if (!spineQuality.mkdirs()) {
                return null;
            }
        }
        return spineQuality.getAbsolutePath();
    }


    /**
     * 根据userId和尺寸获取头像
     *
     * @param userId
     * @param context
     * @param isSmall
     * @return
     */
    public static String getSpineHead(String userId, Context context, boolean isSmall) {//本机
        String path = getSpineCaptureRootFile(context);
        File spineFile = new File(path);

        // Matches names that start with the user id followed by "small" or "all", e.g.
        // "42small.png" for user 42 with isSmall set. listFiles returns null when the folder is
        // missing, which the check below treats as no match.
        File[] existFiles = spineFile.listFiles((dir, name) -> name.startsWith(userId + (isSmall ? "small" : "all")));
        if (existFiles != null && existFiles.length > 0) {
            return existFiles[0].getAbsolutePath();
        } else {
            return "";
        }
    }


    /**
     * 根据userId获取贴纸文件列表
     *
     * @param userId
     * @param context
     * @return
     */
    public static List<String> getSpineSticker(String userId, Context context) {
        // Returns absolute paths of sticker files whose names contain userId, ordered by the
        // number before the first "_"; an empty list when the folder is missing or nothing
        // matches.
        String path = getSpineStickerRootFile(context);
        File spineFile = new File(path);

        if (spineFile.exists()) {
            List<String> stickerList = new ArrayList<>();
            File[] existFiles = spineFile.listFiles((dir, name) -> name.contains(userId));

            //按文件名前缀数字从小到大排序
            Arrays.sort(existFiles, new Comparator<File>() {
                @Override
                public boolean equals(Object obj) {
                    return true;
                }

                @Override
                public int compare(File o1, File o2) {
                    try {
                        String[] name1 = o1.getName().split("_");
                        String[] name2 = o2.getName().split("_");
                        if (name1.length > 0 && name2.length > 0) {
                            // Compares the prefixes as numbers, so "2_42.png" sorts before
                            // "10_42.png", whereas plain string order would put "10" first.
                            if (Integer.valueOf(name1[0]) > Integer.valueOf(name2[0])) {
                                return 1;
                            } else if (Integer.valueOf(name1[0]).equals(Integer.valueOf(name2[0]))) {
                                return 0;
                            } else {
                                return -1;
                            }
                        } else {
                            return -1;
                        }
                    } catch (Exception e) {
                        // A prefix that is not a number throws NumberFormatException and lands
                        // here, and the pair is reported as "less than".
                        e.printStackTrace();
                        return -1;
                    }

                }
            });

            if (existFiles != null && existFiles.length > 0) {
                for (File file : existFiles) {
                    stickerList.add(file.getAbsolutePath());
                }
                return stickerList;

            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns true when the avatar spine assets need to be downloaded again. The checks run in
     * order and the first one that fails decides: a usable folder path, the folder existing, more
     * than 3 entries, the folder entry's own length above 1024 bytes, at least two names
     * containing ".json" or ".atlas", a "ver" file being present, and its version not below
     * verCode.
     */
    public static boolean isDownloadSpine(Context context, long verCode) {
        String filePath = getSpineFile(context);
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        // The count covers every entry, files and subfolders alike.
        if (file.list().length <= 3) {
            return true;
        }
        // File.length on a folder reports the folder entry itself, not the total size of its
        // contents.
        if (file.length() <= 1024) {
            return true;
        }

        File[] existFiles = file.listFiles((dir, name) -> name.contains(".json") || name.contains(".atlas"));
        if (existFiles.length < 2) {
            return true;
        }

        try {
            File verioFile = new File(filePath, "ver");
            if (!verioFile.exists()) {
                return true;
            }
            InputStream instream = new FileInputStream(verioFile);
            BufferedReader buffreader = new BufferedReader(new InputStreamReader(
                    instream));
            try {
                String ver = buffreader.readLine();
                // The first line of "ver" is parsed as a double and compared with the long verCode.
                // For example, "2.5" against 3 means a download is needed. An IOException or an
                // unreadable version also counts as needing one.
                double versionCode = Double.valueOf(ver);
                if (versionCode < verCode) {
                    return true;
                }
            } finally {
                buffreader.close();
                instream.close();
            }
        } catch (IOException | NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            return true;
        }
        return false;

    }

    public static boolean isFileExist(String pathName) {
        boolean isFile = false;

        if (StrUtils.isBlank(pathName)) {
            return isFile;
        }

        File tempFile = new File(pathName);
        // True only for an existing regular file; folders give false.
        isFile = tempFile.exists() && tempFile.isFile();

        return isFile;
    }

    public static String getFilePath(Context context) {
        // The app-specific external "music" folder from Context, which is separate from the folder
        // getMusicFile returns.
        return context.getExternalFilesDir("music").getAbsolutePath();
    }

    private static final String UNKNOWN = "unknown";

    /**
     * Reads the audio file's metadata into a Song, or returns null for an empty file or when the
     * duration is missing or not all digits. Exceptions from setDataSource reach the caller after
     * the retriever is released in finally.
     */
    public static Song fileToMusic(File file) {
        Song song = null;
        if (file.length() == 0) {
            return null;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        int dur = 0;
        String name;
        String title;
        String singer;
        String album;
        try {
            mmr.setDataSource(file.getAbsolutePath());
            String length = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (length != null && length.matches("\\d+")) {
                dur = Integer.parseInt(length);
            } else {
                return null;
            }

            // Title and display name come from the same TITLE tag, and both fall back to the file
            // name.
            name = extractMetadata(mmr, MediaMetadataRetriever.METADATA_KEY_TITLE, file.getName());
            title = extractMetadata(mmr, MediaMetadataRetriever.METADATA_KEY_TITLE, file.getName());
            singer = extractMetadata(mmr, MediaMetadataRetriever.METADATA_KEY_ARTIST, UNKNOWN);
            album = extractMetadata(mmr, MediaMetadataRetriever.METADATA_KEY_ALBUM, UNKNOWN);
        } finally {
            try {
                mmr.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }

        song = new Song();
        song.setTitle(name);
        song.setDisplayName(title);
        song.setArtist(singer);
        song.setPath(file.getAbsolutePath());
        song.setAlbum(album);
        song.setDuration(dur);
        // The byte length is narrowed to int, so sizes above 2147483647 bytes wrap around.
        song.setSize((int) file.length());
        return song;
    }

    private static String extractMetadata(MediaMetadataRetriever mmr, int key, String defaultValue) {
        // A tag that is absent (null) or empty yields defaultValue.
        String result = mmr.extractMetadata(key);
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return defaultValue;
    }

    public static List<String> getFileNamesFromFolder(String folder) {
        List<String> list = new ArrayList<>();
        File dir = new File(folder);
        // Returns the absolute paths of the folder's direct children, files and subfolders alike;
        // an empty list when the path is not a listable folder.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    list.add(files[i].getAbsolutePath());
                }
            }
        }
        return list;
    }

    public static Bitmap getVideoThumbnail(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // With no arguments getFrameAtTime lets the retriever pick a representative frame. On
            // failure the bitmap stays null and the exception is logged.
            bitmap = retriever.getFrameAtTime();// 获得视频帧的Bitmap对象
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Point getPicWH(String picPath) {
        Point point = new Point();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, so no pixel memory is allocated; for an unreadable file
            // BitmapFactory reports -1 for width and height.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);
            point.x = options.outWidth;
            point.y = options.outHeight;
            options.inJustDecodeBounds = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return point;

    }

    public static String getCropFile(Context context) {
        File externalCacheDir = getExternalCacheDir(context);
        // Concatenating the File uses its path string.
        return externalCacheDir + "/crop.jpg";
    }

    public static String getTmpFile(Context context) {
        File externalCacheDir = getExternalCacheDir(context);
        return externalCacheDir + "/temp.jpg";
    }

    public static String getTmpShareFile(Context context) {
        File externalCacheDir = getExternalCacheDir(context);
        return externalCacheDir + "/temp_share.jpg";
    }

    public static String getCacheAvatar(Context context) {
        // Internal cache folder with a fixed name and no extension; nothing is created here.
        return context.getCacheDir().getAbsolutePath() + "/temp";
    }
}
