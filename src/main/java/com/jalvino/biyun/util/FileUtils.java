package com.jalvino.biyun.util;

import com.jalvino.biyun.common.CommonData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's folder on external storage (CommonData.ALBUM_PATH) and the text files kept there.
 */
public class FileUtils {
    private static final FileUtils INSTANCE = new FileUtils();

    public static FileUtils getInstance() {
        return INSTANCE;
    }

    public void createRootFile() {
        File root = new File(CommonData.ALBUM_PATH);
        if (!root.exists()) {
            root.mkdirs();
        }
    }

    /**
     * The whole file as GBK text, line breaks kept; "" when it can't be read.
     */
    public String readTxtFile(String path) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "gbk"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
