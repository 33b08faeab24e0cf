// Stand-in for a device's application binding (ActivityThread.handleBindApplication), which Robolectric does not run:
// for an app that targets SDK 12 or lower, AsyncTask's default executor is the thread pool, so a task that loops
// (the app's background login) does not hold back the app's later tasks.
package stub.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;
import android.os.AsyncTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Instrumentation.class)
public class ShadowAppBindInstrumentation extends ShadowInstrumentation {
	@RealObject private Instrumentation realInstrumentation;

	@Implementation
	protected void callApplicationOnCreate(Application app) {
		AsyncTask.setDefaultExecutor(app.getApplicationInfo().targetSdkVersion <= 12 ? AsyncTask.THREAD_POOL_EXECUTOR : AsyncTask.SERIAL_EXECUTOR);
		reflector(InstrumentationReflector.class, realInstrumentation).callApplicationOnCreate(app);
	}

	@ForType(Instrumentation.class)
	interface InstrumentationReflector {
		@Direct
		void callApplicationOnCreate(Application app);
	}
}
