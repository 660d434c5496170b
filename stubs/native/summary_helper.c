/*
 * Stand-in for the missing native "SummaryHelper" library behind
 * com.solnonix.manager.SummaryManager: summary statistics of a series of SpO2 and pulse readings
 * taken one second apart. putData computes them all; the getters return them (zeros before any
 * data or for no readings).
 */
#include <jni.h>
#include <string.h>

#define SPO2_LO 50   /* readings outside these ranges are artifacts */
#define SPO2_HI 100
#define PR_LO 25
#define PR_HI 250
#define BASE_S 120   /* the running baseline: mean of the valid readings of the last 2 min */
#define EVENT_S 10   /* an event lasts at least 10 s */
#define DESAT 4.0f   /* SpO2 event: at least 4 % below the baseline */
#define PR_RISE 6.0f /* pulse event: at least 6 bpm above the baseline */
#define LOW_PR 60    /* pulse rates below this count as low */

/** Events of one series: runs of at least EVENT_S readings past the running baseline. */
typedef struct {
    int count, seconds, valid, low88; /* events, seconds in them, valid readings, nadirs < 88 */
    float base_sum, peak_sum, low88_sum; /* baseline over valid readings, event extremes */
} Events;

static Events sp, pr;
static int total, level[6], events88;
static float time88, min_spo2, avg_low, avg_low88, avg_pr, low_pr, below[6];

/**
 * Finds the events of x[0..n-1]: sign -1 for dips of delta below the baseline, +1 for rises of
 * delta above it. Readings outside lo..hi are artifacts: skipped, and they end a run.
 */
static Events find(const float *x, int n, float lo, float hi, float delta, int sign) {
    Events e = {0};
    int run = 0, win[BASE_S], wn = 0, ws = 0; /* run length; indices of the baseline window */
    float peak = 0;
    double sum = 0; /* double: a day of readings goes in and out of it */
    for (int i = 0; i <= n; i++) {
        int ok = i < n && x[i] >= lo && x[i] <= hi;
        float base = wn ? sum / wn : (ok ? x[i] : 0);
        if (ok && sign * (x[i] - base) >= delta) {
            peak = run && sign * (peak - x[i]) >= 0 ? peak : x[i];
            run++;
        } else if (run) {
            if (run >= EVENT_S) {
                e.count++;
                e.seconds += run;
                e.peak_sum += peak;
                if (sign < 0 && peak < 88) { e.low88++; e.low88_sum += peak; }
            }
            run = 0;
        }
        if (!ok) continue;
        e.valid++;
        e.base_sum += base;
        if (wn == BASE_S) { sum -= x[win[ws]]; ws = (ws + 1) % BASE_S; wn--; }
        win[(ws + wn++) % BASE_S] = i;
        sum += x[i];
    }
    return e;
}

#define F(v, d) ((d) ? (float) (v) / (d) : 0.0f)

JNIEXPORT void JNICALL Java_com_solnonix_manager_SummaryManager_putData(JNIEnv *env,
        jobject self, jfloatArray spo2, jfloatArray prs, jlongArray time, jint offset,
        jint dataLength) {
    /* offset is the number of readings (SummaryStatsLoader passes it so); the readings are one
     * second apart, so time and dataLength are not needed. */
    static const float band_lo[6] = {95, 90, 85, 80, 75, 70}, below_at[6] = {100, 95, 90, 85, 80, 75};
    int n = offset, lows = 0;
    jfloat *s = (*env)->GetFloatArrayElements(env, spo2, NULL);
    jfloat *p = (*env)->GetFloatArrayElements(env, prs, NULL);
    sp = find(s, n, SPO2_LO, SPO2_HI, DESAT, -1);
    pr = find(p, n, PR_LO, PR_HI, PR_RISE, 1);
    total = n;
    memset(level, 0, sizeof level);
    memset(below, 0, sizeof below);
    time88 = min_spo2 = avg_pr = low_pr = 0;
    for (int i = 0; i < n; i++) {
        if (s[i] >= SPO2_LO && s[i] <= SPO2_HI) {
            min_spo2 = min_spo2 == 0 || s[i] < min_spo2 ? s[i] : min_spo2;
            time88 += s[i] < 88;
            /* bands by their lower edge (95 <= x < 100 is 99-95); 100 counts in the top band */
            for (int b = 0; b < 6; b++) level[b] += s[i] >= band_lo[b] && (s[i] < band_lo[b] + 5 || b == 0);
            for (int b = 0; b < 6; b++) below[b] += s[i] < below_at[b];
        }
        if (p[i] >= PR_LO && p[i] <= PR_HI) {
            avg_pr += p[i];
            lows += p[i] < LOW_PR;
        }
    }
    avg_pr = F(avg_pr, pr.valid);
    low_pr = F(100.0f * lows, n);
    time88 = F(100.0f * time88, n);
    for (int b = 0; b < 6; b++) below[b] = F(100.0f * below[b], n);
    events88 = sp.low88;
    avg_low = F(sp.peak_sum, sp.count);
    avg_low88 = F(sp.low88_sum, sp.low88);
    (*env)->ReleaseFloatArrayElements(env, spo2, s, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, prs, p, JNI_ABORT);
}

