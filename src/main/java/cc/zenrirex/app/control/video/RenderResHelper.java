// TEMP (edit): stands in for videocore's cc.zenrirex.app.control.video.RenderResHelper (the three statics EditMainController calls), copied from branch videocore.
package cc.zenrirex.app.control.video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import cc.zenrirex.app.model.CameraTemplate;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;

public class RenderResHelper {
    public static String unZip(File zipFile, File targetDir, boolean deleteZip) {
        return FileUtil.unZip(zipFile, targetDir, deleteZip);
    }

    public static void saveCameraThemeConfig(String path, String json) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static CameraTemplate parseCameraTemplate(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GsonUtils.newInstance().fromJson(reader, CameraTemplate.class);
        } catch (Exception e) {
            return null;
        }
    }
}
