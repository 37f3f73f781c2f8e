/* native-lib: the signing and hashing behind common.EncryptionUtil (JNI, self-contained MD5). */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>

typedef struct { uint32_t s[4]; uint64_t n; unsigned char buf[64]; } Md5;

static const uint32_t K[64] = {
    0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
    0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
    0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
    0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
    0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
    0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
    0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
    0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
static const int R[16] = {7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21};

static void md5_block(Md5 *m, const unsigned char *p) {
    uint32_t w[16], a = m->s[0], b = m->s[1], c = m->s[2], d = m->s[3];
    for (int i = 0; i < 16; i++)
        w[i] = p[i * 4] | (p[i * 4 + 1] << 8) | (p[i * 4 + 2] << 16) | ((uint32_t) p[i * 4 + 3] << 24);
    for (int i = 0; i < 64; i++) {
        uint32_t f; int g;
        if (i < 16) { f = (b & c) | (~b & d); g = i; }
        else if (i < 32) { f = (d & b) | (~d & c); g = (5 * i + 1) % 16; }
        else if (i < 48) { f = b ^ c ^ d; g = (3 * i + 5) % 16; }
        else { f = c ^ (b | ~d); g = (7 * i) % 16; }
        uint32_t t = d, x = a + f + K[i] + w[g];
        int r = R[(i / 16) * 4 + i % 4];
        d = c; c = b; b = b + ((x << r) | (x >> (32 - r))); a = t;
    }
    m->s[0] += a; m->s[1] += b; m->s[2] += c; m->s[3] += d;
}

static void md5_init(Md5 *m) {
    m->s[0] = 0x67452301; m->s[1] = 0xefcdab89; m->s[2] = 0x98badcfe; m->s[3] = 0x10325476; m->n = 0;
}

static void md5_update(Md5 *m, const unsigned char *p, size_t len) {
    while (len > 0) {
        size_t used = m->n % 64, take = 64 - used < len ? 64 - used : len;
        memcpy(m->buf + used, p, take);
        m->n += take; p += take; len -= take;
        if (m->n % 64 == 0) md5_block(m, m->buf);
    }
}

/* Finishes the digest as 32 lower-case hex digits in out[33]. */
static void md5_hex(Md5 *m, char *out) {
    unsigned char pad[72] = {0x80}, len[8];
    uint64_t bits = m->n * 8;
    for (int i = 0; i < 8; i++) len[i] = (unsigned char) (bits >> (8 * i));
    md5_update(m, pad, (m->n % 64 < 56 ? 56 : 120) - m->n % 64);
    md5_update(m, len, 8);
    for (int i = 0; i < 16; i++) {
        unsigned char v = (unsigned char) (m->s[i / 4] >> (8 * (i % 4)));
        out[i * 2] = "0123456789abcdef"[v >> 4];
        out[i * 2 + 1] = "0123456789abcdef"[v & 15];
    }
    out[32] = 0;
}

/* Adds the UTF-8 bytes of a Java string (String.getBytes("UTF-8")); null adds nothing. */
static void add_string(JNIEnv *env, Md5 *m, jstring s) {
    if (s == NULL) return;
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if ((*env)->ExceptionCheck(env) || bytes == NULL) return;
    jsize len = (*env)->GetArrayLength(env, bytes);
    jbyte *p = (*env)->GetByteArrayElements(env, bytes, NULL);
    md5_update(m, (const unsigned char *) p, (size_t) len);
    (*env)->ReleaseByteArrayElements(env, bytes, p, JNI_ABORT);
}

static void add_int(Md5 *m, jint v) {
    char t[16];
    int n = snprintf(t, sizeof t, "%d", (int) v);
    md5_update(m, (const unsigned char *) t, (size_t) n);
}

static jstring finish(JNIEnv *env, Md5 *m) {
    char hex[33];
    md5_hex(m, hex);
    return (*env)->NewStringUTF(env, hex);
}

/* MD5 hex of the password. */
JNIEXPORT jstring JNICALL Java_com_sysanix_panda_common_EncryptionUtil_encryptionPassword(
        JNIEnv *env, jclass clazz, jobject context, jstring password) {
    if (password == NULL) return NULL;
    Md5 m;
    md5_init(&m);
    add_string(env, &m, password);
    return finish(env, &m);
}

/* Request signature: MD5 hex of path followed by the request body. */
JNIEXPORT jstring JNICALL Java_com_sysanix_panda_common_EncryptionUtil_encryptionToken(
        JNIEnv *env, jclass clazz, jobject context, jstring path, jstring body) {
    Md5 m;
    md5_init(&m);
    add_string(env, &m, path);
    add_string(env, &m, body);
    return finish(env, &m);
}

/* File URL signature: MD5 hex of json, then random and timedate in decimal. */
JNIEXPORT jstring JNICALL Java_com_sysanix_panda_common_EncryptionUtil_getSign(
        JNIEnv *env, jclass clazz, jobject context, jstring json, jint random, jint timedate) {
    Md5 m;
    md5_init(&m);
    add_string(env, &m, json);
    add_int(&m, random);
    add_int(&m, timedate);
    return finish(env, &m);
}

/* Client key: MD5 hex of the context's package name. */
JNIEXPORT jstring JNICALL Java_com_sysanix_panda_common_EncryptionUtil_getKey(
        JNIEnv *env, jclass clazz, jobject context) {
    Md5 m;
    md5_init(&m);
    if (context != NULL) {
        jclass cls = (*env)->GetObjectClass(env, context);
        jmethodID getPackageName = (*env)->GetMethodID(env, cls, "getPackageName", "()Ljava/lang/String;");
        jstring name = (jstring) (*env)->CallObjectMethod(env, context, getPackageName);
        if ((*env)->ExceptionCheck(env)) return NULL;
        add_string(env, &m, name);
    }
    return finish(env, &m);
}
