/*
 * Stand-in for the missing native "Core" library behind com.lib.audiocommunicate.SolnoNixCore:
 * keeps the probe's IR and red samples and derives SpO2, pulse, PI, breath rate and a state.
 * One global state (the app has one core).
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define FS 100            /* samples a second: the probe sends 100 sample frames a second */
#define KEEP 1000         /* latest samples kept per series */
#define WIN (4 * FS)      /* window for SpO2 and PI */
#define BEATS 32          /* latest beat times kept */
#define HR_SPAN (5 * FS)  /* pulse from the beat intervals of the last 5 s */
#define MIN_GAP (FS / 4)  /* refractory period after a beat (240 bpm at most) */
#define MAX_GAP (3 * FS)  /* no beat for this long: no pulse */
#define COLLECT (5 * FS)  /* a pulse must be seen this long before readings are ready */
#define ENV_DECAY (1 - 1.0 / (2 * FS)) /* the pulse envelope fades over about 2 s */
#define DC_MIN 50.0       /* IR level below which no finger is in */
#define PI_MIN 0.05       /* beat swing in percent of DC below which it is no beat */
#define BR_DEC 10         /* baseline kept for breath at FS / BR_DEC = 10 a second */
#define BR_KEEP (30 * FS / BR_DEC)   /* breath from the last 30 s */
#define BR_TREND (10 * FS / BR_DEC)  /* baseline detrended over 10 s */

/* Defaults until calibration arrives: the common linear approximation, R 0.6 gives 95. */
#define COEF_A 110.0
#define COEF_B (-25.0)
#define COEF_C 0.0

/** Fixed-size series that drops its oldest value when full; index 0 is the oldest. */
typedef struct { double v[KEEP]; int n, start; } Series;

/* AC: raw less its mean over one beat centred on it, so it lags the raw by half a beat;
 * base_ir: that IR baseline (the DC), BR_KEEP values at FS / BR_DEC a second. */
static Series raw_ir, raw_red, ac_ir, ac_red, base_ir;
static double beat_t[BEATS];    /* beat times in samples, oldest first */
static int beats, period = FS;  /* beat count kept; beat length in samples (1 s until known) */
static long now;                /* samples taken since reset */
static long run_start;          /* first beat of the current unbroken run of beats */
static double prev_d, envelope, sw_min, sw_max; /* beat detection: last value, envelope, swing */
static int armed;
static double coef_a = COEF_A, coef_b = COEF_B, coef_c = COEF_C;

static void push(Series *s, int cap, double x) {
    if (s->n < cap) s->v[(s->start + s->n++) % cap] = x;
    else { s->v[s->start] = x; s->start = (s->start + 1) % cap; }
}

static double at(const Series *s, int cap, int i) {
    return i < 0 || i >= s->n ? 0 : s->v[(s->start + i) % cap];
}

/** The raw value m/2 back less the mean of the last m: AC against a baseline centred on it. */
static double centred_ac(const Series *s, int m) {
    double sum = 0;
    for (int i = s->n - m; i < s->n; i++) sum += at(s, KEEP, i);
    return at(s, KEEP, s->n - 1 - m / 2) - sum / m;
}

static int cmp(const void *a, const void *b) {
    double d = *(const double *) a - *(const double *) b;
    return (d > 0) - (d < 0);
}

/** Median interval (samples) of the beats in the last HR_SPAN samples, 0 if fewer than two. */
static double beat_interval(void) {
    double iv[BEATS];
    int k = 0;
    for (int i = 1; i < beats; i++)
        if (beat_t[i - 1] >= now - HR_SPAN) iv[k++] = beat_t[i] - beat_t[i - 1];
    if (k == 0) return 0;
    qsort(iv, k, sizeof iv[0], cmp);
    return k % 2 ? iv[k / 2] : (iv[k / 2 - 1] + iv[k / 2]) / 2;
}

