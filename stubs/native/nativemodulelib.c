/*
 * Stand-in for libnativemodulelib, the anydoor SDK's native message-center library (not in the repository). PAAnydoor
 * loads it; its JNI class (com.pingan.anydoor.jni.ADMessageCenterJNI) is written in Java, so
 * the library only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
