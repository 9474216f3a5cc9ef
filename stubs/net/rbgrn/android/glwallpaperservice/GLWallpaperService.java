/*
 * Stand-in for GLWallpaperService (the jar GLWallpaperService.jar, which no registry serves),
 * written from this project's callers only. Its GLEngine runs a render thread that hands the
 * renderer onSurfaceCreated, onSurfaceChanged and then onDrawFrame frame after frame while the
 * render mode is continuous and the engine is not paused. There is no GPU: the GL10 it hands
 * on takes every call, draws nothing and gives out fresh texture names.
 */
package net.rbgrn.android.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperService extends WallpaperService {

	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	public class GLEngine extends Engine {

		private Renderer renderer = null;
		private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
		private boolean paused = false, created = false, changed = false, done = false;
		private int width = 0, height = 0, textures = 0;
		private Thread thread = null;
		private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, m, args) -> {
					if (m.getName().equals("glGenTextures") && args[1] instanceof int[])
						for (int i = 0; i < (Integer) args[0]; i++)
							((int[]) args[1])[(Integer) args[2] + i] = ++textures;
					if (m.getDeclaringClass() == Object.class)
						return m.getName().equals("equals") ? proxy == args[0]
								: m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "GL10 stand-in";
					return m.getReturnType() == int.class ? 0 : null;
				});

		public void setRenderer(Renderer renderer) {
			this.renderer = renderer;
		}

		/**
		 * RENDERMODE_WHEN_DIRTY renders only when the surface is created or changes.
		 */
		public synchronized void setRenderMode(int mode) {
			renderMode = mode;
			notifyAll();
		}

		public synchronized void onPause() {
			paused = true;
		}

		public synchronized void onResume() {
			paused = false;
			notifyAll();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible)
				onResume();
			else
				onPause();
		}

		@Override
		public synchronized void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			created = true;
			if (thread == null) {
				thread = new Thread(this::Render_Loop, "GLThread");
				thread.setDaemon(true);
				thread.start();
			}
			notifyAll();
		}

		@Override
		public synchronized void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.width = width;
			this.height = height;
			changed = true;
			notifyAll();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			synchronized (this) {
				done = true;
				notifyAll();
			}
			if (thread != null && thread != Thread.currentThread()) {
				try {
					thread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}

		private void Render_Loop() {
			while (true) {
				boolean create, change;
				int w, h;
				synchronized (this) {
					while (!done && !created && !changed && (paused || renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY || width == 0)) {
						try {
							wait();
						} catch (InterruptedException e) {
							return;
						}
					}
					if (done)
						return;
					create = created;
					change = changed;
					created = changed = false;
					w = width;
					h = height;
				}
				if (create)
					renderer.onSurfaceCreated(gl, null);
				if (change)
					renderer.onSurfaceChanged(gl, w, h);
				if (w > 0)
					renderer.onDrawFrame(gl);
			}
		}
	}
}
