/* Stand-in for the WMDC face library, which can't be had here: it holds only the call that
 * ConvFaceAccess makes. */
int DravelinFaceProcessInit(void) { return 0; }
