/*
 * Stand-in for the product's hidden native loader, the library behind DexNative's natives. The
 * real one hides the site spiders' code; this one holds none: the one stand-in spider,
 * stubs.SiteSpider, sits on the class path of the loader it is handed and does all the work.
 */
#include <jni.h>

static jclass spider_class(JNIEnv *env, jobject loader) {
    jmethodID load = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, loader), "loadClass",
                                         "(Ljava/lang/String;)Ljava/lang/Class;");
    return (*env)->CallObjectMethod(env, loader, load, (*env)->NewStringUTF(env, "stubs.SiteSpider"));
}

JNIEXPORT jobject JNICALL Java_com_github_ralmelia_spider_DexNative_getLoader(
        JNIEnv *env, jclass cls, jobject context, jstring site, jobject class_loader) {
    return class_loader;
}

JNIEXPORT void JNICALL Java_com_github_ralmelia_spider_DexNative_invokeInit(
        JNIEnv *env, jclass cls, jobject loader, jobject context) {
}

JNIEXPORT jobject JNICALL Java_com_github_ralmelia_spider_DexNative_getSpider(
        JNIEnv *env, jclass cls, jobject loader, jstring site) {
    jclass spider = spider_class(env, loader);
    if (spider == NULL) return NULL;
    return (*env)->NewObject(env, spider, (*env)->GetMethodID(env, spider, "<init>", "()V"));
}

JNIEXPORT jobjectArray JNICALL Java_com_github_ralmelia_spider_DexNative_proxyInvoke(
        JNIEnv *env, jclass cls, jobject loader, jobject params) {
    jclass spider = spider_class(env, loader);
    if (spider == NULL) return NULL;
    jmethodID proxy = (*env)->GetStaticMethodID(env, spider, "proxy", "(Ljava/util/Map;)[Ljava/lang/Object;");
    return (*env)->CallStaticObjectMethod(env, spider, proxy, params);
}