/** An upward zero crossing of the beat signal at fractional time t, counted if its swing shows. */
static void beat(double t, double dc) {
    double last = beats ? beat_t[beats - 1] : -1e9;
    if (t - last < MIN_GAP) return;
    double swing = sw_max - sw_min;
    sw_min = sw_max = 0;
    if (dc < DC_MIN || swing / dc * 100 < PI_MIN) { beats = 0; return; }
    if (t - last > MAX_GAP) { beats = 0; run_start = now; }
    if (beats == BEATS) memmove(beat_t, beat_t + 1, --beats * sizeof beat_t[0]);
    beat_t[beats++] = t;
    double iv = beat_interval();
    if (iv > 0) period = iv < MIN_GAP ? MIN_GAP : iv > 2 * FS ? 2 * FS : (int) lround(iv);
}

/** 1: no pulse seen (for MAX_GAP); 2: a pulse seen for less than COLLECT; 0: readings ready. */
static int state(void) {
    if (!beats || now - beat_t[beats - 1] > MAX_GAP) return 1;
    return now - run_start < COLLECT ? 2 : 0;
}

/** Mean of the last w raw values and RMS and peak-to-peak of the last w AC values. */
static void window(const Series *raw, const Series *ac, double *dc, double *rms, double *p2p) {
    int w = raw->n < WIN ? raw->n : WIN;
    double s = 0, q = 0, lo = 1e9, hi = -1e9;
    for (int i = raw->n - w; i < raw->n; i++) {
        double a = at(ac, KEEP, i);
        s += at(raw, KEEP, i);
        q += a * a;
        lo = fmin(lo, a);
        hi = fmax(hi, a);
    }
    *dc = w ? s / w : 0;
    *rms = w ? sqrt(q / w) : 0;
    *p2p = w ? hi - lo : 0;
}

#define JNI(type, name) JNIEXPORT type JNICALL Java_com_lib_audiocommunicate_SolnoNixCore_##name

JNI(void, native_1put_1data)(JNIEnv *env, jobject self, jdouble ir, jdouble red) {
    push(&raw_ir, KEEP, ir);
    push(&raw_red, KEEP, red);
    int m = raw_ir.n < period ? raw_ir.n : period;
    double a = centred_ac(&raw_ir, m);
    push(&ac_ir, KEEP, a);
    push(&ac_red, KEEP, centred_ac(&raw_red, m));
    double base = at(&raw_ir, KEEP, raw_ir.n - 1 - m / 2) - a; /* one-beat mean: the DC */
    if (now % BR_DEC == 0) push(&base_ir, BR_KEEP, base);
    /* Beats: upward zero crossings of IR less its centred one-second mean (fixed, so a wrong
     * beat length can't feed back), armed once it fell below a third of its envelope. */
    double d = centred_ac(&raw_ir, raw_ir.n < FS ? raw_ir.n : FS);
    envelope = fmax(fabs(d), envelope * ENV_DECAY);
    sw_min = fmin(sw_min, d);
    sw_max = fmax(sw_max, d);
    if (d < -envelope / 3) armed = 1;
    else if (armed && prev_d < 0 && d >= 0) {
        armed = 0;
        beat(now - d / (d - prev_d), base);
    }
    prev_d = d;
    now++;
}

JNI(jint, native_1get_1state)(JNIEnv *env, jobject self) {
    return state();
}

JNI(jdouble, native_1get_1spo2)(JNIEnv *env, jobject self) {
    double dci, rmsi, dcr, rmsr, p2p;
    window(&raw_ir, &ac_ir, &dci, &rmsi, &p2p);
    window(&raw_red, &ac_red, &dcr, &rmsr, &p2p);
    if (rmsi == 0 || dci == 0 || dcr == 0) return 0;
    double r = (rmsr / dcr) / (rmsi / dci);
    return fmin(100, coef_a + coef_b * r + coef_c * r * r);
}

JNI(jint, native_1get_1heart_1rate)(JNIEnv *env, jobject self) {
    double iv = beat_interval();
    return state() == 1 || iv == 0 ? 0 : (jint) lround(60.0 * FS / iv);
}

