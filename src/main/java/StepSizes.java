/**
 * Utility functions for choosing rounded step sizes for a value range.
 */
public class StepSizes {
    /**
     * Clamps maxSteps to 5..100 and grows the step from 0.01 tenfold until value/step is at most
     * 2*maxSteps. If that leaves too few steps, it halves the step or divides it by 2.5 more. For
     * value 7 and maxSteps 10, steps go 700, 70, then 7, which is above the minimum of 5, so the
     * result is 1.
     */
    public static double niceStepSize(double value, int maxSteps) {
        try {
        maxSteps = Math.max(Math.min(maxSteps, 100), 5);
        int trySteps = 2 * maxSteps; 
        int minSteps = maxSteps / 2; 
        value = Math.max(0.01, value);
        double step = 0.01;
        int runSteps = (int)(value / step);
        while (runSteps > trySteps) {
            step *= 10;
            runSteps = (int)(value / step);
        }
        if (runSteps > minSteps) {
            return step;
        }
        step /= 2;
        runSteps = (int)(value / step);
        return (runSteps > minSteps) ? step : step / 2.5;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        // Reached only after an exception and returns a fifth of the range.
        return value / 5;
    }
    
}
