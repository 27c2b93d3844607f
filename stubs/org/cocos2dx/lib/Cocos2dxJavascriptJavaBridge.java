// Stand-in for the Cocos2d-x JavaScript bridge: no script engine here; it logs each script and keeps it,
// so a run can read what the game's JavaScript was told.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static int evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
        scripts.add(value);
        return 0;
    }
}