#define GET(type, name, value) \
    JNIEXPORT type JNICALL Java_com_solnonix_manager_SummaryManager_##name(JNIEnv *env, jobject self) { return value; }

/* Per-series statistics: time in events as % of the time given, index as events per hour of
 * data, adjusted index per hour of valid (non-artifact) readings, artifacts as % of readings. */
GET(jint, getTotalEvent_1spo2, sp.count)
GET(jfloat, getTimeInEvent_1spo2, F(100.0f * sp.seconds, total))
GET(jfloat, getAvgEventDur_1spo2, F(sp.seconds, sp.count))
GET(jfloat, getIndex_1spo2, F(3600.0f * sp.count, total))
GET(jfloat, getAdjustedIndex_1spo2, F(3600.0f * sp.count, sp.valid))
GET(jfloat, getArtifact_1spo2, F(100.0f * (total - sp.valid), total))
GET(jint, getTotalEvent_1pr, pr.count)
GET(jfloat, getTimeInEvent_1pr, F(100.0f * pr.seconds, total))
GET(jfloat, getAvgEventDur_1pr, F(pr.seconds, pr.count))
GET(jfloat, getIndex_1pr, F(3600.0f * pr.count, total))
GET(jfloat, getAdjustedIndex_1pr, F(3600.0f * pr.count, pr.valid))
GET(jfloat, getArtifact_1pr, F(100.0f * (total - pr.valid), total))
/* Basal SpO2: the mean of the running baseline over the valid readings. */
GET(jfloat, getBasalSpO2, F(sp.base_sum, sp.valid))
/* % of time below 88; desaturation events whose nadir is below 88 and the mean of those nadirs;
 * the mean nadir of all desaturation events. */
GET(jfloat, getTimeLess88, time88)
GET(jfloat, getEventsLess88, (float) events88)
GET(jfloat, getMinimumSpO2, min_spo2)
GET(jfloat, getAvgLowSpO2, avg_low)
GET(jfloat, getAvgLowSpO2Less88, avg_low88)
/* Mean valid pulse rate; % of time with the pulse below LOW_PR. */
GET(jfloat, getAvgPulseRate, avg_pr)
GET(jfloat, getLowPulseRate, low_pr)
/* Seconds in each SpO2 band. */
GET(jint, getSpO2Level_199_195, level[0])
GET(jint, getSpO2Level_194_190, level[1])
GET(jint, getSpO2Level_189_185, level[2])
GET(jint, getSpO2Level_184_180, level[3])
GET(jint, getSpO2Level_179_175, level[4])
GET(jint, getSpO2Level_174_170, level[5])
/* % of time with SpO2 below each value. */
GET(jfloat, getBelow_1100, below[0])
GET(jfloat, getBelow_195, below[1])
GET(jfloat, getBelow_190, below[2])
GET(jfloat, getBelow_185, below[3])
GET(jfloat, getBelow_180, below[4])
GET(jfloat, getBelow_175, below[5])
