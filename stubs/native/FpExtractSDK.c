/* Stand-in for the FpExtractSDK library, which can't be had here. It exports only the functions
 * that the toolkit calls, taking the arguments in the order its callers pass them. Extraction,
 * the feature coding and matching are plain ones of its own, computed from the input; the only
 * state shared across calls is the last match's pairs, kept per thread. */
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define OK 1
#define ERR_PARAM -1
#define ERR_FEATURE -2
#define ERR_MEMORY -3

#define MAX_MNT 254
#define MAX_PM_MNT 2048
#define FEATURE_LEN 3072
#define TEMPLATE_LEN 2604
#define LEVELS 3
#define BLOCK 16
#define MIN_CONTRAST 48

typedef struct { short y, x, d, q; } Minutia;
typedef struct {
    short n_core_y, n_core_x, n_core_d, n_core_q, u_core_y, u_core_x, u_core_d, u_core_q;
    short l_delta_y, l_delta_x, l_delta_q, r_delta_y, r_delta_x, r_delta_q;
} SingularPoints;
typedef struct {
    int type, pos, width, height;
    char pattern[2];
    SingularPoints sps;
    int count;
    Minutia minutiae[MAX_MNT];
} GAFeature;
typedef struct { signed char count[8], index[8], quality[8]; } RidgeCount;
typedef struct { GAFeature ga; RidgeCount rc[MAX_MNT]; } FullFeature;
typedef struct { int type, pos, width, height, count; Minutia minutiae[MAX_PM_MNT]; } GAPMFeature;

/* Feature layout: this header, the minutiae, then the number of non-empty ridge-count entries
 * and those entries (minutia, slot, count, index, quality). */
typedef struct {
    char magic[4];
    int type, pos, width, height;
    char pattern[2];
    SingularPoints sps;
    short count;
} FpHead;
typedef struct { char magic[4]; int type, pos, width, height, count; } PmHead;
#define PM_FEATURE_LEN ((int) sizeof(PmHead) + MAX_PM_MNT * (int) sizeof(Minutia))

static const char FP_MAGIC[4] = {'S', 'F', 'P', '1'};
static const char PM_MAGIC[4] = {'S', 'P', 'M', '1'};
static const char GALLERY_MAGIC[4] = {'S', 'G', 'A', '1'};
static const char PROBE_MAGIC[4] = {'S', 'P', 'R', '1'};

/* ------------------------------------------------------------------ feature coding */

static int encode_fp(const GAFeature *ga, const RidgeCount *rc, unsigned char *buf) {
    if (!ga || !buf || ga->count < 0 || ga->count > MAX_MNT)
        return ERR_PARAM;
    FpHead h;
    memset(&h, 0, sizeof h);
    memcpy(h.magic, FP_MAGIC, 4);
    h.type = ga->type;
    h.pos = ga->pos;
    h.width = ga->width;
    h.height = ga->height;
    memcpy(h.pattern, ga->pattern, 2);
    h.sps = ga->sps;
    h.count = (short) ga->count;
    int at = sizeof h + ga->count * sizeof(Minutia);
    short n = 0;
    memset(buf, 0, FEATURE_LEN);
    for (int i = 0; rc && i < ga->count; i++) {
        for (int j = 0; j < 8; j++) {
            if (!rc[i].count[j] && !rc[i].index[j] && !rc[i].quality[j])
                continue;
            if (at + 2 + (n + 1) * 5 > FEATURE_LEN)
                return ERR_FEATURE;
            unsigned char *e = buf + at + 2 + n++ * 5;
            e[0] = i;
            e[1] = j;
            e[2] = rc[i].count[j];
            e[3] = rc[i].index[j];
            e[4] = rc[i].quality[j];
        }
    }
    memcpy(buf, &h, sizeof h);
    memcpy(buf + sizeof h, ga->minutiae, ga->count * sizeof(Minutia));
    memcpy(buf + at, &n, 2);
    return OK;
}

