/* Stand-in for the ImageProcessSDK library, which can't be had here. It holds only the calls that
 * the toolkit makes (ImageProcessSDK.init, TestUtil.crop): centring a print and cropping it. */
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#define ERR_NONE 0
#define ERR_INVALIDPARAM -1
#define ERR_IMAGEMEM 102

typedef struct { int width, height, resolution; unsigned char *pData; } HPImage;
typedef struct { int left, right, top, bottom; } RectRegion;

/* the pixel buffers that CropImage allocated; FreeImage releases these only */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static unsigned char **owned;
static int nOwned, capOwned;

static int take(unsigned char *p) {
    int found = 0;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < nOwned; i++) {
        if (owned[i] == p) {
            owned[i] = owned[--nOwned];
            found = 1;
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    return found;
}

static int keep(unsigned char *p) {
    int ok = 1;
    pthread_mutex_lock(&lock);
    if (nOwned == capOwned) {
        int cap = capOwned ? capOwned * 2 : 64;
        unsigned char **a = realloc(owned, cap * sizeof *a);
        if (a) {
            owned = a;
            capOwned = cap;
        } else {
            ok = 0;
        }
    }
    if (ok)
        owned[nOwned++] = p;
    pthread_mutex_unlock(&lock);
    return ok;
}

static int valid(const HPImage *img) {
    return img && img->pData && img->width > 0 && img->height > 0;
}

int Initialize(void) { return ERR_NONE; }

/* Moves the centre of the darker pixels (those under the image's mean) to the image centre, in
 * place, filling what comes in with white. */
int AutoCenterImage(HPImage *img) {
    if (!valid(img))
        return ERR_INVALIDPARAM;
    int w = img->width, h = img->height;
    long n = (long) w * h;
    unsigned char *p = img->pData;
    double sum = 0;
    for (long i = 0; i < n; i++)
        sum += p[i];
    double mean = sum / n, cx = 0, cy = 0;
    long dark = 0;
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            if (p[(long) y * w + x] < mean) {
                cx += x;
                cy += y;
                dark++;
            }
        }
    }
    if (dark == 0)
        return ERR_NONE;
    int sx = w / 2 - (int) (cx / dark + 0.5), sy = h / 2 - (int) (cy / dark + 0.5);
    unsigned char *copy = malloc(n);
    if (!copy)
        return ERR_IMAGEMEM;
    memcpy(copy, p, n);
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            int fx = x - sx, fy = y - sy;
            p[(long) y * w + x] = (fx >= 0 && fx < w && fy >= 0 && fy < h) ? copy[(long) fy * w + fx] : 255;
        }
    }
    free(copy);
    return ERR_NONE;
}

/* Gives dst a pixel buffer of its own of the rectangle's size, white outside the source. */
int CropImage(HPImage *src, RectRegion r, HPImage *dst) {
    if (!valid(src) || !dst || r.right <= r.left || r.bottom <= r.top)
        return ERR_INVALIDPARAM;
    int w = r.right - r.left, h = r.bottom - r.top;
    unsigned char *buf = malloc((long) w * h);
    if (!buf || !keep(buf)) {
        free(buf);
        return ERR_IMAGEMEM;
    }
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            int sx = r.left + x, sy = r.top + y;
            int in = sx >= 0 && sx < src->width && sy >= 0 && sy < src->height;
            buf[(long) y * w + x] = in ? src->pData[(long) sy * src->width + sx] : 255;
        }
    }
    dst->width = w;
    dst->height = h;
    dst->resolution = src->resolution;
    dst->pData = buf;
    return ERR_NONE;
}

int FreeImage(HPImage *img) {
    if (!img)
        return ERR_INVALIDPARAM;
    if (img->pData && take(img->pData))
        free(img->pData);
    img->pData = NULL;
    return ERR_NONE;
}
