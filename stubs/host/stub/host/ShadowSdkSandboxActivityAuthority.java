// Stand-in for a device's SDK-sandbox check when an Activity is launched in-process (LocalActivityManager, used by
// ActivityGroup tabs): Robolectric's ActivityThread has no system context, so the check fails; no intent is a sandbox one.
package stub.host;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false, minSdk = 34)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
