/*
 * Stand-in for the 3D skin renderer, which the first commit does not hold: a renderer is not
 * rebuilt here. It lets the preview code run and draws nothing but a clear frame.
 */
package app.almedex.horror.skinss.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SkinRenderer implements GLSurfaceView.Renderer {

    public final Model model = new Model();

    public SkinRenderer(Context context, Bitmap skin, boolean slim) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }

    /** The skinned character model; the stand-in only keeps whether it is drawn. */
    public static class Model {
        public boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
