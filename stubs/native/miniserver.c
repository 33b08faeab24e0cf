/* Stand-in for the Wi-Fi file server library miniserver: each function hands the HTTP work to
 * stub.miniserver.MiniServer (stubs/java), a JDK HTTP server on the given address and port. */
#include <jni.h>
#include <stdarg.h>

static jint call(JNIEnv *env, const char *name, const char *sig, ...)
{
	va_list args;
	jint r;
	jclass cls = (*env)->FindClass(env, "stub/miniserver/MiniServer");
	jmethodID m = cls ? (*env)->GetStaticMethodID(env, cls, name, sig) : NULL;
	if (!m)
		return -1;
	va_start(args, sig);
	r = (*env)->CallStaticIntMethodV(env, cls, m, args);
	va_end(args);
	return r;
}

/* 0 when the server listens on ip:port, serving doc/tmp and storing uploads in root */
JNIEXPORT jint JNICALL Java_com_nd_miniserver_JNIInterface_httpStart(JNIEnv *env, jclass c, jstring root, jstring doc, jstring ip, jstring copied, jint port)
{
	return call(env, "start", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)I", root, doc, ip, port);
}

JNIEXPORT void JNICALL Java_com_nd_miniserver_JNIInterface_httpStop(JNIEnv *env, jclass c, jboolean forWebPage)
{
	call(env, "stop", "()I");
}

JNIEXPORT jint JNICALL Java_com_nd_miniserver_JNIInterface_getListeningPort(JNIEnv *env, jclass c)
{
	return call(env, "port", "()I");
}

JNIEXPORT jint JNICALL Java_com_nd_miniserver_JNIInterface_httpIsUploadfile(JNIEnv *env, jclass c)
{
	return call(env, "uploading", "()I");
}