static int decode_fp(const unsigned char *buf, GAFeature *ga, RidgeCount *rc) {
    if (!buf || !ga)
        return ERR_PARAM;
    FpHead h;
    memcpy(&h, buf, sizeof h);
    if (memcmp(h.magic, FP_MAGIC, 4) || h.count < 0 || h.count > MAX_MNT)
        return ERR_FEATURE;
    int at = sizeof h + h.count * sizeof(Minutia);
    short n;
    memcpy(&n, buf + at, 2);
    if (n < 0 || at + 2 + n * 5 > FEATURE_LEN)
        return ERR_FEATURE;
    memset(ga, 0, sizeof *ga);
    ga->type = h.type;
    ga->pos = h.pos;
    ga->width = h.width;
    ga->height = h.height;
    memcpy(ga->pattern, h.pattern, 2);
    ga->sps = h.sps;
    ga->count = h.count;
    memcpy(ga->minutiae, buf + sizeof h, h.count * sizeof(Minutia));
    if (rc) {
        memset(rc, 0, MAX_MNT * sizeof *rc);
        for (int k = 0; k < n; k++) {
            const unsigned char *e = buf + at + 2 + k * 5;
            if (e[0] >= h.count || e[1] >= 8)
                return ERR_FEATURE;
            rc[e[0]].count[e[1]] = e[2];
            rc[e[0]].index[e[1]] = e[3];
            rc[e[0]].quality[e[1]] = e[4];
        }
    }
    return OK;
}

int HFp_GetFeatureLength(void) { return FEATURE_LEN; }

int HFp_GA2Feature(const GAFeature *ga, unsigned char *buf) { return encode_fp(ga, NULL, buf); }

int HFp_Feature2GA(const unsigned char *buf, GAFeature *ga) { return decode_fp(buf, ga, NULL); }

int HFp_FullFeature2Feature(const FullFeature *ff, unsigned char *buf) {
    return ff ? encode_fp(&ff->ga, ff->rc, buf) : ERR_PARAM;
}

int HFp_Feature2FullFeature(const unsigned char *buf, FullFeature *ff) {
    return ff ? decode_fp(buf, &ff->ga, ff->rc) : ERR_PARAM;
}

int HPm_GetFeautureLength_PP(int position) { (void) position; return PM_FEATURE_LEN; }

int HPm_GetFeautureLength_LP(void) { return PM_FEATURE_LEN; }

int HPm_GA2Feature(const GAPMFeature *ga, unsigned char *buf) {
    if (!ga || !buf || ga->count < 0 || ga->count > MAX_PM_MNT)
        return ERR_PARAM;
    PmHead h = {{0}, ga->type, ga->pos, ga->width, ga->height, ga->count};
    memcpy(h.magic, PM_MAGIC, 4);
    memset(buf, 0, PM_FEATURE_LEN);
    memcpy(buf, &h, sizeof h);
    memcpy(buf + sizeof h, ga->minutiae, ga->count * sizeof(Minutia));
    return OK;
}

int HPm_Feature2GA(const unsigned char *buf, GAPMFeature *ga) {
    if (!buf || !ga)
        return ERR_PARAM;
    PmHead h;
    memcpy(&h, buf, sizeof h);
    if (memcmp(h.magic, PM_MAGIC, 4) || h.count < 0 || h.count > MAX_PM_MNT)
        return ERR_FEATURE;
    memset(ga, 0, sizeof *ga);
    ga->type = h.type;
    ga->pos = h.pos;
    ga->width = h.width;
    ga->height = h.height;
    ga->count = h.count;
    memcpy(ga->minutiae, buf + sizeof h, h.count * sizeof(Minutia));
    return OK;
}

/* ------------------------------------------------------------------ extraction */

typedef struct { int contrast, order; Minutia m; } Candidate;

static int by_contrast(const void *a, const void *b) {
    const Candidate *p = a, *q = b;
    return p->contrast != q->contrast ? q->contrast - p->contrast : p->order - q->order;
}

