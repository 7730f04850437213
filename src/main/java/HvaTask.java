/**
 * Reads every trace of the source, processes it through the application context and the
 * transformer, and feeds it to the smoother that the accumulator was built around. With proceed
 * set, each trace is accumulated, then the profile is fitted and a semblance event is posted. With
 * ok set, one float row per trace is filled using offsets and published with its axes on the
 * source. Failures are logged, stored as the description and mark the task selected.
 */
public class HvaTask extends SerializableItem {
	
	public HvaAccumulator accumulator; 
	public SeriesSmoother renderer;
	public TraceSource source;
	public Document3 transformer;
	public boolean proceed=true, ok=false;
	public double[] offsets;
	protected float[][] hva;
	
	public float[][] getHva() { return hva; }
		
	public HvaTask() {
		renderer = new SeriesSmoother();
		accumulator = new HvaAccumulator(renderer);
		name = HVA_TITLE;
		visible = false;
		maxLength = 512;
		locked = true;		
	}
	
	@Override protected void notifyChanged() { }
	
	@Override
	public boolean run(ProgressListener monitor) {
		try {
			AppContext app = AppContext.getInstance();
			SampleSet outSet = new SampleSet();					
			accumulator.init(source.getTraceCount(), source.getProfile());	
			// Allocation comes after init because the column count depends on it; offsets needs at
			// least one value per trace.
			if(ok) hva = new float[source.getTraceCount()][accumulator.getColumnCount()];			
			for(int seis=0; seis<source.getTraceCount(); seis++) {
				outSet.reset(false);
				source.readTrace(seis, outSet);
				app.process(outSet, true, true);
				app.postProcess(outSet);
				SampleSet xfmSet = transformer.process(outSet);											
				renderer.collect(xfmSet, true);
				accumulator.setWindow(80, 8);
				if(proceed) accumulator.accumulate(seis, source.getProfile());			
			    if(ok) accumulator.computeHva(offsets[seis], hva[seis]);
			    // Progress is seis over the trace count, so four traces report 0, 25, 50 and 75.
			    monitor.setProgress(100.0*seis/source.getTraceCount());
			}
			if(proceed) source.getProfile().fit(0);
			if(proceed) EventBus.post(EventType.ProfileSemblanceRecomputed, null, null);
			if(ok) {
				source.hva = hva;
				source.hvaRowAxis = accumulator.getRowAxis();
				source.hvaColumnAxis = accumulator.getColumnAxis();				
				EventBus.post(EventType.HvaComputed, this, null);
			}
			return true;			
		} catch (Exception err) {
			ErrorLog.log(err);
			this.description = err.getMessage();
			selected = true;
		}
		return false;
	}

	// XOR-decodes a stored string
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for(int i=0; i<cs.length; i++) {
			int key;
			switch(i % 5) {
				case 0: key = 104; break;
				case 1: key = 120; break;
				case 2: key = 46; break;
				case 3: key = 44; break;
				default: key = 19; break;
			}
			cs[i] = (char)(cs[i] ^ key);
		}
		return new String(cs).intern();
	}

	private static final String HVA_TITLE = decode("");
}
