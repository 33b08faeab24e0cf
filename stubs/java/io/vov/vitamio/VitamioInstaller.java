// Stand-in for Vitamio's io.vov.vitamio.VitamioInstaller: Vitamio is installed when the plug-in package for this CPU is installed.
package io.vov.vitamio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AndroidException;

public class VitamioInstaller {

	public static class VitamioNotCompatibleException extends AndroidException {
		public VitamioNotCompatibleException(String msg) {
			super(msg);
		}
	}

	public static class VitamioNotFoundException extends AndroidException {
		public VitamioNotFoundException(String msg) {
			super(msg);
		}
	}

	/** The plug-in package for this CPU's features (io.vov.a.a), or null when none fits. */
	public static String getCompatiblePackage() {
		int m = io.vov.a.a.a();
		return (m & 0x20) > 0 ? "io.vov.vitamio" : (m & 0x18) == 0x18 ? "io.vov.vitamio.v7vfpv3"
				: (m & 0x06) == 0x06 ? "io.vov.vitamio.v6vfp" : (m & 0x02) > 0 ? "io.vov.vitamio.v6" : null;
	}

	public static void checkVitamioInstallation(Context ctx) throws VitamioNotCompatibleException, VitamioNotFoundException {
		String pkg = getCompatiblePackage();
		if (pkg == null)
			throw new VitamioNotCompatibleException("no Vitamio package for this CPU");
		try {
			ctx.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new VitamioNotFoundException(pkg + " is not installed");
		}
	}
}
