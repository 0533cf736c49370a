// Stand-in for the Cocos Creator engine's GL surface: a plain GLSurfaceView with no renderer, so
// nothing is drawn where the game would be.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
