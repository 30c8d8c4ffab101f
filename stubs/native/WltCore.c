/*
 * Stand-in for libWltCore, the app's native library (not in the repository). It implements every native
 * method of com.pingan.wanlitong.manager.WltNative and SecurityManager. checkAuth(), the legality check,
 * always refuses. The keys and values are not in the code: each getter hands out the value under its name
 * without "get" (getTaoBaoAppKey -> TaoBaoAppKey; getExMerchantAesKey(true) -> ExMerchantAesKey.channel)
 * from a settings file of key=value lines, whose path is the system property wltcore.properties
 * (default stubs/native/wltcore.properties). A key that the file lacks gives null.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *settings;

static void load(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, "wltcore.properties");
    jstring path = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, name);
    const char *file = path ? (*env)->GetStringUTFChars(env, path, NULL) : "stubs/native/wltcore.properties";
    FILE *in = fopen(file, "rb");
    if (path) {
        (*env)->ReleaseStringUTFChars(env, path, file);
    }
    free(settings);
    settings = NULL;
    if (!in) {
        return;
    }
    fseek(in, 0, SEEK_END);
    long size = ftell(in);
    fseek(in, 0, SEEK_SET);
    settings = calloc(size + 1, 1);
    if (settings && fread(settings, 1, size, in) != (size_t) size) {
        settings[0] = 0;
    }
    fclose(in);
}

/* The value of the line "key=value" (spaces around either side dropped), or null. */
static jstring value(JNIEnv *env, const char *key) {
    if (!settings) {
        load(env);
    }
    if (!settings) {
        return NULL;
    }
    size_t keyLength = strlen(key);
    for (const char *line = settings; *line; ) {
        const char *end = strchr(line, '\n');
        if (!end) {
            end = line + strlen(line);
        }
        while (line < end && (*line == ' ' || *line == '\t')) {
            line++;
        }
        const char *eq = memchr(line, '=', end - line);
        if (*line != '#' && eq) {
            const char *keyEnd = eq;
            while (keyEnd > line && (keyEnd[-1] == ' ' || keyEnd[-1] == '\t')) {
                keyEnd--;
            }
            if ((size_t) (keyEnd - line) == keyLength && strncmp(line, key, keyLength) == 0) {
                const char *start = eq + 1;
                const char *stop = end;
                while (start < stop && (*start == ' ' || *start == '\t')) {
                    start++;
                }
                while (stop > start && (stop[-1] == ' ' || stop[-1] == '\t' || stop[-1] == '\r')) {
                    stop--;
                }
                char *text = malloc(stop - start + 1);
                memcpy(text, start, stop - start);
                text[stop - start] = 0;
                jstring result = (*env)->NewStringUTF(env, text);
                free(text);
                return result;
            }
        }
        line = *end ? end + 1 : end;
    }
    return NULL;
}

#define GETTER(cls, name) \
    JNIEXPORT jstring JNICALL Java_com_pingan_wanlitong_manager_##cls##_get##name(JNIEnv *env, jclass c) { \
        return value(env, #name); \
    }

#define COMMON(cls) \
    JNIEXPORT void JNICALL Java_com_pingan_wanlitong_manager_##cls##_initLib(JNIEnv *env, jclass c, jobject context) { \
        load(env); \
    } \
    JNIEXPORT jboolean JNICALL Java_com_pingan_wanlitong_manager_##cls##_checkAuth(JNIEnv *env, jclass c) { \
        return JNI_FALSE; \
    } \
    GETTER(cls, SecurityRSAPublicKey) \
    GETTER(cls, DianPingPrivateKey) \
    GETTER(cls, DefaultCoordinate)

COMMON(WltNative)
GETTER(WltNative, TaoBaoAppKey)
GETTER(WltNative, TaoBaoAppSecret)
GETTER(WltNative, TaoBaoCallBack)
GETTER(WltNative, WltCacheAesKey)
GETTER(WltNative, CmsSignKey)
GETTER(WltNative, ServerSignKey)

JNIEXPORT jstring JNICALL Java_com_pingan_wanlitong_manager_WltNative_getExMerchantAesKey(JNIEnv *env, jclass c, jboolean channel) {
    return value(env, channel ? "ExMerchantAesKey.channel" : "ExMerchantAesKey");
}

COMMON(SecurityManager)
GETTER(SecurityManager, YJFAesKey)
GETTER(SecurityManager, YJFPublicId)
GETTER(SecurityManager, YJFDevId)
GETTER(SecurityManager, YJFAppId)
GETTER(SecurityManager, M2SignKey)
