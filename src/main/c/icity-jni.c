/*
 * libicity-jni: the native side of com.dalrovan.icity.mobile.secret.jni.CryptoUtils.
 *   mode 0  encrypt: lowercase hex of [MD5(key)[0]] followed by UTF-8(text) XOR UTF-8(key) (repeated);
 *           decrypt: the reverse; null, "", bad hex or another key's check byte give "".
 *   mode 2  encrypt: lowercase MD5 hex of UTF-8(text).
 *   mode 3  encrypt: lowercase MD5 hex of the bytes of the file at the path (null if unreadable).
 * stubs/server/localserver/Crypto.java does the same in Java for the server replacement.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>

typedef struct { uint32_t s[4]; uint64_t len; unsigned char buf[64]; } md5_ctx;

static const uint32_t K[64] = {
  0xd76aa478,0xe8c7b756,0x242070db,0xc1bdceee,0xf57c0faf,0x4787c62a,0xa8304613,0xfd469501,
  0x698098d8,0x8b44f7af,0xffff5bb1,0x895cd7be,0x6b901122,0xfd987193,0xa679438e,0x49b40821,
  0xf61e2562,0xc040b340,0x265e5a51,0xe9b6c7aa,0xd62f105d,0x02441453,0xd8a1e681,0xe7d3fbc8,
  0x21e1cde6,0xc33707d6,0xf4d50d87,0x455a14ed,0xa9e3e905,0xfcefa3f8,0x676f02d9,0x8d2a4c8a,
  0xfffa3942,0x8771f681,0x6d9d6122,0xfde5380c,0xa4beea44,0x4bdecfa9,0xf6bb4b60,0xbebfbc70,
  0x289b7ec6,0xeaa127fa,0xd4ef3085,0x04881d05,0xd9d4d039,0xe6db99e5,0x1fa27cf8,0xc4ac5665,
  0xf4292244,0x432aff97,0xab9423a7,0xfc93a039,0x655b59c3,0x8f0ccc92,0xffeff47d,0x85845dd1,
  0x6fa87e4f,0xfe2ce6e0,0xa3014314,0x4e0811a1,0xf7537e82,0xbd3af235,0x2ad7d2bb,0xeb86d391};
static const int R[16] = {7,12,17,22, 5,9,14,20, 4,11,16,23, 6,10,15,21};

static void md5_block(md5_ctx *c, const unsigned char *p) {
  uint32_t m[16], a = c->s[0], b = c->s[1], cc = c->s[2], d = c->s[3];
  for (int i = 0; i < 16; i++)
    m[i] = p[i*4] | p[i*4+1] << 8 | p[i*4+2] << 16 | (uint32_t) p[i*4+3] << 24;
  for (int i = 0; i < 64; i++) {
    uint32_t f; int g;
    if (i < 16) { f = (b & cc) | (~b & d); g = i; }
    else if (i < 32) { f = (d & b) | (~d & cc); g = (5*i + 1) % 16; }
    else if (i < 48) { f = b ^ cc ^ d; g = (3*i + 5) % 16; }
    else { f = cc ^ (b | ~d); g = (7*i) % 16; }
    uint32_t t = a + f + K[i] + m[g]; int r = R[(i / 16) * 4 + i % 4];
    a = d; d = cc; cc = b; b += (t << r) | (t >> (32 - r));
  }
  c->s[0] += a; c->s[1] += b; c->s[2] += cc; c->s[3] += d;
}

static void md5_init(md5_ctx *c) {
  c->s[0] = 0x67452301; c->s[1] = 0xefcdab89; c->s[2] = 0x98badcfe; c->s[3] = 0x10325476; c->len = 0;
}

static void md5_update(md5_ctx *c, const unsigned char *p, size_t n) {
  while (n--) { c->buf[c->len++ % 64] = *p++; if (c->len % 64 == 0) md5_block(c, c->buf); }
}

static void md5_final(md5_ctx *c, unsigned char out[16]) {
  uint64_t bits = c->len * 8; unsigned char pad = 0x80, zero = 0, l[8];
  md5_update(c, &pad, 1);
  while (c->len % 64 != 56) md5_update(c, &zero, 1);
  for (int i = 0; i < 8; i++) l[i] = (unsigned char) (bits >> (8 * i));
  md5_update(c, l, 8);
  for (int i = 0; i < 16; i++) out[i] = (unsigned char) (c->s[i / 4] >> (8 * (i % 4)));
}

static jstring hex(JNIEnv *env, const unsigned char *p, size_t n) {
  char *s = malloc(2 * n + 1);
  for (size_t i = 0; i < n; i++) sprintf(s + 2 * i, "%02x", p[i]);
  s[2 * n] = 0;
  jstring r = (*env)->NewStringUTF(env, s);
  free(s);
  return r;
}

/* String.getBytes("UTF-8"); a null string gives an empty array. */
static jbyteArray utf8(JNIEnv *env, jstring s) {
  if (s == NULL) return (*env)->NewByteArray(env, 0);
  jclass cls = (*env)->FindClass(env, "java/lang/String");
  jmethodID m = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
  return (jbyteArray) (*env)->CallObjectMethod(env, s, m, (*env)->NewStringUTF(env, "UTF-8"));
}

