/* Stand-in for the registry library nnr: an empty registry, so every look-up finds nothing. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_almenix_nfxcomp_util_RegistryUtil_getRegistryValue(
    JNIEnv *env, jclass cls, jstring name, jstring value)
{
    return NULL;
}
