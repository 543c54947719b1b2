/* A small working replacement for the OBD adapter's native library "protocol" (JSonNative): decodes adapter frames into JSON. */

/*
 * Adapter frame (adapter -> app), as the app reads it:
 *
 *   offset  bytes  content
 *   0       2      "$$"
 *   2       2      total length of the frame, little-endian
 *   4       20     device id, ASCII, padded with NUL bytes (either side)
 *   24      2      type, big-endian (0x2001 = 8193, ...)
 *   26      n      payload (below)
 *   26+n    2      checksum over bytes 0 .. 26+n: CRC-16/CCITT (poly 0x1021, init 0xFFFF), low byte first
 *   28+n    2      0D 0A
 *
 * Payload by type; numbers are unsigned and big-endian:
 *
 *   0x2001 login            time u32, lasttripid u32
 *   0x2003 logout           (none)
 *   0x2008 history DTC      time u32, tripid u32, packnum u16, then one u16 per fault code (0 = none)
 *   0x2009 current DTC      as 0x2008
 *   0x200A alarm on         alarmtype u8 (1 = battery)
 *   0x200B alarm off        alarmtype u8
 *   0x200C trip start       time u32, tripid u32, packnum u16
 *   0x200D trip stop        time u32, tripid u32, packnum u16, mileage u32, fuel consumption u16 (tenths)
 *   0x200E live data        rpm u16
 *   0x2217 VIN              the VIN as ASCII text (the app reads it from the frame itself)
 *   0x9999 reply            type u16 (the request answered, e.g. 0x1102), flag u8
 *   other                   ignored
 *
 * ByteToJSON gives {"ercode":0,"type":<type>,"obdid":"<id>"} plus "data" (and "fault" for DTCs) as
 * above. It never returns null: a frame that is short, not "$$", of a wrong length or without the
 * 0D 0A tail gives {"ercode":1}; a wrong checksum {"ercode":2}; a payload too short for its type
 * {"ercode":3,"type":<type>}.
 */

#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define HEAD_LEN 26
#define TAIL_LEN 4
#define ID_LEN 20

static unsigned int crc16(const unsigned char *p, size_t n)
{
    unsigned int crc = 0xFFFF;
    size_t i;
    int b;
    for (i = 0; i < n; i++) {
        crc ^= (unsigned int) p[i] << 8;
        for (b = 0; b < 8; b++)
            crc = (crc & 0x8000) ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
    }
    return crc;
}

static unsigned long be(const unsigned char *p, int n)
{
    unsigned long v = 0;
    int i;
    for (i = 0; i < n; i++)
        v = (v << 8) | p[i];
    return v;
}

/* Decodes frame f of n bytes into out (at least 256 + 8 * n bytes). */
static void decode(const unsigned char *f, size_t n, char *out)
{
    const unsigned char *d = f + HEAD_LEN;
    size_t dn, i;
    unsigned int type, crc;
    char *o;

    if (f == NULL || n < HEAD_LEN + TAIL_LEN || f[0] != '$' || f[1] != '$'
            || (size_t) (f[2] | (f[3] << 8)) != n || f[n - 2] != 0x0D || f[n - 1] != 0x0A) {
        strcpy(out, "{\"ercode\":1}");
        return;
    }
    crc = crc16(f, n - TAIL_LEN);
    if (f[n - 4] != (crc & 0xFF) || f[n - 3] != (crc >> 8)) {
        strcpy(out, "{\"ercode\":2}");
        return;
    }
    type = (unsigned int) be(f + 24, 2);
    dn = n - HEAD_LEN - TAIL_LEN;

    o = out + sprintf(out, "{\"ercode\":0,\"type\":%u,\"obdid\":\"", type);
    for (i = 4; i < 4 + ID_LEN; i++) {
        unsigned char c = f[i];
        if (c == 0)
            continue;
        if (c == '"' || c == '\\')
            o += sprintf(o, "\\%c", c);
        else if (c < 0x20 || c > 0x7E)
            o += sprintf(o, "\\u%04x", c);
        else
            *o++ = (char) c;
    }
    o += sprintf(o, "\"");

    switch (type) {
    case 0x2001:
        if (dn < 8) goto short_payload;
        o += sprintf(o, ",\"data\":{\"time\":%lu,\"lasttripid\":%lu}", be(d, 4), be(d + 4, 4));
        break;
    case 0x2008:
    case 0x2009:
        if (dn < 10) goto short_payload;
        o += sprintf(o, ",\"data\":{\"time\":%lu,\"tripid\":%lu,\"packnum\":%lu},\"fault\":[",
                be(d, 4), be(d + 4, 4), be(d + 8, 2));
        for (i = 10; i + 1 < dn; i += 2)
            o += sprintf(o, "%s%lu", i == 10 ? "" : ",", be(d + i, 2));
        o += sprintf(o, "]");
        break;
    case 0x200A:
    case 0x200B:
        if (dn < 1) goto short_payload;
        o += sprintf(o, ",\"data\":{\"alarmtype\":%u}", d[0]);
        break;
    case 0x200C:
        if (dn < 10) goto short_payload;
        o += sprintf(o, ",\"data\":{\"time\":%lu,\"tripid\":%lu,\"packnum\":%lu}",
                be(d, 4), be(d + 4, 4), be(d + 8, 2));
        break;
    case 0x200D:
        if (dn < 16) goto short_payload;
        o += sprintf(o, ",\"data\":{\"time\":%lu,\"tripid\":%lu,\"packnum\":%lu,\"mileage\":%lu,\"fuelconsumption\":%lu.%lu}",
                be(d, 4), be(d + 4, 4), be(d + 8, 2), be(d + 10, 4), be(d + 14, 2) / 10, be(d + 14, 2) % 10);
        break;
    case 0x200E:
        if (dn < 2) goto short_payload;
        o += sprintf(o, ",\"data\":{\"rpm\":%lu}", be(d, 2));
        break;
    case 0x9999:
        if (dn < 3) goto short_payload;
        o += sprintf(o, ",\"data\":{\"type\":%lu,\"flag\":%u}", be(d, 2), d[2]);
        break;
    default:
        break;
    }
    strcpy(o, "}");
    return;

short_payload:
    sprintf(out, "{\"ercode\":3,\"type\":%u}", type);
}

JNIEXPORT jstring JNICALL Java_com_calsavan_Application_JSonNative_ByteToJSON(JNIEnv *env, jobject self, jbyteArray bytes)
{
    jsize n = bytes == NULL ? 0 : (*env)->GetArrayLength(env, bytes);
    unsigned char *f = NULL;
    char *out = malloc(256 + 8 * (size_t) n);
    jstring json;

    (void) self;
    if (bytes != NULL) {
        f = malloc(n > 0 ? (size_t) n : 1);
        (*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *) f);
    }
    decode(f, (size_t) n, out);
    json = (*env)->NewStringUTF(env, out);
    free(f);
    free(out);
    return json;
}
