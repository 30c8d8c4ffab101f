/*
 * Stand-in for libhfenginelib, the anydoor SDK's native engine library (not in the repository). PAAnydoor
 * loads it; its JNI class (com.garnonia.hyperion.core.hfengine.jni.HFEngineCommonJNI) is written in Java, so
 * the library only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