/**
 * Breaths a minute: the one-beat baseline, detrended by its 10 s centred mean, its upward
 * crossings (with a hysteresis of a fifth of its RMS) timed over the last 30 s.
 */
JNI(jint, native_1get_1breathe_1rate)(JNIEnv *env, jobject self) {
    int n = base_ir.n, first = -1, last = -1, count = 0, armed = 0;
    if (state() == 1) return 0;
    double d[BR_KEEP], q = 0;
    for (int i = 0; i < n; i++) {
        int lo = i - BR_TREND / 2 < 0 ? 0 : i - BR_TREND / 2;
        int hi = i + BR_TREND / 2 >= n ? n - 1 : i + BR_TREND / 2;
        double s = 0;
        for (int j = lo; j <= hi; j++) s += at(&base_ir, BR_KEEP, j);
        d[i] = at(&base_ir, BR_KEEP, i) - s / (hi - lo + 1);
        q += d[i] * d[i];
    }
    double h = n ? sqrt(q / n) / 5 : 0;
    for (int i = 0; i < n; i++) {
        if (d[i] < -h) armed = 1;
        else if (armed && d[i] > h) {
            armed = 0;
            if (first < 0) first = i;
            last = i;
            count++;
        }
    }
    return count < 2 ? 0 : (jint) lround(60.0 * FS / BR_DEC * (count - 1) / (last - first));
}

JNI(jdouble, native_1get_1pi_1ir)(JNIEnv *env, jobject self) {
    double dc, rms, p2p;
    window(&raw_ir, &ac_ir, &dc, &rms, &p2p);
    return dc == 0 ? 0 : p2p / dc * 100;
}

JNI(jint, native_1get_1original_1ir_1len)(JNIEnv *env, jobject self) { return raw_ir.n; }
JNI(jdouble, native_1get_1original_1ir_1at)(JNIEnv *env, jobject self, jint pos) { return at(&raw_ir, KEEP, pos); }
JNI(jint, native_1get_1original_1red_1len)(JNIEnv *env, jobject self) { return raw_red.n; }
JNI(jdouble, native_1get_1original_1red_1at)(JNIEnv *env, jobject self, jint pos) { return at(&raw_red, KEEP, pos); }
JNI(jint, native_1get_1ac_1ir_1len)(JNIEnv *env, jobject self) { return ac_ir.n; }
JNI(jdouble, native_1get_1ac_1ir_1at)(JNIEnv *env, jobject self, jint pos) { return at(&ac_ir, KEEP, pos); }
JNI(jint, native_1get_1ac_1red_1len)(JNIEnv *env, jobject self) { return ac_red.n; }
JNI(jdouble, native_1get_1ac_1red_1at)(JNIEnv *env, jobject self, jint pos) { return at(&ac_red, KEEP, pos); }

JNI(void, native_1set_1coefficient)(JNIEnv *env, jobject self, jdouble a, jdouble b, jdouble c) {
    coef_a = a;
    coef_b = b;
    coef_c = c;
}

JNI(jdouble, native_1get_1coefficient_1a)(JNIEnv *env, jobject self) { return coef_a; }
JNI(jdouble, native_1get_1coefficient_1b)(JNIEnv *env, jobject self) { return coef_b; }
JNI(jdouble, native_1get_1coefficient_1c)(JNIEnv *env, jobject self) { return coef_c; }

/**
 * Clears the samples and readings. The coefficients stay: CommunicationManager.stop calls this,
 * and the calibration comes from the server separately.
 */
JNI(void, native_1reset)(JNIEnv *env, jobject self) {
    raw_ir.n = raw_red.n = ac_ir.n = ac_red.n = base_ir.n = 0;
    beats = 0;
    period = FS;
    now = run_start = 0;
    prev_d = envelope = sw_min = sw_max = 0;
    armed = 0;
}