static jstring md5_text(JNIEnv *env, jstring text) {
  jbyteArray a = utf8(env, text);
  jsize n = (*env)->GetArrayLength(env, a);
  jbyte *b = (*env)->GetByteArrayElements(env, a, NULL);
  md5_ctx c; unsigned char d[16];
  md5_init(&c); md5_update(&c, (unsigned char *) b, n); md5_final(&c, d);
  (*env)->ReleaseByteArrayElements(env, a, b, JNI_ABORT);
  return hex(env, d, 16);
}

static jstring md5_file(JNIEnv *env, jstring path) {
  const char *p = (*env)->GetStringUTFChars(env, path, NULL);
  FILE *f = fopen(p, "rb");
  (*env)->ReleaseStringUTFChars(env, path, p);
  if (f == NULL) return NULL;
  md5_ctx c; unsigned char buf[8192], d[16]; size_t n;
  md5_init(&c);
  while ((n = fread(buf, 1, sizeof buf, f)) > 0) md5_update(&c, buf, n);
  fclose(f);
  md5_final(&c, d);
  return hex(env, d, 16);
}

/* The key's bytes and its check byte MD5(key)[0]; *k is freed by the caller. */
static unsigned char key_bytes(JNIEnv *env, jstring key, unsigned char **k, jsize *kn) {
  jbyteArray a = utf8(env, key);
  *kn = (*env)->GetArrayLength(env, a);
  *k = malloc(*kn + 1);
  (*env)->GetByteArrayRegion(env, a, 0, *kn, (jbyte *) *k);
  md5_ctx c; unsigned char d[16];
  md5_init(&c); md5_update(&c, *k, *kn); md5_final(&c, d);
  return d[0];
}

static jstring xor_encrypt(JNIEnv *env, jstring text, jstring key) {
  unsigned char *k; jsize kn;
  unsigned char check = key_bytes(env, key, &k, &kn);
  jbyteArray a = utf8(env, text);
  jsize n = (*env)->GetArrayLength(env, a);
  unsigned char *out = malloc(n + 1);
  out[0] = check;
  (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) out + 1);
  for (jsize i = 0; kn > 0 && i < n; i++) out[i + 1] ^= k[i % kn];
  jstring r = hex(env, out, n + 1);
  free(out); free(k);
  return r;
}

static int nibble(char c) {
  if (c >= '0' && c <= '9') return c - '0';
  if (c >= 'a' && c <= 'f') return c - 'a' + 10;
  if (c >= 'A' && c <= 'F') return c - 'A' + 10;
  return -1;
}

static jstring xor_decrypt(JNIEnv *env, jstring text, jstring key) {
  jstring empty = (*env)->NewStringUTF(env, "");
  if (text == NULL) return empty;
  const char *s = (*env)->GetStringUTFChars(env, text, NULL);
  size_t sn = strlen(s), n = sn / 2;
  unsigned char *b = malloc(n + 1);
  int ok = sn >= 2 && sn % 2 == 0;
  for (size_t i = 0; ok && i < n; i++) {
    int h = nibble(s[2 * i]), l = nibble(s[2 * i + 1]);
    ok = h >= 0 && l >= 0;
    b[i] = (unsigned char) (h << 4 | l);
  }
  (*env)->ReleaseStringUTFChars(env, text, s);
  unsigned char *k; jsize kn;
  unsigned char check = key_bytes(env, key, &k, &kn);
  jstring r = empty;
  if (ok && b[0] == check) {
    for (size_t i = 1; kn > 0 && i < n; i++) b[i] ^= k[(i - 1) % kn];
    jbyteArray a = (*env)->NewByteArray(env, (jsize) (n - 1));
    (*env)->SetByteArrayRegion(env, a, 0, (jsize) (n - 1), (jbyte *) b + 1);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    r = (jstring) (*env)->NewObject(env, cls, init, a, (*env)->NewStringUTF(env, "UTF-8"));
  }
  free(b); free(k);
  return r;
}

JNIEXPORT jstring JNICALL Java_com_dalrovan_icity_mobile_secret_jni_CryptoUtils_encrypt(
    JNIEnv *env, jclass cls, jint type, jstring content, jstring key) {
  if (content == NULL) return NULL;
  switch (type) {
  case 0: return xor_encrypt(env, content, key);
  case 2: return md5_text(env, content);
  case 3: return md5_file(env, content);
  default: return NULL;
  }
}

JNIEXPORT jstring JNICALL Java_com_dalrovan_icity_mobile_secret_jni_CryptoUtils_decrypt(
    JNIEnv *env, jclass cls, jint type, jstring content, jstring key) {
  return type == 0 ? xor_decrypt(env, content, key) : NULL;
}
