/**
 * Fits per-ply scale tables in two shared models to the observation rows over 3 to 10 epochs. Each
 * epoch predicts a travel time from distance and the mean of the two models' velocities, then
 * weights each row down as its error grows against a cutoff. It accumulates weighted velocity
 * targets into the models' sum arrays. After each pass it updates gradients, writes both models'
 * state per ply into the shared buffer with a mode, step size and count, sends it, and tightens
 * the cutoff from the mean error. It finishes by flagging the models to clear and writing a log
 * entry, or returns false with the exception message in description.
 */
public class TrainingTask extends SerializableItem {
    
    /**
     * When true, the buffer gets mode 5 with a fixed count of 4, and the computed parallelism is
     * not sent.
     */
    public boolean autoRetry = true;
    public int parallelism = 1;
    /**
     * Divided by the buffer speed to derive parallelism.
     */
    public double budget = 1000;
    public float stepSize = 15f;
    /**
     * If set, the cutoff is reset to maxStep at the start of every epoch, so the adaptive cutoff
     * from the previous epoch is discarded.
     */
    public boolean skipFirst = false;
    public double maxStep = 200;
    private static final String[] strings;

    static {
        String[] decoded = new String[9];
        for (int n = 0; n < decoded.length; n++) {
            char[] chars = "".toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int mask;
                switch (k % 5) {
                    case 0:
                        mask = 106;
                        break;
                    case 1:
                        mask = 81;
                        break;
                    case 2:
                        mask = 5;
                        break;
                    case 3:
                        mask = 73;
                        break;
                    default:
                        mask = 61;
                        break;
                }
                chars[k] = (char) (chars[k] ^ mask);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    /**
     * Sets the inherited display and state flags that mark this item.
     */
    public TrainingTask() {
        name = strings[8];
        visible = true;
        locked = true;
        maxLength = 512;
        super.enabled = false;
        removed = true;
    }
    
    @Override
    public boolean run(ProgressListener progressListener) {
        try {
            AppContext runtime = AppContext.getInstance();
            Observations data = Params.observations;
            boolean clampNegative = attributes.getBoolean(strings[3], false);
            boolean adb = attributes.getBoolean(strings[0], false);
            // The epoch count comes from attributes, defaults to 6 and is clamped to 3..10.
            int epochs = Math.min(Math.max(attributes.getInt(strings[6], 6), 3), 10);
            double signalsTouched = 0;
            // Total rows over all epochs, used as the progress denominator.
            double signalCount = epochs * 1.0 * data.size();
            // The 0.1 keeps the divisor above zero. With a budget of 1000 and speed 49.9 this
            // gives 20, and it is then clamped to 1..20.
            parallelism = (int)(budget/(0.1 + Params.buffer.getSpeed()));
            parallelism = Math.max(parallelism, 1);
            parallelism = Math.min(parallelism, 20);
            
            // Starting cutoff for the first epoch's robust weights.
            float cutoff = 100;
            float meanError = 0f;
            
            Params.secondaryModel.setActive(false);
            Params.primaryModel.setActive(false);
            for (int epoch = 1; epoch <= epochs; epoch++) {
                RunParams params = runtime.getRunParams();
                Params.primaryModel.setRunParams(params);
                Params.primaryModel.setSettings(runtime.getSettings());
                Params.secondaryModel.setSettings(runtime.getSettings());
                
                progressListener.setTitle(String.format(strings[1], epoch, epochs));
                // Starting just above zero keeps the mean error at 0 instead of NaN when no row
                // passes the filter.
                double evaluatedCount = 1e-10;
                double errorSum = 0;
                Params.secondaryModel.setActive(false);
                Params.primaryModel.setActive(false);
                if (skipFirst) {
                    cutoff = (float) maxStep;
                }
                for (int j=0; j<data.size(); j++) {
                    signalsTouched++;
                    float distance = data.getFloat(j,Params.sideColumn);
                    float target = data.getFloat(j,Params.targetColumn);
                    float travelTime = data.getFloat(j,Params.evalColumn);
                    int samplePly = data.getInt(j,Params.featureColumn);
                    int quiet = data.getInt(j,Params.quietColumn);
                    // skip if wrong spot
                    if (quiet == 0 && samplePly >= 1 && samplePly <= Params.maxPly && travelTime < 4000f && travelTime >= .1f) {
                        // predict
                        int primaryIndex = data.getInt(j,Params.primaryIndexColumn);
                        int secondaryIndex = data.getInt(j,Params.secondaryIndexColumn);
                        float primaryVelocity = Params.primaryModel.getScale(samplePly, primaryIndex);
                        float secondaryVelocity = Params.secondaryModel.getScale(samplePly, secondaryIndex);
                        // Time is taken as distance over the mean velocity, times 1000. Distance 3
                        // with velocities 5 and 7 gives 3000/6 = 500.
                        float expected = 1000f * distance / (0.5f * (primaryVelocity + secondaryVelocity));
                        float primaryValue = Math.max(Params.primaryModel.evaluate(samplePly,primaryIndex,target,clampNegative,adb),0f);
                        float secondaryValue = Math.max(Params.secondaryModel.evaluate(samplePly,secondaryIndex,target,clampNegative,adb),0f);
                        float total = travelTime + Params.primaryModel.baseValues[primaryIndex][samplePly] + Params.primaryModel.offsets[primaryIndex][samplePly] + Params.secondaryModel.offsets[secondaryIndex][samplePly];
                        float error = Math.abs(total - secondaryValue - primaryValue - expected);
                        // Squared cutoff/(cutoff+error): an error of 0 gives weight 1, and an
                        // error of 100 against cutoff 100 gives 0.25.
                        float weight = (cutoff / (cutoff + error));
                        weight *= weight;
                        // backpropagate
                        float residual = total - primaryValue - secondaryValue;
                        // Rows with a residual of 20 or less are skipped, which keeps the division
                        // below away from tiny or negative residuals.
                        if (residual > 20) {
                            // This is the velocity sum that would make the predicted time equal
                            // the residual.
                            float targetVelocitySum = 2000f * distance / residual;
                            // Each model moves 20% of the shortfall. Sum 12 against velocities 5
                            // and 5 gives targets of 5.4 each.
                            float primaryTarget = primaryVelocity + 0.2f * (targetVelocitySum - secondaryVelocity - primaryVelocity);
                            float secondaryTarget = secondaryVelocity + 0.2f * (targetVelocitySum - primaryVelocity - secondaryVelocity);
                            Params.primaryModel.targetSums[primaryIndex][samplePly] += weight * primaryTarget;
                            Params.primaryModel.weightSums[primaryIndex][samplePly] += weight;
                            Params.primaryModel.errorSums[primaryIndex][samplePly] += error;
                            Params.primaryModel.sampleCounts[primaryIndex][samplePly]++;
                            Params.secondaryModel.targetSums[secondaryIndex][samplePly] += weight * secondaryTarget;
                            Params.secondaryModel.weightSums[secondaryIndex][samplePly] += weight;
                            Params.secondaryModel.errorSums[secondaryIndex][samplePly] += error;
                            Params.secondaryModel.sampleCounts[secondaryIndex][samplePly]++;
                        }
                        evaluatedCount++;
                        errorSum += error;
                    }
                    // Progress is reported on row 0 and every 50000th row after it.
                    if (j % 50000 == 0) {
                        progressListener.setStatus(String.format(strings[2], j, data.size(), (float)(errorSum/evaluatedCount)));
                        progressListener.setProgress(100*signalsTouched/(1.0*signalCount));
                    }
                }
                
                // update global gradients
                Params.primaryModel.updateGradients(epoch);
                // Both models fold this epoch's sums into their gradients before any state is
                // written.
                Params.secondaryModel.updateGradients(epoch);
                // divide and inform others
                for (int ply = 1; ply <= Params.maxPly; ply++) {
                    // One buffer is shared by every ply. It is cleared and refilled with both
                    // models' state, then the mode, step size and count are appended before either
                    // model sends it.
                    Buffer buffer = Params.buffer;
                    buffer.clear();
                    buffer.begin();
                    Params.primaryModel.writeState(buffer, ply);
                    Params.secondaryModel.writeState(buffer, ply);
                    if (autoRetry) {
                        buffer.setMode(5);
                        buffer.putFloat(stepSize);
                        buffer.putInt(4);
                    } else {
                        buffer.setMode(1);
                        buffer.putFloat(stepSize);
                        buffer.putInt(parallelism);
                    }
                    Params.primaryModel.sendState(buffer, ply);
                    Params.secondaryModel.sendState(buffer, ply);
                }
                // Closes the epoch in both models after all plies are sent.
                Params.primaryModel.finishEpoch();
                Params.secondaryModel.finishEpoch();
                
                meanError = (float)(errorSum / evaluatedCount);
                // The next epoch's cutoff is three times the mean error, clamped to 10..150. A
                // mean error of 20 gives 60.
                cutoff = Math.min(Math.max(3*meanError,10),150);
            }
            // clear data
            Params.primaryModel.clearData = true; Params.secondaryModel.clearData = true;
            // Flags are set only after every epoch completes, and an exception skips them.
            Params.primaryModel.clearWeights = true; Params.secondaryModel.clearWeights = true;
            Params.primaryModel.clearSums = true; Params.secondaryModel.clearSums = true;
            
            // Records the budget and the final mean error.
            LogEntry log = runtime.getLog().newEntry();
            log.setHeading(strings[7]);
            log.addLine(strings[5] + Double.toString(budget));
            log.addLine(String.format(strings[4], meanError));
            log.commit();
        } catch (Exception e) {
            // Failure is logged, its message stored in description and the item marked selected
            // before returning false.
            ErrorLog.log(e);
            this.description = e.getMessage();
            this.selected = true;
            return false;
        }
        return true;
    }
}
