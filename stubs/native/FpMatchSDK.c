/* Stand-in for the FpMatchSDK library, which can't be had here. The licence check stays in
 * force: it refuses every licence, and nothing past it is written. */
int Hp_Initialize(const char *licence) { (void) licence; return -1; }
