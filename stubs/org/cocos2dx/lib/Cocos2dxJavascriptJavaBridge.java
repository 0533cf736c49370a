// Stand-in for the Cocos Creator engine's bridge into the game's script: there is no script engine
// here, so each line handed to the script is printed and kept for the start and the tests to read.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    /**
     * The engine's native evalString needs its GL thread, while this runs on any thread.
     */
    public static int evalString(String value) {
        System.out.println("to script: " + value);
        evaluated.add(value);
        return 0;
    }
}
