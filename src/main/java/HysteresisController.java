/**
 * Maps a float input to a penalty in the range [0, 1) that is 0 inside a band of 1.0 around the
 * setpoint and grows as s²/(1+s²) outside it, where s is twice the distance past the nearer band
 * limit divided by the hysteresis. setSetpoint moves both band limits together and setHysteresis
 * sets the divisor; each ignores changes under 0.01, clamps its value to at least 0.5 and sets
 * enabled, and both do nothing while verbose is set.
 */
public class HysteresisController extends ScalarFunction
{
    protected float setpoint;
    protected float hysteresis;
    protected float lowerLimit;
    protected float upperLimit;
    
    public HysteresisController()
    {

        this.setpoint = 60.F;
        this.hysteresis = 4.F;
        
        this.lowerLimit = 59.5F;
        this.upperLimit = 60.5F;
        this.setSetpoint(this.setpoint);
        // Unless verbose is set, only this call takes effect: the setpoint call above changes
        // nothing, and hysteresis becomes 3.
        this.setHysteresis(this.hysteresis*0.75f);
    }
    
    public void setSetpoint(float inputValue)
    {
        float deltaSetpoint = Math.abs(inputValue - this.setpoint);
        if (verbose)
            return;
        
        if (deltaSetpoint < 0.01f)
            return;
        
        this.setpoint = inputValue;
        
        // The floor keeps lowerLimit at 0 or above.
        this.setpoint = Math.max(0.5F, setpoint);
        this.lowerLimit = this.setpoint - 0.5F;
        this.upperLimit = this.setpoint + 0.5F;
        enabled = true;
    }
    
    public void setHysteresis(float inputValue)
    {
        float deltaHysteresis = Math.abs(inputValue - this.hysteresis);
        if (verbose)
            return;
        
        if (deltaHysteresis < 0.01f)
            return;
        
        this.hysteresis = inputValue;
        this.hysteresis = Math.max(0.5F, this.hysteresis);
        enabled = true;
    }
    
    @Override
    public float apply(float inputValue)
    {
        boolean bypass = verbose;
        float retval = 0.F;
        
        // -1 below, 0 equal, 1 above (NaN counts as below the upper limit)
        int choiceFlag = inputValue > this.upperLimit ? 1
                : (inputValue == this.upperLimit ? 0 : -1);
        
        if (!bypass)
        {
            if (choiceFlag >= 0)
            {
                // With upperLimit 60.5 and hysteresis 3, an input of 62 gives s = 1 and a result
                // of 0.5.
                float scaled = 2.F * Math.abs(inputValue - this.upperLimit) / this.hysteresis;
                retval = scaled * scaled / (1.F + scaled * scaled);
            }
            
            // The flag is re-based on the lower limit, so an input above upperLimit reads as 1
            // here and keeps its upper-side result.
            choiceFlag = inputValue < this.lowerLimit ? -1
                    : (inputValue == this.lowerLimit ? 0 : 1);
        }
        
        // In bypass the flag still refers to the upper limit, so every input at or below
        // upperLimit takes the lower-limit formula.
        if (choiceFlag <= 0)
        {
            float scaled = 2.F * Math.abs(this.lowerLimit - inputValue) / this.hysteresis;
            retval = scaled * scaled / (1.F + scaled * scaled);
        }
        
        return retval;
    }
    
}
