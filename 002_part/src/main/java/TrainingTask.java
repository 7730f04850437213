public class TrainingTask extends SerializableItem {
    
    public boolean autoRetry = true;
    public int parallelism = 1;
    public double budget = 1000;
    public float stepSize = 15f;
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

    public TrainingTask() {
        name = strings[8];
        visible = true;
        editable = true;
        maxLength = 512;
        super.enabled = false;
        removed = true;
    }
    
    @Override
    public boolean matches(ProgressListener p) {
        try {
            AppContext c = AppContext.getInstance();
            Observations data = params.observations;
            boolean ada = options.getBoolean(strings[3], false);
            boolean adb = options.getBoolean(strings[0], false);
            int epochs = Math.min(Math.max(options.getInt(strings[6], 6), 3), 10);
            double prog = 0;
            double total = epochs * 1.0 * data.size();
            parallelism = (int)(budget/(0.1 + params.buffer.getSpeed()));
            parallelism = Math.max(parallelism, 1);
            parallelism = Math.min(parallelism, 20);
            
            float cutoff = 100;
            float delta = 0f;
            
            params.cycleModel.setActive(false);
            params.phaseModel.setActive(false);
            for (int epoch = 1; epoch <= epochs; epoch++) {
                Gradient grad = c.getGradient();
                params.phaseModel.setGradient(grad);
                params.phaseModel.applySettings(c.getSettings());
                params.cycleModel.applySettings(c.getSettings());
                
                p.setTitle(String.format(strings[1], epoch, epochs));
                double ntot = 1e-10;
                double dtot = 0;
                params.cycleModel.setActive(false);
                params.phaseModel.setActive(false);
                if (skipFirst) {
                    cutoff = (float) maxStep;
                }
                for (int j=0; j<data.size(); j++) {
                    prog++;
                    float v = data.getFloat((long)j,params.valueColumn);
                    float k = data.getFloat((long)j,params.slopeColumn);
                    float m = data.getFloat((long)j,params.loadColumn);
                    int da = data.getInt(j,params.spotColumn);
                    int db = data.getInt(j,params.flagColumn);
                    // skip if wrong spot
                    if (db == 0 && da >= 1 && da <= params.spotCount && m < 4000f && m >= .1f) {
                        // predict
                        int d2 = data.getInt(j,params.phaseIndexColumn);
                        int e2 = data.getInt(j,params.cycleIndexColumn);
                        float phase = params.phaseModel.predict(da, d2);
                        float cycl = params.cycleModel.predict(da, e2);
                        float torque = 1000f * v / (0.5f * (phase + cycl));
                        float brake = Math.max(params.phaseModel.computeBrake(da,d2,k,ada,adb),0f);
                        float brakeb = Math.max(params.cycleModel.computeBrake(da,e2,k,ada,adb),0f);
                        float bsfcZ0a = m + params.phaseModel.baseTerms[d2][da] + params.phaseModel.biasTerms[d2][da] + params.cycleModel.biasTerms[e2][da];
                        float error = Math.abs(bsfcZ0a - brakeb - brake - torque);
                        float weight = (cutoff / (cutoff + error));
                        weight *= weight;
                        // backpropagate
                        float bsfcZ0 = bsfcZ0a - brake - brakeb;
                        if (bsfcZ0 > 20) {
                            float tot = 2000f * v / bsfcZ0;
                            float backphase = phase + 0.2f * (tot - cycl - phase);
                            float backcycl = cycl + 0.2f * (tot - phase - cycl);
                            params.phaseModel.targetSums[d2][da] += weight * backphase;
                            params.phaseModel.weightSums[d2][da] += weight;
                            params.phaseModel.errorSums[d2][da] += error;
                            params.phaseModel.counts[d2][da]++;
                            params.cycleModel.targetSums[e2][da] += weight * backcycl;
                            params.cycleModel.weightSums[e2][da] += weight;
                            params.cycleModel.errorSums[e2][da] += error;
                            params.cycleModel.counts[e2][da]++;
                        }
                        ntot++;
                        dtot += error;
                    }
                    if (j % 50000 == 0) {
                        p.setStatus(String.format(strings[2], j, data.size(), (float)(dtot/ntot)));
                        p.setProgress(100*prog/(1.0*total));
                    }
                }
                
                // update global gradients
                params.phaseModel.updateGradients(epoch);
                params.cycleModel.updateGradients(epoch);
                // divide and inform others
                for (int c4 = 1; c4 <= params.spotCount; c4++) {
                    Buffer send = params.buffer;
                    send.clear();
                    send.begin();
                    params.phaseModel.writeState(send, c4);
                    params.cycleModel.writeState(send, c4);
                    if (autoRetry) {
                        send.setMode(5);
                        send.putFloat(stepSize);
                        send.putInt(4);
                    } else {
                        send.setMode(1);
                        send.putFloat(stepSize);
                        send.putInt(parallelism);
                    }
                    params.phaseModel.sendState(send, c4);
                    params.cycleModel.sendState(send, c4);
                }
                params.phaseModel.finishEpoch();
                params.cycleModel.finishEpoch();
                
                delta = (float)(dtot / ntot);
                cutoff = Math.min(Math.max(3*delta,10),150);
            }
            // clear data
            params.phaseModel.clearData = true; params.cycleModel.clearData = true;
            params.phaseModel.clearWeights = true; params.cycleModel.clearWeights = true;
            params.phaseModel.clearSums = true; params.cycleModel.clearSums = true;
            
            LogEntry lg = c.getLog().newEntry();
            lg.setHeading(strings[7]);
            lg.addLine(strings[5] + Double.toString(budget));
            lg.addLine(String.format(strings[4], delta));
            lg.commit();
        } catch (Exception e) {
            ErrorLog.log(e);
            this.errorMessage = e.getMessage();
            this.failed = true;
            return false;
        }
        return true;
    }
}
