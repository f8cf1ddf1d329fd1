package lithium.util;

public class Rand {
  /* Period parameters */
  private final static int N = 624;
  private final static int M = 397;
  private final static int MATRIX_A = 0x9908b0df;   /* constant vector a */
  private final static int UPPER_MASK = 0x80000000; /* most significant w-r bits */
  private final static int LOWER_MASK = 0x7fffffff; /* least significant r bits */

  private final static Rand randRand = new Rand(System.currentTimeMillis());

  private final int[] mt; /* the array for the state vector  */
  private int mti;
  private final int[] mag01;

  private boolean haveNextGaussian = false;

  public Rand() { this(System.currentTimeMillis() ^ randRand.nextInt()); }

  public Rand(long seed) {
    /* mersenne twister */
    mt = new int[N];
    mag01 = new int[2];
    mt[0] = (int)seed & 0xffffffff;
    for( int i=1; i<N; i++ ) {
      mt[i] = (1812433253 * (mt[i-1] ^ (mt[i-1] >>> 30)) + i);
      mt[i] &= 0xffffffff;
    }
    mti = N;
    mag01[0] = 0x0;
    mag01[1] = MATRIX_A;
 }

 /** return random 32-bit value. */
 public final synchronized int nextInt() {
   int y;
   int kk;
   if (mti >= N) { /* generate N words at one time */
     for (kk=0;kk<N-M;kk++) {
         y = (mt[kk]&UPPER_MASK)|(mt[kk+1]&LOWER_MASK);
         mt[kk] = mt[kk+M] ^ (y >>> 1) ^ mag01[y & 0x1];
     }
     for (;kk<N-1;kk++) {
         y = (mt[kk]&UPPER_MASK)|(mt[kk+1]&LOWER_MASK);
         mt[kk] = mt[kk+(M-N)] ^ (y >>> 1) ^ mag01[y & 0x1];
     }
     y = (mt[N-1]&UPPER_MASK)|(mt[0]&LOWER_MASK);
     mt[N-1] = mt[M-1] ^ (y >>> 1) ^ mag01[y & 0x1];
     mti = 0;
   }
   y = mt[mti++];
   y ^= y >>> 11;                   // y ^= TEMPERING_SHIFT_U(y);
   y ^= (y << 7) & 0x9d2c5680;      // y ^= TEMPERING_SHIFT_S(y) & TEMPERING_MASK_B;
   y ^= (y << 15) & 0xefc60000;     // y ^= TEMPERING_SHIFT_T(y) & TEMPERING_MASK_C;
   y ^= (y >>> 18);                 // y ^= TEMPERING_SHIFT_L(y);
   return y;
  }

  /** return random value from 0 to n-1. */
  public final int nextInt( int n ) {
    if( (n & -n) == n )  // i.e., n is a power of 2
      return (int)((n * (long)(nextInt()>>>1))>>31);
    int bits, val;
    do {
        bits = (nextInt() >>> 1);
        val = bits % n;
    } while (bits - val + (n-1) < 0);
    return val;
  }

  /** return random value from a to b inclusive. */
  public final int nextInt( int a, int b ) {
    if( a>b ) return b+nextInt(a-b+1);
    else return a+nextInt(b-a+1);
  }
}
