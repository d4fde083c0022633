package cc.zenrirex.app.control.video;

import android.content.Context;
import android.content.res.AssetManager;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.activities.video.LoadCallbackListener;
import cc.zenrirex.app.model.CameraTemplate;
import cc.zenrirex.app.model.CameraTheme;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Render resources (video themes, camera themes) unpacked on the device: each lies in its own
 * folder, files/&lt;type&gt;/&lt;id&gt;, beside a config.json describing it.
 */
public class RenderResHelper {
    private static final String CONFIG = "config.json";
    private static RenderResHelper instance;
    private Context context;

    public static synchronized RenderResHelper getInstance() {
        if (instance == null) {
            instance = new RenderResHelper();
        }
        return instance;
    }

    /**
     * Keeps the application context, makes the resource folders again (after a cache clean) and
     * unpacks the video themes the app ships (assets/theme/{id}) into them, keeping files already there.
     */
    public void initWithContext(Context context) {
        this.context = context.getApplicationContext();
        new File(getRoot(), "theme").mkdirs();
        new File(getRoot(), "cameraTheme").mkdirs();
        try {
            unpack(context.getAssets(), "theme");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies the asset file, or each file under the asset folder, to the same path under the root. */
    private void unpack(AssetManager assets, String path) throws IOException {
        String[] names = assets.list(path);
        File file = new File(getRoot(), path);
        if (names.length == 0 && !file.exists()) {
            file.getParentFile().mkdirs();
            FileUtil.readInputStream(file.getPath(), assets.open(path));
        }
        for (String name : names) {
            unpack(assets, path + "/" + name);
        }
    }

    /** The resource root; the first use initialises the helper with the application. */
    private File getRoot() {
        if (context == null) {
            initWithContext(MainApp.getInstance());
        }
        return FileUtil.getFilesDirectory(context, true);
    }

    /** The folder of resource id of the given type. */
    public String getResLocation(String type, String id) {
        return new File(new File(getRoot(), type), id).getAbsolutePath();
    }

    /**
     * Lists the video themes unpacked under the type's folder, ordered by their order field; a
     * folder without config.json lists under its folder name. With background set, the folders are
     * read on another thread.
     */
    public void loadRenderDisplyer(String type, boolean background, LoadCallbackListener<List<RenderDisplyer>> listener) {
        run(background, () -> {
            List<RenderDisplyer> list = new ArrayList<RenderDisplyer>();
            for (File dir : listFolders(type)) {
                RenderDisplyer rd = readConfig(new File(dir, CONFIG), RenderDisplyer.class);
                if (rd == null) {
                    rd = new RenderDisplyer().setId(dir.getName()).setName(dir.getName()).setEnable(true);
                }
                rd.setLocation(dir.getAbsolutePath()).setType(type);
                list.add(rd);
            }
            Collections.sort(list, (a, b) -> a.getOrder() - b.getOrder());
            listener.onResult(list);
        });
    }

    /** Lists the camera themes unpacked under the type's folder that have a config.json. */
    public void loadCameraDisplyer(String type, boolean background, LoadCallbackListener<List<CameraTheme>> listener) {
        run(background, () -> {
            List<CameraTheme> list = new ArrayList<CameraTheme>();
            for (File dir : listFolders(type)) {
                CameraTheme theme = readConfig(new File(dir, CONFIG), CameraTheme.class);
                if (theme != null) {
                    theme.setLocation(dir.getAbsolutePath());
                    theme.setLocal(true);
                    list.add(theme);
                }
            }
            listener.onResult(list);
        });
    }

    private void run(boolean background, Runnable task) {
        if (background) {
            new Thread(task, "RenderResHelper").start();
        } else {
            task.run();
        }
    }

    private List<File> listFolders(String type) {
        List<File> dirs = new ArrayList<File>();
        File[] files = new File(getRoot(), type).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    dirs.add(f);
                }
            }
        }
        Collections.sort(dirs);
        return dirs;
    }

    private static <T> T readConfig(File file, Class<T> clazz) {
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GsonUtils.newInstance().fromJson(reader, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Unpacks the archive into the folder; see FileUtil.unZip. */
    public static String unZip(File zipFile, File targetDir, boolean deleteZip) {
        return FileUtil.unZip(zipFile, targetDir, deleteZip);
    }

    /** Writes a theme's JSON description to the path. */
    public static void saveCameraThemeConfig(String path, String json) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Reads a camera theme's template (post_theme.json); null when missing or unreadable. */
    public static CameraTemplate parseCameraTemplate(File file) {
        return readConfig(file, CameraTemplate.class);
    }
}