static int by_order(const void *a, const void *b) {
    return ((const Candidate *) a)->order - ((const Candidate *) b)->order;
}

/* One minutia for each 16x16 block whose contrast passes a threshold: its darkest pixel, with the
 * block's gradient direction in degrees; the blocks of highest contrast are kept, at most max. */
static int extract(int w, int h, const unsigned char *img, Minutia *out, int max) {
    int bw = w / BLOCK, bh = h / BLOCK, n = 0;
    Candidate *c = malloc((bw * bh + 1) * sizeof *c);
    if (!c)
        return ERR_MEMORY;
    for (int by = 0; by < bh; by++) {
        for (int bx = 0; bx < bw; bx++) {
            int lo = 256, hi = -1, mx = 0, my = 0;
            double gx = 0, gy = 0;
            for (int y = by * BLOCK; y < (by + 1) * BLOCK; y++) {
                for (int x = bx * BLOCK; x < (bx + 1) * BLOCK; x++) {
                    int v = img[(long) y * w + x];
                    if (v < lo) {
                        lo = v;
                        mx = x;
                        my = y;
                    }
                    if (v > hi)
                        hi = v;
                    if (x > 0 && x < w - 1)
                        gx += img[(long) y * w + x + 1] - img[(long) y * w + x - 1];
                    if (y > 0 && y < h - 1)
                        gy += img[(long) (y + 1) * w + x] - img[(long) (y - 1) * w + x];
                }
            }
            if (hi - lo < MIN_CONTRAST)
                continue;
            int d = (int) lround(atan2(gy, gx) * 180 / M_PI);
            Candidate *k = &c[n++];
            k->contrast = hi - lo;
            k->order = by * bw + bx;
            k->m.x = mx;
            k->m.y = my;
            k->m.d = (d + 360) % 360;
            k->m.q = (hi - lo) * 100 / 255;
        }
    }
    qsort(c, n, sizeof *c, by_contrast);
    if (n > max)
        n = max;
    qsort(c, n, sizeof *c, by_order);
    for (int i = 0; i < n; i++)
        out[i] = c[i].m;
    free(c);
    return n;
}

static int extract_fp(int pos, int type, int width, int height, const unsigned char *img, unsigned char *fea) {
    if (!img || !fea || width < BLOCK || height < BLOCK)
        return ERR_PARAM;
    GAFeature ga;
    memset(&ga, 0, sizeof ga);
    ga.type = type;
    ga.pos = pos;
    ga.width = width;
    ga.height = height;
    /* singular points are not detected */
    ga.sps.n_core_q = ga.sps.u_core_q = ga.sps.l_delta_q = ga.sps.r_delta_q = 4;
    ga.count = extract(width, height, img, ga.minutiae, MAX_MNT);
    return ga.count < 0 ? ga.count : encode_fp(&ga, NULL, fea);
}

int HFp_ExtractFeature(int pos, int type, int width, int height, const unsigned char *img, unsigned char *fea, int size) {
    (void) size;
    return extract_fp(pos, type, width, height, img, fea);
}

int HFp_ExtractFeatureEx(int pos, int type, int width, int height, const unsigned char *img, unsigned char *fea, int size) {
    (void) size;
    return extract_fp(pos, type, width, height, img, fea);
}

static int extract_pm(int pos, int type, int width, int height, const unsigned char *img, unsigned char *fea) {
    if (!img || !fea || width < BLOCK || height < BLOCK)
        return ERR_PARAM;
    GAPMFeature *ga = calloc(1, sizeof *ga);
    if (!ga)
        return ERR_MEMORY;
    ga->type = type;
    ga->pos = pos;
    ga->width = width;
    ga->height = height;
    ga->count = extract(width, height, img, ga->minutiae, MAX_PM_MNT);
    int r = ga->count < 0 ? ga->count : HPm_GA2Feature(ga, fea);
    free(ga);
    return r;
}

