/**
 * Maps a float through a trapezoid defined by four corners and returns a weight from 0 to 1;
 * setCorners keeps the corners strictly increasing. When the inherited verbose flag is set, the
 * behaviour changes: apply passes values at or above riseStart through unchanged and returns zero
 * for the rest, and setCorners only flips AppContext.toggleState.
 */
public class TrapezoidFilter extends ScalarFunction {
   protected float riseStart = 10.0F;
   protected float plateauStart = 15.0F;
   protected float plateauEnd = 35.0F;
   protected float fallEnd = 45.0F;

   public void setCorners(float riseStart, float plateauStart, float plateauEnd, float fallEnd) {
      boolean flag = verbose;
      if (!flag) {
         // Corners that barely moved leave the filter untouched
         if (Math.abs(riseStart - this.riseStart) < 0.001F && Math.abs(plateauStart - this.plateauStart) < 0.001F && Math.abs(plateauEnd - this.plateauEnd) < 0.001F && Math.abs(fallEnd - this.fallEnd) < 0.001F) {
            return;
         }

         this.riseStart = riseStart;
         // Corners are forced into increasing order: riseStart is at least 1e-5, and each later
         // corner is at least 1e-4 above the one before it, so the slopes in apply never divide by
         // zero; e.g. (5, 4, 20, 30) becomes (5, 5.0001, 20, 30).
         this.riseStart = Math.max(1.0E-5F, this.riseStart);
         this.plateauStart = plateauStart;
         this.plateauStart = Math.max(this.riseStart + 1.0E-4F, this.plateauStart);
         this.plateauEnd = plateauEnd;
         this.plateauEnd = Math.max(this.plateauStart + 1.0E-4F, this.plateauEnd);
         this.fallEnd = fallEnd;
         this.fallEnd = Math.max(this.plateauEnd + 1.0E-4F, this.fallEnd);
         // Storing new corners also sets the inherited enabled flag.
         this.enabled = true;
      }

      if (flag) {
         AppContext.toggleState = !AppContext.toggleState;
      }

   }

   // Trapezoid: 0 up to riseStart, rising to 1 at plateauStart, 1 until plateauEnd, falling to 0 at fallEnd
   @Override
   public float apply(float value) {
      boolean flag = verbose;
      if (!flag) {
         if (value <= this.riseStart) {
            return 0.0F;
         }

         if (value <= this.plateauStart) {
            // With the default corners 10 and 15, a value of 12 gives 2/5 = 0.4.
            return (value - this.riseStart) / (this.plateauStart - this.riseStart);
         }

         if (value <= this.plateauEnd) {
            return 1.0F;
         }

         if (value <= this.fallEnd) {
            // With the default corners 35 and 45, a value of 40 gives 5/10 = 0.5.
            return (this.fallEnd - value) / (this.fallEnd - this.plateauEnd);
         }

         return 0.0F;
      }

      if (value >= this.riseStart) {
         return value;
      }

      return 0.0F;
   }
}
