// Stand-in for the Cocos Creator engine's Cocos2dxActivity: no engine, renderer or script runs here.
// It builds the frame the engine would show, puts the view from onCreateView() in it and sets it as
// the content, so the app's own activity can add its layouts around it. mCustomView is a plain view
// under the surface standing for the engine's own view layer.
package org.cocos2dx.lib;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Cocos2dxActivity extends AppCompatActivity {

    public static Cocos2dxGLSurfaceView mGLSurfaceView;
    public static View mCustomView;

    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A launch that is not the task root returns below without finish(), while the engine's
        // Cocos2dxActivity finishes it in onCreate.
        super.onCreate(savedInstanceState);
        // A second launch into a running app leaves the frame and the statics to the task's root.
        if (!isTaskRoot()) return;
        mFrameLayout = new FrameLayout(this);
        ViewGroup.LayoutParams full = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The engine's own view layer under the GL surface; it handles no touches here.
        mCustomView = new View(this);
        mFrameLayout.addView(mCustomView, full);
        mGLSurfaceView = onCreateView();
        mFrameLayout.addView(mGLSurfaceView, full);
        setContentView(mFrameLayout);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
