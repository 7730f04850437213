public class Interpolator {

   public int lowIndex = 0, highIndex = 0;
   public float fraction = 0, fractionComplement = 0;

   // Splits the position alpha * high into the two nearest integer indices
   // and the fractional and fractional complement weights between them,
   // clamping to the last index of an array of size n.  A negative alpha
   // selects index 0 with a fraction of 1.  low is not used.
   public void interpolate( double alpha, double low, double high, int n ) {
      if( alpha < 0 ) {
         lowIndex = 0;
         highIndex = 0;
         fraction = 1;
         fractionComplement = 0;
         return;
      }

      double pos = alpha * high;
      lowIndex = (int) pos;
      highIndex = lowIndex + 1;
      fraction = (float) (pos - lowIndex);
      fractionComplement = 1 - fraction;

      if( lowIndex >= n-1 ) {
         lowIndex = n-1;
         highIndex = n-1;
         fraction = 0;
         fractionComplement = 1;
      }
   }

}
