/*
 * Manages offline plan data on disk and starts the native kernel. Plan directories come from
 * configuration keys and are resolved under the external files dir. applyPendingUpdate first rolls
 * back a plan that still carries a starttest file, then swaps in a finished new plan and marks it
 * with starttest; resolveStartupState reports whether that marker is still there. initKernel loads
 * the native library, copies a plan bundled in the assets when no directory is configured, stores
 * the chosen directory in the static planDir and initializes the kernel only for a usable plan.
 * Return codes are 0 when nothing happens or all steps succeed, 1 for a failed file step, and 2 or
 * 3 from the startup check.
 */
package talnolor;

import android.app.Activity;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import de.talnolor.app.MainConfig;
import de.talnolor.jni.HLibTalnolorKernel;
import de.talnolor.utils.ReflectionUtilsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public final class OfflinePlanManager {

    /**
     * Set by initKernel to the chosen plan directory, or to null when none is usable.
     */
    public static File planDir;

    public static int resolveStartupState(Activity context) {
        File planDir = getPlanDir(context, "OFFLINE_PLAN_DIR");
        File planDirOld = getPlanDir(context, "OFFLINE_PLAN_DIR_OLD");

        // Both keys must be configured, otherwise the result is 0; the directories themselves are
        // not checked for existence.
        if (planDir != null && planDirOld != null) {

            Log.i("update", "---update second part begin");

            Log.i("update", "checking for starttest");
            // A starttest file left in the current plan yields 2.
            if (new File(planDir, "starttest").exists()) {
                Log.i("update", "starttest found");
                Log.i("update", "talnolor not initialized, trigger restart");
                return 2;
            }

            Log.i("update", "talnolor not initialized");
            // Otherwise the result is 3 only when the updater activity class is present, else 0.
            if (ReflectionUtilsKt.classExists("de.talnolor.updater.MainActivity")) {
                return 3;
            }
        }

        return 0;
    }

    public static int applyPendingUpdate(Activity sender) {
        File planDir = getPlanDir(sender, "OFFLINE_PLAN_DIR");
        File planDirNew = getPlanDir(sender, "OFFLINE_PLAN_DIR_NEW");
        File planDirOld = getPlanDir(sender, "OFFLINE_PLAN_DIR_OLD");

        // All three keys must be configured; if one is missing, the method returns 0 without
        // touching any files.
        if (planDir != null && planDirNew != null && planDirOld != null) {

            Log.i("update", "---update first part begin");

            Log.i("update", "checking for problem");

            // A starttest in the current plan triggers a rollback of that plan before any update
            // is considered.
            if (new File(planDir, "starttest").exists()) {
                Log.i("update", "starttest found");
                Log.i("update", "rollback");
                // If a new dir already exists, the failing plan is deleted; otherwise it is moved
                // to the new dir, taking its starttest along, which keeps the install check below
                // from reinstalling it.
                if (planDirNew.exists()) {
                    Log.i("update", planDirNew + " exists, delete plandata dir " + planDir);
                    if (!FileUtil.deleteRecursive(planDir)) {
                        Log.i("update", "fail!!!!!");
                        return 1;
                    }
                }
                else {
                    Log.i("update", "move " + planDir + " to " + planDirNew);
                    if (!planDir.renameTo(planDirNew)) {
                        Log.i("update", "fail!!!!!");
                        return 1;
                    }
                }

                Log.i("update", "check for old plandata");

                // The kept previous plan, if any, becomes the current plan again.
                if (planDirOld.exists()) {
                    Log.i("update", "move " + planDirOld + " to " + planDir);
                    if (!planDirOld.renameTo(planDir)) {
                        Log.i("update", "fail!!!!!");
                        return 1;
                    }
                }
            }

            Log.i("update", "checking for updates");

            // A new plan is installed only when it has a finish file and no starttest.
            if (new File(planDirNew, "finish").exists() && !new File(planDirNew, "starttest").exists()) {
                Log.i("update", "new update found");
                Log.i("update", "install update");
                // Rotation order: delete the old backup, move current to old, then move new to
                // current. Each failed step returns 1 and leaves the directories as far as they
                // got.
                if (planDirOld.exists()) {
                    Log.i("update", "old dir found, delete");
                    if (!FileUtil.deleteRecursive(planDirOld)) {
                        Log.i("update", "fail!!!!!");
                        return 1;
                    }
                }
                if (planDir.exists()) {
                    Log.i("update", "move " + planDir + " to " + planDirOld);
                    if (!planDir.renameTo(planDirOld)) {
                        Log.i("update", "fail!!!!!");
                        return 1;
                    }
                }

                Log.i("update", "move " + planDirNew + " to " + planDir);
                if (!planDirNew.renameTo(planDir)) {
                    Log.i("update", "fail!!!!!");
                    return 1;
                }

                try {
                    Log.i("update", "createfile starttest");
                    // Creates the marker that resolveStartupState and the next applyPendingUpdate
                    // look for; createNewFile returning false because the file already exists also
                    // counts as failure.
                    if (!new File(planDir, "starttest").createNewFile()) {
                        Log.i("update", "fail!!!!!");
                        return 1;
                    }
                }
                catch (Exception e) {
                    Log.i("update", "Exception " + e.getMessage());
                    return 1;
                }
            }

            Log.i("update", "---update first part end");
        }

        return 0;
    }

    /**
     * Copies a plan that has been included into the APK.
     *
     * @param context An Activity
     */
    public static void copyPlansFromAssets(Activity context) {

        // A configured offline plan dir takes precedence, so the bundled plan is not copied.
        if (!TextUtils.isEmpty(MainConfig.instance.getString("OFFLINE_PLAN_DIR"))) {
            return;
        }

        // Copy plan files from assets to internal storage
        File planDir = new File(context.getFilesDir(), "included-plan");
        try {
            // Copying happens only once; an existing directory is never refreshed.
            if (!planDir.exists()) {
                // This IllegalStateException is not an IOException, so it escapes to the caller
                // without the cleanup below.
                if (!planDir.mkdirs()) {
                    throw new IllegalStateException("Could not create plan data directory");
                }

                copyAssetsRecursive(context, "included-plan", planDir);
            }
        }
        catch (IOException e) {
            Log.e("TalnolorKernel", "copyPlansFromAssets: " + Log.getStackTraceString(e));
            // The partial copy is removed so a later call starts over instead of finding an
            // existing directory and skipping the copy.
            FileUtil.deleteRecursive(planDir);
        }
    }

    /**
     * Mirrors an asset folder tree into targetDir: an asset path that lists children is treated as
     * a folder, and anything else as a file.
     */
    public static void copyAssetsRecursive(Activity context, String path, File targetDir) throws IOException {
        AssetManager assets = context.getAssets();
        String[] fileList = assets.list(path);

        // A null listing throws IllegalStateException.
        if (fileList == null) {
            throw new IllegalStateException("TALNOLOR files not found in assets.");
        }

        for (String fileName : fileList) {
            String fullPath = path + File.separator + fileName;
            File targetFile = new File(targetDir, fileName);

            String[] subFileList = assets.list(fullPath);
            // An empty asset folder lists no children, so it cannot be told apart from a file
            // here.
            if (subFileList != null && subFileList.length > 0) {
                if (!targetFile.mkdirs()) {
                    throw new IllegalStateException("Could not create plan data directory " + fileName);
                }

                copyAssetsRecursive(context, fullPath, targetFile);
                continue;
            }

            // createNewFile returns false for an existing file, so copying into a target that
            // already holds the file throws.
            if (!targetFile.createNewFile()) {
                throw new IllegalStateException("Could not create plan file " + fileName);
            }

            try (InputStream in = assets.open(fullPath);
                 OutputStream out = new FileOutputStream(targetFile)) {

                // Copies in 65535-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[65535];
                int read;
                // Streams are closed whether or not copying succeeds.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
        }
    }

    /**
     * Returns null when the key is not configured; otherwise returns the path resolved under the
     * app's external files dir.
     */
    public static File getPlanDir(Activity context, String key) {
        String path = MainConfig.instance.getString(key);
        if (path == null) {
            return null;
        }

        return new File(context.getExternalFilesDir(null), path);
    }

    public static void initKernel(Activity context) {
        new WeakReference<>(context);

        // The class lock keeps concurrent calls from copying assets or setting planDir at the same
        // time.
        synchronized (OfflinePlanManager.class) {

            // The native library is loaded first, even when no plan turns out to be usable.
            System.loadLibrary("talnolor"); //NON-NLS

            copyPlansFromAssets(context);

            File planDir;
            // A configured dir wins; otherwise the bundled copy in internal storage is used.
            if (!TextUtils.isEmpty(MainConfig.instance.getString("OFFLINE_PLAN_DIR"))) {
                planDir = getPlanDir(context, "OFFLINE_PLAN_DIR");
            }
            else {
                planDir = new File(context.getFilesDir(), "included-plan");
            }

            // The dir is usable only if it is a directory containing planb or pooldir; otherwise
            // planDir becomes null.
            if (planDir == null ||
                    !planDir.isDirectory() ||
                    !new File(planDir, "planb").exists() && !new File(planDir, "pooldir").exists()) {
                planDir = null;
            }
            OfflinePlanManager.planDir = planDir;

            // The kernel is initialized only with a usable plan dir.
            if (planDir != null && planDir.exists()) {
                OfflinePlanManager.planDir.getAbsolutePath();
                HLibTalnolorKernel.initialize();
            }
        }
    }
}