int HPm_ExtractPP(int pos, int type, int width, int height, const unsigned char *img, unsigned char *fea) {
    return extract_pm(pos, type, width, height, img, fea);
}

/* a latent palm takes position 3 (PalmFeature.LatentPalm) */
int HPm_ExtractLP(int type, int width, int height, const unsigned char *img, unsigned char *fea) {
    return extract_pm(3, type, width, height, img, fea);
}

/* ------------------------------------------------------------------ matching */

/* Gallery and probe layout: a magic, the minutiae count, then the minutiae. */
static int make_template(const unsigned char *fea, unsigned char *out, const char *magic) {
    GAFeature ga;
    int r = decode_fp(fea, &ga, NULL);
    if (r != OK)
        return r;
    if (!out)
        return ERR_PARAM;
    memset(out, 0, TEMPLATE_LEN);
    memcpy(out, magic, 4);
    memcpy(out + 4, &ga.count, 4);
    memcpy(out + 8, ga.minutiae, ga.count * sizeof(Minutia));
    return OK;
}

static int read_template(const unsigned char *t, const char *magic, Minutia *m) {
    int n;
    if (!t || memcmp(t, magic, 4))
        return -1;
    memcpy(&n, t + 4, 4);
    if (n < 0 || n > MAX_MNT)
        return -1;
    memcpy(m, t + 8, n * sizeof(Minutia));
    return n;
}

int HFp_GetGalleryLength_T(void) { return TEMPLATE_LEN; }
int HFp_GetGalleryLength_L(void) { return TEMPLATE_LEN; }
int HFp_GetProbeLength_TT(void) { return TEMPLATE_LEN; }
int HFp_GetProbeLength_LT(void) { return TEMPLATE_LEN; }
int HFp_GetProbeLength_TL(void) { return TEMPLATE_LEN; }
int HFp_GetProbeLength_LL(void) { return TEMPLATE_LEN; }
int HFp_GetTotalLevel_TT(void) { return LEVELS; }
int HFp_GetTotalLevel_LT(void) { return LEVELS; }
int HFp_GetTotalLevel_TL(void) { return LEVELS; }
int HFp_GetTotalLevel_LL(void) { return LEVELS; }

int HFp_MakeGallery_T(const unsigned char *fea, unsigned char *gallery) { return make_template(fea, gallery, GALLERY_MAGIC); }
int HFp_MakeGallery_L(const unsigned char *fea, unsigned char *gallery) { return make_template(fea, gallery, GALLERY_MAGIC); }

int HFp_MakeProbe_TT(const unsigned char *fea, unsigned char *probe, int pos, int threshold) {
    (void) pos, (void) threshold;
    return make_template(fea, probe, PROBE_MAGIC);
}

int HFp_MakeProbe_TL(const unsigned char *fea, unsigned char *probe, int pos, int threshold) {
    (void) pos, (void) threshold;
    return make_template(fea, probe, PROBE_MAGIC);
}

int HFp_MakeProbe_LT(const unsigned char *fea, unsigned char *probe, int threshold) {
    (void) threshold;
    return make_template(fea, probe, PROBE_MAGIC);
}

int HFp_MakeProbe_LL(const unsigned char *fea, unsigned char *probe, int threshold) {
    (void) threshold;
    return make_template(fea, probe, PROBE_MAGIC);
}

/* the 1-based probe and gallery indexes paired by this thread's last match */
static __thread unsigned char lastProbe[257], lastGallery[257];

static int angle_diff(int a, int b) {
    int d = ((a - b) % 360 + 360) % 360;
    return d > 180 ? 360 - d : d;
}

#define ROT_BIN 15
#define POS_BIN 16
#define POS_RANGE 2048
#define NROT (360 / ROT_BIN)
#define NPOS (2 * POS_RANGE / POS_BIN)
#define CANDIDATES 5

