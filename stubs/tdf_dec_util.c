/* Stand-in for tdf_dec_util.exe, which can't be had here. Called as
 * "tdf_dec_util.exe <tdf file> <output prefix>", it writes each WSQ image of the file (from an
 * FF A0 marker to the next FF A1), in order, to <prefix>_01.wsq, <prefix>_02.wsq and on, up to
 * ten, and exits non-zero when it finds none. */
#include <stdio.h>
#include <stdlib.h>

int main(int argc, char **argv) {
    if (argc != 3) {
        fprintf(stderr, "usage: tdf_dec_util.exe <tdf file> <output prefix>\n");
        return 2;
    }
    FILE *f = fopen(argv[1], "rb");
    if (!f) {
        perror(argv[1]);
        return 1;
    }
    fseek(f, 0, SEEK_END);
    long len = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *data = malloc(len > 0 ? len : 1);
    if (!data || fread(data, 1, len, f) != (size_t) len) {
        fprintf(stderr, "can not read %s\n", argv[1]);
        return 1;
    }
    fclose(f);
    int n = 0;
    for (long i = 0; i + 1 < len && n < 10; i++) {
        if (data[i] != 0xFF || data[i + 1] != 0xA0)
            continue;
        long j = i + 2;
        while (j + 1 < len && !(data[j] == 0xFF && data[j + 1] == 0xA1))
            j++;
        if (j + 1 >= len)
            break;
        char name[4096];
        snprintf(name, sizeof name, "%s_%02d.wsq", argv[2], ++n);
        FILE *out = fopen(name, "wb");
        if (!out || fwrite(data + i, 1, j + 2 - i, out) != (size_t) (j + 2 - i)) {
            perror(name);
            return 1;
        }
        fclose(out);
        i = j + 1;
    }
    free(data);
    if (n == 0) {
        fprintf(stderr, "no WSQ image in %s\n", argv[1]);
        return 1;
    }
    return 0;
}
