// Stand-in for the Easemob helpdesk client's PathUtil: the chat's folders for images, voice notes, videos and files.
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

/**
 * The folders exist after {@link #initDirs}: app storage (external when there is one) /appKey/user/{image,voice}.
 * Before that the getters return null.
 */
public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();
    private File imagePath;
    private File voicePath;

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public void initDirs(String appKey, String user, Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        File base = new File(new File(root, appKey), user);
        imagePath = dir(base, "image");
        voicePath = dir(base, "voice");
    }

    private static File dir(File base, String name) {
        File dir = new File(base, name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return imagePath;
    }

    public File getVoicePath() {
        return voicePath;
    }
}