/* where gallery minutia g lands when turned by r degrees and moved by (dx, dy) */
static void place(const Minutia *g, double r, double dx, double dy, double *x, double *y) {
    double c = cos(r * M_PI / 180), s = sin(r * M_PI / 180);
    *x = g->x * c - g->y * s + dx;
    *y = g->x * s + g->y * c + dy;
}

/* the transform that takes gallery minutia j onto probe minutia i; 0 when it lies out of range */
static int pair_transform(const Minutia *p, const Minutia *g, double *r, double *dx, double *dy, int *bin) {
    *r = ((p->d - g->d) % 360 + 360) % 360;
    double x, y;
    place(g, *r, 0, 0, &x, &y);
    *dx = p->x - x;
    *dy = p->y - y;
    if (fabs(*dx) >= POS_RANGE || fabs(*dy) >= POS_RANGE)
        return 0;
    *bin = ((int) *r / ROT_BIN * NPOS + (int) ((*dx + POS_RANGE) / POS_BIN)) * NPOS + (int) ((*dy + POS_RANGE) / POS_BIN);
    return 1;
}

/* pairs probe and gallery minutiae one to one under a transform, nearest first within the
 * tolerances; returns the number of pairs */
static int pair_up(const Minutia *p, int np, const Minutia *g, int ng, double r, double dx, double dy,
                   double dist, int ang, unsigned char *pi, unsigned char *gi) {
    double gx[MAX_MNT], gy[MAX_MNT];
    char used[MAX_MNT] = {0};
    int m = 0;
    for (int j = 0; j < ng; j++)
        place(&g[j], r, dx, dy, &gx[j], &gy[j]);
    for (int i = 0; i < np; i++) {
        int best = -1;
        double bestD = dist * dist;
        for (int j = 0; j < ng; j++) {
            double ex = gx[j] - p[i].x, ey = gy[j] - p[i].y, d2 = ex * ex + ey * ey;
            if (!used[j] && d2 <= bestD && angle_diff(p[i].d, (int) lround(g[j].d + r)) <= ang) {
                best = j;
                bestD = d2;
            }
        }
        if (best >= 0) {
            used[best] = 1;
            pi[m] = i + 1;
            gi[m] = best + 1;
            m++;
        }
    }
    return m;
}

/* Votes the transforms of all minutia pairs, then pairs up under the average transform of each of
 * the best voted ones; the score grows with the share of minutiae paired, 1000 for all. */
static int match(const unsigned char *gallery, const unsigned char *probe, int level, int *score) {
    Minutia p[MAX_MNT], g[MAX_MNT];
    int np = read_template(probe, PROBE_MAGIC, p), ng = read_template(gallery, GALLERY_MAGIC, g);
    if (np < 0 || ng < 0 || level < 0 || level >= LEVELS || !score)
        return ERR_PARAM;
    memset(lastProbe, 0, sizeof lastProbe);
    memset(lastGallery, 0, sizeof lastGallery);
    *score = 0;
    if (np == 0 || ng == 0)
        return OK;
    unsigned short *votes = calloc((size_t) NROT * NPOS * NPOS, sizeof *votes);
    if (!votes)
        return ERR_MEMORY;
    int top[CANDIDATES], nTop = 0;
    double r, dx, dy;
    int bin;
    for (int i = 0; i < np; i++) {
        for (int j = 0; j < ng; j++) {
            if (!pair_transform(&p[i], &g[j], &r, &dx, &dy, &bin))
                continue;
            votes[bin]++;
            int k = 0;
            while (k < nTop && top[k] != bin)
                k++;
            if (k == nTop && nTop < CANDIDATES)
                top[nTop++] = bin;
            else if (k == nTop && votes[bin] > votes[top[nTop - 1]])
                top[k = nTop - 1] = bin;
            for (; k > 0 && k < nTop && votes[top[k]] > votes[top[k - 1]]; k--) {
                int t = top[k];
                top[k] = top[k - 1];
                top[k - 1] = t;
            }
        }
    }
    double sum[CANDIDATES][3] = {{0}};
    int cnt[CANDIDATES] = {0};
    for (int i = 0; i < np; i++) {
        for (int j = 0; j < ng; j++) {
            if (!pair_transform(&p[i], &g[j], &r, &dx, &dy, &bin))
                continue;
            for (int k = 0; k < nTop; k++) {
                if (top[k] == bin) {
                    sum[k][0] += r;
                    sum[k][1] += dx;
                    sum[k][2] += dy;
                    cnt[k]++;
                }
            }
        }
    }
    free(votes);
    double dist = 10 + 8 * level;
    int ang = 15 + 10 * level, best = 0;
    for (int k = 0; k < nTop; k++) {
        unsigned char pi[257] = {0}, gi[257] = {0};
        int m = pair_up(p, np, g, ng, sum[k][0] / cnt[k], sum[k][1] / cnt[k], sum[k][2] / cnt[k], dist, ang, pi, gi);
        if (m > best) {
            best = m;
            memcpy(lastProbe, pi, sizeof pi);
            memcpy(lastGallery, gi, sizeof gi);
        }
    }
    *score = (int) (1000.0 * best * best / ((double) np * ng));
    return OK;
}

