/*
 * Stand-in for the app's missing native library "native_lib" (JNI for
 * com.quatevio.hdmoviesonline2023.MoviesApp). It holds no real key: getApiKey(3) is the address of
 * the content server stand-in (stubs/server), taken from the Java system property
 * "content.server", else the environment variable CONTENT_SERVER, else this machine's default
 * port; the other indexes and getAccessKey give the URL pieces that stand-in server reads.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char *DEFAULT_SERVER = "http://127.0.0.1:8089/";

/* URL pieces by index; index 3 (server) and 4 (apiKey) are handled apart. */
static const char *PIECES[] = {
    [5] = "privacy", [6] = "home", [7] = "config", [8] = "movie/", [9] = "/",
    [10] = "category/", [11] = "start/", [12] = "exit/", [13] = "search/", [14] = "/page/",
    [15] = "update",
};

/* System.getProperty(name) as a new Java string, or NULL when unset. */
static jstring system_property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) { (*env)->ExceptionClear(env); return NULL; }
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) { (*env)->ExceptionClear(env); return NULL; }
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get,
                                                             (*env)->NewStringUTF(env, name));
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return NULL; }
    return value;
}

/* The server address: property, else environment, else the default; always ends with "/". */
static jstring server_address(JNIEnv *env) {
    const char *chosen = DEFAULT_SERVER;
    const char *utf = NULL;
    jstring property = system_property(env, "content.server");
    if (property != NULL) {
        utf = (*env)->GetStringUTFChars(env, property, NULL);
        if (utf != NULL && utf[0] != '\0') chosen = utf;
    }
    if (chosen == DEFAULT_SERVER) {
        const char *fromEnv = getenv("CONTENT_SERVER");
        if (fromEnv != NULL && fromEnv[0] != '\0') chosen = fromEnv;
    }
    size_t length = strlen(chosen);
    char *address = malloc(length + 2);
    if (address != NULL) {
        memcpy(address, chosen, length + 1);
        if (length == 0 || address[length - 1] != '/') strcat(address, "/");
    }
    if (utf != NULL) (*env)->ReleaseStringUTFChars(env, property, utf);
    jstring result = (*env)->NewStringUTF(env, address != NULL ? address : DEFAULT_SERVER);
    free(address);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_quatevio_hdmoviesonline2023_MoviesApp_getApiKey(JNIEnv *env, jobject self, jint index) {
    (void) self;
    if (index == 3) return server_address(env);
    if (index == 4) return (*env)->NewStringUTF(env, "&v=1");
    int count = (int) (sizeof(PIECES) / sizeof(PIECES[0]));
    if (index >= 0 && index < count && PIECES[index] != NULL)
        return (*env)->NewStringUTF(env, PIECES[index]);
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_quatevio_hdmoviesonline2023_MoviesApp_getAccessKey(JNIEnv *env, jobject self) {
    (void) self;
    return (*env)->NewStringUTF(env, "?client=app");
}
