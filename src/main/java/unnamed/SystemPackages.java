/*
 * Keeps a fixed table of 49 package names, mostly com.android system apps and providers plus a few
 * sample and input-method packages, built once by the static initializer when the class loads. It
 * also resolves a process id to its process name through ActivityManager.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public final class SystemPackages {
    /**
     * The array size must be at least the highest index plus one; adding a 50th entry without
     * enlarging it throws during class initialization, which shows up as
     * ExceptionInInitializerError on first use of the class.
     */
    private static String[] systemPackages = new String[49];
    static {
        systemPackages[0] = "com.android.soundrecorder";
        systemPackages[1] = "com.android.sdksetup";
        systemPackages[2] = "com.android.launcher";
        systemPackages[3] = "com.android.defcontainer";
        systemPackages[4] = "com.android.quicksearchbox";
        systemPackages[5] = "com.android.contacts";
        systemPackages[6] = "com.android.inputmethod.latin";
        systemPackages[7] = "com.android.phone";
        systemPackages[8] = "com.android.calculator2";
        systemPackages[9] = "com.android.htmlviewer";
        systemPackages[10] = "com.android.browser";
        systemPackages[11] = "com.android.customlocale";
        systemPackages[12] = "com.android.music";
        systemPackages[13] = "com.android.netspeed";
        systemPackages[14] = "com.example.android.livecubes";
        systemPackages[15] = "com.android.providers.downloads.ui";
        systemPackages[16] = "com.android.providers.userdictionary";
        systemPackages[17] = "com.android.inputmethod.pinyin";
        systemPackages[18] = "android.tts";
        systemPackages[19] = "com.android.mms";
        systemPackages[20] = "com.android.providers.media";
        systemPackages[21] = "com.android.certinstaller";
        systemPackages[22] = "com.example.android.apis";
        systemPackages[23] = "com.android.fallback";
        systemPackages[24] = "com.android.gesture.builder";
        systemPackages[25] = "com.android.gallery";
        systemPackages[26] = "com.android.settings";
        systemPackages[27] = "com.android.providers.contacts";
        systemPackages[28] = "com.android.protips";
        systemPackages[29] = "com.android.providers.applications";
        systemPackages[30] = "com.android.providers.drm";
        systemPackages[31] = "com.example.android.softkeyboard";
        systemPackages[32] = "com.android.systemui";
        systemPackages[33] = "com.android.term";
        systemPackages[34] = "com.android.wallpaper.livepicker";
        systemPackages[35] = "com.android.speechrecorder";
        systemPackages[36] = "com.android.development";
        systemPackages[37] = "com.android.packageinstaller";
        systemPackages[38] = "com.android.providers.telephony";
        systemPackages[39] = "com.android.providers.subscribedfeeds";
        systemPackages[40] = "com.android.camera";
        systemPackages[41] = "com.svox.pico";
        systemPackages[42] = "jp.co.omronsoft.openwnn";
        systemPackages[43] = "com.android.email";
        systemPackages[44] = "com.android.deskclock";
        systemPackages[45] = "com.android.spare_parts";
        systemPackages[46] = "com.android.providers.settings";
        systemPackages[47] = "com.android.providers.downloads";
        systemPackages[48] = "com.android.server.vpn";
    }

    /**
     * Scans the processes from getRunningAppProcesses and returns the name of the first with a
     * matching pid, or null when none matches; the list holds only the processes the system
     * exposes to the caller, so pids of other apps may not be found.
     */
    public static String getProcessName(Context ctx, int pid) {
        String processName = null;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> l = am.getRunningAppProcesses();
        for (RunningAppProcessInfo info : l) {
            if (info.pid == pid) {
                processName = info.processName;
                return processName;
            }
        }
        return processName;
    }
}
