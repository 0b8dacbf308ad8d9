/*
 * Stand-in for the 3D skin preview view, which the first commit does not hold: a renderer is not
 * rebuilt here. It is a plain GLSurfaceView that runs the given renderer.
 */
package app.almedex.horror.skinss.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class SkinGLSurfaceView extends GLSurfaceView {

    public SkinGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSkinRenderer(SkinRenderer renderer, float density) {
        setRenderer(renderer);
    }
}
