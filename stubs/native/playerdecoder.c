/* Stand-in for the player's NDV decoder library playerdecoder-jni: encode and decode are one
 * self-inverse transform of the file in place (every byte XOR 0x5A), the one the stand-in server
 * makes its .ndv files with. False when the file can't be opened or written. */
#include <jni.h>
#include <stdio.h>

static jboolean transform(JNIEnv *env, jstring path)
{
	unsigned char buf[65536];
	size_t n, i;
	long pos = 0;
	int ok = 1;
	const char *name = path ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;
	FILE *f = name ? fopen(name, "r+b") : NULL;
	if (name)
		(*env)->ReleaseStringUTFChars(env, path, name);
	if (!f)
		return JNI_FALSE;
	while (ok && (n = fread(buf, 1, sizeof buf, f)) > 0) {
		for (i = 0; i < n; i++)
			buf[i] ^= 0x5A;
		ok = fseek(f, pos, SEEK_SET) == 0 && fwrite(buf, 1, n, f) == n;
		pos += n;
		ok = ok && fseek(f, pos, SEEK_SET) == 0;
	}
	return fclose(f) == 0 && ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_nd_android_oversea_player_ndv_NDVDecode_encode(JNIEnv *env, jclass cls, jstring path)
{
	return transform(env, path);
}

JNIEXPORT jboolean JNICALL Java_com_nd_android_oversea_player_ndv_NDVDecode_decode(JNIEnv *env, jclass cls, jstring path)
{
	return transform(env, path);
}
