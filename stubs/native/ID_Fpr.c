/* Stand-in for the ID_Fpr library, which can't be had here. The licence check stays in force:
 * FP_Begin answers -4 (no licence), and nothing past it is written. */
int FP_Begin(void) { return -4; }
