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
        locked = true;
        maxLength = 512;
        super.enabled = false;
        removed = true;
    }
    
    @Override
    public boolean matches(ProgressListener p) {
        try {
            AppContext c = AppContext.getInstance();
            Observations data = Params.observations;
            boolean ada = attributes.getBoolean(strings[3], false);
            boolean adb = attributes.getBoolean(strings[0], false);
            int epochs = Math.min(Math.max(attributes.getInt(strings[6], 6), 3), 10);
            double prog = 0;
            double total = epochs * 1.0 * data.size();
            parallelism = (int)(budget/(0.1 + Params.buffer.getSpeed()));
            parallelism = Math.max(parallelism, 1);
            parallelism = Math.min(parallelism, 20);
            
            float cutoff = 100;
            float delta = 0f;
            
            Params.secondaryModel.setActive(false);
            Params.primaryModel.setActive(false);
            for (int epoch = 1; epoch <= epochs; epoch++) {
                RunParams grad = c.getRunParams();
                Params.primaryModel.setRunParams(grad);
                Params.primaryModel.setSettings(c.getSettings());
                Params.secondaryModel.setSettings(c.getSettings());
                
                p.setTitle(String.format(strings[1], epoch, epochs));
                double ntot = 1e-10;
                double dtot = 0;
                Params.secondaryModel.setActive(false);
                Params.primaryModel.setActive(false);
                if (skipFirst) {
                    cutoff = (float) maxStep;
                }
                for (int j=0; j<data.size(); j++) {
                    prog++;
                    float v = data.getFloat((long)j,Params.sideColumn);
                    float k = data.getFloat((long)j,Params.targetColumn);
                    float m = data.getFloat((long)j,Params.evalColumn);
                    int da = data.getInt(j,Params.featureColumn);
                    int db = data.getInt(j,Params.quietColumn);
                    // skip if wrong spot
                    if (db == 0 && da >= 1 && da <= Params.maxPly && m < 4000f && m >= .1f) {
                        // predict
                        int d2 = data.getInt(j,Params.primaryIndexColumn);
                        int e2 = data.getInt(j,Params.secondaryIndexColumn);
                        float phase = Params.primaryModel.getScale(da, d2);
                        float cycl = Params.secondaryModel.getScale(da, e2);
                        float torque = 1000f * v / (0.5f * (phase + cycl));
                        float brake = Math.max(Params.primaryModel.evaluate(da,d2,k,ada,adb),0f);
                        float brakeb = Math.max(Params.secondaryModel.evaluate(da,e2,k,ada,adb),0f);
                        float bsfcZ0a = m + Params.primaryModel.baseValues[d2][da] + Params.primaryModel.offsets[d2][da] + Params.secondaryModel.offsets[e2][da];
                        float error = Math.abs(bsfcZ0a - brakeb - brake - torque);
                        float weight = (cutoff / (cutoff + error));
                        weight *= weight;
                        // backpropagate
                        float bsfcZ0 = bsfcZ0a - brake - brakeb;
                        if (bsfcZ0 > 20) {
                            float tot = 2000f * v / bsfcZ0;
                            float backphase = phase + 0.2f * (tot - cycl - phase);
                            float backcycl = cycl + 0.2f * (tot - phase - cycl);
                            Params.primaryModel.targetSums[d2][da] += weight * backphase;
                            Params.primaryModel.weightSums[d2][da] += weight;
                            Params.primaryModel.errorSums[d2][da] += error;
                            Params.primaryModel.sampleCounts[d2][da]++;
                            Params.secondaryModel.targetSums[e2][da] += weight * backcycl;
                            Params.secondaryModel.weightSums[e2][da] += weight;
                            Params.secondaryModel.errorSums[e2][da] += error;
                            Params.secondaryModel.sampleCounts[e2][da]++;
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
                Params.primaryModel.updateGradients(epoch);
                Params.secondaryModel.updateGradients(epoch);
                // divide and inform others
                for (int c4 = 1; c4 <= Params.maxPly; c4++) {
                    Buffer send = Params.buffer;
                    send.clear();
                    send.begin();
                    Params.primaryModel.writeState(send, c4);
                    Params.secondaryModel.writeState(send, c4);
                    if (autoRetry) {
                        send.setMode(5);
                        send.putFloat(stepSize);
                        send.putInt(4);
                    } else {
                        send.setMode(1);
                        send.putFloat(stepSize);
                        send.putInt(parallelism);
                    }
                    Params.primaryModel.sendState(send, c4);
                    Params.secondaryModel.sendState(send, c4);
                }
                Params.primaryModel.finishEpoch();
                Params.secondaryModel.finishEpoch();
                
                delta = (float)(dtot / ntot);
                cutoff = Math.min(Math.max(3*delta,10),150);
            }
            // clear data
            Params.primaryModel.clearData = true; Params.secondaryModel.clearData = true;
            Params.primaryModel.clearWeights = true; Params.secondaryModel.clearWeights = true;
            Params.primaryModel.clearSums = true; Params.secondaryModel.clearSums = true;
            
            LogEntry lg = c.getLog().newEntry();
            lg.setHeading(strings[7]);
            lg.addLine(strings[5] + Double.toString(budget));
            lg.addLine(String.format(strings[4], delta));
            lg.commit();
        } catch (Exception e) {
            ErrorLog.log(e);
            this.description = e.getMessage();
            this.selected = true;
            return false;
        }
        return true;
    }
}