int HFp_Match_TT(const unsigned char *gallery, const unsigned char *fea, const unsigned char *probe, int level, int *score) {
    (void) fea;
    return match(gallery, probe, level, score);
}

int HFp_Match_LT(const unsigned char *gallery, const unsigned char *fea, const unsigned char *probe, int level, int *score) {
    (void) fea;
    return match(gallery, probe, level, score);
}

int HFp_Match_TL(const unsigned char *gallery, const unsigned char *fea, const unsigned char *probe, int level, int *score) {
    (void) fea;
    return match(gallery, probe, level, score);
}

int HFp_Match_LL(const unsigned char *gallery, const unsigned char *fea, const unsigned char *probe, int level, int *score) {
    (void) fea;
    return match(gallery, probe, level, score);
}

int HFp_GetMatchPair(unsigned char *probeIdx, unsigned char *galleryIdx) {
    if (!probeIdx || !galleryIdx)
        return ERR_PARAM;
    memcpy(probeIdx, lastProbe, sizeof lastProbe);
    memcpy(galleryIdx, lastGallery, sizeof lastGallery);
    return OK;
}

/* trans: gallery-to-probe dx, dy and rotation, the probe centre x, y and the gallery centre x, y
 * of the matched minutiae */
int HFp_GetTrans(const GAFeature *probe, const GAFeature *gallery, const unsigned char *probeIdx,
                 const unsigned char *galleryIdx, int *trans) {
    if (!probe || !gallery || !probeIdx || !galleryIdx || !trans)
        return ERR_PARAM;
    double px = 0, py = 0, gx = 0, gy = 0, s = 0, c = 0;
    int n = 0;
    for (int k = 0; k < 256; k++) {
        int i = probeIdx[k], j = galleryIdx[k];
        if (i <= 0 || i > probe->count || j <= 0 || j > gallery->count)
            continue;
        const Minutia *p = &probe->minutiae[i - 1], *g = &gallery->minutiae[j - 1];
        px += p->x;
        py += p->y;
        gx += g->x;
        gy += g->y;
        s += sin((p->d - g->d) * M_PI / 180);
        c += cos((p->d - g->d) * M_PI / 180);
        n++;
    }
    memset(trans, 0, 7 * sizeof *trans);
    if (n == 0)
        return OK;
    trans[3] = (int) lround(px / n);
    trans[4] = (int) lround(py / n);
    trans[5] = (int) lround(gx / n);
    trans[6] = (int) lround(gy / n);
    trans[0] = trans[3] - trans[5];
    trans[1] = trans[4] - trans[6];
    trans[2] = (int) lround(atan2(s, c) * 180 / M_PI);
    return OK;
}

int HFp_Initialize(const char *path) {
    (void) path;
    return OK;
}
